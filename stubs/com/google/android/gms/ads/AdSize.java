// Stand-in for Google's ad size (Google Mobile Ads, not served here).
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * Carries no dimensions, unlike the real banner size.
     */
    public static final AdSize BANNER = new AdSize();
}
