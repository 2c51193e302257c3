/* Stand-in for Facebook Audience Network's AdSize: only the members that the library calls. */
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
