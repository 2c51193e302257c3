/* Stand-in for Facebook Audience Network's NativeAdBase: only the members that the library calls. */
package com.facebook.ads;

public abstract class NativeAdBase implements Ad {

    private final String placementId;
    /** The config of the last loadAd(config); null before it. */
    AdLoadConfig config;

    NativeAdBase(String placementId) {
        this.placementId = placementId;
    }

    public AdLoadConfig buildLoadAdConfig() {
        return new AdLoadConfig(this, placementId);
    }

    public void loadAd(AdLoadConfig config) {
        this.config = config;
        config.load(() -> { });
    }

    @Override
    public void destroy() {
        if (config != null) {
            config.destroy();
        }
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
        return config == null || config.loaded == null ? null : config.loaded[i];
    }
}
