/*
 * Filter item selection listener with an empty body; the navigator passed in is not kept.
 */
package app.activity;

import com.obdaza.tusdk.impl.components.widget.app.AppArtPicsFilterItemView;

public class FilterItemCallback implements AppArtPicsFilterItemView.OnFilterItemSelectListener {

    public FilterItemCallback(ActivityNavigator navigator) {

    }
}
