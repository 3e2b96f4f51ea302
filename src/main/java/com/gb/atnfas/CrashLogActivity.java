/*
 * Shows a crash screen. launch starts it from any context in a new task, with the exception text
 * and an activity name as extras. onCreate wires three views found through GB.getid. One sends the
 * intent's extras with a send intent aimed at a fixed package and falls back to a chooser if
 * starting it throws. Another closes the screen, and the third slides in and opens GB's
 * restore-defaults dialog.
 */
package com.gb.atnfas;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class CrashLogActivity extends Activity {
	private static int unscrambleInt(int scrambled)
	{
		int[] bytes = new int[4];
		bytes[3] = scrambled >> 24 & 0xff;
		bytes[2] = scrambled >> 16 & 0xff;
		bytes[1] = scrambled >> 8 & 0xff;
		bytes[0] = scrambled & 0xff;

		for (int i = 0; i < bytes.length; i++)
		{
			bytes[i] ^= 0x6f04647;
		}

		return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
	}

	private static String unscrambleString(String scrambled) {

		String result = "";
		char[] chars = scrambled.toCharArray();

		for(int i = 0; i < chars.length; i++){
			if(i % 4 == 0){
				result += (char) (chars[i] ^ 0x2cb61);
			} else if (i % 4 == 1){
				result += (char) (chars[i] ^ 0x56ca87e9);
			} else if (i % 4 == 2){
				result += (char) (chars[i] ^ 0xe08bf344);
			} else {
				result += (char) (~chars[i]);
			}
		}

		return result;
	}

	public static void launch(Context context, String exception, String activity)
	{
		Intent intent = new Intent(context, CrashLogActivity.class);
		// The context may not be an Activity, and starting an activity from a non-activity context
		// without this flag throws.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(unscrambleString("").intern(), exception);
		intent.putExtra(unscrambleString("").intern(), activity);

		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(GB.getlayout(unscrambleString("").intern(), this));
		
		findViewById(GB.getid(unscrambleString("").intern())).setOnClickListener(view -> {
			String attachEx = unscrambleString("").intern();
			String mailSub = unscrambleString("").intern();
			String attachAct = unscrambleString("").intern();
			String mailSubject = unscrambleString("").intern();
			String[] mailArgs = new String[]{unscrambleString("").intern()};
			String extEmail = unscrambleString("").intern();
			String plain = unscrambleString("").intern();
			String sendAction = unscrambleString("").intern();

			try {
				// getStringExtra yields null for any key the starting intent lacks, so these
				// extras may be null.
				Intent intent = new Intent(sendAction);
				intent.putExtra(extEmail, mailArgs);
				intent.putExtra(mailSubject, getIntent().getStringExtra(attachAct));
				intent.putExtra(mailSub, getIntent().getStringExtra(attachEx));
				intent.setType(plain);
				intent.setPackage(unscrambleString("").intern());
				startActivity(intent);
			} catch(Exception e) {
				// Fall back to letting the user pick an app
				Intent mailer = new Intent(sendAction);
				mailer.setType(plain);
				mailer.putExtra(extEmail, new String[]{mailArgs[0]});
				mailer.putExtra(mailSubject, getIntent().getStringExtra(attachAct));
				mailer.putExtra(mailSub, getIntent().getStringExtra(attachEx));
				startActivity(Intent.createChooser(mailer, unscrambleString("").intern()));
				e.printStackTrace();
			}
			// This runs after either path, so the crash screen closes once a send app or the
			// chooser has been started.
			finish();
		});
		
		findViewById(GB.getid(unscrambleString("").intern())).setOnClickListener((view) -> finish());

		Animation slideIn = AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);

		String resetViewName = unscrambleString("").intern();
		findViewById(GB.getid(resetViewName)).startAnimation(slideIn);
		findViewById(GB.getid(resetViewName)).setOnClickListener((view -> GB.restorePrefsDefaultDialog(this)));
	}

}
