/*
 * Drives MainActivity under Robolectric. One test checks that a rewarded video hides the banner
 * and the video button for exactly an hour. The other checks that the interstitial manager counts
 * calls, shows an ad only when its count allows, and shows none while a video reward or a purchase
 * hides the ads. The counters are static and shared with the app, so they are zeroed before every
 * test.
 */
package com.evdelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.audio.AdCounters;
import app.audio.InterstitialAdManager;
import app.audio.PrefsHolder;

import com.evdelio.funnyfarts.R;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * J11 watch a video, and the interstitial pacing that J3, J4 and J7 rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Before
    public void resetCounters() {
        AdCounters.interstitialCount = 0;
        AdCounters.interstitialShown = false;
    }

    @Test
    public void videoRewardHidesBannerAndVideoButtonForAnHour() {
        ActivityController<MainActivity> controller = Host.start();
        MainActivity activity = controller.get();
        View banner = activity.findViewById(R.id.adView);
        View videoButton = activity.findViewById(R.id.watch_video_btn);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(View.VISIBLE, videoButton.getVisibility());
        RewardedAd ad = activity.getRewardedAd();
        assertNotNull(ad);

        // The click opens the dialog, and its positive button runs VideoDialogListener.
        videoButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Once the pending work has run, the reward has stored the time and hidden both views.
        Host.idle();
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(View.GONE, videoButton.getVisibility());
        long played = PrefsHolder.preferences.getLong("timeStampOfLastVideoPlay", 0);
        // The stored time must lie within one minute (60000 ms) of now.
        assertTrue(Math.abs(System.currentTimeMillis() - played) < 60000);
        assertNotNull(activity.getRewardedAd());
        // The shown ad was dropped and a new one loaded in its place.
        assertNotSame(ad, activity.getRewardedAd());

        // Going back 3600001 ms, one hour and one millisecond, makes the reward just over an hour
        // old. The pause and resume then show both views again.
        PrefsHolder.preferences.edit().putLong("timeStampOfLastVideoPlay", played - 3600001).apply();
        controller.pause().resume();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(View.VISIBLE, videoButton.getVisibility());
    }

    @Test
    public void interstitialsArePacedAndStayAwayWhileAdsAreHidden() {
        InterstitialAdManager manager = new InterstitialAdManager(Host.start().get());
        // The first call leaves the count at 0 and an ad loaded.
        manager.showAd();
        InterstitialAd ad = manager.interstitialAd;
        assertNotNull(ad);
        assertEquals(0, AdCounters.interstitialCount);
        // Each of the next three calls raises the count by one, and the same ad stays loaded and
        // unshown.
        for (int call = 1; call <= 3; call++) {
            manager.showAd();
            assertEquals(call, AdCounters.interstitialCount);
            assertSame(ad, manager.interstitialAd);
        }

        // A set shown flag is only cleared by the next call, and the ad is neither shown nor
        // replaced.
        AdCounters.interstitialShown = true;
        manager.showAd();
        assertFalse(AdCounters.interstitialShown);
        assertSame(ad, manager.interstitialAd);

        // From a count of 32 the chance is certain: the ad shows, and its dismissal loads the next.
        AdCounters.interstitialCount = 40;
        manager.showAd();
        assertEquals(0, AdCounters.interstitialCount);
        assertTrue(AdCounters.interstitialShown);
        // After the ad was shown and dismissed, a different ad is loaded.
        assertNotSame(ad, manager.interstitialAd);

        AdCounters.interstitialShown = false;
        AdCounters.interstitialCount = 40;
        // A recent video blocks the first call. A stored purchase, with the video time reset to 0,
        // blocks the second.
        PrefsHolder.preferences.edit().putLong("timeStampOfLastVideoPlay", System.currentTimeMillis()).apply();
        manager.showAd();
        PrefsHolder.preferences.edit().putLong("timeStampOfLastVideoPlay", 0).putString("skuPurchaseId", "remove_ads").apply();
        manager.showAd();
        // The count is still 40, so neither blocked call counted anything or showed an ad.
        assertEquals(40, AdCounters.interstitialCount);
        assertFalse(AdCounters.interstitialShown);
    }
}
