/*
 * Image view with a fixed 1dp border in 0xFFADADAD, because the setStroke override ignores both
 * arguments, so the constructor's (1, 1) and any caller's values are replaced.
 */
package com.obdaza.tusdk.impl.components.widget.widge;

import android.content.Context;
import android.util.AttributeSet;

import org.lasque.tusdk.core.view.TuSdkImageView;

public class ArtPicsPaintTuSdkImageView extends TuSdkImageView {
    public ArtPicsPaintTuSdkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStroke(1, 1);

    }

    @Override
    public void setStroke(int color, int stroke) {
        color = 0xFFADADAD;
        // 1dp 描边
        stroke = (int)(1 * getResources().getDisplayMetrics().density + 0.5f);
        super.setStroke(color, stroke);
    }
}
