/*
 * Drives the gallery screen (spiders) under Robolectric to check when an interstitial is started,
 * and what easter does for each ad type. AsyncTasks run inline and the main looper is drained
 * after setup, so every test starts from a resumed screen with its preferences loaded. browse()
 * imitates scrolling by asking the gallery adapter for views. shown() counts the log lines left
 * under the StandInAds tag when an ad shows, so tests compare counts before and after rather than
 * totals.
 */
package com.velmero.wallpaper.flowerwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Gallery;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.sql.Date;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private ActivityController<spiders> controller;
    private spiders activity;

    @Before
    public void launch() {
        // Makes AsyncTask work run on the calling thread, so loads finish before the next
        // statement instead of waiting on a background executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        controller = Robolectric.buildActivity(spiders.class).setup();
        activity = controller.get();
        // Drains the main looper so work posted during onCreate and onResume has run before any
        // test reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Shows thumbnails until "graceful" getView calls have run since the last check. */
    private ShadowActivity.IntentForResult browse() {
        Gallery gallery = activity.findViewById(R.id.bullying);
        // Clearing the count first means only the calls made below count toward the threshold.
        activity.viewCount = 0;
        // Calls getView exactly graceful times. With graceful = 5 that is five calls, and with 0
        // or a missing key the loop does nothing.
        for (long i = activity.prefs.getLong("graceful", 0); i > 0; i--) {
            gallery.getAdapter().getView(0, null, gallery);
        }
        // Returns null when nothing was started for a result, which the assertions below read as
        // "no interstitial".
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private String todayKey() {
        // java.sql.Date prints the local date as yyyy-mm-dd. Removing the dashes gives an
        // eight-digit yyyymmdd suffix after suns, the key the test uses for today's click count in
        // the liberals preferences.
        return "suns" + new Date(System.currentTimeMillis()).toString().replace("-", "");
    }

    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        // getDeclaredField finds only fields declared on that exact class, not inherited ones, and
        // setAccessible lets private fields be read. A null owner reads a static field.
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private int shown() {
        return ShadowLog.getLogsForTag("StandInAds").size();
    }

    @Test
    public void galleryInterstitialStartsTheWaitingScreenWithinItsCaps() {
        ShadowActivity.IntentForResult started = browse();
        assertEquals(789, started.requestCode);
        assertEquals(surely.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(2000, started.intent.getLongExtra("section", 0));
        assertNull("once per resume", browse());

        // Pausing and resuming resets the once-per-resume limit, so each of the next two nulls has
        // only one cause: the rating flag, then the click cap.
        controller.pause().resume();
        activity.prefs.edit().putLong("typical", 1).apply();
        assertNull("not after a rating click", browse());

        activity.prefs.edit().putLong("typical", 0).apply();
        // Three clicks under today's key reach the daily cap. The rating flag was cleared just
        // before, so only this cause applies.
        activity.getSharedPreferences("liberals", Context.MODE_PRIVATE).edit().putLong(todayKey(), 3).apply();
        assertNull("not with three ad clicks today", browse());
    }

    @Test
    public void waitingScreenReturnsAfterItsTimeAndTheCallerShowsTheAd() {
        Intent intent = browse().intent;
        surely waiting = Robolectric.buildActivity(surely.class, intent).setup().get();
        // 1900 ms is under the 2000 ms passed in section, so the screen is still open. Another 200
        // ms (2100 in total) passes it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertFalse(waiting.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(waiting.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(waiting).getResultCode());
        // The result carries an empty "result" extra rather than no extra at all.
        assertEquals("", shadowOf(waiting).getResultIntent().getStringExtra("result"));

        int before = shown();
        // Handing the waiting screen's result back to the gallery must make it show the loaded ad,
        // adding exactly one log line.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, shadowOf(waiting).getResultIntent());
        assertEquals(before + 1, shown());
    }

    @Test
    public void eachAdTypeLoadsReportsReadyAndShows() {
        // Mixed case such as AdMob and FACEBOOK is accepted. Each type starts from a reset init
        // count, so one pass does not depend on the one before.
        for (String type : new String[] {"AdMob", "FACEBOOK", "ironsource"}) {
            easter.resetInitCount();
            easter.setAdType(type);
            easter.loadAd("unit", activity);
            assertTrue(type, easter.isAdReady());
            int before = shown();
            easter.showLoadedAd();
            assertEquals(type, before + 1, shown());
        }
        // An empty type and unity load nothing, so isAdReady stays false.
        for (String type : new String[] {"", "unity"}) {
            easter.resetInitCount();
            easter.setAdType(type);
            easter.loadAd("unit", activity);
            assertFalse(type, easter.isAdReady());
        }
    }

    @Test
    public void adClicksCountTowardTodaysCap() throws Exception {
        easter.setAdType("admob");
        easter.loadAd("unit", activity);
        // Reads easter's static interstitial object and the listener it holds, then fires the
        // click callback directly, as the ad library would.
        Object admob = field(null, easter.class, "admobInterstitial");
        ((com.google.android.gms.ads.AdListener) field(admob, admob.getClass(), "listener")).onAdLeftApplication();
        assertEquals(1, easter.adClicksToday(activity));

        easter.setAdType("facebook");
        easter.loadAd("unit", activity);
        Object facebook = field(null, easter.class, "facebookInterstitial");
        ((com.facebook.ads.InterstitialAdListener) field(facebook, facebook.getClass(), "listener")).onAdClicked(null);
        // Clicks from both ad types add to one daily count: 1 after AdMob, 2 after Facebook.
        assertEquals(2, easter.adClicksToday(activity));
    }
}
