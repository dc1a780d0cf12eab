/*
 * Shows a full-screen, title-less screen with a centered white "Please wait, ad is loading..."
 * message, then, after the number of milliseconds passed in the "section" extra, returns RESULT_OK
 * with an empty "result" extra and finishes. A CountDownTimer created in onCreate drives the delay
 * and is cancelled in onDestroy.
 */
package com.velmero.wallpaper.flowerwallpaper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class surely extends Activity{

    Bundle extras;
    long duration;
    CountDownTimer timer;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        extras = getIntent().getExtras();
        // Without extras, or without the key, the delay is 0 and the timer finishes at once.
        if(extras==null){
            duration=0;
        }else{
            duration=extras.getLong("section");
        }

        // Window features must be requested before setContentView is called below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        RelativeLayout layout = new RelativeLayout(this);
        TextView tv = new TextView(this);

        layout.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));

        tv.setText("Please wait, ad is loading...");
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tv.setTextColor(Color.WHITE);

        RelativeLayout.LayoutParams tvParam =  new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );

        tvParam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        layout.addView(tv, tvParam);

        setContentView(layout);

        // onTick does nothing, so only the finish after duration milliseconds has an effect.
        timer = new CountDownTimer(duration,duration){

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("result", "");
                // The caller receives RESULT_OK; the "result" extra carries no data.
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        };

        timer.start();

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onFinish from setting a result and finishing an activity that is
        // already destroyed.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
