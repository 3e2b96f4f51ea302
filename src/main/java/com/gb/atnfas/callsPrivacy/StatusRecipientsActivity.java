/*
 * Displays the host's contacts as a plain list with one name per line, in a ListView built in code
 * with no layout resource.
 */
package com.gb.atnfas.callsPrivacy;

import X.BaseActivity;
import X.ContactItem;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.gb.atnfas.GB;
import com.gb.atnfas.WAContacts;

import java.util.ArrayList;

/**
 * Lists the host's contacts. WAContacts fills {@link #contacts} in the background and then calls
 * {@link #loadContacts()}.
 */
public class StatusRecipientsActivity extends BaseActivity {
    private final ArrayList<ContactItem> contacts = new ArrayList<>();
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = new ListView(this);
        setContentView(listView);
        new WAContacts(this).execute(contacts);
    }

    /**
     * Names keep the order of contacts. Each call replaces the adapter, so calling it again after
     * more contacts arrive refreshes the whole list.
     */
    public void loadContacts() {
        ArrayList<String> names = new ArrayList<>();
        for (ContactItem contact : contacts) {
            names.add(GB.getNameFormatter().getDisplayName(contact));
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }
}
