/*
 * Stands in for the Android activity stack on top of Robolectric. RUNNING mirrors the app's task
 * and OUTSIDE collects intents meant for other apps; launch adds screens, and step is the loop
 * that drains the main looper, turns the app's startActivity calls into launches, tears down
 * finished screens with result delivery, and resumes the top. runUntil repeats step until a
 * condition holds, and the reading and tapping helpers are built on it, so they wait for
 * asynchronous UI. All state is static: launchMain clears both lists, and before that call screens
 * from an earlier run are still in them.
 */
package com.pelvatix.supplychain.mendianbao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The host's part, for the tests and the start run: starts activities as Android does (the launcher
 * activity, and every activity that the app starts), lets the main looper run so that network replies
 * and delayed posts arrive, finishes what the app finishes, and reads what is on screen. Talks to the
 * stub server's control host for what only a test may do.
 */
public final class AppHost {

    /** The app's screens in the task, bottom first. */
    private static final List<Screen> RUNNING = new ArrayList<>();
    /** What the app asked of other apps (a chooser, the camera, a share, an installer), oldest first. */
    private static final List<Screen> OUTSIDE = new ArrayList<>();

    /** A started screen: its controller (null for another app's), who started it, for which request code. */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final Activity starter;
        final int requestCode;
        /**
         * setup() leaves a new activity resumed, so a fresh Screen starts out resumed.
         */
        boolean resumed = true;

        Screen(ActivityController<? extends Activity> controller, Intent intent, Activity starter, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.starter = starter;
            this.requestCode = requestCode;
        }

        /**
         * Called only on RUNNING entries; OUTSIDE entries have a null controller.
         */
        Activity get() {
            return controller.get();
        }
    }

    private AppHost() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the app as the launcher does. */
    public static Activity launchMain() {
        // Both lists are only cleared: screens left from an earlier test are forgotten without
        // being stopped or destroyed.
        RUNNING.clear();
        OUTSIDE.clear();
        // The package makes the PackageManager resolve the app's own launcher activity in launch.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app().getPackageName());
        return launch(intent);
    }

    /** Starts an activity as Android does, as the test's own (no caller awaits a result). */
    public static <T extends Activity> T launch(Intent intent) {
        // Request code -1 means deliverResult never sends a result for this screen.
        return launch(intent, null, -1);
    }

    /**
     * Starts an activity as Android does: the screen in front pauses under it; an intent for an activity that is
     * already running with FLAG_ACTIVITY_CLEAR_TOP (or launch mode singleTask) finishes those above it; one that
     * then is on top and is single-top (by flag or launch mode) gets the intent through onNewIntent instead of a
     * new instance. An intent for another app is kept for the test (outside(), answer()).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T launch(Intent intent, Activity starter, int requestCode) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            // An implicit intent goes through the PackageManager; if nothing resolves, the
            // component stays null.
            ResolveInfo info = app().getPackageManager().resolveActivity(intent, 0);
            component = info == null ? null : new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        // Unresolvable intents and intents for other packages go to OUTSIDE and return null, so a
        // typed caller gets null.
        if (component == null || !component.getPackageName().equals(app().getPackageName())) {
            OUTSIDE.add(new Screen(null, intent, starter, requestCode));
            return null;
        }
        Screen running = null;
        // Finishing screens are skipped, and the loop keeps the last match, which is the topmost
        // live instance of the class.
        for (Screen screen : RUNNING) {
            if (!screen.get().isFinishing() && screen.get().getClass().getName().equals(component.getClassName())) {
                running = screen;
            }
        }
        if (running != null && ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                || launchMode(component) == ActivityInfo.LAUNCH_SINGLE_TASK)) {
            // finish() only marks these screens; step removes, pauses and destroys them later.
            // front() already skips them, so after this the running screen can be the front one.
            for (Screen above : RUNNING.subList(RUNNING.indexOf(running) + 1, RUNNING.size())) {
                above.get().finish();
            }
        }
        // The existing instance is reused only when it is in front and the intent or launch mode
        // asks for single-top.
        if (running != null && running.get() == front() && singleTop(intent, component)) {
            // as Android: the activity pauses, gets the intent, and resumes
            pause(running);
            running.controller.newIntent(intent);
            resume(running);
            return (T) running.get();
        }
        Screen top = top();
        if (top != null) {
            // The current top pauses before the new activity is built, so its onPause comes before
            // the new screen's onCreate.
            pause(top);
        }
        try {
            Class<T> type = (Class<T>) Class.forName(component.getClassName());
            // as Android: the screen gets a copy of the intent, its extras read back from a parcel
            Parcel parcel = Parcel.obtain();
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Intent copy = Intent.CREATOR.createFromParcel(parcel);
            parcel.recycle();
            // The Screen keeps the caller's intent object rather than the copy, because step and
            // answer match requests by identity.
            Screen screen = new Screen(Robolectric.buildActivity(type, copy).setup(), intent, starter, requestCode);
            RUNNING.add(screen);
            return (T) screen.get();
        } catch (ClassNotFoundException e) {
            // A class that resolves in the manifest but is missing from the classpath fails the
            // launch here.
            throw new IllegalStateException(e);
        }
    }

    private static boolean singleTop(Intent intent, ComponentName component) {
        // Any launch mode other than standard counts as single-top here, singleTask and
        // singleInstance included.
        return (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 || launchMode(component) != ActivityInfo.LAUNCH_MULTIPLE;
    }

    private static int launchMode(ComponentName component) {
        try {
            return app().getPackageManager().getActivityInfo(component, 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            // An activity the manifest does not list counts as standard.
            return ActivityInfo.LAUNCH_MULTIPLE;
        }
    }

    private static void pause(Screen screen) {
        // The resumed flag stops the controller from pausing or resuming the same screen twice in
        // a row.
        if (screen.resumed) {
            screen.controller.pause();
            screen.resumed = false;
        }
    }

    private static void resume(Screen screen) {
        if (!screen.resumed) {
            screen.controller.resume();
            screen.resumed = true;
        }
    }

    /** The screen on top that isn't finishing, or null. */
    private static Screen top() {
        // Walks down from the newest entry and skips screens that are finishing.
        for (int i = RUNNING.size() - 1; i >= 0; i--) {
            if (!RUNNING.get(i).get().isFinishing()) {
                return RUNNING.get(i);
            }
        }
        return null;
    }

    /**
     * One turn of the host: runs the main looper 100 ms on, starts what was started (in the order it was), ends
     * what finished: a finished screen pauses, its result goes to the screen that started it for one, and the
     * screen then in front resumes.
     */
    public static void step() {
        // Advances the paused looper's clock 100 ms and runs whatever falls due, so a 500 ms
        // postDelayed fires on the fifth step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // a screen may start another as it starts: until none is left
        List<Intent> started;
        do {
            started = new ArrayList<>();
            Intent next;
            while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
                // Inserting at 0 reverses the order in which starts are drained, so they launch in
                // the order the app made them.
                started.add(0, next);
            }
            // the instrumentation keeps one list of the starts for a result, whichever screen's shadow reads it
            List<ShadowActivity.IntentForResult> forResults = new ArrayList<>();
            ShadowActivity.IntentForResult forResult;
            // The shared list is read through the bottom screen's shadow; with no running screen,
            // no request codes are found and every start gets -1.
            while (!RUNNING.isEmpty() && (forResult = shadowOf(RUNNING.get(0).get()).getNextStartedActivityForResult()) != null) {
                forResults.add(forResult);
            }
            for (Intent intent : started) {
                int requestCode = -1;
                for (ShadowActivity.IntentForResult candidate : forResults) {
                    // The match is by identity: a start for a result records the same Intent
                    // object that the started list holds.
                    if (candidate.intent == intent) {
                        requestCode = candidate.requestCode;
                    }
                }
                // front() is read for each intent, so after the first launch, later intents in the
                // same batch record the screen just launched as their starter.
                launch(intent, front(), requestCode);
            }
        } while (!started.isEmpty());
        // The loop walks a copy because it removes entries from RUNNING.
        for (Screen screen : new ArrayList<>(RUNNING)) {
            if (screen.get().isFinishing()) {
                RUNNING.remove(screen);
                // The finished screen pauses, its result goes out, and only then is it stopped and
                // destroyed; the new top resumes after the loop, so onActivityResult comes before
                // onResume, as on a device.
                pause(screen);
                deliverResult(screen.starter, screen.intent, screen.requestCode,
                        shadowOf(screen.get()).getResultCode(), shadowOf(screen.get()).getResultIntent());
                screen.controller.stop().destroy();
            }
        }
        Screen top = top();
        if (top != null) {
            // Resumes only the screen that is top after all removals; screens under it stay
            // paused.
            resume(top);
        }
    }

    private static void deliverResult(Activity starter, Intent request, int requestCode, int resultCode, Intent data) {
        // Only starts made for a result have a request code of 0 or more; destroyed starters are
        // skipped.
        if (requestCode >= 0 && starter != null && !starter.isDestroyed()) {
            shadowOf(starter).receiveResult(request, resultCode, data);
        }
    }

    /** What the app asked of other apps so far (a chooser, the camera, a share, an installer), oldest first. */
    public static List<Intent> outside() {
        List<Intent> intents = new ArrayList<>();
        for (Screen screen : OUTSIDE) {
            intents.add(screen.intent);
        }
        return intents;
    }

    /** The other app answers the intent and closes: a result goes to the screen that asked for one. */
    public static void answer(Intent request, int resultCode, Intent data) {
        // Looks for the request by identity in a copy, so the test must pass the exact Intent that
        // outside() returned.
        for (Screen screen : new ArrayList<>(OUTSIDE)) {
            if (screen.intent == request) {
                OUTSIDE.remove(screen);
                deliverResult(screen.starter, request, screen.requestCode, resultCode, data);
            }
        }
        // The step lets the result's effects run and resumes the front screen.
        step();
    }

    /** Lets the app run until the condition holds (true) or the time is up (false). */
    public static boolean runUntil(BooleanSupplier condition, long timeoutMillis) {
        // The timeout is real time, while each step advances the looper by 100 ms, so delayed
        // posts are reached by number of steps, not by the timeout.
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            step();
            // The condition is checked after a step, so at least one step always runs, even with a
            // timeout of 0.
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                // The real-time pause lets background threads, such as network replies, post back
                // to the looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored, and the wait ends as failed.
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** Runs until the front activity is of the given class; returns it, or null when it never came. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T runUntilFront(Class<T> type, long timeoutMillis) {
        return runUntil(() -> type.isInstance(front()), timeoutMillis) ? (T) front() : null;
    }

    /** The activity on top, or null. */
    public static Activity front() {
        Screen top = top();
        return top == null ? null : top.get();
    }

    /** The dialog on screen, or null. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog counts, and only while it is showing; dialogSays looks at older
        // ones too.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The texts shown in a view tree, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // An invisible or gone view stops the walk for its whole subtree, so only text that is
        // visible all the way down is collected, depth first in layout order.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are dropped and the rest are trimmed, so a match must use the trimmed
            // text.
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** What is on screen: the front activity's class and texts, and those of a dialog over it. */
    public static String describe() {
        Activity activity = front();
        StringBuilder out = new StringBuilder();
        out.append("screen: ").append(activity == null ? "(none)" : activity.getClass().getName()).append('\n');
        if (activity != null) {
            out.append("texts: ").append(texts(activity.getWindow().getDecorView())).append('\n');
        }
        Dialog dialog = dialog();
        if (dialog != null) {
            out.append("dialog: ").append(dialog.getClass().getName()).append(' ')
                    .append(texts(dialog.getWindow().getDecorView())).append('\n');
        }
        return out.toString();
    }

    public static List<String> screenTexts() {
        // Reads only the front screen's window; text in a dialog is not included.
        return AppHost.texts(AppHost.front().getWindow().getDecorView());
    }

    public static boolean showing(String text) {
        // Each text must equal a whole trimmed text on screen; a substring does not match.
        return AppHost.runUntil(() -> screenTexts().contains(text), 10000);
    }

    public static boolean showingAll(String... texts) {
        return AppHost.runUntil(() -> screenTexts().containsAll(Arrays.asList(texts)), 10000);
    }

    public static boolean toast(String text) {
        // Only the latest toast is compared, so a toast that an earlier one replaced will not
        // match.
        return AppHost.runUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    /** Whether a dialog on screen (the latest or one under it) shows the text, once it does. */
    public static boolean dialogSays(String text) {
        return AppHost.runUntil(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && AppHost.texts(dialog.getWindow().getDecorView()).contains(text)) {
                    return true;
                }
            }
            return false;
        }, 10000);
    }

    /** Taps the text once it shows, in the dialog on screen if it holds it, else on the front screen. */
    public static void tap(String text) {
        boolean tapped = AppHost.runUntil(() -> {
            View dialog = AppHost.dialog() == null ? null : AppHost.dialog().getWindow().getDecorView();
            // The dialog is searched only when it holds the text; otherwise the front screen is
            // searched.
            View root = dialog != null && AppHost.findText(dialog, text) != null ? dialog : AppHost.front().getWindow().getDecorView();
            // click returns false until the text is on screen, so runUntil keeps stepping until it
            // appears.
            return AppHost.click(root, text);
        }, 10000);
        if (!tapped) {
            // The failure message includes describe(), showing what was on screen instead.
            throw new AssertionError(text + " " + AppHost.describe());
        }
        AppHost.step();
    }

    /** Picks an entry of the drop-down window once it is up. */
    public static void pick(String text) {
        if (!AppHost.runUntil(() -> shadowOf(AppHost.app()).getLatestPopupWindow() != null
                && shadowOf(AppHost.app()).getLatestPopupWindow().isShowing(), 10000)) {
            throw new AssertionError("no drop-down for " + text);
        }
        // The popup is read again after the wait, because the showing check ran inside the
        // condition.
        PopupWindow popup = shadowOf(AppHost.app()).getLatestPopupWindow();
        if (!AppHost.click(popup.getContentView(), text)) {
            throw new AssertionError(text);
        }
        AppHost.step();
    }

    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
        AppHost.step();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Clicks the first view under root whose text is the given one (or whose child shows it). */
    public static boolean click(View root, String text) {
        // Matches the full untrimmed text of a shown TextView, then climbs to the nearest
        // clickable ancestor, or to the TextView itself if it is clickable.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            View target = root;
            while (!target.isClickable() && target.getParent() instanceof View) {
                // A list parent met before any clickable view gets an item click at this view's
                // position, as a tapped row would.
                if (target.getParent() instanceof AbsListView) {
                    AbsListView list = (AbsListView) target.getParent();
                    return list.performItemClick(target, list.getPositionForView(target), 0);
                }
                target = (View) target.getParent();
            }
            // The climb stops at the root if nothing is clickable, and the click then goes to the
            // root view.
            return target.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (click(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void closeDialog() {
        Dialog dialog = AppHost.dialog();
        if (dialog != null) {
            dialog.dismiss();
            AppHost.step();
        }
    }

    public static View findText(View root, String text) {
        // Unlike click, visibility is ignored, so a hidden view with the text is found as well.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What the stub server keeps under the path, e.g. server("purchaseBills"). */
    public static JsonNode server(String path) {
        // The path is inserted into the JSON body as it is.
        return control("get", "{\"path\":\"" + path + "\"}");
    }

    /** A call to the stub server's control host (what only a test may do), e.g. control("reset", "{}"). */
    public static JsonNode control(String path, String json) {
        try {
            // Each call opens a new POST connection to the stub's control host under the given
            // path.
            HttpURLConnection connection = (HttpURLConnection) new URL("http://stub.control/" + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                // The reply's "data" field is returned; a reply without one gives null.
                return new ObjectMapper().readTree(in).get("data");
            }
        } catch (java.io.IOException e) {
            // Any I/O failure becomes an unchecked exception, so the test stops at this call.
            throw new IllegalStateException("stub server control call failed: " + path, e);
        }
    }
}
