/*
 * Shows ads from the Google Mobile Ads library and the StartApp SDK through static helpers that
 * share one interstitial object. init leads through initAds to initAdmob, which must run before
 * any InterstitialAds* method, because their fallback branches call loadAd on that interstitial.
 * Two SharedPreferences files each hold a 1-or-2 switch that the show methods flip, so successive
 * calls alternate between the two networks. The shared listener reloads the interstitial after it
 * is closed, so the next show call can find it ready. The banner helpers place AdViews into frames
 * that the calling activity's layout must contain.
 */
package com.project.application;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.UnsupportedEncodingException;

public class AdsClasses {
    // debug mode
    public static final int DEBUG_MODE = 0;

    public static final int AD_SHOW_PER_CLICKS = 300;

    public static final String FILE_LOCATION = "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/SSS.zip?alt=media&token=YOUR_TOKEN";
    public static final String File_Extention = "zip";

    public static final String ADMOB_INTERSTITIAL = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
    public static final String ADMOB_BANNER = "YOUR_ADMOB_BANNER_UNIT_ID";
    /**
     * Used as the height of the ads built in loadLoopNative; for example, 250 gives a full-width
     * ad 250 dp tall.
     */
    public static final int AD_SIZE = 250;

    public static final int ADS_ON = 1;


    public final static String STARTAPP_ID = "YOUR_STARTAPP_APP_ID";


    /**
     * Set by initAdmob from a decoded string, and null until initAdmob has run.
     */
    public static String interstitialAdUnitId;
    /**
     * Set by loadBanner each time it runs.
     */
    public static String bannerAdUnitId;

    /**
     * The single interstitial used by every show method; it stays null until initAdmob creates it.
     */
    private static InterstitialAd interstitialAd;


    /**
     * Attached to the shared interstitial in initAdmob; only onAdClosed adds behaviour, and the
     * other callbacks just forward to the base class.
     */
    private static AdListener adListener = new AdListener() {
        @Override
        public void onAdClosed() {
            super.onAdClosed();
            // Preload the next interstitial once the current one is dismissed
            interstitialAd.loadAd(adsRequest());
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);
        }

        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
        }
    };

    /**
     * Builds a fresh request with no extra settings on each call; every load in this class goes
     * through it.
     */
    public static AdRequest adsRequest() {
        return new AdRequest.Builder()
                .build();
    }

    public static void init(Context context) {
        initAds(context);
    }

    public static void initAds(Context context) {
        initAdmob(context);
    }

    private static void initAdmob(Context context) {
        // The unit id is stored as Base64 and decoded as UTF-8; if that conversion throws, the
        // stack trace is printed and the id keeps its previous value.
        byte[] interstitialAds = Base64.decode("Y2EtYXBwLXB1Yi0yOTcwMTI1NjQ0OTIzODIwLzk2MDk2OTUwODM=", Base64.DEFAULT);
        try {
            interstitialAdUnitId = new String(interstitialAds,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(interstitialAdUnitId);
        interstitialAd.setAdListener(adListener);
        // Starts the first load at once, so a later show call has a chance of finding the ad
        // ready.
        interstitialAd.loadAd(adsRequest());
    }

    // Alternates between AdMob and StartApp on each call
    public static void InterstitialAds(Context context) {
        // The stored switch defaults to 1; any value other than 1 or 2 makes this method do
        // nothing.
        int is_ads = getIsAd(context);
        if (is_ads == 1) {
            setIsAd(context, 2);
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                // The switch is already 2 at this point, so the recursive call takes the StartApp
                // branch, writes 1 and shows a StartApp ad in place of the unready interstitial.
                interstitialAd.loadAd(adsRequest());
                InterstitialAds(context);
            }
        } else if (is_ads == 2) {
            setIsAd(context, 1);
            // StartApp is initialised again on every call of this branch, just before its ad is
            // shown.
            StartAppSDK.init(context, AdsClasses.STARTAPP_ID, true);
            StartAppAd.showAd(context);
        }
    }

    /**
     * Alternates like InterstitialAds but keeps its own switch in "_noads_data".
     */
    public static void InterstitialAdsNoApplovin(Context context) {
        int is_ads = getNoAds(context);
        if (is_ads == 1) {
            setNoAds(context, 2);
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                interstitialAd.loadAd(adsRequest());
                // This fallback recurses into InterstitialAds, so it reads and flips the
                // "_ads_data" switch, not the "_noads_data" one.
                InterstitialAds(context);
            }
        } else if (is_ads == 2) {
            setNoAds(context, 1);
            StartAppSDK.init(context, AdsClasses.STARTAPP_ID, true);
            StartAppAd.showAd(context);
        }
    }


    /**
     * Does not alternate: it shows the interstitial if it is loaded, otherwise it asks for a
     * reload and shows a StartApp ad instead.
     */
    public static void InterstitialAdsAdmob(Context context) {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            interstitialAd.loadAd(adsRequest());
            StartAppSDK.init(context, AdsClasses.STARTAPP_ID, true);
            StartAppAd.showAd(context);
        }
    }


    /**
     * Writes synchronously with commit; any exception is swallowed, and the old value stays in
     * place.
     */
    public static void setIsAd(Context ctx, int val) {
        try {
            SharedPreferences settings = ctx.getSharedPreferences("_ads_data", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("_ads_data_val", val);
            editor.commit();
        } catch (Exception e) {
        }
    }

    public static int getIsAd(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences("_ads_data", Context.MODE_PRIVATE);
        // When nothing is stored yet, the default of 1 sends the first call to the interstitial.
        return settings.getInt("_ads_data_val", 1);
    }


    public static void setNoAds(Context ctx, int val) {
        try {
            SharedPreferences settings = ctx.getSharedPreferences("_noads_data", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("_noads_data_val", val);
            editor.commit();
        } catch (Exception e) {
        }
    }

    public static int getNoAds(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences("_noads_data", Context.MODE_PRIVATE);
        return settings.getInt("_noads_data_val", 1);
    }

    // Loads ads into the views "ads_native_<current>" .. "ads_native_<totalAds>" one after another
    public static void loadLoopNative(final int current, final int totalAds, final Activity act) {
        // Recursion stops once current passes totalAds; for example, with current 1 and totalAds
        // 3, the frames ads_native_1, 2 and 3 are filled in turn, each only after the previous ad
        // has loaded or failed.
        if (current <= totalAds) {
            // Sized totalAds + 1 so that index current is valid; only that slot is filled, and the
            // listener's closure keeps it for setVisibility.
            FrameLayout[] frameLayouts = new FrameLayout[totalAds + 1];
            // The frame is looked up by resource name at runtime, so the layout needs an id for
            // each index in the range.
            frameLayouts[current] = act.findViewById(act.getResources().getIdentifier("ads_native_" + current, "id", act.getPackageName()));
            AdRequest adRequest = adsRequest();
            AdView nativeAdView = new AdView(act.getApplication());
            nativeAdView.setAdSize(new AdSize(AdSize.FULL_WIDTH, AD_SIZE));
            nativeAdView.setAdUnitId(ADMOB_BANNER);
            frameLayouts[current].addView(nativeAdView);
            nativeAdView.loadAd(adRequest);
            // Both outcomes move on to the next index, so a failed slot does not stop the chain; a
            // frame is made visible only when its own ad loads.
            nativeAdView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    loadLoopNative(current + 1, totalAds, act);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    frameLayouts[current].setVisibility(View.VISIBLE);
                    loadLoopNative(current + 1, totalAds, act);
                }
            });
        }
    }

    public static void loadBanner(final Activity act) {
        // Decodes the banner unit id in the same way as initAdmob.
        byte[] bannerAds = Base64.decode("Y2EtYXBwLXB1Yi0yOTcwMTI1NjQ0OTIzODIwLzk3NzU3MjUzNTU=", Base64.DEFAULT);
        try {
            bannerAdUnitId = new String(bannerAds,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The activity's layout must contain a view with the id name "bannerads".
        FrameLayout Bannerads = act.findViewById(act.getResources().getIdentifier("bannerads", "id", act.getPackageName()));
        AdRequest adRequest = adsRequest();
        AdView Banner = new AdView(act.getApplication());
        Banner.setAdSize(AdSize.SMART_BANNER);
        Banner.setAdUnitId(bannerAdUnitId);
        Bannerads.addView(Banner);
        Banner.loadAd(adRequest);
        Banner.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
    }
}
