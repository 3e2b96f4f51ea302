// Stand-in for the host app's jid type and its parsers. Not the host's code.
package X;

public class JidUtils {
    private final String raw;

    private JidUtils(String raw) {
        this.raw = raw;
    }

    /** The jid for a string such as "123@s.whatsapp.net"; null for no text. */
    public static JidUtils fromString(String raw) {
        return raw == null || raw.isEmpty() ? null : new JidUtils(raw);
    }

    public static JidUtils parse(String raw) {
        return fromString(raw);
    }

    public static JidUtils getJid(String raw) {
        return fromString(raw);
    }

    public String getRawString() {
        return raw;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof JidUtils && raw.equals(((JidUtils) other).raw);
    }

    @Override
    public int hashCode() {
        return raw.hashCode();
    }

    @Override
    public String toString() {
        return raw;
    }
}
