/*
 * Tests, under Robolectric, how the app's ad helper fills MainActivity's banner and two native
 * slots and chooses which network shows an interstitial. Each test starts MainActivity and runs
 * the main looper until it is idle, so that posted load answers arrive. It then calls AdsClasses
 * and reads the latest dialog's background colour to tell AdMob's blue from StartApp's amber.
 * AdRequest.fills is one static flag read by every load, and the turn values that the tests check
 * live in shared preferences.
 */
package com.project.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsClassesTest {

    /** The placeholder colours of the stand-ins: AdMob's blue, StartApp's amber. */
    static final int ADMOB = 0xFF1565C0;
    static final int STARTAPP = 0xFFFFB300;

    /** The colour of the ad placeholder shown last, telling which network showed it. */
    static int shownAd() {
        // This fails if no dialog has been shown, because getLatestDialog then gives null; Launch
        // checks for that case before calling here.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // The placeholder view is the content frame's first child, and its ColorDrawable
        // background holds the network's colour.
        return ((ColorDrawable) content.getChildAt(0).getBackground()).getColor();
    }

    @After
    public void fillAgain() {
        // Because fills is static, a test that turns it off would leave every later test in the
        // same JVM unfilled without this reset.
        AdRequest.fills = true;
    }

    /** MainActivity as the splash opens it, with its ads answered. */
    private Activity startMain() {
        Activity main = Robolectric.setupActivity(MainActivity.class);
        // Load answers are posted to the main looper, so until it idles no slot is filled and no
        // listener is called.
        idle();
        return main;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static FrameLayout slot(Activity main, int id) {
        return main.findViewById(id);
    }

    @Test
    public void mainShowsBannerAndBothNativeSlots() {
        Activity main = startMain();
        View banner = slot(main, R.id.bannerads).getChildAt(0);
        // A height above zero appears only after a filled answer, because an unfilled AdView
        // measures zero pixels high.
        assertTrue(banner instanceof AdView && banner.getHeight() > 0);
        for (int id : new int[] {R.id.ads_native_1, R.id.ads_native_2}) {
            assertTrue(slot(main, id).getChildAt(0) instanceof AdView);
            assertEquals(View.VISIBLE, slot(main, id).getVisibility());
        }
    }

    @Test
    public void unfilledNativeSlotsStayHiddenAndTheLoopGoesOn() {
        // The flag is read when the posted answer runs, so it must already be false before
        // startMain idles the looper.
        AdRequest.fills = false;
        Activity main = startMain();
        for (int id : new int[] {R.id.ads_native_1, R.id.ads_native_2}) {
            assertTrue(slot(main, id).getChildAt(0) instanceof AdView);
            // An unfilled slot still holds its AdView but stays GONE.
            assertEquals(View.GONE, slot(main, id).getVisibility());
        }
    }

    @Test
    public void admobFirstShowsAgainAfterClosingReloads() {
        Activity main = startMain();
        AdsClasses.InterstitialAdsAdmob(main);
        assertEquals(ADMOB, shownAd());
        // Closing the dialog fires onAdClosed, and the idle lets the reload that follows be
        // answered.
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        // show clears loaded, so a second AdMob ad proves that a fresh load was answered after the
        // close.
        AdsClasses.InterstitialAdsAdmob(main);
        assertEquals(ADMOB, shownAd());
    }

    @Test
    public void admobFirstUnloadedShowsStartAppAndReloads() {
        AdRequest.fills = false;
        Activity main = startMain();
        AdsClasses.InterstitialAdsAdmob(main);
        assertEquals(STARTAPP, shownAd());
        // The pending reload is answered only during the next idle, so turning fill back on here
        // lets it fill.
        AdRequest.fills = true;
        idle();
        AdsClasses.InterstitialAdsAdmob(main);
        assertEquals(ADMOB, shownAd());
    }

    @Test
    public void interstitialAdsAlternatesAndKeepsItsTurnApart() {
        Activity main = startMain();
        AdsClasses.InterstitialAds(main);
        assertEquals(ADMOB, shownAd());
        // After the first call, which showed AdMob, the stored turn is 2; the next call shows
        // StartApp and stores 1.
        assertEquals(2, main.getSharedPreferences("_ads_data", Context.MODE_PRIVATE).getInt("_ads_data_val", 0));
        AdsClasses.InterstitialAds(main);
        assertEquals(STARTAPP, shownAd());
        assertEquals(1, main.getSharedPreferences("_ads_data", Context.MODE_PRIVATE).getInt("_ads_data_val", 0));
        assertEquals(1, AdsClasses.getNoAds(main));
    }

    @Test
    public void noApplovinAlternatesOnItsOwnTurn() {
        Activity main = startMain();
        AdsClasses.InterstitialAdsNoApplovin(main);
        assertEquals(ADMOB, shownAd());
        assertEquals(2, main.getSharedPreferences("_noads_data", Context.MODE_PRIVATE).getInt("_noads_data_val", 0));
        AdsClasses.InterstitialAdsNoApplovin(main);
        assertEquals(STARTAPP, shownAd());
        assertEquals(1, AdsClasses.getNoAds(main));
        assertEquals(1, AdsClasses.getIsAd(main));
    }

    @Test
    public void unloadedAdmobTurnFallsBackToStartApp() {
        AdRequest.fills = false;
        Activity main = startMain();
        AdsClasses.InterstitialAds(main);
        assertEquals(STARTAPP, shownAd());
        assertEquals(1, AdsClasses.getIsAd(main));

        // Setting 2 forces an AdMob turn, but with no fill StartApp still shows, the no-Applovin
        // turn moves on to 2, and isAd goes back to 1.
        AdsClasses.setIsAd(main, 2);
        AdsClasses.InterstitialAdsNoApplovin(main);
        assertEquals(STARTAPP, shownAd());
        assertEquals(2, AdsClasses.getNoAds(main));
        assertEquals(1, AdsClasses.getIsAd(main));
    }
}
