// Stand-in for the Google Mobile Ads SDK, which has no served version with the calls the app makes
// and needs Google's ad servers: only the members that the app calls, with no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/** A banner: a loaded ad shows as a plain grey bar. */
public class AdView extends View {
    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        // Only paints the view light grey, where the real SDK requests an ad and renders it.
        setBackgroundColor(Color.LTGRAY);
    }
}
