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
        store.cc("4915", "hi", "2026121", "2026131", "930", "d");
        store.cc(new ArrayList<>(Arrays.asList("1@s.whatsapp.net", "2@s.whatsapp.net")), "all", "2026122", "2026122", "1015", "");
        store.aa();

        store.open();
        List<object_alert> rows = store.ii();
        object_alert first = rows.get(0);
        assertEquals("930", first.getA_a());
        assertEquals("d", first.getB_b());
        assertEquals("2026131", first.getC_c());
        assertEquals("2026121", first.getD_d());
        assertEquals("4915", first.getE_e());
        assertEquals("hi", first.getF_f());
        assertEquals(Arrays.asList("1@s.whatsapp.net", "2@s.whatsapp.net"), Arrays.asList(rows.get(1).getE_e().split(",")));
        store.aa();
    }

    @Test
    public void oneMessageIsEditedOrDeletedByItsIdAndAllAtOnce() {
        SQLiteAdapter store = new SQLiteAdapter(context);
        store.open();
        store.cc("1", "first", "d", "d", "t", "");
        store.cc("2", "second", "d", "d", "t", "");
        store.cc("3", "third", "d", "d", "t", "");
        List<object_alert> rows = store.ii();
        store.updateMessage("changed", rows.get(1).get_id());
        store.jj(rows.get(0).get_id());
        rows = store.ii();
        assertEquals(2, rows.size());
        assertEquals("changed", rows.get(0).getF_f());
        assertEquals("third", rows.get(1).getF_f());
        store.kk();
        assertEquals(0, store.ii().size());
        store.aa();
    }
}
