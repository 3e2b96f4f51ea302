/*
 * Runs a send for a GroupList screen off the UI thread. onPreExecute shows a progress dialog on
 * that screen, doInBackground passes the message and the first argument list to GroupList.sendMsg,
 * and onPostExecute dismisses the dialog and shows a toast. The screen is held only through a
 * WeakReference, so the task does not keep it alive. progressDialog is created in onPreExecute,
 * which AsyncTask always runs before onPostExecute reads it.
 */
package com.gb.atnfas.MsgToGroups;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.gb.atnfas.GB;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MsgSenderTask extends AsyncTask<ArrayList<Object>, Integer, Void>  {
	WeakReference<GroupList> groupList;
	SQLiteAdapter sqLiteAdapter;
	ProgressDialog progressDialog;
	String msg;
	
	public MsgSenderTask(GroupList groupList,String msg,SQLiteAdapter sqLiteAdapter) {
		this.msg =msg;
		this.groupList = new WeakReference<GroupList>(groupList);
		this.sqLiteAdapter =sqLiteAdapter; 
	}

	// Unmasks each byte of an obfuscated int
	private static int decodeTaskInt(int value) {
		// Same byte-wise XOR unmasking as the other helpers, with this class's constant.
		int[] bytes = new int[4];
		bytes[3] = value >> 24 & 0xff;
		bytes[2] = value >> 16 & 0xff;
		bytes[1] = value >> 8 & 0xff;
		bytes[0] = value & 0xff;
		for (int index = 0; index < bytes.length; index++) {
			bytes[index] ^= 0x1aba0376;
		}
		return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
	}

	// Decodes an obfuscated string, using a different key for each position modulo 4
	private static String decodeTaskString(String text) {
		StringBuilder builder = new StringBuilder();
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			// Picks the key by index modulo 4; every fourth character is bit-inverted instead.
			switch (i % 4) {
			case 0:
				builder.append((char) (chars[i] ^ 0x2bcc2));
				break;
			case 1:
				builder.append((char) (chars[i] ^ 0x56bf32db));
				break;
			case 2:
				builder.append((char) (chars[i] ^ 0xaf62a4ca));
				break;
			default:
				builder.append((char) ~chars[i]);
				break;
			}
		}
		return builder.toString();
	}

	 @Override
     protected Void doInBackground(ArrayList<Object>... params) {
		// Only params[0] is used, so any further lists passed to execute are ignored. This runs on
		// a worker thread.
		groupList.get().sendMsg(msg,params[0]);
		 return null;
	 }
	 
	 @Override
	 protected void onPostExecute(Void result) {
		 super.onPostExecute(result);
		 GroupList screen = groupList.get();
		 // Skips all UI work when the screen has been collected or already destroyed.
		 if(screen == null || screen.isDestroyed()) return;
		 if(progressDialog.isShowing()) progressDialog.dismiss();
		 Toast.makeText(
					screen,
					 GB.getString(screen,GB.getID(decodeTaskString("").intern(),decodeTaskString("").intern(),screen)), Toast.LENGTH_SHORT).show();
	
	}
	 @Override
	 protected void onPreExecute() {

		 progressDialog = new ProgressDialog(groupList.get());
		 // Not cancelable, so the dialog stays up until onPostExecute dismisses it.
		 progressDialog.setCancelable(false);
		 progressDialog.setTitle(decodeTaskString("").intern());
		 progressDialog.show();
		 super.onPreExecute();
		 
	 }
	
}
