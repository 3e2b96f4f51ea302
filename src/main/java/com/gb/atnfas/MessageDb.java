/*
 * Holds one shared database helper in a static field for other classes to use.
 */
package com.gb.atnfas;

import android.database.sqlite.SQLiteOpenHelper;

public class MessageDb {
    // The host's message store helper; null until the host sets it
    public static SQLiteOpenHelper helper;
}
