// Stand-in for the host app's message sender: what the mod sends through the host lands here,
// where the start example and the tests read it back.
package X;

import java.util.ArrayList;
import java.util.List;

public class Outbox {
    private static final List<Message> SENT = new ArrayList<>();

    public static final class Message {
        public final JidUtils jid;
        public final String text;

        Message(JidUtils jid, String text) {
            this.jid = jid;
            this.text = text;
        }
    }

    public static synchronized void send(JidUtils jid, String text) {
        SENT.add(new Message(jid, text));
    }

    public static synchronized List<Message> sent() {
        return new ArrayList<>(SENT);
    }

    public static synchronized void clear() {
        SENT.clear();
    }
}
