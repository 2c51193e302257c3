/*
 * Stand-in for Facebook Audience Network's load config: buildLoadAdConfig() starts a new one, build() ends it, and
 * loadAd(config) loads with it. The load answers the listener given here, from the stand-in inventory
 * (adstub.AdInventory); an id with no ads answers "No fill.".
 */
package com.facebook.ads;

import adstub.AdInventory;

public class AdLoadConfig {

    private final Ad ad;
    private final String placementId;
    private NativeAdListener listener;
    /** The loaded ad: advertiser name, body text, call to action; null before a load and after destroy. */
    String[] loaded;
    boolean destroyed;

    AdLoadConfig(Ad ad, String placementId) {
        this.ad = ad;
        this.placementId = placementId;
    }

    public AdLoadConfig withAdListener(NativeAdListener listener) {
        this.listener = listener;
        return this;
    }

    public AdLoadConfig build() {
        return this;
    }

    void load(final Runnable onLoaded) {
        AdInventory.load(placementId, found -> {
            if (destroyed || listener == null) {
                return;
            }
            if (found == null) {
                listener.onError(ad, new AdError("No fill. No ad for placement " + placementId));
            } else {
                loaded = found;
                onLoaded.run();
                listener.onAdLoaded(ad);
            }
        });
    }

    void click() {
        if (!destroyed && listener != null) {
            listener.onAdClicked(ad);
        }
    }

    void destroy() {
        destroyed = true;
        loaded = null;
    }
}
