// Stand-in for the AdMob SDK's interstitial: load hands an ad to the callback on the main looper,
// and show() ends at once in onAdDismissedFullScreenContent, as if the person closed it, or, for an ad
// loaded over an hour before, in onAdFailedToShowFullScreenContent, as an expired ad.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {
    private final long loadedAt = SystemClock.elapsedRealtime();
    private FullScreenContentCallback callback;

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new InterstitialAd()));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        if (callback == null) {
            return;
        }
        if (SystemClock.elapsedRealtime() - loadedAt > 60 * 60 * 1000) {
            callback.onAdFailedToShowFullScreenContent(new AdError(0, "The ad has expired.", "com.google.android.gms.ads"));
        } else {
            callback.onAdDismissedFullScreenContent();
        }
    }
}
