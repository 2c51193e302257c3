/* Stand-in for Facebook Audience Network's Ad: only the members that the library calls. */
package com.facebook.ads;

public interface Ad {
    void destroy();
}
