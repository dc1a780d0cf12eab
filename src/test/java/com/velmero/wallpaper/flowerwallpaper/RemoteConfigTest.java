/*
 * Checks how the gallery screen syncs its settings with a JSON file, which the tests select
 * through the firebase.database.file system property. Each test first installs a Play services
 * package; without it, launch neither reads nor writes the file. store() writes a config under
 * VCflowerwallpaper. launch() starts spiders, drains the looper and returns its preferences, where
 * each config key lands under a different preference key.
 */
package com.velmero.wallpaper.flowerwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private File database;

    @Before
    public void playServicesAndDatabase() {
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        // Registers an installed com.google.android.gms package so the app's Play services check
        // passes.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
        // A fresh temporary folder per test keeps one test's file from feeding the next. The
        // system property is global to the JVM, so it is set again every time.
        database = new File(folder.getRoot(), "database.json");
        System.setProperty("firebase.database.file", database.getPath());
    }

    private SharedPreferences launch() {
        spiders activity = Robolectric.buildActivity(spiders.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.prefs;
    }

    private void store(String type, long evans) throws Exception {
        // Builds one config object in which only the type and evans vary. Each value reappears
        // under its own preference key, e.g. overland 7 is later read back as graceful 7.
        String config = "{\"colchester\":\"" + type + "\",\"orchid\":\"unit-9\",\"evans\":" + evans
                + ",\"livesex\":4,\"overland\":7,\"membranes\":5,\"satyavrata\":1,\"bilingual\":\"RATE\","
                + "\"bread\":\"publisher\",\"minors\":\"Someone\",\"manicures\":\"10,20\"}";
        // Nests the config under VCflowerwallpaper, the same key the first test reads back.
        Files.write(database.toPath(), ("{\"VCflowerwallpaper\":" + config + "}").getBytes());
    }

    @Test
    public void withNothingStoredTheLocalDefaultsArePublished() throws Exception {
        launch();
        // With no file present, launch creates it holding the local defaults, which Gson then maps
        // onto the priorities class by field name.
        JsonObject stored = JsonParser.parseString(new String(Files.readAllBytes(database.toPath())))
                .getAsJsonObject().getAsJsonObject("VCflowerwallpaper");
        priorities published = new Gson().fromJson(stored, priorities.class);
        assertEquals("admob", published.colchester);
        assertEquals("flower-interstitial", published.orchid);
        assertEquals(100, published.evans);
        assertEquals(5, published.overland);
        assertEquals("2000,2000", published.manicures);
        assertEquals("FlowerDeveloper", published.minors);
    }

    @Test
    public void aStoredConfigurationReplacesThePreferences() throws Exception {
        // The capitalised type Facebook is kept as given and still selects the Facebook
        // interstitial.
        store("Facebook", 100);
        SharedPreferences prefs = launch();
        // Stored keys land as follows: colchester as tions, orchid as inception, livesex as
        // bhooshit, overland as graceful, membranes as adversely, satyavrata as fuad, bilingual as
        // balwant, bread as cheney, minors as planets, and manicures as vanessa.
        assertEquals("Facebook", prefs.getString("tions", null));
        assertEquals("unit-9", prefs.getString("inception", null));
        assertEquals(4, prefs.getLong("bhooshit", 0));
        assertEquals(7, prefs.getLong("graceful", 0));
        assertEquals(5, prefs.getLong("adversely", 0));
        assertEquals(1, prefs.getLong("fuad", 0));
        assertEquals("RATE", prefs.getString("balwant", null));
        assertEquals("publisher", prefs.getString("cheney", null));
        assertEquals("Someone", prefs.getString("planets", null));
        assertEquals("10,20", prefs.getString("vanessa", null));
        // There is no loadAd call here, because launch already loaded an ad of the stored type
        // with unit-9, as the last log line shows.
        easter.showLoadedAd();
        List<ShadowLog.LogItem> shown = ShadowLog.getLogsForTag("StandInAds");
        assertEquals("Facebook interstitial shown: unit-9", shown.get(shown.size() - 1).msg);

        // With evans 0, subs, bhooshit and adversely all read 0 even though livesex is 4 and
        // membranes 5. The -1 defaults show the keys were written, not merely absent.
        store("admob", 0);
        prefs = launch();
        assertEquals(0, prefs.getLong("subs", -1));
        assertEquals(0, prefs.getLong("bhooshit", -1));
        assertEquals(0, prefs.getLong("adversely", -1));
    }

    @Test
    public void anUnreadableDatabaseLeavesTheLocalValues() throws Exception {
        // With malformed JSON, the preferences keep their local values (admob, graceful 5) and the
        // file is left as it was.
        Files.write(database.toPath(), "{not json".getBytes());
        SharedPreferences prefs = launch();
        assertEquals("admob", prefs.getString("tions", null));
        assertEquals(5, prefs.getLong("graceful", 0));
        assertEquals("{not json", new String(Files.readAllBytes(database.toPath())));
    }

    @Test
    public void withoutPlayServicesNothingIsReadOrWritten() {
        // Once the package is removed, launch skips the file entirely, so it is never created.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage("com.google.android.gms");
        launch();
        assertFalse(database.exists());
    }
}
