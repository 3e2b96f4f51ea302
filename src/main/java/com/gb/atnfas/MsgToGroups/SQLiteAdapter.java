/*
 * Wraps a writable SQLite database behind insert, update, delete and query helpers for stored
 * messages addressed to lists of recipient ids. Call open before any data method, since open
 * creates the helper and the database handle that every other method uses; close releases the
 * helper afterward. Recipient lists are joined into one string column with a separator between
 * entries. Expired rows are found by parsing stored date and time columns into calendars, and are
 * then deleted one id at a time.
 */
package com.gb.atnfas.MsgToGroups;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.GregorianCalendar;

//Database functions

public class SQLiteAdapter {
    public SQLiteAdapter(Context c) {
        context = c;
    }

    /**
     * Must run before any insert, update, delete or query here, because until then database is
     * null. It returns this so a caller can chain open() on a new adapter.
     */
    public SQLiteAdapter open() throws SQLException {
        sqLite = new SQLite(context);
        database = sqLite.getWritableDatabase();
        return this;
    }

    /**
     * Closes through the helper made by open, so calling it before open throws on the null sqLite
     * field.
     */
    public void close() {
        sqLite.close();
    }

    public long createText(String title) {
        ContentValues contentValues = new ContentValues();

        contentValues.put(decodeString("").intern(), title);

        return database.insert(decodeString("").intern(), null, contentValues);
    }

    /**
     * Each element of jids is cast to String, so a non-String entry throws ClassCastException. The
     * result is the new row id from insert, or -1, which SQLiteDatabase reports on failure.
     */
    public long addMessage(ArrayList<Object> jids, String message) {

        ContentValues contentValues = new ContentValues();
        StringBuilder sb = new StringBuilder();
        Object[] jidArray = jids.toArray();
        for (int i = 0; i < jidArray.length; i++) {
            sb.append((String) jidArray[i]);
            // The separator goes only between entries, so three ids give id1, sep, id2, sep, id3
            // with no trailing separator; an empty list stores an empty string.
            if ((i + 1) < jidArray.length) {
                sb.append(decodeString("").intern());
            }
            Log.e(decodeString("").intern(), (String) jidArray[i]);
        }
        String phones = sb.toString();
        contentValues.put(decodeString("").intern(), phones);
        contentValues.put(decodeString("").intern(), message);
        return database.insert(decodeString("").intern(), null, contentValues);
    }

    /**
     * Rewrites the text and joined recipient columns of the row matched by _id, which is appended
     * straight onto the where clause, and returns the number of rows changed, 0 if none matched.
     */
    public int updateText(String text, ArrayList<Object> jids, int _id) {
        StringBuilder sb = new StringBuilder();
        Object[] jidArray = jids.toArray();
        for (int i = 0; i < jidArray.length; i++) {
            sb.append((String) jidArray[i]);
            if ((i + 1) < jidArray.length) {
                sb.append(decodeString("").intern());
            }
            Log.e(decodeString("").intern(), (String) jidArray[i]);
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put(decodeString("").intern(), text);
        contentValues.put(decodeString("").intern(), sb.toString());

        return database.update(decodeString("").intern(), contentValues, decodeString("").intern() + _id, null);
    }

    /**
     * The id is concatenated onto the where clause, and the count of deleted rows is returned
     * widened to long.
     */
    public long deleteGroupMsg_message(int _id) {

        return database.delete(decodeString("").intern(), decodeString("").intern() + _id, null);
    }

    /**
     * Expired ids are collected first and deleted only after the cursor is closed, so no delete
     * runs while the query cursor is still open over the table.
     */
    public void deleteGroupMsg_messages() {
        ArrayList<Integer> list = new ArrayList<>();
        Cursor cursor = database.query(decodeString("").intern(), null, null, null, null, null,
                null);
        cursor.moveToFirst();

        GregorianCalendar now = new GregorianCalendar();
        for (int i = 0; i < cursor.getCount(); i++) {

            // Columns 4 and 5 hold date and time text, which must split into at least three and
            // two numeric parts; a missing part or a non-number throws and stops the whole sweep.
            String date = cursor.getString(4);
            String time = cursor.getString(5);
            String[] mDate = date.split(decodeString("").intern());
            String[] mTime = time.split(decodeString("").intern());
            // Date parts are read as year, month and day, and the month is reduced by one because
            // GregorianCalendar months start at 0, so a stored 3 becomes index 2, March; seconds
            // are left at zero.
            GregorianCalendar expiry = new GregorianCalendar(Integer.parseInt(mDate[0].trim()), Integer.parseInt(mDate[1].trim()) - 1, Integer.parseInt(mDate[2].trim()), Integer.parseInt(mTime[0].trim()), Integer.parseInt(mTime[1].trim()));
            // A row counts as expired only when the current moment is strictly after its
            // minute-precision expiry.
            if (now.after(expiry)) {
                list.add(cursor.getInt(0));
            }
            cursor.moveToNext();
        }
        cursor.close();
        for (Integer id : list) {
            deleteGroupMsg_message(id);
        }
    }

    /**
     * Builds one object_alert per row from column 0 as an int and columns 1 and 2 as strings, in
     * query order; an empty table gives an empty list.
     */
    public ArrayList<object_alert> listGroupMsg() {
        Cursor cursor = database.query(decodeString("").intern(), null, null, null, null, null,
                null);
        ArrayList<object_alert> alerts = new ArrayList<>();
        cursor.moveToFirst();

        for (int i = 0; i < cursor.getCount(); i++) {

            alerts.add(new object_alert(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));

            cursor.moveToNext();
        }
        cursor.close();
        return alerts;
    }

    // Decodes an obfuscated string literal
    private static String decodeString(String n) {
        // Each char is XORed with one of four keys chosen by its index modulo 4 and cast back to a
        // 16-bit char, so only the low 16 bits of each key matter and the output has the input's
        // length.
        StringBuilder sb = new StringBuilder();
        char[] charArray = n.toCharArray();
        int i;

        for (i = 0; i < charArray.length; i++) {
            switch (i % 4) {
                case 0:
                    sb.append((char) (charArray[i] ^ 0x468d3));
                    break;
                case 1:
                    sb.append((char) (charArray[i] ^ 0x5881c4e9));
                    break;
                case 2:
                    sb.append((char) (charArray[i] ^ 0xbac86277));
                    break;
                default:
                    sb.append((char) ((charArray[i] ^ 0xFFFFFFFF)));
                    break;
            }
        } //end for-loop

        return sb.toString();
    }

    /**
     * Because each byte slot is masked with 0xFF after the XOR, only the key's low byte has any
     * effect, and every byte of n is flipped by that same 8-bit value in its original position.
     */
    private static int decodeInt(int n) {
        int[] obscured = new int[4]; //int is 32 bits, sep into 4 blocks of 8 bits
        int outInt;
        int i;

        //grab each byte in proper software Endian (little endian)
        obscured[3] = (n >> 24) & 0xFF;  //AND with 11111111 to zero out sign-extension
        obscured[2] = (n >> 16) & 0xFF;
        obscured[1] = (n >> 8) & 0xFF;
        obscured[0] = (n) & 0xFF;

        for (i = 0; i < obscured.length; i++) { //XOR against key
            obscured[i] ^= 0x76ca5759;
        }

        outInt = (obscured[0] & 0xFF) | //make sure only the lower 8 bits in mask
                ((obscured[1] & 0xFF) << 8) |
                ((obscured[2] & 0xFF) << 16) |
                ((obscured[3] & 0xFF) << 24);
        return outInt;
    } //end decodeInt method

    private Context context = null;
    /**
     * Both of these fields stay null until open runs, and every data method dereferences database.
     */
    private SQLiteDatabase database = null;
    private SQLite sqLite = null;
}
