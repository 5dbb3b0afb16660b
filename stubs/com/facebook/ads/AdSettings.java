// Stand-in for Facebook Audience Network 5.1.0 (com.facebook.ads.AdSettings): settings are ignored.
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String deviceIdHash) {
    }
}
