/*
 * Runs saved scheduled messages when an alarm broadcast arrives, and re-registers every stored
 * schedule when a different action arrives. An alarm broadcast carries a request code; CheckThread
 * loads all schedules, picks the ones whose code matches, and hands each to doSchedule. doSchedule
 * updates the database and stores the split recipient lists on the receiver, then SendThread sends
 * to each number. The two threads share the static LOCK: CheckThread waits on it after each match
 * and SendThread notifies it when done, so alerts are sent one at a time. AddUnsentMessage stores
 * an alert as unsent and posts a notification with two actions.
 */
package com.gb.atnfas.scheduler;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.gb.atnfas.GB;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class Receiver extends BroadcastReceiver {

    /**
     * Replaced on each open in onReceive and CheckThread; doSchedule reopens whichever adapter was
     * set last, so CheckThread must assign it before calling doSchedule.
     */
    private SQLiteAdapter sqLiteAdapter;
    private String repeat;
    /**
     * Filled by doSchedule just before sendToWA and read by SendThread, so they hold only the
     * recipients of the alert currently being sent.
     */
    private String[] split_names;
    private String[] split_numbers;
    /**
     * Static, so it is shared across receiver instances; it serialises the check loop with the
     * sender thread.
     */
    private static final Object LOCK = new Object();
    /**
     * Taken from the alarm intent, defaulting to 0 when the extra is absent; checkDate matches
     * stored alerts against it.
     */
    int requestCode;
    Thread thread;
    private static final String TAG = Receiver.class.getName();
    /**
     * Created lazily on the first AddUnsentMessage and reused by later calls.
     */
    private static NotificationManagerCompat notificationManagerCompat;

    // Decodes an obfuscated string constant.
    private static String decode(String s) {
        StringBuilder builder = new StringBuilder();
        char[] cs = s.toCharArray();
        // Each character is transformed according to its position modulo 4: the first three
        // positions XOR with their own constant, and the fourth is bitwise complemented. The cast
        // to char keeps only the low 16 bits.
        for (int i = 0; i < cs.length; i++) {
            switch (i % 4) {
                case 0:
                    builder.append((char) (cs[i] ^ 0x3faa0));
                    break;
                case 1:
                    builder.append((char) (cs[i] ^ 0x5861eb4d));
                    break;
                case 2:
                    builder.append((char) (cs[i] ^ 0x5087f5ba));
                    break;
                default:
                    builder.append((char) ~cs[i]);
                    break;
            }
        }
        return builder.toString();
    }

    @Override
    public void onReceive(final Context ctx, Intent intent) {
        String requested_action = intent.getAction();
        // One action reloads every stored schedule and re-registers its alarm; any other action is
        // treated as an alarm firing for one request code.
        if (decode("").intern().equals(requested_action)) {
            // Set the alarm here.
            sqLiteAdapter = new SQLiteAdapter(ctx);
            sqLiteAdapter.open();
            ArrayList<object_alert> alerts = sqLiteAdapter.listScheduler();
            sqLiteAdapter.close();
            for (object_alert alert : alerts) {
                AddScheduleMessage.updateScheduleAlarmBoot(alert, ctx);
            }
        } else {
            // The check runs on a separate thread because onReceive runs on the main thread, and
            // the loop below sleeps and waits.
            requestCode = intent.getIntExtra(decode("").intern(), 0);
            startCheckThread(ctx);
        }
    }

    static class CheckThread implements Runnable {
        final Receiver receiver;
        final Context ctx;

        CheckThread(Receiver r, Context ctx) {
            receiver = r;
            this.ctx = ctx;
        }

        // Decodes an obfuscated string constant.
        private static String decode(String s) {
            StringBuilder builder = new StringBuilder();
            char[] cs = s.toCharArray();
            for (int i = 0; i < cs.length; i++) {
                switch (i % 4) {
                    case 0:
                        builder.append((char) (cs[i] ^ 0x2ff4d));
                        break;
                    case 1:
                        builder.append((char) (cs[i] ^ 0x56da07ad));
                        break;
                    case 2:
                        builder.append((char) (cs[i] ^ 0x1582f581));
                        break;
                    default:
                        builder.append((char) ~cs[i]);
                        break;
                }
            }
            return builder.toString();
        }

        /**
         * Only the request code decides a match; the other arguments do not affect the result.
         */
        private boolean checkDate(int code, String repeat, String today, String setDate, Date now, Date setting) {
            return code == receiver.requestCode;
        }

        void checkScheduledMessages() {
            // The lock is held for the whole loop, and LOCK.wait releases it so SendThread can
            // enter its own synchronized block.
            synchronized (LOCK) {
                receiver.sqLiteAdapter = new SQLiteAdapter(ctx);
                receiver.sqLiteAdapter.open();
                ArrayList<object_alert> listScheduler = receiver.sqLiteAdapter.listScheduler();
                receiver.sqLiteAdapter.close();

                // Incremented before use, so the first alert is 1; doSchedule compares it with the
                // list size to detect a single-entry list.
                int index = 0;
                Calendar calendar = new GregorianCalendar();
                // Calendar.MONTH is zero-based, hence the +1: in March the month field is 2 and 3
                // goes into the string.
                String today = calendar.get(Calendar.YEAR) + decode("").intern() + (calendar.get(Calendar.MONTH) + 1) + decode("").intern() + calendar.get(Calendar.DAY_OF_MONTH);
                String time = calendar.get(Calendar.HOUR_OF_DAY) + decode("").intern() + calendar.get(Calendar.MINUTE);

                for (object_alert alert : listScheduler) {
                    index++;

                    receiver.repeat = alert.getFrequency_type();
                    int code = alert.getRequest_code();
                    String setting = alert.getClock();
                    String setDate = alert.getDate();
                    try {
                        SimpleDateFormat sdf;
                        // The parse pattern depends on how the stored clock string begins, and the
                        // current time is parsed with the same pattern.
                        if (setting.startsWith(decode("").intern()))
                            sdf = new SimpleDateFormat(decode("").intern());
                        else sdf = new SimpleDateFormat(decode("").intern());

                        Date set = sdf.parse(setting);
                        // A ParseException on either value is caught below, so only that alert is
                        // skipped and the loop moves on.
                        Date now = sdf.parse(time);
                        if (!checkDate(code, receiver.repeat , today, setDate, now, set)) {
                            continue;
                        }
                        receiver.doSchedule(ctx, alert, index, listScheduler, code);
                        try {
                            // Blocks until SendThread calls notify after its last number, so the
                            // next matching alert is not started mid-send.
                            LOCK.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void run() {
            checkScheduledMessages();
        }
    }

    private void sendToWA(object_alert obj_alert, Context ctx) {
        // Kept in the field, although nothing in this class reads it back.
        thread = new Thread(new SendThread(this, obj_alert, ctx));
        thread.start();
    }

    static class SendThread implements Runnable {
        final Receiver receiver;
        private final Context ctx;
        private object_alert object_alert;

        SendThread(Receiver r, object_alert object_alert, Context ctx) {
            receiver = r;
            this.object_alert = object_alert;
            this.ctx = ctx;
        }

        // Decodes an obfuscated string constant.
        private static String decode(String s) {
            StringBuilder builder = new StringBuilder();
            char[] cs = s.toCharArray();
            for (int i = 0; i < cs.length; i++) {
                switch (i % 4) {
                    case 0:
                        builder.append((char) (cs[i] ^ 0x38741));
                        break;
                    case 1:
                        builder.append((char) (cs[i] ^ 0x58380602));
                        break;
                    case 2:
                        builder.append((char) (cs[i] ^ 0xd95d0cdc));
                        break;
                    default:
                        builder.append((char) ~cs[i]);
                        break;
                }
            }
            return builder.toString();
        }

        @Override
        public void run() {
            // This block can start only once CheckThread has released LOCK by waiting.
            synchronized (LOCK) {
                int index = 0;
                // Sends one message per number with a 3-second pause after each; after the last
                // one it waits 2 more seconds. For example, three numbers take about 9 + 2 = 11
                // seconds before notify.
                while (index < receiver.split_numbers.length) {
                    String message = object_alert.getText_message();
                    String pkgName = object_alert.getPackage_name();
                    // The total count and the package name are written to shared storage through
                    // GB on every pass.
                    GB.setSharedInt(ctx, decode("").intern(), receiver.split_numbers.length);
                    GB.r(receiver.split_numbers[index], message);
                    GB.setSharedString(ctx, decode("").intern(), pkgName);
                    index++;
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (index == receiver.split_numbers.length) {
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        boolean sent = GB.getSharedBool(ctx, decode("").intern());
                        // Wakes the waiting CheckThread. Only the last pass reaches this, because
                        // index equals the length only after the final send.
                        LOCK.notify();
                    }
                }
            }
        }
    }

    private void doSchedule(Context ctx, object_alert obj_alert, int index, ArrayList<object_alert> listScheduler, int code) {
        // Vibrates for 350 ms unless a shared boolean flag is set.
        Vibrator vibrator = (Vibrator) ctx.getSystemService(decode("").intern());
        if ((vibrator != null) && !GB.getSharedBool(ctx, decode("").intern())) {
            vibrator.vibrate(350);
        }

        sqLiteAdapter.open();
        // True only when the schedule list holds exactly one alert and this is it, for example
        // size 1 and index 1. In that case one frequency type resets the scheduler id; otherwise
        // the same type deletes this alert's row.
        if ((listScheduler.size() == 1) && index == listScheduler.size()) {
            if (obj_alert.getFrequency_type().equals(decode("").intern())) {
                sqLiteAdapter.resetSchedulerId();
            }
        } else {
            if (obj_alert.getFrequency_type().equals(decode("").intern())) {
                sqLiteAdapter.deleteScheduler_message(obj_alert.get_id(), true);
            }
        }

        // For this frequency type, the stored date and clock are split and passed to
        // updateScheduleAlarmMonthly together with the request code, and the new date is written
        // back.
        if (obj_alert.getFrequency_type().equals(decode("").intern())) {
            String[] date = obj_alert.getDate().split(decode("").intern());
            AddScheduleMessage.updateScheduleAlarmMonthly(ctx, code, date, obj_alert.getClock().split(decode("").intern()));
            sqLiteAdapter.updateScheduledDate(obj_alert, date);
        }

        // The adapter is closed before sending, so the database work is finished before the sender
        // thread starts.
        sqLiteAdapter.close();

        String row_name = obj_alert.getReceipt_name();
        String row_number = obj_alert.getReceipt_number();

        // These fields must be set before sendToWA, because SendThread reads split_numbers as soon
        // as it gets the lock.
        split_names = row_name.split(decode("").intern());
        split_numbers = row_number.split(decode("").intern());

        sendToWA(obj_alert, ctx);
    }

    private void startCheckThread(final Context ctx) {
        new Thread(new CheckThread(this, ctx)).start();
    }

    /**
     * Static, so it can be called without a receiver; a null adapter is replaced with a new one
     * bound to ctx.
     */
    static void AddUnsentMessage(final Context ctx, object_alert obj_alert, SQLiteAdapter sqLiteAdapter) {
        if (sqLiteAdapter == null) {
            sqLiteAdapter = new SQLiteAdapter(ctx);
        }
        sqLiteAdapter.open();
        sqLiteAdapter.addUnsentMessage(obj_alert);
        sqLiteAdapter.close();

        Intent yesReceive = new Intent();
        yesReceive.setAction(decode("").intern());
        yesReceive.setClass(ctx, NotificationReceiver.class);
        // Request codes 0 and 1 keep the two PendingIntents distinct, so the second getBroadcast
        // does not reuse or overwrite the first.
        PendingIntent intentYes = PendingIntent.getBroadcast(ctx, 0, yesReceive, AddScheduleMessage.flag());

        Intent noReceive = new Intent();
        noReceive.setAction(decode("").intern());
        noReceive.setClass(ctx, NotificationReceiver.class);
        PendingIntent intentNo = PendingIntent.getBroadcast(ctx, 1, noReceive, AddScheduleMessage.flag());

        GB.r(ctx);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx, decode("").intern())
                .setSmallIcon(GB.notifybar()).setContentTitle(ctx.getResources().getString(GB.getStr(decode("").intern())))
                .setOnlyAlertOnce(true).setPriority(NotificationCompat.PRIORITY_LOW)
                .addAction(0, ctx.getString(GB.getStr(decode("").intern())), intentYes)
                .addAction(0, ctx.getString(GB.getStr(decode("").intern())), intentNo);
        if (notificationManagerCompat == null) {
            notificationManagerCompat = NotificationManagerCompat.from(ctx);
        }
        // Uses a fixed notification id of 0, so each call replaces the notification posted by the
        // previous call.
        notificationManagerCompat.notify(0, builder.build());
    }
}
