// Stand-in for the Google Mobile Ads SDK, which has no served version with the calls the app makes
// and needs Google's ad servers: only the members that the app calls, with no network.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/** A load answers with an ad at once; showing it grants its reward. */
public class RewardedAd {
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        callback.onAdLoaded(new RewardedAd());
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        // The reward comes at once with no ad watched, unlike the real SDK.
        listener.onUserEarnedReward(new RewardItem() {
        });
    }
}
