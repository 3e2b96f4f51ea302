/*
 * Fills ContactStore with two contacts and ChatStore with one group chat, then builds the chosen
 * activity through Robolectric's full lifecycle. It prints the title and the whole view tree. Any
 * failure along the way is printed with its chain of causes instead of failing the test. The
 * messages held by the Outbox are listed at the end.
 */
package com.gb.atnfas;

import X.ChatStore;
import X.ContactItem;
import X.ContactStore;
import X.JidUtils;
import X.Outbox;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: does the host's part and opens the screen that the host opens for the mod, the settings
 * hub GBPreference (or the screen named by -Dscreen=...), then prints what it shows or what stops it.
 * Run with: mvn -q test -Dtest=ModStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class ModStart {
    @Test
    public void start() throws Exception {
        String screen = System.getProperty("screen", "com.gb.atnfas.settings.GBPreference");
        // the host's part: the contacts and chats that it holds
        ContactStore.getInstance().addContact(new ContactItem(JidUtils.fromString("4915112345678@s.whatsapp.net"), "Ann", 1L));
        ContactStore.getInstance().addContact(new ContactItem(JidUtils.fromString("4915187654321@s.whatsapp.net"), "Bob", 2L));
        ChatStore.getInstance().addChat(JidUtils.fromString("120363000000000001@g.us"));
        System.out.println("Opening " + screen);
        try {
            // asSubclass throws ClassCastException for a class that is not an Activity, and the
            // catch below reports it.
            Class<? extends Activity> type = Class.forName(screen).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type).setup().get();
            System.out.println("Title: " + activity.getTitle());
            // Idling the looper runs the work posted during startup, so the printed tree reflects
            // it.
            ShadowLooper.idleMainLooper();
            print(activity.getWindow().getDecorView(), "");
        } catch (Throwable e) {
            System.out.println("The screen stops: " + e);
            for (Throwable cause = e.getCause(); cause != null; cause = cause.getCause()) {
                System.out.println("  caused by: " + cause);
            }
        }
        // Outbox is not cleared here, so the list covers everything it holds.
        for (Outbox.Message message : Outbox.sent()) {
            System.out.println("Sent through the host to " + message.jid + ": " + message.text);
        }
    }

    private static void print(View view, String indent) {
        // Only TextViews add their text, in quotes; other views print just their class name.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children are printed depth-first in index order, indented two more spaces per
                // level.
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
