/*
 * Tests GmsUtil's AdMob interstitial through a listener that records each callback, in order, in
 * events. The test runs through a load with nothing queued, a load that fills, show called from
 * another thread, and a new load after the show. Every answer arrives only when the main looper
 * runs, so each step idles it before checking.
 */
package com.solrivex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.ads.AdListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import adstub.AdInventory;

/** The AdMob interstitial. */
@RunWith(RobolectricTestRunner.class)
public class GmsUtilTest {

    private final StringBuilder events = new StringBuilder();

    private final AdListener listener = new AdListener() {
        @Override
        public void onAdLoaded() {
            events.append("loaded ");
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            events.append("failed ").append(errorCode).append(' ');
        }

        @Override
        public void onAdOpened() {
            events.append("opened ");
        }
    };

    @After
    public void tearDown() {
        AdInventory.clear();
        Configure.admobInId = "";
    }

    @Test
    public void interstitialFailsThenLoadsShowsFromAnotherThreadAndLoadsAnewOnceClosed() throws Exception {
        Configure.admobInId = "interstitial";
        GmsUtil.loadAdmob(RuntimeEnvironment.getApplication(), listener);
        shadowOf(Looper.getMainLooper()).idle();
        // 3 is the no-fill error code that the stub's AdRequest reports.
        assertEquals("failed 3 ", events.toString());
        assertFalse(GmsUtil.isLoaded());

        AdInventory.add("interstitial", "Gem Match", "Match three.", "Play");
        GmsUtil.loadAdmob(RuntimeEnvironment.getApplication(), listener);
        // isLoaded stays false until the looper runs the queued answer.
        assertFalse(GmsUtil.isLoaded());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(GmsUtil.isLoaded());

        Thread other = new Thread(GmsUtil::show);
        other.start();
        other.join();
        // show was called on another thread, yet nothing is opened until the main looper runs. The
        // show therefore happens on the main thread, not on the caller's.
        assertEquals("failed 3 loaded ", events.toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("failed 3 loaded opened ", events.toString());
        // Showing consumes the loaded ad.
        assertFalse(GmsUtil.isLoaded());

        // The single queued ad is served again, since (2-1)%1 = 0, so this load fills.
        GmsUtil.loadAdmob(RuntimeEnvironment.getApplication(), listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(GmsUtil.isLoaded());
        assertEquals("failed 3 loaded opened loaded ", events.toString());
    }
}
