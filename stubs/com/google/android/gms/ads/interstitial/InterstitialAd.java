// Stand-in for the Google Mobile Ads SDK, which has no served version with the calls the app makes
// and needs Google's ad servers: only the members that the app calls, with no network.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

/** A load answers with an ad at once; showing it runs its full-screen callbacks. */
public class InterstitialAd {
    private FullScreenContentCallback callback;

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        callback.onAdLoaded(new InterstitialAd());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            // Fires right after the showed callback, where the real SDK waits for the user to
            // close the ad.
            callback.onAdDismissedFullScreenContent();
        }
    }
}
