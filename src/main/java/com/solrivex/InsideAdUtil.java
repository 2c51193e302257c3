/*
 * Covers the first activity with a white screen showing the app icon and name while a Facebook
 * native ad loads. onActivityCreate adds the cover, schedules its removal after LOAD_TIME and
 * starts the load. If the ad arrives within LOAD_TIME of the load start, the cover is removed and
 * the ad opens in AdActivity. A later ad is ignored. Load errors change nothing, so the timed
 * removal still takes the cover away.
 */
package com.solrivex;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

public class InsideAdUtil implements NativeAdListener, View.OnClickListener, Runnable {

    private Activity mActivity;

    private View mView;

    private InsideAdUtil(Activity activity) {
        mActivity = activity;
    }

    private void preLoad() {
        NativeAd nativeAd = new NativeAd(mActivity, Configure.enterId);
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(this).build());
        // startTime is static, so each new preLoad resets the window for every instance.
        startTime = System.currentTimeMillis();
    }

    @Override
    public void run() {
        remove();
    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // With a load started at 0 ms, an ad arriving at 3200 ms gives 3200 < 5000 and is shown.
        // One arriving at 6000 ms is dropped.
        if (System.currentTimeMillis() - startTime < LOAD_TIME) {
            remove();
            // The cast holds because preLoad only ever loads a NativeAd.
            AdActivity.startActivity(mActivity, (NativeAd) ad);
        }
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    /**
     * Shared start of the latest load, in milliseconds since the epoch.
     */
    private static long startTime = 0;
    private static final long LOAD_TIME = 5000;

    /**
     * 显示广告  第一个启动的Activity 放这里
     */
    public static void onActivityCreate(Activity activity) {
        InsideAdUtil loadAdUtil = new InsideAdUtil(activity);
        loadAdUtil.adActivityOnCreate();
        loadAdUtil.preLoad();
    }

    private void adActivityOnCreate() {
        mView = getView(mActivity);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mActivity.addContentView(mView, layoutParams);
        // new Handler() binds to the calling thread's looper, so this must run on a thread that
        // has one, such as the main thread. run() removes the cover after LOAD_TIME.
        new Handler().postDelayed(this, LOAD_TIME);
    }

    /**
     * Safe to call twice. A view already detached has no parent and is skipped. mView itself is
     * kept.
     */
    private void remove() {
        if (mView != null) {
            final ViewGroup viewGroup = (ViewGroup) mView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(mView);
            }
        }
    }

    /**
     * The empty listener makes the cover clickable, so taps stop at the cover and don't reach the
     * content under it.
     */
    @Override
    public void onClick(View v) {

    }

    private View getView(Context context) {
        LinearLayout adLayout = new LinearLayout(context);
        adLayout.setBackgroundColor(Color.WHITE);
        adLayout.setOrientation(LinearLayout.VERTICAL);
        adLayout.setGravity(Gravity.CENTER);
        adLayout.setOnClickListener(this);

        float density = context.getResources().getDisplayMetrics().density;

        ImageView icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.FIT_XY);
        // The icon is looked up in mipmap first, then in drawable.
        icon.setImageResource(getDrawableId(context, Configure.iconNameId));
        adLayout.addView(icon, (int) (60 * density), (int) (60 * density));

        TextView text = new TextView(context);
        text.setTextColor(Color.BLACK);
        text.setTextSize(15);
        text.setText(getStringId(context, Configure.appNameId));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = (int) (30 * density);
        adLayout.addView(text, lp);
        return adLayout;
    }

    public static int getStringId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    /**
     * Looks in mipmap, then falls back to drawable when the id is 0. Returns 0 if neither holds
     * the name.
     */
    private static int getDrawableId(Context context, String name) {
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        int id = resources.getIdentifier(name, "mipmap", packageName);
        if (id == 0) {
            id = resources.getIdentifier(name, "drawable", packageName);
        }
        return id;
    }
}
