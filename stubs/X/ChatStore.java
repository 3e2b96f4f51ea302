// Stand-in for the host app's chat store (ConversationsFragment.chatStore); filled through addChat.
package X;

import java.util.ArrayList;
import java.util.List;

public class ChatStore {
    private static final ChatStore INSTANCE = new ChatStore();
    private final List<JidUtils> chats = new ArrayList<>();

    public static ChatStore getInstance() {
        return INSTANCE;
    }

    public synchronized void addChat(JidUtils jid) {
        chats.add(jid);
    }

    public synchronized void clear() {
        chats.clear();
    }

    /** The jids of the chats that the filter lets through, in order. */
    public synchronized List getChats(ChatFilter filter) {
        List<JidUtils> result = new ArrayList<>();
        for (JidUtils jid : chats) {
            if (filter.accepts(jid)) {
                result.add(jid);
            }
        }
        return result;
    }
}
