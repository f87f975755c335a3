/*
 * Loads and shows interstitial ads for one activity, unless the stored purchase id is remove_ads.
 * loadAd requests an ad only while none is held and stores it when loading succeeds. showAd starts
 * a load when none is held; otherwise it applies an hourly time gate and a growing random chance
 * kept in AdCounters. A shown ad is dropped once dismissed, and the next one is loaded.
 * PrefsHolder.preferences must be set before either method runs.
 */
package app.audio;

import android.app.Activity;
import android.content.SharedPreferences;

import com.evdelio.funnyfarts.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;

public final class InterstitialAdManager {
    public InterstitialAd interstitialAd;
    public final Activity activity;


    /**
     * A held ad blocks new requests. A failed load leaves the field null, so a later loadAd or
     * showAd call requests again.
     */
    public final void loadAd() {
        if (this.interstitialAd == null) {
            String adUnitId = this.activity.getString(R.string.prod_interstitial_id);
            SharedPreferences prefs = PrefsHolder.preferences;
            Intrinsics.checkNotNull(prefs);
            if (!Intrinsics.areEqual(prefs.getString("skuPurchaseId", "0"), "remove_ads")) {
                AdRequest adRequest = new AdRequest.Builder().build();
                InterstitialAd.load(this.activity, adUnitId, adRequest, new
                        InterstitialAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError adError) {
                                interstitialAd = null;
                            }

                            @Override
                            public void onAdLoaded(InterstitialAd interstitial) {
                                interstitialAd = interstitial;
                            }
                        });
            }

        }
    }

    public final void showAd() {
        if (this.interstitialAd != null) {
            SharedPreferences prefs = PrefsHolder.preferences;
            Intrinsics.checkNotNull(prefs);
            if (!Intrinsics.areEqual(prefs.getString("skuPurchaseId", "0"), "remove_ads")) {
                // Proceeds only once at least 3600000 ms, one hour, has passed since the stored
                // timestamp; this class only reads that key.
                if (new Date(prefs.getLong("timeStampOfLastVideoPlay", 1575322127L) + 3600000L).compareTo(new Date()) <= 0) {
                    boolean showInterstitial;
                    // After a show the flag is true, so the next call always skips and resets it.
                    // Counts 0, 1 and 2 also skip, so at least three skipped calls follow each
                    // show.
                    if (!AdCounters.interstitialShown && AdCounters.interstitialCount > 2) {
                        // chance grows with every skipped opportunity
                        double threshold = AdCounters.interstitialCount * 2.5 + 20;
                        // nextInt(0, 100) returns 0 to 99. With count 3 the threshold is 27.5, so
                        // values 0 to 27 show the ad, a 28 in 100 chance. From count 32 the
                        // threshold reaches 100 and the ad always shows.
                        int random = Random.Default.nextInt(0, 100);

                        if (random <= threshold) {
                            AdCounters.interstitialCount = 0;
                            AdCounters.interstitialShown = true;
                            showInterstitial = true;
                        } else {
                            AdCounters.interstitialCount++;
                            AdCounters.interstitialShown = false;
                            showInterstitial = false;
                        }
                    } else {
                        AdCounters.interstitialCount++;
                        AdCounters.interstitialShown = false;
                        showInterstitial = false;
                    }

                    if (showInterstitial) {
                        InterstitialAd ad = this.interstitialAd;
                        if (ad != null) {
                            // When the ad is dismissed, the used ad is dropped and a new load starts,
                            // so an ad is never shown twice.
                            ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    interstitialAd = null;
                                    loadAd();
                                }

                                // Showing or failing to show changes nothing here; only dismissal
                                // clears the held ad.
                                @Override
                                public void onAdShowedFullScreenContent() {
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                }
                            });
                            ad.show(activity);
                        }
                    }
                }
            }
        } else {
            // With no ad held, this call only starts a load and shows nothing, leaving the
            // counters untouched.
            loadAd();
        }
    }

    public InterstitialAdManager(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
    }
}
