/*
 * Seeds the media store with two Camera images and one Movies clip, starts the launcher, and
 * checks the rows each of its four tabs lists through Launcher.tabRows.
 */
package ralrotra.playit.hdvideo.player;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Collections;

public class StartTest extends MediaTestBase {
    @Test
    public void launcherTabsListTheStore() throws Exception {
        addMedia("Camera", "a.jpg", 10, 100);
        addMedia("Camera", "b.png", 10, 200);
        // A size of 2048 bytes shows as 2 KB on the all videos tab.
        addMedia("Movies", "clip.mp4", 2048, 300);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertEquals(Collections.singletonList("Camera | 2 images"), Launcher.tabRows(activity, 0));
        assertEquals(Collections.singletonList("Movies | 1 Videos"), Launcher.tabRows(activity, 1));
        assertEquals(Collections.singletonList("clip.mp4 | 2 KB"), Launcher.tabRows(activity, 2));
        // Tab 3, the favourites, stays empty because nothing was marked.
        assertEquals(Collections.emptyList(), Launcher.tabRows(activity, 3));
    }
}
