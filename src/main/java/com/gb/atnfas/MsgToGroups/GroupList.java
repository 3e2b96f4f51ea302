/*
 * Shows saved group messages in a list, each row with its recipients and its text, and lets the
 * user add, edit, delete or send them. getListGroup fills the shared object_alerts list from
 * SQLiteAdapter.listGroupMsg, and updateListview hands that list to a new GroupMessageAdapter;
 * onCreate and onResume both run this pair. The context menu, options menu, row popup, row click
 * and add image each lead to one of two outcomes. One is AddMessage, started with text, recipients
 * and row id as extras for an existing entry, or with no extras from the add paths. The other is a
 * database delete followed by a reload or a removal from object_alerts. The send button asks for
 * confirmation, splits the recipients string and passes the parts with the text to MsgSenderTask.
 */
package com.gb.atnfas.MsgToGroups;

import X.JidUtils;
import X.BaseActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.gb.atnfas.CodesOther.CancelClickListener;
import com.gb.atnfas.GB;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds the loaded entries, the list view and the database adapter that every handler below
 * shares. Positions in object_alerts match list view positions because each adapter is built over
 * that same list.
 */
public class GroupList extends BaseActivity {
    private ArrayList<object_alert> object_alerts;
    private ListView listView;
    /**
     * Assigned in onCreate from the application context; each access elsewhere is bracketed by
     * open and close.
     */
    private SQLiteAdapter sqLiteAdapter;

    // XOR-decodes obfuscated string constants
    private static String decodeString(String str) {
        StringBuilder sb = new StringBuilder();
        char[] chars = str.toCharArray();

        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            // The key is chosen by index modulo 4, so keys repeat every four chars. Casting the
            // XOR result to char keeps only the key's low 16 bits, and since XOR and complement
            // each undo themselves, running the method twice on a string returns that string.
            switch (i % 4) {
                case 0:
                    sb.append((char)(c ^ 0x4d83f));
                    break;
                case 1 :
                    sb.append((char)(c ^ 0x59d374bf));
                    break;
                case 2:
                    sb.append((char)(c ^ 0xa0b6a6f7));
                    break;
                default:
                    // On every fourth char, (char) ~c equals c XOR 0xFFFF, the complement within
                    // 16 bits.
                    sb.append((char)(~c));
            }
        }
        return sb.toString();
    }

    // XOR-decodes each byte of an obfuscated int constant
    private static int decodeInt(int n) {
        int[] array = new int[4];
        // The four bytes are stored least significant first, so array[0] holds bits 0 to 7 and
        // array[3] holds bits 24 to 31.
        array[3] = (n >> 24) & 255;
        array[2] = (n >> 16) & 255;
        array[1] = (n >> 8) & 255;
        array[0] = n & 255;
        for (int i = 0; i < array.length; i++) {
            // The key is XORed into each int, but the & 255 masks below keep only the low eight
            // bits, so only the key's lowest byte changes the result; applying the method twice
            // returns n.
            array[i] ^= 0x3459a5bd;
        }
        return (array[0] & 255) | ((array[1] & 255) << 8) |
                ((array[2] & 255) << 16) | ((array[3] & 255) << 24);
    }

    /**
     * Same per-index XOR and complement scheme as decodeString, with its own three keys.
     */
    private static String decodeAddButtonString(String str) {
        StringBuilder sb = new StringBuilder();
        char[] chars = str.toCharArray();

        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            switch (i % 4) {
                case 0:
                    sb.append((char)(c ^ 0x2c39c));
                    break;
                case 1 :
                    sb.append((char)(c ^ 0x56c99f4b));
                    break;
                case 2:
                    sb.append((char)(c ^ 0xdf0fd71d));
                    break;
                default:
                    sb.append((char)(~c));
            }
        }
        return sb.toString();
    }

    /**
     * Same byte-wise scheme as decodeInt, so again only the low byte of its key reaches the
     * result.
     */
    private static int decodeAddButtonInt(int n) {
        int[] array = new int[4];
        array[3] = (n >> 24) & 255;
        array[2] = (n >> 16) & 255;
        array[1] = (n >> 8) & 255;
        array[0] = n & 255;
        for (int i = 0; i < array.length; i++) {
            array[i] ^= 0x710ee607;
        }
        return (array[0] & 255) | ((array[1] & 255) << 8) |
                ((array[2] & 255) << 16) | ((array[3] & 255) << 24);
    }

    /**
     * Same scheme as decodeString with its own keys; GroupMessageAdapter builds its view names,
     * marker and separator strings with it.
     */
    private static String decodeAdapterString(String str) {
        StringBuilder sb = new StringBuilder();
        char[] chars = str.toCharArray();

        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            switch (i % 4) {
                case 0:
                    sb.append((char)(c ^ 0x5df9e));
                    break;
                case 1 :
                    sb.append((char)(c ^ 0x5a34cb6e));
                    break;
                case 2:
                    sb.append((char)(c ^ 0x3bac1ef3));
                    break;
                default:
                    sb.append((char)(~c));
            }
        }
        return sb.toString();
    }

    /**
     * Same byte-wise scheme as decodeInt with its own key.
     */
    private static int decodeAdapterInt(int n) {
        int[] array = new int[4];
        array[3] = (n >> 24) & 255;
        array[2] = (n >> 16) & 255;
        array[1] = (n >> 8) & 255;
        array[0] = n & 255;
        for (int i = 0; i < array.length; i++) {
            array[i] ^= 0x648b0d06;
        }
        return (array[0] & 255) | ((array[1] & 255) << 8) |
                ((array[2] & 255) << 16) | ((array[3] & 255) << 24);
    }

    /**
     * Same scheme as decodeString; the popup's edit branch builds its extra keys with it.
     */
    private static String decodePopupString(String str) {
        StringBuilder sb = new StringBuilder();
        char[] chars = str.toCharArray();

        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            switch (i % 4) {
                case 0:
                    sb.append((char)(c ^ 0x3498b));
                    break;
                case 1 :
                    sb.append((char)(c ^ 0x581db000));
                    break;
                case 2:
                    sb.append((char)(c ^ 0x1dad5db3));
                    break;
                default:
                    sb.append((char)(~c));
            }
        }
        return sb.toString();
    }

    /**
     * Same byte-wise scheme as decodeInt with its own key.
     */
    private static int decodePopupInt(int n) {
        int[] array = new int[4];
        array[3] = (n >> 24) & 255;
        array[2] = (n >> 16) & 255;
        array[1] = (n >> 8) & 255;
        array[0] = n & 255;
        for (int i = 0; i < array.length; i++) {
            array[i] ^= 0x855f5568;
        }
        return (array[0] & 255) | ((array[1] & 255) << 8) |
                ((array[2] & 255) << 16) | ((array[3] & 255) << 24);
    }

    /**
     * Same scheme as decodeString; the long-press handler builds its popup titles with it.
     */
    private static String decodeLongClickString(String str) {
        StringBuilder sb = new StringBuilder();
        char[] chars = str.toCharArray();

        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            switch (i % 4) {
                case 0:
                    sb.append((char)(c ^ 0x36263));
                    break;
                case 1 :
                    sb.append((char)(c ^ 0x582a0202));
                    break;
                case 2:
                    sb.append((char)(c ^ 0x4f2d7481));
                    break;
                default:
                    sb.append((char)(~c));
            }
        }
        return sb.toString();
    }

    /**
     * Same byte-wise scheme as decodeInt with its own key.
     */
    private static int decodeLongClickInt(int n) {
        int[] array = new int[4];
        array[3] = (n >> 24) & 255;
        array[2] = (n >> 16) & 255;
        array[1] = (n >> 8) & 255;
        array[0] = n & 255;
        for (int i = 0; i < array.length; i++) {
            array[i] ^= 0xe3748cce;
        }
        return (array[0] & 255) | ((array[1] & 255) << 8) |
                ((array[2] & 255) << 16) | ((array[3] & 255) << 24);
    }

    /**
     * Same scheme as decodeString; the row click handler builds its extra keys with it.
     */
    private static String decodeRowClickString(String str) {
        StringBuilder sb = new StringBuilder();
        char[] chars = str.toCharArray();

        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            switch (i % 4) {
                case 0:
                    sb.append((char)(c ^ 0x2fb27));
                    break;
                case 1 :
                    sb.append((char)(c ^ 0x56d99007));
                    break;
                case 2:
                    sb.append((char)(c ^ 0x14305bb1));
                    break;
                default:
                    sb.append((char)(~c));
            }
        }
        return sb.toString();
    }

    /**
     * Same byte-wise scheme as decodeInt with its own key.
     */
    private static int decodeRowClickInt(int n) {
        int[] array = new int[4];
        array[3] = (n >> 24) & 255;
        array[2] = (n >> 16) & 255;
        array[1] = (n >> 8) & 255;
        array[0] = n & 255;
        for (int i = 0; i < array.length; i++) {
            array[i] ^= 0x71b113be;
        }
        return (array[0] & 255) | ((array[1] & 255) << 8) |
                ((array[2] & 255) << 16) | ((array[3] & 255) << 24);
    }

    /**
     * Same scheme as decodeString; it supplies the tail of the send dialog's message.
     */
    private static String decodeSendButtonString(String str) {
        StringBuilder sb = new StringBuilder();
        char[] chars = str.toCharArray();

        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            switch (i % 4) {
                case 0:
                    sb.append((char)(c ^ 0x363cf));
                    break;
                case 1 :
                    sb.append((char)(c ^ 0x582a5f63));
                    break;
                case 2:
                    sb.append((char)(c ^ 0x4f54ae39));
                    break;
                default:
                    sb.append((char)(~c));
            }
        }
        return sb.toString();
    }

    /**
     * Same byte-wise scheme as decodeInt with its own key.
     */
    private static int decodeSendButtonInt(int n) {
        int[] array = new int[4];
        array[3] = (n >> 24) & 255;
        array[2] = (n >> 16) & 255;
        array[1] = (n >> 8) & 255;
        array[0] = n & 255;
        for (int i = 0; i < array.length; i++) {
            array[i] ^= 0xaa9e03e4;
        }
        return (array[0] & 255) | ((array[1] & 255) << 8) |
                ((array[2] & 255) << 16) | ((array[3] & 255) << 24);
    }

    /**
     * Same scheme as decodeString; it supplies the separator used to split recipients before
     * sending.
     */
    private static String decodeConfirmString(String str) {
        StringBuilder sb = new StringBuilder();
        char[] chars = str.toCharArray();

        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            switch (i % 4) {
                case 0:
                    sb.append((char)(c ^ 0x3ea5f));
                    break;
                case 1 :
                    sb.append((char)(c ^ 0x5856898a));
                    break;
                case 2:
                    sb.append((char)(c ^ 0x43297b43));
                    break;
                default:
                    sb.append((char)(~c));
            }
        }
        return sb.toString();
    }

    /**
     * Same byte-wise scheme as decodeInt with its own key.
     */
    private static int decodeConfirmInt(int n) {
        int[] array = new int[4];
        array[3] = (n >> 24) & 255;
        array[2] = (n >> 16) & 255;
        array[1] = (n >> 8) & 255;
        array[0] = n & 255;
        for (int i = 0; i < array.length; i++) {
            array[i] ^= 0xd15abb55;
        }
        return (array[0] & 255) | ((array[1] & 255) << 8) |
                ((array[2] & 255) << 16) | ((array[3] & 255) << 24);
    }

    private void getListGroup()
    {
        object_alerts = new ArrayList<object_alert>();
        sqLiteAdapter.open();
        // object_alerts ends up as the list that listGroupMsg returns, a new reference, so an
        // adapter built over the previous list keeps showing it until updateListview runs.
        object_alerts=sqLiteAdapter.listGroupMsg();
        sqLiteAdapter.close();
    }
    private void updateListview()
    {
        // ArrayAdapter keeps the list it was constructed with, so installing a fresh
        // GroupMessageAdapter is what makes the list view show whatever object_alerts refers to
        // now, whether a reloaded list or one with an element removed.
        GroupMessageAdapter adapter= new GroupMessageAdapter(this);
        adapter.notifyDataSetChanged();
        listView.setAdapter(new GroupMessageAdapter(this));
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        // info.position is the row's index in the list view, which equals its index in
        // object_alerts because the adapter is built over that list.
        AdapterView.AdapterContextMenuInfo info=(AdapterView.AdapterContextMenuInfo)menuItem.getMenuInfo();
        int id=menuItem.getItemId();

        String firstItemName = decodeString("").intern();
        String idType = decodeString("").intern();
        // The first item deletes the entry. The database row goes by its stored id, then the
        // in-memory element at the same position, so both stay aligned before the rows are
        // rebuilt.
        if(id==GB.getID(firstItemName,idType,this))
        {
            sqLiteAdapter.open();
            sqLiteAdapter.deleteGroupMsg_message(object_alerts.get(info.position).get_id());
            object_alerts.remove(info.position);
            updateListview();
            sqLiteAdapter.close();
        }
        else  if(menuItem.getItemId()==GB.getID(decodeString("").intern(),idType,this))
        {
            // The other item opens AddMessage on this entry, passing text, recipients and row id
            // under three keys; the popup and row click paths send the same three values.
            Intent intent =new Intent(this, AddMessage.class);
            String textKey = decodeString("").intern();
            String text = object_alerts.get(info.position).getText_message();
            intent.putExtra(textKey, text);
            String recipientsKey = decodeString("").intern();
            String recipients = object_alerts.get(info.position).getReceipt();
            intent.putExtra(recipientsKey, recipients);
            String idKey = decodeString("").intern();
            int rowId = object_alerts.get(info.position).get_id();
            intent.putExtra(idKey, rowId);
            startActivity(intent);
        }
        // Reached for every item, whether or not one of the branches matched.
        return super.onContextItemSelected(menuItem);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String layoutName = decodeString("").intern();
        String layoutType = decodeString("").intern();
        setContentView(GB.getID(layoutName, layoutType, this));
        String titleColorKey = decodeString("").intern();
        // When this flag is set, the whole title gets a ForegroundColorSpan from 0 to its length,
        // colored by GB.getIntfromKey under the same key; otherwise the plain title is set.
        boolean colorTitle = GB.getBool(this, titleColorKey);
        String title = decodeString("").intern();
        if(colorTitle)
        {
            SpannableString s = new SpannableString(title);
            s.setSpan(new ForegroundColorSpan(GB.getIntfromKey(this, titleColorKey)), 0, s.length(), 0);
            getSupportActionBar().A0J(s);
        }
        else
        {
            getSupportActionBar().A0J(title);
        }

        String actionBarColorKey = decodeString("").intern();
        boolean customActionBarColor = GB.getBool(this, actionBarColorKey);
        String colorString = decodeString("").intern();
        if(customActionBarColor)
        {
            GB.ActionBarColor(getSupportActionBar());
        }
        else
        {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // colorString must be a valid color; the status bar below uses the same string.
            getSupportActionBar().A0D(new ColorDrawable(Color.parseColor(colorString)));
        }

        // Window.setStatusBarColor exists only from API 21, hence the version check.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            getWindow().setStatusBarColor(Color.parseColor(colorString));
        }
        GB.StatusNavColorContacts(getWindow(),223);
        String listViewName = decodeString("").intern();
        String idType = decodeString("").intern();
        listView=(ListView)findViewById(GB.getID(listViewName,idType,this));
        GB.a5(listView);
        // This image opens AddMessage with no extras, unlike the edit paths, which pass text,
        // recipients and id.
        ImageView imageView = (ImageView) findViewById(GB.getID(decodeString("").intern(), idType,this));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(GroupList.this,AddMessage.class);
                startActivity(intent);
            }
        });
        // Must be assigned before getListGroup, which calls open on it; it is built on the
        // application context rather than on this activity.
        sqLiteAdapter =new SQLiteAdapter(getApplicationContext());
        sqLiteAdapter.open();
        // onResume runs after onCreate and loads again, so on the first start the list is read
        // from the database twice.
        getListGroup();
        updateListview();
        sqLiteAdapter.close();

    }
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        // Items are inflated only for the view whose id matches; for any other view the menu gets
        // nothing from here.
        if (v.getId()==GB.getID(decodeString("").intern(), decodeString("").intern(),this))
        {
            inflater.inflate(GB.getID(decodeString("").intern(), decodeString("").intern(),this),menu);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        String menuName = decodeString("").intern();
        String menuType = decodeString("").intern();
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(GB.getID(menuName, menuType, this), menu);

        String itemName = decodeString("").intern();
        String itemType = decodeString("").intern();
        // findItem returns null when the inflated menu lacks this item, and setTitle would then
        // throw NullPointerException, so the menu resource must contain it.
        MenuItem optionsItem = menu.findItem(GB.getID(itemName,itemType,this));
        String itemTitle = GB.getStr(GB.OPTIONS_ITEM_TITLE);
        optionsItem.setTitle(itemTitle);

        // Returning true lets the options menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id=menuItem.getItemId();
        String firstItemName = decodeString("").intern();
        String idType = decodeString("").intern();
        // The first item opens AddMessage with no extras, the same as the add image in onCreate.
        if(id==GB.getID(firstItemName,idType,this))
        {
            Intent intent=new Intent(this, AddMessage.class);
            startActivity(intent);

        }
        else if(menuItem.getItemId()==GB.getID(decodeString("").intern(),idType,this))
        {
            // The second item deletes every stored message, then reloads from the database instead
            // of just clearing object_alerts, so the list shows exactly what the database still
            // holds.
            sqLiteAdapter.open();
            sqLiteAdapter.deleteGroupMsg_messages();
            getListGroup();
            updateListview();
            sqLiteAdapter.close();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the activity comes back to the front, so entries saved in AddMessage
        // appear without any result being passed back.
        getListGroup();
        updateListview();
    }

    /**
     * Builds each row from the element of object_alerts at its position, with recipients text,
     * message text, an image, a send button, and click, long-click and popup handlers bound to
     * that position.
     */
    class GroupMessageAdapter extends ArrayAdapter{
        Activity context;
        public GroupMessageAdapter(Activity context)
        {
            // super receives the object_alerts reference current at construction, and ArrayAdapter
            // takes its count and items from that list.
            super(context, GB.getID(decodeAdapterString("").intern(), decodeAdapterString("").intern(),context),object_alerts);
            this.context = context;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            LayoutInflater layoutInflater = context.getLayoutInflater();
            String layoutName = decodeAdapterString("").intern();
            String layoutType = decodeAdapterString("").intern();
            // A new row is inflated on every call and the view argument is overwritten, so no
            // text, image or listener from an earlier row carries over.
            view = layoutInflater.inflate(GB.getID(layoutName, layoutType,context), null);
            String receiptViewName = decodeAdapterString("").intern();
            String idType = decodeAdapterString("").intern();
            TextView textView_receipt = (TextView) view.findViewById(GB.getID(receiptViewName, idType,context));
            String messageViewName = decodeAdapterString("").intern();
            TextView textView_message=(TextView)view.findViewById(GB.getID(messageViewName, idType,context));
            String imageViewName = decodeAdapterString("").intern();
            ImageView image=(ImageView)view.findViewById(GB.getID(imageViewName, idType,context));
            String buttonViewName = decodeAdapterString("").intern();
            ImageButton imageButton=(ImageButton)view.findViewById(GB.getID(buttonViewName, idType,context));

            GB.g(textView_receipt);
            GB.e(textView_message);
            GB.a5(view);
            // One PopupMenu per row, anchored to that row; its items are rebuilt on each long
            // press.
            final PopupMenu menu=new PopupMenu(context,view);
            menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    // Id 0 is the first item added on long press and deletes the entry; any other
                    // id, which here can only be 1, opens the editor.
                    if(menuItem.getItemId()==0){
                        sqLiteAdapter.open();
                        // position is the value captured when this row was built; after the
                        // removal, updateListview rebuilds every row, so captured positions match
                        // object_alerts again.
                        sqLiteAdapter.deleteGroupMsg_message(object_alerts.get(position).get_id());
                        object_alerts.remove(position);
                        updateListview();
                        sqLiteAdapter.close();
                    }
                    else {
                        Intent intent =new Intent(context, AddMessage.class);
                        String textKey = decodePopupString("").intern();
                        String text = object_alerts.get(position).getText_message();
                        intent.putExtra(textKey, text);
                        String recipientsKey = decodePopupString("").intern();
                        String recipients = object_alerts.get(position).getReceipt();
                        intent.putExtra(recipientsKey, recipients);
                        String idKey = decodePopupString("").intern();
                        int rowId = object_alerts.get(position).get_id();
                        intent.putExtra(idKey, rowId);
                        startActivity(intent);
                    }
                    return false;
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Clearing first keeps repeated long presses from stacking duplicate items.
                    menu.getMenu().clear();
                    String firstTitle = decodeLongClickString("").intern();
                    // Ids 0 and 1 set here are the values onMenuItemClick branches on.
                    menu.getMenu().add(0, 0, 0,GB.getStr(firstTitle));
                    String secondTitle = decodeLongClickString("").intern();
                    menu.getMenu().add(0,1,0,GB.getStr(secondTitle));
                    menu.show();
                    return false;
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A plain tap edits the entry, passing the same three values as the popup's
                    // edit item.
                    Intent intent =new Intent(GroupList.this, AddMessage.class);
                    String textKey = decodeRowClickString("").intern();
                    String text = object_alerts.get(position).getText_message();
                    intent.putExtra(textKey, text);
                    String recipientsKey = decodeRowClickString("").intern();
                    String recipients = object_alerts.get(position).getReceipt();
                    intent.putExtra(recipientsKey, recipients);
                    String idKey = decodeRowClickString("").intern();
                    int rowId = object_alerts.get(position).get_id();
                    intent.putExtra(idKey, rowId);
                    startActivity(intent);
                }
            });
            imageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(GroupList.this);
                    // With setCancelable(false), the dialog closes only through its OK and Cancel
                    // buttons.
                    builder.setCancelable(false);
                    builder.setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Read when OK is pressed, so it sends the recipients stored
                                    // at this position at that moment. String.split treats
                                    // separator as a regular expression, and a trailing empty part
                                    // is dropped.
                                    String recipients = object_alerts.get(position).getReceipt();
                                    String separator = decodeConfirmString("").intern();
                                    ArrayList<Object> jids = new ArrayList<Object>(Arrays.asList(recipients.split(separator)));
                                    // MsgSenderTask receives the message text and the shared
                                    // sqLiteAdapter along with the list of recipient strings.
                                    new MsgSenderTask(GroupList.this, object_alerts.get(position).getText_message(), sqLiteAdapter).execute(jids);
                                }
                            });
                    builder.setNegativeButton(android.R.string.cancel, new CancelClickListener());
                    String messagePrefix = GB.getString(GB.SEND_DIALOG_MESSAGE);
                    String messageSuffix = decodeSendButtonString("").intern();
                    // The dialog text is the GB.getString prefix with the decoded suffix appended
                    // directly, with no space between.
                    builder.setMessage(messagePrefix + messageSuffix);
                    final AlertDialog myDialog = builder.create();
                    myDialog.show();
                }
            });

            String groupReceipt = object_alerts.get(position).getReceipt();
            // A null receipt leaves the inflated default image and recipients text, and only the
            // message text below is filled.
            if(groupReceipt != null)
            {
                String drawableName = decodeAdapterString("").intern();
                image.setImageResource(GB.getdrawable(drawableName, context));
            }
            String nameEndMarker = decodeAdapterString("").intern();
            String contactMarker = decodeAdapterString("").intern();
            final StringBuilder sb = new StringBuilder();
            // Receipts longer than 38 characters are split into entries and shown joined; shorter
            // ones are treated as one recipient.
            if(groupReceipt != null && groupReceipt.length() > 38)
            {
                    String separator = decodeAdapterString("").intern();
                List<String> recipientList = new ArrayList<String>(Arrays.asList(groupReceipt.split(separator)));
                    for(int i = 0; i < recipientList.size(); i++)
                    {
                        Log.e(decodeAdapterString("").intern(), recipientList.get(i));
                        // Each entry must contain nameEndMarker, since lastIndexOf returns -1
                        // otherwise and substring(0, -1) throws StringIndexOutOfBoundsException;
                        // this runs for every entry, even those shown by display name.
                        String number = recipientList.get(i).substring(0,recipientList.get(i).lastIndexOf(nameEndMarker));
                        String contactName = GB.getContactName(context, number);
                        // Entries containing contactMarker show the GB.getContactName result for
                        // the part before the marker; the rest go through JidUtils.fromString and
                        // getDisplayName.
                        if(recipientList.get(i).contains(contactMarker))
                        {
                            sb.append(contactName);
                        }
                        else
                        {
                            sb.append(GB.rr().getDisplayName(GB.bb().getContact(JidUtils.fromString(recipientList.get(i)))));
                        }
                        // The separator goes in only while i + 1 < size, so three entries give
                        // name0, separator, name1, separator, name2 with nothing after the last.
                        if(i+1 < recipientList.size()) sb.append(separator);
                        // Set on each pass, so the last pass leaves the full joined text.
                        textView_receipt.setText(sb);

                    }
            }
            else if(groupReceipt != null)
            {
                // Here the substring runs only when contactMarker is present, so a single
                // recipient without it needs no nameEndMarker.
                if(groupReceipt.contains(contactMarker))
                {
                    String number = groupReceipt.substring(0,groupReceipt.lastIndexOf(nameEndMarker));
                    String contactName = GB.getContactName(GroupList.this,number);
                    textView_receipt.setText(contactName);
                }
                else
                {
                    textView_receipt.setText(GB.rr().getDisplayName(GB.bb().getContact(JidUtils.fromString(groupReceipt))));
                }

            }

            //message
            textView_message.setText(object_alerts.get(position).getText_message());
            return view;
        }
    }

    /**
     * Calls GB.r once per element, in list order, with the element's toString and the same text.
     * ArrayList.toArray iterates a new array, and a null element would throw NullPointerException
     * on toString.
     */
    public void sendMsg(String text, ArrayList<Object> jids) {
        for(Object jid:jids.toArray())
        {
        GB.r(jid.toString(), text);
        }
    }
}
