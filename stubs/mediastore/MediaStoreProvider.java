/*
 * Stand-in for the device's media store, which Robolectric lacks: a ContentProvider for the
 * authority "media" that serves content://media/external/images/media and
 * content://media/external/video/media from an in-memory SQLite database. The start command and
 * the tests register it with Robolectric; the app manifest does not name it.
 */
package mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.io.File;
import java.util.Locale;

public class MediaStoreProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        this.db = SQLiteDatabase.create(null);
        this.db.execSQL("CREATE TABLE ids(_id INTEGER PRIMARY KEY AUTOINCREMENT)");
        for (String table : new String[]{"images", "video"}) {
            this.db.execSQL("CREATE TABLE " + table + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE, bucket_id TEXT, bucket_display_name TEXT, datetaken INTEGER, longitude TEXT, latitude TEXT)");
        }
        return true;
    }

    /**
     * "images" for external/images/media, "video" for external/video/media.
     */
    private static String table(Uri uri) {
        String kind = uri.getPathSegments().get(1);
        if (!kind.equals("images") && !kind.equals("video")) {
            throw new IllegalArgumentException("Unknown media uri " + uri);
        }
        return kind;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return this.db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    /**
     * Fills bucket_id, bucket_display_name and datetaken from the file's folder and time when the
     * values leave them out; a second row for the same _data is refused and gives null.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        File file = new File(row.getAsString("_data"));
        File folder = file.getAbsoluteFile().getParentFile();
        if (!row.containsKey("bucket_id")) {
            row.put("bucket_id", String.valueOf(folder.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode()));
        }
        if (!row.containsKey("bucket_display_name")) {
            row.put("bucket_display_name", folder.getName());
        }
        if (!row.containsKey("datetaken")) {
            row.put("datetaken", file.lastModified());
        }
        // Images and videos take their ids from one sequence, as on a device.
        row.put("_id", this.db.insert("ids", "_id", null));
        long id = this.db.insert(table(uri), null, row);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return this.db.update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return this.db.delete(table(uri), selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
