// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads): an interstitial that never loads; every load reports "no fill".
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private AdListener listener;

    public InterstitialAd(Context context) {}
    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }
    public void setAdListener(AdListener listener) { this.listener = listener; }
    /**
     * Always fails with no fill, unlike the real one.
     */
    public void loadAd(AdRequest request) { if (listener != null) listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL); }
    public boolean isLoaded() { return false; }
    public void show() {}
}
