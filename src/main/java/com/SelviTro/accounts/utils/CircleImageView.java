/*
 * Clips each draw to a circle. The path is rebuilt on every onDraw from the current size and
 * padding, and the canvas state is saved and restored around the clip.
 */
package com.SelviTro.accounts.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView that draws its drawable clipped to the largest circle that fits inside its padding. */
public class CircleImageView extends ImageView {
    private final Path circle = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Sizes inside the padding. At 100×80 with 10 padding on every side, width 80 and height
        // 60 give centre (50, 40) and radius 30.
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        circle.reset();
        circle.addCircle(getPaddingLeft() + width / 2, getPaddingTop() + height / 2,
                Math.min(width, height) / 2, Path.Direction.CW);
        // Restoring to this save count removes the clip, so drawing after this view is not cut to
        // the circle.
        int save = canvas.save();
        canvas.clipPath(circle);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
