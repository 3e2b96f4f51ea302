/*
 * Lays out two drawables in one set of bounds: the background fills them and the icon is centred,
 * then offset. layoutChildren runs on every bounds change and on setIconSize. Alpha and colour
 * filter go to both children, and opacity and intrinsic size merge the two.
 */
package com.gb.atnfas;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

// Draws a background drawable over the whole bounds and an icon centred on it,
// shifted by (leftOffset, topOffset).
public class CombinedDrawable extends Drawable {

    private final Drawable background;
    private final Drawable icon;
    private final int leftOffset;
    private final int topOffset;
    /**
     * 0 means not set, so the icon's intrinsic size is used; set through setIconSize.
     */
    private int iconWidth;
    private int iconHeight;

    public CombinedDrawable(Drawable background, Drawable icon, int leftOffset, int topOffset) {
        this.background = background;
        this.icon = icon;
        this.leftOffset = leftOffset;
        this.topOffset = topOffset;
    }

    /**
     * Lays out again at once with the current bounds, because onBoundsChange only fires when the
     * bounds themselves change.
     */
    public void setIconSize(int width, int height) {
        iconWidth = width;
        iconHeight = height;
        layoutChildren(getBounds());
        invalidateSelf();
    }

    /**
     * Falls back to the icon's intrinsic width, which can be -1 for a drawable with no size of its
     * own.
     */
    private int iconWidth() {
        return iconWidth > 0 ? iconWidth : icon.getIntrinsicWidth();
    }

    private int iconHeight() {
        return iconHeight > 0 ? iconHeight : icon.getIntrinsicHeight();
    }

    private void layoutChildren(Rect bounds) {
        background.setBounds(bounds);
        int width = iconWidth();
        int height = iconHeight();
        // An icon with no usable size fills the bounds.
        if (width <= 0) width = bounds.width();
        if (height <= 0) height = bounds.height();
        // Centred, then shifted. Bounds 0,0,100,100 with a 24×24 icon and offsets (2, 0) give left
        // 40 and top 38. An odd size such as 25 rounds toward the left, since 25 / 2 is 12.
        int left = bounds.centerX() - width / 2 + leftOffset;
        int top = bounds.centerY() - height / 2 + topOffset;
        icon.setBounds(left, top, left + width, top + height);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        layoutChildren(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        background.draw(canvas);
        icon.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        background.setAlpha(alpha);
        icon.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        background.setColorFilter(colorFilter);
        icon.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // resolveOpacity returns the less opaque of the two, so a translucent icon on an opaque
        // background reports translucent.
        return Drawable.resolveOpacity(background.getOpacity(), icon.getOpacity());
    }

    @Override
    public int getIntrinsicWidth() {
        // The larger of the two, so neither child is cut when the host uses the intrinsic size.
        return Math.max(background.getIntrinsicWidth(), iconWidth());
    }

    @Override
    public int getIntrinsicHeight() {
        return Math.max(background.getIntrinsicHeight(), iconHeight());
    }
}
