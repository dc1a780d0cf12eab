/*
 * Keeps its own back stack of ActivityControllers and moves Activities through pause, start,
 * resume, stop and destroy in the order Android uses, since Robolectric does not launch started
 * Activities by itself. After each step, settle() loops: it answers permission requests, opens
 * in-app starts on top of the stack, closes finished Activities and hands their results back, and
 * advances the clock to the next timer. Only the top of the stack is tapped and reported. A
 * stopped Activity's window is taken off the window manager while it is covered.
 */
package com.velmero.wallpaper.flowerwallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The start: plays the device for the app. Play services are installed, the app is launched
 * through its launcher intent, then each view id name in -Dtaps (comma-separated; "name:N" selects
 * item N of a list such as the gallery) is tapped in the foreground Activity. After each step it
 * prints the screen and saves target/start-N.png. Run: mvn -B test -Dtest=Start -Dtaps=manish
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The head is the foreground Activity. open pushes and settle pops, so the stack follows the
     * app's own screens.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * Request codes of Activities opened for a result, keyed by the opened Activity, so that when
     * it finishes its result goes to the one below.
     */
    private final Map<Activity, Integer> requests = new HashMap<>();
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());
    /**
     * The last permission request already answered. getLastRequestedPermission keeps returning it,
     * so the identity check stops it from being answered every round.
     */
    private Object answered;
    /**
     * How many StandInAds log lines have been printed so far, so each report prints only the new
     * ones.
     */
    private int logsShown;

    @Test
    public void run() throws Exception {
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(gms);
        // AsyncTasks run inline, so their results are ready when settle drains the looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        // The launcher intent names the app's main Activity, just as a device launcher would start
        // it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launch);
        settle();
        report(0, "launch");
        String[] taps = System.getProperty("taps", "").split(",");
        for (int n = 0; n < taps.length; n++) {
            // Skips empty entries, such as the default empty property. The step number still
            // follows the index, so taps a,,b report steps 1 and 3.
            if (taps[n].isEmpty()) continue;
            String[] tap = taps[n].split(":");
            // Looks the name up as an id resource in the app package. A missing view is printed
            // and the run goes on.
            View view = top().findViewById(app.getResources().getIdentifier(tap[0], "id", app.getPackageName()));
            if (view == null) {
                System.out.println("no view " + tap[0] + " on " + top().getClass().getSimpleName());
            } else if (tap.length > 1) {
                ((AdapterView<?>) view).setSelection(Integer.parseInt(tap[1]));
            } else {
                view.performClick();
            }
            settle();
            report(n + 1, "tap " + taps[n]);
        }
    }

    private Activity top() {
        return stack.peek().get();
    }

    private void open(Intent intent) throws Exception {
        // Needs an explicit component. settle calls this only for intents whose component is in
        // this package.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> below = stack.peek();
        // Pauses the old top before the new one is created, and stops it only after the new one
        // has resumed, matching Android's order.
        if (below != null) below.pause();
        ActivityController<? extends Activity> started = Robolectric.buildActivity(cls, intent).setup();
        if (below != null) stopped(below.stop(), true);
        stack.push(started);
        System.out.println("-> " + cls.getSimpleName());
    }

    /** A stopped Activity's window leaves the screen (here, the window manager) until it is shown again. */
    private ActivityController<? extends Activity> stopped(ActivityController<? extends Activity> controller, boolean stopped) {
        Activity activity = controller.get();
        if (stopped) {
            activity.getWindowManager().removeViewImmediate(activity.getWindow().getDecorView());
        } else {
            activity.getWindowManager().addView(activity.getWindow().getDecorView(), activity.getWindow().getAttributes());
        }
        // Returns the controller so the call can be chained, as open and settle do.
        return controller;
    }

    /** Runs the main looper, timers and what the app asked the system for, until all is quiet. */
    private void settle() throws Exception {
        // At most 200 rounds, so a repeating timer cannot keep settle running forever. Each round
        // handles one event and then starts over with a fresh idle.
        for (int round = 0; round < 200; round++) {
            looper.idle();
            Activity top = top();
            ShadowActivity shadow = shadowOf(top);
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            // Every permission asked for is granted. grantPermissions makes later checks pass, and
            // the zero-filled array reads as all PERMISSION_GRANTED.
            if (request != null && request != answered) {
                answered = request;
                System.out.println("permission request answered: Allow");
                shadowOf(app).grantPermissions(request.requestedPermissions);
                int[] granted = new int[request.requestedPermissions.length];
                top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
                continue;
            }
            ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
            if (started != null) {
                // Only explicit intents into this package are opened. Anything else is printed,
                // except the permission dialog intent, which the branch above already answers.
                if (started.intent.getComponent() != null && app.getPackageName().equals(started.intent.getComponent().getPackageName())) {
                    open(started.intent);
                    // A negative code marks a plain start that expects no result, so nothing is
                    // recorded for it.
                    if (started.requestCode >= 0) requests.put(top(), started.requestCode);
                } else if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.intent.getAction())) {
                    System.out.println("  sent outside the app: " + started.intent.toUri(0) + " " + started.intent.getExtras());
                }
                continue;
            }
            // A finishing root Activity stays on the stack, so its last screen is still reported,
            // marked closed.
            if (top.isFinishing() && stack.size() > 1) {
                // Going back follows Android's order: pause the finishing Activity, restart the
                // one below with its window restored, deliver any result before that one resumes,
                // then stop and destroy the finished one.
                ActivityController<? extends Activity> done = stack.pop().pause();
                Integer requestCode = requests.remove(done.get());
                stopped(stack.peek(), false).restart();
                if (requestCode != null) {
                    // shadow was taken before the pop and still belongs to the finished Activity,
                    // so this forwards its result code and data.
                    shadowOf(top()).callOnActivityResult(requestCode, shadow.getResultCode(), shadow.getResultIntent());
                }
                stack.peek().resume();
                done.stop().destroy();
                System.out.println("<- " + top().getClass().getSimpleName());
                continue;
            }
            // Nothing else is pending, so the clock jumps to the next scheduled task, such as a
            // 2000 ms waiting screen, instead of returning while a timer is still due.
            if (looper.getNextScheduledTaskTime().toMillis() > 0) {
                looper.runToNextTask();
                continue;
            }
            return;
        }
    }

    private void report(int n, String step) throws Exception {
        Activity top = top();
        System.out.println("== step " + n + " (" + step + "): " + top.getClass().getSimpleName() + (top.isFinishing() ? " (closed)" : ""));
        View decor = top.getWindow().getDecorView();
        texts(decor);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("StandInAds");
        for (; logsShown < logs.size(); logsShown++) System.out.println("  stand-in: " + logs.get(logsShown).msg);
        // createBitmap rejects a zero width or height, so a window that was never laid out still
        // yields a 1x1 image.
        Bitmap shot = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        // The path is relative, so the file lands in the target folder under the working
        // directory, and that folder must already exist.
        try (FileOutputStream out = new FileOutputStream("target/start-" + n + ".png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private void texts(View view) {
        // isShown is false when this view or any ancestor is hidden, so whole hidden subtrees are
        // skipped.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i));
        }
    }
}
