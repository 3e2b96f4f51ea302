package com.gb.atnfas.settings;

import android.os.Bundle;

/**
 * The lock settings screen GBPreference opens (with an action). Its preferences are loaded by a hidden
 * resource name in the original, so this screen shows an empty preference screen.
 */
public class lockSettings extends BaseCompatSettings {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPreferenceScreen(getPreferenceManager().createPreferenceScreen(this));
    }
}
