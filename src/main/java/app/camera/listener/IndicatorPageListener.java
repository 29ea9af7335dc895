/*
 * Keeps one indicator dot selected to match the current pager page. The last selected dot is
 * remembered, so each page change touches only two views.
 */
package app.camera.listener;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.galletia.artpics.camera.activity.MainActivity;

/**
 * 首页导航按钮切换
 */
public class IndicatorPageListener implements ViewPager.OnPageChangeListener {

    private final MainActivity activity;
    private final LinearLayout indicatorLayout;
    private View selectedDot;

    public IndicatorPageListener(MainActivity activity, LinearLayout indicatorLayout) {
        this.activity = activity;
        this.indicatorLayout = indicatorLayout;
        // The first child starts as the selected dot, so the dots must already be in the layout
        // when this is built.
        selectedDot = indicatorLayout.getChildAt(0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        selectedDot.setSelected(false);
        // The position is reduced modulo the image count: with 3 images, page 4 selects dot 1.
        selectedDot = indicatorLayout.getChildAt(position % activity.pagerAdapter.imageResIds.size());
        selectedDot.setSelected(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
