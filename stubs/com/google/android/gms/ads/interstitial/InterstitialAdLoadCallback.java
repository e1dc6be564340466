// Stand-in for the Google Mobile Ads SDK (outside code, not served here): told when an
// interstitial ad is loaded.
package com.google.android.gms.ads.interstitial;

public abstract class InterstitialAdLoadCallback {

    /**
     * Lacks the SDK's onAdFailedToLoad.
     */
    public abstract void onAdLoaded(InterstitialAd interstitialAd);
}
