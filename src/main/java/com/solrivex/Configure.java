/*
 * Static ad settings read by the other classes: Facebook and AdMob placement ids, resource names
 * used by InsideAdUtil, and the click settings used by AdActivity.showAd.
 */
package com.solrivex;

public class Configure {

    public static String enterId, interstitialId, videoId, bannerId, nativeBannerId;

    static String nativeId;

    static String appNameId = "app_name";
    static String iconNameId = "app_icon";

    /**
     * pro is a percentage compared against Math.random() * 100. A nonzero fbCtr entry, at index 0
     * to 3, makes the media, icon, title or description clickable in that order.
     */
    public static int pro = 40;
    public static int[] fbCtr = {0, 0, 0, 0};

    private static void initId() {
        enterId = "YOUR_FB_NATIVE_PLACEMENT_ID";
        nativeId = "YOUR_FB_NATIVE_PLACEMENT_ID";
        bannerId = "";

        interstitialId = "";

        videoId = "YOUR_FB_VIDEO_PLACEMENT_ID";

        nativeBannerId = "YOUR_FB_NATIVE_BANNER_PLACEMENT_ID";
    }

    static {
        initId();
    }

    static String admobInId = "";
    static String admobAppId = "";
    static String admobVideoId = "";
    static String admobBanner = "";

}
