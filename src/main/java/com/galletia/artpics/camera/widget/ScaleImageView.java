package com.galletia.artpics.camera.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A collage cell. Its image matrix follows the user's gestures; on screen (display mode) the
 * selected cell is framed, and with display mode off nothing extra is drawn, for the saved picture.
 */
public class ScaleImageView extends ImageView {

    public Matrix rotateMatrix = new Matrix();
    private boolean display;
    private final Paint framePaint = new Paint();

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(0xFFFF9800);
        framePaint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    public void setIsDisplay(boolean display) {
        this.display = display;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (display && isSelected()) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), framePaint);
        }
    }
}
