// Stand-in for the host app's contact-picker fragment: the list, its modes, and what is picked or selected.
package com.dallenix.contact.picker;

import X.ContactItem;
import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ContactPickerFragment {
    private final Activity hostActivity;
    public final ListView contactList;
    public boolean inSelectionMode;
    public boolean inMultiPickMode;
    public final Set<ContactItem> selected = new LinkedHashSet<>();
    public final List<ContactItem> picked = new ArrayList<>();

    public ContactPickerFragment(Activity hostActivity, ListView contactList) {
        this.hostActivity = hostActivity;
        this.contactList = contactList;
    }

    public Activity getHostActivity() {
        return hostActivity;
    }

    public void pickContact(View view, ContactItem contact, int position) {
        picked.add(contact);
    }

    public void toggleContactSelection(ListView list, ContactItem contact) {
        if (!selected.remove(contact)) {
            selected.add(contact);
        }
    }
}
