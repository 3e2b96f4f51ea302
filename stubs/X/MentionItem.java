// Stand-in for the host app's mention record.
package X;

public class MentionItem {
    public JidUtils jid;
}
