/*
 * Plays the library's calls as a game would, printing the visible text of each screen at every
 * step. The steps are: the entry ad started from GameActivity's onCreate, the banner at 5 s, a
 * between-levels ad closed by a click, the banner's reload at 105 s, then hide and display. All
 * ads are queued per id before the game starts. The looper clock is advanced by hand, so each
 * delayed step runs at the time named in its printout.
 */
package com.solrivex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import adstub.AdInventory;

/**
 * The example: a game's use of the library, run under Robolectric by the README's example command
 * (kept out of the test run). It prints what each screen and the banner show.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    /** The game's first Activity. */
    public static class GameActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The entry ad and the banner are both started from the first Activity's onCreate.
            InsideAdUtil.onActivityCreate(this);
            BannerUtil.loadBanner(this);
            print("game starts, cover", this);
        }
    }

    @Test
    public void play() {
        AdInventory.add(Configure.enterId, "Sunny Farm", "Grow your own farm.", "Install");
        AdInventory.add(Configure.nativeId, "Rocket Run", "Fly as far as you can.", "Play now");
        AdInventory.add(Configure.nativeBannerId, "Gem Match", "Match three gems.", "Play");
        AdInventory.add(Configure.nativeBannerId, "City Builder", "Build your own city.", "Install");

        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // open builds the screen from the last Intent the game started and runs it through setup.
        Activity entry = open(game, AdActivity.class);
        print("game, after the entry ad loads", game);
        print("entry ad", entry);
        entry.finish();

        // 5 s after loadBanner, the first banner load shows Gem Match.
        advance(5);
        print("banner at 5 s", game);

        // advance(0) runs the queued load answer, whose onAdLoaded starts LevelActivity.
        StartUtil.showLevelAd(game, () -> System.out.println("level 2 starts"));
        advance(0);
        Activity level = open(game, LevelActivity.class);
        print("between-levels ad", level);
        ((ViewGroup) level.findViewById(android.R.id.content)).getChildAt(1).performClick();

        // Now 105 s in: the first reload takes the second native banner ad, City Builder.
        advance(100);
        print("banner at 105 s", game);
        BannerUtil.hide();
        advance(0);
        print("after BannerUtil.hide()", game);
        BannerUtil.display();
        advance(0);
        print("after BannerUtil.display()", game);
    }

    private static void advance(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static Activity open(Activity from, Class<? extends Activity> screen) {
        return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /**
     * Prints one line per step: the label, then each visible text in tree order.
     */
    private static void print(String what, Activity activity) {
        StringBuilder shown = new StringBuilder();
        texts(activity.findViewById(android.R.id.content), shown);
        System.out.println(what + ":" + shown);
    }

    /**
     * A view that is not VISIBLE is skipped together with its whole subtree. Buttons and the ad
     * views, which are TextViews, print their text in brackets.
     */
    private static void texts(View view, StringBuilder shown) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            shown.append(" [").append(((TextView) view).getText()).append(']');
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), shown);
            }
        }
    }
}
