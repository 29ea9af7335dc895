package app.activity;

import com.obdaza.tusdk.impl.components.widget.app.AppArtPicsFilterItemView;

/**
 * Listener type for AppArtPicsFilterItemView, with no fields or methods of its own.
 */
public class FilterItemCallback implements AppArtPicsFilterItemView.b_2 {

    public FilterItemCallback(ActivityNavigator navigator) {

    }
}
