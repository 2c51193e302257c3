/*
 * Tests InsideAdUtil's entry ad under Robolectric. A cover view goes over the game's content while
 * the ad for Configure.enterId loads; then the cover is removed and AdActivity shows the ad full
 * screen. openEntryAd walks this sequence up to the built AdActivity, and the tests check its
 * texts, the clickable views chosen by fbCtr, the timeout of the cover and the ad's release on
 * destroy. fbCtr is zeroed after each test.
 */
package com.solrivex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.facebook.ads.NativeAd;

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

/** The entry ad's cover and the full-screen native ad it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.solrivex")
public class EntryAdTest {

    private Activity game;
    private ViewGroup content;
    private NativeAd ad;

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        content = game.findViewById(android.R.id.content);
        AdInventory.add(Configure.enterId, "Sunny Farm", "Grow a farm.", "Install");
    }

    @After
    public void tearDown() {
        AdInventory.clear();
        Arrays.fill(Configure.fbCtr, 0);
    }

    private ActivityController<AdActivity> openEntryAd() {
        // The cover is added synchronously. The idle then answers the queued load, after which the
        // cover must be gone.
        InsideAdUtil.onActivityCreate(game);
        assertEquals(1, content.getChildCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, content.getChildCount());
        // The Intent the game actually started is used, so AdActivity is built as it would be on a
        // device.
        Intent intent = shadowOf(game).getNextStartedActivity();
        // The ad is kept from AdActivity's static slot so the last test can inspect it after the
        // screen is destroyed.
        ad = AdActivity.sNativeAd;
        return Robolectric.buildActivity(AdActivity.class, intent).setup();
    }

    @Test
    public void entryAdCoversTheGameThenOpensTheLoadedAd() {
        AdActivity screen = openEntryAd().get();
        assertEquals("Sunny Farm", screen.title.getText().toString());
        assertEquals("Grow a farm.", screen.desc.getText().toString());
        assertEquals("Install", screen.actionText.getText().toString());
        // One child: the AdChoices view added for the ad.
        assertEquals(1, screen.adChoicesContainer.getChildCount());
    }

    @Test
    public void lateOrFailedEntryAdOpensNothingAndTheCoverGoesAt5s() {
        InsideAdUtil.onActivityCreate(game);
        // The clock is moved 6 s past the call before the queued answer runs, so the ad arrives
        // after the 5 s limit. The test expects no AdActivity and no cover.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(6));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals(0, content.getChildCount());

        // With the inventory empty the load fails; the cover still stays until the 5 s mark and
        // then goes, with nothing started.
        AdInventory.clear();
        InsideAdUtil.onActivityCreate(game);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, content.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void adScreenWithNoAdFinishesAtOnce() {
        // Built without an Intent carrying an ad, AdActivity finishes during setup.
        assertTrue(Robolectric.buildActivity(AdActivity.class).setup().get().isFinishing());
    }

    @Test
    public void fbCtrChoosesTheClickableViewsAndCloseDestroysTheAd() {
        // With fbCtr[1] and fbCtr[3] set to 1, the expected clickable views are the action text,
        // icon and description, while title and media are not. The stub's
        // registerViewForInteraction sets listeners only on the views it is given.
        Configure.fbCtr[1] = 1;
        Configure.fbCtr[3] = 1;
        ActivityController<AdActivity> controller = openEntryAd();
        AdActivity screen = controller.get();
        assertTrue(screen.actionText.hasOnClickListeners());
        assertTrue(screen.icon.hasOnClickListeners());
        assertTrue(screen.desc.hasOnClickListeners());
        assertFalse(screen.title.hasOnClickListeners());
        assertFalse(screen.mMedia.hasOnClickListeners());

        ((FbAdLayout) screen.mFbAdLayout).close.performClick();
        assertTrue(screen.isFinishing());
        // Finishing leaves the ad loaded. Only controller.destroy() releases it, which the stub
        // shows as a null advertiser name.
        assertEquals("Sunny Farm", ad.getAdvertiserName());
        controller.destroy();
        assertNull(ad.getAdvertiserName());
    }
}
