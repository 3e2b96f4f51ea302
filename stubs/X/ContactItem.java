// Stand-in for the host app's contact record. Not the host's code.
package X;

import android.graphics.drawable.Drawable;

public class ContactItem {
    public JidUtils jid;
    public String status;
    public String displayName;
    public Drawable photo;
    private final Long contactId;

    public ContactItem(JidUtils jid, String displayName, Long contactId) {
        this.jid = jid;
        this.displayName = displayName;
        this.contactId = contactId;
    }

    /** The phone-book id, or null when the jid is not in the phone book. */
    public Long getContactId() {
        return contactId;
    }
}
