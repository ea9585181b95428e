/*
 * Measures with the width spec given for both dimensions, so the height is held to the width's
 * limits and the image view lays out square.
 */
package ralrotra.playit.hdvideo.player.superwidget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView whose height follows its width.
 */
public class superSquareImageView extends AppCompatImageView {
    public superSquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
