/*
 * Stores scheduled and unsent message entries in a local SQLite database and reads them back as
 * object_alert lists. Callers must call open() first, which creates the SQLite helper and the
 * writable database that every other method uses, and close() when finished. Add methods flatten
 * recipient lists into one separator-joined string per row. Update and delete methods select rows
 * by appending a request code to a where-clause prefix. resetSchedulerId also cancels the alarm
 * registered for each stored request code before running its clearing statements.
 */
package com.gb.atnfas.scheduler;

import X.ContactItem;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.gb.atnfas.AddMessage;
import com.gb.atnfas.CountDrawable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class SQLiteAdapter {
    private static final String TAG = SQLiteAdapter.class.getName();
    /**
     * Kept for creating the SQLite helper in open() and for cancelling alarms in resetSchedulerId.
     */
    private Context context;
    private SQLite sqLite;
    /**
     * Null until open() runs, so any query, insert or update called earlier throws a
     * NullPointerException.
     */
    private SQLiteDatabase sqLiteDatabase;

    SQLiteAdapter(Context c){
        context = c;
    }

    // Reverses the per-position XOR scrambling of an embedded string.
    private static String decodeString(String inputString){
        StringBuilder abc = new StringBuilder();
        char[] input = inputString.toCharArray();
        for(int cnt = 0;cnt<input.length;cnt++){
            // The position modulo 4 picks the operation: three positions XOR with a fixed key, and
            // the fourth takes the bitwise complement; the char cast keeps only the low 16 bits of
            // each result.
            switch (cnt%4){
                case 0: abc.append((char)(input[cnt]^0x62024));
                    break;
                case 1: abc.append((char)(input[cnt]^0x5b77785f));
                    break;
                case 2: abc.append((char)(input[cnt]^0x424ea0c1));
                    break;
                default: abc.append((char)~input[cnt]);
                    break;
            }
        }
        return abc.toString();
    }

    // XOR-scrambles each byte of the value.
    private static int scrambleInt(int i){
        int[] x = new int[4];
        x[3] = (i >> 24)&0xFF;
        x[2] = (i >> 16)&0xFF;
        x[1] = (i >> 8)&0xFF;
        x[0] = i&0xFF;

        // Each part is masked back to 8 bits when reassembled, so only the low byte of the key
        // changes the output.
        for( int y = 0; y < x.length; y++){
            x[y] = x[y]^0x4dd3e834;
        }

        return (x[0]&0xFF) |
                ((x[1]&0xFF)<<8) |
                ((x[2]&0xFF)<<16) |
                ((x[3]&0xFF)<<24);
    }

    private int unsentSchedulerCount(){
        int count = 0;
        // Counts every row of the table with no selection; a null cursor yields 0, and the cursor
        // is closed after counting.
        Cursor cursor = sqLiteDatabase.query(decodeString("").intern(),
                null, null, null,
                null, null, null);
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        return count;
    }

    /**
     * Returns the new row id from SQLiteDatabase.insert, which is -1 if the insert fails.
     */
    public long addMessage(AddMessage addMessage, ArrayList<ContactItem> sendToList, String recipients, String people, String details, String date, String clock){
        ContentValues contentValues = new ContentValues();


        StringBuilder str = new StringBuilder();
        // The recipient string is built only when isFeature is set; otherwise an empty string is
        // stored.
        if(addMessage.isFeature){
            for (int iterator = 0; iterator < sendToList.size(); iterator++) {
                // The separator follows every entry, including the last, so two contacts give
                // "a<sep>b<sep>".
                str.append(sendToList.get(iterator).jid.getRawString()).append(decodeString("").intern());
                String raw = sendToList.get(iterator).jid.getRawString();
                Log.e(decodeString("").intern(), raw);
            }
        }
        String numbersString = str.toString();

        contentValues.put(decodeString("").intern(), numbersString);
        contentValues.put(decodeString("").intern(), recipients);
        contentValues.put(decodeString("").intern(), people);
        contentValues.put(decodeString("").intern(), details);
        contentValues.put(decodeString("").intern(), date);
        contentValues.put(decodeString("").intern(), clock);

        long id = sqLiteDatabase.insert(decodeString("").intern(), null, contentValues);
        return id;
    }

    /**
     * The recipient list comes from contactItems when isFeature is set, and from numbers
     * otherwise.
     */
    void addMessage(boolean isFeature, ArrayList numbers, ArrayList<ContactItem> contactItems, String textMessage, String date, String clock, String frequencyType, String packageName, int requestCode) {
        ContentValues contentValues = new ContentValues();

        StringBuilder jids = new StringBuilder();
        String separator = decodeString("").intern();
        if (isFeature){
            for (int i = 0; i < contactItems.size(); i++) {
                jids.append(contactItems.get(i).jid.getRawString()).append(separator);
            }
        } else {
            for (Object number : numbers.toArray()) {
                // Every element of numbers must be a String, or the cast throws
                // ClassCastException.
                jids.append((String) number).append(separator);
            }
        }
        String numbersString = jids.toString();
        contentValues.put(decodeString("").intern(), numbersString);
        // The same joined string is written to a second column, so both columns hold identical
        // recipient text.
        String phoneNosString = jids.toString();
        contentValues.put(decodeString("").intern(), phoneNosString);
        contentValues.put(decodeString("").intern(), textMessage);
        contentValues.put(decodeString("").intern(), date);
        contentValues.put(decodeString("").intern(), clock);
        contentValues.put(decodeString("").intern(), frequencyType);
        contentValues.put(decodeString("").intern(), packageName);
        // Stored as an integer; listScheduler reads it back from column 8 and resetSchedulerId
        // uses that value to cancel alarms.
        contentValues.put(decodeString("").intern(), requestCode);


        sqLiteDatabase.insert(decodeString("").intern(), null, contentValues);
    }

    /**
     * Copies every field of the alert into a new row, with the request code stored as an Integer.
     */
    void addUnsentMessage(object_alert object_alert){
        ContentValues contentValues = new ContentValues();

        String names = object_alert.getReceipt_name();
        contentValues.put(decodeString("").intern(), names);

        String numbers = object_alert.getReceipt_number();
        contentValues.put(decodeString("").intern(), numbers);

        String text = object_alert.getText_message();
        contentValues.put(decodeString("").intern(), text);

        String date = object_alert.getDate();
        contentValues.put(decodeString("").intern(), date);

        String clock = object_alert.getClock();
        contentValues.put(decodeString("").intern(), clock);

        String frequency = object_alert.getFrequency_type();
        contentValues.put(decodeString("").intern(), frequency);

        String packageName = object_alert.getPackage_name();
        contentValues.put(decodeString("").intern(), packageName);

        Integer request_code = object_alert.getRequest_code();
        contentValues.put(decodeString("").intern(), request_code);

        sqLiteDatabase.insert(decodeString("").intern(), null, contentValues);
    }

    public void close(){
        sqLite.close();
    }

    /**
     * Runs two SQL statements in order; both must succeed, because an SQLException from the first
     * skips the second.
     */
    void deleteAllUnsentMessages(){
        sqLiteDatabase.execSQL(decodeString("").intern());
        sqLiteDatabase.execSQL(decodeString("").intern());
    }

    void deleteScheduler_message(int request_code,boolean isDelete){
        if (isDelete){
            // The request code is appended to the where-clause text instead of being bound, so
            // whereArgs is null.
            sqLiteDatabase.delete(decodeString("").intern(), decodeString("").intern() + request_code, null);
        } else {
            sqLiteDatabase.delete(decodeString("").intern(), decodeString("").intern() + request_code, null);
        }
    }

    /**
     * Reads columns by position: column 0 as int, columns 1 to 7 as strings and column 8 as int,
     * so the table must keep that column order. On an empty table getCount is 0 and the loop never
     * runs.
     */
    ArrayList<object_alert> listScheduler(){
        Cursor cursor = sqLiteDatabase.query(decodeString("").intern(), null, null, null, null, null, null);
        ArrayList<object_alert> arrayList = new ArrayList<object_alert>();
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            arrayList.add(new object_alert(cursor.getInt(0),cursor.getString(1),cursor.getString(2),cursor.getString(3),cursor.getString(4),cursor.getString(5),
                    cursor.getString(6),cursor.getString(7),cursor.getInt(8)));
            cursor.moveToNext();
        }
        cursor.close();
        return arrayList;
    }

    /**
     * Uses the same positional mapping as listScheduler, so the table it reads needs the same
     * nine-column layout.
     */
    ArrayList<object_alert> listUnsentScheduler(){
        Cursor cursor = sqLiteDatabase.query(decodeString("").intern(), null, null, null, null, null, null);
        ArrayList<object_alert> arrayList = new ArrayList<object_alert>();
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            arrayList.add(new object_alert(cursor.getInt(0),cursor.getString(1),cursor.getString(2),cursor.getString(3),cursor.getString(4),cursor.getString(5),
                    cursor.getString(6),cursor.getString(7),cursor.getInt(8)));
            cursor.moveToNext();
        }
        cursor.close();
        return arrayList;
    }

    /**
     * Returns this so the call can be chained right after the constructor.
     */
    public SQLiteAdapter open() throws SQLException {
        sqLite = new SQLite(context);
        sqLiteDatabase = sqLite.getWritableDatabase();
        return this;
    }

    void resetSchedulerId() {
        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.query(decodeString("").intern(), null, null, null, null, null, null);
            // Each row's request code from column 8 cancels its pending alarm; any exception is
            // printed and swallowed, and the cursor is closed in finally.
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                int requestCode = cursor.getInt(8);
                AddScheduleMessage.cancelScheduleAlarm(context, requestCode);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if(cursor != null)
                cursor.close();
        }
        // These statements run even if cancelling failed, so rows can be cleared while some alarms
        // stay registered.
        sqLiteDatabase.execSQL(decodeString("").intern());
        sqLiteDatabase.execSQL(decodeString("").intern());
    }

    void setBadgeCount(CountDrawable badge) {
        int unsentCount = unsentSchedulerCount();
        // A positive count is shown as its decimal text; zero falls back to a fixed string.
        if (unsentCount > 0) {
            String countStr = String.valueOf(unsentCount);
            badge.setCount(countStr);
        } else badge.setCount(decodeString("").intern());
    }

    /**
     * date must hold year, month and day as numeric strings at indexes 0 to 2; a non-numeric entry
     * throws NumberFormatException.
     */
    void updateScheduledDate(object_alert object_alert, String[] date) {
        ContentValues contentValues = new ContentValues();
        int year = Integer.parseInt(date[0]);
        // Adds one to the month; for example, a month of 12 becomes 13 and rolls over to month 1
        // of the next year.
        int month = Integer.parseInt(date[1]) + 1;
        int day = Integer.parseInt(date[2]);
        if (month == 13) {
            year++;
            month = 1;
        }
        // GregorianCalendar counts months from 0, hence month - 1; a day of 31 moved into a 30-day
        // month becomes 30.
        day = Math.min(day, new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH));
        String yearText = String.valueOf(year);
        String monthText = String.valueOf(month);
        String dayText = String.valueOf(day);
        String separator = decodeString("").intern();
        // Parts are joined without zero padding, so month 3 is written as "3".
        String dateString = yearText.concat(separator).concat(monthText).concat(separator).concat(dayText);
        contentValues.put(decodeString("").intern(), dateString);
        // Updates only rows whose request code matches the alert's request code.
        sqLiteDatabase.update(decodeString("").intern(), contentValues, decodeString("").intern()
                + object_alert.getRequest_code(), null);
    }

    /**
     * Replaces one text column on every row that matches requestCode, leaving the other columns
     * unchanged.
     */
    void updateText(String details, int requestCode) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(decodeString("").intern(), details);
        sqLiteDatabase.update(decodeString("").intern(), contentValues, decodeString("").intern() + requestCode, null);
    }
}
