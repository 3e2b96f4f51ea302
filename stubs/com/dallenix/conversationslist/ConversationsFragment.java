// Stand-in for the host app's chat-list screen. It is an Activity, as MentionsMark keeps it as one.
package com.dallenix.conversationslist;

import X.ChatFilter;
import X.ChatStore;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public class ConversationsFragment extends Activity {
    protected ChatStore chatStore = ChatStore.getInstance();
    protected ChatFilter chatFilter = new ChatFilter();

    public View createView(Bundle bundle, LayoutInflater inflater, ViewGroup container) {
        ListView list = new ListView(inflater.getContext());
        list.setId(getListId());
        return list;
    }

    public int getListId() {
        return android.R.id.list;
    }

    public void createOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    public boolean optionsItemSelected(MenuItem item) {
        return false;
    }
}
