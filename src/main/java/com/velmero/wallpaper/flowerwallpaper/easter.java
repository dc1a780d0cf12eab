/*
 * Loads and shows full-screen interstitial ads through AdMob, Facebook Audience Network or
 * IronSource, chosen by a string. All state is static and shared, so setAdType must be called
 * first. loadAd then stores the Activity and builds that network's ad, isAdReady reports whether
 * it can show, and showAd displays it at once or after the surely screen reports back through
 * handleActivityResult. Each network's close handler loads the next ad. AdMob leave-app events and
 * Facebook clicks add one to a per-day counter in shared preferences, which adClicksToday reads.
 * loadAd, isAdReady and showAd catch exceptions and print a message instead of throwing.
 */
package com.velmero.wallpaper.flowerwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import java.sql.Date;

public class easter {

  /**
   * Lower-cased network name from setAdType. It is null until set, and a switch on a null String
   * throws NullPointerException.
   */
  private static String adType;
  /**
   * Activity that starts the wait screen in showAd. Each loadAd call replaces it.
   */
  private static Activity activity;
  private static Context appContext;
  /**
   * Number of loadAd calls since class load or resetInitCount. Zero means nothing has been
   * requested, and the value 1 triggers the one-time IronSource setup.
   */
  private static int initCount;

  /**
   * Must run before loadAd, isAdReady or showLoadedAd, since they all switch on adType.
   * Lower-casing lets "AdMob" or "IRONSOURCE" match the lower-case case labels.
   */
  public static void setAdType(String type) {
    // A null type throws NullPointerException here, and this method does not catch it.
    adType = type.toLowerCase();
  }

  /**
   * Resetting to zero makes isAdReady report false until loadAd runs again, and lets the next
   * loadAd call repeat IronSource.init.
   */
  public static void resetInitCount() {
    initCount = 0;
  }

  // Number of ad clicks stored for the current day
  public static long adClicksToday(Activity activity) {
    // java.sql.Date.toString gives year-month-day with dashes in the default time zone. Dropping
    // the dashes leaves eight digits, so each calendar day gets its own key and the count starts
    // again from 0.
    String todayKey = "suns" + (new Date(System.currentTimeMillis())).toString().replace("-", "");
    // A day with no stored key returns 0.
    return activity.getSharedPreferences("liberals", Context.MODE_PRIVATE).getLong(todayKey, 0);
  }

  /**
   * Each AdMob loadAd call replaces this with a new object, so the listener callbacks act on the
   * newest ad.
   */
  private static InterstitialAd admobInterstitial;
  private static com.facebook.ads.InterstitialAd facebookInterstitial;
  /**
   * Rebuilt for every load request, including the reload after a close.
   */
  private static AdRequest adRequest;

  public static void loadAd(String appKey, Activity activity)
  {
    try{
      easter.activity = activity;
      // Listeners read appContext when they fire, so they use the Activity from the latest loadAd
      // call.
      appContext = activity;
      initCount++;
      switch(adType) {
        case "admob":
          admobInterstitial = new InterstitialAd(activity);
          admobInterstitial.setAdUnitId(appKey);
          adRequest = new AdRequest.Builder().build();
          admobInterstitial.setAdListener(
              new AdListener() {
                public void onAdClosed() {
                  // Loads the next ad right after one closes, so isAdReady can turn true again
                  // before the next showAd.
                  adRequest = new AdRequest.Builder().build();
                  admobInterstitial.loadAd(adRequest);
                }

                public void onAdFailedToLoad(int errorCode) {
                }

                // Leaving the app counts as a click: it adds 1 to today's counter that adClicksToday
                // reads.
                public void onAdLeftApplication() {
                  String todayKey = "suns" + (new Date(System.currentTimeMillis())).toString().replace("-", "");
                  SharedPreferences dayCountPref = appContext.getSharedPreferences("liberals", Context.MODE_PRIVATE);
                  SharedPreferences.Editor editor = dayCountPref.edit();
                  // Reads today's count, 0 if absent, and writes it back plus one. apply saves to
                  // disk asynchronously.
                  editor.putLong(todayKey, dayCountPref.getLong(todayKey, 0) + 1);
                  editor.apply();
                }

                public void onAdLoaded() {
                }

                public void onAdOpened() {
                }
              });
          admobInterstitial.loadAd(adRequest);
          break;
        case "facebook":
          // The second argument is the placement id passed in as appKey.
          facebookInterstitial = new com.facebook.ads.InterstitialAd(activity, appKey);
          facebookInterstitial.setAdListener(new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
              // Loads the next ad after a dismissal, so a later show has one ready.
              facebookInterstitial.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
              // Shows the network's error text in a long toast on the latest Activity.
              Toast.makeText(appContext, "advanced: " + adError.getErrorMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
              String todayKey = "suns" + (new Date(System.currentTimeMillis())).toString().replace("-", "");
              SharedPreferences dayCountPref = appContext.getSharedPreferences("liberals", Context.MODE_PRIVATE);
              SharedPreferences.Editor editor = dayCountPref.edit();
              // Same counter and key as the AdMob leave-app handler, so both networks feed one
              // daily total.
              editor.putLong(todayKey, dayCountPref.getLong(todayKey, 0) + 1);
              editor.apply();
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
          });
          facebookInterstitial.loadAd();
          break;
        case "ironsource":
          // The SDK and its listener are set up only on the first loadAd call after startup or
          // resetInitCount. Later calls just request another load.
          if(initCount == 1) {
            IronSource.init(activity, appKey);
            IronSource.setInterstitialListener(new InterstitialListener() {
              @Override
              public void onInterstitialAdReady() {

              }

              @Override
              public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {

              }

              @Override
              public void onInterstitialAdOpened() {

              }

              @Override
              public void onInterstitialAdShowSucceeded() {

              }

              @Override
              public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {

              }

              @Override
              public void onInterstitialAdClicked() {

              }

              @Override
              public void onInterstitialAdClosed() {
                // Loads the next ad once the shown one closes.
                IronSource.loadInterstitial();
              }
            });
          }
          // Runs on every call, including the first one right after init.
          IronSource.loadInterstitial();
          break;
        default:
          // Nothing is loaded for an unknown type, but initCount was still raised.
          System.out.println("brewing easter TYPE. CHECK IF easter TYPE IS SET BY setADType");
      }
    } catch(Exception e){
      System.out.println("connector occurred");
    }
  }

  public static boolean isAdReady(){
    try{
      // Before any loadAd call the ad objects may be null, so this returns false without asking a
      // network.
      if(initCount == 0) return false;
      switch(adType) {
        case "admob":
          // A null ad object, for example after switching type without loading, throws here. The
          // catch below turns that into false.
          return admobInterstitial.isLoaded();
        case "facebook":
          return facebookInterstitial.isAdLoaded();
        case "ironsource":
          return IronSource.isInterstitialReady();
        default:
          System.out.println("brewing easter TYPE. CHECK IF easter TYPE IS SET BY setADType");
      }
    } catch (Exception e){
      System.out.println("connector occurred");
    }
    // Reached for an unknown type or after a caught exception.
    return false;
  }

  /**
   * A non-zero wait opens surely first, and the ad shows only when that screen returns RESULT_OK
   * through handleActivityResult. Zero shows the ad at once.
   */
  public static void showAd(long waitMillis) {
    try {
      if (waitMillis != 0) {
        // surely receives the wait time as a long extra named "section".
        Intent waitIntent = new Intent(appContext, surely.class);
        waitIntent.putExtra("section", waitMillis);
        // Request code 789 must match the check in handleActivityResult.
        activity.startActivityForResult(waitIntent, 789);
      } else {
        // Shows immediately without checking isAdReady, so callers are expected to check first.
        showLoadedAd();
      }
    } catch(Exception e){
      System.out.println("connector occurred");
    }
  }

  /**
   * Frees the Facebook ad object when one exists. The AdMob case does nothing.
   */
  public static void cleanUp() {
    if(adType != null) {
      switch(adType) {
        case "admob":
          break;
        case "facebook":
          if(facebookInterstitial != null)
            facebookInterstitial.destroy();
          break;
        case "ironsource":
          IronSource.showInterstitial();
          break;
        default:
          System.out.println("detecting easter TYPE. CHECK IF easter TYPE IS SET BY setADType");
      }
    }
  }

  static void handleActivityResult(int requestCode, int resultCode, Intent data) {
    // Other request codes are ignored, and any result other than RESULT_OK, such as a cancel,
    // skips the ad.
    if (requestCode == 789) {
      if (resultCode == Activity.RESULT_OK) {
        showLoadedAd();
      }
    }
  }

  static void showLoadedAd(){
    // No try/catch here. Callers outside showAd get an exception if adType is null.
    switch(adType) {
      case "admob":
        // The null check skips the show if loadAd never ran for this network.
        if(admobInterstitial != null)
          admobInterstitial.show();
        break;
      case "facebook":
        if(facebookInterstitial != null)
          facebookInterstitial.show();
        break;
      case "ironsource":
        IronSource.showInterstitial();
        break;
      default:
        System.out.println("brewing easter TYPE. CHECK IF easter TYPE IS SET BY setADType");
    }
  }
}
