/*
 * A variant of AdActivity that puts the ad in a SmallWindowView centred vertically and adds a
 * separate close button overlay at the top end. It can be launched from any Context because it
 * adds FLAG_ACTIVITY_NEW_TASK. Every finish runs sRunnable first, so whoever launched it can
 * react.
 */
package com.solrivex;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

public class LevelActivity extends AdActivity {

    /**
     * Runs on every finish, including the immediate finish in onCreate when no ad was handed over.
     * It is never cleared here, so it stays until replaced.
     */
    static Runnable sRunnable;


    @Override
    protected void initView() {
        SmallWindowView root = new SmallWindowView(this);
        mFbAdLayout = root;
        icon = root.icon;
        title = root.title;
        mMedia = root.big_img;
        desc = root.desc;
        actionText = root.action_text;
        adChoicesContainer = root.ad_choices_container;

        mNativeAdLayout = new NativeAdLayout(this);
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        p.gravity = Gravity.CENTER_VERTICAL;
        mNativeAdLayout.addView(root, p);

        ImageView close = new ImageView(this);
        p = new FrameLayout.LayoutParams(getPixels(30), getPixels(30));
        p.gravity = Gravity.TOP | Gravity.END;
        p.topMargin = getPixels(20);
        p.rightMargin = p.topMargin;
        close.setOnClickListener(this);
        close.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                getResId("drawable", "com_facebook_close")));

        setContentView(mNativeAdLayout);
        // Added after setContentView, so the close button sits above the ad layout, 20 dp in from
        // the top and end.
        addContentView(close, p);
    }

    @Override
    public void finish() {
        // Runs before super.finish(), so the callback sees the activity still finishing.
        if (sRunnable != null) {
            sRunnable.run();
        }
        super.finish();
    }

    int getResId(String type, String name) {
        return getResources().getIdentifier(name,
                type, getPackageName());
    }

    static void startActivity(Context context, NativeAd nativeAd) {

        // This is the sNativeAd inherited from AdActivity, so the two launchers share one handoff
        // slot.
        sNativeAd = nativeAd;

        Intent i = new Intent(context, LevelActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    /**
     * The same dp to px truncation as FbAdLayout.getPixels, using the activity's display metrics.
     */
    private int getPixels(float dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (density * dp);
    }
}
