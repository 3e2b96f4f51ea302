// Stand-in for the host app's contact-name formatter (GB.rr(), getNameFormatter(), nameFormatter()).
package X;

public class NameFormatter {
    private static final NameFormatter INSTANCE = new NameFormatter();

    public static NameFormatter getInstance() {
        return INSTANCE;
    }

    /** The contact's name, or the number part of its jid when it has none. */
    public String getDisplayName(ContactItem contact) {
        if (contact.displayName != null && !contact.displayName.isEmpty()) {
            return contact.displayName;
        }
        String raw = contact.jid.getRawString();
        int at = raw.indexOf('@');
        return at < 0 ? raw : raw.substring(0, at);
    }
}
