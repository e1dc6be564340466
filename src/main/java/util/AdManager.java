/*
 * Starts an ad load as soon as it is built and fills interstitialAd from the load callback, so the
 * field stays null until a load succeeds.
 */
package util;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Loads the interstitial ad of one ad unit and keeps it in interstitialAd once it is loaded.
 */
public class AdManager {

    public Activity activity;
    public String adUnitId;
    public InterstitialAd interstitialAd;

    public AdManager(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
        // Code that shows the ad must check interstitialAd for null, since the load may still be
        // running or may not have delivered an ad.
        loadAd();
    }

    public void loadAd() {
        InterstitialAd.load(activity, adUnitId, new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        // Each successful load replaces the ad kept before, so calling loadAd
                        // again asks for a fresh one.
                        interstitialAd = ad;
                    }
                });
    }
}
