/*
 * Tests the SQLite helper's favourite and private tables and StorageUtils' media-store operations
 * against the provider the base class registers under "media". Files come from addMedia, which
 * writes them under external storage and registers them; rows reads the images or videos table
 * ordered by _id and reduces each row to file name, bucket id and coordinates. Moves, deletes and
 * copied locations are therefore checked as short lists of strings, and file existence is checked
 * on disk alongside.
 */
package ralrotra.playit.hdvideo.player;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ralrotra.playit.hdvideo.player.supermodel.AllImageAlbum;
import ralrotra.playit.hdvideo.player.supermodel.ContentItem;
import ralrotra.playit.hdvideo.player.supermodel.superCustomMedia;
import ralrotra.playit.hdvideo.player.supermodel.superCustomMediaPrivate;
import ralrotra.playit.hdvideo.player.superutils.StorageUtils;
import ralrotra.playit.hdvideo.player.superutils.superAppUtils;
import ralrotra.playit.hdvideo.player.superutils.superConstants;
import ralrotra.playit.hdvideo.player.superutils.superDBHelper;

public class PartsStoreTest extends MediaTestBase {
    static final Uri IMAGES = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    static final Uri VIDEOS = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

    /** The table's rows as "file-name bucket_id longitude latitude". */
    private List<String> rows(Uri table) {
        List<String> rows = new ArrayList<>();
        // Ordering by _id keeps insertion order; a null column prints as "null", which is how a
        // row without coordinates shows.
        try (Cursor c = context.getContentResolver().query(table, new String[]{"_data", "bucket_id", "longitude", "latitude"}, null, null, "_id")) {
            while (c.moveToNext()) {
                rows.add(new File(c.getString(0)).getName() + " " + c.getString(1) + " " + c.getString(2) + " " + c.getString(3));
            }
        }
        return rows;
    }

    @Test
    public void favouriteAddedTwiceIsOneRowFoundAndRemoved() throws Exception {
        // The last argument is the modification time in seconds, here 100.
        File file = addMedia("Camera", "a.jpg", 10, 100);
        superDBHelper db = new superDBHelper(context);
        superCustomMedia media = new superCustomMedia(7, 1, 100, "", "b", "Camera", file.getPath());
        db.addToFavorite(media);
        // Adding the same id twice still leaves one row.
        db.addToFavorite(media);
        assertEquals(1, db.getFavoriteFile().size());
        assertTrue(db.getFavoriteData(7));
        db.removeFromFavorite(7);
        assertFalse(db.getFavoriteData(7));
        // With no favourites left the helper returns null, not an empty list.
        assertNull(db.getFavoriteFile());
    }

    /** Photos and videos take their ids from one sequence, so their favourites stay apart. */
    @Test
    public void photoAndVideoFavouritesStayApart() throws Exception {
        addMedia("Movies", "v.mp4", 10, 100);
        addMedia("Camera", "a.jpg", 10, 100);
        // These fill VIDEO_ALBUM_LIST and PHOTO_ARRAY_LIST from the store; the first entry of each
        // is favourited below.
        superAppUtils.fetchVideoData(context);
        superAppUtils.fetchPhotoData(context);
        superDBHelper db = new superDBHelper(context);
        db.addToFavorite(superConstants.VIDEO_ALBUM_LIST.get(0));
        db.addToFavorite(superConstants.PHOTO_ARRAY_LIST.get(0));
        assertEquals(2, db.getFavoriteFile().size());
    }

    @Test
    public void privateRowsFromEachSourceAreListedRenamedAndDropped() throws Exception {
        // The hidden files are written first so their paths exist on disk.
        File h1 = addMedia("Hidden", "h1", 1, 1);
        File h3 = addMedia("Hidden", "h3", 1, 1);
        superDBHelper db = new superDBHelper(context);
        db.addToPrivate(new superCustomMedia(1, 1, 100, "", "b1", "Camera", "/a.jpg"), h1.getPath());
        // This entry's hidden path "/gone" has no file; the listing below omits id 2 and the hide
        // table ends with 2 rows.
        db.addToPrivatePlace1(new ContentItem(2, "b2", "Paris", "/b.jpg"), "/gone");
        db.addToPrivatePreview(new AllImageAlbum(3, "/c.jpg", "b3", "Preview", 5), h3.getPath());
        // Renaming changes the original path of id 1; its hidden path still ends in h1.
        db.renamePrivateFile(1, "/renamed.jpg");
        List<String> rows = new ArrayList<>();
        for (superCustomMediaPrivate row : db.getPrivateData()) {
            rows.add(row.getMediaId() + " " + row.getMediaBucketId() + " " + row.getMediaPath() + " " + new File(row.getMediaNewPath()).getName());
        }
        // The listing puts id 3 before id 1.
        assertEquals(Arrays.asList("3 b3 /c.jpg h3", "1 b1 /renamed.jpg h1"), rows);
        assertEquals(2, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "hide"));
    }

    @Test
    public void filesAreRegisteredMovedAndDeletedWithTheirRows() throws Exception {
        File a = addMedia("Camera", "a.jpg", 10, 100);
        File v = addMedia("Movies", "v.mp4", 10, 100);
        // Each registration made by addMedia is one insert on the content resolver.
        assertEquals(2, shadowOf(context.getContentResolver()).getInsertStatements().size());
        File b = new File(a.getParent(), "b.jpg");
        File w = new File(v.getParent(), "w.mp4");
        // Files move on disk first; updateData then repoints each store row from the old path to
        // the new one, and the bucket ids are read from the old paths before that.
        a.renameTo(b);
        v.renameTo(w);
        StorageUtils storage = new StorageUtils(context);
        String bucket = storage.getBucketId(a.getPath(), "Camera", "img");
        String videoBucket = storage.getBucketId(v.getPath(), "Movies", "vid");
        storage.updateData("img", b.getPath(), a.getPath());
        storage.updateData("vid", w.getPath(), v.getPath());
        assertEquals(Collections.singletonList("b.jpg " + bucket + " null null"), rows(IMAGES));
        assertEquals(Collections.singletonList("w.mp4 " + videoBucket + " null null"), rows(VIDEOS));
        // A move inside the same folder keeps the bucket id.
        assertEquals(bucket, storage.getBucketId(b.getPath(), "Camera", "img"));
        // deleteData removes both the file and its store row.
        storage.deleteData("img", b.getPath());
        storage.deleteData("vid", w.getPath());
        assertFalse(b.exists() || w.exists());
        assertEquals(Collections.emptyList(), rows(IMAGES));
        assertEquals(Collections.emptyList(), rows(VIDEOS));
    }

    @Test
    public void knownLocationIsKeptCarriedAndLookedUp() throws Exception {
        File a = addMedia("Camera", "a.jpg", 10, 100);
        File p = new File(a.getParent(), "p.jpg");
        // A row with coordinates, stored as strings, is inserted directly for p.jpg, which has no
        // file on disk.
        ContentValues values = new ContentValues();
        values.put("_data", p.getPath());
        values.put("longitude", "2.35");
        values.put("latitude", "48.85");
        context.getContentResolver().insert(IMAGES, values);
        StorageUtils storage = new StorageUtils(context);
        storage.broadcastUri(p, "img");
        String q = new File(a.getParent(), "q.jpg").getPath();
        // After the move to q.jpg the row keeps its coordinates and carries the same bucket id as
        // a.jpg.
        storage.updateData("img", q, p.getPath());
        String bucket = storage.getBucketId(q, "Camera", "img");
        assertEquals(Arrays.asList("a.jpg " + bucket + " null null", "q.jpg " + bucket + " 2.35 48.85"), rows(IMAGES));
        // Coordinates come back only for a row that has them and only in the table asked for;
        // otherwise two empty strings, and a bucket lookup under a different folder name gives "".
        assertArrayEquals(new String[]{"2.35", "48.85"}, storage.getLocations(q, "img"));
        assertArrayEquals(new String[]{"", ""}, storage.getLocations(a.getPath(), "img"));
        assertArrayEquals(new String[]{"", ""}, storage.getLocations(q, "vid"));
        assertEquals("", storage.getBucketId(q, "Other", "img"));
    }

    @Test
    public void extensionIsTheTextAfterTheLastDot() {
        // "clip.final.mp4" gives "mp4" from the last dot; a trailing dot and a name with no dot
        // both give "".
        assertEquals("mp4", StorageUtils.getExtFromFilename("clip.final.mp4"));
        assertEquals("", StorageUtils.getExtFromFilename("notes."));
        assertEquals("", StorageUtils.getExtFromFilename("README"));
    }
}
