/*
 * Stand-in for the Facebook audience network's NativeAdLayout, an ad service that is not rebuilt
 * here: a plain FrameLayout that AdManager leaves empty.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdLayout extends FrameLayout {
    public NativeAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
