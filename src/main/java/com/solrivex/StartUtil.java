/*
 * Loads one Facebook native ad for each level break and sends control one of two ways. If the load
 * fails, the continuation runs directly. If it succeeds, the continuation is parked in
 * LevelActivity's static slot and LevelActivity is started with the ad. No call waits for the
 * result: everything happens later, in the listener.
 */
package com.solrivex;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

public class StartUtil {

    static final String TAG = "solrivex";

    /**
     * 关卡间原生广告, next 在广告关闭后运行, 没有广告时立即运行
     */
    public static void showLevelAd(final Context context, final Runnable next) {
        // A new NativeAd for each call. The listener below owns it from here, since nothing else
        // keeps a reference.
        final NativeAd nativeAd = new NativeAd(context, Configure.nativeId);
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d(TAG, "level ad onError = " + adError.getErrorMessage());
                // A null next is allowed; a failed load then only logs.
                if (next != null) {
                    next.run();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Parked before the start, so it is in place when LevelActivity runs. The slot
                // holds a single Runnable, so a later successful load replaces an unused one.
                LevelActivity.sRunnable = next;
                LevelActivity.startActivity(context, nativeAd);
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
        }).build());
    }
}
