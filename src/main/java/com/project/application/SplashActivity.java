/*
 * Runs a splash screen that fetches a one-line value from a remote file in the background and
 * loads an interstitial at the same time. The remote value is stored under "ab" in "MyPref", with
 * "1" as the fallback on any failure. After Durasi milliseconds, it shows the interstitial if it
 * has loaded, and its close callback then opens MainActivity. If the interstitial is not ready, it
 * opens MainActivity at once, shows a StartApp ad and finishes.
 */
package com.project.application;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

public class SplashActivity extends Activity {

    /**
     * Delay before showInterstitial runs; 4000 means 4 seconds.
     */
    private static int Durasi = 4000;
    private InterstitialAd mInterstitialAd;
    private ProgressDialog pd;
    private Boolean showProgress = false;


    public SharedPreferences.Editor editor;
    public SharedPreferences pref;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Uses the application context, so the background write does not depend on this activity's
        // lifetime.
        pref = this.getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);

        // The background fetch runs alongside the ad flow, and navigation does not wait for it.
        new downloadAsynchronous().execute();



        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);

        // Turns off StartApp's own splash so that this screen controls what is shown.
        StartAppAd.disableSplash();

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");

        requestInterstitial();

        // After the delay, only an interstitial that is already loaded is shown; otherwise it is
        // skipped.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showInterstitial();
            }
        }, Durasi);

        // Created after requestInterstitial, which touches pd only while showProgress is true, and
        // showProgress is only ever set to false here.
        pd = new ProgressDialog(this);

    }

    private void requestInterstitial() {
        if (showProgress) {
            pd.setCancelable(false);
            pd.show();
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (showProgress) {
                    pd.dismiss();
                    showInterstitial();
                }

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            // Navigation happens here, so MainActivity starts only after the user dismisses the
            // interstitial.
            @Override
            public void onAdClosed() {
                Intent i = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(i);
                finish();
            }
        });

    }


    private void showInterstitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            showProgress = false;
        }else {
            showProgress = false;
            Intent i = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(i);
            // The StartApp ad is shown after MainActivity has been started, just before this
            // activity finishes.
            StartAppAd.showAd(this);

            finish();
        }
    }

    /**
     * Runs loadRemoteOrder off the main thread, since Android does not allow network access on it.
     */
    public class downloadAsynchronous extends AsyncTask<Object, Object, Object> {

        @Override
        protected Object doInBackground(Object... params) {

            loadRemoteOrder();


            return null;
        }

        @Override
        protected void onPreExecute() {
        }



        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
        }



        // Reads the first line of the remote file and stores it under "ab"; falls back to "1"
        public void loadRemoteOrder() {
            try
            {

                URL orderUrl = new URL("https://drive.google.com/uc?export=download&id=YOUR_FILE_ID");
                try (BufferedReader in = new BufferedReader(
                        new InputStreamReader(orderUrl.openStream()))) {


                    // Only the first line is kept; an empty body makes readLine return null.
                    String order = in.readLine();
                    Log.e("SPLASH", "Version: "+order);

                    editor = pref.edit();
                    editor.putString("ab", order); // Storing string
                    editor.commit(); // commit changes
                }




            } catch (Exception e) {
                // Any failure, whether from the URL, the connection or reading, leads here and
                // stores "1" under "ab".
                Log.e("SPLASH", "Downloading order Exception\n " + e.getMessage());

                editor = pref.edit();
                editor.putString("ab", "1"); // Storing string
                editor.commit(); // commit changes


            }


        }
    }

}
