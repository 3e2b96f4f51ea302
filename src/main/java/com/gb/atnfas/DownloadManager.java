/*
 * Shows per-contact download settings for the contact whose id arrives in the intent: a privacy
 * checkbox plus video, image, audio and document checkboxes, each keyed by a prefix joined to that
 * id. onCreate reads the extras, sets up storage through GB, inflates the screen and opens an
 * editor, then builds the boxes with UpdateKey before setEnabled syncs them. While resumed, each
 * preference change is written again under a key rebuilt for the contact, and the media boxes are
 * refreshed. A back press can reopen CustomChats when the launching intent asked for it.
 */
package com.gb.atnfas;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;

public class DownloadManager extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener{

    public static final String Name = "";
    /**
     * Built in UpdateKey rather than inflated; setEnabled reads all five, so it must never run
     * before UpdateKey.
     */
    CheckBoxPreference use_privacy,video,image,audio,document;
    /**
     * Stays null when the intent lacks the extra, and string concatenation then builds keys ending
     * in "null".
     */
    private String jid;
    /**
     * Static, so every instance of the activity shares it; onCreate overwrites it on each launch
     * and onBackPressed clears it after use.
     */
    static boolean isBack = false;
    @SuppressWarnings("deprecation")
    public SharedPreferences.Editor editor = null;

    @SuppressWarnings("deprecation")
    private void UpdateKey() {
        // Both categories come from the inflated resource, so UpdateKey must run after
        // addPreferencesFromResource.
        PreferenceCategory mediaCategory = (PreferenceCategory) findPreference(decodeString("").intern());
        PreferenceCategory privacyCategory = (PreferenceCategory) findPreference(decodeString("").intern());

        use_privacy = new CheckBoxPreference(this);
        use_privacy.setKey(decodeString("").intern()+jid);
        use_privacy.setTitle(GB.getID(decodeString("").intern(), decodeString("").intern(), this));
        privacyCategory.addPreference(use_privacy);

        video= new CheckBoxPreference(this);
        video.setKey(decodeString("").intern()+jid);
        video.setTitle(GB.getID(decodeString("").intern(), decodeString("").intern(), this));
            mediaCategory.addPreference(video);

        image= new CheckBoxPreference(this);
        image.setKey(decodeString("").intern()+jid);
        image.setTitle(GB.getID(decodeString("").intern(), decodeString("").intern(), this));
            mediaCategory.addPreference(image);

        audio= new CheckBoxPreference(this);
        audio.setKey(decodeString("").intern()+jid);
        audio.setTitle(GB.getID(decodeString("").intern(), decodeString("").intern(), this));
            mediaCategory.addPreference(audio);

        document= new CheckBoxPreference(this);
        document.setKey(decodeString("").intern()+jid);
        document.setTitle(GB.getID(decodeString("").intern(), decodeString("").intern(), this));
            mediaCategory.addPreference(document);

    }

    private boolean getEnabled() {
        return GB.getBoolean(decodeString("").intern(), jid);
    }

    @SuppressWarnings("deprecation")
    private void setEnabled() {
        // The privacy box acts as a master switch: the four media boxes can be edited only while
        // it is checked.
        boolean enabled = use_privacy.isChecked();
        image.setEnabled(enabled);
        video.setEnabled(enabled);
        audio.setEnabled(enabled);
        document.setEnabled(enabled);

        // Each summary is a GB format string filled with the contact's name as its only argument.
        if (use_privacy.isChecked()){
            video.setSummaryOff(String.format(GB.getString(decodeString("").intern(), this), GB.getContactName()));
            video.setSummaryOn(String.format(GB.getString(decodeString("").intern(), this),GB.getContactName()));
            image.setSummaryOff(String.format(GB.getString(decodeString("").intern(), this), GB.getContactName()));
            image.setSummaryOn(String.format(GB.getString(decodeString("").intern(), this), GB.getContactName()));
            audio.setSummaryOff(String.format(GB.getString(decodeString("").intern(), this),GB.getContactName()));
            audio.setSummaryOn(String.format(GB.getString(decodeString("").intern(), this), GB.getContactName()));
            document.setSummaryOff(String.format(GB.getString(decodeString("").intern(), this), GB.getContactName()));
            document.setSummaryOn(String.format(GB.getString(decodeString("").intern(), this), GB.getContactName()));
        }
        else {
            video.setSummaryOff(null);
            video.setSummaryOn(null);
            image.setSummaryOff(null);
            image.setSummaryOn(null);
            audio.setSummaryOff(null);
            audio.setSummaryOn(null);
            document.setSummaryOff(null);
            document.setSummaryOn(null);
        }
    }

    @SuppressWarnings("deprecation")
    private void setKey(Preference pref, String contactJid) {
        if(pref != null) {
            String key = pref.getKey();
            if(pref instanceof CheckBoxPreference) {
                // The key must contain the separator, since indexOf returns -1 otherwise and
                // substring(0, -1) throws; commit writes before returning.
                editor.putBoolean(key.substring(0, key.indexOf(decodeString("").intern()))+decodeString("").intern()+contactJid, ((CheckBoxPreference) pref).isChecked());
                editor.commit();
            }
        }
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, so every back press finishes this screen; the block only
        // adds the jump to CustomChats.
        super.onBackPressed();
        if (isBack) {
            Intent intent = new Intent(this, CustomChats.class);
            intent.putExtra(decodeString("").intern(),decodeString("").intern());
            startActivity(intent);
            isBack = false;
            finish();
        }
        
    }
    @SuppressWarnings("deprecation")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if(intent.hasExtra(decodeString("").intern()))
            jid = intent.getExtras().getString(decodeString("").intern());
        // The else matters because the static flag could still hold a value from an earlier
        // launch.
        if(intent.hasExtra(decodeString("").intern()))
            isBack = intent.getExtras().getBoolean(decodeString("").intern());
        else isBack = false;
        
        // Runs before addPreferencesFromResource, so the inflated preferences use whatever storage
        // GB sets on the manager.
        GB.SetSharedPrivacy(getPreferenceManager(), decodeString("").intern());
        addPreferencesFromResource(GB.getID(decodeString("").intern(), decodeString("").intern(),this));

        GB.SetSharedPrivacy(getPreferenceManager(), decodeString("").intern());
        editor = getBaseContext().getSharedPreferences(decodeString("").intern(), MODE_PRIVATE).edit();

        UpdateKey();
        setEnabled();
    }

    protected void onPause() {
        super.onPause();
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    protected void onResume() {
        super.onResume();
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        setEnabled();
    }

    /**
     * findPreference returns null for keys not on this screen, and setKey skips those; setEnabled
     * then refreshes every media box.
     */
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        setKey(findPreference(key), jid);
        setEnabled();
    }

    // XORs each byte of the value with the low byte of the key
    private static int decodeInt(int value) {
		int[] bytes = new int[4];
		bytes[3] = value >> 24 & 0xff;
		bytes[2] = value >> 16 & 0xff;
		bytes[1] = value >> 8 & 0xff;
		bytes[0] = value & 0xff;
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] ^= 0xe96abacc;
		}
		// The & 0xff masks drop the high bits that the int XOR sets, so bytes[0] returns to bits 0
		// to 7 and bytes[3] to bits 24 to 31.
		return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
	}

    /**
     * Maps each character by its index mod 4: indices 0, 1 and 2 are XORed with their own
     * constant, and index 3 is complemented. The char cast keeps only the low 16 bits, so only
     * those bits of each constant count. For example, index 5 gives 5 % 4 = 1 and uses the second
     * constant, while index 7 gives 3 and is complemented.
     */
    private static String decodeString(String str) {
		StringBuilder s= new StringBuilder();
		char[] array=str.toCharArray();
		for(int i=0;i<array.length;i++){
			switch (i%4) {
			case 0:
				s.append((char) ((int) array[i]^0x000425c5));
				break;
			case 1:
				s.append((char) ((int) array[i]^0x58707a4e));
				break;
			case 2:
				s.append((char) ((int) array[i]^0x8401a355));
				break;
			default:
				s.append((char) ~array[i]);
				break;
			}
		}
		return s.toString();
	}
    
    
}
