/*
 * Exercises GB's static helpers under Robolectric with the application context. The areas covered
 * are resource lookup by name, preference flags, folder size totals and size text, dp-based frame
 * parameters, and sending and naming through the host's Outbox, ContactStore and JidResolver.
 */
package com.gb.atnfas;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import X.ContactItem;
import X.ContactStore;
import X.JidUtils;
import X.Outbox;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The rules of GB's own logic that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class GBTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void resourcesAreFoundByNameInTheContextsPackageWithNoFallback() {
        int id = GB.getStr("msg_to_Groups_toast");
        // A nonzero id means the name was found among the app's string resources.
        assertNotEquals(0, id);
        assertEquals(context.getString(id), GB.getString("msg_to_Groups_toast", context));
        // An empty name gives 0 from getlayout rather than an exception.
        assertEquals(0, GB.getlayout("", context));
        // Without a context, getString on an unknown name throws instead of returning a default.
        assertThrows(Resources.NotFoundException.class, () -> GB.getString(""));
    }

    @Test
    public void anOptionIsOnWhenItsSwitchIsOnOrItHoldsAValue() {
        GB.setSharedBool("bold_names", true, context);
        GB.setSharedBool("hide_names", false, context);
        GB.setSharedInt(context, "title_color", 0xFF00FF00);
        assertTrue(GB.getBool(context, "bold_names"));
        assertFalse(GB.getBool(context, "hide_names"));
        // title_color holds only an int, yet getBool reports true, because a key that holds a
        // value counts as on.
        assertTrue(GB.getBool(context, "title_color"));
        assertEquals(0xFF00FF00, GB.getIntfromKey(context, "title_color"));
        // A key that was never written reads as off.
        assertFalse(GB.getBool(context, "never_set"));
        assertEquals("5", GB.getSharedString(context, "update_code", "5"));
    }

    @Test
    public void sizesAreSummedOverAFolderAndWrittenForPeople() throws IOException {
        File folder = new File(context.getCacheDir(), "sizes");
        File inner = new File(folder, "inner");
        inner.mkdirs();
        write(new File(folder, "a"), 1000);
        write(new File(inner, "b"), 1048);
        // 1000 + 1048 = 2048 bytes, reached by descending into inner. The second entry counts 2
        // files, so the folder inner itself is not counted.
        assertArrayEquals(new long[]{2048, 2}, GB.ConvertFileLong(folder));
        assertEquals("1023 B", GB.ConvertLongFile(1023));
        // 2048 / 1024 = 2.0, written with one decimal. Sizes up to 1023 stay in bytes.
        assertEquals("2.0 KB", GB.ConvertLongFile(2048));
        // 3 * 512 * 1024 = 1,572,864 bytes, which is 1.5 MB.
        assertEquals("1.5 MB", GB.ConvertLongFile(3 * 512 * 1024));
        GB.DeleteDirectory2(folder);
        assertFalse(folder.exists());
    }

    private static void write(File file, int bytes) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }

    @Test
    public void framesAreInDpAndLeaveMatchAndWrapAlone() {
        float density = Resources.getSystem().getDisplayMetrics().density;
        // The arguments are width, height, gravity, then margins starting with left and ending
        // with bottom, all in dp. At density 2, a width of 56 becomes 112 px.
        FrameLayout.LayoutParams frame = GB.createFrame(56, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END, 16, 0, 0, 8);
        assertEquals(Math.round(56 * density), frame.width);
        // WRAP_CONTENT passes through as is rather than being multiplied by the density.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, frame.height);
        assertEquals(Gravity.END, frame.gravity);
        assertEquals(Math.round(16 * density), frame.leftMargin);
        assertEquals(Math.round(8 * density), frame.bottomMargin);
    }

    @Test
    public void messagesAndNamesGoThroughTheHost() {
        Outbox.clear();
        GB.r("49123@s.whatsapp.net", "hello");
        GB.sendScheduledMessage("49124@s.whatsapp.net", "later");
        // Both send paths end in the host's Outbox, in the order they were called.
        assertEquals(2, Outbox.sent().size());
        assertEquals("49123@s.whatsapp.net", Outbox.sent().get(0).jid.getRawString());
        assertEquals("later", Outbox.sent().get(1).text);

        ContactStore.getInstance().addContact(new ContactItem(JidUtils.fromString("49123@s.whatsapp.net"), "Ann", 1L));
        // getContactName() with no argument reads GB.object_jid, so that field is set first.
        GB.object_jid = GB.ff().getJid(JidUtils.parse("49123@s.whatsapp.net"));
        assertEquals("Ann", GB.getContactName());
        // Given a bare number, this overload returns it unchanged, even though a contact with that
        // number's jid is named Ann.
        assertEquals("49123", GB.getContactName(context, "49123"));
        assertEquals(1, GB.u(""));
        // u gives 1 for an empty string and 0 for a full jid.
        assertEquals(0, GB.u("49123@s.whatsapp.net"));
    }
}
