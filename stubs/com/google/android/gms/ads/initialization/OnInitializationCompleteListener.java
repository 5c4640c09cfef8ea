// Stand-in for Google Mobile Ads' OnInitializationCompleteListener (play-services-ads 18.x/19.x API),
// written for this project; not the vendor's code.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
