/*
 * Creates and opens AutoMessages.db with one auto_messages table. SQLiteOpenHelper runs onCreate
 * on the first open of a new database, and onUpgrade when DATABASE_VERSION is higher than the
 * stored version.
 */
package com.gb.atnfas;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// Helper of AutoMessageSQLiteAdapter; column order is the one getAllMessages reads (0-10), then the status
public class AutoMessageSQLite extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "AutoMessages.db";
    private static final int DATABASE_VERSION = 1;

    /**
     * AUTOINCREMENT keeps _id from reusing the id of a deleted row. A row inserted without status
     * stores 0.
     */
    private static final String CREATE_AUTO_MESSAGE_TABLE_SQL = "CREATE TABLE auto_messages ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "contact_name TEXT, "
            + "phone_number TEXT, "
            + "message TEXT, "
            + "title TEXT, "
            + "date TEXT, "
            + "repeat INTEGER, "
            + "time TEXT, "
            + "condition TEXT, "
            + "custom_contacts TEXT, "
            + "inverted_custom_contacts TEXT, "
            + "status INTEGER NOT NULL DEFAULT 0)";

    public AutoMessageSQLite(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_AUTO_MESSAGE_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // version 1 is the only version so far
    }
}
