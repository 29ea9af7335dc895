/*
 * Linear layout that turns each TuSdkTextButton child grey (0xFF8D8D8D) as it is added, since the
 * standard addView overloads all pass through this three-argument form; other children are added
 * unchanged.
 */
package com.obdaza.tusdk.impl.components.widget.widge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.lasque.tusdk.core.view.widget.button.TuSdkTextButton;

public class ArtPicsPhotoEditLinearLayout extends LinearLayout {
    public ArtPicsPhotoEditLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if ((child instanceof TuSdkTextButton)) {
            ((TuSdkTextButton) child).setTextColor(0xFF8D8D8D);
        }
        super.addView(child, index, params);
    }
}
