/*
 * Copies a file or a whole directory tree from a source to a target on a background thread, with a
 * horizontal progress bar that counts copied files. onPreExecute counts the regular files into max
 * and shows the dialog. doInBackground runs copyDirectory, which publishes the running file count
 * after each file, and onProgressUpdate moves the bar. onPostExecute closes the dialog and picks a
 * toast from the done flag. If setup fails, the task is cancelled and onCancelled shows its own
 * toast instead.
 */
package com.gb.atnfas;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public class GBAsyncTask extends AsyncTask<File, Integer, Integer>  {

	ProgressDialog dialog;
	File sourceLocation;
	/**
	 * Count of files copied so far; only regular files add to it, in step with max.
	 */
	int progress = 0;
	/**
	 * Set true only when copyDirectory returns without an IOException; it is written on the
	 * background thread and read in onPostExecute.
	 */
	boolean done = false;
	File targetLocation;
	boolean isBackup = false;
	/**
	 * Total of regular files under sourceLocation, filled by countFiles and used as the dialog's
	 * maximum.
	 */
	int max = 0;
	String title;
	String message;
	Context ctx;
	String text;

	public GBAsyncTask(Context ctx, boolean isBackup, File source, File target)   {
		this.ctx = ctx;
		this.isBackup = isBackup;

		// isBackup chooses which pair of strings, passed through GB.getString, becomes the
		// dialog's message and title; onPostExecute reads the flag again.
		if (isBackup) {
			this.message = GB.getString(decodeString("").intern(), ctx);
			this.title = GB.getString(decodeString("").intern(), ctx);
		} else {
			this.message = GB.getString(decodeString("").intern(), ctx);
			this.title = GB.getString(decodeString("").intern(), ctx);
		}

		dialog = new ProgressDialog(ctx);
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

		// The user cannot dismiss the dialog while the copy runs, so it closes only from
		// onPostExecute or onCancelled.
		dialog.setCancelable(false);
		
		dialog.setTitle(title);
		dialog.setMessage(message);
		
		sourceLocation = source;
		targetLocation = target;

	}

	// Byte-wise XOR mask of an int.
	private static int decodeInt(int i) {
		int[] is = new int[4];
		is[3] = i >> 24 & 0xff;
		is[2] = i >> 16 & 0xff;
		is[1] = i >> 8 & 0xff;
		is[0] = i & 0xff;
		for (int i1 = 0; i1 < is.length; i1++) {
			is[i1] ^= 0x8d0cd04f;
		}
		return is[0] & 0xff | (is[1] & 0xff) << 8 | (is[2] & 0xff) << 16 | (is[3] & 0xff) << 24;
	}

	// Decodes an obfuscated string literal.
	private static String decodeString(String s) {
		StringBuilder builder = new StringBuilder();
		char[] cs = s.toCharArray();
		for (int i = 0; i < cs.length; i++) {
			// A character is XORed with one of three keys chosen by its index mod 4, and every
			// fourth character is bit-inverted; the cast to char keeps only the low 16 bits of
			// each XOR.
			switch (i % 4) {
				case 0:
					{
						builder.append((char) (cs[i] ^ 0x539c4));
						break;
					}
				case 1:
					{
						builder.append((char) (cs[i] ^ 0x59fb7265));
						break;
					}
				case 2:
					{
						builder.append((char) (cs[i] ^ 0x14dccd8c));
						break;
					}
				default:
					{
						builder.append((char) ~cs[i]);
						break;
					}
			}
		}
		return builder.toString();
	}


	/**
	 * Adds to max rather than resetting it, so it is called once per task; directories add nothing
	 * themselves. For a folder holding a/x, a/y and z, max ends at 3. listFiles returns null for
	 * an unreadable directory, which throws here and is caught in onPreExecute.
	 */
	void countFiles(File source) {
		if(source.isDirectory()) {
			File[] files = source.listFiles();
			for(int i = 0 ; i<files.length ;i++) {
				countFiles(files[i]);
			}
		} else {
			max++;
		}
	}

	public void copyDirectory(File sourceLocation , File targetLocation)
			throws IOException {

		// Runs on every recursive call; mkdir on a folder that already exists just returns false.
		File modFolder = new File(Environment.getExternalStorageDirectory() +decodeString("").intern()+ GB.GBWA());
		modFolder.mkdir();

		if (sourceLocation.isDirectory()) {

			// An existing target directory goes through GB.DeleteDirectory2 first and is then
			// created again with mkdir.
			if (!targetLocation.exists()) {
				targetLocation.mkdir();
			} else {
				GB.DeleteDirectory2(targetLocation);
				targetLocation.mkdir();
			}

			String[] children = sourceLocation.list();
			for (int i = 0; i < children.length; i++) {
				copyDirectory(new File(sourceLocation, children[i]),
						new File(targetLocation, children[i]));
			}
		} else {

			// Both streams are closed by try-with-resources even if the copy throws; read returns
			// -1 at end of file, which ends the loop.
			try (InputStream in = new FileInputStream(sourceLocation);
					OutputStream out = new FileOutputStream(targetLocation)) {
				byte[] buf = new byte[1024];
				int len;
				while((len = in.read(buf)) > 0){
					out.write(buf, 0, len);
				}
			}
			// Counted only after a file is fully written, matching countFiles, so the last update
			// equals max.
			progress++;
			publishProgress(progress);
		}

	}



	@Override
	protected Integer doInBackground(File... params) {

		try
		{

			// The varargs params are ignored; source and target come from the constructor. An
			// IOException anywhere in the tree stops the copy and leaves done false, and files
			// already copied stay in place.
			copyDirectory(sourceLocation, targetLocation);
			done  = true;
		}
		catch(IOException e)
		{
			done = false;
		}
		
		// The result is always null; onPostExecute relies on done instead.
		return null;
	}

	@Override
	protected void onCancelled()
	{
		// The default locale's language code picks which of two toast texts is shown.
		if(Locale.getDefault().getLanguage().contains(decodeString("").intern()))
			Toast.makeText(ctx, decodeString("").intern(), Toast.LENGTH_SHORT).show();
		else
			Toast.makeText(ctx, decodeString("").intern(), Toast.LENGTH_SHORT).show();

		if (dialog.isShowing()) {
			dialog.dismiss();
		}
		
	}


	@Override
	protected void onPostExecute(Integer result) {

		try
		{
			// An IllegalArgumentException from dismiss is swallowed, so the result toast and the
			// later steps still run.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}

		}catch (IllegalArgumentException e) {}
		
		if(done)
			Toast.makeText(ctx, GB.getString(decodeString("").intern(), ctx), Toast.LENGTH_SHORT).show();
		else{
			if(Locale.getDefault().getLanguage().contains(decodeString("").intern()))
				Toast.makeText(ctx, decodeString("").intern(), Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(ctx, decodeString("").intern(), Toast.LENGTH_SHORT).show();
		}

		// Only a restore run, where isBackup is false, calls GB.d after the toast.
		if(!isBackup)
			GB.d(ctx);
		
	}

	@Override
	protected void onPreExecute()   {

		// Runs on the UI thread before doInBackground, so the whole source tree is counted there.
		// Any exception while counting or showing the dialog cancels the task, which leads to
		// onCancelled instead of onPostExecute.
		try {
			
			countFiles(sourceLocation);
			dialog.setMax(max);
			dialog.show();
		} catch (Exception e) {
			cancel(true);
		}

	}

	@Override
	protected void onProgressUpdate(Integer... values)   {
		// values[0] is the running file count from copyDirectory, measured against the max set in
		// onPreExecute.
		this.dialog.setProgress(values[0]);

	}

}
