/* Stand-in for the TuSDK image SDK (not served anywhere): the filter editor options. */
package org.lasque.tusdk.impl.components.filter;

import org.lasque.tusdk.impl.activity.TuImageResultOption;

public class TuEditFilterOption extends TuImageResultOption<TuEditFilterFragment> {

    private boolean displayFiltersSubtitles;
    private boolean enableOnlineFilter;
    private boolean enableFiltersHistory;

    public TuEditFilterOption() {
        super(TuEditFilterFragment.class);
    }

    public void setDisplayFiltersSubtitles(boolean display) {
        displayFiltersSubtitles = display;
    }

    public void setEnableOnlineFilter(boolean enable) {
        enableOnlineFilter = enable;
    }

    public void setEnableFiltersHistory(boolean enable) {
        enableFiltersHistory = enable;
    }
}
