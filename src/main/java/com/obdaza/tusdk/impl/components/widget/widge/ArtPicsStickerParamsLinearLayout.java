/*
 * Linear layout that, once a TuSdkTextButton child has been added, gives it the
 * lsq_filter_config_highlight colour when selected and grey 0xFF8D8D8D otherwise, and sets that
 * grey as its default colour.
 */
package com.obdaza.tusdk.impl.components.widget.widge;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import org.lasque.tusdk.core.TuSdkContext;
import org.lasque.tusdk.core.view.TuSdkLinearLayout;
import org.lasque.tusdk.core.view.widget.button.TuSdkTextButton;

public class ArtPicsStickerParamsLinearLayout extends TuSdkLinearLayout {
    public ArtPicsStickerParamsLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The child is added before it is recoloured, and children that are not buttons are only
        // added.
        super.addView(child, index, params);
        if ((child instanceof TuSdkTextButton)) {
            int defaultColor = 0xFF8D8D8D;
            // The selected entry must come before the empty state set, which matches every state,
            // because ColorStateList takes the first match.
            ColorStateList colorStateList = new ColorStateList(new int[][]{
                    {android.R.attr.state_selected},{}},
                    new int[]{TuSdkContext.getColor("lsq_filter_config_highlight"),defaultColor});

            ((TuSdkTextButton) child).setTextColor(colorStateList);
            ((TuSdkTextButton) child).setDefaultColor(defaultColor);
        }


    }
}
