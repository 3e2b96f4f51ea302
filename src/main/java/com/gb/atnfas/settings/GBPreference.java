/*
 * Builds a preference screen whose resource name, fragment name, keys and labels all come from
 * decodeString9, and routes taps on its entries to other screens, share or email intents, or
 * links. onCreate loads the resource and sets the about entry's summary to a build label chosen by
 * package-name suffix plus GB.GBVersion. It then registers this activity as the click listener on
 * nine entries and tints their icons with one color. onPreferenceClick compares the tapped key
 * against a fixed sequence of decoded keys and acts on the first match, so every key in the XML
 * must equal its decoded text exactly.
 */
package com.gb.atnfas.settings;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.Preference;

import com.gb.atnfas.GB;
import com.gb.atnfas.HideChatsSettings;
import com.gb.recyclerview.Auto_message;

/**
 * Acts as its own OnPreferenceClickListener, so the single onPreferenceClick below serves every
 * entry wired up in onCreate.
 */
public class GBPreference extends BaseCompatSettings implements Preference.OnPreferenceClickListener {
    @Override
    protected void onCreate(Bundle icicle) {
        // Activity requires super.onCreate to be called; omitting it makes the framework throw
        // SuperNotCalledException.
        super.onCreate(icicle);
        // One decoded name serves as both the fragment name and the resource name passed to
        // GB.getID, which keeps the two in step.
        String preferencesName = decodeString9("").intern();
        setFragment(preferencesName);
        addPreferencesFromResource(GB.getID(preferencesName, decodeString9("").intern(), this));
        isBack = true;
        // findPreference returns null for a key absent from the loaded XML, and these entries are
        // used without a check, so each looked-up key must exist in the resource or onCreate
        // throws NullPointerException.
        Preference about = findPreference(decodeString9("").intern());

        String buildName;
        // Suffixes are tested top to bottom and the first match wins, so if one suffix is the tail
        // of another, the more specific one must come earlier or it is never reached; a package
        // matching none gets the else label.
        if (getPackageName().endsWith(decodeString9("").intern())) {
            buildName = decodeString9("").intern().concat(decodeString9("").intern());
        } else if (getPackageName().endsWith(decodeString9("").intern())) {
            buildName = decodeString9("").intern().concat(decodeString9("").intern());
        } else if (getPackageName().endsWith(decodeString9("").intern())) {
            buildName = decodeString9("").intern().concat(decodeString9("").intern());
        } else if (getPackageName().endsWith(decodeString9("").intern())) {
            buildName = decodeString9("").intern().concat(decodeString9("").intern());
        } else if (getPackageName().endsWith(decodeString9("").intern())) {
            buildName = decodeString9("").intern().concat(decodeString9("").intern());
        } else if (getPackageName().endsWith(decodeString9("").intern())) {
            buildName = decodeString9("").intern().concat(decodeString9("").intern());
        } else if (getPackageName().endsWith(decodeString9("").intern())) {
            buildName = decodeString9("").intern().concat(decodeString9("").intern());
        } else {
            buildName = decodeString9("").intern().concat(decodeString9("").intern());
        }

        // The summary reads buildName, then a decoded separator, then GB.GBVersion; String.concat
        // throws NullPointerException if GB.GBVersion is null.
        about.setSummary(buildName.concat(decodeString9("").intern()).concat(GB.GBVersion));
        about.setOnPreferenceClickListener(this);

        Preference gbthemes = findPreference(decodeString9("").intern());
        gbthemes.setOnPreferenceClickListener(this);

        Preference lock = findPreference(decodeString9("").intern());
        lock.setOnPreferenceClickListener(this);

        Preference gb_more = findPreference(decodeString9("").intern());
        gb_more.setOnPreferenceClickListener(this);

        Preference cache_settings = findPreference(decodeString9("").intern());
        cache_settings.setOnPreferenceClickListener(this);

        Preference ad = findPreference(decodeString9("").intern());
        ad.setOnPreferenceClickListener(this);

        Preference media = findPreference(decodeString9("").intern());
        media.setOnPreferenceClickListener(this);

        Preference update = findPreference(decodeString9("").intern());
        update.setOnPreferenceClickListener(this);

        Preference pilih_theme = findPreference(decodeString9("").intern());
        pilih_theme.setOnPreferenceClickListener(this);

        // getIcon returns null for an entry that has no icon, which is why each tint below is
        // guarded.
        Drawable about_v = about.getIcon();
        Drawable gb_more_v = gb_more.getIcon();
        Drawable update_v = update.getIcon();
        Drawable pilih = pilih_theme.getIcon();
        Drawable media_v = media.getIcon();
        Drawable ad_v = ad.getIcon();
        Drawable cache_v = cache_settings.getIcon();
        Drawable lock_v = lock.getIcon();
        Drawable gb_v = gbthemes.getIcon();
        // iconColor must be in a form Color.parseColor accepts, such as #RRGGBB or #AARRGGBB,
        // otherwise parseColor throws IllegalArgumentException and the screen fails to open.
        String iconColor = decodeString9("").intern();

        //change icons color
        if (about_v != null) {
            // SRC_ATOP paints the color only where the icon already has pixels, keeping its shape
            // and alpha, so each icon becomes a flat single-color glyph.
            about_v.setColorFilter(Color.parseColor(iconColor), PorterDuff.Mode.SRC_ATOP);
        }
        if (gb_more_v != null) {
            gb_more_v.setColorFilter(Color.parseColor(iconColor), PorterDuff.Mode.SRC_ATOP);
        }
        if (update_v != null) {
            update_v.setColorFilter(Color.parseColor(iconColor), PorterDuff.Mode.SRC_ATOP);
        }
        if (pilih != null) {
            pilih.setColorFilter(Color.parseColor(iconColor), PorterDuff.Mode.SRC_ATOP);
        }
        if (media_v != null) {
            media_v.setColorFilter(Color.parseColor(iconColor), PorterDuff.Mode.SRC_ATOP);
        }
        if (ad_v != null) {
            ad_v.setColorFilter(Color.parseColor(iconColor), PorterDuff.Mode.SRC_ATOP);
        }
        if (cache_v != null) {
            cache_v.setColorFilter(Color.parseColor(iconColor), PorterDuff.Mode.SRC_ATOP);
        }
        if (lock_v != null) {
            lock_v.setColorFilter(Color.parseColor(iconColor), PorterDuff.Mode.SRC_ATOP);
        }
        if (gb_v != null) {
            gb_v.setColorFilter(Color.parseColor(iconColor), PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Keys are compared in order and the first equal key decides the action. Every branch returns
     * false, so the click is reported as unhandled and the Preference's own handling, such as an
     * attached intent, can still run. A preference without a key would make getKey return null and
     * equals throw; the nine entries wired in onCreate were found by key, so theirs are non-null.
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (preference.getKey().equals(decodeString9("").intern())) {
            GB.StartActivity(UpdateSettings.class, this);
            return false;
        }
        if (preference.getKey().equals(decodeString9("").intern())) {
            GB.StartActivity(Auto_message.class, this);
            return false;
        }
        if (preference.getKey().equals(decodeString9("").intern())) {
            GB.StartActivity(GBCache.class, this);
            return false;
        }
        if (preference.getKey().equals(decodeString9("").intern())) {
            GB.StartActivity(MoreSettings.class, this);
            return false;
        }
        if (preference.getKey().equals(decodeString9("").intern())) {
            // The action is set on an explicit intent, so it does not choose the target;
            // lockSettings can read it back through getIntent().getAction().
            Intent i = new Intent(this, lockSettings.class);
            i.setAction(decodeString9("").intern());
            startActivity(i);
            return false;
        }
        if (preference.getKey().equals(decodeString9("").intern())) {
            GB.StartActivity(GBAppearance.class, this);
            return false;
        }

        if (preference.getKey().equals(decodeString9("").intern())) {
            GB.StartActivity(GBThemes.class, this);
            return false;
        }

        if (preference.getKey().equals(decodeString9("").intern())) {
            GB.StartActivity(GBMedia.class, this);
            return false;

        }

        if (preference.getKey().equals(decodeString9("").intern())) {
            GB.StratReadLogs(this);
            return false;
        }
        if (preference.getKey().equals(decodeString9("").intern())) {
            Intent i = new Intent(this, HideChatsSettings.class);
            // The same decoded string is both the extra's name and its value, so the receiver can
            // test either presence or equality.
            String hideExtra = decodeString9("").intern();
            i.putExtra(hideExtra, hideExtra);
            startActivity(i);
            return false;
        }
        // This key is matched only to stop the search: it returns with no action, so no later
        // branch sees it.
        if (preference.getKey().equals(decodeString9("").intern())) {
            return false;
        }
        if (preference.getKey().equals(decodeString9("").intern())) {
            GB.ActionView(decodeString9("").intern(), this);
            return false;
        }
        if (preference.getKey().equals(decodeString9("").intern())) {
            GB.ActionView(decodeString9("").intern(), this);
            return false;
        }
        // These two link targets are fetched from GB at tap time rather than from decoded
        // constants.
        if (preference.getKey().equals(decodeString9("").intern())) {
            GB.ActionView(GB.getPrimaryLinkUrl(), this);
            return false;
        }
        if (preference.getKey().equals(decodeString9("").intern())) {
            GB.ActionView(GB.getSecondaryLinkUrl(), this);
            return false;
        }
        if (preference.getKey().equals(decodeString9("").intern())) {
            GB.ActionView(decodeString9("").intern(), this);
            return false;
        }

        // action, headerKey and bodyKey are decoded before the share test because the email branch
        // below reuses all three.
        boolean isShare = preference.getKey().equals(decodeString9("").intern());
        String bodyKey = decodeString9("").intern();
        String headerKey = decodeString9("").intern();
        String action = decodeString9("").intern();
        if (isShare) {
            // The share text is the string GB.getString returns for the id GB.getID finds under a
            // decoded name and type.
            String share_message = GB.getString(this,
                    GB.getID(decodeString9("").intern(), decodeString9("").intern(), this));
            Intent share = new Intent(action);
            share.setType(decodeString9("").intern());
            share.putExtra(headerKey, decodeString9("").intern());
            share.putExtra(bodyKey, share_message);
            startActivity(share);
            return false;
        }
        if (preference.getKey().equals(decodeString9("").intern())) {
            // The recipient goes in a one-element String array under a decoded extra name, the
            // header extra gets GB.Version1, and the body is an empty string.
            Intent emailIntent = new Intent(action);
            emailIntent.setType(decodeString9("").intern());
            String[] addresses = {decodeString9("").intern()};
            emailIntent.putExtra(decodeString9("").intern(), addresses);
            emailIntent.putExtra(headerKey, GB.Version1);
            emailIntent.putExtra(bodyKey, "");
            // createChooser wraps the intent so the user picks a handler each time under a decoded
            // title, instead of a saved default app being used.
            startActivity(Intent.createChooser(emailIntent, decodeString9("").intern()));
            return false;
        }
        // A key matching no branch falls through to here and is ignored.
        return false;
    }

    /**
     * Transforms each char by its index modulo 4: positions 0, 1 and 2 are XORed with KEY[0],
     * KEY[1] and KEY[2], position 3 is bitwise inverted, and the cycle repeats. Because c is a
     * 16-bit char, the compound ^= keeps only each key's low 16 bits, 0x7b4a, 0xf74a and 0xb2c8.
     * Example: 'A' (0x0041) at index 0 becomes 0x7b0b, and at index 3 becomes 0xffbe. XOR and NOT
     * each undo themselves, so applying the method to its own output returns the input, and output
     * length equals input length.
     */
    private static String decodeString9(String str) {

        StringBuilder sb = new StringBuilder();

        // The switch cycles over TOTAL_KEYS + 1 positions, three XOR slots plus one inversion;
        // raising TOTAL_KEYS without adding a matching case sends the new slot to the default
        // inversion and leaves the array entry unused.
        final int TOTAL_KEYS = 3;

        final int[] KEY = new int[TOTAL_KEYS];

        KEY[0] = 0x27b4a;

        KEY[1] = 0x56adf74a;

        KEY[2] = 0x789db2c8;

        char[] chars = str.toCharArray();

        for (int j = 0; j < chars.length; j++) {

            char c = chars[j];

            // every fourth char is inverted instead of xored
            switch (j % (TOTAL_KEYS + 1)) {

                case 0: {

                    c ^= KEY[0];

                    break;
                }

                case 1: {

                    c ^= KEY[1];

                    break;
                }

                case 2: {

                    c ^= KEY[2];

                    break;
                }

                default: {

                    c = (char) ~c;

                    break;
                }

            }

            sb.append(c);

        }

        return sb.toString();

    }

    private static int decodeInt7(int i) {

        int[] ids = new int[4];

        ids[3] = (i >> 24) & 0xff;

        ids[2] = (i >> 16) & 0xff;

        ids[1] = (i >> 8) & 0xff;

        ids[0] = i & 0xff;

        final int computedId = 0x3156270f;

        for (int j1 = 0; j1 < ids.length; j1++) {
            ids[j1] = ids[j1] ^ computedId;
        }

        return (ids[0] & 0xff) | ((ids[1] & 0xff) << 8)

                | ((ids[2] & 0xff) << 16) | ((ids[3] & 0xff) << 24);
    }

}
