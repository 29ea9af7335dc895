/*
 * Text button whose constructor sets its selected color to the lsq_color_orange resource from
 * TuSdkContext; both setTextColor overrides only forward to the base class.
 */
package com.obdaza.tusdk.impl.components.widget.app;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import org.lasque.tusdk.core.TuSdkContext;
import org.lasque.tusdk.core.view.widget.button.TuSdkTextButton;

public class AppArtPicsTuSdkButton extends TuSdkTextButton {
    public AppArtPicsTuSdkButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applySelectedColor();
    }

    public final void applySelectedColor() {
       setSelectedColor(TuSdkContext.getColor("lsq_color_orange"));
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
    }

    @Override
    public void setTextColor(ColorStateList colors) {
        super.setTextColor(colors);

    }
}
