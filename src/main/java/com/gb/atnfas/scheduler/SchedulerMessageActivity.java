/*
 * Lists scheduled messages read from the database through SQLiteAdapter and lets the user add,
 * edit and delete them. getListSchedule loads the rows into objectAlerts, and updateList shows
 * them in the ListView through a new AdapterScheduler. The floating add button opens
 * AddScheduleMessage. A long press on a row deletes it or opens EditActivity, picking the entry by
 * its list position. onResume reloads the list, so entries changed in those screens show up on
 * return, and each database use opens the adapter and closes it again.
 */
package com.gb.atnfas.scheduler;

import X.BaseActivity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.gb.atnfas.CombinedDrawable;
import com.gb.atnfas.CountDrawable;
import com.gb.atnfas.GB;

import java.util.ArrayList;

public class SchedulerMessageActivity extends BaseActivity {

    private static final String TAG = SchedulerMessageActivity.class.getName();

    /**
     * Set only by initBadgeIcon; onResume refreshes the count through setBadgeIcon only once this
     * is non-null.
     */
    CountDrawable badge;

    LayerDrawable icon;

    private ListView listView;

    /**
     * Replaced as a whole by getListSchedule; the context-menu handlers index it by the row
     * position of the pressed item, so its order must match the rows shown.
     */
    public ArrayList<object_alert> objectAlerts;

    private SQLiteAdapter sqLiteAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and the list view are looked up through GB helpers from a string key, not
        // through generated resource constants.
        setContentView(GB.getlayout(decodeString("").intern(), this));
        listView = findViewById(GB.getid(decodeString("").intern(), this));
        GB.initActivity(this);
        // If the GB boolean is set, GB colors the action bar; otherwise it gets a fixed opaque
        // color, the same one used for the status bar and the button below.
        if (GB.getBool(this, decodeString("").intern())) {
            GB.ActionBarColor(getSupportActionBar());
        } else {
            getSupportActionBar().A0D(new ColorDrawable(0xFF51A2E8));
        }
        // Window.setStatusBarColor exists only from API 21, hence the guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(0xFF51A2E8);
        }

        GB.StatusNavColorContacts(getWindow(), 223);

        ImageView addButton = new ImageView(this);
        addButton.setScaleType(ImageView.ScaleType.CENTER);
        // Circular 56dp background for the floating add button.
        Drawable drawable = GB.createBackgroundDrawable(GB.dp(56), 0xFF51A2E8, 0);
        // Before Lollipop there are no elevation shadows. A shadow drawable darkened with a black
        // MULTIPLY filter is layered under the circle through CombinedDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Drawable shadowDrawable = GB.getDrawableCompat(this, GB.getdrawable(decodeString("").intern(), this)).mutate();
            shadowDrawable.setColorFilter(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY));
            CombinedDrawable combinedDrawable = new CombinedDrawable(shadowDrawable, drawable, 0, 0);
            combinedDrawable.setIconSize(GB.dp(56), GB.dp(56));
            drawable = combinedDrawable;
        }
        addButton.setBackgroundDrawable(drawable);
        addButton.setColorFilter(Color.WHITE);
        addButton.setImageResource(GB.getdrawable(decodeString("").intern(), this));
        // The button sits at the bottom end with 16dp margins; pre-Lollipop its frame is 60dp
        // instead of 56dp to leave room for the painted shadow.
        addContentView(addButton, GB.createFrame(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? 56 : 60, Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? 56 : 60, Gravity.END | Gravity.BOTTOM, 16, 16, 16, 16));
        addButton.setOnClickListener(new View.OnClickListener() {
            // Decodes an obfuscated integer constant byte by byte.
            private static int decodeInt(int i) {
                int[] bytes = new int[4];
                bytes[3] = i >> 24 & 0xff;
                bytes[2] = i >> 16 & 0xff;
                bytes[1] = i >> 8 & 0xff;
                bytes[0] = i & 0xff;
                for (int n = 0; n < bytes.length; n++) {
                    bytes[n] ^= 0x19ece9d0;
                }
                return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
            }

            // Decodes an obfuscated string constant.
            private static String decodeString(String encoded) {
                StringBuilder result = new StringBuilder();
                char[] chars = encoded.toCharArray();
                for (int n = 0; n < chars.length; n++)
                    switch (n % 4) {
                    case 0:
                        result.append((char) (chars[n] ^ 0x331b9));
                        break;
                    case 1:
                        result.append((char) (chars[n] ^ 0x5811663c));
                        break;
                    case 2:
                        result.append((char) (chars[n] ^ 0xec24f417));
                        break;
                    default:
                        result.append((char) (~chars[n]));
                    }
                return result.toString();
            }

            @Override
            public void onClick(View view) {

                Intent intent = new Intent(SchedulerMessageActivity.this, AddScheduleMessage.class);
                int requestCode = 0;
                // Uses the request code of the last entry, or 0 when the list is empty; with three
                // alerts, position is 2 and the third alert's code is sent.
                int position = objectAlerts.size() - 1;
                if (position >= 0) {
                    requestCode = objectAlerts.get(position).getRequest_code();
                }

                intent.putExtra(decodeString("").intern(), requestCode);
                startActivity(intent);
            }
        });
        // getListSchedule opens and closes the adapter itself, so after it returns the database is
        // already closed and the final close runs on a closed adapter.
        sqLiteAdapter = new SQLiteAdapter(getApplicationContext());
        sqLiteAdapter.open();
        getListSchedule();

        updateList();
        sqLiteAdapter.close();
    }

    /**
     * Installs a fresh adapter on each refresh and registers the list for context menus, so long
     * presses on rows reach onCreateContextMenu.
     */
    private void updateList() {
        AdapterScheduler adapter = new AdapterScheduler(this);
        adapter.notifyDataSetChanged();
        listView.setAdapter(new AdapterScheduler(this));
        registerForContextMenu(listView);
    }

    private void getListSchedule() {
        // Replaced right away by the list read from the database; the open and close wrap just
        // this query.
        objectAlerts = new ArrayList<>();
        sqLiteAdapter.open();
        objectAlerts = sqLiteAdapter.listScheduler();
        sqLiteAdapter.close();
    }

    // Decodes an obfuscated integer constant byte by byte.
    private static int decodeInt(int i) {
        int[] bytes = new int[4];
        bytes[3] = i >> 24 & 0xff;
        bytes[2] = i >> 16 & 0xff;
        bytes[1] = i >> 8 & 0xff;
        bytes[0] = i & 0xff;
        for (int n = 0; n < bytes.length; n++) {
            bytes[n] ^= 0xe5fd059a;
        }
        return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
    }

    // Decodes an obfuscated string constant.
    private static String decodeString(String encoded) {
        StringBuilder result = new StringBuilder();
        char[] chars = encoded.toCharArray();
        // Picks the XOR key by index mod 4, and every fourth character is bitwise-inverted instead
        // of XORed; only the low 16 bits of each key affect the char result.
        for (int n = 0; n < chars.length; n++)
            switch (n % 4) {
            case 0:
                result.append((char) (chars[n] ^ 0x4a60b));
                break;
            case 1:
                result.append((char) (chars[n] ^ 0x59c4047b));
                break;
            case 2:
                result.append((char) (chars[n] ^ 0x6bb7e76c));
                break;
            default:
                result.append((char) (~chars[n]));
            }
        return result.toString();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The menu resource and item ids are resolved through GB.getID from string pairs.
        getMenuInflater().inflate(GB.getID(decodeString("").intern(), decodeString("").intern(), this), menu);
        Drawable deleteDrawable = GB.getDrawableCompat(this, GB.getdrawable(decodeString("").intern(), this));
        // SRC_ATOP tints only the icon's opaque pixels white and keeps its shape.
        deleteDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        // The item gets the tinted icon but starts hidden.
        menu.findItem(GB.getID(decodeString("").intern(), decodeString("").intern(), this)).setIcon(deleteDrawable).setVisible(false);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on resume because entries may have been added or edited in AddScheduleMessage or
        // EditActivity.
        getListSchedule();
        updateList();
        if (badge != null)
            setBadgeIcon();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // This item resets the scheduler ids through resetSchedulerId, then reloads and redraws
        // the list while the adapter is open.
        if (id == GB.getid(decodeString("").intern(), this)) {

            sqLiteAdapter.open();
            sqLiteAdapter.resetSchedulerId();
            getListSchedule();
            updateList();
            sqLiteAdapter.close();
        } else if (id != GB.getid(decodeString("").intern(), this)) {
            GB.getid(decodeString("").intern(), this);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        // Only the schedule list gets this context menu, and one inflated item is removed from it.
        if (v.getId() == GB.getid(decodeString("").intern(), this)) {
            inflater.inflate(GB.getID(decodeString("").intern(), decodeString("").intern(), this), menu);
            menu.removeItem(GB.getid(decodeString("").intern(), this));
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // info.position is the pressed row's index, used directly as the index into objectAlerts.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        if (item.getItemId() == GB.getid(decodeString("").intern(), this)) {
            sqLiteAdapter.open();

            // The second test adds nothing, so this branch runs when exactly one entry exists. It
            // calls resetSchedulerId instead of cancelling that entry's alarm and deleting its
            // row.
            if (objectAlerts.size() == 1 && objectAlerts.size() > 0)
                sqLiteAdapter.resetSchedulerId();
            else {

                // The alarm is cancelled by the entry's request code before the row is deleted by
                // its _id.
                AddScheduleMessage.cancelScheduleAlarm(this, objectAlerts.get(info.position).getRequest_code());
                sqLiteAdapter.deleteScheduler_message(objectAlerts.get(info.position).get_id(), true);

            }
            // Drops the entry from memory too, so updateList shows the change without another
            // query.
            objectAlerts.remove(info.position);
            updateList();
            sqLiteAdapter.close();
        } else if (item.getItemId() == GB.getid(decodeString("").intern(), this)) {
            Intent intent = new Intent(this, EditActivity.class);
            // The edit screen receives the message text and the row _id.
            String text_message = objectAlerts.get(info.position).getText_message();
            intent.putExtra(decodeString("").intern(), text_message);
            int id = objectAlerts.get(info.position).get_id();
            intent.putExtra(decodeString("").intern(), id);
            startActivity(intent);
        }

        return super.onContextItemSelected(item);
    }

    private void initBadgeIcon(MenuItem menuItem) {
        // The item's icon must be a LayerDrawable, or this cast throws ClassCastException.
        icon = (LayerDrawable) menuItem.getIcon();

        String badgeId = decodeString("").intern();

        Drawable layer = icon.findDrawableByLayerId(GB.getid(badgeId, this));

        // Reuses a CountDrawable already in the badge layer; otherwise a new one replaces that
        // layer.
        if (layer instanceof CountDrawable) {
            badge = (CountDrawable) layer;
        } else {
            badge = new CountDrawable(this);
        }
        // mutate keeps the layer swap from changing other drawables that share this icon's state.
        icon.mutate();
        icon.setDrawableByLayerId(GB.getid(badgeId, this), badge);
    }

    private void setBadgeIcon() {

        sqLiteAdapter.open();
        // The badge count is filled in from the database while the adapter is open.
        sqLiteAdapter.setBadgeCount(badge);
        sqLiteAdapter.close();
    }

}
