// Stand-in for Google Mobile Ads' AdListener (play-services-ads 18.x/19.x API), written for this project;
// not the vendor's code. The stand-in ads never load, so these are never called by it.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
