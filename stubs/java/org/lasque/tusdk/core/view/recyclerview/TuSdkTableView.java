/* Stand-in for the TuSDK image SDK (not served anywhere): a horizontal list of model cells with one selected position. */
package org.lasque.tusdk.core.view.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class TuSdkTableView<T, V extends View> extends RecyclerView {

    private List<T> modeList;
    private int selectedPosition = -1;

    public TuSdkTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setAdapter(new Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ViewHolder(onCreateCellView(parent)) {
                };
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onBindViewHolder(ViewHolder holder, int position) {
                onBindCellView((V) holder.itemView, modeList.get(position), position);
            }

            @Override
            public int getItemCount() {
                return modeList == null ? 0 : modeList.size();
            }
        });
    }

    protected abstract V onCreateCellView(ViewGroup parent);

    protected abstract void onBindCellView(V view, T model, int position);

    public List<T> getModeList() {
        return modeList;
    }

    /** Takes the list; reloadData or a selection change shows it. */
    public void setModeList(List<T> list) {
        modeList = list;
    }

    public void reloadData() {
        getAdapter().notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        setSelectedPosition(position, true);
    }

    public void setSelectedPosition(int position, boolean reload) {
        selectedPosition = position;
        if (reload) reloadData();
    }

    public void changeSelectedPosition(int position) {
        int old = selectedPosition;
        selectedPosition = position;
        if (old >= 0) getAdapter().notifyItemChanged(old);
        if (position >= 0) getAdapter().notifyItemChanged(position);
    }

    @SuppressWarnings("unchecked")
    public V cellAt(int position) {
        ViewHolder holder = position < 0 ? null : findViewHolderForAdapterPosition(position);
        return holder == null ? null : (V) holder.itemView;
    }

    public void smoothScrollByCenter(View view) {
        smoothScrollBy((view.getLeft() + view.getRight()) / 2 - getWidth() / 2, 0);
    }
}
