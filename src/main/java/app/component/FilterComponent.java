package app.component;

import org.lasque.tusdk.impl.components.filter.TuEditFilterFragment;

/**
 * The filter editor of the filter screen.
 */
public class FilterComponent extends TuEditFilterFragment {
}
