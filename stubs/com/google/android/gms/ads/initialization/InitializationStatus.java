// Stand-in for Google Mobile Ads' InitializationStatus (play-services-ads 18.x/19.x API), written for this
// project; not the vendor's code. The app's listeners read nothing from it.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
