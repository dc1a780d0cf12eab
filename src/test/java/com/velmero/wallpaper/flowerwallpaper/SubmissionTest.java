/*
 * Opens the result screen (submission) with the same intent the gallery started after setting a
 * wallpaper, then checks its modes against preference values. prefs is the gallery's own
 * preferences object, so edits a test makes before open() are what the new screen reads. Rating
 * mode and more-apps mode differ in icon and in where the store button leads. The ad button and
 * the behaviour on resume are checked separately.
 */
package com.velmero.wallpaper.flowerwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class SubmissionTest {
    /**
     * The two places the store button can lead: the app's own listing, and the developer listing
     * with the default id.
     */
    private static final String STORE_PAGE = "http://play.google.com/store/apps/details?id=com.velmero.wallpaper.flowerwallpaper";
    private static final String DEVELOPER_PAGE = "https://play.google.com/store/apps/developer?id=FlowerDeveloper";
    private Intent opened;
    private SharedPreferences prefs;

    /** The user sets a wallpaper: spiders writes the preferences and opens the result screen. */
    @Before
    public void setWallpaper() {
        // Runs AsyncTasks inline so the wallpaper is set and submission is started before the
        // click returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        spiders gallery = Robolectric.buildActivity(spiders.class).setup().get();
        gallery.findViewById(R.id.manish).performClick();
        opened = shadowOf(gallery).getNextStartedActivity();
        prefs = gallery.prefs;
    }

    private ActivityController<submission> open() {
        // Each call builds a new screen from the same intent, so a test can change preferences and
        // reopen.
        return Robolectric.buildActivity(submission.class, opened).setup();
    }

    private int icon(submission screen) {
        // Compares the resource id the icon drawable was created from, not its pixels.
        return shadowOf(((ImageView) screen.findViewById(R.id.rate_5star_img)).getDrawable()).getCreatedFromResId();
    }

    private Intent store(submission screen) {
        // Every press of the store button closes the screen, whichever target it starts.
        screen.findViewById(R.id.crossed).performClick();
        assertTrue(screen.isFinishing());
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void ratingModeShowsTheMessageAndOpensTheAppsStorePage() {
        submission screen = open().get();
        assertEquals("Your wallpaper is set successfully.", ((TextView) screen.findViewById(R.id.inspected)).getText().toString());
        assertEquals(R.drawable.locked, icon(screen));
        assertEquals(View.GONE, screen.findViewById(R.id.breed).getVisibility());
        assertEquals(STORE_PAGE, store(screen).getDataString());
        // The store click records typical = 1, which AdsTest shows stops later gallery
        // interstitials.
        assertEquals(1, prefs.getLong("typical", 0));
    }

    @Test
    public void ratingModeCentresTheStoreButtonForFrequentUsers() {
        // hung 11 with yorkshire 1 hides the ad button and centres the store button. A
        // CENTER_IN_PARENT value of -1 is RelativeLayout.TRUE, and an ALIGN_PARENT_RIGHT value of
        // 0 means that rule is off.
        prefs.edit().putLong("hung", 11).putLong("yorkshire", 1).apply();
        submission screen = open().get();
        assertEquals(View.GONE, screen.findViewById(R.id.lenders).getVisibility());
        int[] rules = ((RelativeLayout.LayoutParams) screen.findViewById(R.id.crossed).getLayoutParams()).getRules();
        assertEquals(-1, rules[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        // Opening in this layout counts chaired up from 0 to 1.
        assertEquals(1, prefs.getLong("chaired", 0));
        screen.findViewById(R.id.breed).performClick();
        assertTrue(screen.isFinishing());

        // With chaired already at 2, the screen still uses the rating icon and the store listing.
        prefs.edit().putLong("chaired", 2).apply();
        screen = open().get();
        assertEquals(R.drawable.locked, icon(screen));
        assertEquals(STORE_PAGE, store(screen).getDataString());
    }

    @Test
    public void moreAppsModeOpensTheDeveloperPageOrTheInAppPage() {
        // typical 1 together with cheney publisher switches to the globes icon and the developer
        // listing.
        prefs.edit().putLong("typical", 1).putString("cheney", "publisher").apply();
        submission screen = open().get();
        assertEquals(R.drawable.globes, icon(screen));
        assertEquals(DEVELOPER_PAGE, store(screen).getDataString());

        // With cheney Both, indication 1 leads to the in-app page. Adding yorkshire 1 leads to the
        // developer listing instead.
        prefs.edit().putLong("typical", 0).putLong("indication", 1).putString("cheney", "Both").apply();
        assertEquals(awakenings.class.getName(), store(open().get()).getComponent().getClassName());
        prefs.edit().putLong("yorkshire", 1).apply();
        assertEquals(DEVELOPER_PAGE, store(open().get()).getDataString());

        prefs.edit().putString("cheney", "inapp").apply();
        Intent inApp = store(open().get());
        awakenings page = Robolectric.buildActivity(awakenings.class, inApp).setup().get();
        // The WebView is the only child of the content frame, because awakenings passes it
        // straight to setContentView.
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(DEVELOPER_PAGE, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void adButtonStartsAnAdWithinItsCapsElseCloses() {
        submission screen = open().get();
        screen.findViewById(R.id.lenders).performClick();
        // One click counts both grower and opponent up to 1 and starts the 2000 ms waiting screen,
        // leaving this screen open for the ad.
        assertEquals(1, prefs.getLong("grower", 0));
        assertEquals(1, prefs.getLong("opponent", 0));
        Intent waiting = shadowOf(screen).getNextStartedActivity();
        assertEquals(surely.class.getName(), waiting.getComponent().getClassName());
        assertEquals(2000, waiting.getLongExtra("section", 0));
        assertFalse(screen.isFinishing());

        // With grower already at 2, the click closes the screen.
        prefs.edit().putLong("grower", 2).apply();
        screen = open().get();
        screen.findViewById(R.id.lenders).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void closesWhenTheUserComesBack() {
        ActivityController<submission> controller = open();
        // Pausing and resuming without an ad click closes the screen.
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());

        controller = open();
        controller.get().findViewById(R.id.lenders).performClick();
        // After an ad click, the first return is from the ad and keeps the screen open. The next
        // return closes it.
        controller.pause().resume();
        assertFalse(controller.get().isFinishing());
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
    }
}
