/*
 * Keeps a banner at the bottom of one activity. It tries a Facebook native banner or plain banner
 * first and falls back to an AdMob banner when Facebook reports an error. loadBanner makes an
 * instance and schedules run after 5 s. run reschedules itself every DELAYED_TIME while the
 * activity lives, and reloads when no banner is shown yet or when the shown one is visible and the
 * activity is resumed. Load callbacks drop the previous banner and attach the new one with
 * addContentView. The static hide and display reach the latest instance through a soft reference
 * and post visibility changes to the main thread.
 */
package com.solrivex;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.lang.ref.SoftReference;
import java.lang.reflect.Method;

public class BannerUtil extends AdListener implements NativeAdListener, Runnable {

    /**
     * Refresh period in milliseconds. It is static, so all instances share it. onError raises it
     * from 100 s to 200 s after a no-fill error, and nothing lowers it again.
     */
    private static long DELAYED_TIME = 100_000;

    private Activity mActivity;

    /**
     * The constructor overwrites this, so hide and display act only on the newest instance, and
     * only while it has not been collected.
     */
    private static SoftReference<BannerUtil> sInstance;
    /**
     * Message id made from the low 16 bits of the class name's hash. startRunnable tests it with
     * hasMessages, so at most one run is pending on this handler.
     */
    private static final int WHAT = BannerUtil.class.getSimpleName().hashCode() & 0xffff;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private View mShowView;
    private AdView admobView;
    private Ad mFacebookAd;

    private AdRequest mAdRequest;

    private BannerUtil(Activity activity) {
        sInstance = new SoftReference<BannerUtil>(this);
        mActivity = activity;
        AdRequest.Builder request = new AdRequest.Builder();
        for (String testId : testIds) {
            request.addTestDevice(testId);
        }
        mAdRequest = request.build();
    }

    public static void loadBanner(Activity activity) {
        new BannerUtil(activity).start();
    }

    private void start() {
        startRunnable(5000);
    }

    @Override
    public void run() {
        // Once the activity is finishing or destroyed, no new message is posted and the refresh
        // cycle ends.
        if (mActivity.isFinishing() || mActivity.isDestroyed()) {
            return;
        }
        // The next cycle is queued before loading, so the cycle goes on whatever the load does.
        startRunnable(DELAYED_TIME);
        // A banner hidden with hide() or an activity that isn't resumed skips this refresh, but
        // the cycle keeps running.
        if (mShowView == null || (isResumed() && mShowView.getVisibility() == View.VISIBLE)) {
            loadFacebookBanner();
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        String error = adError.getErrorMessage();
        Log.d(StartUtil.TAG, "FacebookBanner onError = " + error);
        if (error.startsWith("No fill.")) {
            DELAYED_TIME = 200_000;
        }
        // loadAdmob acts only when an AdMob id is set and no AdMob view exists yet, so repeated
        // Facebook errors don't start new AdMob loads.
        loadAdmob();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // A Facebook banner replaces any AdMob fallback. That view is destroyed here because
        // remove() only detaches it.
        if (this.admobView != null) {
            this.admobView.destroy();
            this.admobView = null;
        }

        remove();

        mFacebookAd = ad;
        if (ad instanceof NativeBannerAd) {
            // A native banner is only data, so it is rendered into a 50 dp template view. A
            // classic Facebook AdView is already a view and is added as is.
            View adView = NativeBannerAdView.render(mActivity, (NativeBannerAd) mFacebookAd, NativeBannerAdView.Type.HEIGHT_50);
            show(adView);
        } else if (ad instanceof com.facebook.ads.AdView) {
            show((com.facebook.ads.AdView) ad);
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

    private void show(View v) {
        mShowView = v;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;
        // addContentView layers the banner over the existing content, bottom-aligned, without
        // replacing the layout.
        mActivity.addContentView(v, layoutParams);
    }

    /**
     * Calls Activity.isResumed by reflection. If the lookup or the call throws, the method returns
     * true, so run still refreshes.
     */
    private boolean isResumed() {
        boolean isResumed = true;
        try {
            Method method = Activity.class.getMethod("isResumed");
            isResumed = (boolean) method.invoke(mActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isResumed;
    }

    private void loadFacebookBanner() {
        if (!TextUtils.isEmpty(Configure.nativeBannerId)) {
            NativeBannerAd nativeBannerAd = new NativeBannerAd(mActivity, Configure.nativeBannerId);
            nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(this).build());
        } else if (!TextUtils.isEmpty(Configure.bannerId)) {
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(mActivity, Configure.bannerId, AdSize.BANNER_HEIGHT_50);
            adView.loadAd(adView.buildLoadAdConfig().withAdListener(this).build());
        }
    }

    public static void hide() {
        bannerEvent(1);
    }

    public static void display() {
        bannerEvent(0);
    }

    /**
     * Type 0 shows the banner and any other value hides it. INVISIBLE keeps its layout space. The
     * work is posted to the main looper, so callers may be on any thread.
     */
    private static void bannerEvent(final int type) {
        if (sInstance != null && sInstance.get() != null) {
            final BannerUtil banner = sInstance.get();
            banner.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    final View view = banner.mShowView;
                    if (view != null) {
                        if (type == 0) {
                            view.setVisibility(View.VISIBLE);
                            view.requestLayout();
                        } else {
                            view.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            });
        }
    }

    private void loadAdmob() {
        if (!TextUtils.isEmpty(Configure.admobBanner) && admobView == null) {
            admobView = new AdView(mActivity);
            admobView.setAdUnitId(Configure.admobBanner);
            admobView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
            admobView.setAdListener(this);
            admobView.loadAd(mAdRequest);
        }
    }

    @Override
    public void onAdLoaded() {
        Log.d(StartUtil.TAG, "admob banner onAdLoaded");
        // Only a view with no parent is shown, so a further onAdLoaded for a view already attached
        // does not add it a second time.
        if (admobView != null && admobView.getParent() == null) {
            remove();
            show(admobView);
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.d(StartUtil.TAG, "admob banner failed = " + errorCode);
    }

    private void startRunnable(long delay) {
        // Skips when a run is already pending, so start() and the reschedule in run never stack
        // two timers.
        if (!mHandler.hasMessages(WHAT)) {
            Message msg = Message.obtain(mHandler, this);
            msg.what = WHAT;
            mHandler.sendMessageDelayed(msg, delay);
        }
    }

    /**
     * Detaches whichever banner is shown and destroys a held Facebook ad. The AdMob view is only
     * detached here and stays in admobView.
     */
    private void remove() {
        if (mShowView != null) {
            final ViewGroup viewGroup = (ViewGroup) mShowView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(mShowView);
            }
            mShowView = null;
        }
        if (mFacebookAd != null) {
            mFacebookAd.destroy();
            mFacebookAd = null;
        }
    }

    /**
     * Test device ids added to every AdMob request, shared with GmsUtil.
     */
    static String[] testIds = {"1418E7A461D3D6556AFA9CF0FB5F4B6E", "B152BDB06A0497661EF8107093C28D3F",
            "83AD451262B91F3BAA7F2CF306494E51"};
}
