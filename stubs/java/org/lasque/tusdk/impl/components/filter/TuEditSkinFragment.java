/* Stand-in for the TuSDK image SDK (not served anywhere): the skin beauty editor screen. */
package org.lasque.tusdk.impl.components.filter;

import org.lasque.tusdk.impl.activity.TuFilterResultFragment;

public class TuEditSkinFragment extends TuFilterResultFragment {
}
