// Stand-in for Google Mobile Ads' AdRequest (play-services-ads 18.x/19.x API), written for this project;
// not the vendor's code. It carries nothing: no ad is ever requested.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
