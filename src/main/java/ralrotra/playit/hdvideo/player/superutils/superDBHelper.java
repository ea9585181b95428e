/*
 * Stores two lists of media in a local SQLite file: hide records media moved to another location,
 * with its original path in _data and its current path in new_data, and favorite records media by
 * media id. Each add method opens a writable database, inserts one row and closes it; the remove
 * and rename methods leave the database open. The two list readers walk their table newest _id
 * first and delete any row whose file no longer exists on disk, so reading also prunes. hide rows
 * are keyed by an _id the caller supplies, favorite rows by media_id.
 */
package ralrotra.playit.hdvideo.player.superutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.ArrayList;

import ralrotra.playit.hdvideo.player.supermodel.AllImageAlbum;
import ralrotra.playit.hdvideo.player.supermodel.ListItems;
import ralrotra.playit.hdvideo.player.supermodel.superCustomMedia;
import ralrotra.playit.hdvideo.player.supermodel.superCustomMediaPrivate;

public class superDBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "player";
    public static final String KEY_ID = "_id";
    public static final String MEDIA_BUCKET_ID = "bucket_id";
    public static final String MEDIA_ID = "media_id";
    /**
     * In hide, the path the media now lives at; getPrivateData checks this file, not _data, to
     * decide whether a row is kept.
     */
    public static final String MEDIA_NEW_PATH = "new_data";
    public static final String MEDIA_PARENT = "bucket_display_name";
    public static final String MEDIA_PATH = "_data";
    public static final String MEDIA_TAKEN = "datetaken";
    public static final String MEDIA_TYPE = "media_type";
    public static final String TABLE_FAVORITE = "favorite";
    public static final String TABLE_HIDE = "hide";

    public superDBHelper(Context context) {
        // Opens the file named hdgallery at schema version 1; onUpgrade is empty, so raising the
        // version would leave existing tables as they are.
        super(context, "hdgallery", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _data is UNIQUE with case-insensitive collation, so a second row whose original path
        // differs only in letter case is rejected; SQLiteDatabase.insert then returns -1 instead
        // of throwing.
        db.execSQL("CREATE TABLE hide(_id INTEGER PRIMARY KEY AUTOINCREMENT,media_id INTEGER,media_type INTEGER,datetaken INTEGER,bucket_id TEXT,bucket_display_name TEXT,_data TEXT UNIQUE COLLATE NOCASE,new_data TEXT)");
        // media_id is UNIQUE here, so adding the same media twice keeps the first row and the
        // second insert returns -1.
        db.execSQL("CREATE TABLE favorite(_id INTEGER PRIMARY KEY AUTOINCREMENT,media_id INTEGER UNIQUE,media_type INTEGER,datetaken INTEGER,bucket_id TEXT,bucket_display_name TEXT,_data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addToFavorite(superCustomMedia customMediaStore) {
        SQLiteDatabase mDb = getWritableDatabase();
        ContentValues mContentValues = new ContentValues();
        mContentValues.put(MEDIA_ID, customMediaStore.getMediaId());
        mContentValues.put(MEDIA_TYPE, customMediaStore.getMediaType());
        mContentValues.put(MEDIA_TAKEN, customMediaStore.getMediaTakenMilli());
        mContentValues.put(MEDIA_BUCKET_ID, customMediaStore.getMediaBucketId());
        mContentValues.put(MEDIA_PARENT, customMediaStore.getMediaParent());
        mContentValues.put("_data", customMediaStore.getMediaPath());
        mDb.insert(TABLE_FAVORITE, null, mContentValues);
        mDb.close();
    }

    public void removeFromFavorite(int mediaId) {
        // Removes every row with that media_id; an unknown id deletes nothing.
        getWritableDatabase().delete(TABLE_FAVORITE, "media_id=" + mediaId, null);
    }

    /**
     * True only when a favorite row with that media_id exists; any error also yields false.
     */
    public boolean getFavoriteData(int mediaId) {
        try {
            Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM favorite WHERE media_id=" + mediaId, null);
            boolean found = cursor.moveToFirst();
            cursor.close();
            return found;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns rows newest first, or null when the table is empty or the read fails; if rows exist
     * but all their files are gone, it returns an empty list. Example: three rows where one file
     * was deleted give a two-item list, and the stale row is removed.
     */
    public ArrayList<superCustomMedia> getFavoriteFile() {
        ArrayList<superCustomMedia> dList = new ArrayList<>();
        try {
            Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM favorite ORDER BY _id DESC", null);
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    if (new File(cursor.getString(cursor.getColumnIndex("_data"))).exists()) {
                        superCustomMedia customMediaStore = new superCustomMedia();
                        customMediaStore.setMediaId(cursor.getInt(cursor.getColumnIndex(MEDIA_ID)));
                        customMediaStore.setMediaType(cursor.getInt(cursor.getColumnIndex(MEDIA_TYPE)));
                        // Taken time text is left empty; only the millisecond value comes from the
                        // row.
                        customMediaStore.setMediaTakenTime("");
                        customMediaStore.setMediaTakenMilli(cursor.getLong(cursor.getColumnIndex(MEDIA_TAKEN)));
                        customMediaStore.setMediaBucketId(cursor.getString(cursor.getColumnIndex(MEDIA_BUCKET_ID)));
                        customMediaStore.setMediaParent(cursor.getString(cursor.getColumnIndex(MEDIA_PARENT)));
                        customMediaStore.setMediaPath(cursor.getString(cursor.getColumnIndex("_data")));
                        dList.add(customMediaStore);
                    } else {
                        // Pruning happens during the read, so a later call no longer sees this
                        // row.
                        removeFromFavorite(cursor.getInt(cursor.getColumnIndex(MEDIA_ID)));
                    }
                    cursor.moveToNext();
                }
                cursor.close();
                return dList;
            }
            cursor.close();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same shape as getFavoriteFile: null on an empty table or error, rows newest first, and stale
     * rows deleted; the id handed back is the row's _id, the key removeFromPrivate expects.
     */
    public ArrayList<superCustomMediaPrivate> getPrivateData() {
        ArrayList<superCustomMediaPrivate> readList = new ArrayList<>();
        try {
            Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM hide ORDER BY _id DESC", null);
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    if (new File(cursor.getString(cursor.getColumnIndex(MEDIA_NEW_PATH))).exists()) {
                        superCustomMediaPrivate dFileStore = new superCustomMediaPrivate();
                        dFileStore.setMediaId(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
                        dFileStore.setMediaTakenTime("");
                        dFileStore.setMediaBucketId(cursor.getString(cursor.getColumnIndex(MEDIA_BUCKET_ID)));
                        dFileStore.setMediaPath(cursor.getString(cursor.getColumnIndex("_data")));
                        dFileStore.setMediaNewPath(cursor.getString(cursor.getColumnIndex(MEDIA_NEW_PATH)));
                        readList.add(dFileStore);
                    } else {
                        removeFromPrivate(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
                    }
                    cursor.moveToNext();
                }
                cursor.close();
                return readList;
            }
            cursor.close();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The media id becomes the row's _id, which removeFromPrivate and renamePrivateFile use as the
     * key, so a repeated id clashes with the primary key. newPath is stored as new_data, the path
     * getPrivateData checks.
     */
    public void addToPrivate(superCustomMedia dFileStore, String newPath) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_ID, dFileStore.getMediaId());
        contentValues.put(MEDIA_TYPE, dFileStore.getMediaType());
        contentValues.put(MEDIA_TAKEN, dFileStore.getMediaTakenMilli());
        contentValues.put(MEDIA_BUCKET_ID, dFileStore.getMediaBucketId());
        contentValues.put(MEDIA_PARENT, dFileStore.getMediaParent());
        contentValues.put("_data", dFileStore.getMediaPath());
        contentValues.put(MEDIA_NEW_PATH, newPath);
        database.insert(TABLE_HIDE, null, contentValues);
        database.close();
    }

    /**
     * Stores no media type or taken time, so those columns stay NULL for rows added here; getId
     * becomes the _id key.
     */
    public void addToPrivatePlace1(ListItems listItems, String newPath) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_ID, listItems.getId());
        contentValues.put(MEDIA_BUCKET_ID, listItems.getMediaBucketId());
        contentValues.put(MEDIA_PARENT, listItems.getMediaParent());
        contentValues.put("_data", listItems.getAl_imagepath());
        contentValues.put(MEDIA_NEW_PATH, newPath);
        database.insert(TABLE_HIDE, null, contentValues);
        database.close();
    }

    /**
     * The last-modified value goes into datetaken and getPathOfBucket into the folder name column;
     * media type stays NULL.
     */
    public void addToPrivatePreview(AllImageAlbum allImageAlbum, String newPath) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_ID, allImageAlbum.getId());
        contentValues.put(MEDIA_TAKEN, allImageAlbum.getLast_modified());
        contentValues.put(MEDIA_BUCKET_ID, allImageAlbum.getBucket());
        contentValues.put(MEDIA_PARENT, allImageAlbum.getPathOfBucket());
        contentValues.put("_data", allImageAlbum.getPath());
        contentValues.put(MEDIA_NEW_PATH, newPath);
        database.insert(TABLE_HIDE, null, contentValues);
        database.close();
    }

    /**
     * Matches on _id, the value addToPrivate took from the media id and getPrivateData returns as
     * the media id.
     */
    public void removeFromPrivate(int mediaId) {
        getWritableDatabase().delete(TABLE_HIDE, "_id=" + mediaId, null);
    }

    /**
     * Writes newPath into _data, the original-path column, leaving new_data as it was; because
     * _data is UNIQUE ignoring case, a newPath already held by another row makes the update fail
     * with a constraint error.
     */
    public void renamePrivateFile(int mediaId, String newPath) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("_data", newPath);
        database.update(TABLE_HIDE, contentValues, "_id=" + mediaId, null);
    }
}
