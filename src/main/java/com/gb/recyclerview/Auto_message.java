/*
 * Lists the stored auto-reply rules from AutoMessageSQLiteAdapter and lets the user add or delete
 * them. The button starts AutoMsg. onResume reloads the list from the database whenever the screen
 * comes back, so rules saved there appear with no other wiring. A long press finds the rule in
 * messages by its position and asks for confirmation. On OK the rule is deleted by id and the list
 * is reloaded. Each load and each delete opens and closes its own adapter connection.
 */
package com.gb.recyclerview;

import X.BaseActivity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gb.atnfas.AutoMessageSQLiteAdapter;
import com.gb.atnfas.AutoMsg;
import com.gb.atnfas.object_automsg;

import java.util.ArrayList;

/**
 * The list of auto-reply rules. The add button opens the editor (AutoMsg) for a new rule; a long press
 * asks to delete a rule. Each row shows what AutoMsg stores first and second: the received text and the reply.
 */
public class Auto_message extends BaseActivity {
    private ListView listView;
    /**
     * This list is replaced on every load, and the adapter is built on the same list, so a
     * long-press position indexes the row the user sees.
     */
    private ArrayList<object_automsg> messages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageButton add = new ImageButton(this);
        add.setImageResource(android.R.drawable.ic_input_add);
        add.setOnClickListener(v -> startActivity(new Intent(this, AutoMsg.class)));
        layout.addView(add, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        listView = new ListView(this);
        // A height of 0 with weight 1 lets the list take all the height left under the button.
        layout.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            confirmDelete(messages.get(position));
            // Returning true consumes the long press.
            return true;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs after onCreate and after returning from AutoMsg, so the list always reflects
        // the database.
        loadMessages();
    }

    private void loadMessages() {
        AutoMessageSQLiteAdapter adapter = new AutoMessageSQLiteAdapter(this);
        adapter.open();
        messages = adapter.getAllMessages();
        adapter.close();
        // simple_list_item_2 has text1 and text2. ArrayAdapter fills only text1, from toString, so
        // getView overwrites both with the rule's received text and reply.
        listView.setAdapter(new ArrayAdapter<object_automsg>(this, android.R.layout.simple_list_item_2,
                android.R.id.text1, messages) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                object_automsg message = getItem(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(message.receivedText);
                ((TextView) row.findViewById(android.R.id.text2)).setText(message.reply);
                return row;
            }
        });
    }

    private void confirmDelete(object_automsg message) {
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_menu_delete)
                .setTitle(message.receivedText)
                .setMessage(message.reply)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    AutoMessageSQLiteAdapter adapter = new AutoMessageSQLiteAdapter(this);
                    adapter.open();
                    adapter.deleteMessage(message.id);
                    adapter.close();
                    // The list is rebuilt from the database instead of removing the row in place.
                    loadMessages();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
