// Stand-in for Facebook Audience Network 5.1.0 (com.facebook.ads.AbstractAdListener): does nothing on each call.
package com.facebook.ads;

public abstract class AbstractAdListener implements AdListener, InterstitialAdListener {
    public void onError(Ad ad, AdError adError) {
    }

    public void onAdLoaded(Ad ad) {
    }

    public void onAdClicked(Ad ad) {
    }

    public void onInterstitialDisplayed(Ad ad) {
    }

    public void onInterstitialDismissed(Ad ad) {
    }

    public void onLoggingImpression(Ad ad) {
    }
}
