// The start of the host stand-in: Robolectric plays the TV box that loads this bundle. It starts
// the EPG stand-in on 127.0.0.1, points BaseApplication's epgUrl at it, opens SearchActivity
// through the manifest's application, presses the remote keys given in -Dkeys (KeyEvent names
// without KEYCODE_, comma-separated), waiting after each until the EPG has answered, and prints
// what the screen shows. Run it with: mvn -q test -Dtest=SearchLauncher -Dkeys=...
package cn.braletor.ott.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.braletor.ott.app.search.SearchActivity;
import cn.braletor.ott.jni.HttpRequest;
import cn.braletor.ott.lib.base.BaseApplication;
import cn.braletor.ott.lib.tvrecyclerview.widget.TvRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SearchLauncher {

    private static String epgAddress;

    @Test
    public void start() throws Exception {
        BaseApplication.epgUrl = epg();
        Activity activity = open();
        for (String key : System.getProperty("keys", "").split(",")) {
            if (!key.trim().isEmpty()) {
                press(activity, KeyEvent.keyCodeFromString("KEYCODE_" + key.trim()));
                System.out.println("> " + key.trim());
            }
        }
        System.out.print(screen(activity));
    }

    /**
     * The address of the EPG stand-in, started on loopback the first time.
     */
    public static String epg() throws IOException {
        if (epgAddress == null) {
            epgAddress = new EpgServer(System.getProperty("epg.catalogue", "stubs/epg/catalogue.json")).start();
        }
        return epgAddress;
    }

    /**
     * Opens the search screen as the host does and waits for its first answers.
     */
    public static SearchActivity open() throws InterruptedException {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        settle();
        return activity;
    }

    /**
     * Presses and releases a remote key on the top window, moving the focus as the system does
     * when no view takes a D-pad key, then waits as a user would. The activity reports its focused
     * view as a device's does (Robolectric's shadow keeps only one that was set on it).
     */
    public static void press(Activity activity, int keyCode) throws InterruptedException {
        shadowOf(activity).setCurrentFocus(activity.getWindow().getCurrentFocus());
        Dialog dialog = ShadowDialog.getLatestDialog();
        boolean onDialog = dialog != null && dialog.isShowing();
        Window window = onDialog ? dialog.getWindow() : activity.getWindow();
        Window.Callback target = onDialog ? dialog : activity;
        int direction = TvRecyclerView.direction(keyCode);
        if (!target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode)) && direction != 0) {
            View focused = window.getCurrentFocus();
            View next = focused == null ? null : focused.focusSearch(direction);
            if (next != null) {
                next.requestFocus(direction);
            }
        }
        target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        settle();
    }

    /**
     * Runs the screen's work, a second and more at a time, until no call to the EPG or the local
     * data is left waiting.
     */
    public static void settle() throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        do {
            while (HttpRequest.getInstance().pending() > 0) {
                Thread.sleep(5);
            }
            looper.idleFor(Duration.ofMillis(1100));
        } while (HttpRequest.getInstance().pending() > 0);
    }

    /**
     * Each shown group on a line with the texts of its parts; the focused part is marked with *.
     */
    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder();
        dump(activity.getWindow().getDecorView(), out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("dialog:\n");
            dump(dialog.getWindow().getDecorView(), out);
        }
        Intent started = shadowOf(activity).peekNextStartedActivity();
        if (started != null) {
            out.append("started: ").append(started.getData()).append('\n');
        }
        return out.toString();
    }

    private static void dump(View view, StringBuilder out) {
        if (!(view instanceof ViewGroup) || !view.isShown()) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < group.getChildCount(); i++) {
            View part = group.getChildAt(i);
            boolean cell = part instanceof TextView || part.isFocusable() && !(part instanceof RecyclerView);
            String text = cell && part.isShown() ? texts(part) : "";
            if (!text.isEmpty() || cell && part.isFocused()) {
                line.append(line.length() == 0 ? "" : " | ").append(text).append(part.isFocused() ? "*" : "");
            } else if (part.isShown() && !(part instanceof TextView)) {
                dump(part, out);
            }
        }
        if (line.length() > 0) {
            out.append(name(group)).append(": ").append(line).append('\n');
        }
    }

    private static String texts(View view) {
        if (!view.isShown()) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = texts(((ViewGroup) view).getChildAt(i));
            texts.append(texts.length() > 0 && !text.isEmpty() ? "/" : "").append(text);
        }
        return texts.toString();
    }

    private static String name(View view) {
        if (view.getId() != View.NO_ID && view.getId() >>> 24 != 0) {
            return view.getResources().getResourceEntryName(view.getId());
        }
        return view instanceof RecyclerView ? "list" : view.getClass().getSimpleName();
    }
}
