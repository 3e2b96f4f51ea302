/*
 * Lets the user write a message and pick its recipients, then saves both through SQLiteAdapter,
 * either as a new entry or as an update to an existing one. Recipients come only from a contact
 * picker that opens when the name field gains focus. onActivityResult turns the picker's answer
 * into jidsList and into readable names in etName, using setEditText for list results. sendClick
 * checks both fields, writes jidsList and the text, shows a toast and closes the screen. Launching
 * with the edit extra preloads the message, its recipient string and its row id.
 */
package com.gb.atnfas.MsgToGroups;

import X.JidUtils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.dallenix.contact.picker.ContactPicker;
import com.gb.atnfas.FloatingEditText;
import com.gb.atnfas.GB;

import java.util.ArrayList;
import java.util.Arrays;

public class AddMessage extends Activity{
/**
 * Recipient list shared by the result handlers, setEditText and sendClick. setEditText replaces it
 * with the very list it is given rather than a copy, and the 324 result path clears it and keeps
 * one entry.
 */
private ArrayList<Object> jidsList=new ArrayList<Object>();

/**
 * Request code for the system contact picker. The in-app ContactPicker uses 324 instead, and
 * onActivityResult tells the two apart by that value.
 */
public static final int REQUEST_CONTACT = 1;

private SQLiteAdapter sqLiteAdapter;

private FloatingEditText etName;
private FloatingEditText etText;

/**
 * Set only when the launching intent carries the edit extra; it makes sendClick update an existing
 * row instead of adding one.
 */
private boolean isEdited;
private String msgEdit;
private String jidsEdit;
private int idEdit;

// Unmasks each byte of an obfuscated int
private static int decodeInt(int value){
	// Splits value into its four bytes, XORs each with the same constant and packs them back in
	// the same order. The & 0xff masks keep only the low 8 bits of each XOR result.
	int[] bytes=new int[4];
	bytes[3]=value >> 24 & 0xff;
	bytes[2]=value >> 16 & 0xff;
	bytes[1]=value >> 8 & 0xff;
	bytes[0]=value & 0xff;
	for(int index=0;index<bytes.length;index++)
	{
		bytes[index]^=0x2b980d66;
	}
	return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
}

// Decodes an obfuscated string, using a different key for each position modulo 4
private static String decodeString(String text){
	StringBuilder builder=new StringBuilder();
	char[] chars=text.toCharArray();
	for(int i=0;i<chars.length;i++)
	{
		// The key depends on the index modulo 4. For example, index 5 gives 5 % 4 = 1 and uses the
		// second key, and indexes 3, 7 and so on are bit-inverted instead of XORed. The (char)
		// cast keeps only the low 16 bits of each result.
		switch(i % 4){
		case 0:
			builder.append((char) (chars[i] ^ 0x58d53));
			break;
		case 1:
			builder.append((char) (chars[i] ^ 0x5a1824ac));
			break;
		case 2:
			builder.append((char) (chars[i] ^ 0xd3bb2fe0));
			break;
		default:
			builder.append((char) ~chars[i]);
			break;
		}
	}
	return builder.toString();
}


private void setEditText(ArrayList names){
	// Null or empty input returns before touching jidsList, so an empty pick keeps the previous
	// recipients.
	if(names ==null || names.isEmpty()) return ;
	String text="";
	jidsList=names;

	StringBuilder namesString = new StringBuilder();
	for(int i=0;i<names.size();i++)
	{
		text =names.get(i).toString();
		Log.e(decodeString("").intern(),text);
		String contactName=GB.getContactName(AddMessage.this,names.get(i).toString().substring(0, names.get(i).toString().lastIndexOf(decodeString("").intern())));
		// An entry containing the marker is shown by the contact name looked up from its text
		// before the marker's last occurrence. Any other entry is parsed with JidUtils.fromString
		// and resolved to a display name through the GB lookups.
		if(names.get(i).toString().contains(decodeString("").intern()))
		{
			namesString.append(contactName);
		}
		 else{

			    namesString.append(GB.rr().getDisplayName(GB.bb().getContact(JidUtils.fromString(names.get(i).toString()))));

		 }
		// Separators go only between entries. With three entries, i = 0 and i = 1 each append one,
		// giving two separators and none at the end.
		if(i+1 < names.size())
		{
			namesString.append(decodeString("").intern());
		}

	}
	// The joined names go into etName after a prefix. sendClick checks this text for emptiness,
	// while jidsList carries the actual recipients.
	if(GB.getLanguage())
	etName.setText(decodeString("").intern() + namesString.toString());
	else
		etName.setText(decodeString("").intern() +namesString.toString());


}



@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	// 324 is both the request code startContacts_click uses for ContactPicker and the result code
	// expected back, and this path reads a single string extra. Any other combination with
	// non-null data, including a 324 request that returns another result code, goes to the list
	// branch below.
	if (requestCode == 324 && resultCode == 324) {
        if (data != null) {
            final String name = data.getStringExtra(decodeString("").intern());
            // Clearing first makes the single picked recipient replace the earlier selection
            // instead of adding to it.
            jidsList.clear();
            jidsList.add(name);
            if (name.contains(decodeString("").intern()))
            {
                String contactName=GB.getContactName(AddMessage.this,name.substring(0, name.lastIndexOf(decodeString("").intern())));

                if(GB.getLanguage()) {
                    etName.setText(decodeString("").intern() + contactName);
                } else{
                    etName.setText(decodeString("").intern() +contactName);

                }

            }
            else
            {
            if(GB.getLanguage()) {
                etName.setText(decodeString("").intern() + GB.rr().getDisplayName(GB.bb().getContact(JidUtils.fromString(name))));
            } else{
                etName.setText(decodeString("").intern() +GB.rr().getDisplayName(GB.bb().getContact(JidUtils.fromString(name))));

            }
       }
         }
    } else if (data != null) {
		// Handles REQUEST_CONTACT results and any other request. It expects a parcelable list
		// extra, and setEditText ignores it if it is missing or empty.
		final ArrayList names=data.getParcelableArrayListExtra(decodeString("").intern());
		setEditText(names);
	    	}	
	
	
}


/** Called when the activity is first created. */
@Override
protected void onCreate(Bundle savedInstanceState) {

	super.onCreate(savedInstanceState);
	setContentView(GB.getID(decodeString("").intern(),decodeString("").intern(),AddMessage.this));
	// Keeps the keyboard hidden on entry, since etName takes no typing and focusing it opens the
	// picker.
	getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

	// Stores this activity in a static field of GB, where other code reading GB.mContext will see
	// it.
	GB.mContext=this;
	// Window.setStatusBarColor exists only from API 21, hence the guard.
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
	Window window = getWindow();

	window.setStatusBarColor(Color.parseColor(decodeString("").intern()));
		}
	sqLiteAdapter=new SQLiteAdapter(getApplicationContext());
	
	etName=(FloatingEditText)findViewById(GB.getID(decodeString("").intern(),decodeString("").intern(),AddMessage.this));
	etText=(FloatingEditText)findViewById(GB.getID(decodeString("").intern(),decodeString("").intern(),AddMessage.this));
	final TextView btnSend=(TextView)findViewById(GB.getID(decodeString("").intern(),decodeString("").intern(),AddMessage.this));

	
	Intent intent = getIntent();
	// This extra switches the screen to edit mode. The stored text and recipient string are
	// loaded, the string is split into jidsList and shown through setEditText, and the id is kept
	// for the update.
	if(intent.hasExtra(decodeString("").intern())){
		isEdited=true;
		msgEdit=intent.getStringExtra(decodeString("").intern());
		jidsEdit=intent.getStringExtra(decodeString("").intern());
		idEdit= intent.getExtras().getInt(decodeString("").intern());
		String[] jids = jidsEdit.split(decodeString("").intern());
		jidsList.addAll(Arrays.asList(jids));
		setEditText(jidsList);
		etText.setText(msgEdit);
	}
	
	btnSend.setText(GB.getID(GB.SEND_BUTTON_TEXT,decodeString("").intern(),AddMessage.this));
	btnSend.setOnClickListener(new View.OnClickListener() {

		// Same byte-wise XOR scheme as decodeInt, with its own constant.
		private static int decodeClickInt(int value){
			int[] bytes=new int[4];
			bytes[3]=value >> 24 & 0xff;
			bytes[2]=value >> 16 & 0xff;
			bytes[1]=value >> 8 & 0xff;
			bytes[0]=value & 0xff;
			for(int index=0;index<bytes.length;index++)
			{
				bytes[index]^=0x1dbd61ac;
			}
			return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
		}

		// Same per-index key scheme as decodeString, with its own keys.
		private static String decodeClickString(String text){
			StringBuilder builder=new StringBuilder();
			char[] chars=text.toCharArray();
			for(int i=0;i<chars.length;i++)
			{
				switch(i % 4){
				case 0:
					builder.append((char) (chars[i] ^ 0x28f5d));
					break;
				case 1:
					builder.append((char) (chars[i] ^ 0x56b04161));
					break;
				case 2:
					builder.append((char) (chars[i] ^ 0x7a990152));
					break;
				default:
					builder.append((char) ~chars[i]);
					break;
				}
			}
			return builder.toString();
		}
		
		@Override
		public void onClick(View v) {
			sendClick(v);

		}
	});
	
	// TYPE_NULL blocks keyboard input, so recipients can only come from the picker started on
	// focus.
	etName.setInputType(InputType.TYPE_NULL);
	etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {

		private static int decodeFocusInt(int value){
			int[] bytes=new int[4];
			bytes[3]=value >> 24 & 0xff;
			bytes[2]=value >> 16 & 0xff;
			bytes[1]=value >> 8 & 0xff;
			bytes[0]=value & 0xff;
			for(int index=0;index<bytes.length;index++)
			{
				bytes[index]^=0x2520e7a8;
			}
			return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
		}

		private static String decodeFocusString(String text){
			StringBuilder builder=new StringBuilder();
			char[] chars=text.toCharArray();
			for(int i=0;i<chars.length;i++)
			{
				switch(i % 4){
				case 0:
					builder.append((char) (chars[i] ^ 0x232ff));
					break;
				case 1:
					builder.append((char) (chars[i] ^ 0x56929e25));
					break;
				case 2:
					builder.append((char) (chars[i] ^ 0x123e8540));
					break;
				default:
					builder.append((char) ~chars[i]);
					break;
				}
			}
			return builder.toString();
		}
		
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Only gaining focus opens the picker; losing focus does nothing.
			if(hasFocus) startContacts_click(v);

			
			}
	});
	

	}
	
	public void sendClick(View v) {
		// Both fields must be non-empty. setError flags the empty one, and the method returns
		// before the database is opened.
		if(etName.getText().length()==0) {
            etName.setError("");
			return;
		}
		if(etText.getText().length()==0){
            etText.setError("");

		return;
		}
			// The adapter is opened just for this single write and closed right after it.
			sqLiteAdapter.open();
			if(isEdited)
			{
				// Edit mode updates the row whose id is read again from the launching intent's
				// extras, the same lookup onCreate uses for idEdit. The text is trimmed here but
				// not in the add path.
				sqLiteAdapter.updateText(etText.getText().toString().trim(), jidsList, getIntent().getExtras().getInt(decodeString("").intern()));

			}else 
			{
				// When jidsList is null nothing is written, but the toast and finish below still
				// run.
				if(jidsList!=null){
				sqLiteAdapter.addMessage(jidsList, etText.getText().toString());
				}
			}
			sqLiteAdapter.close();
			
				Toast.makeText(AddMessage.this, GB.getString(AddMessage.this,GB.getID(decodeString("").intern(),decodeString("").intern(),AddMessage.this)), Toast.LENGTH_SHORT).show();
				finish();
			
	}

	public void startContacts_click(View v) {
		// Clears any error sendClick put on etName, since a new pick is starting.
		etName.setError(null);

		// GB.IsGB chooses the picker. The in-app ContactPicker answers under request code 324; the
		// system picker over ContactsContract.Contacts.CONTENT_URI answers under REQUEST_CONTACT.
		if(GB.IsGB.equals(decodeString("").intern()))
		{

			 Intent i = new Intent(this, ContactPicker.class);
		     i.setType(decodeString("").intern());

                            i.putExtra(decodeString("").intern(), 0);

			startActivityForResult(i, 324);

		} else
		{
		Intent contactPickerIntent = new Intent(decodeString("").intern(),
				ContactsContract.Contacts.CONTENT_URI);

		startActivityForResult(contactPickerIntent, REQUEST_CONTACT);}
	}
	
}
