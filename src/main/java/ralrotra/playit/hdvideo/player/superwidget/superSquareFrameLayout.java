/*
 * Measures with the width spec in both places, so the height gets the same limits as the width and
 * the frame comes out square.
 */
package ralrotra.playit.hdvideo.player.superwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose height follows its width.
 */
public class superSquareFrameLayout extends FrameLayout {
    public superSquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
