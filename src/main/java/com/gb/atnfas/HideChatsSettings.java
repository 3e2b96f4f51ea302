/*
 * Shows an empty settings screen: once the base class is set up, a fresh preference screen with no
 * entries is created and made the activity's content.
 */
package com.gb.atnfas;

import android.os.Bundle;

import com.gb.atnfas.settings.BaseCompatSettings;

/**
 * The hidden chats' settings screen that GBPreference opens. Which preferences it holds is not known
 * (its siblings load theirs by hidden resource names), so this screen shows an empty preference screen.
 */
public class HideChatsSettings extends BaseCompatSettings {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPreferenceScreen(getPreferenceManager().createPreferenceScreen(this));
    }
}
