package com.velmero.wallpaper.flowerwallpaper;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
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
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

public class spiders extends Activity implements
		AdapterView.OnItemSelectedListener, View.OnClickListener {
	private Gallery santa;
	private ImageView beck;
	private ArrayList<Integer> realities;
	private ArrayList<Integer> officers;
	private WallpaperLoader flavors;
	private Bitmap perfection;
	int lucas, alan;
	SharedPreferences antonio;

	boolean freshwater;
	long panorama;
	priorities deposited;
	SharedPreferences.Editor pallet;
	boolean billions;
	FirebaseDatabase universe;
	String naveen;

	String guns;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Load wallpaper and thumbnail resource ids
		loadWallpaperIds();
		setContentView(R.layout.stove);

		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			int versionCode = packageInfo.versionCode;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		santa = (Gallery) findViewById(R.id.bullying);
		santa.setAdapter(new ImageAdapter(this));
		santa.setOnItemSelectedListener(this);
		// Selection events fire only once the gallery settles, not for every item passed during a
		// fling.
		santa.setCallbackDuringFling(false);

		findViewById(R.id.manish).setOnClickListener(this);
		findViewById(R.id.seriously).setOnClickListener(this);
		findViewById(R.id.meat).setOnClickListener(this);

		beck = (ImageView) findViewById(R.id.ekaaksha);
		lucas = 0;
		antonio = getSharedPreferences(getString(R.string.chunk), 0);

		deposited = new priorities();
		deposited.colchester = getString(R.string.showed);
		deposited.orchid = getString(R.string.delights);
		deposited.evans = Long.parseLong(getString(R.string.cricket));
		deposited.livesex = Long.parseLong(getString(R.string.roller));
		deposited.overland = Long.parseLong(getString(R.string.heading));
		deposited.membranes = Long.parseLong(getString(R.string.remembers));
		deposited.satyavrata = Long.parseLong(getString(R.string.jews));
		deposited.bilingual = getString(R.string.marty);
		deposited.bread = getString(R.string.amol);
		deposited.minors = getString(R.string.mayhem);
		deposited.manicures = getString(R.string.rupert);

		pallet = antonio.edit();
		pallet.putLong("pdfs", antonio.getLong("abhimani", 0) + 1);
		// Per-launch counters start again from zero on each onCreate.
		pallet.putLong("indication", 0);
		pallet.putLong("grower", 0);
		pallet.putLong("milwaukee", 0);
		pallet.putLong("yorkshire", 0);
		pallet.putLong("chaired", 0);
		pallet.putString("tions", deposited.colchester);
		pallet.putString("inception", deposited.orchid);
		pallet.putLong("subs", deposited.evans);
		pallet.putLong("bhooshit", deposited.livesex);
		pallet.putLong("graceful", deposited.overland);
		pallet.putLong("adversely", deposited.membranes);
		pallet.putLong("fuad", deposited.satyavrata);
		pallet.putString("balwant", deposited.bilingual);
		pallet.putString("cheney", deposited.bread);
		pallet.putString("planets", deposited.minors);
		pallet.putString("vanessa", deposited.manicures);

		easter.resetInitCount();

		Random rand = new Random();
		// panorama is a roll from 1 to 100. When it exceeds "subs", "bhooshit" is zeroed for this
		// launch. For example, subs 30 zeroes it on rolls 31 to 100, about 70% of launches.
		panorama = rand.nextInt(100) + 1;
		if(panorama>deposited.evans)
		{
			pallet.putLong("bhooshit",0);
		}
		// apply() updates the in-memory preferences at once, so the reads just below already see
		// the values written above.
		pallet.apply();

		if(easter.adClicksToday(this) < 3){
			if(!antonio.getString("inception",null).equals("")){
				if(antonio.getLong("bhooshit", 0) != 0 || antonio.getLong("grower", 0) != 0) {
					easter.setAdType(antonio.getString("tions", null));
					easter.loadAd(antonio.getString("inception", null),this);
				}
			}
		}

		try{
			if(isPlayServicesAvailable(this)){
				universe = FirebaseDatabase.getInstance();
				DatabaseReference database = universe.getReference("VC" + getString(R.string.chunk));
				// A single read whose callback arrives later on the main thread. The local values
				// applied above stay in force until then, or for good if the read is cancelled.
				database.addListenerForSingleValueEvent(new ValueEventListener() {
					@Override
					public void onDataChange(DataSnapshot dataSnapshot) {
						Log.e("ContentValues", "configuration is fetched");
						Gson gson = new Gson();
						priorities psdb = dataSnapshot.getValue(priorities.class);
						// No stored configuration: the local defaults built from resources are
						// written as the remote value.
						if(psdb == null) {
							// No remote configuration yet: publish the local defaults
							Gson gject = new Gson();
							String json = gject.toJson(deposited);
							DatabaseReference mRef = universe.getReference("VC"+getString(R.string.chunk));
							mRef.setValue(deposited);
						}
						else if(psdb != null) {
							long ABVersion = psdb.livesex;

							pallet = antonio.edit();
							pallet.putLong("abhimani", antonio.getLong("openCount", 0) + 1);
							pallet.putLong("indication", 0);
							pallet.putLong("grower", 0);
							pallet.putString("tions", psdb.colchester);
							pallet.putString("inception", psdb.orchid);
							pallet.putLong("subs", psdb.evans);
							pallet.putLong("bhooshit", psdb.livesex);
							pallet.putLong("graceful", psdb.overland);
							pallet.putLong("adversely", psdb.membranes);
							pallet.putLong("fuad", psdb.satyavrata);
							pallet.putString("balwant", psdb.bilingual);
							pallet.putString("cheney", psdb.bread);
							pallet.putString("planets", psdb.minors);
							pallet.putString("vanessa", psdb.manicures);
							// The same roll from onCreate is tested against the remote threshold,
							// so a launch keeps a single draw. The remote branch also zeroes
							// "adversely".
							if(panorama>psdb.evans)
							{
								pallet.putLong("bhooshit",0);
								pallet.putLong("adversely",0);
							}
							pallet.apply();

							if(easter.adClicksToday(spiders.this) < 3){
								if(!antonio.getString("inception",null).equals("")){
									if(antonio.getLong("bhooshit", 0) != 0) {
										easter.setAdType(antonio.getString("tions", null));
										easter.loadAd(antonio.getString("inception", null), spiders.this);
									}
								}
							}
						}
					}

					@Override
					public void onCancelled(DatabaseError databaseError) {
						Log.e("ContentValues", "Failed to read app title value.",databaseError.toException());
					}
				});
			}
		} catch (Exception e) {
			System.out.println("Exception occurred");
		}

	}

	private void requestStoragePermission() {
		// Request code 101 is not checked in onRequestPermissionsResult. alan records which action
		// (1 download, 2 share) to resume once permission is granted.
		final String[] PERMISSIONS = { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE };

		ActivityCompat.requestPermissions(this, PERMISSIONS, 101);
	}

	public boolean hasStoragePermission (){
		int result = ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if (result == PackageManager.PERMISSION_GRANTED) {
			return true;
		} else {
			return false;
		}
	}

	static void setBitmap(spiders activity, Bitmap tmp) {
		activity.perfection = tmp;
	}

	static void setLoader(spiders activity, WallpaperLoader wallpaperLoader) {
		activity.flavors = wallpaperLoader;
	}

	/**
	 * Function for button to set wallpaper
	 * 
	 * @param position
	 */

	private void setAsWallpaper(int position) {
		try (InputStream wallpaper = getResources().openRawResource(realities.get(position))) {
			// The stream comes from the full-size list, not from the thumbnails. The result screen
			// opens only after setWallpaper succeeds.
			setWallpaper(wallpaper);
			setResult(RESULT_OK);
			onWallpaperSet();
		} catch (IOException e) {
			Log.e("born System", "enron to set wallpaper: " + e);
		}
	}

	private void maybeShowAd() {
		// Runs only while "indication" is below "bhooshit" or "grower" is nonzero. Each run raises
		// "indication" by one, so "bhooshit" caps the runs until the counters are reset at the
		// next launch.
		if(antonio.getLong("indication", 0)<antonio.getLong("bhooshit", 0)
				||antonio.getLong("grower", 0) != 0)
		{
			if (antonio.getLong("typical", 0) < 1)
			{
				if (easter.isAdReady()) {
					if (easter.adClicksToday(this) < 3) {
						// freshwater allows this once per resume. While it is set, onItemSelected
						// also stops starting preview loads, until onResume clears it.
						if (!freshwater) {
							// Only the first comma-separated field of "vanessa" is used. For
							// example, "45,10" passes 45.
							easter.showAd(Long.parseLong(antonio.getString("vanessa", "").split(",")[0]));
							pallet = antonio.edit();
							pallet.putLong("indication", antonio.getLong("indication", 0) + 1);
							pallet.putLong("philips", antonio.getLong("dogg", 0) + 1);
							pallet.apply();
							freshwater=true;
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
		String[] colors = res.getStringArray(mainlyId);
		for(String s: colors) {
			int rId = res.getIdentifier(s, "drawable",
					pkgName);
			if (rId != 0)
				realities.add(rId);
		}
		colors = res.getStringArray(featureId);
		for(String s: colors) {
			int rId = res.getIdentifier(s, "drawable",
					pkgName);
			if (rId != 0)
				officers.add(rId);
		}

	}

	private void loadWallpaperIds() {
		officers = new ArrayList<Integer>(24);
		realities = new ArrayList<Integer>(24);
		final Resources r = getResources();
		final String pkg = getApplication().getPackageName();

		// Must run before setContentView and the adapter, because getCount reads officers.
		addResourceIds(r, pkg, R.array.mainly, R.array.feature);
	}

	/**
	 * Records the set wallpaper and opens the result screen
	 */
	public void onWallpaperSet() {

		pallet = antonio.edit();

		pallet.putString("soham","Your wallpaper is set successfully.");
		pallet.putLong("milwaukee", antonio.getLong("milwaukee",0)+1);
		pallet.putLong("hung", antonio.getLong("hung",0)+1);
		pallet.apply();
		Intent intent = new Intent(this, submission.class);
		startActivity(intent);
	}


	public void onWallpaperDownloaded() {
		pallet = antonio.edit();

		pallet.putString("soham","Your wallpaper is downloaded as Download/"+getString(R.string.mourning) +"_"+naveen+".jpg");
		pallet.putLong("yorkshire", antonio.getLong("yorkshire",0)+1);
		pallet.putLong("tended", antonio.getLong("tended",0)+1);
		pallet.apply();
		Intent intent = new Intent(this, submission.class);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.seriously:
			// Storage permission is requested at runtime only from Android 6.0 on. Earlier
			// versions have it from install.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if(hasStoragePermission()){
					if(download(santa.getSelectedItemPosition()))
						onWallpaperDownloaded();

				}
				else
				{
					alan=1;
					requestStoragePermission();
				}

			} else {
				if(download(santa.getSelectedItemPosition()))
					onWallpaperDownloaded();
			}

			break;
		case R.id.manish:
			setAsWallpaper(santa.getSelectedItemPosition());
			break;
		case R.id.meat:
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if(hasStoragePermission()){
					share(santa.getSelectedItemPosition());

				}
				else
				{
					alan=2;
					requestStoragePermission();
				}

			} else {
				share(santa.getSelectedItemPosition());

			}
			break;
		}
	}
	private void share(int position) {
		InputStream raw = getResources().openRawResource(realities.get(position));
		Bitmap icon = BitmapFactory.decodeStream(raw);

		try {
			raw.close();
			File mydir = new File(getCacheDir(), "images");
			mydir.mkdirs();
			// The share image is always written to the same cache path, so each share overwrites
			// the previous one.
			FileOutputStream fOut = new FileOutputStream(mydir + "/image.png");
			icon.compress(Bitmap.CompressFormat.PNG, 100, fOut);
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		File imagePath = new File(getCacheDir(), "images");
		File newFile = new File(imagePath, "image.png");
		// The authority must match the FileProvider declared for this app, or getUriForFile
		// throws.
		Uri contentUri = FileProvider.getUriForFile(this, "com.velmero.wallpaper.flowerwallpaper", newFile);

		if (contentUri != null) {
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			// Lets the receiving app read the content URI without any storage permission.
			shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
			shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
			startActivity(Intent.createChooser(shareIntent, "Choose an app"));
		}
	}

	private class ImageAdapter extends BaseAdapter {
		private LayoutInflater ajinkya;
		spiders ravishu;

		ImageAdapter(spiders s) {
			ravishu = s;
			ajinkya = s.getLayoutInflater();
		}

		public int getCount() {
			return ravishu.officers.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View v, ViewGroup parent) {
			ravishu.lucas++;
			// lucas counts getView calls, and maybeShowAd runs once per "graceful" calls. For
			// example, 5 runs it on every fifth call. With 0 the count starts at 1 and never
			// matches, so maybeShowAd never runs.
			if (ravishu.lucas == antonio.getLong("graceful", 0)) {
				ravishu.maybeShowAd();
				ravishu.lucas = 0;
			}

			ImageView i;

			if (v == null) {
				i = (ImageView) ajinkya.inflate(R.layout.frontiers, parent,
						false);
			} else {
				i = (ImageView) v;
			}
			int thumbRes = ravishu.officers.get(position);
			i.setImageResource(thumbRes);
			Drawable thumbDrawable = i.getDrawable();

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

		// Only a loader still pending or running is cancelled.
		if (flavors != null && flavors.getStatus() != WallpaperLoader.Status.FINISHED) {
			flavors.cancel(true);
			flavors = null;
		}
	}

	@Override
	public void onItemSelected(AdapterView parent, View v, int position,
			long id) {
		// Cancels the previous decode so a slower, older selection cannot replace the preview of
		// the newest one.
		if (flavors != null && flavors.getStatus() != WallpaperLoader.Status.FINISHED) {
			flavors.cancel();
		}
		if(!freshwater) {
			flavors = (WallpaperLoader) new WallpaperLoader(this)
					.execute(position);
		}
	}

	public void onNothingSelected(AdapterView parent) {

	}

	class WallpaperLoader extends AsyncTask<Integer, Void, Bitmap> {
		BitmapFactory.Options social;
		spiders ravishu;

		WallpaperLoader(spiders w) {
			ravishu = w;
			social = new BitmapFactory.Options();
			social.inDither = false;

			social.inPreferredConfig = Bitmap.Config.ARGB_8888;
		}

		void cancel() {
			// Aborts a decode already in progress. onPostExecute checks mCancel so that a bitmap
			// decoded after the request is recycled, not shown.
			social.requestCancelDecode();
			super.cancel(true);
		}

		protected Bitmap doInBackground(Integer... args) {
			if (isCancelled())
				return null;
			try {
				return BitmapFactory.decodeResource(ravishu.getResources(),
						ravishu.realities.get(args[0]), social);
			} catch (OutOfMemoryError e) {
				return null;
			}
		}

		protected void onPostExecute(Bitmap b) {
			if (b == null)
				return;

			if (!isCancelled() && !social.mCancel) {
				// The previous preview bitmap is recycled only when a new one replaces it, keeping
				// at most one full-size preview alive.
				if (ravishu.perfection != null) {
					ravishu.perfection.recycle();
				}
				ImageView view = ravishu.beck;
				view.setImageBitmap(b);
				spiders.setBitmap(ravishu,b);

				Drawable drawable = view.getDrawable();
				drawable.setFilterBitmap(true);
				drawable.setDither(true);
				view.postInvalidate();
				spiders.setLoader(ravishu,null);
			} else {
				b.recycle();
			}

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		billions=false;
		freshwater=false;

		// Repeats the onCreate check on every return to the activity and clears the
		// once-per-resume flags.
		if(easter.adClicksToday(this) < 3){
			if(!antonio.getString("inception",null).equals("")){
				if(antonio.getLong("bhooshit", 0) != 0 || antonio.getLong("grower", 0) != 0) {
					easter.setAdType(antonio.getString("tions", null));
					easter.loadAd(antonio.getString("inception", null),this);
				}
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		// Only the first result is checked. A denial does nothing, and the user must tap again.
		if (grantResults.length>0 && grantResults[0]== PackageManager.PERMISSION_GRANTED){
			if(alan==1) {
				if(download(santa.getSelectedItemPosition()))
					onWallpaperDownloaded();
			}
			if(alan==2) {
				share(santa.getSelectedItemPosition());
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		easter.handleActivityResult(requestCode, resultCode, data);
	}
	private boolean download(int position)
	{
		InputStream raw = getResources().openRawResource(realities.get(position));
		Bitmap b = BitmapFactory.decodeStream(raw);
		String[] colors = getResources().getStringArray(R.array.mainly);
		// naveen names both the saved file and the message onWallpaperDownloaded stores, so
		// download must run before onWallpaperDownloaded.
		naveen = colors[position];

		String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
		String fname = path+"/"+getString(R.string.mourning);
		fname = fname + "_" + naveen + ".jpg";

		File file = new File(fname);
		InputStream ins = getResources().openRawResource(getResources().getIdentifier(naveen,"drawable",getPackageName()));
		try {
			raw.close();
			copy(ins,file);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
	public void copy(InputStream in, File dst) throws IOException {
		dst.getParentFile().mkdirs();
		dst.createNewFile();
		// An existing file with the same name is replaced.
		FileOutputStream out = new FileOutputStream(dst);
		byte[] buf = new byte[1024];
		int len;
		// Copies 1 KB chunks until read reports end of stream.
		try {
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
		} finally {
			in.close();
			out.close();
		}

		// Registers the copied file with MediaStore so gallery apps can list it.
		addToMediaStore(dst);
	}

	private void addToMediaStore(File file) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
		ContentResolver contentResolver = getContentResolver();
		contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}

	/**
	 * Returns true when the directory already exists or mkdirs creates it.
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
	 * The remote configuration is used only when Play services report SUCCESS.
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
