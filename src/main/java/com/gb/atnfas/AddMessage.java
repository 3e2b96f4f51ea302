/*
 * Collects a recipient, a message, a start date, an optional end date, a time and a recurrence
 * choice, then stores a scheduled message through SQLiteAdapter and closes. Giving focus to the
 * date, end date, time or contact field opens a picker. The date and time listeners write the
 * chosen values back into those fields, and opening a picker sets the flags that save later
 * checks. A chosen contact comes back through onActivityResult as a single number, a list of
 * picked entries or a system contact URI, and a display name is shown for it. save checks the
 * fields, maps the spinner position to a recurrence value and picks an addMessage overload from
 * GB.IsGB, isFeature and whether a list was picked.
 */
package com.gb.atnfas;

import X.JidUtils;
import X.ContactItem;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.InputType;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.dallenix.contact.picker.ContactPicker;
import com.gb.atnfas.scheduler.DatePickerFragment;

import java.util.ArrayList;
import java.util.Calendar;

public class AddMessage extends Activity {

	/**
	 * Request code for the system contacts screen. The in-app ContactPicker uses 324 instead, and
	 * onActivityResult tests both the request code and the result code against 324.
	 */
	public static final int PICK_CONTACT_REQUEST = 1;

	private SQLiteAdapter mySQLiteAdapter;
	private Uri contactUri;
	/**
	 * Single entry returned by the in-app picker. save passes it to addMessage when no list has
	 * been picked.
	 */
	private String number;
	
	// UI references.
	private FloatingEditText dateEditText;
	private FloatingEditText endDateEditText;
	private FloatingEditText timeEditText;
	private FloatingEditText contactEditText;
	private FloatingEditText messageEditText;
	private Spinner spinner;

	/**
	 * Defaults to false. When true, onCreate and pickContact start WAContacts to fill arrayList,
	 * and save stores the message for that list.
	 */
	public boolean isFeature=false;
	ArrayList<ContactItem> arrayList;
	/**
	 * Set only when a picker returns a non-empty list. Once it is non-null, save uses the list
	 * overload instead of number.
	 */
	private ArrayList selectedList;

	DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
			// Calendar months start at zero, so one is added. The parts are joined without
			// padding: month index 2 with day 5 gives "3" followed by "5".
			dateEditText.setText(String.valueOf(year) + "" + String.valueOf(month + 1) + "" + String.valueOf(dayOfMonth));
		}
	};

	DatePickerDialog.OnDateSetListener endDateListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
			endDateEditText.setText(String.valueOf(year) + "" + String.valueOf(month + 1) + "" + String.valueOf(dayOfMonth));
		}
	};

	TimePickerDialog.OnTimeSetListener timeListener = new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			// Hour and minute are joined without padding, so 9:05 gives "95".
			timeEditText.setText(String.valueOf(hourOfDay) + "" + String.valueOf(minute));
		}
	};

	/**
	 * These flags are set when a picker is opened, not when a value is confirmed. save needs them
	 * before it writes anything.
	 */
	private boolean dateSet = false;
	private boolean endDateSet = false;
	private boolean timeSet = false;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String numberEnd = "".intern();
		String nameMarker = "".intern();
		String english = "".intern();
		String others = "".intern();
		// Only the in-app picker's result is handled here.
		if (requestCode == 324 && resultCode == 324) {
			if (data != null) {
				number = data.getStringExtra("".intern());
				// If the marker is present, the text before the last numberEnd is the lookup key
				// for GB.getContactName. Otherwise the whole string goes through
				// JidUtils.fromString to get a display name.
				if (number.contains(nameMarker)) {
					String pick = number.substring(0, number.lastIndexOf(numberEnd));
					String contactName = GB.getContactName(AddMessage.this, pick);
					// GB.getLanguage chooses which prefix goes in front of the shown name.
					if (GB.getLanguage())
						contactEditText.setText(english+""+contactName);
					else
						contactEditText.setText(others+""+contactName);
				} else {
					if (GB.getLanguage())
						contactEditText.setText(english+""+GB.rr().getDisplayName(GB.bb().getContact(JidUtils.fromString(number))));
					else
						contactEditText.setText(others+""+GB.rr().getDisplayName(GB.bb().getContact(JidUtils.fromString(number))));
				}
			}
		} else {
			if (data != null) {
				// The list is read before the branch so the else-if below can test it.
				ArrayList pickedList = data.getParcelableArrayListExtra("".intern());
				// the system contact picker returns the contact's URI, not a list
				if (requestCode == PICK_CONTACT_REQUEST && data.getData() != null) {
					contactUri = data.getData();
					// Only DISPLAY_NAME is projected, so the name is column 0. Try-with-resources
					// closes the cursor.
					try (Cursor cursor = getContentResolver().query(contactUri, new String[]{ContactsContract.Contacts.DISPLAY_NAME}, null, null, null)) {
						if (cursor != null && cursor.moveToFirst())
							contactEditText.setText((GB.getLanguage() ? english : others) + cursor.getString(0));
					}
				} else if (pickedList != null && !pickedList.isEmpty()) {
					// Kept so save can store one message per picked entry.
					selectedList = pickedList;
					StringBuilder sb = new StringBuilder();
					// Each entry's toString is resolved to a name the same way as the single-pick
					// case, and each name is followed by a separator in sb.
					for (int i = 0; i < selectedList.size(); i++) {
						String number = selectedList.get(i).toString();

						Log.e("".intern(), number);
						String pick = selectedList.get(i).toString().substring(0, selectedList.get(i).toString().lastIndexOf(numberEnd));
						String contactName = GB.getContactName(AddMessage.this, pick);
						if (selectedList.get(i).toString().contains(nameMarker))
							sb.append(contactName+"").append("".intern());
						else
							sb.append(GB.rr().getDisplayName(GB.bb().getContact(JidUtils.fromString(selectedList.get(i).toString())))).append("".intern());

					}

					if (GB.getLanguage())
						contactEditText.setText(english+""+sb);
					else
						contactEditText.setText(others+""+sb);
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String layoutName = "".intern();
		// The layout and view ids are looked up by name at runtime through GB.getID.
		setContentView(GB.getID(layoutName,"".intern(), this));
		// The keyboard starts hidden because most fields are filled by pickers.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Stores this activity in a static field on GB that other code can read.
		GB.mContext = this;

		// setStatusBarColor exists only from API 21.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) //If Api is greater or equal to (Lollipop)
		{
			Window window = getWindow();
			window.setStatusBarColor(Color.parseColor("".intern()));
		}

		if (isFeature) {
			arrayList = new ArrayList<ContactItem>();
			WAContacts contactsTask = new WAContacts(this);
			contactsTask.execute(arrayList);

		}

		// The adapter is opened and closed around each write in save.
		mySQLiteAdapter = new SQLiteAdapter(getApplicationContext());

		// Link the UI references
		dateEditText = (FloatingEditText) findViewById(GB.getID("".intern(),"".intern(), this));
		endDateEditText = (FloatingEditText) findViewById(GB.getID("".intern(),"".intern(), this));
		timeEditText = (FloatingEditText) findViewById(GB.getID("".intern(),"".intern(), this));
		contactEditText = (FloatingEditText) findViewById(GB.getID("".intern(),"".intern(), this));
		messageEditText = (FloatingEditText) findViewById(GB.getID("".intern(),"".intern(), this));
		spinner = (Spinner) findViewById(GB.getID("".intern(), "".intern(), this));

		TextView saveButton = (TextView) findViewById(GB.getID("".intern(),"".intern(), this));
		
		if (isFeature){
			contactEditText.setText("".intern());
		}
			
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				save(view); 

			}
		});

		// TYPE_NULL keeps the keyboard from opening, so these three fields are filled only through
		// pickers. The time field is not included.
		dateEditText.setInputType(InputType.TYPE_NULL);
		endDateEditText.setInputType(InputType.TYPE_NULL);
		contactEditText.setInputType(InputType.TYPE_NULL);

		// The picker opens only when focus is gained, so focus has to leave a field before
		// touching it again reopens its picker.
		dateEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus)
					openDatePicker(v);
			}
		});

		endDateEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus)
					openEndDatePicker(v);
			}
		});

		contactEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus)
					pickContact(v);
			}
		});

		timeEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus)
					openTimePicker(v);
			}
		});

		// Setup the Spinner
		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
				this,
				GB.getID("".intern(),"".intern(), this),
				this.getResources().getStringArray(GB.getID("".intern(),"".intern(), this)));
		spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(spinnerArrayAdapter);
		spinner.setEnabled(true);
		// On the first finger-up a toast is shown and the spinner is disabled, so the recurrence
		// can be chosen only once. Returning false still lets the spinner handle the touch.
		spinner.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (GB.getLanguage())
						Toast.makeText(AddMessage.this, "".intern(), Toast.LENGTH_LONG).show();
					else
						Toast.makeText(AddMessage.this, "".intern(), Toast.LENGTH_LONG).show();
					spinner.setEnabled(false);
				}
				return false;
			}
		});

		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 hides the end date. Positions 1 to 4 need one, and save requires
				// endDateSet for them.
				switch (position) {
				case 0:
					endDateEditText.setVisibility(View.GONE);
					break;
				case 1:
					endDateEditText.setVisibility(View.VISIBLE);
					break;
				case 2:
					endDateEditText.setVisibility(View.VISIBLE);
					break;
				case 3:
					endDateEditText.setVisibility(View.VISIBLE);
					break;
				case 4:
					endDateEditText.setVisibility(View.VISIBLE);
					break;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/**
	 * timeSet becomes true even if the dialog is then dismissed. Any exception while showing the
	 * dialog is ignored.
	 */
	public void openTimePicker(View view) {
		try {
			timeEditText.setError(null);
			timeSet = true;
			TimePickerFragment pick = new TimePickerFragment();
			final Calendar c = Calendar.getInstance();
			Bundle args = new Bundle();
			// The dialog starts at the current hour and minute.
			args.putInt("".intern(), c.get(Calendar.HOUR_OF_DAY));
			args.putInt("".intern(), c.get(Calendar.MINUTE));
			pick.setArguments(args);
			pick.setCallBack(timeListener);
			pick.show(getFragmentManager(),"".intern());
		} catch (Exception e) {
		}
	}

	public void openDatePicker(View view) {
		try {
			dateEditText.setError(null);
			dateSet = true;
			DatePickerFragment newFragment = new DatePickerFragment();
			final Calendar c = Calendar.getInstance();
			Bundle args = new Bundle();
			args.putInt("".intern(), c.get(Calendar.YEAR));
			args.putInt("".intern(), c.get(Calendar.MONTH));
			args.putInt("".intern(), c.get(Calendar.DAY_OF_MONTH));
			newFragment.setArguments(args);
			newFragment.setCallBack(dateListener);
			newFragment.show(getFragmentManager(), "".intern());
		} catch (Exception ee) {
		}
	}

	/**
	 * This matches openDatePicker, except it sets endDateSet and reports through endDateListener.
	 */
	public void openEndDatePicker(View view) {
		try {
			endDateSet = true;
			DatePickerFragment newFragment = new DatePickerFragment();
			final Calendar c = Calendar.getInstance();
			Bundle args = new Bundle();
			args.putInt("".intern(), c.get(Calendar.YEAR));
			args.putInt("".intern(), c.get(Calendar.MONTH));
			args.putInt("".intern(), c.get(Calendar.DAY_OF_MONTH));
			newFragment.setArguments(args);
			newFragment.setCallBack(endDateListener);
			newFragment.show(getFragmentManager(), "".intern());
		} catch (Exception ee) {
		}
	}

	/**
	 * The checks run in order, and the first empty field gets an error and stops the save. If the
	 * picker flags fail the condition below, nothing happens and no message is shown.
	 */
	public void save(View v) {
		if (contactEditText.getText().length() == 0) {
			contactEditText.setError("");
			return;
		}
		if (messageEditText.getText().length() == 0) {
			messageEditText.setError("");
			return;
		}
		if (dateEditText.getText().length() == 0) {
			dateEditText.setError("");
			return;
		}
		if (timeEditText.getText().length() == 0) {
			timeEditText.setError("");
			return;
		}
		// && binds tighter than ||. A one-time message needs the date and time flags, and a
		// recurring one also needs endDateSet.
		if (spinner.getSelectedItemPosition() == 0 && dateSet && timeSet
				|| (spinner.getSelectedItemPosition() != 0 && dateSet && endDateSet && timeSet)) {
			String recurring = "".intern();

			mySQLiteAdapter.open();
			switch (spinner.getSelectedItemPosition()) {
			case 0:
				recurring = "".intern();
				break;
			case 1:
				recurring = "".intern();
				break;
			case 2:
				recurring = "".intern();
				break;
			case 3:
				recurring = "".intern();
				break;
			case 4:
				recurring = "".intern();
				break;
			}

			// For a one-time message the end date is the start date.
			String endDate = spinner.getSelectedItemPosition() == 0 ? dateEditText.getText().toString() : endDateEditText.getText().toString();
			// In this branch the stored recipient is the picker data. In the else branch it is the
			// visible text of the contact field.
			if (GB.IsGB.equals("".intern())) {
					if (isFeature && arrayList!=null)
                        mySQLiteAdapter.addMessage(AddMessage.this, arrayList, messageEditText.getText().toString(),
                                dateEditText.getText().toString(), endDate,
                                timeEditText.getText().toString(), recurring);
                else {
                        // A null selectedList means the in-app picker returned a single number.
                        if (selectedList==null)
                        mySQLiteAdapter.addMessage(number, messageEditText.getText().toString(),
                                dateEditText.getText().toString(), endDate,
                                timeEditText.getText().toString(), recurring);
                        else
                            mySQLiteAdapter.addMessage(selectedList, messageEditText.getText().toString(),
                                dateEditText.getText().toString(), endDate,
                                timeEditText.getText().toString(), recurring);
                }

			}else {
				if (spinner.getSelectedItemPosition() == 0) {
					mySQLiteAdapter.addMessage(contactEditText.getText().toString(), messageEditText.getText().toString(),
							dateEditText.getText().toString(), dateEditText.getText().toString(), timeEditText.getText().toString(), recurring);
				} else {
					mySQLiteAdapter.addMessage(contactEditText.getText().toString(), messageEditText.getText().toString(),
							dateEditText.getText().toString(), endDateEditText.getText().toString(), timeEditText.getText().toString(), recurring);
				}
			}
			mySQLiteAdapter.close();
			// The confirmation text is looked up by resource name, and finish then closes the
			// screen.
			Toast.makeText(getApplicationContext(), GB.getString(AddMessage.this, GB.getID("".intern(),"".intern(), this)), Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	/**
	 * There are three routes. WAContacts loads contacts when isFeature is set. Otherwise the
	 * in-app ContactPicker or the system contacts screen is opened, and their results arrive in
	 * onActivityResult.
	 */
	public void pickContact(View v) {
		contactEditText.setError(null);
		if (isFeature) {
			arrayList = new ArrayList<ContactItem>();
			WAContacts contactsTask = new WAContacts(this);
			contactsTask.execute(arrayList);
		} else {
            if (GB.IsGB.equals("".intern())) {
				Intent intent = new Intent(this, ContactPicker.class);
				intent.setType("".intern());
				intent.putExtra("".intern(), 0);
				// 324 matches the first branch of onActivityResult.
				startActivityForResult(intent, 324);
			} else {
				// The system screen returns the chosen contact's URI, which onActivityResult
				// queries for its name.
				Uri uri = ContactsContract.Contacts.CONTENT_URI;
				Intent intent = new Intent("".intern(), uri);
				startActivityForResult(intent, PICK_CONTACT_REQUEST);
			}
		}
	}
}
