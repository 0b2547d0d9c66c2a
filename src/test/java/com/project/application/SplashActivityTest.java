/*
 * Tests SplashActivity. It is expected to start StartApp with an app id and disable its splash,
 * store the first line of a remote https file under "ab" in "MyPref", show an interstitial after
 * four seconds, and then start MainActivity and finish. Every https connection is answered inside
 * the JVM from remoteFile, and remoteClosed records whether the stream was closed. Tests share
 * static state: remoteFile, remoteClosed, AdRequest.fills, StartAppSDK.appId and
 * StartAppAd.splashDisabled.
 */
package com.project.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** What the remote file answers; null: the connection drops before a line. No test reaches outside. */
    private static String remoteFile;
    /**
     * This flag is set when the stream is closed and cleared on each getInputStream, so every read
     * starts out false.
     */
    private static boolean remoteClosed;

    static {
        // Installed once, when the class loads, since URL accepts only one factory per JVM.
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) {
                return new URLConnection(url) {
                    @Override
                    public void connect() {
                    }

                    @Override
                    public InputStream getInputStream() {
                        remoteClosed = false;
                        // The bytes use the platform charset; with a null file, every read throws
                        // SocketException, like a reset connection.
                        InputStream file = remoteFile == null ? null : new ByteArrayInputStream(remoteFile.getBytes());
                        return new InputStream() {
                            @Override
                            public int read() throws IOException {
                                if (file == null) {
                                    throw new SocketException("Connection reset");
                                }
                                return file.read();
                            }

                            @Override
                            public void close() {
                                // Only the close is recorded; there is nothing behind the stream
                                // to release.
                                remoteClosed = true;
                            }
                        };
                    }
                };
            }
        });
    }

    @After
    public void fillAgain() {
        AdRequest.fills = true;
    }

    private Activity startSplash() {
        // The download runs as soon as it is started, as a quick answer would.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        return Robolectric.setupActivity(SplashActivity.class);
    }

    private void waitFourSeconds() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    private static void assertStarted(Activity splash, Class<?> activity) {
        Intent started = shadowOf(splash).getNextStartedActivity();
        // getNextStartedActivity gives null if nothing was started, and this line then throws a
        // NullPointerException.
        assertEquals(activity.getName(), started.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashShowsInterstitialAndClosingItOpensMain() {
        // Clearing these static values means the asserts below prove that this start set them.
        StartAppSDK.appId = null;
        StartAppAd.splashDisabled = false;
        Activity splash = startSplash();
        assertEquals(1, ((ViewGroup) splash.findViewById(android.R.id.content)).getChildCount());
        assertNotNull(StartAppSDK.appId);
        assertTrue(StartAppAd.splashDisabled);

        waitFourSeconds();
        assertEquals(AdsClassesTest.ADMOB, AdsClassesTest.shownAd());
        // No activity is started while the ad is up; MainActivity waits for it to close.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());

        // Dismissing fires the interstitial's onAdClosed, and the idle runs whatever the splash
        // does next.
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertStarted(splash, MainActivity.class);
    }

    @Test
    public void unfilledInterstitialOpensMainWithStartApp() {
        // With no fill, after four seconds the splash shows StartApp's amber ad and has already
        // started MainActivity.
        AdRequest.fills = false;
        Activity splash = startSplash();
        waitFourSeconds();
        assertStarted(splash, MainActivity.class);
        assertEquals(AdsClassesTest.STARTAPP, AdsClassesTest.shownAd());
    }

    @Test
    public void remoteFirstLineIsStoredUnderAb() {
        // Only the first line, "2", is stored.
        remoteFile = "2\nsecond line\n";
        assertEquals("2", startSplash().getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("ab", null));
    }

    @Test
    public void unreadableRemoteFileStoresOneAndIsClosed() {
        // A null file makes the read fail, and the splash is expected to store "1" and still close
        // the stream.
        remoteFile = null;
        assertEquals("1", startSplash().getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("ab", null));
        assertTrue(remoteClosed);
    }
}
