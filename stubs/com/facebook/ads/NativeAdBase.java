/* Stand-in for Facebook Audience Network's NativeAdBase: only the members that the library calls. */
package com.facebook.ads;

public abstract class NativeAdBase implements Ad {

    final AdLoadConfig config;

    NativeAdBase(String placementId) {
        config = new AdLoadConfig(this, placementId);
    }

    public AdLoadConfig buildLoadAdConfig() {
        return config;
    }

    public void loadAd() {
        config.load(() -> { });
    }

    @Override
    public void destroy() {
        config.destroy();
    }

    public String getAdvertiserName() {
        return field(0);
    }

    public String getAdBodyText() {
        return field(1);
    }

    public String getAdCallToAction() {
        return field(2);
    }

    private String field(int i) {
        return config.loaded == null ? null : config.loaded[i];
    }
}
