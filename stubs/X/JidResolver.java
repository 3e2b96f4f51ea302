// Stand-in for the host app's jid manager (GB.ff()): it hands back the user jid of a parsed jid.
package X;

public class JidResolver {
    private static final JidResolver INSTANCE = new JidResolver();

    public static JidResolver getInstance() {
        return INSTANCE;
    }

    public JidUtils getJid(JidUtils jid) {
        return jid;
    }
}
