/* Stand-in for the TuSDK image SDK (not served anywhere): the multi-image editor screen of the second UI kit: the latest step, a button for each tool, append and Done. */
package org.lasque.tusdk.geev2.impl.components.edit;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.lasque.tusdk.R;
import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.utils.sqllite.ImageSqlInfo;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.modules.components.TuSdkComponentErrorListener;
import org.lasque.tusdk.modules.components.edit.TuDraftImageWrap;
import org.lasque.tusdk.modules.components.edit.TuEditActionType;

public class TuEditMultipleFragment extends TuFragment {

    public interface TuEditMultipleFragmentDelegate extends TuSdkComponentErrorListener {
        void onTuEditMultipleFragmentEdited(TuEditMultipleFragment fragment, TuSdkResult result);

        boolean onTuEditMultipleFragmentEditedAsync(TuEditMultipleFragment fragment, TuSdkResult result);

        void onTuEditMultipleFragmentAction(TuEditMultipleFragment fragment, TuEditActionType actionType);

        void onTuEditMultipleFragmentAppendImageAction(TuEditMultipleFragment fragment);
    }

    private static final TuEditActionType[] ACTIONS = {TuEditActionType.TypeAdjust, TuEditActionType.TypeEdit,
            TuEditActionType.TypeFilter, TuEditActionType.TypeSmudge, TuEditActionType.TypeSkin, TuEditActionType.TypeSticker};

    private TuEditMultipleFragmentDelegate delegate;
    private List<TuDraftImageWrap> draftImageList = new ArrayList<>();
    /** The edited files of the first draft, oldest first. */
    private final List<String> history = new ArrayList<>();
    private int ratioType;
    private boolean enableSaveWhenNoChange;
    private boolean enableAppendImage;
    private int maxEditImageCount;
    private ImageView imageView;

    public void setDelegate(TuEditMultipleFragmentDelegate delegate) {
        this.delegate = delegate;
    }

    public void setRatioType(int ratioType) {
        this.ratioType = ratioType;
    }

    public void setEnableSaveWhenNoChange(boolean enable) {
        enableSaveWhenNoChange = enable;
    }

    public void setEnableAppendImage(boolean enable) {
        enableAppendImage = enable;
    }

    public void setMaxEditImageCount(int count) {
        maxEditImageCount = count;
    }

    public void setDraftImageList(List<TuDraftImageWrap> list) {
        draftImageList = list != null ? new ArrayList<>(list) : new ArrayList<>();
    }

    public List<TuDraftImageWrap> getDraftImageList() {
        return draftImageList;
    }

    public void appendDraftImages(List<TuDraftImageWrap> list) {
        if (list != null) draftImageList.addAll(list);
    }

    public void appendHistory(File file) {
        if (file == null) return;
        history.add(file.getPath());
        if (imageView != null) imageView.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
    }

    /** The latest step: the last edited file, else the first draft's file. */
    public String getLastSteps() {
        if (!history.isEmpty()) return history.get(history.size() - 1);
        if (draftImageList.isEmpty() || draftImageList.get(0).getImageSqlInfo() == null) return null;
        return draftImageList.get(0).getImageSqlInfo().path;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        imageView = new ImageView(getContext());
        String last = getLastSteps();
        if (last != null) imageView.setImageBitmap(BitmapFactory.decodeFile(last));
        layout.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        for (TuEditActionType type : ACTIONS) {
            addButton(layout, type.name(), type, v -> {
                if (delegate != null) delegate.onTuEditMultipleFragmentAction(this, type);
            });
        }
        if (enableAppendImage) {
            addButton(layout, getString(R.string.lsq_edit_append), R.string.lsq_edit_append, v -> {
                if (delegate != null && draftImageList.size() < maxEditImageCount) delegate.onTuEditMultipleFragmentAppendImageAction(this);
            });
        }
        addButton(layout, getString(R.string.lsq_button_done), null, v -> done()).setId(R.id.lsq_done_button);
        return layout;
    }

    private Button addButton(LinearLayout layout, String text, Object tag, View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setTag(tag);
        button.setOnClickListener(listener);
        layout.addView(button);
        return button;
    }

    /** The result lists each draft's file, the first one at its latest step. */
    private void done() {
        TuSdkResult result = new TuSdkResult();
        result.images = new ArrayList<>();
        for (int i = 0; i < draftImageList.size(); i++) {
            ImageSqlInfo info = new ImageSqlInfo();
            ImageSqlInfo draft = draftImageList.get(i).getImageSqlInfo();
            info.path = i == 0 ? getLastSteps() : draft != null ? draft.path : null;
            result.images.add(info);
        }
        if (delegate != null && !delegate.onTuEditMultipleFragmentEditedAsync(this, result)) {
            delegate.onTuEditMultipleFragmentEdited(this, result);
        }
    }
}
