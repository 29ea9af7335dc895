/* Stand-in for the TuSDK image SDK (not served anywhere): the online filter store: a button for each group that can be downloaded; a tap downloads it and picks it. */
package org.lasque.tusdk.geev2.impl.components.filter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import org.lasque.tusdk.core.seles.tusdk.FilterLocalPackage;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.modules.components.filter.TuFilterOnlineFragmentInterface;
import org.lasque.tusdk.modules.view.widget.filter.GroupFilterItemViewInterface;

public class TuFilterOnlineFragment extends TuFragment implements TuFilterOnlineFragmentInterface {

    private TuFilterOnlineFragmentDelegate delegate;
    private GroupFilterItemViewInterface.GroupFilterAction action;

    @Override
    public void setAction(GroupFilterItemViewInterface.GroupFilterAction action) {
        this.action = action;
    }

    @Override
    public void setDelegate(TuFilterOnlineFragmentDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        for (long groupId : FilterLocalPackage.shared().onlineGroupIds()) {
            Button button = new Button(getContext());
            button.setText(FilterLocalPackage.shared().getGroupNameKey(groupId));
            button.setTag(groupId);
            button.setOnClickListener(v -> {
                FilterLocalPackage.shared().download(groupId);
                if (delegate != null) delegate.onTuFilterOnlineFragmentSelected(this, groupId);
            });
            list.addView(button);
        }
        return list;
    }
}
