/*
 * Static counters, shared across the process, that pace interstitial ads for every
 * InterstitialAdManager.
 */
package app.audio;

public final class AdCounters {
    public static int interstitialCount = 0;
    public static boolean interstitialShown = false;

    public AdCounters() {
    }
}
