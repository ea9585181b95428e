/*
 * Drives the album screen end to end through helpers inherited from PhotoBase: opening an album,
 * tapping into the viewer, pinching to change the column count, and the selection mode's delete,
 * private, copy, move, select-all and share actions. Each action is checked through the disk,
 * store, hidden, paths and favourites views, toasts and whether the screen is finishing. pick and
 * newAlbum answer the copy or move dialog, albums reads the albums tab once the screen has closed,
 * and pinch builds two-pointer touch events.
 */
package ralrotra.playit.hdvideo.player;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.TreeSet;

import ralrotra.playit.hdvideo.player.superactivity.superAlbumItemActivity;
import ralrotra.playit.hdvideo.player.superactivity.superShowImageActivity;
import ralrotra.playit.hdvideo.player.superadapter.SlideAdapter;
import ralrotra.playit.hdvideo.player.superutils.superConstants;
import ralrotra.playit.hdvideo.player.superutils.superDBHelper;

public class PhotoAlbumScreenTest extends PhotoBase {
    /** The album screen lists newest first; a tap opens the viewer on that photo. */
    @Test
    public void albumScreenTapOpensViewerOnThatPhoto() throws Exception {
        photos();
        // d.jpg, dated second 50, sorts last in the newest-first list.
        addMedia("Camera", "d.jpg", 40, 50);
        superAlbumItemActivity album = open(1);
        assertEquals("Camera", ((TextView) album.findViewById(R.id.tvTooltitle)).getText().toString());
        assertEquals(asList("Camera/b.png", "Camera/a.jpg", "Camera/d.jpg"), paths());
        // Position 1 is Camera/a.jpg; the viewer must open with that photo as its current page.
        album.dGvAlbumItem.performItemClick(null, 1, 1);
        Intent tap = shadowOf(album).getNextStartedActivity();
        assertEquals(superShowImageActivity.class.getName(), tap.getComponent().getClassName());
        ViewPager pager = show(superShowImageActivity.class, tap).findViewById(R.id.viewPager);
        // The slide adapter's IMAGES list at the pager's current index identifies the photo under
        // view.
        assertEquals("Camera/a.jpg", name(((SlideAdapter) pager.getAdapter()).IMAGES.get(pager.getCurrentItem()).getMediaPath()));
    }

    /** Spreading two fingers shows one column fewer, kept for the next opening. */
    @Test
    public void pinchColumnCountIsKept() throws Exception {
        photos();
        superAlbumItemActivity album = open(1);
        // The album grid starts at 3 columns.
        assertEquals(3, album.dGvAlbumItem.getNumColumns());
        // The second pointer goes down at x 100 and lifts at 200, a spread, so one column is
        // removed and 2 is saved under "colum_count_image"; a fresh screen reads it back.
        pinch(album.dGvAlbumItem, MotionEvent.ACTION_POINTER_DOWN, 100);
        pinch(album.dGvAlbumItem, MotionEvent.ACTION_POINTER_UP, 200);
        assertEquals(2, context.getSharedPreferences("colum_count", 0).getInt("colum_count_image", 0));
        assertEquals(2, open(1).dGvAlbumItem.getNumColumns());
    }

    /** Delete asks first; cancel keeps the photo, confirm removes it from disk, store, favourites and album; an emptied album closes. */
    @Test
    public void selectionDeleteAsksFirst() throws Exception {
        photos();
        superAlbumItemActivity album = open(1);
        superDBHelper db = new superDBHelper(context);
        // The first photo is favourited so the delete can be checked against the favourites table.
        db.addToFavorite(superConstants.PHOTO_LIST.get(0));
        act(album, R.id.menu_delete, 0);
        // One selected photo gives a count of 1 in the warning.
        assertEquals("Are you sure to delete 1 files?", ((TextView) dialog(R.id.txtWarning)).getText().toString());
        click(R.id.tvCopyCancel);
        assertEquals(asList("Camera/a.jpg", "Camera/b.png", "Pictures/c.jpg"), disk());
        // No position is passed here, yet the confirm deletes Camera/b.png, the photo selected
        // before the cancel.
        act(album, R.id.menu_delete);
        click(R.id.txtDialogConfirm);
        assertEquals(asList("Camera/a.jpg", "Pictures/c.jpg"), disk());
        assertEquals(disk(), store());
        assertEquals(asList("Camera/a.jpg"), paths());
        // The deleted photo's favourite row is gone, leaving none.
        assertNull(db.getFavoriteFile());
        assertEquals("Delete successful", ShadowToast.getTextOfLatestToast());
        // Deleting the album's last photo closes the screen.
        act(album, R.id.menu_delete, 0);
        click(R.id.txtDialogConfirm);
        assertTrue(album.isFinishing());
    }

    /** Adding an album's last photo to private hides it and closes the emptied album. */
    @Test
    public void selectionAddToPrivate() throws Exception {
        photos();
        // Album 0 is Pictures, holding only c.jpg.
        superAlbumItemActivity album = open(0);
        act(album, R.id.menu_private, 0);
        assertEquals(asList("Camera/a.jpg", "Camera/b.png", "Pictures/*"), disk());
        assertEquals(asList("Pictures/c.jpg > Pictures/*"), hidden());
        assertEquals(asList("Camera/a.jpg", "Camera/b.png"), store());
        assertEquals("Added to private", ShadowToast.getTextOfLatestToast());
        assertTrue(album.isFinishing());
    }

    /** Copy to an album, then to a new one after an empty name is refused; the up arrow reloads the albums. */
    @Test
    public void selectionCopyThenUpReloads() throws Exception {
        photos();
        superAlbumItemActivity album = open(1);
        act(album, R.id.menu_copy, 0);
        // The first listed album is Pictures, which receives a copy of b.png while the original
        // stays.
        pick(0);
        act(album, R.id.menu_copy, 1);
        // The second copy puts a.jpg into a new album created under Gallery/Trip.
        newAlbum("Trip");
        assertEquals(asList("Camera/a.jpg", "Camera/b.png", "Gallery/Trip/a.jpg", "Pictures/b.png", "Pictures/c.jpg"), disk());
        assertEquals(disk(), store());
        assertEquals(asList("Camera/b.png", "Camera/a.jpg"), paths());
        shadowOf(album).clickMenuItem(android.R.id.home);
        // The up arrow finishes the screen; idling lets the albums tab reload, now listing Trip.
        idle();
        assertEquals("[Camera | 2 images, Pictures | 2 images, Trip | 1 images]", albums(album));
    }

    /** Move to the album itself keeps the photo; to another album and to a new one it leaves. */
    @Test
    public void selectionMoveThenBackReloads() throws Exception {
        photos();
        superAlbumItemActivity album = open(1);
        act(album, R.id.menu_move, 0);
        // Album 1 is Camera itself, so this move leaves the photo where it is.
        pick(1);
        act(album, R.id.menu_move, 0);
        // Moving to Pictures takes b.png out of Camera; a.jpg then goes to the new Trip album,
        // emptying Camera, which drops from the tab.
        pick(0);
        act(album, R.id.menu_move, 0);
        newAlbum("Trip");
        assertEquals(asList("Gallery/Trip/a.jpg", "Pictures/b.png", "Pictures/c.jpg"), disk());
        assertEquals(disk(), store());
        assertEquals("[Pictures | 2 images, Trip | 1 images]", albums(album));
    }

    /** Select all, then none; share sends every selected photo through a chooser. */
    @Test
    public void selectionSelectAllNoneAndShare() throws Exception {
        photos();
        superAlbumItemActivity album = open(1);
        // The select item toggles: the first use checks both photos and titles the mode "2
        // Selected", the second clears them.
        act(album, R.id.menu_select, 0);
        assertEquals(2, album.dGvAlbumItem.getCheckedItemCount());
        assertEquals("2 Selected", superAlbumItemActivity.dActionMode.getTitle());
        superAlbumItemActivity.dActionMode.getMenu().performIdentifierAction(R.id.menu_select, 0);
        assertEquals(0, album.dGvAlbumItem.getCheckedItemCount());
        act(album, R.id.menu_share, 0, 1);
        Intent chooser = shadowOf(album).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps one send intent whose streams are FileProvider content URIs, in grid
        // order b.png then a.jpg.
        assertEquals("[content://ralrotra.playit.hdvideo.player.provider/external/Camera/b.png, content://ralrotra.playit.hdvideo.player.provider/external/Camera/a.jpg]", String.valueOf(share.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM)));
    }

    /** Chooses album i of the copy or move dialog. */
    static void pick(int i) {
        ((GridView) dialog(R.id.lvFolder)).performItemClick(null, i, i);
        // Idling lets the copy or move started by the click finish before anything is checked.
        idle();
    }

    /** Opens the new-album dialog, confirms an empty name, then the given one. */
    static void newAlbum(String name) {
        click(R.id.tvCreateNew);
        EditText field = (EditText) dialog(R.id.txtNewAlbum);
        // An empty name keeps the dialog open and sets an error on the field; only the second
        // confirm, with the name, goes through.
        click(R.id.txtDialogConfirm);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Album name can not be empty!", field.getError().toString());
        field.setText(name);
        click(R.id.txtDialogConfirm);
    }

    /** The albums tab's rows in name order, once the album screen has closed. */
    String albums(superAlbumItemActivity album) {
        assertTrue(album.isFinishing());
        // The tab's rows go into a TreeSet so they print sorted by name, whatever order the tab
        // shows them in.
        return new TreeSet<>(Launcher.tabRows(main, 0)).toString();
    }

    static void pinch(GridView grid, int action, float spread) {
        // Two pointers, ids 0 and 1; the first stays at x 0 and the second at x spread, so the
        // finger distance equals spread.
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[1].x = spread;
        long now = SystemClock.uptimeMillis();
        // The pointer index 1 is shifted into the action so the event is about the second pointer;
        // the remaining arguments are meta state, buttons, precisions, device, edge flags, source
        // and flags.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, action | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }
}
