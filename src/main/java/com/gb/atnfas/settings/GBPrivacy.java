/*
 * Shows per-contact privacy checkboxes and saves their state. onCreate reads the contact's jid and
 * a back-navigation flag from the launching intent, points the preference manager at a store
 * through GB.SetSharedPrivacy and inflates a layout. UpdateKey then builds checkboxes whose keys
 * end in the jid, and setEnabled greys out the dependent ones unless the master checkbox is
 * checked. While the screen is resumed, each change is copied through the editor into the store
 * opened in onCreate, and the enabled states and summaries are refreshed.
 */
package com.gb.atnfas.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;

import com.gb.atnfas.CustomChats;
import com.gb.atnfas.GB;

public class GBPrivacy extends BaseSettings
		implements SharedPreferences.OnSharedPreferenceChangeListener{

		/**
		 * Builds a string of the same length. Character i is XORed with a mask chosen by i % 4, or
		 * bitwise-inverted when i % 4 is 3. The char cast keeps only the low 16 bits, so the masks
		 * that take effect are 0xbab9, 0xd102 and 0xa388.
		 */
		private static String decodeString(String xorString) {
		    final StringBuilder outputBuilder = new StringBuilder();
		    final char[] chars = xorString.toCharArray();
		    for (int index = 0; index < chars.length; index ++) {
		        switch (index % 4) {
		            case 0:
		                outputBuilder.append((char) (chars[index] ^ 0x0002bab9));
		                break;
		            case 1:
		                outputBuilder.append((char) (chars[index] ^ 0x56bed102));
		                break;
		            case 2:
		                outputBuilder.append((char) (chars[index] ^ 0xaf3aa388));
		                break;
		            default:
		                outputBuilder.append((char) (~chars[index]));
		                break;
		        }
		    }

		    return outputBuilder.toString();
		}


		/**
		 * Splits the int into four bytes, XORs each one with the constant and masks it back to one
		 * byte, so only the constant's low byte 0x2e matters. The bytes go back into their
		 * original positions. For example, 0x0000002e gives bytes 2e,00,00,00, which become
		 * 00,2e,2e,2e, so the result is 0x2e2e2e00.
		 */
		private static int decodeInt(int integerCode) {
		    final int[] decoded = new int[4];
		    decoded[3] = (integerCode >> 24) & 0xff;
		    decoded[2] = (integerCode >> 16) & 0xff;
		    decoded[1] = (integerCode >> 8) & 0xff;
		    decoded[0] = integerCode & 0xff;
		    for (int index = 0; index < decoded.length; index ++) {
		        decoded[index] ^= 0x234c982e;
		    }

		    return (decoded[0] & 0xff)
		            | ((decoded[1] & 0xff) << 8)
		            | ((decoded[2] & 0xff) << 16)
		            | ((decoded[3] & 0xff) << 24);
		}




	/**
	 * Appended to every checkbox key so that each contact gets its own stored values. It stays
	 * null if the intent lacks the extra, and string concatenation then appends "null".
	 */
	private String jid;

	public static final String Name = "";

/**
 * Stays null until onCreate opens the store, and setKey writes through it.
 */
public SharedPreferences.Editor editor = null;

	/**
	 * Static, so it is shared by every instance. onCreate overwrites it from the intent, and
	 * onBackPressed clears it after opening CustomChats.
	 */
	static boolean isBack = false;

	CheckBoxPreference read;
	CheckBoxPreference receipt;
	CheckBoxPreference play;
	CheckBoxPreference statuses;
	CheckBoxPreference revoke;
	CheckBoxPreference use_privacy;
	CheckBoxPreference record;
	CheckBoxPreference compose;
	CheckBoxPreference custom_online_toast;



	/**
	 * Creates nine checkboxes in code. The master checkbox goes into one category and the other
	 * eight into a second one. Both categories must exist in the inflated layout, or addPreference
	 * throws a NullPointerException. Each key is a fixed prefix plus jid, and each title comes
	 * from a resource that GB.getID resolves.
	 */
	private void UpdateKey()
	{
		PreferenceCategory mCustomPref = (PreferenceCategory)findPreference(decodeString("").intern());
        PreferenceCategory mPrivacyPref = (PreferenceCategory)findPreference(decodeString("").intern());


        use_privacy = new CheckBoxPreference(this);
		use_privacy.setKey(decodeString("").intern()+jid);
		use_privacy.setTitle(GB.getID(decodeString("").intern(),decodeString("").intern(), this));
        mPrivacyPref.addPreference(use_privacy);

		read = new CheckBoxPreference(this);
		read.setKey(decodeString("").intern()+jid);
		read.setTitle(GB.getID(decodeString("").intern(),decodeString("").intern(), this));
        mCustomPref.addPreference(read);

		receipt = new CheckBoxPreference(this);
		receipt.setKey(decodeString("").intern()+jid);
		receipt.setTitle(GB.getID(decodeString("").intern(),decodeString("").intern(), this));
        mCustomPref.addPreference(receipt);


        play = new CheckBoxPreference(this);
		play.setKey(decodeString("").intern()+jid);
		play.setTitle(GB.getID(decodeString("").intern(),decodeString("").intern(), this));
        mCustomPref.addPreference(play);



        record = new CheckBoxPreference(this);
		record.setKey(decodeString("").intern()+jid);
		record.setTitle(GB.getID(decodeString("").intern(),decodeString("").intern(), this));
        mCustomPref.addPreference(record);




        compose = new CheckBoxPreference(this);
		compose.setKey(decodeString("").intern()+jid);
		compose.setTitle(GB.getID(decodeString("").intern(),decodeString("").intern(), this));
        mCustomPref.addPreference(compose);



        statuses = new CheckBoxPreference(this);
		statuses.setKey(decodeString("").intern()+jid);
		statuses.setTitle(GB.getID(decodeString("").intern(),decodeString("").intern(), this));
        mCustomPref.addPreference(statuses);



        revoke = new CheckBoxPreference(this);
		revoke.setKey(decodeString("").intern()+jid);
		revoke.setTitle(GB.getID(decodeString("").intern(),decodeString("").intern(), this));
        mCustomPref.addPreference(revoke);


		custom_online_toast = new CheckBoxPreference(this);
		custom_online_toast.setKey(decodeString("").intern()+jid);
		// String.replace removes every occurrence of the given substring from the resource text,
		// not just the first.
		custom_online_toast.setTitle(GB.getString(decodeString("").intern(), this).replace(decodeString("").intern(),""));
        mCustomPref.addPreference(custom_online_toast);
	}

	/**
	 * Asks GB for a privacy flag stored under a fixed prefix for this contact's jid.
	 */
	private boolean getEnabled()
	{
		boolean enabled = GB.getGBPrivacyKey(decodeString("").intern(), jid);

		return enabled;
	}

	/**
	 * All eight dependent checkboxes follow the master checkbox's checked state. When it is
	 * checked, seven of them get on and off summaries formatted with the name from
	 * GB.getContactName(). custom_online_toast gets no summary in either branch.
	 */
	private void setEnabled()
	{
		receipt.setEnabled(use_privacy.isChecked());
		read.setEnabled(use_privacy.isChecked());
		play.setEnabled(use_privacy.isChecked());
		compose.setEnabled(use_privacy.isChecked());
		record.setEnabled(use_privacy.isChecked());
		statuses.setEnabled(use_privacy.isChecked());
		revoke.setEnabled(use_privacy.isChecked());
		custom_online_toast.setEnabled(use_privacy.isChecked());

		if(use_privacy.isChecked()) 
		{
			read.setSummaryOff(String.format(GB.getString(decodeString("").intern(), this),GB.getContactName()));
			read.setSummaryOn(String.format(GB.getString(decodeString("").intern(), this),GB.getContactName()));

			receipt.setSummaryOff(String.format(GB.getString(decodeString("").intern(), this),GB.getContactName()));
			receipt.setSummaryOn(String.format(GB.getString(decodeString("").intern(), this),GB.getContactName()));


			play.setSummaryOff(String.format(GB.getString(decodeString("").intern(), this),GB.getContactName()));
			play.setSummaryOn(String.format(GB.getString(decodeString("").intern(), this),GB.getContactName()));

			compose.setSummaryOff(String.format(GB.getString(decodeString("").intern(), this),GB.getContactName()));
			compose.setSummaryOn(String.format(GB.getString(decodeString("").intern(), this),GB.getContactName()));

			record.setSummaryOff(String.format(GB.getString(decodeString("").intern(), this),GB.getContactName()));
			record.setSummaryOn(String.format(GB.getString(decodeString("").intern(), this),GB.getContactName()));

			statuses.setSummaryOff(String.format(GB.getString(decodeString("").intern(), this),GB.getContactName()));
			statuses.setSummaryOn(String.format(GB.getString(decodeString("").intern(), this),GB.getContactName()));

			revoke.setSummaryOff(String.format(GB.getString(decodeString("").intern(), this),GB.getContactName()));
			revoke.setSummaryOn(String.format(GB.getString(decodeString("").intern(), this),GB.getContactName()));

		} else
		{
			// Passing null clears the summaries so that nothing shows while the master checkbox is
			// off.
			read.setSummaryOff(null);
			read.setSummaryOn(null);

			receipt.setSummaryOff(null);
			receipt.setSummaryOn(null);

			play.setSummaryOff(null);
			play.setSummaryOn(null);

			compose.setSummaryOff(null);
			compose.setSummaryOn(null);

			record.setSummaryOff(null);
			record.setSummaryOn(null);

			statuses.setSummaryOff(null);
			statuses.setSummaryOn(null);

			revoke.setSummaryOff(null);
			revoke.setSummaryOn(null);
		}
	}

	// Stores the checkbox state under the key's prefix combined with the contact's jid
	private void setKey(Preference pref,String contactJid)
	{
		// A key that has no preference on this screen makes findPreference return null, and only
		// checkboxes are written. If the separator string is missing from the key, indexOf returns
		// -1 and substring throws StringIndexOutOfBoundsException.
		if(pref!=null)
		{
			 String key = pref.getKey();

		      if (pref instanceof CheckBoxPreference)
		      {
		         
		    	  editor.putBoolean(key.substring(0,key.indexOf(decodeString("").intern()))+decodeString("").intern()+contactJid, ((CheckBoxPreference) pref).isChecked());
		    	  // commit() writes synchronously, so the value is on disk before the listener
		    	  // returns.
		    	  editor.commit();  
		      }
		}
	}

	 @Override
     public void onBackPressed() {
        // The default back handling runs first. The extra jump to CustomChats happens only when
        // the launching intent asked for it.
        super.onBackPressed();
                if(isBack) {
                    Intent intentHome = new Intent(this, CustomChats.class);
                    intentHome.putExtra(decodeString("").intern(),decodeString("").intern());
                    startActivity(intentHome);
                    isBack = false;
                    finish();
                }
     }


	 @Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Intent ownerIntent = getIntent();

		if (ownerIntent.hasExtra(decodeString("").intern()))
		{
			Bundle extras = ownerIntent.getExtras();
			jid = extras.getString(decodeString("").intern());
		}

		// Resets the shared static flag when the extra is absent, so a value from an earlier
		// instance does not carry over.
		if (ownerIntent.hasExtra(decodeString("").intern()))
		{
			Bundle extras = ownerIntent.getExtras();
			isBack = extras.getBoolean(decodeString("").intern());
		}else
		{
			isBack = false;
		}

		// GB.SetSharedPrivacy is called once before the layout is inflated and again after it,
		// with a second name.
		GB.SetSharedPrivacy(getPreferenceManager(),decodeString("").intern());

		addPreferencesFromResource(GB.getID(decodeString("").intern(),decodeString("").intern(), this));

		
		GB.SetSharedPrivacy(getPreferenceManager(),decodeString("").intern());
		
		// Opened with MODE_PRIVATE, and its editor is kept in a field for setKey.
		SharedPreferences privacyPrefs = getBaseContext().getSharedPreferences(decodeString("").intern(),Context.MODE_PRIVATE );
		editor = privacyPrefs.edit();

	    // Must run before setEnabled, which dereferences the checkbox fields that UpdateKey
	    // assigns.
	    UpdateKey();

	    setEnabled();
	}

	@Override
	protected void onPause() 
	{
		super.onPause();

		// Pairs with the registration in onResume, so changes made while the screen is paused are
		// not mirrored or refreshed.
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(GBPrivacy.this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Register the listener whenever a key changes
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(GBPrivacy.this);

		// Brings the enabled states and summaries up to date with the current checkbox values.
		setEnabled();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) 
	{
		// Mirrors the changed checkbox into this contact's store and refreshes the enabled states.
		// When the changed key is one particular prefix plus jid and receipt is checked, it also
		// shows a dialog through GB.IsHide2TicksDialog.
		Preference pref = findPreference(key);

		setKey(pref,jid);
		
		setEnabled();
		
		if(key.equals(decodeString("").intern()+jid)) {
								if(receipt.isChecked())
								{
									GB.IsHide2TicksDialog(this);
								}
						}
	}
}
