// Stand-in for the Google Mobile Ads SDK (AdMob): names the AdMob network for extras bundles.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
