/* Stand-in for Google Mobile Ads' AdRequest, in the older form that the library calls. */
package com.google.android.gms.ads;

import adstub.AdInventory;

public class AdRequest {

    /** The error code of a load that found no ad. */
    static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }

    /** Loads for this ad unit from the stand-in inventory and answers the listener later. */
    static void load(String adUnitId, final AdListener listener, final AdInventory.Answer onLoaded) {
        AdInventory.load(adUnitId, found -> {
            if (found != null) {
                onLoaded.answer(found);
            }
            if (listener == null) {
                return;
            }
            if (found == null) {
                listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            } else {
                listener.onAdLoaded();
            }
        });
    }
}
