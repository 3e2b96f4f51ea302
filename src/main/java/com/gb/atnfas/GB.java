/*
 * Static helpers for the whole mod. Every preference helper reads and writes one private file,
 * named by GBWA3, through prefs. Resource helpers find ids by name at run time, and helpers with
 * no Context use the application from getContext. Short-named methods forward to the descriptive
 * ones. Theme load, settings reset and data restore all end in d, which relaunches the app and
 * kills the process so that cached preferences are read again.
 */
package com.gb.atnfas;

import X.ActionBarCompat;
import X.BlockLog;
import X.ContactItem;
import X.ContactListAdapter;
import X.ContactStore;
import X.JidResolver;
import X.JidUtils;
import X.NameFormatter;
import X.Outbox;
import X.PhotoLoader;
import X.TextFormatter;
import android.app.Activity;
import android.app.ActivityThread;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.dallenix.R;

import com.gb.atnfas.blockList.ObjectList;
import com.gb.atnfas.settings.ArrayAdapterWithIcons;

import org.apache.commons.io.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The mod's central helper: resource lookups by name, its preferences, small UI helpers, dialogs,
 * files, the update check, and the bridge to the host app's contacts, chats and messages.
 */
public class GB {
    private static final String TAG = "GB";
    /** The mod's name: its folder on external storage and the stem of its preferences file. */
    private static final String MOD_NAME = "GB";
    private static final String THEMES_FOLDER = "Themes";
    private static final String THEME_EXTENSION = ".xml";
    /**
     * Channel id that r(Context) registers.
     */
    private static final String NOTIFICATION_CHANNEL = "gb_scheduler";
    /**
     * Colour keys: each holds an int colour that the style helpers apply only when the key is
     * stored.
     */
    private static final String ACTION_BAR_COLOR = "action_bar_color";
    private static final String ROW_BACKGROUND_COLOR = "row_background_color";
    private static final String NAME_COLOR = "name_color";
    private static final String STATUS_COLOR = "status_color";
    private static final String DATE_COLOR = "date_color";
    private static final String HIDE_SEEN = "hide_seen";
    private static final String APP_LOCKED = "app_locked";
    private static final String CHAT_LOCKED = "chat_locked";
    private static final String LAUNCHER_ICON = "launcher_icon";
    /**
     * Update-check keys; t, cu and c6 store text under them.
     */
    private static final String LAST_UPDATE_CHECK = "last_update_check";
    private static final String UPDATE_CU = "cu";
    private static final String UPDATE_C6 = "c6";

    public static String IsGB = MOD_NAME;
    public static String GBVersion = BuildConfig.VERSION_NAME;
    /**
     * For example "GB " followed by this build's version name.
     */
    public static String Version1 = MOD_NAME + " " + BuildConfig.VERSION_NAME;
    public static String EDIT_BUTTON_LABEL = "edit_button_label";
    public static String SEND_BUTTON_TEXT = "send_button_text";
    public static String UPDATE_BUTTON_TEXT = "update_button_text";
    public static String SEND_DIALOG_MESSAGE = "send_dialog_message";
    public static int OPTIONS_ITEM_TITLE = R.string.options_item_title;
    /** The id that res/values/public.xml fixes for update_button_text, the update dialog's download button. */
    public static int UPDATE_BUTTON_TEXT_ID = 0x7f121cd4;
    /**
     * Set by initActivity to the screen being set up, and kept until the next call.
     */
    public static Context mContext;
    public static Context context;
    public static Context messageContext;
    /**
     * The jid of the contact whose settings are open; getContactName() reads it.
     */
    public static JidUtils object_jid;

    // ---------------------------------------------------------------- resources by name

    public static int getID(String name, String defType, Context ctx) {
        return ctx.getResources().getIdentifier(name, defType, ctx.getPackageName());
    }

    public static int getid(String name) {
        return getid(name, getContext());
    }

    public static int getid(String name, Context ctx) {
        return getID(name, "id", ctx);
    }

    public static int getlayout(String name, Context ctx) {
        return getID(name, "layout", ctx);
    }

    public static int getdrawable(String name, Context ctx) {
        return getID(name, "drawable", ctx);
    }

    public static int getstring(String name, Context ctx) {
        return getID(name, "string", ctx);
    }

    /**
     * Unlike getStr(int) below, this overload returns the id, not the text.
     */
    public static int getStr(String name) {
        return getstring(name, getContext());
    }

    public static String getStr(int resId) {
        return getString(getContext(), resId);
    }

    public static String getString(String name) {
        return getString(name, getContext());
    }

    public static String getString(String name, Context ctx) {
        return getString(ctx, getstring(name, ctx));
    }

    public static String getString(Context ctx, int resId) {
        return ctx.getString(resId);
    }

    public static String getGString(String name, Context ctx) {
        return getString(name, ctx);
    }

    public static Drawable getDrawable(Context ctx, int resId) {
        return getDrawableCompat(ctx, resId);
    }

    public static Drawable getDrawableCompat(Context ctx, int resId) {
        return ContextCompat.getDrawable(ctx, resId);
    }

    /**
     * The lookups below use fixed names in the application context and return 0 when a name is
     * missing.
     */
    public static int launcher_app_name() {
        return getStr("launcher_app_name");
    }

    public static int ic_action_sort() {
        return getdrawable("ic_action_sort", getContext());
    }

    public static int group_sort_by() {
        return getStr("group_sort_by");
    }

    public static int group_sort_by_2() {
        return getStr("group_sort_by_2");
    }

    public static int group_sort_by_3() {
        return getStr("group_sort_by_3");
    }

    public static int notifybar() {
        return getdrawable("notifybar", getContext());
    }

    public static int msg_to_Groups_toast() {
        return getStr("msg_to_Groups_toast");
    }

    public static int done() {
        return getStr("done");
    }

    public static void MakeText(int resId) {
        Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    // ---------------------------------------------------------------- app and environment

    /** The application context. */
    public static Context getContext() {
        // Taken from the running process rather than passed in, so the helpers that take no
        // Context work anywhere in the app.
        return ActivityThread.currentApplication();
    }

    public static String GBWA() {
        return MOD_NAME;
    }

    public static String GBWA1() {
        return getContext().getPackageName();
    }

    /** The name of the mod's preferences file. */
    public static String GBWA3() {
        return MOD_NAME + "_prefs";
    }

    /** This build's version code, which the update check compares with the server's. */
    public static int update_code() {
        // 0 when the own package can't be found, which is below any real version code.
        Context ctx = getContext();
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** Whether the device speaks English; callers then pick their English text. */
    public static boolean getLanguage() {
        // Compares language codes only, so both en-US and en-GB count as English.
        return Locale.getDefault().getLanguage().equals(Locale.ENGLISH.getLanguage());
    }

    public static boolean isOnline(Context ctx) {
        ConnectivityManager manager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no default network getActiveNetworkInfo returns null, which counts as offline.
        return info != null && info.isConnected();
    }

    // ---------------------------------------------------------------- preferences

    private static SharedPreferences prefs(Context ctx) {
        // The single store that every preference helper below uses.
        return ctx.getSharedPreferences(GBWA3(), Context.MODE_PRIVATE);
    }

    /** Whether the option under key is on; a key that holds a value such as a colour counts as set. */
    public static boolean getBool(Context ctx, String key) {
        Object value = prefs(ctx).getAll().get(key);
        // A stored Boolean gives its value, any other stored value gives true, and a missing key
        // gives false. An int colour 0xFF000000 under name_color therefore counts as set.
        return value instanceof Boolean ? (Boolean) value : value != null;
    }

    public static int getIntfromKey(Context ctx, String key) {
        // A missing key gives 0, which is why the colour helpers first check the key with getBool.
        return prefs(ctx).getInt(key, 0);
    }

    public static boolean getSharedBool(Context ctx, String key) {
        return prefs(ctx).getBoolean(key, false);
    }

    public static void setSharedBool(String key, boolean value, Context ctx) {
        // apply writes to disk in the background, but reads in this process see the new value at
        // once.
        prefs(ctx).edit().putBoolean(key, value).apply();
    }

    public static String getSharedString(Context ctx, String key) {
        return getSharedString(ctx, key, "");
    }

    public static String getSharedString(Context ctx, String key, String defValue) {
        return prefs(ctx).getString(key, defValue);
    }

    public static void setSharedString(Context ctx, String key, String value) {
        prefs(ctx).edit().putString(key, value).apply();
    }

    public static void setSharedInt(Context ctx, String key, int value) {
        prefs(ctx).edit().putInt(key, value).apply();
    }

    /** The per-contact flag key + jid. */
    public static boolean getBoolean(String key, String jid) {
        // Key and jid are joined with no separator, so whatever writes the flag must build the
        // same joined key.
        return getSharedBool(getContext(), key + jid);
    }

    public static boolean getGBPrivacyKey(String key, String jid) {
        return getBoolean(key, jid);
    }

    /** Points a settings screen at the mod's preferences file. */
    public static void SetShared(PreferenceManager pm) {
        // Must run before the screen adds its preferences, so that their values are read from and
        // written to the same file as prefs.
        SetSharedPrivacy(pm, GBWA3());
    }

    public static void SetSharedPrivacy(PreferenceManager pm, String prefsName) {
        pm.setSharedPreferencesName(prefsName);
        pm.setSharedPreferencesMode(Context.MODE_PRIVATE);
    }

    // ---------------------------------------------------------------- UI helpers

    public static int dp(int value) {
        // Uses the system display metrics, so no Context is needed. At density 2.75, 10 dp becomes
        // 27.5 and rounds to 28 px.
        return Math.round(value * Resources.getSystem().getDisplayMetrics().density);
    }

    /** Frame layout parameters in dp; negative sizes (match or wrap) pass through. */
    public static FrameLayout.LayoutParams createFrame(int width, int height, int gravity, int left, int top, int right, int bottom) {
        // MATCH_PARENT (-1) and WRAP_CONTENT (-2) are kept as they are, while margins are always
        // converted. createFrame(48, -2, …) gives a width of dp(48) and wrap content for the
        // height.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width < 0 ? width : dp(width), height < 0 ? height : dp(height), gravity);
        params.setMargins(dp(left), dp(top), dp(right), dp(bottom));
        return params;
    }

    /** A round button background of the given size, in pressedColor while pressed. */
    public static Drawable createBackgroundDrawable(int size, int color, int pressedColor) {
        StateListDrawable drawable = new StateListDrawable();
        // Order matters: the empty state set matches every state, so the pressed entry has to come
        // first or it would never be picked.
        drawable.addState(new int[]{android.R.attr.state_pressed}, circle(size, pressedColor));
        drawable.addState(new int[0], circle(size, color));
        return drawable;
    }

    private static Drawable circle(int size, int color) {
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        // Intrinsic size lets the StateListDrawable report size×size to the view it backs.
        circle.setIntrinsicWidth(size);
        circle.setIntrinsicHeight(size);
        circle.getPaint().setColor(color);
        return circle;
    }

    public static Drawable yr(int size, int color, int pressedColor) {
        return createBackgroundDrawable(size, color, pressedColor);
    }

    public static void ActionBarColor(ActionBarCompat bar) {
        // The colour is read without checking that the key is stored.
        bar.A0D(new ColorDrawable(getIntfromKey(getContext(), ACTION_BAR_COLOR)));
    }

    /** Gives the navigation bar the status bar's colour at the given alpha. */
    public static void StatusNavColorContacts(Window window, int alpha) {
        int color = window.getStatusBarColor();
        // Keeps the status bar's red, green and blue and replaces its alpha. Status 0xFF3F51B5
        // with alpha 128 gives 0x803F51B5.
        window.setNavigationBarColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
    }

    private static void textColor(TextView view, String key) {
        // An unset key leaves the colour from the layout.
        if (getBool(view.getContext(), key)) {
            view.setTextColor(getIntfromKey(view.getContext(), key));
        }
    }

    /** The background of a list or row, when the user set one. */
    public static void styleView(View view) {
        // The key is checked and read under the same name, so only a stored colour is applied.
        if (getBool(view.getContext(), ROW_BACKGROUND_COLOR)) {
            view.setBackgroundColor(getIntfromKey(view.getContext(), ROW_BACKGROUND_COLOR));
        }
    }

    public static void a5(View view) {
        styleView(view);
    }

    /** The colour of a row's name, when the user set one. */
    public static void styleNameText(TextView view) {
        textColor(view, NAME_COLOR);
    }

    public static void g(TextView view) {
        styleNameText(view);
    }

    /** The colour of a row's second line, when the user set one. */
    public static void styleStatusText(TextView view) {
        textColor(view, STATUS_COLOR);
    }

    public static void e(TextView view) {
        styleStatusText(view);
    }

    /** The colour of a row's date and time, when the user set one. */
    public static void h(TextView view) {
        textColor(view, DATE_COLOR);
    }

    public static void m7(View view) {
        // Flag 0 hides the keyboard unconditionally for the window the view belongs to.
        InputMethodManager manager = view.getContext().getSystemService(InputMethodManager.class);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void ShowToast(String text) {
        // Uses the application context, so it works without an activity on screen.
        ShowToast(text, getContext());
    }

    public static void ShowToast(String text, Context ctx) {
        Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
    }

    public static void StartActivity(Class<?> cls, Context ctx) {
        startActivity(ctx, cls);
    }

    public static void startActivity(Context ctx, Class<?> cls) {
        // No FLAG_ACTIVITY_NEW_TASK is added, so ctx should be an Activity.
        ctx.startActivity(new Intent(ctx, cls));
    }

    public static void ActionView(String url, Context ctx) {
        // Like startActivity, needs an Activity ctx, because no new-task flag is set.
        ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** The mod's links are not known; see the README. */
    public static String getPrimaryLinkUrl() {
        return "";
    }

    public static String getSecondaryLinkUrl() {
        return "";
    }

    public static String getViewTarget(Context ctx) {
        return "";
    }

    /** Remembers the screen being set up as the current one. */
    public static void initActivity(Activity activity) {
        mContext = activity;
    }

    public static void q(Activity activity) {
        initActivity(activity);
    }

    /** A message's time (milliseconds, as text) for display. */
    public static String formatDate(String timestamp) {
        // The text must be decimal milliseconds; otherwise Long.parseLong throws
        // NumberFormatException. Output uses the default locale's short date and time.
        return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date(Long.parseLong(timestamp)));
    }

    public static String getDate5() {
        // The current time, passed through the same text form that formatDate takes.
        return formatDate(String.valueOf(System.currentTimeMillis()));
    }

    public static void printLog(String msg) {
        Log.d(TAG, msg);
    }

    // ---------------------------------------------------------------- dialogs and settings actions

    public static void showChoiceDialog(Context ctx, String[] items, int iconsArrayResId, DialogInterface.OnClickListener listener, String title) {
        // The listener gets the index of the tapped row.
        new AlertDialog.Builder(ctx)
                .setTitle(title)
                .setAdapter(new ArrayAdapterWithIcons(ctx, items, iconsArrayResId), listener)
                .show();
    }

    /** Shows the launcher entry (an activity alias of the package) of the chosen icon and hides the others. */
    public static void setIcon(Context ctx, int which) {
        // which indexes the launcher entries in the order that queryIntentActivities returns them,
        // disabled ones included, so that order must stay the same between calls. With three
        // entries and which 1, only the second is enabled. DONT_KILL_APP keeps the process running
        // while the entries change.
        setSharedInt(ctx, LAUNCHER_ICON, which);
        PackageManager pm = ctx.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(ctx.getPackageName());
        java.util.List<android.content.pm.ResolveInfo> entries = pm.queryIntentActivities(launcher, PackageManager.MATCH_DISABLED_COMPONENTS);
        for (int i = 0; i < entries.size(); i++) {
            ComponentName entry = new ComponentName(ctx.getPackageName(), entries.get(i).activityInfo.name);
            pm.setComponentEnabledSetting(entry, i == which ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                    : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        }
    }

    /** Offers to restart the app so that a changed setting takes effect. */
    public static void DialogToApply(Context ctx) {
        new AlertDialog.Builder(ctx)
                .setMessage(android.R.string.dialog_alert_title)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> d(ctx))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private static File themesFolder() {
        // Lives under external storage: <external storage>/GB/Themes.
        return new File(new File(Environment.getExternalStorageDirectory(), GBWA()), THEMES_FOLDER);
    }

    private static File prefsFile(Context ctx) {
        // The XML file that SharedPreferences keeps for the mod's file: shared_prefs/GB_prefs.xml
        // in the data folder.
        return new File(new File(ctx.getApplicationInfo().dataDir, "shared_prefs"), GBWA3() + THEME_EXTENSION);
    }

    /** Saves the mod's settings as a theme file under the name the user gives. */
    public static void DialogSaveTheme(Context ctx) {
        EditText name = new EditText(ctx);
        new AlertDialog.Builder(ctx)
                .setView(name)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    File folder = themesFolder();
                    folder.mkdirs();
                    // commit writes any pending apply() changes to disk before returning, so the
                    // copy below sees the current settings.
                    prefs(ctx).edit().commit();
                    // The typed name becomes the file name, with ".xml" added.
                    copyFile(prefsFile(ctx), new File(folder, name.getText() + THEME_EXTENSION));
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private static String[] themeNames() {
        String[] names = themesFolder().list();
        // A missing folder gives null from list, and an empty array here, so the dialog shows no
        // items.
        return names == null ? new String[0] : names;
    }

    /** Replaces the mod's settings with a saved theme, then restarts. */
    public static void LoadTheme(Context ctx) {
        String[] names = themeNames();
        new AlertDialog.Builder(ctx)
                .setItems(names, (dialog, which) -> {
                    // The restart is needed: SharedPreferences keeps values in memory and would
                    // otherwise keep using the old ones, and could later write them back over the
                    // copied file.
                    copyFile(new File(themesFolder(), names[which]), prefsFile(ctx));
                    d(ctx);
                })
                .show();
    }

    /** Sends the mod's settings file to another app. */
    public static void ShareTheme(Context ctx) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/xml")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(prefsFile(ctx)));
        ctx.startActivity(Intent.createChooser(send, null));
    }

    public static void ShareThemeDEV(Context ctx) {
        ShareTheme(ctx);
    }

    /** The theme actions: save, load, share, reset. */
    public static void showThemeOptions(Context ctx) {
        CharSequence[] actions = {"Save", "Load", "Share", "Reset"};
        new AlertDialog.Builder(ctx)
                .setItems(actions, (dialog, which) -> {
                    // 0 saves, 1 loads, 2 shares, and any other index (3) resets.
                    if (which == 0) DialogSaveTheme(ctx);
                    else if (which == 1) LoadTheme(ctx);
                    else if (which == 2) ShareTheme(ctx);
                    else restorePrefsDefaultDialog(ctx);
                })
                .show();
    }

    /** Asks, then clears the mod's settings and restarts. */
    public static void restorePrefsDefaultDialog(Context ctx) {
        new AlertDialog.Builder(ctx)
                .setMessage(android.R.string.dialog_alert_title)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // commit rather than apply, so the cleared file is on disk before d kills the
                    // process.
                    prefs(ctx).edit().clear().commit();
                    d(ctx);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** Shows the app's log (logcat of this process) in a dialog. */
    public static void StratReadLogs(Context ctx) {
        StringBuilder log = new StringBuilder();
        try {
            // -d dumps the current log and exits, so the read loop ends. --pid keeps only this
            // process's lines.
            java.lang.Process reader = Runtime.getRuntime().exec(new String[]{"logcat", "-d", "--pid=" + Process.myPid()});
            BufferedReader lines = new BufferedReader(new InputStreamReader(reader.getInputStream(), StandardCharsets.UTF_8));
            for (String line; (line = lines.readLine()) != null; ) {
                log.append(line).append('\n');
            }
        } catch (IOException e) {
            // If logcat can't be run or read, the exception text is shown instead.
            log.append(e);
        }
        new AlertDialog.Builder(ctx).setMessage(log).setPositiveButton(android.R.string.ok, null).show();
    }

    /** Tells that hiding the second tick from a contact also hides theirs. */
    public static void IsHide2TicksDialog(Context ctx) {
        new AlertDialog.Builder(ctx)
                .setMessage(android.R.string.dialog_alert_title)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** Restarts the app: starts its launch screen in a new task and ends this process. */
    public static void d(Context ctx) {
        Intent start = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        if (start != null) {
            // CLEAR_TASK with NEW_TASK starts the launch screen as the only one in a new task. The
            // start request reaches the system before this process ends. When there is no launch
            // intent, the process is only killed.
            ctx.startActivity(start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
        // Nothing after a call to d runs.
        Process.killProcess(Process.myPid());
    }

    /** Clears the given list of per-contact settings. */
    public static void b(SharedPreferences prefs, Context ctx) {
        // Clears whichever preferences object is passed in, with the write in the background.
        prefs.edit().clear().apply();
    }

    /** Dismisses the scheduler's unsent-message notification (id 0). */
    public static void b(Context ctx) {
        ((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(0);
    }

    /** Makes sure the scheduler's notification channel exists. */
    public static void r(Context ctx) {
        NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // Needs API 26 or later. Calling it again with the same id keeps the existing channel,
        // including any importance the user changed.
        manager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL, MOD_NAME, NotificationManager.IMPORTANCE_LOW));
    }

    // ---------------------------------------------------------------- files

    private static void copyFile(File source, File target) {
        try {
            // Commons IO creates the target's missing parent folders and overwrites an existing
            // target.
            FileUtils.copyFile(source, target);
        } catch (IOException e) {
            // Failures are only logged, so callers such as LoadTheme go on to restart anyway.
            Log.e(TAG, "copy " + source + " -> " + target, e);
        }
    }

    private static File backupFolder() {
        // The same <external storage>/GB folder that holds Themes.
        return new File(Environment.getExternalStorageDirectory(), GBWA());
    }

    /** Backs up the app's data folder to the mod's folder on external storage. */
    public static void copyData(Context ctx) {
        // The data folder is the source and the backup folder the target; the boolean is true here
        // and false in restoreData.
        new GBAsyncTask(ctx, true, new File(ctx.getApplicationInfo().dataDir), backupFolder()).execute();
    }

    /** Copies the backup back over the app's data folder; GBAsyncTask restarts the app after. */
    public static void restoreData(Context ctx) {
        new GBAsyncTask(ctx, false, backupFolder(), new File(ctx.getApplicationInfo().dataDir)).execute();
    }

    public static void DeleteDirectory2(File dir) {
        // Deletes a file or a whole folder tree, and returns false instead of throwing when that
        // fails.
        FileUtils.deleteQuietly(dir);
    }

    /** The total size in bytes of a file or folder, and how many files it holds. */
    public static long[] ConvertFileLong(File f) {
        // Index 0 holds bytes and index 1 the file count. Folders themselves add nothing. A folder
        // with 100- and 200-byte files and a subfolder holding a 50-byte file gives [350, 3]. A
        // missing path gives [0, 0].
        long[] sizeAndCount = new long[2];
        if (f.isDirectory()) {
            File[] children = f.listFiles();
            if (children != null) {
                for (File child : children) {
                    long[] inner = ConvertFileLong(child);
                    sizeAndCount[0] += inner[0];
                    sizeAndCount[1] += inner[1];
                }
            }
        } else if (f.exists()) {
            sizeAndCount[0] = f.length();
            sizeAndCount[1] = 1;
        }
        return sizeAndCount;
    }

    /** A byte count for people: "512 B", "1.5 KB", "12.3 MB". */
    public static String ConvertLongFile(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        String units = "KMGTPE";
        // The whole number of 1024 steps. For 1536, log(1536)/log(1024) ≈ 1.06 gives 1, then
        // 1536/1024 = 1.5 and unit 'K' give "1.5 KB". The largest long reaches exponent 6 and 'E'.
        int exponent = (int) (Math.log(bytes) / Math.log(1024));
        return String.format(Locale.US, "%.1f %sB", bytes / Math.pow(1024, exponent), units.charAt(exponent - 1));
    }

    /** Empties the folder that the preference's summary names. */
    private static void deleteContents(Preference p) {
        if (p == null) {
            return;
        }
        // The summary must hold a path. A null summary becomes the text "null", which lists
        // nothing. The folder itself is kept and only its contents are deleted.
        File[] children = new File(String.valueOf(p.getSummary())).listFiles();
        if (children != null) {
            for (File child : children) {
                DeleteDirectory2(child);
            }
        }
    }

    public static void deleteDb(Preference p) {
        // These four entry points behave the same; they differ only in which preference's summary
        // names the folder.
        deleteContents(p);
    }

    public static void deleteShared(Preference p) {
        deleteContents(p);
    }

    public static void deleteCache(Preference p) {
        deleteContents(p);
    }

    public static void deleteLogs(Preference p) {
        deleteContents(p);
    }

    // ---------------------------------------------------------------- the host app

    public static ContactStore getContactStore() {
        return ContactStore.getInstance();
    }

    public static ContactStore bb() {
        return getContactStore();
    }

    public static ContactStore contactManager() {
        return getContactStore();
    }

    public static NameFormatter getNameFormatter() {
        return NameFormatter.getInstance();
    }

    public static NameFormatter rr() {
        return getNameFormatter();
    }

    public static NameFormatter nameFormatter() {
        return getNameFormatter();
    }

    public static PhotoLoader getPhotoLoader() {
        return PhotoLoader.getInstance();
    }

    public static PhotoLoader nn() {
        return getPhotoLoader();
    }

    public static ContactItem getContact(String jid) {
        return getContactStore().getContact(JidUtils.fromString(jid));
    }

    public static ContactItem s(String jid) {
        return getContact(jid);
    }

    public static JidResolver ff() {
        return JidResolver.getInstance();
    }

    public static TextFormatter lv() {
        return TextFormatter.getInstance();
    }

    /** The name of the contact whose settings are open (GB.object_jid). */
    public static String getContactName() {
        ContactItem contact = getContactStore().getContact(object_jid);
        // When the store returns no contact, the jid's own text is shown instead.
        return contact != null ? getNameFormatter().getDisplayName(contact) : String.valueOf(object_jid);
    }

    /** The phone book's name for a number, or the number when the phone book has none. */
    public static String getContactName(Context ctx, String phoneNumber) {
        // The number is encoded as one path segment, so characters such as '+' and spaces survive
        // the lookup.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
        // Needs the READ_CONTACTS permission. try-with-resources closes the cursor, and a null
        // cursor is allowed there.
        try (Cursor cursor = ctx.getContentResolver().query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null)) {
            // The first match's name, or the number itself when the provider returns no cursor or
            // no rows.
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : phoneNumber;
        }
    }

    public static String ae(Context ctx, String number) {
        return getContactName(ctx, number);
    }

    /** Sends a text to a jid through the host. */
    public static void sendScheduledMessage(String jid, String message) {
        Outbox.send(JidUtils.fromString(jid), message);
    }

    public static void r(String jid, String message) {
        sendScheduledMessage(jid, message);
    }

    /** 1 when the text is no jid, so the caller stops; 0 otherwise. */
    public static int u(String jid) {
        return JidUtils.fromString(jid) == null ? 1 : 0;
    }

    /** Opens the dialler on the number. */
    public static void j(Context ctx, String number) {
        // ACTION_DIAL only fills in the dialler and does not place the call, so no CALL_PHONE
        // permission is needed.
        ctx.startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null)));
    }

    private static Cursor query(SQLiteDatabase db, boolean tableType, String selection, String... args) {
        // tableType true reads the "message" table and false reads "messages". All columns are
        // returned, newest first by timestamp, with the arguments bound as text.
        return db.query(tableType ? "message" : "messages", null, selection, args, null, null, "timestamp DESC");
    }

    /** The messages that this user sent in the chat. */
    public static Cursor queryMessages(SQLiteDatabase db, String jid, long chatId, boolean tableType) {
        // from_me = 1 keeps only the user's own messages in the chat given by chatId.
        return query(db, tableType, "chat_row_id = ? AND from_me = 1", String.valueOf(chatId));
    }

    /** The messages of one sender in the chat. */
    public static Cursor querySenderMessages(SQLiteDatabase db, String jid, long chatId, boolean tableType, long senderJidRowId) {
        // Matches one chat and one sender by their row ids.
        return query(db, tableType, "chat_row_id = ? AND sender_jid_row_id = ?", String.valueOf(chatId), String.valueOf(senderJidRowId));
    }

    /** Shows the whole text of a message. */
    public static void showMessage(Activity a, String text, Context msgContext, long id, String keyId, boolean fromMe) {
        new AlertDialog.Builder(a).setMessage(text).setPositiveButton(android.R.string.ok, null).show();
    }

    /** The host's log of blocked calls and messages. */
    public static ArrayList<ObjectList> loadBlockList() {
        ArrayList<ObjectList> list = new ArrayList<>();
        for (BlockLog.Entry entry : BlockLog.entries()) {
            // Each entry becomes its raw jid, its time in milliseconds, that time as short text,
            // and its type, in the order BlockLog gives them.
            list.add(new ObjectList(entry.jid.getRawString(), entry.time, DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date(entry.time)), entry.type));
        }
        return list;
    }

    /** Shows the mark when the chat has mentions. */
    public static void showMentionsMark(ArrayList<?> mentions, ImageView mark) {
        // A null or empty list means GONE, so the mark takes no space in the layout.
        mark.setVisibility(mentions != null && !mentions.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public static ContactListAdapter getListAdapter(ListView list) {
        // The list must hold a ContactListAdapter directly, or the cast throws ClassCastException.
        return (ContactListAdapter) list.getAdapter();
    }

    public static int getItemPosition(ListView list, int i) {
        return i;
    }

    public static void setChatLocked(Context ctx, boolean locked) {
        setSharedBool(CHAT_LOCKED, locked, ctx);
    }

    public static void enableAppLocked(Context ctx, boolean enabled) {
        setSharedBool(APP_LOCKED, enabled, ctx);
    }

    /** The widget's switch: hides or shows the read receipts. */
    public static void handleWidgetAction(Context ctx) {
        // A missing key reads as false, so the first tap turns the setting on.
        setSharedBool(HIDE_SEEN, !getSharedBool(ctx, HIDE_SEEN), ctx);
    }

    /** Redraws the home-screen widgets with the named layout. */
    public static void updateView(Context ctx, String layout) {
        RemoteViews views = new RemoteViews(ctx.getPackageName(), getlayout(layout, ctx));
        // Updates every instance of the WidgetSeen provider at once.
        AppWidgetManager.getInstance(ctx).updateAppWidget(new ComponentName(ctx, WidgetSeen.class), views);
    }

    // ---------------------------------------------------------------- update check

    /** The text at a URL. */
    public static String v6(String url) throws IOException {
        // Blocking network I/O: Android throws NetworkOnMainThreadException if this runs on the
        // main thread. A non-success HTTP status makes getInputStream throw IOException. The
        // finally block disconnects on both paths.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }

    /** Keeps the server's "cu" field. */
    public static void cu(Activity a, String value) throws IOException {
        setSharedString(a, UPDATE_CU, value);
    }

    /** Keeps the server's "c6" field. */
    public static void c6(Activity a, String value) throws IOException {
        setSharedString(a, UPDATE_C6, value);
    }

    /** Notes when the update check last ran. */
    public static void t(Activity a) {
        // Stored as decimal milliseconds, readable with getSharedString and Long.parseLong.
        setSharedString(a, LAST_UPDATE_CHECK, String.valueOf(System.currentTimeMillis()));
    }

    /** Downloads the new build to the downloads folder. */
    public static void sendValue(Context ctx, String version, String link, String fileName) {
        // The system download service does the work, so this returns at once. The file lands in
        // the public Downloads folder under fileName, the version appears only in the title, and
        // the notification stays after the download completes.
        android.app.DownloadManager.Request request = new android.app.DownloadManager.Request(Uri.parse(link))
                .setTitle(fileName + " " + version)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
                .setNotificationVisibility(android.app.DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        ((android.app.DownloadManager) ctx.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }

    public static void a(Activity a, String version, String link, String fileName) {
        sendValue(a, version, link, fileName);
    }
}
