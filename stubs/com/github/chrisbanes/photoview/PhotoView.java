// Stand-in for PhotoView's PhotoView (com.github.chrisbanes:PhotoView 2.x API), written for this project;
// not the vendor's code. A plain image view usable from layout XML; the app only loads an image into it.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
