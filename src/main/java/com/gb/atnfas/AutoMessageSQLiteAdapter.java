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
  
  private AutoMessageSQLite helper;
  private SQLiteDatabase database;
  private Context context;
  
  public AutoMessageSQLiteAdapter(Context context){
    this.context = context;
  }
  public void close() {
    helper.close();
  }
  public long insertMessage(String ContactName, String PhoneNumber, String Message, String Title, String Date, int Repeat, String Time, String Condition, ArrayList CustomContacts, ArrayList InvertedCustomContacts){
    ContentValues values = new ContentValues();
    String cContact = decodeString("").intern();
    String iCContact = decodeString("").intern();
    String delimiter = decodeString("").intern();
    if(CustomContacts != null){
      StringBuilder sb = new StringBuilder();
      Object[] oContact = CustomContacts.toArray();
      for(int i = 0; i < oContact.length; i++){
        sb.append((String)oContact[i]);
        sb.append(delimiter);
        cContact = sb.toString();
        String s = (String)oContact[i];
        Log.e(decodeString("").intern(), s);
      }
    }
    if(InvertedCustomContacts != null){
      StringBuilder sb1 = new StringBuilder();
      Object[] oContact1 = InvertedCustomContacts.toArray();
      for(int i = 0; i < oContact1.length; i++){
        sb1.append((String)oContact1[i]);
        sb1.append(delimiter);
        iCContact = sb1.toString();
        String s = (String)oContact1[i];
        Log.e(decodeString("").intern(), s);
      }
    }
    values.put(decodeString("").intern(), ContactName);
    values.put(decodeString("").intern(), PhoneNumber);
    values.put(decodeString("").intern(), Message);
    values.put(decodeString("").intern(), Title);
    values.put(decodeString("").intern(), Date);
    values.put(decodeString("").intern(), Repeat);
    values.put(decodeString("").intern(), Time);
    values.put(decodeString("").intern(), Condition);
    values.put(decodeString("").intern(), cContact);
    values.put(decodeString("").intern(), iCContact);
    return database.insert(decodeString("").intern(), null, values);
  }
  public long deleteAll() {
    return database.delete(decodeString("").intern(), null, null);
  }
  public long updateMessage(String ContactName, String PhoneNumber, String Message, String Title, String Date, int Repeat, String Time, String Condition, int id, ArrayList CustomContacts, ArrayList InvertedCustomContacts){
    ContentValues values = new ContentValues();
    String cContact = decodeString("").intern();
    String iCContact = decodeString("").intern();
    String delimiter = decodeString("").intern();
    if(CustomContacts != null){
      StringBuilder sb = new StringBuilder();
      Object[] oContact = CustomContacts.toArray();
      for(int i = 0; i < oContact.length; i++){
        sb.append((String)oContact[i]);
        sb.append(delimiter);
        cContact = sb.toString();
        String s = (String)oContact[i];
        Log.e(decodeString("").intern(), s);
      }
    }
    if(InvertedCustomContacts != null){
      StringBuilder sb1 = new StringBuilder();
      Object[] oContact1 = InvertedCustomContacts.toArray();
      for(int i = 0; i < oContact1.length; i++){
        sb1.append((String)oContact1[i]);
        sb1.append(delimiter);
        iCContact = sb1.toString();
        String s = (String)oContact1[i];
        Log.e(decodeString("").intern(), s);
      }
    }
    values.put(decodeString("").intern(), ContactName);
    values.put(decodeString("").intern(), PhoneNumber);
    values.put(decodeString("").intern(), Message);
    values.put(decodeString("").intern(), Title);
    values.put(decodeString("").intern(), Date);
    values.put(decodeString("").intern(), Repeat);
    values.put(decodeString("").intern(), Time);
    values.put(decodeString("").intern(), Condition);
    values.put(decodeString("").intern(), cContact);
    values.put(decodeString("").intern(), iCContact);
    String where = decodeString("").intern() + id;
    return database.update(decodeString("").intern(), values, where, null);
  }  
  public ArrayList<object_automsg> getAllMessages() {
    Cursor cursor = database.query(decodeString("").intern(),
        null, null, null, null, null, null);
    ArrayList<object_automsg> OAM = new ArrayList<object_automsg>();
    cursor.moveToFirst();
    for(int i = 0; i < cursor.getCount(); i++){  
      OAM.add(new object_automsg(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getInt(6), cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10)));
      cursor.moveToNext();
    }
    cursor.close();
    return OAM;
  }
  public long deleteMessage(int automsgId) {
    String where = decodeString("").intern() + automsgId;
    return database.delete(decodeString("").intern(), where, null);
  }
  public void deleteExpired(){
    ArrayList<Integer> alId = new ArrayList<Integer>();
    Cursor cursor = database.query(decodeString("").intern(),
        null, null, null, null, null, null);
    cursor.moveToFirst();
    GregorianCalendar gc = new GregorianCalendar();
    for(int i = 0; i < cursor.getCount(); i++){
      String yyyymmdd = cursor.getString(4);
      String hhmmss = cursor.getString(5);
      String[] date = yyyymmdd.toString().split(decodeString("").intern());
      String[] time = hhmmss.toString().split(decodeString("").intern());
      GregorianCalendar e = new GregorianCalendar(Integer.parseInt(date[0].trim()), Integer.parseInt(date[1].trim())-1, Integer.parseInt(date[2].trim()), Integer.parseInt(time[0].trim()), Integer.parseInt(time[1].trim()));
      if(gc.after(e)){
        int id = cursor.getInt(0);
        alId.add(id);
      }
      cursor.moveToNext();
    }
    cursor.close();
    for(Integer id : alId){
      deleteMessage(id);
    }
  }
  public AutoMessageSQLiteAdapter open() throws SQLException {
    helper = new AutoMessageSQLite(context);
    database = helper.getWritableDatabase();
    return this;
  }
  public void updateStatus(int status, int id){
    ContentValues cv = new ContentValues();
    cv.put(decodeString("").intern(), status);
    String[] args = new String[]{ Integer.toString(id) };
    database.update(decodeString("").intern(), cv, decodeString("").intern(), args);
  }
  // Decodes an obfuscated string literal.
  private static String decodeString(String string) {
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
