/*
 * Builds the sender on a GroupList activity that is created but never set up. It clears the
 * sender's reference to that screen before the posted work runs, and still expects both group jids
 * to reach the Outbox.
 */
package com.gb.atnfas.MsgToGroups;

import static org.junit.Assert.assertEquals;

import X.Outbox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MsgSenderTaskTest {
    @Test
    public void sendingGoesOnWhenTheScreenIsGoneBeforeItEnds() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Outbox.clear();
        MsgSenderTask sender = new MsgSenderTask(Robolectric.buildActivity(GroupList.class).get(), "hi", null);
        sender.execute(new ArrayList<Object>(Arrays.asList("100@g.us", "200@g.us")));
        // The reference is cleared after execute but before the looper runs, which stands for the
        // screen leaving mid-send.
        sender.groupList.clear();
        ShadowLooper.idleMainLooper();
        assertEquals(2, Outbox.sent().size());
    }
}
