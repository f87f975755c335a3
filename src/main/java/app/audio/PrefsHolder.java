/*
 * Static slot for the SharedPreferences that InterstitialAdManager reads; it must be set before
 * use.
 */
package app.audio;

import android.content.SharedPreferences;

public final class PrefsHolder {
    public static SharedPreferences preferences;

    public PrefsHolder() {
    }
}
