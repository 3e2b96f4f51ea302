/*
 * Collects one or more recipients, a message text, a date, a time and a repeat option, stores them
 * through SQLiteAdapter and registers an AlarmManager broadcast to Receiver for the chosen moment.
 * The date and time pickers write numeric fields that startScheduleAlarm reads, and they also
 * write display text that is stored and later parsed back. The static helpers rebuild the same
 * PendingIntent from a request code, so alarms can be cancelled or registered again outside this
 * activity. The request code from the launching intent, plus one, ties the stored row to its
 * alarm.
 */
package com.gb.atnfas.scheduler;

import X.JidUtils;
import X.ContactItem;
import X.BaseActivity;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.dallenix.contact.picker.ContactPicker;
import com.gb.atnfas.CombinedDrawable;
import com.gb.atnfas.GB;
import com.gb.atnfas.WAContacts;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class AddScheduleMessage extends BaseActivity {

	private static final String TAG = AddScheduleMessage.class.getName();
	private EditText etName;
	private EditText etText;
	private Spinner spOptions;
	private EditText date;
	private EditText etTime;
	private RadioGroup rg;
	/**
	 * Recipients filled by WAContacts through getAll; schedule only tests whether this reference
	 * is null, not whether the list has entries.
	 */
	ArrayList<ContactItem> arrayList;
	
	/**
	 * Raw picker results; stays null until a pick succeeds, and while it is null and isFeature is
	 * false, schedule refuses to save.
	 */
	private ArrayList contactResults;

	/**
	 * Created in onCreate; startScheduleAlarm overwrites its date and time fields, but seconds and
	 * milliseconds keep the values from when the activity was created.
	 */
	Calendar calendar;
	private SQLiteAdapter sqLiteAdapter;
	/**
	 * Read from the launching intent's extras and left at 0 when there are no extras; both the
	 * stored row and the alarm use this value plus one.
	 */
	private int requestCode;

	/**
	 * The picker listeners set these five fields; month is zero-based, as Calendar.set expects.
	 */
	private int hour;
	private int minute;
	private int day;
	private int month;
	private int year;
	/**
	 * When true, recipients come from getAll and WAContacts instead of a contact picker; onCreate,
	 * schedule and startContacts_click all branch on it.
	 */
	public boolean isFeature = false;

	/**
	 * Rebuilds a string character by character: positions 0, 1 and 2 modulo 4 are XORed with three
	 * fixed keys, and position 3 is bitwise inverted. The char cast keeps only the low 16 bits.
	 * Each anonymous listener below declares its own copy with different keys, and calls made
	 * inside a listener resolve to that listener's copy.
	 */
	private static String decodeString(String encodedString) {
		StringBuilder sb = new StringBuilder();
		char[] chars = encodedString.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			switch (i % 4) {
			case 0:
				sb.append((char) (chars[i] ^ 0x4487a));
				break;
			case 1:
				sb.append((char) (chars[i] ^ 0x587e16eb));
				break;
			case 2:
				sb.append((char) (chars[i] ^ 0xb725da7a));
				break;
			default:
				sb.append((char) (~chars[i]));
				break;
			}
		}
		return sb.toString();
	}

	private static int decodeInt(int encodedInt) {
		int[] sb = new int[4];
		sb[3] = (encodedInt >> 24) & 0xFF;
		sb[2] = (encodedInt >> 16) & 0xFF;
		sb[1] = (encodedInt >> 8) & 0xFF;
		sb[0] = encodedInt & 0xFF;

		for (int i = 0; i < sb.length; ++i) {
			sb[i] = sb[i] ^ 0x3a6d39f1;
		}

		int value = sb[0] & 0xFF;

		value |= ((sb[1] & 0xFF) << 8);

		value |= ((sb[2] & 0xFF) << 16);

		value |= ((sb[3] & 0xFF) << 24);
		return value;

	}

	/**
	 * Stores the picked date both as numbers for the alarm and as text for the database.
	 */
	DatePickerDialog.OnDateSetListener onDateSetListener  = new DatePickerDialog.OnDateSetListener() {

		private static int decodeInt(int encodedInt) {
			int[] sb = new int[4];
			sb[3] = (encodedInt >> 24) & 0xFF;
			sb[2] = (encodedInt >> 16) & 0xFF;
			sb[1] = (encodedInt >> 8) & 0xFF;
			sb[0] = encodedInt & 0xFF;
			for (int i = 0; i < sb.length; ++i) {
				sb[i] = sb[i] ^ 0x9efcd02f;
			}
			return (sb[0] & 0xFF) | ((sb[1] & 0xFF) << 8) | ((sb[2] & 0xFF) << 16) | ((sb[3] & 0xFF) << 24);
		}

		private static String decodeString(String encodedString) {
			StringBuilder sb = new StringBuilder();
			char[] chars = encodedString.toCharArray();
			for (int i = 0; i < chars.length; i++) {
				switch (i % 4) {
				case 0:
					sb.append((char) (chars[i] ^ 0x31bf7));
					break;
				case 1:
					sb.append((char) (chars[i] ^ 0x580ebb63));
					break;
				case 2:
					sb.append((char) (chars[i] ^ 0xe8e34ae5));
					break;
				default:
					sb.append((char) (~chars[i]));
					break;
				}
			}
			return sb.toString();
		}

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			String yearText = String.valueOf(year);
			// The display month is one-based, while the stored month field stays zero-based;
			// picking the third month gives monthOfYear 2, so month is 2 and the text shows 3.
			String monthText = String.valueOf(monthOfYear + 1);
			String dayText = String.valueOf(dayOfMonth);
			AddScheduleMessage.this.year = year;
			month = monthOfYear;
			day = dayOfMonth;

			// Joins year, one-based month and day with decoded separators and no zero padding, so
			// day 5 appears as 5. updateScheduleAlarmBoot later splits this text and subtracts 1
			// from the second part.
			String dateText=yearText + decodeString("").intern()
					+monthText + decodeString("")
					.intern()+ dayText;
			date.setText(dateText);
		}
	};
	/**
	 * Every PendingIntent in this class uses these flags. UPDATE_CURRENT makes a matching request
	 * code and intent replace the extras of an existing PendingIntent. FLAG_IMMUTABLE is added
	 * only on API 23 and above.
	 */
	public static int flag(){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			return PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
		} else {
			return PendingIntent.FLAG_UPDATE_CURRENT;
		}
	}
	/**
	 * Stores the picked 24-hour time; hour 9 and minute 5 become the unpadded parts 9 and 5 joined
	 * by a decoded separator, which Integer.parseInt reads back later.
	 */
	TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {

		private static int decodeInt(int encodedInt) {
			int[] sb = new int[4];
			sb[3] = (encodedInt >> 24) & 0xFF;
			sb[2] = (encodedInt >> 16) & 0xFF;
			sb[1] = (encodedInt >> 8) & 0xFF;
			sb[0] = encodedInt & 0xFF;
			for (int i = 0; i < sb.length; ++i) {
				sb[i] = sb[i] ^ 0x7b7e4492;
			}
			return (sb[0] & 0xFF) | ((sb[1] & 0xFF) << 8) | ((sb[2] & 0xFF) << 16) | ((sb[3] & 0xFF) << 24);
		}

		private static String decodeString(String encodedString) {
			StringBuilder sb = new StringBuilder();
			char[] chars = encodedString.toCharArray();
			for (int i = 0; i < chars.length; i++) {
				switch (i % 4) {
				case 0:
					sb.append((char) (chars[i] ^ 0x28d74));
					break;
				case 1:
					sb.append((char) (chars[i] ^ 0x56b02ebc));
					break;
				case 2:
					sb.append((char) (chars[i] ^ 0x7a8d3788));
					break;
				default:
					sb.append((char) (~chars[i]));
					break;
				}
			}
			return sb.toString();
		}

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			String hourText = String.valueOf(hourOfDay);
			String minuteText = String.valueOf(minute);
			hour = hourOfDay;
			AddScheduleMessage.this.minute = minute;
			String timeText = hourText + decodeString("").intern()+ minuteText;
			etTime.setText(timeText);
		}
	};

	/**
	 * The intent carries no extras, and PendingIntent matching ignores extras, so it matches the
	 * alarm that the start and update methods registered under the same request code.
	 */
	public static void cancelScheduleAlarm(Context context,
			int requestCode) {
		Intent intent = new Intent(context, Receiver.class);

			PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
					requestCode, intent, flag());
			AlarmManager alarmManager = (AlarmManager) context
					.getSystemService(decodeString("")
							.intern());
			// Without an AlarmManager the call returns silently and nothing is cancelled.
			if (alarmManager == null) {
				return;
			}
			alarmManager.cancel(pendingIntent);

	}

	/**
	 * Each call replaces arrayList with a fresh empty list and gives it to WAContacts.execute, so
	 * the list reference is non-null as soon as this method has run.
	 */
	private void getAll() {
		arrayList = new ArrayList<ContactItem>();
		WAContacts waContacts = new WAContacts(this);
		waContacts.execute(arrayList);
	}

	/**
	 * Returns the length of the calendar's current month in milliseconds; a 31-day month gives 31
	 * × 86,400,000 = 2,678,400,000 ms. The int times long product is computed as a long.
	 */
	private static long getMonths(Calendar calendar) {
		int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		return days * AlarmManager.INTERVAL_DAY;
	}

	private void showContactsPicker() {
	}

	/**
	 * Must use the same this.requestCode + 1 that schedule passes to addMessage, so that the
	 * stored row and the alarm share one id.
	 */
	private void startScheduleAlarm(String options) {

		int requestCode = this.requestCode + 1;
		Intent intent = new Intent(this, Receiver.class);
		intent.putExtra(decodeString("").intern(), requestCode);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this,
				requestCode, intent, flag());
		AlarmManager alarmManager = (AlarmManager) getSystemService(decodeString("")
				.intern());
		if (alarmManager == null) {
			return;
		}
		// Uses the zero-based month from the date listener; a time that has already passed is
		// delivered right away by AlarmManager.
		calendar.set(year, month, day, hour, minute);
		// The chosen frequency decides between a single alarm and the repeat interval
		if (options.equals(decodeString("").intern())) {
			// The first option fires once; the other options register repeating alarms whose
			// interval is fixed when they are registered. An option that matches no key registers
			// no alarm.
			alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
		} else if (options.equals(decodeString("").intern())) {
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
					AlarmManager.INTERVAL_DAY, pendingIntent);
		} else if (options.equals(decodeString("").intern())) {
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
					AlarmManager.INTERVAL_DAY * 7, pendingIntent);
		} else if (options.equals(decodeString("").intern())) {
			// The monthly interval is the length of the chosen month, taken from getMonths.
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
					getMonths(calendar), pendingIntent);
		} else if (options.equals(decodeString("").intern())) {
			// Whether the chosen year is a leap year picks 366 or 365 days. Inexact repeating lets
			// the system shift the delivery time.
			GregorianCalendar gregorianCalendar = (GregorianCalendar) GregorianCalendar
					.getInstance();
			if (gregorianCalendar.isLeapYear(year)) {
				alarmManager
						.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 366,
								pendingIntent);
			} else {
				alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
						AlarmManager.INTERVAL_DAY * 365, pendingIntent);

			}
		}
	}

	/**
	 * Registers an alarm again from a stored entry. The date must split into at least three
	 * numeric parts and the clock into at least two; otherwise parseInt or array indexing throws
	 * out of this method.
	 */
	static void updateScheduleAlarmBoot(object_alert item_alert, Context context) {
		Intent intent = new Intent(context, Receiver.class);
		intent.putExtra(decodeString("").intern(), item_alert.getRequest_code());
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
				item_alert.getRequest_code(), intent, flag());
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(decodeString("").intern());
		if (alarmManager == null) {
			return;
		}
		Calendar instance = Calendar.getInstance();
		String date = item_alert.getDate();

		String[] dateParts = date.split(decodeString("").intern());
		String clock = item_alert.getClock();

		String[] clockParts = clock.split(decodeString("").intern());

		// The stored month is one-based, so its second part minus 1 gives Calendar's month; a
		// stored 3 becomes month index 2.
		instance.set(Integer.parseInt(dateParts[0]),
				Integer.parseInt(dateParts[1]) - 1, Integer.parseInt(dateParts[2]),
				Integer.parseInt(clockParts[0]), Integer.parseInt(clockParts[1]));

		String options = item_alert.getFrequency_type();
		if (options.equals(decodeString("").intern())) {
			// Uses setExact on API 19 and above and plain set on older releases.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				alarmManager.setExact(AlarmManager.RTC_WAKEUP, instance.getTimeInMillis(),
						pendingIntent);
			} else {
				alarmManager.set(AlarmManager.RTC_WAKEUP, instance.getTimeInMillis(), pendingIntent);
			}
		} else if (options.equals(decodeString("").intern())) {
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, instance.getTimeInMillis(),
					AlarmManager.INTERVAL_DAY, pendingIntent);
		} else if (options.equals(decodeString("").intern())) {
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, instance.getTimeInMillis(),
					AlarmManager.INTERVAL_DAY * 7, pendingIntent);
		} else if (options.equals(decodeString("").intern())) {
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, instance.getTimeInMillis(),
					getMonths(instance), pendingIntent);
		} else if (options.equals(decodeString("").intern())) {
			GregorianCalendar gregorianCalendar = (GregorianCalendar) GregorianCalendar
					.getInstance();
			// The leap test uses the stored year, not the year of the current date.
			if (gregorianCalendar.isLeapYear(Integer.parseInt(dateParts[0]))) {
				alarmManager
						.setInexactRepeating(AlarmManager.RTC_WAKEUP, instance.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 366,
								pendingIntent);
			} else {
				alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, instance.getTimeInMillis(),
						AlarmManager.INTERVAL_DAY * 365, pendingIntent);

			}
		}
	}

	/**
	 * Parses date[1] as a number and uses it directly as Calendar's zero-based month, which points
	 * one month after a one-based stored month. A value of 12 wraps to month 0 of the following
	 * year.
	 */
	public static void updateScheduleAlarmMonthly(Context context,
			int requestCode, String[] date, String[] time) {

		Intent intent = new Intent(context, Receiver.class);
		intent.putExtra(decodeString("").intern(), requestCode);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
				requestCode, intent, flag());
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(decodeString("").intern());
		if (alarmManager == null) {
			return;
		}

		int year = Integer.parseInt(date[0]);
		int month = Integer.parseInt(date[1]);
		int day = Integer.parseInt(date[2]);
		if (month == 12) {
			year = year + 1;
			month = 0;
		}
		int hour = Integer.parseInt(time[0]);
		int minute = Integer.parseInt(time[1]);
		Calendar calendar = Calendar.getInstance();
		// Setting day 1 first keeps a lenient Calendar from rolling over into another month, so
		// getActualMaximum reads the intended month. A stored day of 31 in a 30-day month then
		// becomes 30.
		calendar.set(year, month, 1, hour, minute);
		calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
		// The repeat interval is the length of that target month.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
				getMonths(calendar), pendingIntent);

	}

	/**
	 * Opens DatePickerFragment at today's year, month and day, passed under decoded bundle keys,
	 * and routes the result to onDateSetListener.
	 */
	public void date_click(View view) {
		date.setError(null);
		DatePickerFragment datePickerFragment = new DatePickerFragment();
		Calendar now = Calendar.getInstance();
		Bundle bundle = new Bundle();
		bundle.putInt(decodeString("").intern(), now.get(Calendar.YEAR));
		bundle.putInt(decodeString("")
				.intern(), now.get(Calendar.MONTH));
		bundle.putInt(decodeString("").intern(), now.get(Calendar.DAY_OF_MONTH));
		datePickerFragment.setArguments(bundle);
		datePickerFragment.setCallBack(onDateSetListener);
		datePickerFragment.show(getFragmentManager(), decodeString("")
				.intern());
	}

	public void hideKeyboard(View view) {
		GB.m7(view);

	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String numberEnd=decodeString("").intern();
		String nameMarker=decodeString("")
				.intern();
		String english=decodeString("")
				.intern();
		String others=decodeString("").intern();
		if(requestCode == 324 && resultCode == 324) {
			if(data != null) {
				String number = data.getStringExtra(decodeString("").intern());
				contactResults = new ArrayList<>();
				// Keeps the untrimmed string as the recipient, while the number is cut at the last
				// numberEnd only for the name lookup.
				contactResults.add(number);
				if(number.contains(nameMarker)){
					number = number.substring(0,number.lastIndexOf(numberEnd));
					String contactName = GB.getContactName(this,number);

					if (GB.getLanguage()){
						etName.setText(english+contactName);
					}else {
						etName.setText(others+contactName);
					}


				}else{
					if (GB.getLanguage()){
						etName.setText(english+GB.rr().getDisplayName(GB.bb().getContact(JidUtils.fromString(number))));
					}else {
						etName.setText(others+GB.rr().getDisplayName(GB.bb().getContact(JidUtils.fromString(number))));
					}

				}
			}
		}
		else {
			if (data != null) {
				// This local list shadows the field, which is replaced only when the result is
				// non-empty; an empty result keeps the earlier selection.
				ArrayList contactResults = data
						.getParcelableArrayListExtra(decodeString("").intern());
				if (contactResults != null && !contactResults.isEmpty()) {
					this.contactResults = contactResults;
					StringBuilder name = new StringBuilder();
					for (int i = 0; i < contactResults.size(); i++) {
						String number = contactResults.get(i).toString();
						Log.e(decodeString("")
								.intern(), number);
						// The substring up to lastIndexOf(numberEnd) runs for every entry before
						// the nameMarker test, so every entry must contain numberEnd, or
						// substring(0, -1) throws.
						String contactName = GB
								.getContactName(
										this,
										contactResults
												.get(i)
												.toString()
												.substring(
														0,
														contactResults
																.get(i)
																.toString()
																.lastIndexOf(numberEnd) ));

						if (contactResults.get(i).toString().contains(nameMarker)){
							// A decoded separator is appended after every name, including the
							// last.
							name.append(contactName).append(decodeString("")
									.intern());
						}else {
							name.append(GB.rr().getDisplayName(GB.bb().getContact(JidUtils.fromString(number))))
									.append(decodeString("").intern());
						}
					}
					if (GB.getLanguage()){
						etName.setText(english + name);
					}else {
						etName.setText(others + name);
					}
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(GB.getlayout(decodeString("").intern(), this)); 
		
		GB.q(this);

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		if (isFeature){
			getAll();
		}
		if (GB.getBool(this,decodeString("").intern())){
			GB.ActionBarColor(getSupportActionBar());
		}else {
			// 0xFF51A2E8 is an opaque ARGB colour, used again for the status bar and the button.
			getSupportActionBar().A0D(new ColorDrawable(0xFF51A2E8));
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			getWindow().setStatusBarColor(0xFF51A2E8);
		GB.StatusNavColorContacts(getWindow(), 223);
		
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				// bundle.getInt returns 0 when the key is absent.
				this.requestCode = bundle.getInt(decodeString("").intern());
			}
		}



		ImageView fab = new ImageView(this);
		fab.setScaleType(android.widget.ImageView.ScaleType.CENTER);
		Drawable drawable = GB.yr(GB.dp(56), 0xFF51A2E8, 0);
		// Below API 21 a shadow drawable, multiplied with black, is layered under the circle
		// through CombinedDrawable, and the frame grows from 56 to 60.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			Drawable shadowDrawable = getResources()
					.getDrawable(GB.getdrawable(decodeString("")
							.intern(), this)).mutate();
			shadowDrawable.setColorFilter(new PorterDuffColorFilter(
					Color.BLACK, PorterDuff.Mode.MULTIPLY));
			CombinedDrawable combinedDrawable = new CombinedDrawable(
					shadowDrawable, drawable, 0, 0);
			combinedDrawable.setIconSize(GB.dp(56), GB.dp(56));
			drawable = combinedDrawable;
		}
		fab.setBackgroundDrawable(drawable);
		fab.setColorFilter(Color.WHITE);
		fab.setImageResource(GB.getdrawable(decodeString("")
				.intern(), this)); 
		addContentView(
				fab,
				GB.createFrame(
						Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? 56 : 60,
						Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? 56 : 60,
						(Gravity.END | Gravity.BOTTOM), 16, 16, 16, 16));
		fab.setOnClickListener(new View.OnClickListener() {

					private static int decodeInt(int encodedInt) {
						int[] sb = new int[4];
						sb[3] = (encodedInt >> 24) & 0xFF;
						sb[2] = (encodedInt >> 16) & 0xFF;
						sb[1] = (encodedInt >> 8) & 0xFF;
						sb[0] = encodedInt & 0xFF;
						for (int i = 0; i < sb.length; ++i) {
							sb[i] = sb[i] ^ 0x60c38def;
						}
						return (sb[0] & 0xFF) | ((sb[1] & 0xFF) << 8) | ((sb[2] & 0xFF) << 16) | ((sb[3] & 0xFF) << 24);
					}

					private static String decodeString(String encodedString) {
						StringBuilder sb = new StringBuilder();
						char[] chars = encodedString.toCharArray();
						for (int i = 0; i < chars.length; i++) {
							switch (i % 4) {
							case 0:
								sb.append((char) (chars[i] ^ 0x368b3));
								break;
							case 1:
								sb.append((char) (chars[i] ^ 0x582ade81));
								break;
							case 2:
								sb.append((char) (chars[i] ^ 0x50a82d3c));
								break;
							default:
								sb.append((char) (~chars[i]));
								break;
							}
						}
						return sb.toString();
					}

					@Override
					public void onClick(View v) {
						// The floating button is the only route to schedule shown here.
						schedule();
					}
				});
		rg = (RadioGroup) findViewById(GB.getid(decodeString("").intern(), this));
	
		calendar = Calendar.getInstance();
		sqLiteAdapter = new SQLiteAdapter(getApplicationContext());

		date = (EditText) findViewById(GB.getid(decodeString("").intern(), this));

		etTime = (EditText) findViewById(GB.getid(decodeString("").intern(), this));
		etName = (EditText) findViewById(GB.getid(decodeString("").intern(), this));
		etText = (EditText) findViewById(GB.getid(decodeString("").intern(), this));
		spOptions = (Spinner) findViewById(GB.getid(decodeString("").intern(), this));
		
		CardView cardView = (CardView) findViewById(GB.getid(decodeString("").intern(), this));
		


		// TYPE_NULL stops the soft keyboard from editing these fields, so their text comes from
		// the date picker and from onActivityResult.
		date.setInputType(InputType.TYPE_NULL);
		etName.setInputType(InputType.TYPE_NULL);

		if (isFeature){
			etName.setText(decodeString("").intern());
		}

		etText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			private static int decodeInt(int encodedInt) {
				int[] sb = new int[4];
				sb[3] = (encodedInt >> 24) & 0xFF;
				sb[2] = (encodedInt >> 16) & 0xFF;
				sb[1] = (encodedInt >> 8) & 0xFF;
				sb[0] = encodedInt & 0xFF;
				for (int i = 0; i < sb.length; ++i) {
					sb[i] = sb[i] ^ 0xee0d1e06;
				}
				return (sb[0] & 0xFF) | ((sb[1] & 0xFF) << 8) | ((sb[2] & 0xFF) << 16) | ((sb[3] & 0xFF) << 24);
			}

			private static String decodeString(String encodedString) {
				StringBuilder sb = new StringBuilder();
				char[] chars = encodedString.toCharArray();
				for (int i = 0; i < chars.length; i++) {
					switch (i % 4) {
					case 0:
						sb.append((char) (chars[i] ^ 0x4511a));
						break;
					case 1:
						sb.append((char) (chars[i] ^ 0x587f09d3));
						break;
					case 2:
						sb.append((char) (chars[i] ^ 0xb8acce5b));
						break;
					default:
						sb.append((char) (~chars[i]));
						break;
					}
				}
				return sb.toString();
			}

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					GB.m7(etText);
					etName.clearFocus();
				} else {
					GB.m7(etText);
				}
			}
		}); 
		// Positions in the string array must line up with the five cases in schedule, which turn a
		// position into an option key.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				GB.getlayout(decodeString("").intern(), this),
				getResources().getStringArray(GB.getID(
						decodeString("").intern(),
						decodeString("").intern(),
						this // context
				))); 
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spOptions.setAdapter(adapter);
		spOptions.setEnabled(true);

		spOptions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			private static int decodeInt(int encodedInt) {
				int[] sb = new int[4];
				sb[3] = (encodedInt >> 24) & 0xFF;
				sb[2] = (encodedInt >> 16) & 0xFF;
				sb[1] = (encodedInt >> 8) & 0xFF;
				sb[0] = encodedInt & 0xFF;
				for (int i = 0; i < sb.length; ++i) {
					sb[i] = sb[i] ^ 0xed2ff3be;
				}
				return (sb[0] & 0xFF) | ((sb[1] & 0xFF) << 8) | ((sb[2] & 0xFF) << 16) | ((sb[3] & 0xFF) << 24);
			}

			private static String decodeString(String encodedString) {
				StringBuilder sb = new StringBuilder();
				char[] chars = encodedString.toCharArray();
				for (int i = 0; i < chars.length; i++) {
					switch (i % 4) {
					case 0:
						sb.append((char) (chars[i] ^ 0x2fc49));
						break;
					case 1:
						sb.append((char) (chars[i] ^ 0x56d99b2b));
						break;
					case 2:
						sb.append((char) (chars[i] ^ 0x15632de9));
						break;
					default:
						sb.append((char) (~chars[i]));
						break;
					}
				}
				return sb.toString();
			}

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Both cases do nothing; schedule reads the selection only when it runs.
				switch (position) {
				case 0:

					break;
				case 1:

					break;

				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Checks name, text, date and time in that order and marks only the first empty field. The
	 * database is opened before the recipient checks and closed on every return path.
	 */
	public void schedule() {
		if (etName.getText().length() == 0) {
			etName.setError("");

		} else if (etText.getText().length() == 0) {
			etText.setError("");

		} else if (date.getText().length() == 0) {
			date.setError("");

		} else if (etTime.getText().length() == 0) {
			etTime.setError("");

		} else {
			if (spOptions.getSelectedItemPosition() == 0 || spOptions.getSelectedItemPosition() != 0) {
				String options = decodeString("").intern();
				sqLiteAdapter.open();
				// A position outside 0 to 4 keeps the default value assigned just above.
				switch (spOptions.getSelectedItemPosition()) {
				case 0:
					options = decodeString("").intern();
					break;
				case 1:
					options = decodeString("").intern();
					break;
				case 2:
					options = decodeString("").intern();
					break;
				case 3:
					options = decodeString("").intern();
					break;
				case 4:
					options = decodeString("").intern();
					break;
				}
				if (isFeature){
					// In feature mode a missing list starts loading and returns without saving, so
					// a second press is needed.
					if (arrayList==null){
						getAll();
						sqLiteAdapter.close();
						return;
					}
				}else {
					if (contactResults == null) {
						Toast.makeText(getApplicationContext(),
								decodeString("").intern(), Toast.LENGTH_SHORT).show();
						sqLiteAdapter.close();
						return;
					}
				}

				// Matches the request code that startScheduleAlarm computes, so the row and the
				// alarm stay paired.
				int requestCode = this.requestCode + 1;
				sqLiteAdapter.addMessage(isFeature, contactResults,arrayList,
						etText.getText().toString(), date.getText()
								.toString(), etTime.getText().toString(),
						options, decodeString("").intern(),
						requestCode);
				sqLiteAdapter.close();
				// The row is saved before the alarm is registered, and the same option string is
				// passed so the alarm uses the same key.
				startScheduleAlarm(options);
				Toast.makeText(getApplicationContext(), GB.done(),
						Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	}
 
	public void startContacts_click(View view) {
		etName.setError(null);
		if (isFeature){
			getAll();
		}else {
			// The ContactPicker path uses request code 324, which onActivityResult checks together
			// with result code 324. The system picker uses request code 0 and lands in the list
			// branch.
			if (GB.IsGB.equals(decodeString("").intern())) {
				Intent pickerIntent = new Intent(this, ContactPicker.class);
				pickerIntent.setType(decodeString("").intern());
				pickerIntent.putExtra(decodeString("").intern(),
						0);
				startActivityForResult(pickerIntent,324);
			} else {
				Uri uri = ContactsContract.Contacts.CONTENT_URI;
				Intent intent = new Intent(
						decodeString("").intern(), uri);
				startActivityForResult(intent, 0);
			}
		}

	}

	/**
	 * Opens TimePickerFragment at the current hour and minute and routes the result to
	 * timeSetListener.
	 */
	public void time_click(View view) {
		etTime.setError(null);
		TimePickerFragment timePickerFragment = new TimePickerFragment();
		Calendar now = Calendar.getInstance();
		Bundle bundle = new Bundle();
		bundle.putInt(decodeString("").intern(),
				now.get(Calendar.HOUR_OF_DAY));
		bundle.putInt(
				decodeString("")
						.intern(), now.get(Calendar.MINUTE));
		timePickerFragment.setArguments(bundle);
		timePickerFragment.setCallBack(timeSetListener);
		timePickerFragment.show(getFragmentManager(),decodeString("").intern());
	}

}
