// Part of the Google Mobile Ads SDK stand-in (play-services-ads, not served here): what its
// full-screen ads (app-open, interstitial) share. Loading hands the ad over on the main thread (an
// empty unit id fails); show() reports shown, impression and dismissed on the main thread (a null
// activity fails to show).
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public abstract class FullScreenAd {

    private FullScreenContentCallback callback;

    protected static <A extends FullScreenAd> void load(String adUnitId, A ad, Consumer<A> loaded, Consumer<LoadAdError> failed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty())
                failed.accept(new LoadAdError(1, "Invalid ad unit id"));
            else
                loaded.accept(ad);
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback == null)
                return;
            if (activity == null) {
                callback.onAdFailedToShowFullScreenContent(new AdError(0, "No activity to show the ad"));
                return;
            }
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
            callback.onAdDismissedFullScreenContent();
        });
    }
}
