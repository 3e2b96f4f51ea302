// Stand-in for the host app's chat-list filter (ConversationsFragment.chatFilter): the search text.
package X;

public class ChatFilter {
    public String query;

    public boolean accepts(JidUtils jid) {
        return query == null || jid.getRawString().contains(query);
    }
}
