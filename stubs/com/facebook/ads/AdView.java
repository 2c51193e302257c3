/* Stand-in for Facebook Audience Network's banner AdView: once loaded, it shows the ad's advertiser name. */
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdView extends TextView implements Ad {

    private final String placementId;
    private AdLoadConfig config;

    /**
     * This stub ignores adSize; the real AdView sizes its banner by it.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public AdLoadConfig buildLoadAdConfig() {
        return new AdLoadConfig(this, placementId);
    }

    public void loadAd(final AdLoadConfig config) {
        this.config = config;
        config.load(() -> setText(config.loaded[0]));
    }

    @Override
    public void destroy() {
        if (config != null) {
            config.destroy();
        }
    }
}
