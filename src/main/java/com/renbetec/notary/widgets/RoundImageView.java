/*
 * Draws the image through a circular clip. onSizeChanged rebuilds the circle for the new size, and
 * onDraw applies it around the normal image-view drawing. Any drawable set on the view is clipped
 * the same way, because the clip is applied at draw time rather than to the bitmap.
 */
package com.renbetec.notary.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 圆形头像。The image is clipped to the largest circle centred in the view, whatever drawable
 * Glide sets, including its cross-fade.
 */
public class RoundImageView extends AppCompatImageView {

    /**
     * Filled with the circle on each size change.
     */
    private Path mClipPath = new Path();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mClipPath.reset();
        // The largest circle centred in the view: a 100 x 60 view gives centre (50, 30) and radius
        // 30.
        mClipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saving here and restoring to this count keeps the clip from reaching anything drawn
        // after the image.
        int saveCount = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
