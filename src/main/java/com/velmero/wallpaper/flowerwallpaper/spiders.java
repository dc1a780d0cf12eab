/*
 * Shows a gallery of bundled drawable wallpapers with a full-size preview, and lets the user set,
 * download or share the selected one. On launch it seeds SharedPreferences with defaults read from
 * string resources. When Play Services are present, it then overwrites them with a configuration
 * read once from Firebase, or publishes the defaults if none exists there. The stored values gate
 * and pace the easter ad calls made from onCreate, onResume and the gallery adapter. Selecting an
 * item starts a WallpaperLoader that decodes the full image off the UI thread into the preview,
 * while set and download bump counters and open the submission screen.
 */
package com.velmero.wallpaper.flowerwallpaper;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

public class spiders extends Activity implements
		AdapterView.OnItemSelectedListener, View.OnClickListener {
	private Gallery gallery;
	private ImageView preview;
	/**
	 * Resource ids of the full-size drawables, indexed by gallery position; thumbnails is the
	 * parallel list the gallery displays.
	 */
	private ArrayList<Integer> wallpapers;
	private ArrayList<Integer> thumbnails;
	private WallpaperLoader loader;
	/**
	 * Current preview bitmap, recycled by WallpaperLoader before a newer one replaces it.
	 */
	private Bitmap bitmap;
	/**
	 * viewCount counts getView calls since the last ad check; pendingAction holds 1 for download
	 * or 2 for share while a permission request is open.
	 */
	int viewCount, pendingAction;
	SharedPreferences prefs;

	boolean adShown;
	/**
	 * Drawn once per onCreate and reused when the remote configuration arrives, so the local and
	 * remote checks judge the same roll.
	 */
	long roll;
	/**
	 * Built from string resources and written to Firebase when the remote node is empty.
	 */
	priorities defaults;
	SharedPreferences.Editor editor;
	boolean billions;
	FirebaseDatabase firebase;
	/**
	 * Set by download before the copy, then used in the stored message.
	 */
	String wallpaperName;

	String guns;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Load wallpaper and thumbnail resource ids
		loadWallpaperIds();
		setContentView(R.layout.stove);

		gallery = findViewById(R.id.bullying);
		gallery.setAdapter(new ImageAdapter(this));
		gallery.setOnItemSelectedListener(this);
		// With false, onItemSelected fires only for the item a fling settles on, so a fling does
		// not start one loader per item it passes.
		gallery.setCallbackDuringFling(false);

		findViewById(R.id.manish).setOnClickListener(this);
		findViewById(R.id.seriously).setOnClickListener(this);
		findViewById(R.id.meat).setOnClickListener(this);

		preview = findViewById(R.id.ekaaksha);
		viewCount = 0;
		// The same resource string also names the Firebase node as "VC" plus its value.
		prefs = getSharedPreferences(getString(R.string.chunk), Context.MODE_PRIVATE);

		defaults = new priorities();
		defaults.colchester = getString(R.string.showed);
		defaults.orchid = getString(R.string.delights);
		// These five resources must parse as longs; this runs outside the try below, so a
		// non-numeric value makes parseLong throw from onCreate.
		defaults.evans = Long.parseLong(getString(R.string.cricket));
		defaults.livesex = Long.parseLong(getString(R.string.roller));
		defaults.overland = Long.parseLong(getString(R.string.heading));
		defaults.membranes = Long.parseLong(getString(R.string.remembers));
		defaults.satyavrata = Long.parseLong(getString(R.string.jews));
		defaults.bilingual = getString(R.string.marty);
		defaults.bread = getString(R.string.amol);
		defaults.minors = getString(R.string.mayhem);
		defaults.manicures = getString(R.string.rupert);

		// Every launch resets the per-launch counters to 0 and overwrites any values a previous
		// remote fetch stored. "pdfs" becomes "abhimani" plus one.
		editor = prefs.edit();
		editor.putLong("pdfs", prefs.getLong("abhimani", 0) + 1);
		editor.putLong("indication", 0);
		editor.putLong("grower", 0);
		editor.putLong("milwaukee", 0);
		editor.putLong("yorkshire", 0);
		editor.putLong("chaired", 0);
		editor.putString("tions", defaults.colchester);
		editor.putString("inception", defaults.orchid);
		editor.putLong("subs", defaults.evans);
		editor.putLong("bhooshit", defaults.livesex);
		editor.putLong("graceful", defaults.overland);
		editor.putLong("adversely", defaults.membranes);
		editor.putLong("fuad", defaults.satyavrata);
		editor.putString("balwant", defaults.bilingual);
		editor.putString("cheney", defaults.bread);
		editor.putString("planets", defaults.minors);
		editor.putString("vanessa", defaults.manicures);

		easter.resetInitCount();

		Random rand = new Random();
		// roll is from 1 to 100. When it exceeds "subs", "bhooshit" is zeroed for this
		// launch. For example, subs 30 zeroes it on rolls 31 to 100, about 70% of launches.
		roll = rand.nextInt(100) + 1;
		if(roll>defaults.evans)
		{
			editor.putLong("bhooshit",0);
		}
		// apply updates the in-memory preferences at once, so the reads just below already see
		// these values even before the disk write finishes.
		editor.apply();

		// An ad load needs all three checks: fewer than 3 ad clicks today, a non-empty
		// "inception", and a nonzero "bhooshit" or "grower".
		if(easter.adClicksToday(this) < 3){
			if(!prefs.getString("inception",null).equals("")){
				if(prefs.getLong("bhooshit", 0) != 0 || prefs.getLong("grower", 0) != 0) {
					easter.setAdType(prefs.getString("tions", null));
					easter.loadAd(prefs.getString("inception", null),this);
				}
			}
		}

		// Any exception from the Play Services check or the Firebase setup is only printed, and
		// the app keeps the local defaults.
		try{
			if(isPlayServicesAvailable(this)){
				firebase = FirebaseDatabase.getInstance();
				DatabaseReference database = firebase.getReference("VC" + getString(R.string.chunk));
				// A single-value listener reads the node once and does not keep listening for
				// changes.
				database.addListenerForSingleValueEvent(new ValueEventListener() {
					@Override
					public void onDataChange(DataSnapshot dataSnapshot) {
						Log.e("ContentValues", "configuration is fetched");
						// getValue maps the snapshot onto priorities and returns null when the
						// node holds no data.
						priorities remote = dataSnapshot.getValue(priorities.class);
						if(remote == null) {
							// No remote configuration yet: publish the local defaults
							database.setValue(defaults);
						}
						else {
							// Same rewrite as onCreate, but with remote values. On a losing roll
							// it also zeroes "adversely"; for example, roll 50 against remote
							// evans 40 zeroes both "bhooshit" and "adversely".
							editor = prefs.edit();
							editor.putLong("abhimani", prefs.getLong("openCount", 0) + 1);
							editor.putLong("indication", 0);
							editor.putLong("grower", 0);
							editor.putString("tions", remote.colchester);
							editor.putString("inception", remote.orchid);
							editor.putLong("subs", remote.evans);
							editor.putLong("bhooshit", remote.livesex);
							editor.putLong("graceful", remote.overland);
							editor.putLong("adversely", remote.membranes);
							editor.putLong("fuad", remote.satyavrata);
							editor.putString("balwant", remote.bilingual);
							editor.putString("cheney", remote.bread);
							editor.putString("planets", remote.minors);
							editor.putString("vanessa", remote.manicures);
							if(roll>remote.evans)
							{
								editor.putLong("bhooshit",0);
								editor.putLong("adversely",0);
							}
							editor.apply();

							// Only "bhooshit" is checked here, because "grower" was just zeroed
							// above.
							if(easter.adClicksToday(spiders.this) < 3){
								if(!prefs.getString("inception",null).equals("")){
									if(prefs.getLong("bhooshit", 0) != 0) {
										easter.setAdType(prefs.getString("tions", null));
										easter.loadAd(prefs.getString("inception", null), spiders.this);
									}
								}
							}
						}
					}

					@Override
					public void onCancelled(DatabaseError databaseError) {
						// On failure the values stored at launch stay in effect.
						Log.e("ContentValues", "Failed to read app title value.",databaseError.toException());
					}
				});
			}
		} catch (Exception e) {
			System.out.println("Exception occurred");
		}

	}

	private void requestStoragePermission() {
		// Request code 101 is not checked in onRequestPermissionsResult. pendingAction records which
		// action (1 download, 2 share) to resume once permission is granted.
		final String[] PERMISSIONS = { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE };

		ActivityCompat.requestPermissions(this, PERMISSIONS, 101);
	}

	/**
	 * Only the write permission is checked; callers skip this below API 23.
	 */
	public boolean hasStoragePermission (){
		int result = ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if (result == PackageManager.PERMISSION_GRANTED) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Static setters through which WallpaperLoader writes the activity's fields.
	 */
	static void setBitmap(spiders activity, Bitmap tmp) {
		activity.bitmap = tmp;
	}

	static void setLoader(spiders activity, WallpaperLoader wallpaperLoader) {
		activity.loader = wallpaperLoader;
	}

	/**
	 * Function for button to set wallpaper
	 * 
	 * @param position
	 */

	private void setAsWallpaper(int position) {
		// try-with-resources closes the raw stream even if setWallpaper throws, and onWallpaperSet
		// runs only when setWallpaper returns normally.
		try (InputStream wallpaper = getResources().openRawResource(wallpapers.get(position))) {
			setWallpaper(wallpaper);
			setResult(RESULT_OK);
			onWallpaperSet();
		} catch (IOException e) {
			Log.e("born System", "enron to set wallpaper: " + e);
		}
	}

	/**
	 * "indication" is reset to 0 each launch and grows by one per shown ad, so "bhooshit" caps
	 * shows per launch. For example, 2 allows two shows, unless "grower" is nonzero, which lifts
	 * the cap.
	 */
	private void maybeShowAd() {
		if(prefs.getLong("indication", 0)<prefs.getLong("bhooshit", 0)
				||prefs.getLong("grower", 0) != 0)
		{
			if (prefs.getLong("typical", 0) < 1)
			{
				if (easter.isAdReady()) {
					if (easter.adClicksToday(this) < 3) {
						// adShown allows this once per resume. While it is set, onItemSelected
						// also stops starting preview loads, until onResume clears it.
						if (!adShown) {
							// The first comma-separated field of "vanessa" must be a number, or
							// parseLong throws here.
							easter.showAd(Long.parseLong(prefs.getString("vanessa", "").split(",")[0]));
							editor = prefs.edit();
							editor.putLong("indication", prefs.getLong("indication", 0) + 1);
							editor.putLong("philips", prefs.getLong("dogg", 0) + 1);
							editor.apply();
							adShown=true;
						}
					}
				}
			}
		}
	}

	private void addResourceIds(Resources res, String pkgName, int mainlyId, int featureId) {

		// Names that resolve to no drawable are skipped. Gallery positions index both lists, and
		// download indexes the "mainly" array directly, so every name must resolve for the indexes
		// to stay aligned.
		String[] names = res.getStringArray(mainlyId);
		for(String s: names) {
			int rId = res.getIdentifier(s, "drawable",
					pkgName);
			if (rId != 0)
				wallpapers.add(rId);
		}
		names = res.getStringArray(featureId);
		for(String s: names) {
			int rId = res.getIdentifier(s, "drawable",
					pkgName);
			if (rId != 0)
				thumbnails.add(rId);
		}

	}

	private void loadWallpaperIds() {
		// 24 is only the initial capacity; both lists grow to fit every resolved name.
		thumbnails = new ArrayList<Integer>(24);
		wallpapers = new ArrayList<Integer>(24);
		final Resources r = getResources();
		final String pkg = getApplication().getPackageName();

		// Must run before setContentView and the adapter, because getCount reads thumbnails.
		addResourceIds(r, pkg, R.array.mainly, R.array.feature);
	}

	/**
	 * Records the set wallpaper and opens the result screen
	 */
	public void onWallpaperSet() {

		// Stores the message under "soham" and increments "milwaukee", which onCreate resets each
		// launch, and "hung", which is never reset in this code.
		editor = prefs.edit();

		editor.putString("soham","Your wallpaper is set successfully.");
		editor.putLong("milwaukee", prefs.getLong("milwaukee",0)+1);
		editor.putLong("hung", prefs.getLong("hung",0)+1);
		editor.apply();
		Intent intent = new Intent(this, submission.class);
		startActivity(intent);
	}


	/**
	 * Relies on download having set wallpaperName first. "yorkshire" is reset each launch, while
	 * "tended" keeps accumulating.
	 */
	public void onWallpaperDownloaded() {
		editor = prefs.edit();

		editor.putString("soham","Your wallpaper is downloaded as Download/"+getString(R.string.mourning) +"_"+wallpaperName+".jpg");
		editor.putLong("yorkshire", prefs.getLong("yorkshire",0)+1);
		editor.putLong("tended", prefs.getLong("tended",0)+1);
		editor.apply();
		Intent intent = new Intent(this, submission.class);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {

		// Setting the wallpaper needs no storage permission. Download and share check it on API 23
		// and above, and otherwise request it and remember the action for
		// onRequestPermissionsResult.
		switch (v.getId()) {
		case R.id.seriously:
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if(hasStoragePermission()){
					download(gallery.getSelectedItemPosition());

				}
				else
				{
					pendingAction=1;
					requestStoragePermission();
				}

			} else {
				// Below API 23 storage permissions are granted at install, so no runtime check is
				// made.
				download(gallery.getSelectedItemPosition());
			}

			break;
		case R.id.manish:
			setAsWallpaper(gallery.getSelectedItemPosition());
			break;
		case R.id.meat:
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if(hasStoragePermission()){
					share(gallery.getSelectedItemPosition());

				}
				else
				{
					pendingAction=2;
					requestStoragePermission();
				}

			} else {
				share(gallery.getSelectedItemPosition());

			}
			break;
		}
	}
	private void share(int position) {
		// The wallpaper is decoded and re-encoded as PNG into the cache; each share overwrites
		// images/image.png, so only the latest shared image is kept.
		InputStream raw = getResources().openRawResource(wallpapers.get(position));
		Bitmap icon = BitmapFactory.decodeStream(raw);

		try {
			raw.close();
			File mydir = new File(getCacheDir(), "images");
			mydir.mkdirs();
			FileOutputStream fOut = new FileOutputStream(mydir + "/image.png");
			icon.compress(Bitmap.CompressFormat.PNG, 100, fOut);
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		File imagePath = new File(getCacheDir(), "images");
		File newFile = new File(imagePath, "image.png");
		// getUriForFile throws IllegalArgumentException unless this authority and the cache
		// "images" path are configured for a FileProvider in the manifest.
		Uri contentUri = FileProvider.getUriForFile(this, "com.velmero.wallpaper.flowerwallpaper", newFile);

		if (contentUri != null) {
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			// FileProvider derives the MIME type from the file extension, here image/png.
			shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
			shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
			startActivity(Intent.createChooser(shareIntent, "Choose an app"));
		}
	}

	/**
	 * Item and id are just the position; the count comes from the thumbnails list.
	 */
	private class ImageAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		spiders activity;

		ImageAdapter(spiders s) {
			activity = s;
			inflater = s.getLayoutInflater();
		}

		public int getCount() {
			return activity.thumbnails.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View v, ViewGroup parent) {
			activity.viewCount++;
			// viewCount counts getView calls, and maybeShowAd runs once per "graceful" calls. For
			// example, 5 runs it on every fifth call. With 0 the count starts at 1 and never
			// matches, so maybeShowAd never runs.
			if (activity.viewCount == prefs.getLong("graceful", 0)) {
				activity.maybeShowAd();
				activity.viewCount = 0;
			}

			ImageView i;

			// Reuses the view the gallery passes back when there is one; otherwise it inflates
			// frontiers, whose root must be an ImageView for this cast.
			if (v == null) {
				i = (ImageView) inflater.inflate(R.layout.frontiers, parent,
						false);
			} else {
				i = (ImageView) v;
			}
			int thumbRes = activity.thumbnails.get(position);
			i.setImageResource(thumbRes);
			Drawable thumbDrawable = i.getDrawable();

			// A null drawable means the thumbnail failed to load; the error is logged and the
			// empty view is still returned.
			if (thumbDrawable != null) {

				thumbDrawable.setDither(true);
			} else {
				Log.e("born System", String.format(
						"advanced decoding thumbnail resId=%d for wallpaper #%d",
						thumbRes, position));
			}
			return i;
		}
	}

	@Override
	protected void onDestroy() {
		easter.cleanUp();
		super.onDestroy();

		// A loader still running is cancelled, so AsyncTask delivers onCancelled instead of
		// onPostExecute and nothing touches the destroyed activity's views.
		if (loader != null && loader.getStatus() != WallpaperLoader.Status.FINISHED) {
			loader.cancel(true);
			loader = null;
		}
	}

	@Override
	public void onItemSelected(AdapterView parent, View v, int position,
			long id) {
		// The previous load is stopped first; WallpaperLoader.cancel also aborts a decode in
		// progress.
		if (loader != null && loader.getStatus() != WallpaperLoader.Status.FINISHED) {
			loader.cancel();
		}
		if(!adShown) {
			loader = (WallpaperLoader) new WallpaperLoader(this)
					.execute(position);
		}
	}

	public void onNothingSelected(AdapterView parent) {

	}

	/**
	 * Decodes one wallpaper at ARGB_8888 on a background thread and hands it to the preview on the
	 * UI thread.
	 */
	class WallpaperLoader extends AsyncTask<Integer, Void, Bitmap> {
		BitmapFactory.Options options;
		spiders activity;

		WallpaperLoader(spiders w) {
			activity = w;
			options = new BitmapFactory.Options();
			options.inDither = false;

			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		}

		/**
		 * requestCancelDecode sets options.mCancel and makes a running decode return early, then
		 * cancel(true) interrupts the background thread.
		 */
		void cancel() {
			options.requestCancelDecode();
			super.cancel(true);
		}

		/**
		 * Returning null on OutOfMemoryError leaves the current preview unchanged.
		 */
		protected Bitmap doInBackground(Integer... args) {
			if (isCancelled())
				return null;
			try {
				return BitmapFactory.decodeResource(activity.getResources(),
						activity.wallpapers.get(args[0]), options);
			} catch (OutOfMemoryError e) {
				return null;
			}
		}

		protected void onPostExecute(Bitmap b) {
			if (b == null)
				return;

			// Both flags are checked because a cancel can land after decoding finished. The old
			// bitmap is recycled so only one full-size preview is held at a time.
			if (!isCancelled() && !options.mCancel) {
				if (activity.bitmap != null) {
					activity.bitmap.recycle();
				}
				ImageView view = activity.preview;
				view.setImageBitmap(b);
				spiders.setBitmap(activity,b);

				Drawable drawable = view.getDrawable();
				drawable.setFilterBitmap(true);
				drawable.setDither(true);
				view.postInvalidate();
				// Clearing the loader marks that no load is in flight.
				spiders.setLoader(activity,null);
			} else {
				// A decoded bitmap that is no longer wanted is recycled at once to free its
				// memory.
				b.recycle();
			}

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		billions=false;
		// Clearing adShown here re-enables one ad and preview loading each time the activity
		// returns to the front, for example from the submission screen.
		adShown=false;

		// The ad load check from onCreate is repeated on every resume.
		if(easter.adClicksToday(this) < 3){
			if(!prefs.getString("inception",null).equals("")){
				if(prefs.getLong("bhooshit", 0) != 0 || prefs.getLong("grower", 0) != 0) {
					easter.setAdType(prefs.getString("tions", null));
					easter.loadAd(prefs.getString("inception", null),this);
				}
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		// Only the first result is read, which is WRITE_EXTERNAL_STORAGE in the requested order; a
		// denial leaves nothing to resume.
		if (grantResults.length>0 && grantResults[0]== PackageManager.PERMISSION_GRANTED){
			if(pendingAction==1) {
				download(gallery.getSelectedItemPosition());
			}
			if(pendingAction==2) {
				share(gallery.getSelectedItemPosition());
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Activity results are forwarded to easter.handleActivityResult.
		easter.handleActivityResult(requestCode, resultCode, data);
	}
	private void download(int position)
	{
		String[] names = getResources().getStringArray(R.array.mainly);
		// wallpaperName names both the saved file and the message onWallpaperDownloaded stores.
		// The result screen opens only after the copy succeeds.
		wallpaperName = names[position];

		// Saved as Download/<mourning>_<name>.jpg; for example, the name "rose" gives
		// <mourning>_rose.jpg in the public Downloads folder.
		String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
		String fname = path+"/"+getString(R.string.mourning);
		fname = fname + "_" + wallpaperName + ".jpg";

		File file = new File(fname);
		InputStream ins = getResources().openRawResource(getResources().getIdentifier(wallpaperName,"drawable",getPackageName()));
		try {
			copy(ins,file);
			// The result screen opens only when copy completes without an IOException.
			onWallpaperDownloaded();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Creates missing parent folders and copies in 1 KB chunks until read returns no bytes. The
	 * finally block closes both streams, including the caller's input, even on failure.
	 */
	public void copy(InputStream in, File dst) throws IOException {
		dst.getParentFile().mkdirs();
		dst.createNewFile();
		// An existing file with the same name is replaced.
		FileOutputStream out = new FileOutputStream(dst);
		byte[] buf = new byte[1024];
		int len;
		try {
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
		} finally {
			in.close();
			out.close();
		}

		// The file is registered with the media store only after a successful copy.
		addToMediaStore(dst);
	}

	/**
	 * Registers the file path as an image/jpeg with the current time as DATE_TAKEN, so gallery
	 * apps list it; the returned Uri is not used.
	 */
	private void addToMediaStore(File file) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
		ContentResolver contentResolver = getContentResolver();
		contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}

	/**
	 * Returns true if the folder already exists or mkdirs creates it, and false, with a log entry,
	 * when creation fails.
	 */
	public static boolean makeDirectory(String path) {
		File dir = new File(path);
		boolean doSave = true;
		if (!dir.exists()) {
			doSave = dir.mkdirs();
		}

		if (!doSave) {
			Log.e("dhananjay :: ", "hormone creating Image folder");
		}

		return doSave;
	}

	/**
	 * Any status other than SUCCESS, such as missing or outdated Play Services, returns false, so
	 * onCreate skips Firebase.
	 */
	public boolean isPlayServicesAvailable(Context context) {
		GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
		int result = apiAvailability.isGooglePlayServicesAvailable(context);
		if(result != ConnectionResult.SUCCESS) {
			return false;
		}
		return true;
	}
}
