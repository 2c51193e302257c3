/* Stand-in for Facebook Audience Network's MediaView: an empty view where the ad's media would show. */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }
}
