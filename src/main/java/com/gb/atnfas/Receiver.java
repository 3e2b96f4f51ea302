/*
 * Broadcast receiver that runs scheduled messages. On the action it checks for, onReceive sets a
 * repeating alarm that targets this receiver and then calls checkAlerts. checkAlerts reads every
 * stored alert from SQLiteAdapter and compares each alert's date and time strings with the current
 * ones. notifyAlert is called for each alert that is due. On the main looper it either deletes the
 * alert and sends its message to each recipient, or posts a notification, and then shows a toast.
 * The database field is set in checkAlerts and read later by the posted Runnable, so checkAlerts
 * must run first.
 */
package com.gb.atnfas;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Toast;

import com.gb.atnfas.scheduler.AddScheduleMessage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Random;

public class Receiver extends BroadcastReceiver
{
	/**
	 * Set anew on each checkAlerts call; the Runnable in notifyAlert reads it later, after
	 * onReceive has returned.
	 */
	private SQLiteAdapter database;
	/**
	 * Together with an equal Intent, this fixed request code makes later getBroadcast calls match
	 * the same PendingIntent, so the alarm is replaced and not duplicated.
	 */
	public static final int REQUEST_CODE = 12345;
	private void notifyAlert(object_alert alert, Context context)
	{
		if(GB.IsGB.contains(decodeString("").intern()))
			((Vibrator)context.getSystemService(decodeString("").intern())).vibrate(700);
		// Posting to the main looper defers the work until after the current call returns, and
		// keeps Toast and the NotificationManager on the main thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			// XOR-decodes an obfuscated int, byte by byte
			private static int decodeInt(int encodedValue) {
				int[] bytes = new int[4];
				bytes[3] = (encodedValue >> 24) & 0xFF;
				bytes[2] = (encodedValue >> 16) & 0xFF;
				bytes[1] = (encodedValue >> 8) & 0xFF;
				bytes[0] = encodedValue & 0xFF;
				for (int i = 0; i < bytes.length; i++) {
					bytes[i] ^= (0x47<<24)| (0xA8<<16) | (0xB7<<8) | 0x34;
				}
				encodedValue = bytes[0] & 0xFF |
						(bytes[1] & 0xFF) << 8 |
						(bytes[2] & 0xFF) << 16 |
						(bytes[3] & 0xFF) << 24;
				return encodedValue;
			}

			// XOR-decodes an obfuscated string with a key cycling over four positions
			private static String decodeString(String encodedText) {
				StringBuilder decodedText = new StringBuilder();
				char[] encodedChars = encodedText.toCharArray();
				for (int i = 0; i < encodedChars.length; i++) {
					switch (i % 4) {
						case 0:
							decodedText.append((char) (encodedChars[i] ^ ((0x05<<16)| (0x71<<8) | 0xFB)));
							break;
						case 1:
							decodedText.append((char) (encodedChars[i] ^ ((0x5A<<24)| (0x0B<<16) | (0x6A<<8) | 0x48)));
							break;
						case 2:
							decodedText.append((char) (encodedChars[i] ^ ((0xA0<<24)| (0xE1<<16) | (0x10<<8) | 0x24)));
							break;
						default:
							decodedText.append((char) ~encodedChars[i]);
							break;
					}
				}
				return decodedText.toString();
			}

			@Override
			public void run() {

				if(GB.IsGB.contains(decodeString("").intern())){
					// The row is deleted before any send, so an alert fires once and is absent on
					// the next check even if sending fails.
					database.open();
					database.deleteMessage(alert.get_id());
					database.close();
					String recipients = alert.getRecipients();
					// Splits on one separator; wrapping Arrays.asList in an ArrayList gives a list
					// that can be resized.
					List<String> items = new ArrayList<String>(Arrays.asList(recipients.split(decodeString("").intern())));
					for(int i = 0; i < items.size(); i++){
						String jid = items.get(i);
						Log.e(decodeString("").intern(),jid);
						// Every recipient gets the same message text, one send per entry in
						// recipients.
						GB.sendScheduledMessage(items.get(i),alert.getMessage());
					}
				}
				else {
					Notification notification = null;
					// Notification.Builder.build needs API level 16 (Jelly Bean).
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						notification = new Notification.Builder(context)
								.setContentTitle(decodeString("").intern() + GB.getDate5())
								.setContentText(alert.getMessage())
								.setSmallIcon(decodeInt(1262236844))
								.setAutoCancel(true).build();
					}
					((NotificationManager) context.getSystemService(decodeString("").intern())).notify(new Random().nextInt(8999) + 1000, notification);
				}

				// GB.getLanguage picks which of two toast texts is shown.
				if(GB.getLanguage())
					Toast.makeText(context, decodeString("").intern(), Toast.LENGTH_LONG).show();
				else
					Toast.makeText(context, decodeString("").intern(), Toast.LENGTH_LONG).show();
			}
		});
	}
	
	// Fires every alert scheduled for today whose time is now or already past
	private void checkAlerts(Context context)
	{
		
		// The alert list is read and the database closed before the loop, so notifyAlert can open
		// the database again later.
		database = new SQLiteAdapter(context);
		database.open();
		List<object_alert> list = database.listMessages();
		database.close();
		Calendar calendar = new GregorianCalendar();
		// Calendar.MONTH is zero-based, hence +1. Parts are not zero-padded: the fifth day of the
		// third month gives 3 and 5, not 03 and 05. Stored dates must use the same form, or the
		// equals checks below fail.
		String today = String.valueOf(calendar.get(Calendar.YEAR)) + decodeString("").intern() + String.valueOf((calendar.get(Calendar.MONTH) + 1)) + decodeString("").intern() + String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));

		// Hour and minute are also unpadded: 9:05 becomes 9 and 5.
		String now = String.valueOf( calendar.get(Calendar.HOUR_OF_DAY) ) + decodeString("").intern() + String.valueOf( calendar.get(Calendar.MINUTE) );
		for(object_alert alert : list) {
			// An exact string match on date and time fires at once, without parsing.
			if(alert.getDate().equals(today) && alert.getTime().equals(now))
				notifyAlert(alert, context);
			else {

				Date alertTime=new Date();
				Date currentTime=new Date();
				try {
					SimpleDateFormat simpleDateFormat;
					String alertTimeText=alert.getTime();
					String formatString;

					// The format depends on the alert's own time text, and the same format then
					// parses both that text and now, so the two times compare on one basis.
					if (alertTimeText.contains(decodeString("").intern())) {
						formatString = decodeString("").intern();
					} else {
						formatString = decodeString("").intern();
					}
					simpleDateFormat = new SimpleDateFormat(formatString);
					alertTime = simpleDateFormat.parse(alertTimeText);
					currentTime = simpleDateFormat.parse(now);
				} catch (ParseException e) {
					// An alert whose time cannot be parsed is skipped, not fired.
					continue;
				}
				// Fires a missed alert only if its date is today and the current time is strictly
				// later; alerts from earlier days never fire here.
				if(alert.getDate().equals(today) &&currentTime.after(alertTime))
					notifyAlert(alert,context);
			}
		}
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String intentAction = intent.getAction();
		// Only this action sets the alarm. The alarm's own Intent carries no action, so later
		// alarms go to the else branch and only run checkAlerts.
		if(decodeString("").intern().equals(intentAction))
		{
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context, REQUEST_CODE, new Intent(context, Receiver.class), AddScheduleMessage.flag());
			AlarmManager alarmManager = (AlarmManager) context.getSystemService(decodeString("").intern());
            // INTERVAL_FIFTEEN_MINUTES / 15 is 60000 ms, one minute. The first trigger is now.
            // Inexact repeating lets the system shift or batch the deliveries.
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), AlarmManager.INTERVAL_FIFTEEN_MINUTES / 15, pendingIntent);
			checkAlerts(context);
		}
		else
			checkAlerts(context);
	}

	// XOR-decodes an obfuscated int, byte by byte
	private static int decodeInt(int encodedValue) {
		int[] bytes = new int[4];
		bytes[3] = (encodedValue >> 24) & 0xFF;
		bytes[2] = (encodedValue >> 16) & 0xFF;
		bytes[1] = (encodedValue >> 8) & 0xFF;
		bytes[0] = encodedValue & 0xFF;
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] ^= (0xB6<<24)| (0x4A<<16) | (0x2C<<8) | 0x6B;
		}
		encodedValue = bytes[0] & 0xFF |
				(bytes[1] & 0xFF) << 8 |
				(bytes[2] & 0xFF) << 16 |
				(bytes[3] & 0xFF) << 24;
		return encodedValue;
	}

	// XOR-decodes an obfuscated string with a key cycling over four positions
	private static String decodeString(String encodedText) {
		StringBuilder decodedText = new StringBuilder();
		char[] encodedChars = encodedText.toCharArray();
		for (int i = 0; i < encodedChars.length; i++) {
			switch (i % 4) {
				case 0:
					decodedText.append((char) (encodedChars[i] ^ ((0x03<<16)| (0xDD<<8) | 0xA9)));
					break;
				case 1:
					decodedText.append((char) (encodedChars[i] ^ ((0x58<<24)| (0x55<<16) | (0x21<<8) | 0xC1)));
					break;
				case 2:
					decodedText.append((char) (encodedChars[i] ^ ((0x1D<<24)| (0xAC<<16) | (0x08<<8) | 0x81)));
					break;
				default:
					decodedText.append((char) ~encodedChars[i]);
					break;
			}
		}
		return decodedText.toString();
	}
}
