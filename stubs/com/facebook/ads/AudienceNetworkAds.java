// Stand-in for Facebook Audience Network 5.1.0 (com.facebook.ads.AudienceNetworkAds): nothing to start; no ads process.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    public static void initialize(Context context) {
    }

    public static boolean isInAdsProcess(Context context) {
        return false;
    }
}
