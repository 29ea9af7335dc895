package app.core.media.ui.fragment;

import org.lasque.tusdk.impl.components.filter.TuEditSkinFragment;

/**
 * The skin editor of the beauty screen.
 */
public class SkinEditFragment extends TuEditSkinFragment {
}
