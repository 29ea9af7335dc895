/*
 * Base RecyclerView adapter that keeps its rows in a public list and uses a single view type. On
 * each bind it stores itself and the position on the ItemViewHolder, then calls that holder's
 * bind. The default onCreateViewHolder only works when the adapter is the collage adapter: it
 * casts to it and inflates the splicing item layout.
 */
package app.camera.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galletia.artpics.camera.R;
import com.galletia.artpics.camera.activity.CameraCollageActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemListAdapter<T> extends RecyclerView.Adapter {

    /**
     * getItemCount reads this list directly, so code that changes it must notify the adapter
     * itself.
     */
    public List<T> items = new ArrayList<>();

    @Override
    public final int getItemViewType(int position) {
        // Every row is view type 0, and the method is final, so no subclass can use more than one
        // row layout.
        return 0;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder must be an ItemViewHolder. The adapter and position are set before bind runs,
        // so bind can read them.
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        itemHolder.adapter = this;
        itemHolder.position = position;
        itemHolder.bind(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only CollageAdapter can use this default; any other subclass must override it or this cast
        // throws ClassCastException.
        CameraCollageActivity.CollageAdapter collageAdapter = (CameraCollageActivity.CollageAdapter) this;
        return collageAdapter.new CollageItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_splicing, parent, false));
    }

    /**
     * 列表项的ViewHolder
     */
    public static abstract class ItemViewHolder extends RecyclerView.ViewHolder {

        public ItemListAdapter adapter;
        public int position;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Adds a no-op click listener only when none is set, which makes the item view
            // clickable without overriding a listener set earlier.
            if (!itemView.hasOnClickListeners()) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        }

        public abstract void bind(int position);
    }
}
