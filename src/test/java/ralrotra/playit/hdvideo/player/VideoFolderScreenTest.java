/*
 * Tests the video folder screen's grid, its selection menu and each item's sheet against a store
 * holding a Clips folder and a Movies folder. Each test first calls movies(), which seeds four
 * clips, opens Movies through folder() and keeps the screen and its grid in fields. Then item(),
 * act(), sheet() and toClips() drive the grid rows, the action-mode menu, the per-item dialog and
 * the folder chooser, each followed by idle(). The assertions read toasts, the store's video rows,
 * the files on disk, and the private and favourite tables.
 */
package ralrotra.playit.hdvideo.player;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

import ralrotra.playit.hdvideo.player.superactivity.superVideoItemActivity;
import ralrotra.playit.hdvideo.player.superutils.superConstants;
import ralrotra.playit.hdvideo.player.superutils.superDBHelper;

/** Job 8: the folder screen, opened from the video folders tab. */
public class VideoFolderScreenTest extends VideoBase {
    /**
     * These Movies files are kept so the tests can check them on disk; c in Clips is not kept.
     */
    File a, b, d;
    superVideoItemActivity screen;
    GridView grid;

    /** Clips (c) is row 0 and Movies (b, d, a, newest first) row 1 of the folders tab. */
    private void movies() throws IOException {
        addMedia("Clips", "c.mp4", 2048, 500);
        a = addMedia("Movies", "a.mp4", 500, 300);
        b = addMedia("Movies", "b.mp4", 1572864, 400);
        d = addMedia("Movies", "d.mp4", 4096, 350);
        // Only a gets a duration. 125000 ms is 2 min 5 s, so a's row shows 02:05, while b and d
        // show an empty duration.
        ShadowMediaMetadataRetriever.addMetadata(a.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "125000");
        // folder() lets 1500 ms pass before it builds the screen that the row tap started.
        screen = folder(1);
        grid = screen.findViewById(R.id.gvAlbumItem);
        idle();
    }

    private View item(int i) {
        // Builds a fresh row view from the adapter instead of reading a laid-out child, then runs
        // what binding posted.
        View v = grid.getAdapter().getView(i, null, grid);
        idle();
        return v;
    }

    private void act(int id) {
        // Fires the action-mode item with this id as a tap on it would.
        screen.dActionMode.getMenu().performIdentifierAction(id, 0);
        idle();
    }

    private void sheet(int i, int id) {
        // Opens the row's sheet with its more button, then taps one entry of the dialog that was
        // shown last.
        item(i).findViewById(R.id.more).performClick();
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    /** Chooses Clips, the first folder of the copy and move dialog. */
    private void toClips() {
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.lvFolder)).performItemClick(null, 0, 0);
        idle();
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void listsItsVideosAndPlaysTheTappedOne() throws IOException {
        movies();
        // Movies holds three videos; c, in Clips, is not on this screen.
        assertEquals(3, grid.getAdapter().getCount());
        int[] ids = {R.id.vname, R.id.vsize, R.id.v_duration};
        // 1572864 bytes is 1.5 × 1048576, shown as 1.50 MB; 4096 bytes shows as 4 KB and 500 as
        // 500 B.
        assertEquals("b.mp4 | 1.50 MB | ", texts(item(0), ids));
        assertEquals("d.mp4 | 4 KB | ", texts(item(1), ids));
        assertEquals("a.mp4 | 500 B | 02:05", texts(item(2), ids));
        // Tapping row 2, which is a, starts the player with a's path, position 2 and the source
        // VIDEO_LIST.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(a.getPath(), play.getStringExtra("medium"));
        assertEquals(2, play.getIntExtra("video_position", -1));
        assertEquals("VIDEO_LIST", play.getStringExtra("FROM"));
    }

    @Test
    public void selectionCopiesAndMoves() throws IOException {
        movies();
        grid.setItemChecked(0, true);
        // Copies b, row 0, into Clips.
        act(R.id.menu_copy);
        toClips();
        assertEquals("Copy successful", toast());
        // The copy leaves the Movies grid unchanged, so row 2 is still a, and a is moved into
        // Clips.
        grid.setItemChecked(2, true);
        act(R.id.menu_move);
        toClips();
        assertEquals("Move successful", toast());
        // Clips now holds c, the copied b and the moved a; Movies keeps b and d, listed in path
        // order.
        assertEquals("Clips/a.mp4 Clips/b.mp4 Clips/c.mp4 Movies/b.mp4 Movies/d.mp4", store());
        assertTrue(b.exists() && file("Clips/a.mp4").exists() && file("Clips/b.mp4").exists() && !a.exists());
        // After the move, Movies lists only b and d.
        assertEquals(2, grid.getAdapter().getCount());
        // The sheet's bb3 entry on row 0 copies b into Clips again, and b stays in place.
        sheet(0, R.id.bb3);
        toClips();
        assertEquals("Copy successful", toast());
        assertTrue(b.exists());
        grid.setItemChecked(0, true);
        // menu_select checks every row, so both remaining videos are moved; the folder empties and
        // the screen finishes.
        act(R.id.menu_select);
        act(R.id.menu_move);
        toClips();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void selectionSelectsAllSharesHidesAndDeletes() throws IOException {
        movies();
        grid.setItemChecked(0, true);
        act(R.id.menu_select);
        // One checked row plus menu_select gives all three rows selected.
        assertEquals("3 Selected", screen.dActionMode.getTitle());
        act(R.id.menu_share);
        // Shares the streams in grid order: b, d, a.
        assertEquals(Arrays.asList("b.mp4", "d.mp4", "a.mp4"), shared(screen));
        // Row 0 is b, which is hidden and becomes the first private row.
        grid.setItemChecked(0, true);
        act(R.id.menu_private);
        assertEquals("Added to private", toast());
        assertEquals(b.getPath(), new superDBHelper(context).getPrivateData().get(0).getMediaPath());
        // With b hidden, row 0 is now d, and the delete prompt counts one file.
        grid.setItemChecked(0, true);
        act(R.id.menu_delete);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure to delete 1 files?", texts(ask.getWindow().getDecorView(), R.id.txtWarning));
        ask.findViewById(R.id.tvCopyCancel).performClick();
        assertTrue(d.exists());
        // Delete is chosen again without checking a row anew and still removes d, so cancelling
        // kept the selection.
        act(R.id.menu_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.txtDialogConfirm).performClick();
        idle();
        assertEquals("Delete successful", toast());
        assertFalse(b.exists() || d.exists());
        // b left the store when it was hidden and d was deleted, so only c and a remain.
        assertEquals("Clips/c.mp4 Movies/a.mp4", store());
    }

    /** With the grid laid out and the work on a worker thread, each selected video is hidden. */
    @Test
    public void hidingSelectedVideosOnAWorkerThreadHidesEach() throws IOException {
        movies();
        grid.setItemChecked(0, true);
        grid.setItemChecked(1, true);
        // Lets 100 ms of main-thread time pass so the grid's posted work runs before the hiding
        // moves off the main thread.
        advance(100);
        onWorkerThread();
        act(R.id.menu_private);
        // Both checked rows, b and d, reach the private table and leave the store.
        assertEquals(2, new superDBHelper(context).getPrivateData().size());
        assertEquals("Clips/c.mp4 Movies/a.mp4", store());
    }

    @Test
    public void sheetActsOnItsVideoOnly() throws IOException {
        movies();
        // Reads b's id from VIDEO_LIST before the sheet toggles its favourite flag.
        int id = superConstants.VIDEO_LIST.get(0).getMediaId();
        sheet(0, R.id.lout_fav);
        assertEquals("Added Favourite Video", toast());
        assertTrue(new superDBHelper(context).getFavoriteData(id));
        // A second tap on the same entry removes the favourite again.
        sheet(0, R.id.lout_fav);
        assertEquals("Remove Favourite Video", toast());
        assertFalse(new superDBHelper(context).getFavoriteData(id));
        // bb2 shares only row 0's video.
        sheet(0, R.id.bb2);
        assertEquals(Collections.singletonList("b.mp4"), shared(screen));
        // bb4 on row 1 deletes d, while b stays.
        sheet(1, R.id.bb4);
        assertTrue(b.exists() && !d.exists());
        // With d gone, row 1 is a, which bb3 and toClips copy into Clips.
        sheet(1, R.id.bb3);
        toClips();
        // bb1 on row 0 hides b: it leaves the disk and the store and becomes the first private
        // row.
        sheet(0, R.id.bb1);
        assertEquals("Clips/a.mp4 Clips/c.mp4 Movies/a.mp4", store());
        assertEquals(b.getPath(), new superDBHelper(context).getPrivateData().get(0).getMediaPath());
        assertFalse(b.exists());
    }
}
