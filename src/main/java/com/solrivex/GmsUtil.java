/*
 * Holds a single AdMob interstitial in static state. loadAdmob starts a load only when none exists
 * and an id is configured, and passes callbacks to the caller's listener. show displays the ad
 * once it is loaded, moving to the main thread when needed. A failed load or a closed ad clears
 * the instance, so the next loadAdmob call can start fresh.
 */
package com.solrivex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class GmsUtil {


    /**
     * True only between onAdLoaded and the next failure or close. show and isLoaded require both
     * this flag and a non-null sAdmob.
     */
    private static boolean isAdmobLoaded;
    private static InterstitialAd sAdmob;
    private static String TAG = StartUtil.TAG;
    private static Handler sHandler = new Handler(Looper.getMainLooper());

    private static AdRequest sAdRequest;

    static {
        // Built once when the class loads, with the same test device ids as BannerUtil.
        AdRequest.Builder request = new AdRequest.Builder();
        for (String testId : BannerUtil.testIds) {
            request.addTestDevice(testId);
        }
        sAdRequest = request.build();
    }

    public static void loadAdmob(Context context, final AdListener listener) {
        // A non-null sAdmob covers both the loading and the loaded state, so calls made during a
        // pending load are ignored.
        if (context != null && sAdmob == null && !TextUtils.isEmpty(Configure.admobInId)) {
            sAdmob = new InterstitialAd(context);
            sAdmob.setAdUnitId(Configure.admobInId);
            sAdmob.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    Log.d(TAG, "admob onAdLoaded");
                    isAdmobLoaded = true;
                    listener.onAdLoaded();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Log.d(TAG, "admob onAdFailedToLoad = " + errorCode);
                    sAdmob = null;
                    isAdmobLoaded = false;
                    listener.onAdFailedToLoad(errorCode);
                }

                @Override
                public void onAdClicked() {
                    listener.onAdClicked();
                }

                @Override
                public void onAdOpened() {
                    listener.onAdOpened();
                }

                @Override
                public void onAdClosed() {
                    // A close is not passed on to the listener. It only frees the slot for the
                    // next load.
                    sAdmob = null;
                    isAdmobLoaded = false;
                }

                @Override
                public void onAdLeftApplication() {
                    listener.onAdLeftApplication();
                }
            });
            isAdmobLoaded = false;
            sAdmob.loadAd(sAdRequest);
        }
    }

    public static void show() {
        if (sAdmob != null && isAdmobLoaded) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                sAdmob.show();
            } else {
                // Called off the main thread, show posts itself to the main looper, where the
                // loaded state is checked again before showing.
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        show();
                    }
                });
            }
        }
    }

    public static boolean isLoaded() {
        return sAdmob != null && isAdmobLoaded;
    }
}
