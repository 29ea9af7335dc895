/*
 * Presents one entry of a filter strip (a plain filter, a filter group, the unfiltered original,
 * or a history or online block) on top of GroupFilterItemViewBase. Child views are found by string
 * ID on first access and kept in fields, and loadView warms that cache once the base layout
 * exists. Each handler that has a title sets it and then hands image work to the base class. The
 * selection callbacks toggle the highlight overlay, the indicator icon and the title style, and
 * viewNeedRest undoes all of this before the cell is reused.
 */
package org.lasque.tusdk.geev2.impl.components.widget.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.lasque.tusdk.core.TuSdkContext;
import org.lasque.tusdk.core.view.TuSdkImageView;
import org.lasque.tusdk.modules.view.widget.filter.GroupFilterItem;
import org.lasque.tusdk.modules.view.widget.filter.GroupFilterItemViewBase;

/**
 * 滤镜项
 */
public class StackFilterItemView extends GroupFilterItemViewBase
{
    public StackFilterItemView(Context context) 
    {
        super(context);
    }
    
    public StackFilterItemView(Context context, AttributeSet attrs) 
    {
        super(context, attrs);
    }
    
    public StackFilterItemView(Context context, AttributeSet attrs, int defStyle) 
    {
        super(context, attrs, defStyle);
    }
    
    /** 显示项布局ID */
    public static int getLayoutId()
    {
        // Resolved by resource name at run time, so the layout must exist under exactly this name
        // in the host app.
        return TuSdkContext.getLayoutResId("tusdk_geev2_impl_component_widget_group_filter_item_view");
    }
    
    /** 指示器 */
    private ImageView iconView;
    /** 图形显示 */
    private TuSdkImageView imageView;
    /** 标题 */
    private TextView titleView;
    /** 选择区域 */
    private RelativeLayout selectedView;
    /** 封装区域 */
    private RelativeLayout wrapView;
    
    /**
     * 选中指示器
     */
    public ImageView getIconView()
    {
        if (iconView == null)
        {
            iconView = (ImageView) super.getViewById("lsq_item_icon");
        }
        return iconView;
    }
    
    /**
     * 图像显示
     */
    @Override
    public ImageView getImageView()
    {
        if (imageView == null)
        {
            imageView = (TuSdkImageView) super.getViewById("lsq_item_image");
        }
        // Runs on every call, not only on first lookup, so the 6 radius is reapplied whenever any
        // method fetches the image view.
        imageView.setCornerRadius(6);
        return imageView;
    }
    
    /**
     * 选择样式
     */
    public RelativeLayout getSelectedView()
    {
        if (selectedView == null)
        {
            selectedView = (RelativeLayout) super.getViewById("lsq_item_selected");
        }
        return selectedView;
    }
    
    /**
     * 选项标题
     */
    public TextView getTitleView()
    {
        if (titleView == null)
        {
            titleView = (TextView) super.getViewById("lsq_item_title");
        }
        return titleView;
    }
    
    /**
     * 封装视图
     */
    public RelativeLayout getWrapView()
    {
        if (wrapView == null)
        {
            wrapView = (RelativeLayout) super.getViewById("lsq_item_wrap");
        }
        return wrapView;
    }
    
    /**
     * 图像区域处理
     * 
     * @param position
     */
    @Override
    public void handleBlockView(int position, int drawableId)
    {
        super.handleBlockView(position, drawableId);
        // The first argument is also passed on as the image view's background color value.
        setImageColor(position);
    }
    
    /**
     * 处理分类滤镜
     */
    @Override
    public void handleTypeFilter(GroupFilterItem item)
    {
        // With no filter option, neither the title nor the base class handling runs, so the cell
        // keeps whatever viewNeedRest left.
        if (item.filterOption == null) return;
        setTextViewText(getTitleView(), item.filterOption.getName());
        super.handleTypeFilter(item);
    }
    
    /**
     * 处理分组滤镜
     */
    @Override
    public void handleTypeGroup(GroupFilterItem item)
    {
        if (item.filterGroup == null) return;
        setTextViewText(getTitleView(), item.filterGroup.getName());
        super.handleTypeGroup(item);
    }


    /**
     * The item is not read: history and online cells show a fixed background constant and drawable
     * through handleBlockView.
     */
    @Override
    public void handleTypeHistory(GroupFilterItem item) {
        handleBlockView(GroupFilterItem.Backgroud_History, TuSdkContext.getDrawableResId("lsq_geev2_style_default_filter_history"));

    }

    @Override
    public void handleTypeOnlie(GroupFilterItem item) {
        handleBlockView(GroupFilterItem.Backgroud_Online,TuSdkContext.getDrawableResId("lsq_geev2_style_default_filter_online"));
    }

    /**
     * 处理原始滤镜
     */
    @Override
    public void handleTypeOrgin(GroupFilterItem item)
    {
        if (getImageView() == null) return;
        setTextViewText(getTitleView(), getResString("lsq_filter_Normal"));
        
        // When thumbnails are rendered, the base class draws the original image. Otherwise a
        // bundled default drawable stands in.
        if (isRenderFilterThumb()) 
        {
            super.handleTypeOrgin(item);
        } else
        {
            getImageView().setImageResource(TuSdkContext.getDrawableResId("lsq_style_default_filter_normal"));
        }
        
        // Applied in both branches, so the original cell always crops to fill its frame.
        getImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
    
    /**
     * 加载视图
     */
    @Override
    public void loadView()
    {
        super.loadView();
        // Calling each getter here fills the cached fields up front, and the image view gets its
        // corner radius before the first bind.
        getWrapView();
        getImageView();
        getTitleView();
        getSelectedView();
        getIconView();
    }
    
    /**
     * Cell 已取消选中
     */
    @Override
    public void onCellDeselected()
    {
        super.onCellDeselected();
        showViewIn(getSelectedView(), false);
        showViewIn(getIconView(), false);
        // The overlay and icon are hidden before this check, so a layout without a title still
        // loses its selection marks.
        if (getTitleView() == null) return;
        getTitleView().setTextColor(TuSdkContext.getColor("lsq_color_white"));
        // TypedValue.COMPLEX_UNIT_PX makes the size a raw pixel value, matching a dimension
        // already converted to pixels.
        getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_PX, TuSdkContext.getDimen("lsq_font_size_20"));
    }
    
    /**
     * Cell 被选中
     */
    @Override
    public void onCellSelected(int index)
    {
        super.onCellSelected(index);
        showViewIn(getSelectedView(), true);
        showViewIn(getIconView(), true);
        // Placeholder cells undo the overlay just shown but keep the icon. For example, a
        // TypeHolder model ends up with the icon visible and no highlight.
        if(getModel() != null && ((GroupFilterItem)getModel()).type == GroupFilterItem.GroupFilterItemType.TypeHolder) {
            showViewIn(getSelectedView(), false);
        }
    }
    
    /** 刷新选项 */
    public void refresh()
    {
        // Rebinds the current model, which runs the type handlers again with its present data.
        bindModel();
    }
    
    /**
     * 设置图片颜色
     * 
     * @param color
     */
    public void setImageColor(int color)
    {
        if (getImageView() == null) return;
        // Zero is fully transparent in ARGB, which is how viewNeedRest clears the background.
        getImageView().setBackgroundColor(color);
    }
    
    /**
     * 设置是否选择
     * 
     * @param selectState
     *            选择状态
     */
    @Override
    public void setSelected(boolean selectState)
    {
        super.setSelected(selectState);
    }
    
    /**
     * 设置选中图标
     */
    @Override
    public void setSelectedIcon(GroupFilterItem item, boolean selected)
    {
        ImageView view = getIconView();
        if (view == null) return;
        
        // The icon shows only on the selected cell.
        showViewIn(view, selected);
        
        if (!selected) return;
        
        // Zero means no icon was chosen. For example, ActionEdit with isDisplaySelectionIcon false
        // leaves 0, so the visible icon keeps its earlier image.
        int icon = 0;
        switch (getAction())
        {
            case ActionEdit:
                if (isDisplaySelectionIcon())
                {
                    icon = TuSdkContext.getDrawableResId("lsq_style_default_filter_adjust");
                }
                break;
            case ActionCamera:
                icon = TuSdkContext.getDrawableResId("lsq_style_default_filter_capture");
                break;
            default:
                break;
        }
        
        if (icon == 0) return;
        
        view.setImageResource(icon);
    }
    
    /**
     * 停止激活状态
     */
    @Override
    public void stopActivating()
    {
        super.stopActivating();
    }
    
    /**
     * 等待未激活cell
     * 
     * @param currentTime
     *            当前时间戳
     */
    @Override
    public void waitInActivate(long currentTime)
    {
    }
    
    /**
     * View 需重用的时候回调
     */
    @Override
    public void viewNeedRest()
    {
        // Runs before reuse, so nothing from the previous item (title, overlay, background, icon)
        // carries into the next bind.
        super.viewNeedRest();

        setTextViewText(getTitleView(), null);

        // The wrap view is shown again in case the previous item had hidden it.
        showViewIn(getWrapView(), true);

        showViewIn(getSelectedView(), false);

        setImageColor(0);

        if (getIconView() != null)
        {
            // The bitmap is cleared as well as hidden, so setSelectedIcon must set a new image
            // before the icon shows again.
            getIconView().setImageBitmap(null);
            showViewIn(getIconView(), false);
        }
    }
}
