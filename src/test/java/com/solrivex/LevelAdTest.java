/*
 * Tests StartUtil.showLevelAd. With an ad queued for Configure.nativeId, LevelActivity opens with
 * the ad's texts, and next runs only when its close is clicked. With no ad, next runs at once and
 * nothing starts.
 */
package com.solrivex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import adstub.AdInventory;

/** The between-levels native ad, started by StartUtil.showLevelAd. */
@RunWith(RobolectricTestRunner.class)
public class LevelAdTest {

    private Activity game;
    /**
     * A one-element array, so the lambda can increase the count.
     */
    private final int[] nextLevel = {0};
    private final Runnable next = () -> nextLevel[0]++;

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        AdInventory.clear();
    }

    @Test
    public void levelAdShowsTheCardAndClosingGoesOnOnce() {
        AdInventory.add(Configure.nativeId, "Sunny Farm", "Grow a farm.", "Install");
        StartUtil.showLevelAd(game, next);
        // The idle answers the queued load, whose onAdLoaded starts LevelActivity.
        shadowOf(Looper.getMainLooper()).idle();

        Intent intent = shadowOf(game).getNextStartedActivity();
        LevelActivity screen = Robolectric.buildActivity(LevelActivity.class, intent).setup().get();
        assertEquals("Sunny Farm", screen.title.getText().toString());
        assertEquals("Grow a farm.", screen.desc.getText().toString());
        assertEquals("Install", screen.actionText.getText().toString());
        // next must not run while the ad is on screen.
        assertEquals(0, nextLevel[0]);

        ViewGroup content = screen.findViewById(android.R.id.content);
        // Child 1 of the content frame is LevelActivity's close. A single click must run next
        // exactly once.
        content.getChildAt(1).performClick();
        assertEquals(1, nextLevel[0]);
    }

    @Test
    public void noLevelAdGoesOnAtOnce() {
        StartUtil.showLevelAd(game, next);
        shadowOf(Looper.getMainLooper()).idle();
        // The failed load runs next directly, and no activity is started.
        assertEquals(1, nextLevel[0]);
        assertNull(shadowOf(game).getNextStartedActivity());
    }
}
