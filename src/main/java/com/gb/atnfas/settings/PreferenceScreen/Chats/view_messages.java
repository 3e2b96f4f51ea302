/*
 * Settings activity that reads nothing from its starting intent and attaches a preference screen
 * built in code with no entries, so it opens empty.
 */
package com.gb.atnfas.settings.PreferenceScreen.Chats;

import android.os.Bundle;

import com.gb.atnfas.settings.BaseCompatSettings;

/**
 * The settings screen ViewMessages opens from its edit option. Which preferences it holds is not known,
 * and the keys of the two extras it is started with are hidden, so this screen shows an empty preference screen.
 */
public class view_messages extends BaseCompatSettings {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The new screen gets no preferences, so whatever extras the caller passed have no effect
        // here.
        setPreferenceScreen(getPreferenceManager().createPreferenceScreen(this));
    }
}
