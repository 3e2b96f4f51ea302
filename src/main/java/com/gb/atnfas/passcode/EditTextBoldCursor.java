/*
 * Lets a text field's cursor take a chosen colour and pixel width. Each setter stores its value
 * and then rebuilds a rectangle drawable from both values. Below API 29 the values are only
 * stored. The constructor only sets defaults, so the custom cursor first appears when a setter is
 * called.
 */
package com.gb.atnfas.passcode;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.widget.EditText;

// EditText whose cursor colour and width (in px) can be set; applied on API 29+,
// where the cursor drawable can be replaced.
public class EditTextBoldCursor extends EditText {

    private int cursorColor;
    private int cursorSize;

    public EditTextBoldCursor(Context context) {
        super(context);
        // Defaults to the current text colour, so a cursor whose colour is never set matches the
        // text.
        cursorColor = getCurrentTextColor();
        // width of the platform's default text cursor
        cursorSize = (int) Math.ceil(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setCursorColor(int color) {
        cursorColor = color;
        updateCursorDrawable();
    }

    public void setCursorSize(int size) {
        cursorSize = size;
        updateCursorDrawable();
    }

    private void updateCursorDrawable() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return;
        GradientDrawable cursor = new GradientDrawable();
        cursor.setShape(GradientDrawable.RECTANGLE);
        cursor.setColor(cursorColor);
        // Only the width is given; a height of 0 leaves the drawable with no fixed height of its
        // own.
        cursor.setSize(cursorSize, 0);
        setTextCursorDrawable(cursor);
    }
}
