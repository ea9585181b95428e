/*
 * Zooms ViewPager pages around their centre as they scroll: a page shrinks as it moves off, and
 * pages more than one page away are hidden.
 */
package ralrotra.playit.hdvideo.player.superutils;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ZoomInPageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View view, float position) {
        float scale;
        if (position < 0.0f) {
            scale = position + 1.0f;
        } else {
            // Position 0.25 gives 0.75, the same as -0.25 above.
            scale = Math.abs(1.0f - position);
        }
        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setPivotX(view.getWidth() * 0.5f);
        view.setPivotY(view.getHeight() * 0.5f);
        view.setAlpha(position >= -1.0f && position <= 1.0f ? 1.0f - (scale - 1.0f) : 0.0f);
    }
}
