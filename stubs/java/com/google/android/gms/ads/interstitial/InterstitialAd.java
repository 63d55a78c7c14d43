// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here): an interstitial ad.
// Loading and show() are FullScreenAd's.
package com.google.android.gms.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public class InterstitialAd extends FullScreenAd {

    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        load(adUnitId, new InterstitialAd(), loadCallback::onAdLoaded, loadCallback::onAdFailedToLoad);
    }
}
