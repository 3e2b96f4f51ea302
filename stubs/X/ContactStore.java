// Stand-in for the host app's contact store (what GB.bb(), getContactStore() and contactManager() hand out).
// The example and tests fill it through addContact.
package X;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class ContactStore {
    private static final ContactStore INSTANCE = new ContactStore();
    private final Map<JidUtils, ContactItem> contacts = new LinkedHashMap<>();

    public static ContactStore getInstance() {
        return INSTANCE;
    }

    public synchronized void addContact(ContactItem contact) {
        contacts.put(contact.jid, contact);
    }

    public synchronized void clear() {
        contacts.clear();
    }

    public synchronized ContactItem getContact(JidUtils jid) {
        return jid == null ? null : contacts.get(jid);
    }

    /** Puts every contact the host holds into the list. */
    public synchronized void fetchContacts(ArrayList<ContactItem> list, int type, boolean withGroups, boolean withSelf) {
        list.clear();
        list.addAll(contacts.values());
    }
}
