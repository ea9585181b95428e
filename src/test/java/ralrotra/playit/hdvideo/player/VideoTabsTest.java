/*
 * Tests the launcher's video folders tab (tab 1) and all videos tab (tab 2) against a seeded
 * store. folders() seeds Movies with two clips and Clips with one, then shows tab 1. The tests tap
 * rows, use each row's more menu through choose() and pick(), and check the store, the disk, the
 * private table and the rows that Launcher.tabRows reads. Some tests switch work to a worker
 * thread with onWorkerThread() and compare the list before and after idle().
 */
package ralrotra.playit.hdvideo.player;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.media.MediaMetadataRetriever;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ralrotra.playit.hdvideo.player.superactivity.superVideoItemActivity;
import ralrotra.playit.hdvideo.player.supermodel.superCustomMediaPrivate;
import ralrotra.playit.hdvideo.player.superutils.superConstants;
import ralrotra.playit.hdvideo.player.superutils.superDBHelper;

/** Jobs 7 and 10: the launcher's video folders tab and all videos tab. */
public class VideoTabsTest extends VideoBase {
    /**
     * Folders list by their newest clip. Movies, with b at 400, comes before Clips, with c at 200;
     * in the folder screen test Clips, at 500, is row 0.
     */
    private RecyclerView folders() throws IOException {
        addMedia("Movies", "a.mp4", 2048, 300);
        addMedia("Movies", "b.mp4", 4096, 400);
        addMedia("Clips", "c.mp4", 2048, 200);
        return tab(1).findViewById(R.id.gvAlbum);
    }

    @Test
    public void foldersTabListsFoldersAndOpensOne() throws IOException {
        RecyclerView list = folders();
        // Row 1 is Clips, and tapping it starts the folder screen at once with that album name.
        assertEquals(Arrays.asList("Movies | 2 Videos", "Clips | 1 Videos"), Launcher.tabRows(main, 1));
        assertEquals(View.GONE, tab(1).findViewById(R.id.llNomedia).getVisibility());
        list.getChildAt(1).performClick();
        android.content.Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(superVideoItemActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Clips", open.getStringExtra(superConstants.INT_albumName));
    }

    @Test
    public void evenRowOpensAfterShowAdsWait() throws IOException {
        // Row 0, an even row, first shows a wait dialog, and no screen starts until 1500 ms have
        // passed.
        folders().getChildAt(0).performClick();
        ProgressDialog ads = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Show Ads...", shadowOf(ads).getMessage());
        assertTrue(ads.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
        advance(1500);
        assertFalse(ads.isShowing());
        assertEquals("Movies", shadowOf(main).getNextStartedActivity().getStringExtra(superConstants.INT_albumName));
    }

    @Test
    public void emptyStoreShowsNoMediaUntilARefreshFindsAVideo() throws IOException {
        // With nothing seeded, the no-media view shows and the tab lists no rows.
        assertEquals(View.VISIBLE, tab(1).findViewById(R.id.llNomedia).getVisibility());
        assertEquals(Collections.emptyList(), Launcher.tabRows(main, 1));
        addMedia("Clips", "c.mp4", 2048, 200);
        // Calls the swipe layout's refresh listener, read from its mListener field, as a pull to
        // refresh would.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(tab(1).findViewById(R.id.swipeAlbum), "mListener").onRefresh();
        assertEquals(Collections.singletonList("Clips | 1 Videos"), Launcher.tabRows(main, 1));
        assertEquals(View.GONE, tab(1).findViewById(R.id.llNomedia).getVisibility());
    }

    @Test
    public void menuDeleteAsksFirst() throws IOException {
        RecyclerView list = folders();
        View movies = list.getChildAt(0);
        // Item 1 of Movies' more menu prompts to delete its two files.
        choose(movies, 1);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure to delete 2 files?", texts(ask.getWindow().getDecorView(), R.id.txtWarning));
        // Cancelling leaves all three store rows in place.
        ask.findViewById(R.id.tvCopyCancel).performClick();
        idle();
        assertEquals("Clips/c.mp4 Movies/a.mp4 Movies/b.mp4", store());
        choose(movies, 1);
        onWorkerThread();
        // With the work on the worker thread, the adapter still lists both folders right after
        // confirming; the deletion shows only after idle().
        ShadowDialog.getLatestDialog().findViewById(R.id.txtDialogConfirm).performClick();
        assertEquals(2, list.getAdapter().getItemCount());
        idle();
        assertEquals("Clips/c.mp4", store());
        // The Movies directory stays on disk but holds no files.
        assertEquals(0, file("Movies").list().length);
        assertEquals("Delete successful", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("Clips | 1 Videos"), Launcher.tabRows(main, 1));
    }

    @Test
    public void menuDetailAndPrivate() throws IOException {
        RecyclerView list = folders();
        View movies = list.getChildAt(0);
        // Item 2 shows a detail dialog with the folder's name and item count.
        choose(movies, 2);
        String detail = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(detail, detail.startsWith("Name: Movies\n") && detail.contains("\nItems: 2\n"));
        onWorkerThread();
        // pick() skips the idle, so both folders stay listed until idle() runs; item 0 hides the
        // folder's videos.
        pick(movies, 0);
        assertEquals(2, list.getAdapter().getItemCount());
        idle();
        assertEquals("Clips/c.mp4", store());
        List<String> hidden = new ArrayList<>();
        for (superCustomMediaPrivate p : new superDBHelper(context).getPrivateData()) {
            // Each hidden video's new path lies in a directory named Movies.
            assertEquals("Movies", new File(p.getMediaNewPath()).getParentFile().getName());
            hidden.add(new File(p.getMediaPath()).getName());
        }
        Collections.sort(hidden);
        assertEquals(Arrays.asList("a.mp4", "b.mp4"), hidden);
        assertEquals("Added to private", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("Clips | 1 Videos"), Launcher.tabRows(main, 1));
    }

    @Test
    public void allVideosTabListsEachVideoAndPlaysTheTappedOne() throws IOException {
        File a = addMedia("Movies", "a.mp4", 2048, 300);
        addMedia("Movies", "b.mp4", 1572864, 400);
        addMedia("Clips", "c.mp4", 500, 200);
        ShadowMediaMetadataRetriever.addMetadata(a.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "125000");
        RecyclerView list = tab(2).findViewById(R.id.recyclerview);
        // Rows run newest first: b (400), a (300), c (200). 1572864 bytes shows as 1.50 MB, and
        // a's 125000 ms shows as 02:05; rows with no duration have no third field.
        assertEquals(Arrays.asList("b.mp4 | 1.50 MB", "a.mp4 | 2 KB | 02:05", "c.mp4 | 500 B"), Launcher.tabRows(main, 2));
        // Row 1 is a, whose path the player receives.
        list.getChildAt(1).performClick();
        assertEquals(a.getPath(), shadowOf(main).getNextStartedActivity().getStringExtra("medium"));
    }

    /** Shown again after a folder was deleted, the all videos tab lists and plays what is left. */
    @Test
    public void allVideosTabRereadsTheStoreWhenShownAgain() throws IOException {
        choose(folders().getChildAt(0), 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.txtDialogConfirm).performClick();
        // Only c remains after the delete, so the tab shows one row and tapping it plays c.
        RecyclerView list = tab(2).findViewById(R.id.recyclerview);
        assertEquals(1, list.getChildCount());
        list.getChildAt(0).performClick();
        assertEquals("c.mp4", new File(shadowOf(main).getNextStartedActivity().getStringExtra("medium")).getName());
    }

    /** A folder screen leaves its videos and placeholder in VIDEO_LIST. */
    @Test
    public void allVideosTabPlaysTheTappedVideoAfterAFolderWasOpened() throws IOException {
        addMedia("Movies", "a.mp4", 2048, 300);
        addMedia("Movies", "b.mp4", 2048, 400);
        addMedia("Clips", "c.mp4", 2048, 500);
        // folder(1) opens Movies, which fills VIDEO_LIST with that folder's videos before tab 2 is
        // shown.
        folder(1);
        RecyclerView list = tab(2).findViewById(R.id.recyclerview);
        List<String> played = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            list.getChildAt(i).performClick();
            played.add(new File(shadowOf(main).getNextStartedActivity().getStringExtra("medium")).getName());
        }
        // Tab 2 lists newest first (c at 500, b at 400, a at 300), and each tap plays its own
        // row's video.
        assertEquals(Arrays.asList("c.mp4", "b.mp4", "a.mp4"), played);
    }
}
