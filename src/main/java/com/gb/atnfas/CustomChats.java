/*
 * An activity that lists contacts that have per-contact settings stored in one SharedPreferences
 * file, which file depending on a mode read from the launching intent, and opens a settings screen
 * for the tapped contact. onCreate sets mode, picks prefs for that mode, and hands
 * getVisibleList() to a CustomPrivacyView adapter. The click handler rebuilds the list, strips a
 * marker from the tapped key to get a contact id, stores its JID in GB.object_jid, starts the
 * matching screen and finishes itself. The static isShowing is true from onCreate until back is
 * pressed. getVisibleList and the menu callbacks read mode and prefs, so they rely on onCreate
 * having run first.
 */
package com.gb.atnfas;

import X.BaseActivity;
import X.JidUtils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dallenix.settings.SettingsJidNotificationActivity;
import com.gb.atnfas.settings.GBPrivacy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CustomChats extends BaseActivity implements MethodPrivacy{
// Reverses the per-character obfuscation of string literals.
private static String decodeString2(String s) {
    // Each char is XORed with a constant picked by its index mod 4, or bit-inverted at index 3, 7,
    // 11 and so on; for example index 5 uses the second constant. The cast to char keeps only the
    // low 16 bits of each result, so the output is always as long as the input.
    StringBuilder decryptedString = new StringBuilder();
    char[] chars = s.toCharArray();

    for (int i = 0; i < chars.length; i++) {
        switch (i % 4) {
            case 0://3cb74
                decryptedString.append((char) (chars[i] ^ 0x3cb74));
                break;
            case 1://58495bd9
                decryptedString.append((char) (chars[i] ^ 0x58495bd9));
                break;
            case 2://11569e63
                decryptedString.append((char) (chars[i] ^ 0x11569e63));
                break;
            default:
                decryptedString.append((char) ~chars[i]);
                break;
        }
    }

    return decryptedString.toString();
}
/**
 * The & 0xFF masks on reassembly keep only the low byte of A (0x84), so each byte of s is XORed
 * with 0x84; for example s = 0 gives 0x84848484.
 */
private static int decodeInt2(int s) {
    int A = 0x85118f84;
    int[] B = new int[4];
    B[3] = (s >> 24) & 0xFF;
    B[2] = (s >> 16) & 0xFF;
    B[1] = (s >> 8) & 0xFF;
    B[0] = s & 0xFF;
    for (int i = 0; i < B.length; i++) {
        B[i] = B[i]  ^ A;
    }

    int decryptedno = 0;
    decryptedno |= (B[0] & 0xFF);
    decryptedno |= (B[1] & 0xFF) << 8;
    decryptedno |= (B[2] & 0xFF) << 16;
    decryptedno |= (B[3] & 0xFF) << 24;
    return decryptedno;
}
/**
 * Static, so it is shared by every instance: set in onCreate, cleared only by onBackPressed.
 */
public static boolean isShowing = false;
SharedPreferences prefs;
String mode;
ListView listView;
CustomPrivacyView adapter;
public static String[] name_tabs = {
        decodeString2("").intern(),
        decodeString2("").intern()
};
    @Override
    public List<data> getAllowedList() {
        // Every call rescans all stored preferences and builds a new list. Values are compared by
        // their toString form, so non-string preferences can match too. Keys are cast to String.
        List<data> entries = new ArrayList<data>();
        for (Map.Entry pref : prefs.getAll().entrySet()) {
            data entry = new data();
            entry.key = (String) pref.getKey();
            entry.value = pref.getValue().toString();
            if (entry.key.contains(decodeString2("").intern()) && entry.value.equals(decodeString2("").intern()))
                entries.add(entry);

        }
        return entries;
    }

    @Override
    public List<data> getBlockedList() {
    // Same scan as getAllowedList, but with its own key marker and expected value.
    List<data> entries = new ArrayList<data>();
    for (Map.Entry pref : prefs.getAll().entrySet()) {
            data entry = new data();
            entry.key = (String) pref.getKey();
            entry.value = pref.getValue().toString();
            if (entry.key.contains( decodeString2("").intern()) && entry.value.equals(decodeString2("").intern()))
                entries.add(entry);
        }
        return entries;
    }

    @Override
    public List<data> getVisibleList() {
        // Two of the modes show the allowed entries and every other mode shows the blocked ones,
        // so the adapter and the click handler must use the matching list for the same mode.
        if (mode.equals(decodeString2("").intern()) ||mode.equals( decodeString2("").intern() ))
            return getAllowedList();
        else return getBlockedList();
    }

    @Override
    public void onBackPressed() {
        // The flag is cleared only on this path, after the superclass has handled the back press.
        super.onBackPressed();
        isShowing = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(GB.getID(decodeString2("").intern(), decodeString2("").intern(), this));
        isShowing = true;
        Intent intent = getIntent();
        // mode is assigned only when this extra is present, with one of three values by the
        // extra's content.
        if (intent.hasExtra( decodeString2("").intern()) ){
            if (intent.getStringExtra(decodeString2("").intern() ).equals(decodeString2("").intern() ))
                mode = decodeString2("").intern();
            else if(intent.getStringExtra(decodeString2("").intern() ).equals(decodeString2("").intern()))
                mode = decodeString2("").intern();
            else mode = decodeString2("").intern();;
        }
         listView = (ListView) findViewById( GB.getID(decodeString2("").intern(), decodeString2("").intern(), this) );

        // When the boolean setting is on, the whole title is tinted with a colour read from
        // another stored key; otherwise the plain launcher name is used.
        if (GB.getBool(this, decodeString2("").intern()))
        {
            SpannableString s = new SpannableString(getString(GB.launcher_app_name()));
            s.setSpan(new ForegroundColorSpan(GB.getIntfromKey(this, decodeString2("").intern())), 0, s.length(), 0);
            getSupportActionBar().A0J(s);
        }
        else
            getSupportActionBar().A0J(getString(GB.launcher_app_name()));
        GB.ActionBarColor(getSupportActionBar());
        GB.StatusNavColorContacts(getWindow(), 223);
        // The preferences file depends on mode, and every list call below reads prefs, so this
        // choice has to come before them.
        if (mode.equals(decodeString2("").intern()))
            prefs = getSharedPreferences(decodeString2("").intern(), Context.MODE_PRIVATE);
        else if(mode.equals(decodeString2("").intern()))
            prefs = getSharedPreferences( decodeString2("").intern(), Context.MODE_PRIVATE);
        else

            prefs = getSharedPreferences(decodeString2("").intern(), Context.MODE_PRIVATE);

        // getAllowedList() runs again on each pass, so filling this array rescans the preferences
        // once per index.
        String[] contactprefs = new String[getAllowedList().size()];
        for (int i = 0; i < contactprefs.length; i++) {
            contactprefs[i] = getAllowedList().get(i).key;
        }


        // The adapter gets the list built at this moment; later preference changes are not
        // reflected until the activity is created again.
        adapter = new CustomPrivacyView(this, getVisibleList());

        listView.setAdapter(adapter);
        GB.a5(listView);
        // The toast shows only when the intent has the extra and nothing is listed; its text
        // depends on the language flag, then on mode.
        if (intent.hasExtra(decodeString2("").intern()) && getVisibleList().size() == 0) {
            if (GB.getLanguage())
                GB.ShowToast( decodeString2("").intern(), this);
            else
            {
                if (mode.equals(decodeString2("").intern())) GB.ShowToast(decodeString2("").intern(), this);
                else if(mode.equals(decodeString2("").intern()))GB.ShowToast(decodeString2("").intern(), this);
                else GB.ShowToast(decodeString2("").intern(), this);

            }

        }

    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override

                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                    // Each branch runs only when GB.IsGB matches; otherwise a tap does nothing.
                    // pos indexes a freshly built list, so it matches the tapped row only while
                    // the preferences and their iteration order stay the same as when the adapter
                    // was built.
                    if (mode.equals(decodeString("").intern())) {
                        if (GB.IsGB.equals(decodeString("").intern())) {
                            String extracted = getAllowedList().get(pos).key.replace(decodeString("").intern(), "");

                            // GB.object_jid is set before the next screen starts so that screen
                            // can read the selected contact.
                            GB.object_jid = GB.ff().getJid(JidUtils.parse(extracted));
                            Intent intent = new Intent(CustomChats.this, GBPrivacy.class);
                            intent.putExtra(decodeString("").intern(), true);
                            intent.putExtra(decodeString("").intern(), extracted);
                            startActivity(intent);
                            finish();

                        }

                        }
                    else if (mode.equals( decodeString("").intern() ))
                    {
                        if (GB.IsGB.equals(decodeString("").intern())) {
                        // This mode reads the blocked list, which getVisibleList also returns for
                        // it, so positions line up with the shown rows.
                        String extracted = getBlockedList().get(pos).key.replace(decodeString("").intern(), "");


                        GB.object_jid = GB.ff().getJid(JidUtils.parse(extracted));

                        Intent privacyIntent = new Intent(CustomChats.this, SettingsJidNotificationActivity.class);
                        privacyIntent.putExtra(decodeString("").intern(), extracted);

                        // The request code is 12 when the key holds a further marker and 16
                        // otherwise.
                        if (getBlockedList().get(pos).key.contains(decodeString("").intern())) {
                            CustomChats.this.startActivityForResult(privacyIntent, 12);
                               }
                        else {  CustomChats.this.startActivityForResult(privacyIntent, 16); }
                            finish();

                        }

                    }
                    else {
                        if (GB.IsGB.equals(decodeString("").intern())) {
                        // In the remaining mode the tap opens DownloadManager with the same extras
                        // as the first branch.
                        String extracted = getAllowedList().get(pos).key.replace(decodeString("").intern(), "");

                        GB.object_jid = GB.ff().getJid(JidUtils.parse(extracted));
                        Intent intent = new Intent(CustomChats.this, DownloadManager.class);
                        intent.putExtra(decodeString("").intern(), true);
                        intent.putExtra(decodeString("").intern(), extracted);
                        startActivity(intent);
                        finish();
                            }
                    }

                }
            });
    }

    /**
     * As with decodeInt2, only the low byte of A (0x72) survives the masks, so each byte of i is
     * XORed with 0x72.
     */
    private static int decodeInt(int i) {
        int A = 0xf22a3672;
        int[] B = new int[4];
        B[3] = (i >> 24) & 0xFF;
        B[2] = (i >> 16) & 0xFF;
        B[1] = (i >> 8) & 0xFF;
        B[0] = i & 0xFF;
        for (int j = 0; j < B.length; j++) {
            B[j] = B[j]  ^ A;
        }

        int decryptedno = 0;
        decryptedno |= (B[0] & 0xFF);
        decryptedno |= (B[1] & 0xFF) << 8;
        decryptedno |= (B[2] & 0xFF) << 16;
        decryptedno |= (B[3] & 0xFF) << 24;
        return decryptedno;
    }

    // Decoder for the literals used by the list click handler.
    private static String decodeString(String s) {
        // Same index-mod-4 scheme as decodeString2, but with different constants, so text prepared
        // for one of the two decoders gives other characters through the other.
        StringBuilder decryptedString = new StringBuilder();
        char[] chars = s.toCharArray();

        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    decryptedString.append((char) (chars[i] ^ 0x2df13));
                    break;
                case 1:
                    decryptedString.append((char) (chars[i] ^ 0x56ccce42));
                    break;
                case 2:
                    decryptedString.append((char) (chars[i] ^ 0xe286d08d));
                    break;
                default:
                    decryptedString.append((char) ~chars[i]);
                    break;
            }
        }
        return decryptedString.toString();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated only for the two modes that list allowed entries; its first item is
        // disabled when that list is empty.
        if (mode.equals(decodeString2("").intern()) || mode.equals(decodeString2("").intern()))
        {
            getMenuInflater().inflate(GB.getID(decodeString2("").intern(), decodeString2("").intern(), this), menu);
            if (getVisibleList().size() == 0)
                 menu.getItem(0).setEnabled(false);

        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action on prefs runs only in those two modes and only for the matching item id;
        // every selection is then logged and passed to the superclass.
        if ( mode.equals(decodeString2("").intern())||mode.equals(decodeString2("").intern()) )
            if (id == GB.getID(decodeString2("").intern(), decodeString2("").intern(), this))GB.b(prefs, this);
        String s = decodeString2("").intern() + item + decodeString2("").intern();

        Log.d( decodeString2("").intern(), s);
        return super.onOptionsItemSelected(item);
    }

}
