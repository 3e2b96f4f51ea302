/*
 * Keeps scheduled messages in a single table of a private SQLite file, one row per message, with
 * all recipients joined into one text column. Callers create the adapter, call open() to get a
 * writable handle, then add, list, update or delete rows, and call close() when done. The nested
 * Helper builds the table the first time the database file is created. Every column except the id
 * is stored as TEXT exactly as given, so dates and times keep whatever format the callers pass.
 */
package com.gb.atnfas;

import X.ContactItem;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

// Store of the scheduled messages written by AddMessage/EditActivity, listed by ListMessages and fired by Receiver
public class SQLiteAdapter {
    private static final String TABLE = "alerts";
    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_TIME = "time";
    private static final String COLUMN_REPEAT = "repeat_type";
    private static final String COLUMN_END_DATE = "end_date";
    private static final String COLUMN_DATE = "date";
    private static final String COLUMN_RECIPIENTS = "recipients";
    private static final String COLUMN_MESSAGE = "message";
    /**
     * Placeholder bound to the id argument of delete and update, so the id is passed as a bound
     * value and never spliced into the SQL text.
     */
    private static final String WHERE_ID = COLUMN_ID + " = ?";

    // Appended after each recipient when several are stored in one row
    private static final String SEPARATOR = ",";

    private final Context context;
    /**
     * Created by open() on its first call and reused on later calls, so reopening after close()
     * uses the same helper.
     */
    private Helper helper;
    /**
     * Set only by open(); it is null until then, so every data method needs open() to run first or
     * it throws a NullPointerException.
     */
    private SQLiteDatabase database;

    public SQLiteAdapter(Context c) {
        context = c;
    }

    /**
     * Each call asks the helper for a writable database again; on a new install the first call
     * runs Helper.onCreate to build the table.
     */
    public SQLiteAdapter open() throws SQLException {
        if (helper == null) {
            helper = new Helper(context);
        }
        database = helper.getWritableDatabase();
        return this;
    }

    /**
     * Closes the helper and the database with it; the database field still refers to the closed
     * handle, so open() must run again before any other call.
     */
    public void close() {
        if (helper != null) {
            helper.close();
        }
    }

    // Recipients are the contacts' jids, as in scheduler.SQLiteAdapter.addMessage(AddMessage, ...)
    public void addMessage(AddMessage addMessage, ArrayList<ContactItem> sendToList, String message, String date, String endDate, String time, String recurring) {
        // Recipients are filled only when isFeature is set; otherwise the row is stored with an
        // empty recipients string. Each jid is followed by the separator, so two contacts give
        // "jidA,jidB," with a comma at the end.
        StringBuilder numbers = new StringBuilder();
        if (addMessage.isFeature) {
            for (ContactItem item : sendToList) {
                numbers.append(item.jid.getRawString()).append(SEPARATOR);
            }
        }
        insert(numbers.toString(), message, date, endDate, time, recurring);
    }

    /**
     * Stores the given number string as it is, with no separator added, so a single recipient has
     * no comma after it.
     */
    public void addMessage(String number, String message, String date, String endDate, String time, String recurring) {
        insert(number, message, date, endDate, time, recurring);
    }

    /**
     * Each element is turned into text with String.valueOf, so a list of 123 and 456 is stored as
     * "123,456,"; an empty list stores an empty string.
     */
    public void addMessage(ArrayList<?> numberList, String message, String date, String endDate, String time, String recurring) {
        StringBuilder numbers = new StringBuilder();
        for (Object number : numberList) {
            numbers.append(String.valueOf(number)).append(SEPARATOR);
        }
        insert(numbers.toString(), message, date, endDate, time, recurring);
    }

    /**
     * All columns except the id come from the arguments; SQLite assigns the id, so rows added
     * later always get a larger id.
     */
    private void insert(String recipients, String message, String date, String endDate, String time, String recurring) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_TIME, time);
        contentValues.put(COLUMN_REPEAT, recurring);
        contentValues.put(COLUMN_END_DATE, endDate);
        contentValues.put(COLUMN_DATE, date);
        contentValues.put(COLUMN_RECIPIENTS, recipients);
        contentValues.put(COLUMN_MESSAGE, message);
        database.insert(TABLE, null, contentValues);
    }

    // All stored messages, oldest first
    public ArrayList<object_alert> listMessages() {
        String[] columns = {COLUMN_ID, COLUMN_TIME, COLUMN_REPEAT, COLUMN_END_DATE, COLUMN_DATE, COLUMN_RECIPIENTS, COLUMN_MESSAGE};
        ArrayList<object_alert> alerts = new ArrayList<object_alert>();
        // Ordering by the autoincrement id returns rows in insertion order; the getters below read
        // by position, so their indices must follow the columns array.
        Cursor cursor = database.query(TABLE, columns, null, null, null, null, COLUMN_ID);
        try {
            while (cursor.moveToNext()) {
                alerts.add(new object_alert(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6)));
            }
        } finally {
            // Closing in finally releases the cursor even if building an item throws.
            cursor.close();
        }
        return alerts;
    }

    // Deletes one message
    public void deleteMessage(int id) {
        // Removes the row with that id; an id with no row deletes nothing.
        database.delete(TABLE, WHERE_ID, new String[]{String.valueOf(id)});
    }

    // Deletes all messages
    public void deleteAllMessages() {
        // A null where clause matches every row, so all rows are removed while the table itself
        // stays.
        database.delete(TABLE, null, null);
    }

    /**
     * Only the message text changes; time, dates, repeat type and recipients keep their stored
     * values, and an unknown id updates no row.
     */
    public void updateMessage(String message, int id) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_MESSAGE, message);
        database.update(TABLE, contentValues, WHERE_ID, new String[]{String.valueOf(id)});
    }

    /**
     * Opens ScheduledAlerts.db in the app's database directory and builds its single table when
     * the file is first created.
     */
    private static class Helper extends SQLiteOpenHelper {
        private static final String DATABASE_NAME = "ScheduledAlerts.db";
        private static final int DATABASE_VERSION = 1;

        Helper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file is first created; AUTOINCREMENT on the id means the
            // ids of deleted rows are never reused.
            db.execSQL("CREATE TABLE " + TABLE + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COLUMN_TIME + " TEXT, " + COLUMN_REPEAT + " TEXT, " + COLUMN_END_DATE + " TEXT, "
                    + COLUMN_DATE + " TEXT, " + COLUMN_RECIPIENTS + " TEXT, " + COLUMN_MESSAGE + " TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // version 1 is the only version so far
        }
    }
}
