// Stand-in for the host app's contact-picker row.
package app;

import X.ContactItem;

public class ContactListItem {
    private final ContactItem contact;

    public ContactListItem(ContactItem contact) {
        this.contact = contact;
    }

    public ContactItem getContact() {
        return contact;
    }
}
