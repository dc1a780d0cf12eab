/*
 * Shows a rating/ad prompt screen whose layout, icon and button actions are all driven by counters
 * and string settings kept in one private SharedPreferences file. onCreate reads those values into
 * fields and into a priorities object, then chooses between a locked icon (possibly with a single
 * centered store button and an exit button) and a globes icon, and may hand the ad settings to
 * easter. The primary button opens the app's store page, the developer page or the awakenings
 * activity; the secondary button starts an ad only when several stored limits allow it. onResume
 * then closes the screen when the user comes back from whatever was opened.
 */
package com.velmero.wallpaper.flowerwallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

public class submission extends Activity{

    Button primaryButton;
    Button secondaryButton;
    private InterstitialAd interstitialAd;
    /**
     * centeredBefore keeps the "chaired" value as read at creation, before this showing adds to
     * it.
     */
    long galleryAdCount,adStarts,downloads,centeredCount,centeredBefore;
    SharedPreferences.Editor editor;
    public Activity c;
    priorities settings;
    SharedPreferences prefs;
    String storedText;
    String displayText;

    /**
     * adWait stays 0 unless an ad is started, and onResume reads it to decide how many resumes to
     * allow.
     */
    long rateClicks,totalAdStarts,doggCount,totalSets,wallpaperSets,totalDownloads,abhimaniCount,adWait;
    long resumes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onResume runs right after onCreate, so the first resume makes this 1 and does not close
        // the screen.
        resumes = 0;
        settings = new priorities();
        // Every long key defaults to 0 and every string key to null, so orchid, bilingual and
        // bread must be stored, because equals and toLowerCase are called on them later.
        prefs = getSharedPreferences(getString(R.string.chunk), Context.MODE_PRIVATE);
        settings.colchester = prefs.getString("tions", null);
        settings.orchid = prefs.getString("inception", null);
        settings.evans = prefs.getLong("subs", 0);
        settings.livesex = prefs.getLong("bhooshit", 0);
        settings.overland = prefs.getLong("graceful", 0);
        settings.membranes = prefs.getLong("adversely", 0);
        settings.satyavrata = prefs.getLong("fuad", 0);
        settings.bilingual = prefs.getString("balwant", null);
        settings.bread = prefs.getString("cheney", null);
        settings.minors = prefs.getString("planets", null);
        galleryAdCount = prefs.getLong("indication", 0);
        adStarts = prefs.getLong("grower", 0);
        doggCount = prefs.getLong("dogg", 0);
        totalAdStarts = prefs.getLong("opponent", 0);
        wallpaperSets=prefs.getLong("milwaukee",0);
        downloads=prefs.getLong("yorkshire",0);
        totalSets=prefs.getLong("hung",0);
        totalDownloads=prefs.getLong("tended",0);
        abhimaniCount=prefs.getLong("abhimani",0);
        rateClicks=prefs.getLong("typical",0);
        centeredCount=prefs.getLong("chaired",0);
        centeredBefore=centeredCount;

        setContentView(R.layout.dungeons);

        primaryButton = findViewById(R.id.crossed);
        secondaryButton = findViewById(R.id.lenders);
        primaryButton.setOnClickListener(new PlayClickListener(this));
        secondaryButton.setOnClickListener(new AdClickListener(this));

        ImageView ratingView = findViewById(R.id.rate_5star_img);
        Button exitButton = findViewById(R.id.breed);
        // The exit button stays hidden except in the centered layout below.
        exitButton.setVisibility(View.GONE);
        exitButton.setOnClickListener(new CloseClickListener(this));

        // Locked icon path, for example galleryAdCount=0, adStarts=0, rateClicks=0,
        // centeredCount=2; a single ad start or rate click, or a third centered showing, switches
        // to the globes icon.
        if(galleryAdCount + adStarts==0 && rateClicks<1 && centeredCount<3) {
            ratingView.setImageResource(R.drawable.locked);
            // && binds tighter than ||, so the second half alone is enough. That half needs
            // totalSets+totalDownloads above 10 and wallpaperSets+downloads above 1.
            if(((settings.livesex==0 || settings.orchid.equals("")) && wallpaperSets>settings.satyavrata && settings.bilingual.equals("RATE")) || totalSets+totalDownloads>10 && wallpaperSets+downloads>1){
                // Same view as secondaryButton, looked up again by id.
                Button adButton = findViewById(R.id.lenders);
                adButton.setVisibility(View.GONE);

                Button rateButton = findViewById(R.id.crossed);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rateButton.getLayoutParams();
                // A value of 0 removes the right alignment and TRUE turns centering on. The store
                // button then sits alone in the middle once the ad button is gone.
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                rateButton.setLayoutParams(params);

                exitButton.setVisibility(View.VISIBLE);
                editor = prefs.edit();
                // Each centered showing counts toward the three-showing cap. centeredCount is kept
                // in step so the test below sees it at once.
                editor.putLong("chaired",prefs.getLong("chaired",0)+1);
                editor.apply();
                centeredCount+=1;
            }
        }else{
            ratingView.setImageResource(R.drawable.globes);
        }

        TextView messageView = findViewById(R.id.inspected);
        // The message text comes straight from the stored "soham" value.
        messageView.setText(prefs.getString("soham", null));


        // centeredCount>0 means any screen that just reached the centered layout also qualifies
        // here.
        if(!settings.orchid.equals("") && settings.membranes!=0){
            if((settings.livesex==0 && wallpaperSets>settings.satyavrata && settings.bilingual.equals("AD")) || settings.livesex>0 || centeredCount>0) {
                // The type is set before loadAd is called with orchid and this activity.
                easter.setAdType(settings.colchester);
                easter.loadAd(settings.orchid, this);
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Lets easter release what it holds before the activity goes away.
        easter.cleanUp();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: opening the store page and returning gives resumes=2 and finishes; after an ad,
        // adWait is nonzero, so the screen closes only on the third resume.
        resumes+=1;

        // Close the screen once the user comes back; one extra resume is allowed after an ad was shown
        if(adWait==0){
            if(resumes>1){finish();}
        }else{
            if(resumes>2){finish();}
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Every result reaching this activity is passed on to easter.handleActivityResult.
            easter.handleActivityResult(requestCode, resultCode, data);
    }

    class PlayClickListener implements View.OnClickListener{

        submission owner = null;

        PlayClickListener(submission owner){
            this.owner = owner;
        }

        public void onClick(View v) {
            // Uses the fields loaded in onCreate, and the showing count from before this showing
            // counted itself, so the branch agrees with the icon chosen there.
            if(galleryAdCount + adStarts==0 && rateClicks<1 && centeredBefore<3) {
                // The store page is for this app's own package name.
                String url = "http://play.google.com/store/apps/details?id=" + owner.getPackageName();
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                i.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

                try {
                    owner.startActivity(i);
                    // rateClicks and "typical" grow only when the store activity actually started.
                    editor = prefs.edit();
                    editor.putLong("typical",prefs.getLong("typical",0)+1);
                    editor.apply();
                    rateClicks+=1;
                } catch (ActivityNotFoundException e) {
                    owner.finish();
                }
            }else if(((wallpaperSets+downloads)%2==0 && settings.bread.toLowerCase().equals("both")) || settings.bread.toLowerCase().equals("publisher")){
                // The developer id is the stored "planets" value.
                String url = "https://play.google.com/store/apps/developer?id="+prefs.getString("planets",null);
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                i.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

                try {
                    owner.startActivity(i);
                } catch (ActivityNotFoundException e) {
                    owner.finish();
                }
            }else{
                owner.startActivity(new Intent(submission.this, awakenings.class));
            }
            // The screen finishes after every branch.
            owner.finish();
        }

    }


    class AdClickListener implements View.OnClickListener{

        submission owner = null;

        AdClickListener(submission owner){
            this.owner = owner;
        }

        public void onClick(View v) {
            // The values are reread from prefs, not fields, so starts from this session count.
            // Example: adversely=2, grower=1 allows a start; after it grower=2 and the next tap
            // just finishes. A stored rate click or three ad clicks today from easter also block
            // it.
            if(prefs.getLong("adversely",0)>prefs.getLong("grower",0) && ((settings.livesex==0 && wallpaperSets>settings.satyavrata && settings.bilingual.equals("AD")) || prefs.getLong("bhooshit",0)>0 || centeredCount>0) && easter.adClicksToday(owner)<3 && prefs.getLong("typical",0)<1) {

                if (easter.isAdReady() && easter.adClicksToday(owner)<3) {
                    editor = prefs.edit();
                    // "grower" counts toward the "adversely" cap, while "opponent" is a running
                    // total.
                    editor.putLong("grower",prefs.getLong("grower",0)+1);
                    editor.putLong("opponent",prefs.getLong("opponent",0)+1);
                    editor.apply();
                    adStarts+=1;
                    totalAdStarts+=1;
                    // "vanessa" needs at least two comma-separated fields with a number in the
                    // second, or parseLong and the index fail.
                    String[] fields = prefs.getString("vanessa", "").split(",");
                    // Takes the second comma-separated field of "vanessa". A nonzero adWait lets
                    // onResume allow one extra resume before closing.
                    adWait = Long.parseLong(fields[1]);
                    // The same adWait value is handed to showAd.
                    easter.showAd(adWait);
                }else{
                    owner.finish();
                }
            }else{
                owner.finish();
            }
        }

    }

    class CloseClickListener implements View.OnClickListener{

        submission owner = null;

        CloseClickListener(submission owner){
            this.owner = owner;
        }

        public void onClick(View v) {
                // Only closes the screen; no counter changes.
                owner.finish();

        }

    }

}
