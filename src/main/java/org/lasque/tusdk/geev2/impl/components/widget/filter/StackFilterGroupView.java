/*
 * Renders one top-level entry of a filter stack bar (an original, online, group, direct filter or
 * history entry) and, for a group, the row of child StackFilterItemView items below it. Subviews
 * are found by resource name on first use and cached, and loadView forces those lookups so
 * listeners exist before binding. viewNeedRest clears the view and bindModel fills it. The
 * handleType* methods then choose which of the history, online and filter-item wrappers is
 * visible. Selection callbacks all end in handleSelectStatus, and taps, long presses and confirmed
 * removals go to the delegate. While isInActingType holds, the wrap view shakes in a loop that
 * only resetWrapView stops.
 */
package org.lasque.tusdk.geev2.impl.components.widget.filter;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import java.util.List;

import org.lasque.tusdk.core.TuSdkContext;
import org.lasque.tusdk.core.task.FilterTaskInterface;
import org.lasque.tusdk.core.view.TuSdkImageView;
import org.lasque.tusdk.core.view.TuSdkViewHelper;
import org.lasque.tusdk.modules.view.widget.filter.GroupFilterGroupViewBase;
import org.lasque.tusdk.modules.view.widget.filter.GroupFilterItem;
import org.lasque.tusdk.modules.view.widget.filter.GroupFilterItemViewBase;

/**
 * 滤镜栈 内的一级滤镜组件
 */
public class StackFilterGroupView extends GroupFilterGroupViewBase
{
    @Override
    public void dispatcherViewClick(View view) {

    }

    /** 委托代理接口 */
    public static interface StackFilterGroupViewDelegate extends GroupFilterGroupViewBase.GroupFilterGroupViewDelegate
    {
        /**
         * 直连滤镜Item选中事件
         *
         * @param item
         * @param itemView
         */
        void onFilterItemSeleced(GroupFilterItem item, GroupFilterItemViewBase itemView);

        /**
         * 滤镜组Item选中事件
         *
         * @param item
         * @param itemView
         * @param position
         */
        void onGroupItemSeleced(GroupFilterItem item, GroupFilterItemViewBase itemView, int position);
    }

    /**
     * All three constructors only forward to the base. Subviews are not looked up here but lazily
     * by the getters, and loadView is what forces those lookups.
     */
    public StackFilterGroupView(Context context)
    {
        super(context);
    }

    public StackFilterGroupView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public StackFilterGroupView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /** 滤镜项集合容器 */
    private LinearLayout filtersWrapView;
    /** 滤镜结构视图 */
    private RelativeLayout filterItemWrapView;

    /** 历史滤镜图标视图 */
    private RelativeLayout filterHistoryWrapView;
    /**
     * Cached icon inside the history wrapper. handleTypeHistorySelectStatus swaps its background
     * and image to show whether a history entry is selected.
     */
    private ImageView filterHistoryIconImageView;

    /** 在线滤镜项容器 */
    private RelativeLayout filterOnlineWrapView;

    /**
     * 滤镜项集合容器
     *
     * @return
     */
    public LinearLayout getFiltersWrapView()
    {
        // The lookup by resource name happens once, and later calls return the cached reference,
        // so every list built by showFilterItems lands in the same container.
        if (filtersWrapView == null)
            filtersWrapView = (LinearLayout) getViewById("lsq_filters_wrap");
        return filtersWrapView;
    }

    /**
     * 滤镜结构视图
     *
     * @return
     */
    public RelativeLayout getFilterItemWrapView()
    {
        if (filterItemWrapView == null)
            filterItemWrapView = (RelativeLayout) getViewById("lsq_filter_item_wrap");
        return filterItemWrapView;
    }

    /**
     * 历史滤镜项容器
     *
     * @return
     */
    public RelativeLayout getFilterHistoryWrapView()
    {
        if (filterHistoryWrapView == null)
            filterHistoryWrapView = (RelativeLayout) getViewById("lsq_item_filter_history_wrap");
        return filterHistoryWrapView;
    }

    public ImageView getFilterHistoryIconImageView()
    {
        if (filterHistoryIconImageView == null)
            filterHistoryIconImageView = (ImageView) getViewById("lsq_item_filter_history_imageview");
        return filterHistoryIconImageView;
    }

    /**
     * 在线滤镜项容器
     *
     * @return
     */
    public RelativeLayout getFilterOnlineWrapView()
    {
        if (filterOnlineWrapView == null)
            filterOnlineWrapView = (RelativeLayout) getViewById("lsq_filter_online_item_wrap");
        return filterOnlineWrapView;
    }

    /** 当前元素视图容器 */
    private ViewGroup wrapView;

    /** 滤镜预览封面 */
    private TuSdkImageView imageView;

    /** 视图标题 */
    private TextView titleView;

    /** 图标 */
    private ImageView iconView;

    /** 图片蒙板 */
    private View maskView;

    /** 删除按钮 */
    private View removeButton;

    /** 选中状态的视图 */
    private RelativeLayout selectedView;

    /** 委托代理 */
    private StackFilterGroupViewDelegate delegate;

    /** 数据位置 */
    private int position;

    /**
     * 获取数据位置
     *
     * @return
     */
    public int getPosition()
    {
        return position;
    }

    /**
     * 设置数据位置
     *
     * @param position
     */
    public void setPosition(int position)
    {
        // Whoever lays out the bar sets this value, and the wrap view's click listener reports it
        // through onGroupItemSeleced; the view never changes it itself.
        this.position = position;
    }

    /**
     * 滤镜项异步滤镜
     */
    private FilterTaskInterface filterItemFilterTask;

    public void setFilterItemFilterTask(FilterTaskInterface filterItemFilterTask) {
        // The task is only stored here. showFilterItems hands it to each child it builds, so a
        // task set after the children exist does not reach them until the list is rebuilt.
        this.filterItemFilterTask = filterItemFilterTask;
    }

    /**
     * 获取当前元素视图容器
     *
     * @return
     */
    public ViewGroup getWrapView()
    {
        if (wrapView == null)
        {
            // Listeners are attached only on this first lookup, so repeated calls never stack
            // duplicate handlers.
            wrapView = (ViewGroup) getViewById("lsq_item_wrap");
            wrapView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    // Without a delegate a tap does nothing. With one, the bound model and the
                    // stored position are reported, and the delegate handles the selection.
                    if (getDelegate() == null) return;
                    getDelegate().onGroupItemSeleced(getModel(), StackFilterGroupView.this, StackFilterGroupView.this.getPosition());
                }
            });
            // 长按事件
            wrapView.setOnLongClickListener(new OnLongClickListener() {

                @Override
                public boolean onLongClick(View v)
                {
                    // Returning false when no delegate is set leaves the long press unconsumed.
                    // Returning true after notifying keeps the same touch from also producing a
                    // click.
                    if (getDelegate() == null) return false;
                    getDelegate().onGroupFilterGroupViewLongClick(StackFilterGroupView.this);
                    return true;
                }
            });
        }
        return wrapView;
    }

    /**
     * 获取滤镜预览封面
     *
     * @return
     */
    @Override
    public ImageView getImageView()
    {
        if (imageView == null)
        {
            imageView = (TuSdkImageView) getViewById("lsq_item_image");
        }
        // The 6-unit corner radius is reapplied on every call, not only at first lookup, so each
        // use of this getter restores that radius.
        imageView.setCornerRadius(6);
        return imageView;
    }

    /**
     * 设置预览图片颜色
     *
     * @param backgroundColor
     */
    public void setImageColor(int backgroundColor)
    {
        if (getImageView() == null) return;

        getImageView().setBackgroundColor(backgroundColor);
    }

    /**
     * 视图标题
     *
     * @return
     */
    public TextView getTitleView()
    {
        if (titleView == null)
            titleView = (TextView) getViewById("lsq_item_title");
        return titleView;
    }

    /**
     * 图标
     *
     * @return
     */
    public ImageView getIconView()
    {
        if (iconView == null)
            iconView = (ImageView) getViewById("lsq_item_icon");

        return iconView;
    }

    /**
     * 图片蒙板
     *
     * @return
     */
    public View getMaskView()
    {
        if (maskView == null)
            maskView = getViewById("lsq_item_image_mask");
        return maskView;
    }

    /**
     * 删除按钮
     *
     * @return
     */
    public View getRemoveButton()
    {
        if (removeButton == null)
        {
            // The click listener is attached only if the layout holds this view, and only on first
            // lookup, so this getter can return null.
            removeButton = getViewById("lsq_item_remove_button");

            if (removeButton != null)
            {
                removeButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v)
                    {
                        handleRemoveButton();
                    }
                });
            }
        }
        return removeButton;
    }

    /**
     * 选中状态的视图
     *
     * @return
     */
    public RelativeLayout getSelectedView()
    {
        if (selectedView == null)
            selectedView = (RelativeLayout) getViewById("lsq_item_selected");
        return selectedView;
    }

    /**
     * 获取委托代理
     *
     * @return
     */
    @Override
    public StackFilterGroupViewDelegate getDelegate()
    {
        return delegate;
    }

    /**
     * 设置委托代理
     *
     * @param delegate
     */
    public void setDelegate(StackFilterGroupViewDelegate delegate)
    {
        this.delegate = delegate;
    }

    /**
     * 是否为不带选项的直连滤镜
     *
     * @return true 不带选项
     */
    private boolean isFilterTypeWithoutOption()
    {
        // True only for a TypeFilter entry whose filterOption is null. handleTypeGroupSelectStatus
        // uses it to pick the compact title styling for such entries.
        return getModel().type == GroupFilterItem.GroupFilterItemType.TypeFilter && getModel().filterOption == null;
    }

    @Override
    public void loadView()
    {
        // Calling each getter here resolves and caches the subviews up front, which also attaches
        // the click, long-click and remove listeners before any model is bound. The remove button
        // starts hidden.
        super.loadView();

        // 视图容器
        getWrapView();
        // 预览封面
        getImageView();
        // 标题
        getTitleView();
        // 选中状态
        getSelectedView();
        // 图标
        getIconView();
        // 删除按钮
        showViewIn(getRemoveButton(), false);
    }

    @Override
    public void viewNeedRest()
    {
        // Puts the view back in a neutral state before rebinding: empty title, visible wrap, no
        // selection marker or mask, and a background color of 0 (fully transparent in Android's
        // ARGB). The icon is cleared, and resetWrapView removes the shake rotation and hides the
        // remove button.
        super.viewNeedRest();
        // 标题
        setTextViewText(getTitleView(), null);

        showViewIn(getWrapView(), true);
        showViewIn(getSelectedView(), false);
        showViewIn(getMaskView(), false);
        // 颜色
        setImageColor(0);
        // 图标
        if (getIconView() != null)
        {
            getIconView().setImageBitmap(null);
            showViewIn(getIconView(), false);
        }
        // 删除按钮
        resetWrapView();
    }

    @Override
    public void bindModel()
    {
        // After the base binding, the remove button is shown exactly when canHiddenRemoveFlag is
        // false, the same flag that makes handleRemoveButton refuse. The shake then starts only if
        // isInActingType holds.
        super.bindModel();

        // 删除按钮
        showViewIn(getRemoveButton(),
                !canHiddenRemoveFlag());

        startShakeAnimation();
    }

    @Override
    public void handleTypeOrgin(GroupFilterItem item)
    {
        // The title is set before the cover source is chosen. The cover comes from the base
        // rendering when isRenderFilterThumb is true and from the bundled normal-filter drawable
        // otherwise, and either way it is cropped to fill.
        if (getImageView() == null) return;
        setTextViewText(getTitleView(), getResString("lsq_filter_Normal"));

        if (isRenderFilterThumb())
        {
            super.handleTypeOrgin(item);
        }else{
            // 设置本地图标
            getImageView().setImageResource(TuSdkContext.getDrawableResId("lsq_style_default_filter_normal"));
        }

        getImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);

        getFilterHistoryWrapView().setVisibility(View.GONE);
        getFilterOnlineWrapView().setVisibility(View.GONE);
        getFilterItemWrapView().setVisibility(View.VISIBLE);
        getTitleView().setVisibility(View.VISIBLE);
        // Of the type handlers, only this one refreshes the selection styling itself. The others
        // wait for a later selection callback.
        handleSelectStatus();
    }

    @Override
    public void handleTypeOnlie(GroupFilterItem item)
    {
        // Online entries hide the title and show the online overlay on top of the filter-item
        // wrapper. Its cover is filled by the same two routes as the original entry.
        getFilterHistoryWrapView().setVisibility(View.GONE);
        getFilterOnlineWrapView().setVisibility(View.VISIBLE);
        getFilterItemWrapView().setVisibility(View.VISIBLE);
        getTitleView().setVisibility(View.GONE);

        if (isRenderFilterThumb())
        {
            super.handleTypeOrgin(item);
        }else{
            // 设置本地图标
            getImageView().setImageResource(TuSdkContext.getDrawableResId("lsq_style_default_filter_normal"));
        }
    }


    @Override
    public void handleTypeGroup(GroupFilterItem item)
    {
        // A group entry with no filterGroup is left untouched, so whatever viewNeedRest or the
        // previous binding set stays visible.
        if (item.filterGroup == null) return;
        setTextViewText(getTitleView(), item.filterGroup.getName());
        super.handleTypeGroup(item);
        getFilterHistoryWrapView().setVisibility(View.GONE);
        getFilterOnlineWrapView().setVisibility(View.GONE);
        getFilterItemWrapView().setVisibility(View.VISIBLE);
        getTitleView().setVisibility(View.VISIBLE);
    }

    @Override
    public void handleTypeFilter(GroupFilterItem item)
    {
        // This has the same early exit, here for a missing filterOption. Otherwise the option name
        // becomes the title before the base handler renders the filter.
        if (item.filterOption == null) return;
        setTextViewText(getTitleView(), item.filterOption.getName());
        super.handleTypeFilter(item);
        getFilterHistoryWrapView().setVisibility(View.GONE);
        getFilterOnlineWrapView().setVisibility(View.GONE);
        getFilterItemWrapView().setVisibility(View.VISIBLE);
        getTitleView().setVisibility(View.VISIBLE);
    }

    @Override
    public void handleTypeHistory(GroupFilterItem item) {
        // 通过filterHistoryWrapView来显示隐藏历史滤镜
        getFilterHistoryWrapView().setVisibility(View.VISIBLE);
        // Only the history wrapper stays visible. The title and cover are not touched here, and
        // the selected look comes from handleTypeHistorySelectStatus.
        getFilterOnlineWrapView().setVisibility(View.GONE);
        getFilterItemWrapView().setVisibility(View.GONE);
    }

    /** 处理历史滤镜选中效果 */
    public void handleTypeHistorySelectStatus() {
        // This runs on every selection refresh but acts only on history entries. It uses the same
        // isSelected flag to switch the icon between its selected and normal drawables and to
        // change its background.
        if (getModel().type == GroupFilterItem.GroupFilterItemType.TypeHistory) {
            getFilterHistoryIconImageView().setBackground(TuSdkContext.getDrawable(isSelected() ? "" : "lsq_geev2_oval_shadow_drawable"));
            getFilterHistoryIconImageView().setImageDrawable(isSelected() ? TuSdkContext.getDrawable("lsq_geev2_style_default_filter_history_selected")
                    : TuSdkContext.getDrawable("lsq_geev2_style_default_filter_history"));
        }
    }

    /** 处理标题选中效果 */
    public void handleTypeGroupSelectStatus() {
        // When selected in camera action, a direct filter without options keeps an 18 dp title
        // strip with the normal-filter background. Any other selected entry gets a title stretched
        // to the parent height with no background.
        if (isSelected()) {
            ViewGroup.LayoutParams params = getTitleView().getLayoutParams();
            if (isFilterTypeWithoutOption() && isCameraAction()) {
                params.height = TuSdkContext.dip2px(18);
            } else {
                params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            }
            getTitleView().setLayoutParams(params);
            getTitleView().setBackground((isFilterTypeWithoutOption() && isCameraAction()
                    ? TuSdkContext.getDrawable("lsq_geev2_filter_bar_nomral_item_title_bg_drawable") : null));
        } else {
            // Unselected entries always use the 18 dp strip. The background is the normal-filter
            // drawable for direct filters without options and the general item drawable for
            // everything else.
            ViewGroup.LayoutParams params = getTitleView().getLayoutParams();
            params.height = TuSdkContext.dip2px(18);
            getTitleView().setLayoutParams(params);
            int drawable = !isFilterTypeWithoutOption() ?
                    TuSdkContext.getDrawableResId("lsq_geev2_filter_bar_item_title_bg_drawable") :
                    TuSdkContext.getDrawableResId("lsq_geev2_filter_bar_nomral_item_title_bg_drawable");
            getTitleView().setBackgroundResource(drawable);
        }
    }
    /**
     * 获取布局资源ID
     *
     * @return
     */
    public static int getLayoutId()
    {
        // The layout is resolved by name at runtime. The getters expect it to contain ids such as
        // lsq_item_wrap, lsq_item_image and lsq_filters_wrap.
        return TuSdkContext.getLayoutResId("tusdk_geev2_impl_component_widget_group_filter_group_view");
    }

    @Override
    public void onCellDeselected()
    {
        // The refresh runs after the base handler, so the styling reads whatever selection state
        // the base leaves.
        super.onCellDeselected();
        handleSelectStatus();
    }

    @Override
    public void onCellSelected(int position)
    {
        super.onCellSelected(position);
        handleSelectStatus();
    }

    /**
     * 当滤镜Item被选中
     *
     * @param selectedItem
     */
    public void onDidSelectedGroupFilterItemView(StackFilterItemView selectedItem)
    {
        // Walks every child of the item container. The index passed to onCellSelected counts all
        // children, including any that are not StackFilterItemView. With two items A and B,
        // tapping B calls B.onCellSelected(1) and A.onCellDeselected().
        for (int i = 0; i < getFiltersWrapView().getChildCount(); i++)
        {
            if(!(getFiltersWrapView().getChildAt(i) instanceof StackFilterItemView)) continue;

            StackFilterItemView item = (StackFilterItemView) getFiltersWrapView().getChildAt(i);

            if (item == selectedItem)
            {
                item.onCellSelected(i);
            } else
            {
                item.onCellDeselected();
            }
        }
    }

    /** 处理选中状态 */
    public void handleSelectStatus()
    {
        // The history icon is styled first, then the title. The selected marker and the image mask
        // follow isSelected together, so they always appear and disappear as a pair.
        handleTypeHistorySelectStatus();
        handleTypeGroupSelectStatus();
        // 设置隐藏选中标识
        showViewIn(getSelectedView(), isSelected());
        // 图片蒙板
        showViewIn(getMaskView(), isSelected());
    }


    @Override
    public void setSelectedIcon(GroupFilterItem item, boolean isSelected)
    {
        ImageView iconView = getIconView();
        if (iconView == null) return;

        // The icon is visible only in camera action, whatever the selection. An unselected call
        // stops after this visibility update and keeps the previous image.
        showViewIn(iconView, isCameraAction());

        if (!isSelected) return;

        int id = 0;
        // Edit action maps to the adjust drawable and camera action to the capture drawable. Any
        // other action leaves id at 0, and the image is not changed.
        switch (getAction())
        {
            case ActionEdit:
                id = TuSdkContext.getDrawableResId("lsq_style_default_filter_adjust");
                break;
            case ActionCamera:
                id = TuSdkContext.getDrawableResId("lsq_style_default_filter_capture");
                break;
            default:
                break;
        }

        if (id == 0) return;
        iconView.setImageResource(id);
    }

    /**
     * 删除按钮事件处理
     */
    public void handleRemoveButton()
    {
        // Refuses when there is no title view or when canHiddenRemoveFlag is true. Otherwise it
        // shows a confirm dialog whose message includes the current title text, and only the
        // confirm button triggers notifyDelegateRemove.
        if (getTitleView() == null || canHiddenRemoveFlag()) return;

        // 移除组件
        TuSdkViewHelper.AlertDelegate deletaDelegate = new TuSdkViewHelper.AlertDelegate()
        {
            @Override
            public void onAlertConfirm(AlertDialog alert)
            {
                notifyDelegateRemove();
            }
        };

        // 显示提示框
        TuSdkViewHelper
                .alert(
                        deletaDelegate,
                        getContext(),
                        getResString("lsq_filter_remove_title"),
                        getResString("lsq_filter_remove_msg",
                                getTitleView().getText()),
                        getResString("lsq_nav_cancel"),
                        getResString("lsq_nav_remove"));
    }

    /**
     * 启动Shake动画
     */
    private void startShakeAnimation()
    {
        // Rotates toward -2 degrees over 1000 ms with a 4-cycle CycleInterpolator, which swings
        // the view back and forth four times and ends at the starting angle. The listener restarts
        // the shake when it ends, so it loops until cancelled or until isInActingType turns false.
        if (!isInActingType()) return;

        ViewPropertyAnimatorCompat propertyAnimator = ViewCompat.animate(getWrapView());
        propertyAnimator.rotation(-2.0F);
        propertyAnimator.setDuration(1000L);
        propertyAnimator.setInterpolator(new CycleInterpolator(4.0F));
        propertyAnimator.setListener(animationListener);
        propertyAnimator.start();
    }

    /**
     * 通知代理事件，组件被移除
     */
    private void notifyDelegateRemove()
    {
        // Reached only from the confirm button of the remove dialog. Without a delegate the
        // removal request is dropped.
        if (getDelegate() == null) return;
        getDelegate().onGroupFilterGroupViewRemove(this);
    }

    /**
     * 动画监听器
     */
    private ViewPropertyAnimatorListener animationListener = new ViewPropertyAnimatorListenerAdapter()
    {
        @Override
        public void onAnimationCancel(View view)
        {
            // A cancel restores the rotation and hides the remove button, while an end starts the
            // next shake, which closes the loop begun by startShakeAnimation.
            resetWrapView();
        }

        @Override
        public void onAnimationEnd(View view)
        {
            startShakeAnimation();

        }
    };

    /** 重置显示容器 */
    private void resetWrapView()
    {
        // The shake listener is dropped first: its cancel callback comes back here, and cancelling
        // again from inside it would recurse without end.
        ViewCompat.animate(getWrapView()).setListener(null).cancel();
        // The rotation is set to 0 explicitly because cancelling leaves the view at whatever angle
        // the shake had reached.
        getWrapView().setRotation(0);
        // 删除按钮
        showViewIn(getRemoveButton(), false);
    }

    /**
     * 隐藏滤镜Item集合
     */
    public void hidenFilterItems()
    {
        // Removes the child item views at once, with no animation. smoothHidenFilterItems calls
        // this when its collapse finishes.
        getFiltersWrapView().removeAllViews();
    }

    /**
     * 平滑隐藏滤镜列表
     */
    public void smoothHidenFilterItems()
    {
        // Scales X from 1 to 0 while Y stays at 1, pivoting at the absolute point (1 px, 0), so
        // the row collapses toward its left edge over 200 ms. fillAfter keeps it collapsed until
        // the children are removed.
        ScaleAnimation animation = new ScaleAnimation(1f, 0f, 1f, 1f, 1f, 0f);
        animation.setDuration(200);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener()
        {
            public void onAnimationEnd(Animation animation)
            {
                hidenFilterItems();
            }

            public void onAnimationRepeat(Animation animation)
            {
            }

            public void onAnimationStart(Animation animation)
            {
            }
        });
        getFiltersWrapView().startAnimation(animation);
    }

    /**
     * 显示滤镜Item集合
     *
     * @param filterItems
     */
    public void showFilterItems(List<GroupFilterItem> filterItems)
    {
        // The container is cleared first, so each call replaces the previous list, and an empty
        // list leaves it empty.
        getFiltersWrapView().removeAllViews();

        for (GroupFilterItem s : filterItems)
        {
            final StackFilterItemView itemView = (StackFilterItemView) TuSdkViewHelper
                    .buildView(getContext(), StackFilterItemView.getLayoutId(), getWrapView());
            itemView.setDisplaySelectionIcon(this.isDisplaySelectionIcon());
            itemView.setAction(this.getAction());
            itemView.setModel(s);
            itemView.setFilterTask(filterItemFilterTask);
            itemView.viewNeedRest();
            getFiltersWrapView().addView(itemView);

            itemView.setOnClickListener(new OnClickListener(){

                @Override
                public void onClick(View v)
                {
                    // The delegate is told first and the highlight moves afterwards. Without a
                    // delegate, a tap neither notifies anyone nor changes the highlight.
                    if (getDelegate() == null) return;
                    getDelegate().onFilterItemSeleced(itemView.getModel(), itemView);
                    onDidSelectedGroupFilterItemView(itemView);
                }});
        }
    }

    /**
     * 平滑显示滤镜列表
     *
     * @param filterItems
     * @param animationListener
     */
    public void smoothShowFilterItems(List<GroupFilterItem> filterItems, Animation.AnimationListener animationListener)
    {
        showFilterItems(filterItems);

        // Rebuilds the children, then expands X from half to full width around the same (1 px, 0)
        // pivot in 200 ms. The caller's listener receives the animation callbacks.
        ScaleAnimation animation = new ScaleAnimation(0.5f, 1f, 1f, 1f, 1f, 0f);
        animation.setDuration(200);
        animation.setAnimationListener(animationListener);
        animation.setFillAfter(true);
        getFiltersWrapView().startAnimation(animation);

    }

    @Override
    public void stopActivating()
    {
        // nothing
    }

    @Override
    public void waitInActivate(long defaultActivateKey)
    {
        // nothing
    }

    @Override
    public void handleBlockView(int position, int lastPostion)
    {
        super.handleBlockView(position, lastPostion);
        setImageColor(position);
    }

}
