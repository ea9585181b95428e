/*
 * Drives the favourites tab, index 3, through MainActivity under Robolectric. Favourites are
 * written straight into superDBHelper, the tab's rows are read with Launcher.tabRows, and started
 * activities and dialogs are checked through shadows. The tests cover row order and text, opening
 * a photo or a video, favourites whose files are gone, a video with no readable duration, a late
 * duration after a reload, and the tab refilling on resume.
 */
package ralrotra.playit.hdvideo.player;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import ralrotra.playit.hdvideo.player.superactivity.Fav_frag;
import ralrotra.playit.hdvideo.player.superactivity.superShowImageActivity;
import ralrotra.playit.hdvideo.player.supermodel.superCustomMedia;
import ralrotra.playit.hdvideo.player.superutils.superConstants;
import ralrotra.playit.hdvideo.player.superutils.superDBHelper;
import ralrotra.playit.hdvideo.player.vplayer.ActivityPlayer;

public class FavouritesTabTest extends MediaTestBase {
    superDBHelper db;
    File video;

    /** Favourites of a photo, a missing file and a 2:05 video, added in that order. */
    private void addFavourites() throws Exception {
        File photo = addMedia("Camera", "a.jpg", 10, 100);
        video = addMedia("Movies", "clip.mp4", 2048, 200);
        // The 125000 ms duration, shown as 02:05, is registered under both the plain path and the
        // file URI, so it is found whichever form the reader asks for.
        for (String source : new String[]{video.getPath(), Uri.fromFile(video).toString()}) {
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "125000");
        }
        db = new superDBHelper(context);
        db.addToFavorite(new superCustomMedia(1, 1, 100, "", "b1", "Camera", photo.getPath()));
        db.addToFavorite(new superCustomMedia(2, 1, 150, "", "b1", "Camera", "/gone.jpg"));
        db.addToFavorite(new superCustomMedia(3, 3, 200, "", "b2", "Movies", video.getPath()));
    }

    private ActivityController<MainActivity> launch() {
        // Granting read beforehand means MainActivity starts without a permission request.
        shadowOf((Application) context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void tabListsExistingFavouritesAndOpensThem() throws Exception {
        addFavourites();
        MainActivity activity = launch().get();
        // The video, taken at 200, comes before the photo taken at 100, and the missing file gives
        // no row.
        assertEquals(Arrays.asList("clip.mp4 | 2 KB | 02:05", "a.jpg | 10 B"), Launcher.tabRows(activity, 3));
        // Loading the tab also removed the favourite with id 2, whose file does not exist.
        assertFalse(db.getFavoriteData(2));
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        list.getChildAt(1).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(superShowImageActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("fav", viewer.getStringExtra("image_type"));
        assertEquals(1, viewer.getIntExtra(superConstants.INT_position, -1));
        list.getChildAt(0).performClick();
        // A video click first shows a wait dialog. The player starts only once 1500 ms have passed
        // on the main looper and the dialog is gone.
        ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Show Ads...", shadowOf(wait).getMessage());
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(wait.isShowing());
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityPlayer.class.getName(), player.getComponent().getClassName());
        assertEquals("SINGAL", player.getStringExtra("FROM"));
        assertEquals(video.getPath(), player.getStringExtra("video_path"));
    }

    @Test
    public void favouritesWhoseFilesAreGoneShowNoMediaView() throws Exception {
        addFavourites();
        new File(superConstants.EXTERNAL_DIRECTORY, "Camera/a.jpg").delete();
        video.delete();
        MainActivity activity = launch().get();
        assertEquals(0, Launcher.tabRows(activity, 3).size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llNomedia).getVisibility());
    }

    @Test
    public void videoWhoseDurationCannotBeReadIsListed() throws Exception {
        File clip = addMedia("Movies", "raw.mp4", 2048, 200);
        new superDBHelper(context).addToFavorite(new superCustomMedia(3, 3, 200, "", "b2", "Movies", clip.getPath()));
        // Without metadata the row has no duration text, so only the name and size are joined.
        assertEquals(Arrays.asList("raw.mp4 | 2 KB"), Launcher.tabRows(launch().get(), 3));
    }

    /** Durations read for a row arrive after a reload that dropped a favourite. */
    @Test
    public void durationArrivingAfterAReloadGoesToItsOwnFavourite() throws Exception {
        addFavourites();
        ActivityController<MainActivity> controller = launch();
        Launcher.tabRows(controller.get(), 3);
        // One holder is bound to row 0, the video, and then to row 1, the photo. After the reload
        // drops the photo, the video's duration read from the first bind must not end up on this
        // holder.
        Fav_frag.FavouriteAdapter.ViewHolder row = Fav_frag.adapterFav.createViewHolder(controller.get().findViewById(R.id.recyclerview), 0);
        Fav_frag.adapterFav.bindViewHolder(row, 0);
        Fav_frag.adapterFav.bindViewHolder(row, 1);
        new File(superConstants.EXTERNAL_DIRECTORY, "Camera/a.jpg").delete();
        controller.pause().resume();
        idle();
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.v_duration)).getText().toString());
        assertEquals(Arrays.asList("clip.mp4 | 2 KB | 02:05"), Launcher.tabRows(controller.get(), 3));
    }

    @Test
    public void noFavouritesShowNoMediaViewUntilResumeFindsSome() throws Exception {
        ActivityController<MainActivity> controller = launch();
        assertEquals(0, Launcher.tabRows(controller.get(), 3).size());
        View noMedia = controller.get().findViewById(R.id.llNomedia);
        assertEquals(View.VISIBLE, noMedia.getVisibility());
        addFavourites();
        // Resuming reloads the tab, so the favourites added after launch appear and the same
        // no-media view is hidden.
        controller.pause().resume();
        assertEquals(2, Launcher.tabRows(controller.get(), 3).size());
        assertEquals(View.GONE, noMedia.getVisibility());
    }
}
