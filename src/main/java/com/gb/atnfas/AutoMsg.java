/*
 * Form for creating or editing one auto-reply rule. It collects the trigger text, reply text,
 * delay, an optional start and end time, a matching mode, a recipient mode, and lists of specific
 * and ignored contacts, then stores the rule through AutoMessageSQLiteAdapter. onCreate binds the
 * views, opens the time and contact pickers when their fields gain focus, and installs radio
 * listeners that keep pattern_matching and recipients in step with the selection. When the
 * launching intent marks an edit, it also fills every field from intent extras and points the
 * button at Edit. Picker results come back through onActivityResult, which fills specific_jids or
 * ignored_jids. Add and Edit share the same checks before they insert or update, set a shared flag
 * and finish.
 */
package com.gb.atnfas;

import X.JidUtils;
import X.BaseActivity;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.dallenix.contact.picker.ContactPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AutoMsg extends BaseActivity{
	/**
	 * specific and ignored only show names built from picker results; the lists actually saved are
	 * specific_jids and ignored_jids.
	 */
	private EditText receive,specific,ignored,reply,delay,startTime,endTime;
	private RadioButton contains,equalsIgnoreCase,welcome,all,receiver_both,receiver_groups,receiver_contacts;
	private RadioGroup rg_match,rg_receiver;
	private Button addMessage;
	Toolbar mToolbar;
	/**
	 * pattern_matching and recipients are the mode strings handed to the adapter. Only the radio
	 * listeners change them, so they keep these initial values until a check change fires after
	 * the listeners are attached.
	 */
	private  String pattern_matching=decodeString("").intern();
	private  String recipients=decodeString("").intern();
	/**
	 * Raw list because it holds split Strings on one picker path and parcelables on the other. It
	 * is passed to the adapter as is and stays null if nothing was picked or loaded.
	 */
	private ArrayList ignored_jids;
	private AutoMessageSQLiteAdapter autoMessageSQLiteAdapter;
	/**
	 * True only when the launching intent carries the edit marker. It decides whether onCreate
	 * prefills the form and rebinds the button to Edit.
	 */
	private boolean isEdited;
	private ArrayList specific_jids;
	/**
	 * Row id read from the intent in edit mode and passed to updateMessage; it stays 0 when
	 * adding.
	 */
	int id;
	// reverses the obfuscation of this class's string literals
	private static String decodeString(String s) {
		StringBuilder builder = new StringBuilder();
		char[] chars = s.toCharArray();
		for (int i=0;i<chars.length;i++) {
			// The position modulo 4 picks the transform. Three positions are XORed with a fixed
			// int, and every fourth character has all its bits flipped. The cast to char keeps
			// only the low 16 bits, and the output always has the same length as the input.
			switch (i % 4) {
				case 0:
					builder.append((char) (chars[i] ^ 0x364ce));
					break;
				case 1:
					builder.append((char) (chars[i] ^ 0x582a6a25));
					break;
				case 2:
					builder.append((char) (chars[i] ^ 0x4f5600c7));
					break;
				default:
					builder.append((char) ~chars[i]);
					break;
			}
		}
		return builder.toString();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(GB.getID(decodeString("").intern(), decodeString("").intern(),this));
		// The null check lets the activity start without the extra (the add case) without a
		// NullPointerException.
		String insert_status = getIntent().getStringExtra(decodeString("").intern());
		if (insert_status!=null 
			&&insert_status.equals(decodeString("").intern())) {
			isEdited = true;
		}
		// A single adapter instance is kept. Add and Edit open it just before their write and
		// close it right after.
		autoMessageSQLiteAdapter = new AutoMessageSQLiteAdapter(this);
		rg_match=(RadioGroup)findViewById(
		GB.getID(decodeString("").intern(), decodeString("").intern(),this));
		addMessage = (Button) findViewById(
		GB.getID(decodeString("").intern(), decodeString("").intern(),this));
		receive = (EditText)findViewById(
		GB.getID(decodeString("").intern(), decodeString("").intern(),this));
		reply = (EditText)findViewById(
		GB.getID(decodeString("").intern(), decodeString("").intern(),this));
		delay = (EditText)findViewById(
		GB.getID(decodeString("").intern(), decodeString("").intern(),this));
		startTime = (EditText)findViewById(
		GB.getID(decodeString("").intern(), decodeString("").intern(),this));
		endTime = (EditText)findViewById(
		GB.getID(decodeString("").intern(), decodeString("").intern(),this));
		rg_receiver=(RadioGroup)findViewById(
		GB.getID(decodeString("").intern(), decodeString("").intern(),this));
		specific = (EditText)findViewById(
		GB.getID(decodeString("").intern(), decodeString("").intern(),this));
		ignored = (EditText)findViewById(
		GB.getID(decodeString("").intern(), decodeString("").intern(),this));
		// TYPE_NULL stops direct text entry, so these two fields change only through the
		// contact-picker results.
		specific.setInputType(InputType.TYPE_NULL);
		ignored.setInputType(InputType.TYPE_NULL);
		// The picker opens when focus arrives, not on a click. A field that already has focus will
		// not reopen its picker until focus leaves and comes back.
		specific.setOnFocusChangeListener(new View.OnFocusChangeListener() {
     		@Override
     		public void onFocusChange(View arg0, boolean hasFocus) {
     			if (hasFocus) {
     				pickSpecificContacts(arg0);
     			}
     		} 
		});
		ignored.setOnFocusChangeListener(new View.OnFocusChangeListener() {
     		@Override
     		public void onFocusChange(View arg0, boolean hasFocus) {
     			if (hasFocus) {
     				pickIgnoredContacts(arg0);
     			}
     		} 
		});
		startTime.setOnFocusChangeListener(new View.OnFocusChangeListener() {
     		@Override
     		public void onFocusChange(View arg0, boolean hasFocus) {
     			if (hasFocus) {
     				showStartTimePicker(arg0);
     			}
     		} 
		});
		endTime.setOnFocusChangeListener(new View.OnFocusChangeListener() {
     		@Override
     		public void onFocusChange(View arg0, boolean hasFocus) {
     			if (hasFocus) {
     				showEndTimePicker(arg0);
     			}
     		} 
		});
		// The third match button is checked before rg_match gets its listener at 142. So no
		// listener runs here, and pattern_matching keeps its initializer while receive gets the
		// fixed text and is disabled.
		RadioButton defaultMatch = (RadioButton) rg_match.getChildAt(2);
		if (defaultMatch!=null) {
			defaultMatch.setChecked(true);
			if (defaultMatch.isChecked()) {
       			receive.setText(decodeString("").intern());
       			receive.setEnabled(false);
       		}
		}
		// Likewise, checking the first receiver button here does not change recipients, because
		// its listener is attached later.
		RadioButton defaultReceiver = (RadioButton) rg_receiver.getChildAt(0);
		defaultReceiver.setChecked(true);
		// Each match button maps to one mode string. The first two re-enable receive and clear it
		// only if it still holds the fixed text that the third mode writes. Text the user typed
		// therefore survives switching between the first two modes.
		rg_match.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
			// reverses the obfuscation of this listener's string literals
			private String decodeMatchString(String s) {
				StringBuilder builder = new StringBuilder();
				char[] chars = s.toCharArray();
				for (int i=0;i<chars.length;i++) {
					switch (i % 4) {
						case 0:
							builder.append((char) (chars[i] ^ 0x4e5af));
							break;
						case 1:
							builder.append((char) (chars[i] ^ 0x59de6d27));
							break;
						case 2:
							builder.append((char) (chars[i] ^ 0xacbabf04));
							break;
						default:
							builder.append((char) ~chars[i]);
							break;
					}
				}
				return builder.toString();
			}
     		@Override
     		public void onCheckedChanged(RadioGroup group, int checkedId){
     			// Each comparison calls GB.getID again, and checkedId is matched against its
     			// result.
     			if(checkedId==GB.getID(decodeMatchString("").intern(), decodeMatchString("").intern(),AutoMsg.this)){
     				pattern_matching=decodeMatchString("").intern();
       				receive.setEnabled(true);
       				// The non-short-circuit & evaluates both tests, but the result is the same as
       				// "non-empty and equal to the fixed text".
       				if (!receive.getText().toString().isEmpty()
					&receive.getText().toString().equals(decodeMatchString("").intern())) {
						receive.setText(null);
					}
     			}else if (checkedId==GB.getID(decodeMatchString("").intern(), decodeMatchString("").intern(),AutoMsg.this )) {
         			pattern_matching=decodeMatchString("").intern();
         			receive.setEnabled(true);
					if (!receive.getText().toString().isEmpty()
					&receive.getText().toString().equals(decodeMatchString("").intern())) {
						receive.setText(null);
					}
     			}else if (checkedId==
     			GB.getID(decodeMatchString("").intern(), decodeMatchString("").intern(),AutoMsg.this )) {
	    			// The third mode replaces whatever is in receive with the fixed text and locks
	    			// the field.
	    			pattern_matching=decodeMatchString("").intern();
					receive.setText(decodeMatchString("").intern());
					receive.setEnabled(false);
     			}else{
     				pattern_matching=decodeMatchString("").intern();
     			}
     		}
    	});
		// The receiver listener only assigns recipients and touches no views. An id matching none
		// of the three lookups falls to the last branch.
		rg_receiver.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
			// reverses the obfuscation of this listener's string literals
			private String decodeReceiverString(String s) {
				StringBuilder builder = new StringBuilder();
				char[] chars = s.toCharArray();
				for (int i=0;i<chars.length;i++) {
					switch (i % 4) {
						case 0:
							builder.append((char) (chars[i] ^ 0x374bf));
							break;
						case 1:
							builder.append((char) (chars[i] ^ 0x582c3c9a));
							break;
						case 2:
							builder.append((char) (chars[i] ^ 0x5126f48f));
							break;
						default:
							builder.append((char) ~chars[i]);
							break;
					}
				}
				return builder.toString();
			}
     		@Override
     		public void onCheckedChanged(RadioGroup group, int checkedId){
     			if(checkedId==GB.getID(decodeReceiverString("").intern(), decodeReceiverString("").intern(), AutoMsg.this)){
     				recipients=decodeReceiverString("").intern();
     			}else if (checkedId==
     			GB.getID(decodeReceiverString("").intern(),decodeReceiverString("").intern() ,AutoMsg.this)) {
     				recipients=decodeReceiverString("").intern();
     			}else if (checkedId==
     			GB.getID(decodeReceiverString("").intern(), decodeReceiverString("").intern(),AutoMsg.this)) {
     				recipients=decodeReceiverString("").intern();
     			}else{
     				recipients=decodeReceiverString("").intern();
     			}
     		}
    	});
		// Edit mode: every form value comes from intent extras. The radio buttons are set after
		// the listeners exist, so setChecked below also updates recipients and pattern_matching.
		if (isEdited) {
			Intent intent = getIntent();
			receive.setText(intent.getStringExtra(decodeString("").intern()));
			reply.setText(intent.getStringExtra(decodeString("").intern()));
			// The delay is stored in milliseconds and shown in seconds with integer division. For
			// example, "5000" shows "5" and "1500" shows "1". The extra must hold a decimal
			// integer string.
			delay.setText(String.valueOf(Integer.valueOf(
			intent.getStringExtra(decodeString("").intern())) / 1000));
			startTime.setText(intent.getStringExtra(decodeString("").intern()));
			endTime.setText(intent.getStringExtra(decodeString("").intern()));
			String status = intent.getStringExtra(decodeString("").intern());
			String condition = intent.getStringExtra(decodeString("").intern());
			
			//get jids from intent 
			String jidList = intent.getStringExtra(decodeString("").intern()); 
			String jidIgnoredList= intent.getStringExtra(decodeString("").intern());
			
			//parse specific jids to array
			ArrayList specificList = new ArrayList(Arrays
			.asList(jidList.split(decodeString("").intern())));
			if (!specificList.isEmpty()) {
				specific_jids=specificList;
			} 
			//parse ignored jids to array
			ArrayList ignoredList = new ArrayList(Arrays
			.asList(jidIgnoredList.split(decodeString("").intern())));
			if (!ignoredList.isEmpty()) {
				ignored_jids=ignoredList;
			}
			
			//set array jids item to specific editText
			boolean nullToSpecific=jidList.contains(decodeString("").intern());
			if(!nullToSpecific & jidList != null & jidList.length() >38 ){
				StringBuilder builder = new StringBuilder();
				List<String> items = new ArrayList<>(Arrays
				.asList(jidList.split(decodeString("").intern())));
	        	// The name is computed before the marker test, from the text before the last
	        	// occurrence of the marker. Each item is therefore expected to contain that
	        	// marker, or substring gets -1.
	        	for (int i=0;i<items.size();i++) {
				String jid = items.get(i);
				String name = GB.getContactName(this, jid.substring(0,
					jid.lastIndexOf(decodeString("").intern()))
				);
				// Entries with the marker are shown by their contact name, others by the contact
				// store's display name. A separator follows every name, so the text ends with one.
				if (items.get(i).contains(decodeString("").intern())) {
					builder.append(name).append(decodeString("").intern());
				}
				else {
					builder.append(
						GB.getNameFormatter().getDisplayName(GB.getContactStore().getContact(JidUtils.fromString(items.get(i))))).append(decodeString("").intern());
				}
				// setText runs inside the loop, so the field is rewritten on each pass and ends up
				// holding every name.
				specific.setText(builder);
				}
			}
			else if (!nullToSpecific) {
				//set only one jid item to specific editText
				String jid = jidList.replace(decodeString("").intern(), "");
				if (jid.contains(decodeString("").intern())) {
					String name=GB.getContactName(this, jid.substring(0,
						jid.lastIndexOf(decodeString("").intern())));
					specific.setText(name);
				}
				else if (jid.contains(decodeString("").intern())) {
					// The raw entry is logged before its display name is looked up.
					Log.e(decodeString("").intern(), jid);
					specific.setText(GB.getNameFormatter().getDisplayName(GB.getContactStore().getContact(JidUtils.fromString(jid))));
				}
			}
			
			//set array of jids item to ignored editText
			boolean nullToIgnored=jidIgnoredList.contains(decodeString("").intern());
			if(!nullToIgnored & jidIgnoredList != null & jidIgnoredList.length() >38){
				StringBuilder builder = new StringBuilder();
				List<String> items = new ArrayList<>(Arrays
				.asList(jidIgnoredList.split(decodeString("").intern())));
	        	for (int i=0;i<items.size();i++) {
				String jid = items.get(i);
				String name = GB.getContactName(this, jid.substring(0, 
				jid.lastIndexOf(decodeString("").intern())));
				if (items.get(i).contains(decodeString("").intern())) {
					builder.append(name).append(decodeString("").intern());
				}
				else {
					builder.append(
					GB.getNameFormatter().getDisplayName(GB.getContactStore().getContact(JidUtils.fromString(items.get(i))))).append(decodeString("").intern());
				}
				ignored.setText(builder);
				}
			}
			else if (!nullToIgnored) {
				//set only one jid item to ignored editText
				String jid = jidIgnoredList.replace(decodeString("").intern(), "");
				if (jid.contains(decodeString("").intern())) {
					String name = GB.getContactName(this, jid.substring(0, 
					jid.lastIndexOf(decodeString("").intern())));
					ignored.setText(name);
				}
				else if (jid.contains(decodeString("").intern())) {
					ignored.setText(GB.getNameFormatter().getDisplayName(GB.getContactStore().getContact(JidUtils.fromString(jid))));
				}
			}
			// Defaults to 0 when the extra is missing.
			id = intent.getIntExtra(decodeString("").intern(), 0);
			// One decoded value serves as the first case for both status and condition.
			String stringAll = decodeString("").intern();
			// Status values map to receiver buttons in reverse order: the first value checks child
			// 2 and the last checks child 0. An unknown status leaves the default first button
			// checked and recipients unchanged.
			if (status!=null){
				if (status.equals(stringAll)) {
					RadioButton receiverChild = (RadioButton) rg_receiver.getChildAt(2);
					if (receiverChild!=null) {
						receiverChild.setChecked(true);
					}
				}
				else	if (status.equals(decodeString("").intern())) {
					RadioButton receiverChild = (RadioButton) rg_receiver.getChildAt(1);
					if (receiverChild!=null) {
						receiverChild.setChecked(true);
					}
				}
				else if (status.equals(decodeString("").intern())) {
					RadioButton receiverChild = (RadioButton) rg_receiver.getChildAt(0);
					if (receiverChild!=null) {
						receiverChild.setChecked(true);
					}	
				}
			}
			// Condition values map to match buttons 0, 1 and 2 in order. Picking child 2 fires the
			// listener, which overwrites the trigger text loaded at 231 with the fixed text.
			// Children 0 and 1 keep the loaded text.
			if (condition!=null){
				if (condition.equals(stringAll)) {
				RadioButton matchChild = (RadioButton) rg_match.getChildAt(0);
					if (matchChild!=null) {
						matchChild.setChecked(true);
					}
				}
				else if (condition.equals(decodeString("").intern())) {
					RadioButton matchChild = (RadioButton) rg_match.getChildAt(1);
					if (matchChild!=null) {
						matchChild.setChecked(true);
					}
				}else if (condition.equals(decodeString("").intern())) {
					RadioButton matchChild = (RadioButton) rg_match.getChildAt(2);
					if (matchChild!=null) {
						matchChild.setChecked(true);
					}
				}
			}
				
			// Only edit mode rebinds the button. Add is not attached in this method, so in add
			// mode the button's behaviour is defined elsewhere.
			addMessage.setText(
			GB.getID(GB.EDIT_BUTTON_LABEL, decodeString("").intern(),this));
			addMessage.setOnClickListener(new View.OnClickListener() {
	    		@Override
	    		public void onClick(View p1) {
	    			Edit(p1);
	    		}
    		});
		}
	}
	//called on add button click after user fill data 
	public void Add(View view) {
		String receive_txt=receive.getText().toString();
		String reply_txt=reply.getText().toString();
		String delay_txt=delay.getText().toString();
		String startTime_txt=startTime.getText().toString();
		String endTime_txt=endTime.getText().toString();
		//check that a reply is given and that the time range is complete and valid
		if (reply_txt.isEmpty()) {
			reply.setError("");
        }
		else{
			// An empty delay or trigger text is replaced by a default value rather than rejected.
			if (delay_txt.isEmpty()) {
				delay_txt=decodeString("").intern();
       		}
       		if (receive_txt.isEmpty()) {
       			receive_txt=decodeString("").intern();
       		}
			// Start and end must be given together. When only one is filled, the empty one gets
			// the error and nothing is saved.
			if (!startTime_txt.isEmpty()
			&endTime_txt.isEmpty()) {
				endTime.setError("");
				return;
			}
			else if (!endTime_txt.isEmpty()
			& startTime_txt.isEmpty()) {
				startTime.setError("");
				return;
			}else{
			    	// After this point, empty times hold a default value. The later comparisons
			    	// skip that value, so a rule with no time window passes them.
			    	if (startTime_txt.isEmpty()) {
			        	startTime_txt=decodeString("").intern();
			        }if (endTime_txt.isEmpty()) {
			        	endTime_txt=decodeString("").intern();
			        }
			        // A window that starts and ends at the same time is rejected. For example,
			        // "9:30" to "9:30" shows the toast and marks the end field.
			        if (!startTime_txt.equals(decodeString("").intern())
			        &!endTime_txt.equals(decodeString("").intern())&startTime_txt.equals(endTime_txt)){
			        	Toast.makeText(this,GB.getID(decodeString("").intern(), decodeString("").intern(),this),Toast.LENGTH_LONG).show();
			        	endTime.setError("");
			        	return;
			        }
			        // Both dates start as the current time, so they are non-null even if parsing
			        // fails partway.
			        Date mEndDate = new Date();
	    			Date mStartDate = new Date();
	    			// The text being parsed is what onTimeSet writes: the hour, a separator, and
	    			// the minute without zero padding.
	    			SimpleDateFormat simpleTimeFormat = new SimpleDateFormat(decodeString("").intern());
	    			try {
	    				mStartDate = simpleTimeFormat.parse(startTime_txt);
	    				mEndDate = simpleTimeFormat.parse(endTime_txt);
            		} 
            		catch (ParseException e) {
            			if (!(startTime_txt.equals(decodeString("").intern()))
            			&!(endTime_txt.equals(decodeString("").intern()))) {
            				endTime.setError("");
            				return;
            			}
            		}
		        	// Both times parse onto the same day, so a window such as 22:00 to 06:00 has
		        	// its end before its start and is rejected.
		        	if (!(startTime_txt.equals(decodeString("").intern()))
		        	&!(endTime_txt.equals(decodeString("").intern()))
		        	&mEndDate.before(mStartDate)) {
			   			Toast.makeText(this,GB.getID(decodeString("").intern(), decodeString("").intern(),this),Toast.LENGTH_LONG).show();
			   			endTime.setError("");
		                return;
		            }
			        // The delay is converted from seconds to milliseconds, so "5" is stored as
			        // "5000". Because the multiplication is done in int, values above 2147483
			        // seconds wrap around.
			        autoMessageSQLiteAdapter.open();
					//insert the data to the database
					autoMessageSQLiteAdapter.insertMessage(
					receive_txt, 
					reply_txt, 
					recipients,
					String.valueOf(Integer.valueOf(delay_txt)*1000), 
					pattern_matching,
					0,
					startTime_txt, 
					endTime_txt, 
					specific_jids, 
					ignored_jids);
					autoMessageSQLiteAdapter.close();
					// The shared flag is set only after a successful insert, and then the form
					// closes.
					GB.setSharedBool(decodeString("").intern(),true,this);
					finish();
			}
		}
	}
	/**
	 * Edit runs the same checks as Add, step for step. It differs only in calling updateMessage
	 * with the id loaded in onCreate, and it is bound to the button only in edit mode.
	 */
	public void Edit(View view) {
		String receive_txt=receive.getText().toString();
       	String reply_txt=reply.getText().toString();
       	String delay_txt=delay.getText().toString();
       	String startTime_txt=startTime.getText().toString();
		String endTime_txt=endTime.getText().toString();
		if (reply_txt.isEmpty()) {
			reply.setError("");
        }
		else {
			if (delay_txt.isEmpty()) {
				delay_txt=decodeString("").intern();
			}
			if (receive_txt.isEmpty()) {
       			receive_txt=decodeString("").intern();
       		}
			if (!startTime_txt.isEmpty()
			&endTime_txt.isEmpty()) {
				endTime.setError("");
				return;
			}
			else if (!endTime_txt.isEmpty()
			&startTime_txt.isEmpty()) {
				startTime.setError("");
				return;
			}else {
       			if (startTime_txt.isEmpty()) {
			        startTime_txt=decodeString("").intern();
			    }if (endTime_txt.isEmpty()) {
			        endTime_txt=decodeString("").intern();
			    }
			    // Equal start and end times are rejected here exactly as in Add.
			    if (!startTime_txt.equals(decodeString("").intern())
			    &!endTime_txt.equals(decodeString("").intern())
			    &startTime_txt.equals(endTime_txt)){
			        Toast.makeText(this,GB.getID(decodeString("").intern(), decodeString("").intern(),this),Toast.LENGTH_LONG).show();
			        endTime.setError("");
					return;
			    }
				Date mEndDate = new Date();
	    		Date mStartDate = new Date();
	    		SimpleDateFormat simpleTimeFormat = new SimpleDateFormat(decodeString("").intern());
	    		try {
	    			mStartDate = simpleTimeFormat.parse(startTime_txt);
	    			mEndDate = simpleTimeFormat.parse(endTime_txt);
            	} 
            	catch (ParseException e) {
            		if (!(startTime_txt.equals(decodeString("").intern()))
            		&!(endTime_txt.equals(decodeString("").intern()))) {
            			endTime.setError("");
            			return;
            		}
            	}
		        // As in Add, an end time earlier than the start time is rejected, which rules out
		        // windows that cross midnight.
		        if (!(startTime_txt.equals(decodeString("").intern()))
		        &!(endTime_txt.equals(decodeString("").intern()))
		        &mEndDate.before(mStartDate)) {
		        	Toast.makeText(this,GB.getID(decodeString("").intern(), decodeString("").intern(),this),Toast.LENGTH_LONG).show();
		            endTime.setError("");
		            return;
		        }
				autoMessageSQLiteAdapter.open();
				// The row is chosen by id. The recipients and pattern_matching values here were
				// set by the listeners when onCreate checked the loaded buttons.
				autoMessageSQLiteAdapter.updateMessage(
				receive_txt,
				reply_txt, 
				recipients, 
				String.valueOf(Integer.valueOf(delay_txt)*1000), 
				pattern_matching,
				0, 
				startTime_txt, 
				endTime_txt, 
				id, 
				specific_jids, 
				ignored_jids);
				autoMessageSQLiteAdapter.close();
				// The same shared flag as Add is set after the update, before the form closes.
				GB.setSharedBool(decodeString("").intern(),true,this);
				finish();
			}
		}
	}
	TimePickerDialog.OnTimeSetListener startTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
           // reverses the obfuscation of this listener's string literals
           private String decodeStartTimeString(String s) {
               StringBuilder builder = new StringBuilder();
               char[] chars = s.toCharArray();
               for (int i=0;i<chars.length;i++) {
                   switch (i % 4) {
                       case 0:
                           builder.append((char) (chars[i] ^ 0x459ba));
                           break;
                       case 1:
                           builder.append((char) (chars[i] ^ 0x58804905));
                           break;
                       case 2:
                           builder.append((char) (chars[i] ^ 0xba465821));
                           break;
                       default:
                           builder.append((char) ~chars[i]);
                           break;
                   }
               }
               return builder.toString();
           }
           @Override
           public void onTimeSet(TimePicker view, int hour, int minute){
                // The picker supplies a 24-hour hour and a plain minute. For example, 9 and 5
                // become "9", the separator, then "5", with no leading zeros.
                startTime.setText(String.valueOf(hour) + decodeStartTimeString("").intern() + minute);
            }
        };
    public void showStartTimePicker(View view) {
    	// Clearing the error first removes a mark left by an earlier failed save before the user
    	// picks a new time.
    	startTime.setError(null);
		TimePickerFragment timePickerFragment = new TimePickerFragment();
    	Calendar mcurrentTime = Calendar.getInstance();
    	Bundle args = new Bundle();
        // HOUR_OF_DAY is the 24-hour field, matching the hour that onTimeSet receives.
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        args.putInt(decodeString("").intern(), hour);
    	int minute = mcurrentTime.get(Calendar.MINUTE);
    	args.putInt(decodeString("").intern(), minute);
    	timePickerFragment.setArguments(args);
        // This listener is the one that writes the chosen time into startTime. showEndTimePicker
        // differs only in passing endTimeSetListener.
        timePickerFragment.setCallBack(startTimeSetListener);
        timePickerFragment.show(getFragmentManager(), decodeString("").intern());
	}
	TimePickerDialog.OnTimeSetListener endTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
           // reverses the obfuscation of this listener's string literals
           private String decodeEndTimeString(String s) {
               StringBuilder builder = new StringBuilder();
               char[] chars = s.toCharArray();
               for (int i=0;i<chars.length;i++) {
                   switch (i % 4) {
                       case 0:
                           builder.append((char) (chars[i] ^ 0x3fa30));
                           break;
                       case 1:
                           builder.append((char) (chars[i] ^ 0x5861e76b));
                           break;
                       case 2:
                           builder.append((char) (chars[i] ^ 0x50878176));
                           break;
                       default:
                           builder.append((char) ~chars[i]);
                           break;
                   }
               }
               return builder.toString();
           }
           @Override
           public void onTimeSet(TimePicker view, int hour, int minute){
                // Same format as the start time, so both fields parse with the one pattern used in
                // Add and Edit.
                endTime.setText(String.valueOf(hour) + decodeEndTimeString("").intern() + minute);
            }
        };
    public void showEndTimePicker(View view) {
    	endTime.setError(null);
		TimePickerFragment timePickerFragment = new TimePickerFragment();
    	Calendar mcurrentTime = Calendar.getInstance();
    	Bundle args = new Bundle();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        args.putInt(decodeString("").intern(), hour);
    	int minute = mcurrentTime.get(Calendar.MINUTE);
    	args.putInt(decodeString("").intern(), minute);
    	timePickerFragment.setArguments(args);
        timePickerFragment.setCallBack(endTimeSetListener);
        timePickerFragment.show(getFragmentManager(), decodeString("").intern());

	}
	public void pickSpecificContacts(View view) {
		// The GB.IsGB comparison chooses the picker. One path uses the in-app ContactPicker with
		// request code 324, the other a system contact pick with request code 0. onActivityResult
		// tells the results apart by these codes.
		if (GB.IsGB.equals(decodeString("").intern())) {
		Intent contactPickIntent = new Intent(this, ContactPicker.class);
		contactPickIntent.setType(decodeString("").intern());
		contactPickIntent.putExtra(decodeString("").intern(), 0);
		// onActivityResult handles this result only if the picker also returns result code 324.
		startActivityForResult(contactPickIntent, 324);
		}else {
			Intent intent = new Intent(decodeString("").intern(), ContactsContract.Contacts.CONTENT_URI);
			startActivityForResult(intent, 0);
		}	
	}
	public void pickIgnoredContacts(View view) {
		// Same choice as pickSpecificContacts, but with codes 325 and 378. The results then go to
		// the ignored list instead of the specific one.
		if (GB.IsGB.equals(decodeString("").intern())) {
			Intent contactPickIntent = new Intent(this, ContactPicker.class);
			contactPickIntent.setType(decodeString("").intern());
			contactPickIntent.putExtra(decodeString("").intern(), 0);
			startActivityForResult(contactPickIntent, 325);
		}else {
			Intent intent = new Intent(decodeString("").intern(), ContactsContract.Contacts.CONTENT_URI);
			startActivityForResult(intent, 378);
		}		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// These five values are shared by every branch: the extra key, the separator, the two
		// entry markers, and the marker that ends the part passed to getContactName.
		String listKey=decodeString("").intern();
		String splitChar=decodeString("").intern();
		String nameMarker=decodeString("").intern();
		String numberEnd=decodeString("").intern();
		String jidMarker=decodeString("").intern();
		
		if (requestCode == 324 && resultCode == 324) {
	        	if (data != null) {
	            	// The string extra must be present, since split is called on it directly.
	            	String returnString = data.getStringExtra(listKey);
					ArrayList list = new ArrayList(Arrays
					.asList(returnString.split(splitChar)));
			        
	            	if (!list.isEmpty()) {
						// Each pick replaces the whole previous selection rather than adding to
						// it.
						specific_jids=list;
						StringBuilder builder = new StringBuilder();
		        		for (int i=0;i<list.size();i++) {
						   	String s = (String) list.get(i);
						    // An entry with neither marker adds nothing to the visible text but is
						    // still kept in specific_jids.
						    if (s.contains(nameMarker)) {
								String name=GB.getContactName(this,
								s.substring(0, s.lastIndexOf(numberEnd)));
							   	builder.append(name).append(splitChar);
							}
							else if (s.contains(jidMarker)) {
				                builder.append(GB.getNameFormatter().getDisplayName(GB.getContactStore()
					                .getContact(JidUtils.fromString(s)))).append(splitChar);
					        }
				   		}
						specific.setText(builder);
					}
				}
		}
		else if (requestCode == 325 && resultCode == 325) {
	        	if (data != null) {
	            	String returnString = data.getStringExtra(listKey);
					ArrayList list = new ArrayList(Arrays.asList(returnString.split(splitChar)));
					if (!list.isEmpty()) {
						// Like the specific branch, this replaces ignored_jids entirely and
						// rebuilds the visible names from the new list only.
						ignored_jids=list;
						StringBuilder builder = new StringBuilder();
		        		for (int i=0;i<list.size();i++) {
							String s = (String) list.get(i);
				        	if (s.contains(nameMarker)) {
				        		String name=GB.getContactName(this ,s.substring(0, s.lastIndexOf(numberEnd)));
				            	builder.append(name).append(splitChar);
							}
							else if (s.contains(jidMarker)) {
	                			builder.append(GB.getNameFormatter().getDisplayName(GB.getContactStore()
		                			.getContact(JidUtils.fromString(s)))).append(splitChar);
				      		}
				   		}
						ignored.setText(builder);
				  	}
				}
		}else {
			String extra=decodeString("").intern();
			if (requestCode==378) {
           		if (data!=null) {
           			// Elements are used only through toString. The name is computed before the
           			// marker checks, so every element is expected to contain numberEnd.
           			ArrayList listAdded = data.getParcelableArrayListExtra(extra);
           			if (listAdded!=null && !listAdded.isEmpty()) {
					ignored_jids=listAdded;
					StringBuilder builder = new StringBuilder();
					// The text shown for each element follows the same rules as the string
					// branches: the contact name for nameMarker, the display name for jidMarker,
					// and nothing otherwise.
					for (int i =0;i<listAdded.size();i++) {  
						String name =GB.getContactName(this, 
						listAdded.get(i).toString().substring(0, 
						listAdded.get(i).toString().lastIndexOf(numberEnd)));
						if (listAdded.get(i).toString().contains(nameMarker)) {
							builder.append(name).append(splitChar);
						}
						else if (listAdded.get(i).toString().contains(jidMarker)) {
			                builder.append(GB.getNameFormatter().getDisplayName(GB.getContactStore().getContact(JidUtils.fromString(listAdded.get(i)
				                .toString())))).append(splitChar);
						}
					}
					ignored.setText(builder);
					}
				}
			}else if (data!=null) {
           			ArrayList listAdded = data.getParcelableArrayListExtra(extra);
           			if (listAdded!=null && !listAdded.isEmpty()) {
           				// The parcelable list becomes specific_jids as is, replacing any earlier
           				// selection.
           				specific_jids = listAdded;
					StringBuilder builder = new StringBuilder();
					for (int i =0;i<listAdded.size();i++) {  
						String name =GB.getContactName(this, 
						listAdded.get(i).toString().substring(0,
						listAdded.get(i).toString().lastIndexOf(numberEnd)));
						if (listAdded.get(i).toString().contains(nameMarker)) {
							builder.append(name).append(splitChar);
						}
						else if (listAdded.get(i).toString().contains(jidMarker)) {
				               	builder.append(GB.getNameFormatter().getDisplayName(GB.getContactStore().getContact(
				               	JidUtils.fromString(listAdded.get(i).toString())))).append(splitChar);
						}
				    }
					specific.setText(builder);
				}
			}
		}
	}
}
