/*
 * Stand-in for PhotoView (com.github.chrisbanes:PhotoView), which no registry here serves: it
 * shows its image as an ImageView does, without the pinch zoom.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
