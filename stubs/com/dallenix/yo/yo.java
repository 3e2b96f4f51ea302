// Stand-in for the host-side resource helper that the account switcher calls; it hands on to GB.
package com.dallenix.yo;

import android.content.Context;

import com.gb.atnfas.GB;

public class yo {
    public static Context getCtx() {
        return GB.getContext();
    }

    public static int getID(String name, String type) {
        return GB.getID(name, type, getCtx());
    }

    public static String getString(String name) {
        return GB.getString(name);
    }
}
