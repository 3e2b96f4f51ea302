/*
 * Adds nothing to EditText; the (Context, AttributeSet) constructor is the one that layout
 * inflation calls.
 */
package com.gb.atnfas;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

// Edit text of the message forms (AddMessage, MsgToGroups.AddMessage), inflated from their layouts.
public class FloatingEditText extends EditText {

    public FloatingEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
