/*
 * Shows the messages of one chat in a list, loaded from a SQLite database off the UI thread and
 * ordered by a saved sort choice. onCreate reads the chat identifier, sender filter and ids from
 * the launching intent and starts a LoadMessagesTask. The task shows a progress dialog, queries
 * either the whole chat or one sender, and builds info records from the cursor. Back on the UI
 * thread it installs a ViewMessagesView adapter, wires item clicks and applies colours and bar
 * text. The two sort menu items store paired boolean preferences and call reloadMessages, which
 * runs a fresh task with the same activity fields.
 */
package com.gb.atnfas;

import X.JidUtils;
import X.BaseActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.gb.atnfas.settings.PreferenceScreen.Chats.view_messages;

import java.util.ArrayList;
import java.util.Arrays;

public class ViewMessages extends BaseActivity {

    /**
     * Replaced by a new adapter each time a load finishes, so it always reflects the most recent
     * result list.
     */
    ViewMessagesView adapter;

    String jid, msgFromMe;
    long chatId;
    long chatSenderId;
    /**
     * Not assigned anywhere in this class; it is passed unchanged into every task and on to both
     * query helpers.
     */
    boolean tableType;

    // Decodes an obfuscated resource id.
    private static int decodeInt(int paramInt) {
        // Splits the int into four bytes, low byte first, XORs each with the key, and reassembles
        // them. Each byte is masked with 0xFF before reassembly, so only the key's low byte
        // matters. The result is the input XORed with 0xE4E4E4E4, and applying it twice returns
        // the original value.
        int[] array = new int[4];
        array[3] = (paramInt >> 24) & 0xFF;
        array[2] = (paramInt >> 16) & 0xFF;
        array[1] = (paramInt >> 8) & 0xFF;
        array[0] = paramInt & 0xFF;

        int key = 0x6f6c98e4;
        for (int i = 0; i < array.length; i++) {
            array[i] ^= key;
        }

        paramInt = (array[0] & 0xFF)
                | ((array[1] & 0xFF) << 8)
                | ((array[2] & 0xFF) << 16)
                | ((array[3] & 0xFF) << 24);

        return paramInt;
    }

    // Decodes an obfuscated string constant.
    private static String decodeString(String input) {
        // Transforms each char by its position modulo 4. Compound XOR on a char keeps only the low
        // 16 bits of the constant, so the effective masks are 0xC881, 0xA05B and 0xDB64, and every
        // fourth char is bitwise inverted. Each step undoes itself, so applying the method twice
        // returns the input.
        StringBuilder output = new StringBuilder();
        char[] chars = input.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            switch (i % 4) {
                case 0:
                    c ^= 0x4c881;
                    break;
                case 1:
                    c ^= 0x59d1a05b;
                    break;
                case 2:
                    c ^= 0x7b0fdb64;
                    break;
                default:
                    c = (char) ~c;
                    break;
            }
            output.append(c);
        }
        return output.toString();
    }

    /**
     * Returns true when the first flag is set, otherwise the negation of the second flag. Only
     * "first unset, second set" gives false, and with both flags false it returns true. A true
     * result makes doInBackground read rows from last to first.
     */
    private boolean sortItems() {
        if (GB.getSharedBool(this, decodeString("").intern())) {
            return true;
        }
        return !GB.getSharedBool(this, decodeString("").intern());
    }

    /**
     * A new task is built on each call because an AsyncTask instance can run only once. The empty
     * info array is never read by doInBackground.
     */
    public void reloadMessages() {
        new LoadMessagesTask(this, MessageDb.helper, jid, msgFromMe, chatId, tableType, chatSenderId)
                .execute(new info[0]);
    }

    /**
     * An inner, non-static class, so it can call the activity's sortItems, findViewById and
     * getSupportActionBar. It snapshots the chat parameters at construction, so later field
     * changes do not affect a task already running.
     */
    public class LoadMessagesTask
            extends AsyncTask<info, Integer, ArrayList<info>> {

        SQLiteOpenHelper sqLiteOpenHelper;
        Activity activity;
        String jid;
        String msgFromMe;
        long chatId;
        long chatSenderId;
        boolean tableType;
        ProgressDialog progressDialog;

        public LoadMessagesTask(Activity activity,
                                SQLiteOpenHelper sqLiteOpenHelper, String jid,
                                String msgFromMe, long chatId, boolean tableType, long chatSenderId) {

            this.activity = activity;
            this.sqLiteOpenHelper = sqLiteOpenHelper;
            this.jid = jid;
            this.msgFromMe = msgFromMe;
            this.chatId = chatId;
            this.chatSenderId = chatSenderId;
            this.tableType = tableType;
        }

        /**
         * Same byte-wise XOR as the activity's version, but with this key only the low byte 0x50
         * takes effect. Calls inside the task resolve to these nested methods, so any literal
         * passed here must match this key set.
         */
        private static int decodeInt(int paramInt) {
            int[] array = new int[4];
            array[3] = (paramInt >> 24) & 0xFF;
            array[2] = (paramInt >> 16) & 0xFF;
            array[1] = (paramInt >> 8) & 0xFF;
            array[0] = paramInt & 0xFF;

            int key = 0x7dfbaf50;
            for (int i = 0; i < array.length; i++) {
                array[i] ^= key;
            }

            paramInt = (array[0] & 0xFF)
                    | ((array[1] & 0xFF) << 8)
                    | ((array[2] & 0xFF) << 16)
                    | ((array[3] & 0xFF) << 24);

            return paramInt;
        }

        /**
         * Same positional scheme as the outer method, with effective 16-bit masks 0x7611, 0x4AE2
         * and 0x68E8. This version shadows the activity's decodeString for every call made inside
         * the task.
         */
        private static String decodeString(String input) {
            StringBuilder output = new StringBuilder();
            char[] chars = input.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                char c = chars[i];
                switch (i % 4) {
                    case 0:
                        c ^= 0x37611;
                        break;
                    case 1:
                        c ^= 0x582c4ae2;
                        break;
                    case 2:
                        c ^= 0x512868e8;
                        break;
                    default:
                        c = (char) ~c;
                        break;
                }
                output.append(c);
            }
            return output.toString();
        }

        @Override
        protected ArrayList<info> doInBackground(info... params) {
            ArrayList<info> itemList = new ArrayList<>();
            // A null result tells onPostExecute to skip all list and theming work. The one-time
            // notice can still appear.
            if (sqLiteOpenHelper == null)
                return null;

            SQLiteDatabase db = sqLiteOpenHelper.getReadableDatabase();
            Cursor cursor = null;

            String body = "";

            String timestamp = "";

            // The sort flags are read here, on the background thread, at the moment the load runs.
            boolean sortItems = sortItems();
            // msgFromMe is set in onCreate to either the extra or a fallback constant, so this
            // comparison sees a non-null value. A match queries the whole chat; anything else
            // filters by chatSenderId.
            if (msgFromMe.equals(decodeString("").intern())) {
                cursor = GB.queryMessages(db, jid, chatId, tableType);
            } else {
                cursor = GB.querySenderMessages(db, jid, chatId, tableType,
                        chatSenderId);
            }

            // With no cursor the caller gets an empty list, not null, so the list is still shown,
            // empty, and the count text uses 0.
            if (cursor == null)
                return itemList;

            // The message body column name differs between database versions
            if (Arrays.toString(cursor.getColumnNames()).contains(decodeString("").intern()))
                body = decodeString("").intern();
            else
                body = decodeString("").intern();

            timestamp = decodeString("").intern();

            // Walks backward from the last row for exactly getCount() steps. For example, with 3
            // rows it reads positions 2, 1 and 0. The final moveToPrevious leaves the cursor
            // before the first row, but the loop ends there. Each getColumnIndexOrThrow throws
            // IllegalArgumentException if its column is absent.
            if (sortItems) {
                cursor.moveToLast();
                for (int i = 0; i < cursor.getCount(); i++) {

                    info model = new info();
                    model.messages = cursor.getString(cursor
                            .getColumnIndexOrThrow(body));
                    model.date = cursor.getString(cursor
                            .getColumnIndexOrThrow(timestamp));
                    model.key_message = cursor.getString(cursor
                            .getColumnIndexOrThrow(decodeString("").intern()));
                    model.id = cursor.getLong(cursor
                            .getColumnIndexOrThrow(decodeString("").intern()));
                    // The sender row id is read as an int and stored as its decimal string.
                    model.sender_jid_row_id = String.valueOf(cursor.getInt(cursor
                            .getColumnIndexOrThrow(decodeString("").intern())));

                    itemList.add(model);
                    cursor.moveToPrevious();
                    // Logging happens only in the reversed branch; the forward branch below logs
                    // nothing.
                    GB.printLog(decodeString("").intern() + model.messages
                            + decodeString("").intern() + model.date);
                }
            } else {
                // Forward order reads positions 0 through count-1 with the same five columns as
                // the reversed branch.
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    info model = new info();
                    model.messages = cursor.getString(cursor
                            .getColumnIndexOrThrow(body));
                    model.date = cursor.getString(cursor
                            .getColumnIndexOrThrow(timestamp));
                    model.key_message = cursor.getString(cursor
                            .getColumnIndexOrThrow(decodeString("").intern()));
                    model.id = cursor.getLong(cursor
                            .getColumnIndexOrThrow(decodeString("").intern()));
                    model.sender_jid_row_id = String.valueOf(cursor.getInt(cursor
                            .getColumnIndexOrThrow(decodeString("").intern())));
                    itemList.add(model);
                    cursor.moveToNext();
                }
            }
            cursor.close();

            return itemList;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground starts. The dialog is tied to the
            // activity passed in, not to ViewMessages.this.
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(GB.getString(decodeString("").intern(), activity));
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(final ArrayList<info> result) {
            super.onPostExecute(result);
            // Dismisses the dialog whenever it is still up, including when the background step
            // returned null.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if (result != null) {
                final ListView list = (ListView) ViewMessages.this
                        .findViewById(android.R.id.list);
                // The list view must exist in the layout set in onCreate under android.R.id.list,
                // or the cast result is null and setAdapter fails.
                adapter = new ViewMessagesView(activity, result, decodeString("").intern());
                list.setAdapter(adapter);

                // The listener captures this load's result list, so a clicked position indexes the
                // same list the adapter displays.
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    private static int decodeInt(int paramInt) {
                        int[] array = new int[4];
                        array[3] = (paramInt >> 24) & 0xFF;
                        array[2] = (paramInt >> 16) & 0xFF;
                        array[1] = (paramInt >> 8) & 0xFF;
                        array[0] = paramInt & 0xFF;

                        int key = 0x124ad104;
                        for (int i = 0; i < array.length; i++) {
                            array[i] ^= key;
                        }

                        paramInt = (array[0] & 0xFF)
                                | ((array[1] & 0xFF) << 8)
                                | ((array[2] & 0xFF) << 16)
                                | ((array[3] & 0xFF) << 24);

                        return paramInt;
                    }

                    private static String decodeString(String input) {
                        StringBuilder output = new StringBuilder();
                        char[] chars = input.toCharArray();
                        for (int i = 0; i < chars.length; i++) {
                            char c = chars[i];
                            switch (i % 4) {
                                case 0:
                                    c ^= 0x27562;
                                    break;
                                case 1:
                                    c ^= 0x56ad7005;
                                    break;
                                case 2:
                                    c ^= 0x7867a6bc;
                                    break;
                                default:
                                    c = (char) ~c;
                                    break;
                            }
                            output.append(c);
                        }
                        return output.toString();
                    }

                    @Override
                    public void onItemClick(AdapterView<?> parent,
                                            View view, int position, long id) {

                        // The last argument tells GB.showMessage whether msgFromMe equals this
                        // listener's constant, so whole-chat and per-sender views pass different
                        // flags.
                        GB.showMessage(activity, result
                                .get(position).messages, GB.messageContext, result
                                .get(position).id, result.get(position).key_message,
                                msgFromMe.equals(decodeString("").intern()));

                    }
                });

                // Exceptions while building header text are printed and swallowed, so the divider,
                // background and bar colouring below still run.
                try {
                    if (GB.getBool(activity, decodeString("").intern())) {
                        SpannableString span = new SpannableString(
                                String.format(
                                        GB.getString(decodeString("").intern(), activity),
                                        GB.nameFormatter()
                                                .getDisplayName(GB.contactManager().getContact(JidUtils.fromString(jid)))));
                        // The colour span covers the whole string, from 0 to its length, with
                        // flags 0.
                        span.setSpan(
                                new ForegroundColorSpan(GB.getIntfromKey(
                                        activity, decodeString("").intern())), 0,
                                span.length(), 0);
                        getSupportActionBar().A0J(span);
                    } else
                        getSupportActionBar()
                                .A0J(String.format(
                                        GB.getString(decodeString("").intern(),
                                                activity),
                                        GB.nameFormatter()
                                                .getDisplayName(GB.contactManager().getContact(JidUtils.fromString(jid)))));

                    // A0J is called a second time with the count-based text after the name-based
                    // call, so this is the last value A0J receives on a successful load.
                    if (GB.getBool(activity, decodeString("").intern())) {
                        SpannableString span = new SpannableString(
                                String.format(
                                        GB.getString(decodeString("").intern(), activity),
                                        result.size()));
                        span.setSpan(
                                new ForegroundColorSpan(GB.getIntfromKey(
                                        activity, decodeString("").intern())), 0,
                                span.length(), 0);
                        getSupportActionBar().A0J(span);
                    } else
                        getSupportActionBar()
                                .A0J(String.format(
                                        GB.getString(decodeString("").intern(),
                                                activity), result.size()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // PorterDuff SRC replaces the divider's drawn pixels with the given colour
                // outright, ignoring their original colour.
                if (GB.getBool(activity, decodeString("").intern()))
                    list.getDivider().setColorFilter(
                            GB.getIntfromKey(activity, decodeString("").intern()),
                            PorterDuff.Mode.SRC);

                if (GB.getBool(activity, decodeString("").intern()))
                    list.setBackgroundColor(GB
                            .getIntfromKey(activity, decodeString("").intern()));

                // A0D receives a ColorDrawable built from the colour stored under this key.
                if (GB.getBool(activity, decodeString("").intern()))
                    getSupportActionBar()
                            .A0D(
                                    new ColorDrawable(
                                            GB.getIntfromKey(activity, decodeString("").intern())));
            }
            // Shown after every load, reloads included, until OK is pressed. setCancelable(false)
            // means back or an outside touch cannot dismiss it, so only the button closes it. That
            // button sets the flag that suppresses the dialog next time.
            try {
                // One-time notice, dismissed permanently with OK
                if (!GB.getSharedBool(activity, decodeString("").intern())) {
                    final AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                    dialog.setCancelable(false);
                    dialog.setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                                // Its effective masks are 0x0A16, 0x4E75 and 0x35AF. It shadows
                                // the task's decodeString inside this listener.
                                private static String decodeString(String input) {
                                    StringBuilder output = new StringBuilder();
                                    char[] chars = input.toCharArray();
                                    for (int i = 0; i < chars.length; i++) {
                                        char c = chars[i];
                                        switch (i % 4) {
                                            case 0:
                                                c ^= 0x4ba16;
                                                break;
                                            case 1:
                                                c ^= 0x59c64e75;
                                                break;
                                            case 2:
                                                c ^= 0x6db335af;
                                                break;
                                            default:
                                                c = (char) ~c;
                                                break;
                                        }
                                        output.append(c);
                                    }
                                    return output.toString();
                                }

                                // With key 0xD72F9892 only the low byte 0x92 affects the result.
                                private static int decodeInt(int paramInt) {
                                    int[] array = new int[4];
                                    array[3] = (paramInt >> 24) & 0xFF;
                                    array[2] = (paramInt >> 16) & 0xFF;
                                    array[1] = (paramInt >> 8) & 0xFF;
                                    array[0] = paramInt & 0xFF;

                                    int key = 0xd72f9892;
                                    for (int i = 0; i < array.length; i++) {
                                        array[i] ^= key;
                                    }

                                    paramInt = (array[0] & 0xFF)
                                            | ((array[1] & 0xFF) << 8)
                                            | ((array[2] & 0xFF) << 16)
                                            | ((array[3] & 0xFF) << 24);

                                    return paramInt;
                                }

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    GB.setSharedBool(
                                            decodeString("").intern(), true, activity);
                                }
                            });
                    // GB.getLanguage chooses which of two title and message pairs is shown; both
                    // branches set both.
                    if (GB.getLanguage()) {
                        dialog.setTitle(decodeString("").intern());
                        dialog.setMessage(decodeString("").intern());
                    } else {
                        dialog.setTitle(decodeString("").intern());
                        dialog.setMessage(decodeString("").intern());
                    }
                    dialog.create().show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout resource id is looked up at runtime through GB.getID from two string
        // arguments instead of a generated R constant.
        setContentView(GB.getID(decodeString("").intern(), decodeString("").intern(), this));

        if (GB.IsGB.equals(decodeString("").intern()))
            getSupportActionBar().A0J(decodeString("").intern());

        // setStatusBarColor exists only from API 21, so older devices skip the colour even when
        // the preference is on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (GB.getBool(this, decodeString("").intern())) {
                getWindow().setStatusBarColor(
                        GB.getIntfromKey(this, decodeString("").intern()));
            }
        }

        // jid is null if the intent lacks this extra. It is later passed to the query helpers and
        // to JidUtils.fromString.
        jid = getIntent().getStringExtra(decodeString("").intern());
        // The fallback keeps msgFromMe non-null when the extra is absent, which doInBackground and
        // the click listener rely on for equals calls.
        if (getIntent().hasExtra(decodeString("").intern()))
            msgFromMe = getIntent().getStringExtra(decodeString("").intern());
        else
            msgFromMe = decodeString("").intern();

        // Both ids default to 0 when missing from the intent.
        chatId = getIntent().getLongExtra(decodeString("").intern(), 0);
        chatSenderId = getIntent().getLongExtra(decodeString("").intern(), 0);

        // The first load runs right after the fields are filled, so the task captures their values
        // from this point.
        new LoadMessagesTask(this, MessageDb.helper, jid, msgFromMe, chatId, tableType,
                chatSenderId).execute(new info[0]);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the edit entry in group 6 at order 1. Its item id and title both come from
        // GB.getID, and onOptionsItemSelected matches the same id lookup.
        menu.add(
                6,
                GB.getID(decodeString("").intern(), decodeString("").intern(),
                        this), 1,
                GB.getID(decodeString("").intern(), decodeString("").intern(), this))
                .setIcon(android.R.drawable.ic_menu_edit);
        final SubMenu sort;
        // The GB.IsGB comparison decides whether the submenu title and icon come from GB helpers
        // or from decodeInt constants.
        if (GB.IsGB.equals(decodeString("").intern())) {
            sort = menu.addSubMenu(0, 2, 4,
                    GB.group_sort_by());
            sort.setIcon(GB.ic_action_sort());
        } else {
            // decodeInt turns the stored constants into resource ids by XOR with 0xE4E4E4E4.
            sort = menu.addSubMenu(0, 2, 4, decodeInt(-1678384056));
            sort.setIcon(decodeInt(-1678973875));
        }
        // Item id 2 is the submenu's own menu item, given to addSubMenu above.
        menu.findItem(2).setShowAsAction(
                MenuItem.SHOW_AS_ACTION_ALWAYS);
        if (GB.IsGB.equals(decodeString("").intern())) {
            // When the first flag is unset the first sort item starts checked; otherwise it
            // mirrors a stored flag. Item ids 4 and 5 are the ones onOptionsItemSelected handles.
            if (!GB.getSharedBool(this, decodeString("").intern()))
                sort.add(6, 4, 1,
                        GB.group_sort_by_2()).setChecked(true);
            else
                sort.add(6, 4, 1,
                        GB.group_sort_by_2())
                        .setChecked(
                                GB.getSharedBool(this,
                                        decodeString("").intern()));
            sort.add(6, 5, 2,
                    GB.group_sort_by_3()).setChecked(
                    GB.getSharedBool(this, decodeString("").intern()));
        } else {
            if (!GB.getSharedBool(this, decodeString("").intern()))
                sort.add(6, 4, 1, decodeInt(-1678384054))
                        .setChecked(true);
            else
                sort.add(6, 4, 1, decodeInt(-1678384054))
                        .setChecked(
                                GB.getSharedBool(this,
                                        decodeString("").intern()));
            sort.add(6, 5, 2, decodeInt(-1678384053))
                    .setChecked(
                            GB.getSharedBool(this, decodeString("").intern()));
        }
        // Marks group 6 inside the submenu as exclusive, so checking one sort item unchecks the
        // other.
        sort.setGroupCheckable(6, true, true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Opens view_messages for the same jid and finishes this activity. There is no return
        // here, so control falls through the id checks and reaches super.onOptionsItemSelected.
        if (id == GB.getID(decodeString("").intern(), decodeString("").intern(), this)) {
            Intent intent = new Intent(ViewMessages.this,
                    view_messages.class);
            intent.putExtra(decodeString("").intern(), decodeString("").intern());
            intent.putExtra(decodeString("").intern(), jid);
            startActivity(intent);
            finish();
        }

        final String newestFirstKey = decodeString("").intern();
        final String oldestFirstKey = decodeString("").intern();

        // Sets its own flag true and the other false, then reloads only when its flag was not
        // already set. Picking the current order again returns true without reloading. The checked
        // state is read back from the stored flag.
        if (id == 4) {
            if (!GB.getSharedBool(this, oldestFirstKey)) {
                GB.setSharedBool(oldestFirstKey, true, this);
                GB.setSharedBool(newestFirstKey, false, this);
                item.setChecked(GB.getSharedBool(this, oldestFirstKey));
                reloadMessages();
            }
            return true;
        } else if (id == 5) {
            if (!GB.getSharedBool(this, newestFirstKey)) {
                GB.setSharedBool(newestFirstKey, true, this);
                GB.setSharedBool(oldestFirstKey, false, this);
                item.setChecked(GB.getSharedBool(this, newestFirstKey));
                reloadMessages();
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
