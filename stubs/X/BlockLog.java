// Stand-in for the host app's log of blocked calls and messages (GB.loadBlockList reads it).
package X;

import java.util.ArrayList;
import java.util.List;

public class BlockLog {
    private static final List<Entry> ENTRIES = new ArrayList<>();

    public static final class Entry {
        public final JidUtils jid;
        public final long time;
        public final int type;

        public Entry(JidUtils jid, long time, int type) {
            this.jid = jid;
            this.time = time;
            this.type = type;
        }
    }

    public static synchronized void add(Entry entry) {
        ENTRIES.add(entry);
    }

    public static synchronized List<Entry> entries() {
        return new ArrayList<>(ENTRIES);
    }
}
