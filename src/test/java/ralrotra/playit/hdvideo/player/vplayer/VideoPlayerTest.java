/*
 * Tests that the player plays the video tapped on the Movies folder screen and that the
 * controller's next and previous buttons step through that folder. play() seeds three clips, opens
 * Movies through folder(1), taps a grid row, and builds the player from the intent the tap
 * started. step() taps a controller button found by its resource name in the android package, then
 * returns the path the VideoView was given.
 */
package ralrotra.playit.hdvideo.player.vplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.widget.GridView;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;

import ralrotra.playit.hdvideo.player.R;
import ralrotra.playit.hdvideo.player.VideoBase;
import ralrotra.playit.hdvideo.player.superactivity.superVideoItemActivity;

/** Job 9: the player, started by a tap on the folder screen of Movies (b, a). */
public class VideoPlayerTest extends VideoBase {
    File a, b;
    ActivityPlayer player;

    private void play(int row) throws IOException {
        a = addMedia("Movies", "a.mp4", 2048, 300);
        b = addMedia("Movies", "b.mp4", 2048, 400);
        // c puts Clips in row 0 of the folders tab, so folder(1) opens Movies, whose grid lists b
        // (400) and then a (300).
        addMedia("Clips", "c.mp4", 2048, 500);
        superVideoItemActivity screen = folder(1);
        GridView grid = screen.findViewById(R.id.gvAlbumItem);
        grid.performItemClick(grid.getChildAt(row), row, row);
        player = Robolectric.buildActivity(ActivityPlayer.class, shadowOf(screen).getNextStartedActivity()).setup().get();
    }

    private String step(String button) {
        if (button != null) {
            // The controller's buttons use framework ids, so each is looked up by name in the
            // android package.
            player.dController.findViewById(Resources.getSystem().getIdentifier(button, "id", "android")).performClick();
        }
        return shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoPath();
    }

    @Test
    public void playsTheTappedVideo() throws IOException {
        play(1);
        // Row 1 is a, so the player starts on a's path.
        assertEquals(a.getPath(), step(null));
    }

    /** The folder's list ends with the placeholder row "ad". */
    @Test
    public void nextAndPreviousStepThroughTheFolder() throws IOException {
        play(0);
        // Starting on b, next reaches a and a second next leaves a playing; prev returns to b and
        // a second prev leaves b playing.
        assertEquals(a.getPath(), step("next"));
        assertEquals(a.getPath(), step("next"));
        assertEquals(b.getPath(), step("prev"));
        assertEquals(b.getPath(), step("prev"));
    }
}
