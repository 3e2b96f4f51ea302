/*
 * Draws a PIN field as white dots instead of text. The entered characters are kept in a buffer,
 * and each change asks the view to redraw. onDraw then paints one dot per character on the
 * vertical centre line. The sizes are fixed from the display density at construction, and the view
 * measures its height from them.
 */
package com.gb.atnfas.passcode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

// PIN field of PinActivity: keeps the entered characters and shows one dot per character,
// centred horizontally.
public class AnimatingTextView extends View {

    private final StringBuilder characters = new StringBuilder();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotRadius;
    private final float dotSpacing;

    public AnimatingTextView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // At a density of 2 this gives a 10 px radius and 60 px between dot centres.
        dotRadius = 5 * density;
        dotSpacing = 30 * density;
        dotPaint.setColor(0xffffffff);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /**
     * A string of several characters adds several dots, because the buffer grows by the string's
     * whole length.
     */
    public void appendCharacter(String c) {
        characters.append(c);
        invalidate();
    }

    /**
     * Does nothing on an empty buffer, so extra backspaces are harmless.
     */
    public void eraseLastCharacter() {
        if (characters.length() == 0) return;
        characters.deleteCharAt(characters.length() - 1);
        invalidate();
    }

    // animated is accepted for the callers; the dots are cleared at once.
    public void eraseAllCharacters(boolean animated) {
        characters.setLength(0);
        invalidate();
    }

    public int length() {
        return characters.length();
    }

    public String getString() {
        return characters.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height fits one dot plus one spacing, plus the padding; at density 2 that is ceil(20 +
        // 60) = 80 px plus padding.
        int height = (int) Math.ceil(dotRadius * 2 + dotSpacing) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = characters.length();
        if (count == 0) return;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Starts half the row's span left of the centre; with width 400, three dots and 60 px
        // spacing, the dots land at 140, 200 and 260.
        float x = getWidth() / 2f - (count - 1) * dotSpacing / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(x + i * dotSpacing, centerY, dotRadius, dotPaint);
        }
    }
}
