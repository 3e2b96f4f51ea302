/*
 * Settings activity that sets its layout and records itself in the static GB.mContext. Once
 * creation finishes, it finds an optional toolbar, tints the toolbar's navigation icon white and
 * routes taps on that icon to back handling.
 */
package com.gb.atnfas.settings;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import androidx.appcompat.widget.Toolbar;

import com.gb.atnfas.GB;

public
class BaseSettings extends PreferenceActivity {

    // Byte-wise xor of an int value
    private static
    int decodeInt(int value) {
        int[] bytes = new int[4];
        bytes[3] = value >> 24 & 0xff;
        bytes[2] = value >> 16 & 0xff;
        bytes[1] = value >> 8 & 0xff;
        bytes[0] = value & 0xff;
        for (int index = 0; index < bytes.length; index++) bytes[index] ^= 0x98cac38a;
        return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
    }

    // Strings are stored xor-encoded and decoded at runtime
    private static
    String decodeString(String encoded) {
        StringBuilder builder = new StringBuilder();
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            switch (index % 4) {
                case 0: builder.append((char) (chars[index] ^ 0x4c41c)); break;
                case 1: builder.append((char) (chars[index] ^ 0x59d127e3)); break;
                case 2: builder.append((char) (chars[index] ^ 0x79b3ae28)); break;
                default: builder.append((char) ~chars[index]); break;
            }
        }
        return builder.toString();
    }

    @Override
    protected
    void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(GB.getlayout(decodeString(""
        ).intern(),this));

        // Each new instance overwrites this static field, so it refers to the most recently
        // created one.
        GB.mContext = this;
    }

    @Override
    protected
    void onPostCreate(Bundle savedInstanceState) {
        // Running in onPostCreate means the view tree from setContentView in onCreate already
        // exists when the toolbar is searched for.
        super.onPostCreate(savedInstanceState);

        Toolbar toolbar = findViewById(GB.getid(decodeString(""
        ).intern()));
        // Layouts without this toolbar keep the default look and handling.
        if (toolbar == null) {
            return;
        }
        // to apply colorFilter
        final Drawable upArrow = toolbar.getNavigationIcon();
        // SRC_ATOP paints white only where the icon is opaque, so its shape is kept.
        if (upArrow != null) upArrow.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationIcon(upArrow);
        // A tap on the navigation icon behaves exactly like the system back button.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }
}
