/* Stand-in for Facebook Audience Network's banner AdView: once loaded, it shows the ad's advertiser name. */
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdView extends TextView implements Ad {

    private final AdLoadConfig config;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        config = new AdLoadConfig(this, placementId);
    }

    public AdLoadConfig buildLoadAdConfig() {
        return config;
    }

    public void loadAd() {
        config.load(() -> setText(config.loaded[0]));
    }

    @Override
    public void destroy() {
        config.destroy();
    }
}
