/*
 * Settings activity that sets an empty preference screen built in code; it reads no intent action
 * and adds no preferences.
 */
package com.gb.atnfas.settings;

import android.os.Bundle;

/**
 * The lock settings screen GBPreference opens (with an action). Which preferences it holds is not
 * known (its siblings load theirs by hidden resource names), so this screen shows an empty preference screen.
 */
public class lockSettings extends BaseCompatSettings {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This follows super.onCreate, so the base class is set up before the screen is attached.
        setPreferenceScreen(getPreferenceManager().createPreferenceScreen(this));
    }
}
