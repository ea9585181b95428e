package ralrotra.playit.hdvideo.player.superutils;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ZoomInPageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View view, float position) {
        // Scale is 1 - |position|: the centred page (0) is 1.0, and a page half off-screen (±0.5)
        // is 0.5.
        float Scale;
        if (position < 0.0f) {
            Scale = position + 1.0f;
        } else {
            Scale = Math.abs(1.0f - position);
        }
        view.setScaleX(Scale);
        view.setScaleY(Scale);
        view.setPivotX(((float) view.getWidth()) * 0.5f);
        view.setPivotY(((float) view.getHeight()) * 0.5f);
        // Pages more than one page width away are made fully transparent.
        view.setAlpha(position >= -1.0f && position <= 1.0f ? 1.0f - (Scale - 1.0f) : 0.0f);
    }
}
