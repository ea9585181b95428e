/*
 * Checks the main screen's albums tab, launched through helpers inherited from PhotoBase: its rows
 * and two-column grid, the "list" view type with pull to refresh, and the per-album menu's Delete,
 * Detail and Add to private actions. Rows are read with Launcher.tabRows on tab 0; each menu is
 * opened from a row's imgMore button and its dialogs are answered with the click and choose
 * helpers.
 */
package ralrotra.playit.hdvideo.player;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import ralrotra.playit.hdvideo.player.superutils.superConstants;
import ralrotra.playit.hdvideo.player.superutils.superDBHelper;
import ralrotra.playit.hdvideo.player.superutils.superSharedPref;

public class PhotoAlbumsTest extends PhotoBase {
    /** The albums tab shows one row per bucket, newest first, in a two-column grid. */
    @Test
    public void albumsTabShowsOneGridRowPerBucket() throws Exception {
        photos();
        launch();
        assertEquals(asList("Pictures | 1 images", "Camera | 2 images"), Launcher.tabRows(main, 0));
        assertEquals(2, ((GridLayoutManager) main.<RecyclerView>findViewById(R.id.gvAlbum).getLayoutManager()).getSpanCount());
    }

    /** The "list" view type joins name and count; a pull to refresh shows a photo added since. */
    @Test
    public void listViewTypeAndPullToRefresh() throws Exception {
        // The view type is stored before launch so the tab is built in list mode; commit writes it
        // synchronously.
        context.getSharedPreferences(superSharedPref.PREF_NAME, 0).edit().putString(superSharedPref.KEY_VIEW_TYPE, "list").commit();
        File c = addMedia("Pictures", "c.jpg", 30, 300);
        launch();
        // A list row joins the name, the count and the cover file's path.
        assertEquals(asList("Pictures (1 images) | " + c), Launcher.tabRows(main, 0));
        File a = addMedia("Camera", "a.jpg", 10, 100);
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipeAlbum);
        // SwipeRefreshLayout keeps its listener in the private field mListener; calling onRefresh
        // directly stands for the pull, and idling delivers the reload.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        idle();
        assertEquals(asList("Pictures (1 images) | " + c, "Camera (1 images) | " + a), Launcher.tabRows(main, 0));
    }

    /** Delete asks first: cancel keeps the album, confirm removes its photos from disk, store and favourites. */
    @Test
    public void albumMenuDeleteAsksFirst() throws Exception {
        photos();
        launch();
        superDBHelper db = new superDBHelper(context);
        // The favourite is one of Camera's photos, so the album delete must remove it.
        db.addToFavorite(superConstants.PHOTO_ARRAY_LIST.get(1));
        // Row 1 is Camera, with two images.
        row(1).findViewById(R.id.imgMore).performClick();
        choose("Delete");
        // The warning counts the album's 2 files.
        assertEquals("This will delete your 2 file from storage. You won't be able to recover this file. Are you sure?", ((TextView) dialog(R.id.txtWarning)).getText().toString());
        click(R.id.tvCopyCancel);
        assertEquals(asList("Camera/a.jpg", "Camera/b.png", "Pictures/c.jpg"), store());
        row(1).findViewById(R.id.imgMore).performClick();
        choose("Delete");
        click(R.id.txtDialogConfirm);
        assertEquals(asList("Pictures/c.jpg"), store());
        assertEquals(asList("Pictures/c.jpg"), disk());
        assertNull(db.getFavoriteFile());
        assertEquals("Delete successful", ShadowToast.getTextOfLatestToast());
        assertEquals(asList("Pictures | 1 images"), Launcher.tabRows(main, 0));
    }

    /** Detail shows the count; Add to private leaves only hidden copies, recorded in the hide table. */
    @Test
    public void albumMenuDetailAndAddToPrivate() throws Exception {
        photos();
        launch();
        row(1).findViewById(R.id.imgMore).performClick();
        choose("Detail");
        // The detail dialog's message carries the item count.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("Items: 2"));
        row(1).findViewById(R.id.imgMore).performClick();
        choose("Add to private");
        assertEquals(asList("Pictures/c.jpg"), store());
        // Camera's two files remain only under hidden names, while Pictures is untouched.
        assertEquals(asList("Camera/*", "Camera/*", "Pictures/c.jpg"), disk());
        assertEquals(asList("Camera/a.jpg > Camera/*", "Camera/b.png > Camera/*"), hidden());
        assertEquals("Added to private", ShadowToast.getTextOfLatestToast());
        assertEquals(asList("Pictures | 1 images"), Launcher.tabRows(main, 0));
    }
}
