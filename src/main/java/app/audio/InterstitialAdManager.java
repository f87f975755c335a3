package app.audio;

import android.app.Activity;
import android.content.SharedPreferences;

import com.evdelio.funnyfarts.R;

import java.util.Date;

public final class InterstitialAdManager {
    public b.d.b.b.a.a0.a interstitialAd;
    public final Activity activity;


    /**
     * Does nothing while an ad is already held or when skuPurchaseId equals "remove_ads".
     * PrefsHolder.preferences must be set before this runs.
     */
    public final void loadAd() {
        if (this.interstitialAd == null) {
            Activity lActivity = this.activity;

            String adUnitId = this.activity.getString(R.string.prod_interstitial_id);
            g.d.b.b_2.c(adUnitId, "if (BuildConfig.DEBUG) c\u2026ing.prod_interstitial_id)");
            SharedPreferences prefs = PrefsHolder.preferences;
            g.d.b.b_2.b(prefs);
            if (!g.d.b.b_2.a(prefs.getString("skuPurchaseId", "0"), "remove_ads")) {
                b.d.b.b.a.f_2 adRequest = new b.d.b.b.a.f_2(new b.d.b.b.a.f_2.a());
                b.d.b.b.a.a0.a.a(lActivity, adUnitId, adRequest, new
                        b.d.b.b.a.a0.b_2() {
                            // A failed load leaves interstitialAd null, so the next showAd starts
                            // another load.
                            @Override
                            public void a(b.d.b.b.a.m adError) {
                                g.d.b.b_2.d(adError, "p0");
                                interstitialAd = null;
                            }

                            @Override
                            public void b(Object loadedAd) {
                                b.d.b.b.a.a0.a interstitial = (b.d.b.b.a.a0.a) loadedAd;
                                g.d.b.b_2.d(interstitial, "p0");
                                interstitialAd = interstitial;
                            }
                        });
            }

        }
    }

    /**
     * With no ad held, this only starts a load and leaves the counters untouched. The counters
     * also stay untouched while ads are removed or within one hour (3600000 ms) of
     * timeStampOfLastVideoPlay.
     */
    public final void showAd() {
        if (this.interstitialAd != null) {
            SharedPreferences prefs = PrefsHolder.preferences;
            g.d.b.b_2.b(prefs);
            if (!g.d.b.b_2.a(prefs.getString("skuPurchaseId", "0"), "remove_ads")) {
                SharedPreferences prefs1 = PrefsHolder.preferences;
                g.d.b.b_2.b(prefs1);
                if (new Date(prefs1.getLong("timeStampOfLastVideoPlay", 1575322127L) + 3600000L).compareTo(new Date()) <= 0) {
                    boolean showInterstitial;
                    // A shown ad sets interstitialShown, so the next call only resets it. Because
                    // count must exceed 2, at least three calls pass between ads. At count 3 the
                    // threshold is 3 × 2.5 + 20 = 27.5, and it rises by 2.5 with each miss.
                    if (!AdCounters.interstitialShown && AdCounters.interstitialCount > 2) {
                        g.e.c_2.a defaultRandom = g.e.c_2.b;
                        // chance grows with every skipped opportunity
                        double itemTotal = AdCounters.interstitialCount * 2.5 + 20;
                        int random = defaultRandom.c(0, 100);

                        if (random <= itemTotal) {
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
                        b.d.b.b.a.a0.a ad = this.interstitialAd;
                        if (ad != null) {
                            // When c() runs, the used ad is dropped and a new load starts, so an
                            // ad is never shown twice.
                            ad.b(new b.d.b.b.a.l() {
                                @Override
                                public void c() {
                                    interstitialAd = null;
                                    loadAd();
                                }

                                @Override
                                public void a() {
                                }

                                @Override
                                public void b(b.d.b.b.a.a adError) {
                                }
                            });
                            ad.d(activity);
                        }
                    }
                }
            }
        } else {
            loadAd();
        }
    }

    public InterstitialAdManager(Activity lActivity) {
        g.d.b.b_2.d(lActivity, "context");
        this.activity = lActivity;
    }
}
