// Stand-in for Google Mobile Ads' banner AdView (play-services-ads 18.x/19.x API), written for this project;
// not the vendor's code. An empty view that inflates from layout XML; loadAd shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
