/*
 * Creates and versions a local SQLite database through SQLiteOpenHelper. The constructor gives the
 * database name and schema version 1. onCreate runs two SQL statements on first creation, and
 * onUpgrade runs two statements only when the target version is 1.
 */
package com.gb.atnfas.MsgToGroups;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLite extends SQLiteOpenHelper {



	private static final String DATABASE_NAME = "DBGroupMsg.db";
	/**
	 * Passed to SQLiteOpenHelper. Raising it makes the helper call onUpgrade with the old and new
	 * numbers on the next open.
	 */
	private static final int DATABASE_VERSION = 1;

	// Creating table query
	private static final String CREATE_GROUP_MSG_TABLE_SQL = "CREATE TABLE GroupMsg " +
			"(_id  INTEGER PRIMARY KEY AUTOINCREMENT, receipt TEXT, text_message TEXT)";

	/**
	 * Table with an autoincrement _id and one text_message column; unlike GroupMsg, it has no
	 * receipt column.
	 */
	private static final String CREATE_EDIT_MESSAGE_GROUPS_TABLE_SQL = "CREATE TABLE EditMessageGroups " +
			"(_id  INTEGER PRIMARY KEY AUTOINCREMENT, text_message TEXT)";


	public SQLite(Context context) {
		// The helper opens the database lazily, so onCreate or onUpgrade runs on the first
		// getWritableDatabase or getReadableDatabase call, not here.
		super(context, decodeSqlString("").intern(), null, DATABASE_VERSION);
	}

	// Unmasks each byte of an obfuscated int
	private static int decodeSqlInt(int value) {
		// Splits value into four bytes, XORs each with one constant and repacks them in the same
		// order.
		int[] bytes = new int[4];
		bytes[3] = value >> 24 & 0xff;
		bytes[2] = value >> 16 & 0xff;
		bytes[1] = value >> 8 & 0xff;
		bytes[0] = value & 0xff;
		for (int index = 0; index < bytes.length; index++) {
			bytes[index] ^= 0x4dab16b9;
		}
		return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
	}

	// Decodes an obfuscated string, using a different key for each position modulo 4
	private static String decodeSqlString(String text) {
		StringBuilder builder = new StringBuilder();
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			// The key is chosen by index modulo 4, and indexes 3, 7 and so on are bit-inverted.
			switch (i % 4) {
			case 0:
				builder.append((char) (chars[i] ^ 0x32948));
				break;
			case 1:
				builder.append((char) (chars[i] ^ 0x58107677));
				break;
			case 2:
				builder.append((char) (chars[i] ^ 0xeaa7aa0c));
				break;
			default:
				builder.append((char) ~chars[i]);
				break;
			}
		}
		return builder.toString();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// SQLiteOpenHelper runs this inside a transaction. If either statement throws, neither is
		// kept, and creation is tried again on the next open.
		db.execSQL(decodeSqlString("").intern());
				db.execSQL(decodeSqlString("").intern());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Сюда поместите код, выполняющий
		// необходимые изменения базы данных 
		// для обновления с версии oldVersion
		// до версии newVersion

			if (newVersion > oldVersion) {
                // Statements run only when the target version is 1, and DATABASE_VERSION is fixed
                // at 1.
                if(newVersion==1)
                {
                    db.execSQL(decodeSqlString("").intern());
                    db.execSQL(decodeSqlString("").intern());

                }
			}

		}
}
