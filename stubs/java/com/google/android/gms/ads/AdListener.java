// Stand-in for the Google Mobile Ads SDK (AdMob): banner events, all optional.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdImpression() {
    }

    public void onAdOpened() {
    }
}
