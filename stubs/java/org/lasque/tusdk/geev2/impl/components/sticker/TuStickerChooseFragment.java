/* Stand-in for the TuSDK image SDK (not served anywhere): the sticker chooser: a button for each sticker of a small fixed set. */
package org.lasque.tusdk.geev2.impl.components.sticker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.modules.view.widget.sticker.StickerData;

public class TuStickerChooseFragment extends TuFragment {

    public interface TuStickerChooseFragmentDelegate {
        void onTuStickerChooseFragmentSelected(TuStickerChooseFragment fragment, StickerData stickerData);
    }

    private TuStickerChooseFragmentDelegate delegate;

    public void setDelegate(TuStickerChooseFragmentDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        for (long stickerId = 3699; stickerId <= 3701; stickerId++) {
            StickerData sticker = new StickerData(1, 538, stickerId, 1);
            Button button = new Button(getContext());
            button.setText("Sticker " + stickerId);
            button.setTag(sticker);
            button.setOnClickListener(v -> {
                if (delegate != null) delegate.onTuStickerChooseFragmentSelected(this, sticker);
            });
            list.addView(button);
        }
        return list;
    }
}
