/*
 * Lists the saved scheduled messages from an SQLiteAdapter, lets the user add, edit, delete one or
 * clear all of them, and arms a repeating alarm that broadcasts to Receiver. onCreate colors the
 * action bar and status bar, wires the add button, then loads rows into the shared alerts list and
 * binds them through AdapterScheduler. onResume reloads, so rows added or changed in AddMessage or
 * EditActivity appear on return. The menu handlers change the database first and then rebind the
 * list. Layout, view and menu ids are looked up at runtime through GB.getID with type and name
 * strings from decode.
 */
package com.gb.atnfas;

import X.JidUtils;
import X.BaseActivity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gb.atnfas.scheduler.AddScheduleMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ListMessages extends BaseActivity {

    /**
     * Looked up by id in onCreate; showAlerts gives it a new adapter each time the rows change.
     */
    private ListView listView;

    /**
     * Created in onCreate; callers open it before a batch of queries and close it afterwards.
     */
    private SQLiteAdapter database;
    /**
     * Rows as returned by listMessages, handed to each new AdapterScheduler, so a list position is
     * also an index into this list and the context menu handlers rely on that.
     */
    private ArrayList<object_alert> alerts;

    /**
     * Binds a new AdapterScheduler over the current alerts and registers the list for a context
     * menu, so a long press opens the menu built in onCreateContextMenu.
     */
    private void showAlerts() {
        new AdapterScheduler(this).notifyDataSetChanged();
        listView.setAdapter(new AdapterScheduler(ListMessages.this));
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            // Splits the value into four bytes, XORs each with the key and packs them back; each
            // byte is masked with 0xff on repacking, so only the key's low byte affects the
            // result.
            private static int decode(int value) {
                int[] bytes = new int[4];
                bytes[3] = value >> 24 & 0xff;
                bytes[2] = value >> 16 & 0xff;
                bytes[1] = value >> 8 & 0xff;
                bytes[0] = value & 0xff;
                for (int i = 0; i < bytes.length; i++) {
                    bytes[i] ^= 0x48accdf2;
                }
                return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
            }

            // Transforms each char by its position mod 4: positions 0 to 2 are XORed with their
            // own constant and position 3 is bitwise complemented; the char cast keeps only the
            // low 16 bits.
            private static String decode(String encoded) {
                StringBuilder builder = new StringBuilder();
                char[] chars = encoded.toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    switch (i % 4) {
                        case 0:
                            builder.append((char) (chars[i] ^ 0x2c5d2));
                            break;
                        case 1:
                            builder.append((char) (chars[i] ^ 0x56c9b570));
                            break;
                        case 2:
                            builder.append((char) (chars[i] ^ 0xdf1236e1));
                            break;
                        default:
                            builder.append((char) ~chars[i]);
                            break;
                    }
                }
                return builder.toString();
            }

            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Returning false leaves the event unconsumed, so the list's default long-press
                // handling still opens the context menu registered below.
                registerForContextMenu(view);

                return false;
            }
        });
        // onCreateContextMenu inflates the menu only when the view's id matches the list's id.
        registerForContextMenu(listView);
    }

    /**
     * Replaces alerts with the database rows; if listMessages throws IndexOutOfBoundsException,
     * alerts stays the new empty list, so the screen shows no rows instead of crashing.
     */
    private void loadAlerts() {
        try {
            // Assigned before the query so alerts is never left null or stale when the query
            // fails.
            alerts = new ArrayList<>();

            // Opens and closes the database itself, so it can be called on its own from onResume.
            database.open();
            alerts = database.listMessages();
            database.close();

        } catch (IndexOutOfBoundsException e){

        }
    }

    /**
     * Uses the same four-byte XOR scheme as the listener's copy, with a different key.
     */
    private static int decode(int value) {
        int[] bytes = new int[4];
        bytes[3] = value >> 24 & 0xff;
        bytes[2] = value >> 16 & 0xff;
        bytes[1] = value >> 8 & 0xff;
        bytes[0] = value & 0xff;
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= 0x7bc36f23;
        }
        return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
    }

    // Decodes an obfuscated string constant
    private static String decode(String encoded) {
        // Uses the same position-mod-4 scheme as the other string decoders, with this class's
        // constants.
        StringBuilder builder = new StringBuilder();
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    builder.append((char) (chars[i] ^ 0x38b17));
                    break;
                case 1:
                    builder.append((char) (chars[i] ^ 0x58387a25));
                    break;
                case 2:
                    builder.append((char) (chars[i] ^ 0xd987487a));
                    break;
                default:
                    builder.append((char) ~chars[i]);
                    break;
            }
        }
        return builder.toString();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // The position counts from the top of the list, which matches the index in alerts because
        // the adapter was built over that list.
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        String idType = decode("").intern();
        // Delete branch: the row id is read from alerts before the in-memory entry is removed, so
        // the right database row is deleted.
        if (item.getItemId() == GB.getID(decode("").intern(), idType, ListMessages.this)) {
            database.open();
            database.deleteMessage(alerts.get(menuInfo.position).get_id());

            // Removing the entry from memory lets showAlerts redraw without querying the database
            // again.
            alerts.remove(menuInfo.position);

            showAlerts();
            database.close();

        } else if (item.getItemId() == GB.getID(decode("").intern(), idType, ListMessages.this)) {

            // Edit branch: the message text and row id go to EditActivity as extras; the changed
            // row is reloaded by onResume on return.
            Intent intent = new Intent(ListMessages.this,EditActivity.class);

            String message = alerts.get(menuInfo.position).getMessage();
            intent.putExtra(decode("").intern(), message);

            int id = alerts.get(menuInfo.position).get_id();
            intent.putExtra(decode("").intern(), id);

            startActivity(intent);

        }
        // Both branches fall through to the superclass, and its result is returned.
        return super.onContextItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(GB.getID(decode("").intern(), decode("").intern(), ListMessages.this));

        // Runs on each creation of the activity, so the repeating alarm and Receiver are set up
        // whenever the list is opened.
        setupAlarm();

        String titleKey = decode("").intern();
        String title = decode("").intern();
        // When the flag is set, the title gets a ForegroundColorSpan across its whole length,
        // using the color stored under the same key.
        if (GB.getBool(this, titleKey)){
            SpannableString s = new SpannableString(title);
            s.setSpan(new ForegroundColorSpan(GB.getIntfromKey(this, titleKey)), 0, s.length(), 0);
            getSupportActionBar().setTitle(s);
        } else {
            getSupportActionBar().setTitle(title);
        }

        // A stored flag picks between GB's action bar color and a fixed color string;
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
        boolean customActionBar = GB.getBool(this, decode("").intern());
        String barColor = decode("").intern();
        if (customActionBar){
            GB.ActionBarColor(getSupportActionBar());
        } else {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(barColor)));
        }

        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.parseColor(barColor));
        }

        GB.StatusNavColorContacts(getWindow(),223);

        String idType = decode("").intern();
        // Both lookups share one type string, so the list and the add button resolve from the same
        // kind of resource.
        listView = (ListView) findViewById(GB.getID(decode("").intern(), idType, ListMessages.this));
        GB.a5(listView);

        // The add button opens AddMessage; the new row shows after onResume reloads.
        ImageView addmessage = (ImageView) findViewById(GB.getID(decode("").intern(), idType, ListMessages.this));
        addmessage.setOnClickListener(new View.OnClickListener() {
            private static int decode(int value) {
                int[] bytes = new int[4];
                bytes[3] = value >> 24 & 0xff;
                bytes[2] = value >> 16 & 0xff;
                bytes[1] = value >> 8 & 0xff;
                bytes[0] = value & 0xff;
                for (int i = 0; i < bytes.length; i++) {
                    bytes[i] ^= 0x1992f778;
                }
                return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
            }

            private static String decode(String encoded) {
                StringBuilder builder = new StringBuilder();
                char[] chars = encoded.toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    switch (i % 4) {
                        case 0:
                            builder.append((char) (chars[i] ^ 0x3e47b));
                            break;
                        case 1:
                            builder.append((char) (chars[i] ^ 0x5855ffbe));
                            break;
                        case 2:
                            builder.append((char) (chars[i] ^ 0x42fce3e4));
                            break;
                        default:
                            builder.append((char) ~chars[i]);
                            break;
                    }
                }
                return builder.toString();
            }

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ListMessages.this,AddMessage.class);
                startActivity(intent);
            }
        });

        // The adapter must exist before loadAlerts queries it; onResume also runs after onCreate,
        // so on first start the rows are loaded and bound twice.
        database = new SQLiteAdapter(getApplicationContext());
        database.open();
        loadAlerts();
        showAlerts();
        database.close();

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The menu is inflated only for the list view, so long presses elsewhere add no items.
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        if (v.getId() == GB.getID(decode("").intern(), decode("").intern(), ListMessages.this)) {
            inflater.inflate(GB.getID(decode("").intern(), decode("").intern(), ListMessages.this), menu);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Returning true makes the options menu visible.
        getMenuInflater().inflate(GB.getID(decode("").intern(), decode("").intern(), ListMessages.this), menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // One item opens AddMessage; the other deletes every row, then reloads and rebinds. Any
        // exception is caught and ignored, so a failed delete leaves the screen unchanged.
        String idType = decode("").intern();
        try {
            if (item.getItemId() == GB.getID(decode("").intern(), idType, ListMessages.this)) {
                startActivity(new Intent(ListMessages.this, AddMessage.class));
            } else if (item.getItemId() == GB.getID(decode("").intern(), idType, ListMessages.this)) {

                database.open();
                database.deleteAllMessages();
                loadAlerts();
                showAlerts();
                database.close();

            }
        } catch (Exception e){

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the database before rebinding, so changes made in other activities show up.
        loadAlerts();
        showAlerts();
    }

    /**
     * ArrayAdapter over the shared alerts list. getView builds each row from the matching
     * object_alert.
     */
    class AdapterScheduler extends ArrayAdapter {

        /**
         * Kept for getLayoutInflater and for the GB.getID lookups in getView.
         */
        Activity context;

        public AdapterScheduler(Activity context) {
            // The row layout id is looked up at runtime, and alerts is passed in, so getCount
            // follows that list.
            super(context, GB.getID(decode("").intern(), decode("").intern(), context), alerts);
            this.context = context;
        }

        /**
         * Uses the same four-byte XOR scheme as the other int decoders, with this class's key.
         */
        private static int decode(int value) {
            int[] bytes = new int[4];
            bytes[3] = value >> 24 & 0xff;
            bytes[2] = value >> 16 & 0xff;
            bytes[1] = value >> 8 & 0xff;
            bytes[0] = value & 0xff;
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] ^= 0x3ec0eac9;
            }
            return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
        }

        // Decodes an obfuscated string constant
        private static String decode(String encoded) {
            // Same position-mod-4 scheme as the outer decoder, with this class's own constants.
            StringBuilder builder = new StringBuilder();
            char[] chars = encoded.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                switch (i % 4) {
                    case 0:
                        builder.append((char) (chars[i] ^ 0x28ea0));
                        break;
                    case 1:
                        builder.append((char) (chars[i] ^ 0x56b039ff));
                        break;
                    case 2:
                        builder.append((char) (chars[i] ^ 0x7a8e90a9));
                        break;
                    default:
                        builder.append((char) ~chars[i]);
                        break;
                }
            }
            return builder.toString();
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            LayoutInflater inflater = context.getLayoutInflater();
            // Inflates a new row each time instead of reusing the view passed in; passing null as
            // the parent means the layout gets no parent layout params.
            View list = inflater.inflate(GB.getID(decode("").intern(), decode("").intern(), context), null);

            String idType = decode("").intern();
            final TextView contactName = (TextView) list.findViewById(GB.getID(decode("").intern(), idType, context));
            TextView aDate = (TextView) list.findViewById(GB.getID(decode("").intern(), idType, context));
            TextView time = (TextView) list.findViewById(GB.getID(decode("").intern(), idType, context));
            TextView message = (TextView) list.findViewById(GB.getID(decode("").intern(), idType, context));
            ImageView imageView = (ImageView) list.findViewById(GB.getID(decode("").intern(), idType, context));
            TextView repeatLetter = (TextView) list.findViewById(GB.getID(decode("").intern(), idType, context));
            repeatLetter.setVisibility(View.GONE);

            GB.g(contactName);
            GB.e(message);
            GB.h(time);
            GB.h(aDate);
            GB.a5(list);

            // Names and the avatar are filled in only when GB.IsGB equals the decoded value;
            // otherwise those views keep their inflated defaults.
            boolean isGB = GB.IsGB.equals(decode("").intern());
            String separator = decode("").intern();

            if (isGB) {

            final String recipients = alerts.get(position).getRecipients();

            if (recipients != null) {
                try {

                    // Loads the avatar for the recipients string into imageView; a
                    // NullPointerException is ignored, so the image keeps its default.
                    GB.nn().createLoader(context, decode("").intern())
                            .loadInto(imageView, GB.s(recipients));

                } catch (NullPointerException e){

                }
            }

            // Several recipients are stored as one separated string
            boolean isMultiple = (recipients != null) && recipients.length() > 38;

            // Each recipient entry must contain suffixSeparator: lastIndexOf returns -1 otherwise,
            // and substring(0, -1) throws StringIndexOutOfBoundsException.
            final String suffixSeparator = decode("").intern();
            final String nameMarker = decode("").intern();

            String number;

            // Used when recipients is longer than 38 characters. Each entry from the split has
            // everything from the last suffixSeparator on removed. Entries containing nameMarker
            // take their name from the phone book; others take it from the contact found by
            // JidUtils.fromString. Every name is followed by separator, so entries A, B and C give
            // "A" sep "B" sep "C" sep.
            if(isMultiple){

                StringBuilder stringBuilder = new StringBuilder();
                List<String> recipientList = new ArrayList<>(Arrays.asList(recipients.split(separator)));

                for (int i = 0; i < recipientList.size(); i++) {

                    String recipient = recipientList.get(i);
                    Log.e(decode("").intern(), recipient);

                    String stripped = recipientList.get(i).substring(0, recipientList.get(i).lastIndexOf(suffixSeparator));
                    String phoneBookName = GB.getContactName(context, stripped);

                    if (recipientList.get(i).contains(nameMarker)) {

                        stringBuilder.append(phoneBookName);
                        stringBuilder.append(separator);

                    } else {

                        stringBuilder.append(GB.rr().getDisplayName(GB.bb().getContact(JidUtils.fromString(recipientList.get(i)))));
                        stringBuilder.append(separator);
                    }

                    // Set on each pass; the text left after the last pass holds every name.
                    contactName.setText(stringBuilder);
                }

            } else {

                // Single recipient: the same split between phone-book name and contact display
                // name, without a separator. A null recipients leaves the name view empty.
                if (recipients != null) {

                if (recipients.contains(nameMarker) ) {

                    number = recipients.substring(0, recipients.lastIndexOf(suffixSeparator));

                    String phoneBookName = GB.getContactName(ListMessages.this, number);
                    contactName.setText(phoneBookName);

                } else {

                    contactName.setText(GB.rr().getDisplayName(GB.bb().getContact(JidUtils.fromString(recipients))));
                }
                }

            }

            }
            // The end date is used only when the repeat type differs from defaultRepeat. If the
            // end date equals separator, only the start date is shown; otherwise it shows the
            // start date, a joining string and the end date.
            String date = alerts.get(position).getDate();
            String defaultRepeat = decode("").intern();
            String endDate;
            if (!alerts.get(position).getRepeatType().equals(defaultRepeat)) {
                endDate = alerts.get(position).getEndDate();
            } else {
                endDate = decode("").intern();
            }
            if (endDate.equals(separator)) {
                aDate.setText(date);
            } else {
                aDate.setText(date + decode("").intern() + endDate);
            }

            time.setText(alerts.get(position).getTime());
            message.setText(alerts.get(position).getMessage());

            Resources res = ListMessages.this.getResources();
            // The letter is the first char of the repeat-names entry at the index matching the
            // repeat type (0 to 4). An unmatched type leaves the letter unset, and an empty entry
            // makes substring(0, 1) throw.
            String[] repeatNames = res.getStringArray(GB.getID(decode("").intern(), decode("").intern(), context));

            if(alerts.get(position).getRepeatType().equals(defaultRepeat)){
                repeatLetter.setText(repeatNames[0].substring(0,1));
            } else if(alerts.get(position).getRepeatType().equals(decode("").intern())){
                repeatLetter.setText(repeatNames[1].substring(0,1));
            } else if(alerts.get(position).getRepeatType().equals(decode("").intern())){
                repeatLetter.setText(repeatNames[2].substring(0,1));
            } else if (alerts.get(position).getRepeatType().equals(decode("").intern())){
                repeatLetter.setText(repeatNames[3].substring(0,1));
            } else if(alerts.get(position).getRepeatType().equals(decode("").intern())){
                repeatLetter.setText(repeatNames[4].substring(0,1));
            }

            return(list);
        }
    }

    /**
     * Schedules an inexact RTC_WAKEUP broadcast to Receiver every 60000 ms (one minute), starting
     * now and waking the device. Because the intent and REQUEST_CODE are the same each time,
     * calling this again gives an equal PendingIntent, and AlarmManager replaces the earlier alarm
     * instead of adding one.
     */
    public void setupAlarm() {

        Intent intent = new Intent(getApplicationContext(), Receiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, Receiver.REQUEST_CODE, intent, AddScheduleMessage.flag());

        AlarmManager alarmManager = (AlarmManager) getSystemService(decode("").intern());
        long interval = 60000;

        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis(), interval, pendingIntent);

        PackageManager pm = getApplicationContext().getPackageManager();
        ComponentName receiver = new
                ComponentName(getApplicationContext(), Receiver.class);
        // Enables the Receiver component so the broadcasts are delivered; DONT_KILL_APP stops the
        // system from killing the app when the setting changes.
        pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);

    }
}
