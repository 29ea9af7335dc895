/*
 * Toggles the collage screen's drop-down menu under the top menu item that was tapped. The menu
 * layout's tag holds the item the menu is anchored to. Tapping that item again hides the menu and
 * clears the tag. Tapping another item moves the selection there and places the menu 10 dp below
 * it, centered horizontally and kept within the display width.
 */
package app.camera.listener;

import util.display.DisplayUtils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.galletia.artpics.camera.activity.CameraCollageActivity;
import com.galletia.artpics.camera.app.ArtPicsApplaction;

/**
 * 拼图顶部菜单项点击事件
 */
public class PopupAnchorClickListener implements View.OnClickListener {

    private final CameraCollageActivity activity;

    public PopupAnchorClickListener(CameraCollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The tag is null while the menu is hidden. It is the only record of which item owns the
        // menu.
        final View selectedView = (View) activity.menuLayout.getTag();
        // 点击同一个选项，则隐藏菜单
        if (selectedView == view) {
            activity.menuLayout.setTag(null);
            activity.menuLayout.setVisibility(View.GONE);
            view.setSelected(false);
            return;
        }
        if (selectedView != null) {
            selectedView.setSelected(false);
        }
        view.setSelected(true);
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // 菜单尚未测量时先测量，以便计算位置
        if (activity.menuLayout.getMeasuredWidth() == 0) {
            int widthSpec = View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST);
            activity.menuLayout.measure(widthSpec, heightSpec);
        }
        // The menu's layout params must be MarginLayoutParams, or this cast fails.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) activity.menuLayout.getLayoutParams();
        // Window y plus height, minus the status bar height. For example, y 200, height 48 and a
        // 60 px status bar give 188, and then 10 dp is added.
        int anchorBottom = location[1] + view.getHeight() - DisplayUtils.getStatusBarHeight();
        layoutParams.topMargin = DisplayUtils.dp2px(10.0F) + anchorBottom;
        // 菜单水平居中于点击项，并限制在屏幕范围内
        int left = location[0] - (activity.menuLayout.getMeasuredWidth() - view.getWidth()) / 2;
        layoutParams.leftMargin = left;
        if (left < 0) {
            layoutParams.leftMargin = 0;
        } else if (left > ((WindowManager) ArtPicsApplaction.instance.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getWidth() - activity.menuLayout.getMeasuredWidth()) {
            layoutParams.leftMargin = ((WindowManager) ArtPicsApplaction.instance.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getWidth() - activity.menuLayout.getMeasuredWidth();
        }
        activity.menuLayout.setLayoutParams(layoutParams);
        activity.menuLayout.setVisibility(View.VISIBLE);
        activity.menuLayout.setTag(view);
    }
}
