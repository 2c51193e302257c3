/*
 * Drives BannerUtil under Robolectric against ads queued per id in AdInventory. Each test advances
 * the main looper's clock and checks the first banner's delay, the reload rhythm, hide, display,
 * pause, destroy and the AdMob fallback. Every test starts from a freshly set-up activity with
 * loadBanner already called. Afterwards, the Configure ids a test changes are restored and the
 * inventory is emptied.
 */
package com.solrivex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

import adstub.AdInventory;

/** The bottom banner, its reloads and AdMob fallback, hide and display. */
@RunWith(RobolectricTestRunner.class)
public class BannerUtilTest {

    private final String nativeBannerId = Configure.nativeBannerId;
    private final String bannerId = Configure.bannerId;
    private ActivityController<Activity> game;
    private ViewGroup content;

    @Before
    public void setUp() throws Exception {
        // DELAYED_TIME is overwritten through reflection before loadBanner runs. With 100_000, the
        // tests below expect a reload every 100 seconds of looper time.
        Field delay = BannerUtil.class.getDeclaredField("DELAYED_TIME");
        delay.setAccessible(true);
        delay.setLong(null, 100_000);
        game = Robolectric.buildActivity(Activity.class).setup();
        // The activity's content frame, where the banner is expected as its only child.
        content = game.get().findViewById(android.R.id.content);
        BannerUtil.loadBanner(game.get());
    }

    @After
    public void tearDown() {
        AdInventory.clear();
        Configure.nativeBannerId = nativeBannerId;
        Configure.bannerId = bannerId;
        Configure.admobBanner = "";
    }

    /**
     * idleFor moves the paused looper's clock forward and runs every task that falls due within
     * the span.
     */
    private void advance(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private TextView banner() {
        // Fails if the banner was added twice or never added.
        assertEquals(1, content.getChildCount());
        return (TextView) content.getChildAt(0);
    }

    @Test
    public void bannerShowsAtTheBottomAfter5sAndReloadsEvery100sWhileResumedAndVisible() {
        // Two ads under one id are served in turn and wrap round: the third load gives (3-1)%2 =
        // 0, Sunny Farm again.
        AdInventory.add(Configure.nativeBannerId, "Sunny Farm", "Grow a farm.", "Install");
        AdInventory.add(Configure.nativeBannerId, "Rocket Run", "Fly far.", "Play");
        // Nothing at 4 s and a banner at 5 s, so the first load waits 5 s after loadBanner.
        advance(4);
        assertEquals(0, content.getChildCount());
        advance(1);
        assertEquals("Sunny Farm", banner().getText().toString());
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner().getLayoutParams()).gravity);
        advance(100);
        assertEquals("Rocket Run", banner().getText().toString());

        // Had a reload run while hidden, it would have taken the third serve, Sunny Farm, and the
        // reload after display would then show Rocket Run. Sunny Farm appearing there proves the
        // hidden banner skipped loading.
        BannerUtil.hide();
        advance(100);
        assertEquals(View.INVISIBLE, banner().getVisibility());
        assertEquals("Rocket Run", banner().getText().toString());
        BannerUtil.display();
        // advance(0) runs only the tasks already due, before visibility is checked.
        advance(0);
        assertEquals(View.VISIBLE, banner().getVisibility());
        advance(100);
        assertEquals("Sunny Farm", banner().getText().toString());
        // A paused activity gets no reload: the 100 s tick leaves Sunny Farm.
        game.pause();
        advance(100);
        assertEquals("Sunny Farm", banner().getText().toString());
    }

    @Test
    public void noReloadOnceTheActivityIsDestroyed() {
        // The first load at 5 s finds no ads and adds nothing. An ad queued after destroy must
        // never appear.
        advance(5);
        game.pause().stop().destroy();
        AdInventory.add(Configure.nativeBannerId, "Sunny Farm", "Grow a farm.", "Install");
        advance(100);
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void facebookErrorFallsBackToAdmobAndNoFillSlowsReloadsTo200s() {
        // No ads are queued under the empty native id, so the Facebook load gets no fill and the
        // banner comes from the admob unit instead.
        Configure.nativeBannerId = "";
        Configure.bannerId = "banner";
        Configure.admobBanner = "admob";
        AdInventory.add("admob", "Gem Match", "Match three.", "Play");
        advance(5);
        assertEquals("Gem Match", banner().getText().toString());

        // The reload 100 s later takes the bannerId unit.
        AdInventory.add("banner", "Sunny Farm", "Grow a farm.", "Install");
        advance(100);
        assertEquals("Sunny Farm", banner().getText().toString());
        AdInventory.add("banner", "Rocket Run", "Fly far.", "Play");
        // From here the expected interval is 200 s: after 199 s the old ad stays, and one more
        // second brings Rocket Run.
        advance(199);
        assertEquals("Sunny Farm", banner().getText().toString());
        advance(1);
        assertEquals("Rocket Run", banner().getText().toString());
    }
}
