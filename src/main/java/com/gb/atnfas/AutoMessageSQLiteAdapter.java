/*
 * Stores auto-reply rules in a SQLite table and reads them back through a writable database handle
 * that open() creates. open() must run before any other method, because the helper and database
 * fields stay null until then. Insert and update join two contact lists into delimiter-terminated
 * strings and store them with the rule's text, timing and repeat fields. getAllMessages builds one
 * object_automsg per row by column position. deleteExpired parses date and time text from each row
 * and removes every row whose moment has already passed.
 */
package com.gb.atnfas;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.GregorianCalendar;

public class AutoMessageSQLiteAdapter {
  
  /**
   * Set by open(); any method called before open() fails with a NullPointerException on this field
   * or on database.
   */
  private AutoMessageSQLite helper;
  private SQLiteDatabase database;
  private Context context;
  
  /**
   * Only keeps the context; no database work happens until open().
   */
  public AutoMessageSQLiteAdapter(Context context){
    this.context = context;
  }
  public void close() {
    helper.close();
  }
  /**
   * Returns the new row id from SQLiteDatabase.insert, which is -1 when the insert fails.
   */
  public long insertMessage(String receivedText, String reply, String recipients, String delay, String pattern, int repeat, String startTime, String endTime, ArrayList customContacts, ArrayList invertedCustomContacts){
    ContentValues values = new ContentValues();
    String customJids = decodeString("").intern();
    String invertedCustomJids = decodeString("").intern();
    String delimiter = decodeString("").intern();
    // A null list keeps the initial value; an empty list leaves the loop unrun and gives the same
    // result.
    if(customContacts != null){
      StringBuilder sb = new StringBuilder();
      Object[] customContactArray = customContacts.toArray();
      // A delimiter follows every element, including the last: ["a","b"] with delimiter d gives
      // "a"+d+"b"+d. customJids is rebuilt on each pass, so it holds the full string after the
      // last one.
      for(int i = 0; i < customContactArray.length; i++){
        // Every element must be a String, or the cast throws ClassCastException.
        sb.append((String)customContactArray[i]);
        sb.append(delimiter);
        customJids = sb.toString();
        String s = (String)customContactArray[i];
        Log.e(decodeString("").intern(), s);
      }
    }
    if(invertedCustomContacts != null){
      StringBuilder invertedBuilder = new StringBuilder();
      Object[] invertedContactArray = invertedCustomContacts.toArray();
      for(int i = 0; i < invertedContactArray.length; i++){
        invertedBuilder.append((String)invertedContactArray[i]);
        invertedBuilder.append(delimiter);
        invertedCustomJids = invertedBuilder.toString();
        String s = (String)invertedContactArray[i];
        Log.e(decodeString("").intern(), s);
      }
    }
    values.put(decodeString("").intern(), receivedText);
    values.put(decodeString("").intern(), reply);
    values.put(decodeString("").intern(), recipients);
    values.put(decodeString("").intern(), delay);
    values.put(decodeString("").intern(), pattern);
    // repeat is stored as an integer and the other fields as text.
    values.put(decodeString("").intern(), repeat);
    values.put(decodeString("").intern(), startTime);
    values.put(decodeString("").intern(), endTime);
    values.put(decodeString("").intern(), customJids);
    values.put(decodeString("").intern(), invertedCustomJids);
    return database.insert(decodeString("").intern(), null, values);
  }
  /**
   * A null where clause makes delete remove every row, and the count of removed rows is returned.
   */
  public long deleteAll() {
    return database.delete(decodeString("").intern(), null, null);
  }
  /**
   * Builds the values exactly as insertMessage does, then returns how many rows the update
   * changed, which is 0 when no row matches.
   */
  public long updateMessage(String receivedText, String reply, String recipients, String delay, String pattern, int repeat, String startTime, String endTime, int id, ArrayList customContacts, ArrayList invertedCustomContacts){
    ContentValues values = new ContentValues();
    String customJids = decodeString("").intern();
    String invertedCustomJids = decodeString("").intern();
    String delimiter = decodeString("").intern();
    if(customContacts != null){
      StringBuilder sb = new StringBuilder();
      Object[] customContactArray = customContacts.toArray();
      for(int i = 0; i < customContactArray.length; i++){
        sb.append((String)customContactArray[i]);
        sb.append(delimiter);
        customJids = sb.toString();
        String s = (String)customContactArray[i];
        Log.e(decodeString("").intern(), s);
      }
    }
    if(invertedCustomContacts != null){
      StringBuilder invertedBuilder = new StringBuilder();
      Object[] invertedContactArray = invertedCustomContacts.toArray();
      for(int i = 0; i < invertedContactArray.length; i++){
        invertedBuilder.append((String)invertedContactArray[i]);
        invertedBuilder.append(delimiter);
        invertedCustomJids = invertedBuilder.toString();
        String s = (String)invertedContactArray[i];
        Log.e(decodeString("").intern(), s);
      }
    }
    values.put(decodeString("").intern(), receivedText);
    values.put(decodeString("").intern(), reply);
    values.put(decodeString("").intern(), recipients);
    values.put(decodeString("").intern(), delay);
    values.put(decodeString("").intern(), pattern);
    values.put(decodeString("").intern(), repeat);
    values.put(decodeString("").intern(), startTime);
    values.put(decodeString("").intern(), endTime);
    values.put(decodeString("").intern(), customJids);
    values.put(decodeString("").intern(), invertedCustomJids);
    // The id is appended as decimal text, so id 7 ends the clause with "7".
    String where = decodeString("").intern() + id;
    return database.update(decodeString("").intern(), values, where, null);
  }  
  /**
   * The constructor arguments follow the table's column order: 0 and 6 are ints, the rest are
   * strings. Any change to the column order must be mirrored here.
   */
  public ArrayList<object_automsg> getAllMessages() {
    Cursor cursor = database.query(decodeString("").intern(),
        null, null, null, null, null, null);
    ArrayList<object_automsg> messages = new ArrayList<object_automsg>();
    cursor.moveToFirst();
    // The loop is driven by getCount(), so an empty table gives an empty list without reading any
    // row.
    for(int i = 0; i < cursor.getCount(); i++){  
      messages.add(new object_automsg(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getInt(6), cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10)));
      cursor.moveToNext();
    }
    // The cursor is closed before returning; the objects keep their own copies of the column
    // values.
    cursor.close();
    return messages;
  }
  /**
   * Returns the number of rows deleted, which is 0 when no row has that id.
   */
  public long deleteMessage(int automsgId) {
    String where = decodeString("").intern() + automsgId;
    return database.delete(decodeString("").intern(), where, null);
  }
  /**
   * Works in two passes: it gathers expired ids while the cursor is open, then deletes them only
   * after the cursor is closed, so no row is removed while the query is still being read.
   */
  public void deleteExpired(){
    ArrayList<Integer> expiredIds = new ArrayList<Integer>();
    Cursor cursor = database.query(decodeString("").intern(),
        null, null, null, null, null, null);
    cursor.moveToFirst();
    GregorianCalendar now = new GregorianCalendar();
    for(int i = 0; i < cursor.getCount(); i++){
      // Column 4 holds the date as year, month and day, and column 5 holds the time as hour and
      // minute. A null value throws on split, and a missing part throws
      // ArrayIndexOutOfBoundsException.
      String yyyymmdd = cursor.getString(4);
      String hhmmss = cursor.getString(5);
      String[] date = yyyymmdd.split(decodeString("").intern());
      String[] time = hhmmss.split(decodeString("").intern());
      // The month is reduced by one because GregorianCalendar months start at zero, so a month
      // part of "1" becomes 0 (January). Seconds are not used, and non-numeric parts throw
      // NumberFormatException.
      GregorianCalendar expiry = new GregorianCalendar(Integer.parseInt(date[0].trim()), Integer.parseInt(date[1].trim())-1, Integer.parseInt(date[2].trim()), Integer.parseInt(time[0].trim()), Integer.parseInt(time[1].trim()));
      // The check is strict, so a row is deleted only once the current time is later than the
      // start of its minute.
      if(now.after(expiry)){
        int id = cursor.getInt(0);
        expiredIds.add(id);
      }
      cursor.moveToNext();
    }
    cursor.close();
    for(Integer id : expiredIds){
      deleteMessage(id);
    }
  }
  /**
   * Returns this so a caller can chain the call, as in new AutoMessageSQLiteAdapter(ctx).open().
   */
  public AutoMessageSQLiteAdapter open() throws SQLException {
    helper = new AutoMessageSQLite(context);
    database = helper.getWritableDatabase();
    return this;
  }
  public void updateStatus(int status, int id){
    ContentValues values = new ContentValues();
    values.put(decodeString("").intern(), status);
    // Unlike updateMessage, the id here is passed as a bound selection argument, and the number of
    // changed rows is discarded.
    String[] args = new String[]{ Integer.toString(id) };
    database.update(decodeString("").intern(), values, decodeString("").intern(), args);
  }
  // Decodes an obfuscated string literal.
  private static String decodeString(String string) {
    // Each character is XORed with one of three keys, chosen by its position mod 4, or inverted
    // bitwise at every fourth position. The char cast keeps only the low 16 bits.
    StringBuilder sb = new StringBuilder();
    char[] characters = string.toCharArray();        
    for (int i = 0; i < characters.length; i++) {
      switch(i % 4) {
        case 0: sb.append((char)(characters[i] ^ 0x534a6));
        continue;
        case 1: sb.append((char)(characters[i] ^ 0x59faf2a4));
        continue;
        case 2: sb.append((char)(characters[i] ^ 0x14a7a95f));
        continue;
        default: sb.append((char)(~characters[i]));
      }
    }
    return sb.toString();
  }
  // Decodes an obfuscated int literal byte by byte.
  private static int decodeInt(int paramInt) {
    // Splits the value into four bytes, XORs each with the constant's low byte, and reassembles
    // them in the same order.
    byte[] array = new byte[4];
    array[0] = (byte) (paramInt & 0xFF);
    array[1] = (byte) ((paramInt >> 8) & 0xFF);
    array[2] = (byte) ((paramInt >> 16) & 0xFF);
    array[3] = (byte) ((paramInt >> 24) & 0xFF);
    array[0] = (byte) (array[0] ^ (byte) (0x5367ee0 & 0xFF));
    array[1] = (byte) (array[1] ^ (byte) (0x5367ee0 & 0xFF));
    array[2] = (byte) (array[2] ^ (byte) (0x5367ee0 & 0xFF));
    array[3] = (byte) (array[3] ^ (byte) (0x5367ee0 & 0xFF));
    return (array[0] & 0xFF) | ((array[1] & 0xFF) << 8) |
    ((array[2] & 0xFF) << 16) | ((array[3] & 0xFF) << 24);
  }

}
