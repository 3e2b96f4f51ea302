/*
 * Drives each job from the object the host would start it with, under Robolectric, and checks the
 * visible result. The results checked are toasts, stored preferences, picker selections, chat
 * items, list rows, dialogs and notifications. ContactStore and ChatStore are process-wide
 * singletons, so they are cleared before every test. AsyncTask background work runs inline on the
 * calling thread, so idling the main looper is enough to reach each task's result.
 */
package com.gb.atnfas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import X.ChatListItem;
import X.ChatStore;
import X.ContactItem;
import X.ContactListAdapter;
import X.ContactStore;
import X.JidUtils;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;

import app.AlertDialogCompat;
import app.ContactListItem;
import com.dallenix.contact.picker.ContactPickerFragment;
import com.gb.atnfas.callsPrivacy.StatusRecipientsActivity;
import com.gb.atnfas.scheduler.NotificationReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;

/** One test for each of the mod's jobs that reaches its result from where the host starts it. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void runTasksInline() {
        ContactStore.getInstance().clear();
        ChatStore.getInstance().clear();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static ContactItem contact(String jid, String name, Long id) {
        return new ContactItem(JidUtils.fromString(jid), name, id);
    }

    @Test
    public void disabledSendToGroupsButtonsExplainWithAToast() {
        String text = context.getString(GB.msg_to_Groups_toast());
        // Both the view and the constructor argument are null, so the toast appears without
        // either.
        new DisClickMsgToGroups(null).onClick(null);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
        // The toast record is reset so the next assertion cannot pass on the first toast.
        ShadowToast.reset();
        new DisLongClickMsgToGroups(null).onLongClick(null);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sliderStoresTheChosenValue() {
        SeekBarPreference slider = new SeekBarPreference(context, Robolectric.buildAttributeSet().build());
        slider.setKey("font_size");
        slider.getOnPreferenceClickListener().onPreferenceClick(slider);
        AlertDialogCompat dialog = (AlertDialogCompat) ShadowDialog.getLatestDialog();
        // The bar is the second child of the dialog's custom LinearLayout.
        SeekBar bar = (SeekBar) ((LinearLayout) dialog.controller.customView).getChildAt(1);
        bar.setProgress(42);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the looper lets the work posted by the click run before the preference is read.
        ShadowLooper.idleMainLooper();
        // -1 as the default tells a missing value from a stored one. The preferences file is the
        // one named by GB.GBWA3().
        assertEquals(42, context.getSharedPreferences(GB.GBWA3(), 0).getInt("font_size", -1));
        assertEquals("42", slider.getSummary());
    }

    @Test
    public void selectAllTogglesEveryContactWithAnIdOrPicksThemOneByOne() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(host);
        ContactListAdapter adapter = new ContactListAdapter();
        adapter.items.add(new ContactListItem(contact("0@s.whatsapp.net", "Header", 10L)));
        adapter.items.add(new ContactListItem(contact("1@s.whatsapp.net", "Ann", 11L)));
        adapter.items.add(new ContactListItem(contact("2@s.whatsapp.net", "No book entry", null)));
        adapter.items.add(new ContactListItem(contact("3@s.whatsapp.net", "Bob", 13L)));
        // There are four rows, with ids 10, 11, null and 13. Only Ann and Bob count: the first row
        // is skipped and the row with a null id is left out, which gives 2.
        list.setAdapter(adapter);

        ContactPickerFragment picker = new ContactPickerFragment(host, list);
        // In multi-pick mode the rows go into selected, and picked stays empty.
        picker.inMultiPickMode = true;
        new SelectAll(picker, new HashMap<>()).execute();
        ShadowLooper.idleMainLooper();
        assertEquals(2, picker.selected.size());
        assertTrue(picker.picked.isEmpty());

        ContactPickerFragment single = new ContactPickerFragment(host, list);
        // Without multi-pick, the same two rows are added to picked one by one, in list order.
        new SelectAll(single, new HashMap<>()).execute();
        ShadowLooper.idleMainLooper();
        assertEquals(2, single.picked.size());
        assertEquals("Bob", single.picked.get(1).displayName);
    }

    @Test
    public void groupsTabListsTheChatsOfTheStore() {
        ChatStore.getInstance().addChat(JidUtils.fromString("100@g.us"));
        ChatStore.getInstance().addChat(JidUtils.fromString("200@g.us"));
        List<?> items = new GroupFrag().buildChatItems();
        assertEquals(2, items.size());
        ChatListItem second = (ChatListItem) items.get(1);
        assertEquals("200@g.us", second.jid.getRawString());
        // Each stored chat becomes a ChatListItem of type 2, kept in store order.
        assertEquals(2, second.type);
    }

    @Test
    public void statusRecipientsLoadTheHostContactsInTheBackground() {
        ContactStore.getInstance().addContact(contact("5@s.whatsapp.net", "Eve", 5L));
        // A contact with a null name is listed by the part of its jid before the @, here "6".
        ContactStore.getInstance().addContact(contact("6@s.whatsapp.net", null, 6L));
        StatusRecipientsActivity screen = Robolectric.buildActivity(StatusRecipientsActivity.class).setup().get();
        // Idling the looper lets the background load post its result to the list.
        ShadowLooper.idleMainLooper();
        ListView shown = (ListView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, shown.getAdapter().getCount());
        assertEquals("Eve", shown.getAdapter().getItem(0));
        assertEquals("6", shown.getAdapter().getItem(1));
    }

    @Test
    public void updateCheckWhoseScreenIsGoneShowsNoDialog() {
        CheckUpdate check = new CheckUpdate(Robolectric.buildActivity(Activity.class).setup().get());
        // Clearing the task's reference to its activity before execute stands for the screen
        // having gone, and then no dialog may be shown.
        check.activity.clear();
        check.execute();
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void unsentMessageActionsDismissTheirNotification() {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // GB.r(context) is called before the notification is posted on the gb_scheduler channel.
        GB.r(context);
        manager.notify(0, new Notification.Builder(context, "gb_scheduler").setSmallIcon(android.R.drawable.ic_dialog_info).build());
        // A "retry" broadcast leaves no active notification, so the id 0 posted above has been
        // cancelled.
        new NotificationReceiver().onReceive(context, new Intent("retry"));
        assertEquals(0, manager.getActiveNotifications().length);
    }
}
