/*
 * Keeps the media store's image and video tables in step with file changes: "img" selects the
 * Images table and "vid" the Video table. Other values are ignored by the write methods but
 * treated as video by getBucketId and getLocations. broadcastUri inserts a row for a file,
 * updateData moves a row's _data from an old path to a new one, and deleteData removes the file
 * and its row. The insert and update paths first call getLocations to copy any longitude and
 * latitude already stored for the path. Resolver failures are logged and swallowed, so callers get
 * no error signal.
 */
package ralrotra.playit.hdvideo.player.superutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.util.Objects;

public class StorageUtils {

    /**
     * Scratch values for the current write; broadcastUri and updateData each replace it with a new
     * instance before filling it, so nothing carries over between calls.
     */
    ContentValues conValues;
    Context context;

    public StorageUtils(Context context) {
        this.context = context;
    }

    public void broadcastUri(File file, String dType) {
        // Looked up on the file's own path before the insert; if no row has that path yet, both
        // entries are empty and only _data is written. It runs outside the try because
        // getLocations catches its own errors.
        String[] longitudeLatitude = getLocations(file.getAbsolutePath(),dType);
        try {
            this.conValues = new ContentValues();
            if (dType.equals("img")) {
                if (longitudeLatitude[0].isEmpty() && longitudeLatitude[1].isEmpty()) {
                    this.conValues.put("_data", file.getAbsolutePath());
                    this.context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, this.conValues);
                    return;
                }
                // Coordinates are stored as the strings read back by getLocations, not as parsed
                // numbers.
                this.conValues.put("_data", file.getAbsolutePath());
                this.conValues.put("longitude", longitudeLatitude[0]);
                this.conValues.put("latitude", longitudeLatitude[1]);
                this.context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, this.conValues);
                return;
            }
            if (dType.equals("vid")) {
                this.conValues.put("_data", file.getAbsolutePath());
                this.context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, this.conValues);
            }
        } catch (Exception e) {
            Log.d("insert", "broadcastUri: " + e.getMessage());
        }
    }

    /**
     * Location is read from oldPath before the update, since the update rewrites that row's _data;
     * the WHERE clause matches rows by their current _data.
     */
    public void updateData(String dType, String newPath, String oldPath) {
        this.conValues = new ContentValues();
        String[] longitudeLatitude = getLocations(oldPath,dType);
        try {
            if (dType.equals("img")) {
                if (longitudeLatitude[0].isEmpty() && longitudeLatitude[1].isEmpty()) {
                    this.conValues.put("_data", newPath);
                    this.context.getContentResolver().update(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, this.conValues, "_data=?", new String[]{oldPath});
                }
                this.conValues.put("_data", newPath);
                this.conValues.put("longitude", longitudeLatitude[0]);
                this.conValues.put("latitude", longitudeLatitude[1]);
                this.context.getContentResolver().update(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, this.conValues, "_data=?", new String[]{oldPath});
                return;
            }
            if (dType.equals("vid")) {
                if (longitudeLatitude[0].isEmpty() && longitudeLatitude[1].isEmpty()) {
                    this.conValues.put("_data", newPath);
                    this.context.getContentResolver().update(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, this.conValues, "_data=?", new String[]{oldPath});
                }
                this.conValues.put("_data", newPath);
                this.conValues.put("longitude", longitudeLatitude[0]);
                this.conValues.put("latitude", longitudeLatitude[1]);
                this.context.getContentResolver().update(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, this.conValues, "_data=?", new String[]{oldPath});
            }
        } catch (Exception e) {
            Log.d("update", "updateData: " + e.getMessage());
        }
    }

    /**
     * Deletes the file first and does not check the result, so the index row is removed even when
     * the file could not be deleted; the same path string is used as the row selector.
     */
    public void deleteData(String dType, String imgPath) {
        new File(imgPath).delete();
        dType.equals("img");
        try {
            if (dType.equals("img")) {
                this.context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{imgPath});
            } else if (dType.equals("vid")) {
                this.context.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{imgPath});
            }
        } catch (Exception e) {
            Log.d("delete", "deleteData: " + e.getMessage());
        }
    }

    /**
     * Returns the text after the last dot: "clip.tar.mp4" gives "mp4", "clip." gives "" and a name
     * with no dot gives "". Throws on a null name.
     */
    public static String getExtFromFilename(String filename) {
        int dotIndex = filename.lastIndexOf('.');
        return dotIndex != -1 ? filename.substring(dotIndex + 1, filename.length()) : "";
    }

    /**
     * Both conditions must hold: filename is compared with the folder name column, not the file
     * name, and oldPath with _data. Yields "" when nothing matches or the query fails, for example
     * on a null cursor.
     */
    public String getBucketId(String oldPath,String filename, String dType) {
        String[] projection;
        Uri contentUri;
        String bucketId = "";
        if (dType.equals("img")) {
            projection = new String[]{"bucket_id"};
            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else {
            projection = new String[]{"bucket_id"};
            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        }
        try {
            Cursor query = this.context.getContentResolver().query(contentUri, projection, "bucket_display_name=? AND _data=?", new String[]{filename,oldPath}, null);
            int imageLocationColumn = query.getColumnIndexOrThrow("bucket_id");
            // If several rows match, the last one read wins.
            while (query.moveToNext()) {
                bucketId = query.getString(imageLocationColumn);
            }
            query.close();
        } catch (Exception e) {
            Log.d("bucket_id", "getBucketId: " + e.getMessage());
        }
        return bucketId;
    }

    /**
     * Returns {longitude, latitude} from the first row whose _data equals path. Both stay "" when
     * no row matches or the query throws, and a value the row lacks reads as "".
     */
    public String[] getLocations(String path, String dType) {
        String[] projectionValue;
        Uri locationPath;
        String[] longitudeLatitude = {"", ""};
        try {
            if (dType.equals("img")) {
                locationPath = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                projectionValue = new String[]{"longitude", "latitude"};
            } else {
                locationPath = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                projectionValue = new String[]{"longitude", "latitude"};
            }
            Cursor locationCursor = this.context.getContentResolver().query(locationPath, projectionValue, "_data =?", new String[]{path}, null);
            // The count check keeps moveToFirst from running on an empty result; only the first
            // matching row is read even if more exist.
            if (locationCursor.getCount() > 0) {
                locationCursor.moveToFirst();
                longitudeLatitude = new String[]{Objects.toString(locationCursor.getString(locationCursor.getColumnIndex("longitude")), ""), Objects.toString(locationCursor.getString(locationCursor.getColumnIndex("latitude")), "")};
            }
            locationCursor.close();
        } catch (Exception e) {
            Log.d("lat_long", "superLoadLocation: " + e.getMessage());
        }
        return longitudeLatitude;
    }
}
