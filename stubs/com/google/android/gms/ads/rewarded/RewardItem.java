// Stand-in for the Google Mobile Ads SDK, which has no served version with the calls the app makes
// and needs Google's ad servers: only the members that the app calls, with no network.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
