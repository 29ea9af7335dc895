/* Stand-in for the TuSDK image SDK (not served anywhere): the album screen: the JPEGs of the album folder, at most maxSelection checked, and Done. */
package org.lasque.tusdk.geev2.impl.components.album;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.lasque.tusdk.R;
import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.utils.sqllite.ImageSqlInfo;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.impl.activity.TuImageResultFragment;
import org.lasque.tusdk.modules.components.TuSdkComponent;

public class TuAlbumMultipleFragment extends TuFragment {

    private int maxSelection;
    private TuSdkComponent component;
    private final List<String> selected = new ArrayList<>();

    public void setMaxSelection(int maxSelection) {
        this.maxSelection = maxSelection;
    }

    public void setComponent(TuSdkComponent component) {
        this.component = component;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        File[] files = TuImageResultFragment.albumDirectory().listFiles((dir, name) -> name.toLowerCase().endsWith(".jpg"));
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                CheckBox box = new CheckBox(getContext());
                box.setText(file.getName());
                box.setTag(file.getPath());
                box.setOnCheckedChangeListener((view, checked) -> {
                    if (!checked) selected.remove(file.getPath());
                    else if (selected.size() < maxSelection) selected.add(file.getPath());
                    else view.setChecked(false);
                });
                list.addView(box);
            }
        }
        Button done = new Button(getContext());
        done.setText(R.string.lsq_button_done);
        done.setId(R.id.lsq_done_button);
        done.setOnClickListener(v -> {
            TuSdkResult result = new TuSdkResult();
            result.images = new ArrayList<>();
            for (String path : selected) {
                ImageSqlInfo info = new ImageSqlInfo();
                info.path = path;
                result.images.add(info);
            }
            component.notifyResult(result, null, this);
        });
        list.addView(done);
        return list;
    }
}
