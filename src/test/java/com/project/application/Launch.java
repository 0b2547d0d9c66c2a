/*
 * Runs the app's launch start to finish under Robolectric and prints what happens, asserting
 * nothing. The launcher intent leads to the first activity. Four seconds of main-looper time pass,
 * any interstitial is closed with a tap, and then the activity the splash started is built and
 * each ad slot's state is printed. Every https URL fails with UnknownHostException, so the remote
 * file is read as if offline.
 */
package com.project.application;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.UnknownHostException;
import java.time.Duration;

/**
 * Starts the app in its host, as Android does from the launcher, and prints what happens. Run it
 * with: mvn test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        // Log calls made by the app then print next to this test's own lines.
        ShadowLog.stream = System.out;
        // This machine has no network outside it: the remote file can't be read.
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws UnknownHostException {
                throw new UnknownHostException("no network outside this machine");
            }
        });
        Context app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest, just as the launcher would resolve it.
        Activity splash = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));

        // Four seconds covers the splash's delayed work; SplashActivityTest expects an
        // interstitial by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        System.out.println("After 4 s: " + shownAd());
        Dialog ad = ShadowDialog.getLatestDialog();
        if (ad != null) {
            ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("The ad is closed with a tap");
        }
        // With the read failing, SplashActivityTest expects "ab" to hold "1".
        System.out.println("Splash finishing: " + splash.isFinishing()
                + "; stored \"ab\": " + app.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("ab", null));

        // If the splash started nothing, the intent is null and start throws a
        // NullPointerException.
        Activity main = start(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : new int[] {R.id.bannerads, R.id.ads_native_1, R.id.ads_native_2}) {
            ViewGroup slot = main.findViewById(id);
            // isShown is false when the slot or any ancestor is not visible; the height is the
            // value after layout.
            System.out.println(main.getResources().getResourceEntryName(id) + ": "
                    + slot.getChildAt(0).getClass().getSimpleName()
                    + (slot.isShown() ? " shown, " + slot.getHeight() + " px high" : " hidden"));
        }
    }

    private static Activity start(Intent intent) throws Exception {
        // asSubclass throws ClassCastException if the intent names a class that is not an
        // Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("On screen: " + type.getSimpleName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String shownAd() {
        if (ShadowDialog.getLatestDialog() == null) {
            return "no ad shown";
        }
        // Any colour other than AdMob's blue is reported as StartApp.
        return (AdsClassesTest.shownAd() == AdsClassesTest.ADMOB ? "AdMob" : "StartApp") + " interstitial shown";
    }
}
