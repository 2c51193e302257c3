/* Stand-in for Google Mobile Ads' AdSize: only the members that the library calls. */
package com.google.android.gms.ads;

public enum AdSize {
    BANNER
}
