/*
 * Exercises the gallery screen's actions: filling the gallery, previewing the selection, setting
 * the wallpaper, downloading, sharing and creating folders. Native graphics mode gives decoded
 * bitmaps real pixels, so tests compare the pixel at (5,5) with the same resource decoded
 * directly. AsyncTasks run inline unless a test swaps the executor. Each action that succeeds
 * writes its message to the soham preference and opens submission.
 */
package com.velmero.wallpaper.flowerwallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpidersTest {
    private spiders activity;
    private Gallery gallery;

    @Before
    public void launch() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.buildActivity(spiders.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        gallery = activity.findViewById(R.id.bullying);
    }

    private int previewPixel() {
        // Reads the preview ImageView's bitmap. This fails if the view holds no BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.ekaaksha)).getDrawable()).getBitmap().getPixel(5, 5);
    }

    private int pixelOf(int drawable) {
        return BitmapFactory.decodeResource(activity.getResources(), drawable).getPixel(5, 5);
    }

    private byte[] bytesOf(int drawable) throws Exception {
        // Reads the raw bytes of the resource file, not decoded pixels, so a download must copy
        // the file unchanged to match.
        try (InputStream in = activity.getResources().openRawResource(drawable)) {
            return in.readAllBytes();
        }
    }

    private File download(String name) {
        // The same path the download writes: Downloads/flower_ plus the item name plus .jpg, on
        // public external storage.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "flower_" + name + ".jpg");
    }

    private void grant() {
        // Grants both storage permissions in the shadow application, so the activity's later
        // checks see them.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void launchFillsTheGalleryFromFeatureAndPreviewsFromMainly() {
        // One gallery item per entry of the feature string array.
        assertEquals(activity.getResources().getStringArray(R.array.feature).length, gallery.getAdapter().getCount());
        ImageView thumb = (ImageView) gallery.getAdapter().getView(1, null, gallery);
        assertEquals(pixelOf(R.drawable.tulip_thumb), ((BitmapDrawable) thumb.getDrawable()).getBitmap().getPixel(5, 5));
        // Before any selection, the preview shows item 0's full image, rose.
        assertEquals(pixelOf(R.drawable.rose), previewPixel());
    }

    @Test
    public void aNewerSelectionReplacesThePreviewAndCancelsTheOlderLoad() {
        activity.prefs.edit().putLong("graceful", 0).apply();
        gallery.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Selecting item 1 loads tulip into the preview once the looper runs.
        assertEquals(pixelOf(R.drawable.tulip), previewPixel());

        List<Runnable> pending = new ArrayList<>();
        // From here on, loads are queued instead of run, so the test controls the order they
        // finish in.
        ShadowPausedAsyncTask.overrideExecutor(pending::add);
        gallery.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        gallery.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        // Runs the newest load (violet) first and the older rose load last. The preview still ends
        // on violet, so the older selection's load was cancelled and did not overwrite it.
        for (int i = pending.size() - 1; i >= 0; i--) pending.get(i).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(pixelOf(R.drawable.violet), previewPixel());
    }

    @Test
    public void setMakesTheSelectedWallpaperTheDevicesAndOpensTheResult() {
        gallery.setSelection(2);
        activity.findViewById(R.id.manish).performClick();
        // The shadow WallpaperManager keeps the bitmap set for the system (home) screen.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(pixelOf(R.drawable.violet), wallpaper.getPixel(5, 5));
        assertEquals(submission.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Your wallpaper is set successfully.", activity.prefs.getString("soham", null));
    }

    @Test
    public void downloadCopiesTheWallpaperRegistersItAndOpensTheResult() throws Exception {
        grant();
        // A directory at flower_rose.jpg's path makes writing that file fail, so the first click,
        // on item 0, opens nothing.
        download("rose").mkdirs();
        activity.findViewById(R.id.seriously).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        gallery.setSelection(1);
        activity.findViewById(R.id.seriously).performClick();
        // A second download of the same item writes the same name again, and the file still holds
        // tulip's bytes.
        activity.findViewById(R.id.seriously).performClick();
        assertArrayEquals(bytesOf(R.drawable.tulip), Files.readAllBytes(download("tulip").toPath()));
        // Only the tulip download inserted a MediaStore row, and its DATA column is the file's
        // absolute path.
        ContentValues row = shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(download("tulip").getAbsolutePath(), row.getAsString(MediaStore.Images.Media.DATA));
        assertEquals(submission.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Your wallpaper is downloaded as Download/flower_tulip.jpg", activity.prefs.getString("soham", null));
    }

    @Test
    public void downloadAsksForStorageFirstAndGoesOnOnlyWhenGranted() {
        // Without storage permission, the click asks for it with request code 101 instead of
        // downloading. Robolectric also records the request as a started
        // ACTION_REQUEST_PERMISSIONS intent.
        activity.findViewById(R.id.seriously).performClick();
        assertEquals(101, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // Any denied entry stops the download: no file and no result screen. 0 is
        // PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(101, asked, new int[] {PackageManager.PERMISSION_DENIED, 0, 0});
        assertFalse(download("rose").exists());
        assertNull(shadowOf(activity).getNextStartedActivity());

        grant();
        // Once all three entries are granted, the pending download of item 0 (rose) runs.
        activity.onRequestPermissionsResult(101, asked, new int[] {0, 0, 0});
        assertTrue(download("rose").exists());
        assertEquals(submission.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareWritesTheImageAndOffersItThroughTheFileProvider() {
        activity.findViewById(R.id.meat).performClick();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        grant();
        activity.onRequestPermissionsResult(101, shadowOf(activity).getLastRequestedPermission().requestedPermissions, new int[] {0, 0, 0});

        // Sharing writes the image as a PNG to images/image.png in the cache directory.
        assertTrue(new File(activity.getCacheDir(), "images/image.png").exists());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream Uri comes from a content provider whose authority is the package name. The
        // read-grant flag lets the receiving app open it.
        assertEquals("com.velmero.wallpaper.flowerwallpaper", uri.getAuthority());
        assertEquals("image/png", send.getType());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void refinanceKeepsAnExistingFolderAndMakesAMissingOne() {
        File missing = new File(activity.getCacheDir(), "made/here");
        // An existing directory also returns true, and a missing path is created together with its
        // missing parent, made.
        assertTrue(spiders.makeDirectory(activity.getCacheDir().getPath()));
        assertTrue(spiders.makeDirectory(missing.getPath()));
        assertTrue(missing.isDirectory());
    }
}
