// Stand-in for the host app's chat-list provider interface.
package X;

import java.util.List;

public interface ChatListProvider {
    List buildChatItems();

    int getListId();
}
