/* Stand-in for Facebook Audience Network's NativeAd: only the members that the library calls. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeAd extends NativeAdBase {

    public NativeAd(Context context, String placementId) {
        super(placementId);
    }

    /** Each clickable view reports a click to the ad's listener. */
    public void registerViewForInteraction(View view, MediaView mediaView, ImageView iconView, List<View> clickableViews) {
        for (View v : clickableViews) {
            v.setOnClickListener(clicked -> config.click());
        }
    }
}
