/* Stand-in for the TuSDK image SDK (not served anywhere): a text button with a selected colour. */
package org.lasque.tusdk.core.view.widget.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.TextView;

public class TuSdkTextButton extends TextView {

    private int defaultColor;

    public TuSdkTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultColor = getCurrentTextColor();
        setClickable(true);
    }

    /** Selected text takes this colour; other states keep the default one. */
    public void setSelectedColor(int color) {
        setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{color, defaultColor}));
    }

    public void setDefaultColor(int color) {
        defaultColor = color;
    }
}
