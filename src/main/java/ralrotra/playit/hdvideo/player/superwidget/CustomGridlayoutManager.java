package ralrotra.playit.hdvideo.player.superwidget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Vertical grid of the given span count for the album lists.
 */
public class CustomGridlayoutManager extends GridLayoutManager {
    public CustomGridlayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
