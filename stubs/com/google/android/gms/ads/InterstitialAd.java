// Stand-in for Google's ads SDK, which is not served here: loading marks the ad ready, showing logs it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * The ad is ready at once and the request is ignored, whereas the real load is asynchronous.
     */
    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Only writes a log line, loaded or not, whereas the real one shows a full-screen ad;
     * DetailsPageTest counts these lines.
     */
    public void show() {
        Log.i("InterstitialAd", "Interstitial ad shown");
    }
}
