// Stand-in for the Google Mobile Ads SDK (outside code, not served here): a load hands back an ad
// for the unit id at once, and show() only logs which unit was shown.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class InterstitialAd {

    private final String adUnitId;

    private InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request,
                            InterstitialAdLoadCallback callback) {
        // Never reports a failure, unlike the SDK, whose load may end in onAdFailedToLoad.
        callback.onAdLoaded(new InterstitialAd(adUnitId));
    }

    public void show(Activity activity) {
        Log.i("InterstitialAd", "Shown ad unit " + adUnitId);
    }
}
