/* Stand-in for the TuSDK image SDK (not served anywhere): a cell of a filter bar: binds its model by type. */
package org.lasque.tusdk.modules.view.widget.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import org.lasque.tusdk.core.task.FilterTaskInterface;
import org.lasque.tusdk.core.view.TuSdkRelativeLayout;

public abstract class GroupFilterItemViewBase extends TuSdkRelativeLayout {

    private GroupFilterItem model;
    private GroupFilterItemViewInterface.GroupFilterAction action = GroupFilterItemViewInterface.GroupFilterAction.ActionNormal;
    private boolean displaySelectionIcon;
    private FilterTaskInterface filterTask;
    /** Whether the model is shown; a reset clears it. */
    private boolean bound;

    public GroupFilterItemViewBase(Context context) {
        super(context);
    }

    public GroupFilterItemViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupFilterItemViewBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        loadView();
    }

    /** A cell that was reset after its model was set shows the model when attached. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (model != null && !bound) bindModel();
    }

    public void loadView() {
    }

    public abstract ImageView getImageView();

    public GroupFilterItem getModel() {
        return model;
    }

    public void setModel(GroupFilterItem model) {
        this.model = model;
        bindModel();
    }

    public void bindModel() {
        if (model == null || model.type == null) return;
        switch (model.type) {
            case TypeFilter:
                if (model.filterOption == null) handleTypeOrgin(model);
                else handleTypeFilter(model);
                break;
            case TypeGroup:
                handleTypeGroup(model);
                break;
            case TypeHistory:
                handleTypeHistory(model);
                break;
            case TypeOnline:
                handleTypeOnlie(model);
                break;
            default:
                break;
        }
        setSelectedIcon(model, isSelected());
        bound = true;
    }

    public void viewNeedRest() {
        bound = false;
    }

    public void handleTypeOrgin(GroupFilterItem item) {
        showThumb();
    }

    public void handleTypeFilter(GroupFilterItem item) {
        showThumb();
    }

    public void handleTypeGroup(GroupFilterItem item) {
        showThumb();
    }

    public void handleTypeHistory(GroupFilterItem item) {
    }

    public void handleTypeOnlie(GroupFilterItem item) {
    }

    /** No renderer here: the thumbnail is the bar's input image. */
    private void showThumb() {
        ImageView view = getImageView();
        if (view != null && isRenderFilterThumb()) view.setImageBitmap(filterTask.getInputImage());
    }

    public void handleBlockView(int position, int drawableId) {
        ImageView view = getImageView();
        if (view != null && drawableId != 0) view.setImageResource(drawableId);
    }

    public boolean isRenderFilterThumb() {
        return filterTask != null && filterTask.isRenderFilterThumb();
    }

    public void setFilterTask(FilterTaskInterface filterTask) {
        this.filterTask = filterTask;
    }

    public void onCellSelected(int position) {
        setSelected(true);
        setSelectedIcon(model, true);
    }

    public void onCellDeselected() {
        setSelected(false);
        setSelectedIcon(model, false);
    }

    public void setSelectedIcon(GroupFilterItem item, boolean selected) {
    }

    public void stopActivating() {
    }

    public void waitInActivate(long activateKey) {
    }

    public GroupFilterItemViewInterface.GroupFilterAction getAction() {
        return action;
    }

    public void setAction(GroupFilterItemViewInterface.GroupFilterAction action) {
        this.action = action;
    }

    public boolean isCameraAction() {
        return action == GroupFilterItemViewInterface.GroupFilterAction.ActionCamera;
    }

    public boolean isDisplaySelectionIcon() {
        return displaySelectionIcon;
    }

    public void setDisplaySelectionIcon(boolean display) {
        displaySelectionIcon = display;
    }
}
