/*
 * Writes rows with SQLiteAdapter, reads them back with listMessages, and edits and deletes them by
 * id. The getters fix the argument order of addMessage: recipients, message, date, end date, time,
 * repeat type. Rows come back in insertion order.
 */
package com.gb.atnfas;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The older scheduler's store: what AddMessage writes is what ListMessages and Receiver read back. */
@RunWith(RobolectricTestRunner.class)
public class SQLiteAdapterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aStoredMessageIsReadBackUnderItsGetters() {
        SQLiteAdapter store = new SQLiteAdapter(context);
        store.open();
        store.addMessage("4915", "hi", "2026121", "2026131", "930", "d");
        // The list overload stores the recipients joined with commas, which are split back here.
        store.addMessage(new ArrayList<>(Arrays.asList("1@s.whatsapp.net", "2@s.whatsapp.net")), "all", "2026122", "2026122", "1015", "");
        store.close();

        // Reopening after close shows the rows outlive the connection.
        store.open();
        List<object_alert> rows = store.listMessages();
        object_alert first = rows.get(0);
        assertEquals("930", first.getTime());
        assertEquals("d", first.getRepeatType());
        assertEquals("2026131", first.getEndDate());
        assertEquals("2026121", first.getDate());
        assertEquals("4915", first.getRecipients());
        assertEquals("hi", first.getMessage());
        assertEquals(Arrays.asList("1@s.whatsapp.net", "2@s.whatsapp.net"), Arrays.asList(rows.get(1).getRecipients().split(",")));
        store.close();
    }

    @Test
    public void oneMessageIsEditedOrDeletedByItsIdAndAllAtOnce() {
        SQLiteAdapter store = new SQLiteAdapter(context);
        store.open();
        store.addMessage("1", "first", "d", "d", "t", "");
        store.addMessage("2", "second", "d", "d", "t", "");
        store.addMessage("3", "third", "d", "d", "t", "");
        List<object_alert> rows = store.listMessages();
        // updateMessage(text, id) changes only the message of the second row.
        store.updateMessage("changed", rows.get(1).get_id());
        store.deleteMessage(rows.get(0).get_id());
        rows = store.listMessages();
        assertEquals(2, rows.size());
        assertEquals("changed", rows.get(0).getMessage());
        // After the first row is deleted, the edited second row and the third remain, in that
        // order.
        assertEquals("third", rows.get(1).getMessage());
        store.deleteAllMessages();
        // deleteAllMessages empties the store in one call.
        assertEquals(0, store.listMessages().size());
        store.close();
    }
}
