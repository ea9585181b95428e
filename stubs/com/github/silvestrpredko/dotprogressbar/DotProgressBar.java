/*
 * Stand-in for DotProgressBar (com.github.silvestrpredko:dot-progress-bar), which no registry here
 * serves: a plain indeterminate progress bar instead of the animated dots.
 */
package com.github.silvestrpredko.dotprogressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class DotProgressBar extends ProgressBar {
    public DotProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
