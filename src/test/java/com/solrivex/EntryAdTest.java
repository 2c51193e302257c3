package com.solrivex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;

import adstub.AdInventory;

/** Jobs 1 and 2: the entry ad's cover and the full-screen native ad it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.solrivex")
public class EntryAdTest {

    private Activity game;

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        AdInventory.clear();
        Arrays.fill(Configure.fbCtr, 0);
    }

    private ViewGroup content(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    private AdActivity openAd(Intent intent) {
        return Robolectric.buildActivity(AdActivity.class, intent).setup().get();
    }

    @Test
    public void entryAdCoversTheGameThenOpensTheLoadedAd() {
        AdInventory.add(Configure.enterId, "Sunny Farm", "Grow a farm.", "Install");
        InsideAdUtil.onActivityCreate(game);
        assertEquals(1, content(game).getChildCount());

        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, content(game).getChildCount());
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), intent.getComponent().getClassName());
        AdActivity screen = openAd(intent);
        assertEquals("Sunny Farm", screen.title.getText().toString());
        assertEquals("Grow a farm.", screen.desc.getText().toString());
        assertEquals("Install", screen.actionText.getText().toString());
        assertEquals(1, screen.adChoicesContainer.getChildCount());
    }

    @Test
    public void lateOrFailedEntryAdOpensNothingAndTheCoverGoesAt5s() {
        AdInventory.add(Configure.enterId, "Sunny Farm", "Grow a farm.", "Install");
        InsideAdUtil.onActivityCreate(game);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(6));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals(0, content(game).getChildCount());

        AdInventory.clear();
        InsideAdUtil.onActivityCreate(game);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, content(game).getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals(0, content(game).getChildCount());
    }

    @Test
    public void adScreenWithNoAdFinishesAtOnce() {
        assertTrue(openAd(new Intent()).isFinishing());
    }

    @Test
    public void configuredViewsReportClicksAndCloseDestroysTheAd() {
        Configure.fbCtr[1] = 1;
        Configure.fbCtr[3] = 1;
        AdInventory.add("clicks", "Sunny Farm", "Grow a farm.", "Install");
        final int[] clicks = {0};
        NativeAd ad = new NativeAd(game, "clicks");
        ad.buildLoadAdConfig().withAdListener(new NativeAdListener() {
            public void onError(Ad a, AdError e) {
            }

            public void onAdLoaded(Ad a) {
                AdActivity.startActivity(game, (NativeAd) a);
            }

            public void onAdClicked(Ad a) {
                clicks[0]++;
            }

            public void onLoggingImpression(Ad a) {
            }

            public void onMediaDownloaded(Ad a) {
            }
        });
        ad.loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<AdActivity> controller =
                Robolectric.buildActivity(AdActivity.class, shadowOf(game).getNextStartedActivity()).setup();
        AdActivity screen = controller.get();

        for (View v : new View[]{screen.actionText, screen.icon, screen.desc, screen.title, screen.mMedia}) {
            v.performClick();
        }
        assertEquals(3, clicks[0]);

        ((FbAdLayout) screen.mFbAdLayout).close.performClick();
        assertTrue(screen.isFinishing());
        controller.destroy();
        assertNull(ad.getAdvertiserName());
    }
}
