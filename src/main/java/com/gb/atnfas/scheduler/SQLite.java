/*
 * Opens the scheduler's SQLite database through SQLiteOpenHelper, building the file name and each
 * SQL statement at run time with decodeString. A fresh database runs two statements; an upgrade to
 * version 2 runs four.
 */
package com.gb.atnfas.scheduler;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLite extends SQLiteOpenHelper{
	static final String schedulerTable = "";

	
	static final String unsentSchedulerTable = "";
	
	//Database
	private static final String DATABASE_NAME = "";	
	/**
	 * Android calls onUpgrade when the stored version is lower than this.
	 */
	private static final int DATABASE_VERSION = 2;
	
	SQLite(Context context){
		super(context, decodeString("").intern(), null, DATABASE_VERSION);
	}
	
	// XORs each byte of the code with the low byte of the key
	private static int packInt(int code){
		int zipOn = 0x1458BE00;
		int[] out = new int[4];
		out[3] = (code>>24) & 0xFF;
		out[2] = (code>>16) & 0xFF;
		out[1] = (code>>8) & 0xFF;
		out[0] = code & 0xFF;
		for(int i = 0; i < out.length; i++) out[i] = out[i] ^ zipOn;
		// Rebuilds the int with out[0] as its lowest byte, matching the split above; each 0xFF
		// mask drops the upper key bits the XOR added.
		return (out[0]&0xFF) | (((out[1])&0xFF) << 8) | (((out[2])&0xFF) << 16) | (((out[3])&0xFF) << 24);
	}
	
	// decodes an obfuscated string literal, cycling through four per-character transforms
	private static String decodeString(String in){
		StringBuilder sb = new StringBuilder();
		char[] stringDecode = in.toCharArray();
		
		for(int i = 0; i < stringDecode.length; i++){
			// Position modulo 4 picks the transform, so index 5 uses the second mask; the char
			// cast keeps only each mask's low 16 bits.
			switch(i%4){
				case 0: sb.append((char) (stringDecode[i] ^ 0x3132b)); break;
				case 1: sb.append((char) (stringDecode[i] ^ 0x580dca86)); break;
				case 2: sb.append((char) (stringDecode[i] ^ 0xe75c6a0a)); break;
				default: sb.append((char) (~stringDecode[i]));
			}
			
		}
		return sb.toString();
	}
	
	@Override
	public void onCreate(SQLiteDatabase db){
		db.execSQL(decodeString("").intern());
		db.execSQL(decodeString("").intern());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if(newVersion > oldVersion){
			// A newVersion other than 2 matches no case and changes nothing.
			switch(newVersion){
				case 2:
					db.execSQL(decodeString("").intern());
					db.execSQL(decodeString("").intern());
					db.execSQL(decodeString("").intern());
					db.execSQL(decodeString("").intern());
					
					break;
			}
		}
		
	}

}
