/*
 * Shows a full-screen WebView that loads the Play Store developer page, using the developer id
 * stored under the "planets" preference. Nothing is saved or returned, and pressing back simply
 * closes the page.
 */
package com.velmero.wallpaper.flowerwallpaper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * In-app "more apps" page: the developer's store page for the stored "planets", opened by the
 * result screen's store button.
 */
public class awakenings extends Activity{

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        WebView web = new WebView(this);
        web.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));

        setContentView(web);

        // Reads the preferences file named by R.string.chunk. getString returns null when
        // "planets" was never stored.
        String planets = getSharedPreferences(getString(R.string.chunk), Context.MODE_PRIVATE).getString("planets", null);
        // A null id is joined as the text null. SubmissionTest shows the default id arriving here
        // through the in-app store button.
        web.loadUrl("https://play.google.com/store/apps/developer?id=" + planets);
    }

}
