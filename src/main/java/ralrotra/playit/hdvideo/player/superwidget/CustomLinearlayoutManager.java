package ralrotra.playit.hdvideo.player.superwidget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Linear list in the given orientation for the album lists.
 */
public class CustomLinearlayoutManager extends LinearLayoutManager {
    public CustomLinearlayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
