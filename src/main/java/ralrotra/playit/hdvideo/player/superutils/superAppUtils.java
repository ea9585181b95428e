package ralrotra.playit.hdvideo.player.superutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.format.Formatter;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import ralrotra.playit.hdvideo.player.supermodel.superAlbum;
import ralrotra.playit.hdvideo.player.supermodel.superCustomMedia;

/**
 * Reads the media store into the shared lists of superConstants and does the file work of the
 * album and folder screens. Each fetch replaces the contents of the list it fills.
 */
public class superAppUtils {
    private static final List<String> VIDEO_EXTENSIONS = Arrays.asList("mp4", "3gp", "mkv", "avi", "mov", "webm", "m4v");
    private static final Comparator<superCustomMedia> NEWEST_FIRST = (a, b) -> Long.compare(b.getMediaTakenMilli(), a.getMediaTakenMilli());

    public static void fetchPhotoData(Context context) {
        fetchMedia(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, superConstants.PHOTO_ARRAY_LIST);
    }

    public static void fetchVideoData(Context context) {
        fetchMedia(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO, superConstants.VIDEO_ALBUM_LIST);
    }

    public static void fetchAlbum(Context context) {
        groupByBucket(superConstants.PHOTO_ARRAY_LIST, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, superConstants.superAlbumListNew);
    }

    public static void fetchVideoAlbum(Context context) {
        groupByBucket(superConstants.VIDEO_ALBUM_LIST, MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO, superConstants.VideoList);
    }

    public static void sortAlbumList(Context context) {
        Collections.sort(superConstants.PHOTO_LIST, NEWEST_FIRST);
    }

    public static void sortVideoAlbumList(Context context) {
        Collections.sort(superConstants.VIDEO_LIST, NEWEST_FIRST);
    }

    /**
     * Rows of the given media store table, newest first, as media of the given type.
     */
    private static void fetchMedia(Context context, Uri uri, int type, ArrayList<superCustomMedia> list) {
        SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        String[] projection = {"_id", "_data", "bucket_id", "bucket_display_name", "datetaken"};
        list.clear();
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, "datetaken DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                long taken = cursor.getLong(4);
                list.add(new superCustomMedia(cursor.getInt(0), type, taken, format.format(new Date(taken)), cursor.getString(2), cursor.getString(3), cursor.getString(1)));
            }
        }
    }

    /**
     * One album per bucket, in the order the buckets first appear, so a newest-first list gives
     * each album its newest item as cover.
     */
    private static void groupByBucket(ArrayList<superCustomMedia> media, int type, ArrayList<superAlbum> albums) {
        LinkedHashMap<String, superAlbum> buckets = new LinkedHashMap<>();
        for (superCustomMedia item : media) {
            superAlbum album = buckets.get(item.getMediaBucketId());
            if (album == null) {
                buckets.put(item.getMediaBucketId(), new superAlbum(item.getMediaBucketId(), item.getMediaParent(), item.getMediaPath(), 1, type));
            } else {
                album.setCount(album.getCount() + 1);
            }
        }
        albums.clear();
        albums.addAll(buckets.values());
    }

    /**
     * Removes the file and its media store row; true only when the file was there and is gone.
     */
    public static boolean deleteFile(Context context, superCustomMedia media) {
        File file = new File(media.getMediaPath());
        boolean existed = file.exists();
        new StorageUtils(context).deleteData(media.getMediaType() == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO ? "vid" : "img", media.getMediaPath());
        return existed && !file.exists();
    }

    /**
     * Copies the bytes of one file to another path; copying a file onto itself leaves it as it is.
     */
    public static boolean copyFileToOther(String from, String to) {
        try {
            Files.copy(Paths.get(from), Paths.get(to), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void refreshMediaStore(Context context, File file) {
        String ext = StorageUtils.getExtFromFilename(file.getName()).toLowerCase(Locale.ROOT);
        new StorageUtils(context).broadcastUri(file, VIDEO_EXTENSIONS.contains(ext) ? "vid" : "img");
    }

    public static File createGalleryDirectory() {
        File gallery = new File(superConstants.EXTERNAL_DIRECTORY, superConstants.GALLERY);
        if (!gallery.exists()) {
            gallery.mkdirs();
        }
        return gallery;
    }

    public static void shareMultipleFile(Activity activity, ArrayList<Uri> uris) {
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("*/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }

    /**
     * Shows the album's name, folder, item count and the total size of its items in list.
     */
    public static void getAlbumDetail(Context context, superAlbum album, ArrayList<superCustomMedia> list) {
        long size = 0;
        for (superCustomMedia item : list) {
            if (album.getMediaBucketId().equals(item.getMediaBucketId())) {
                size += new File(item.getMediaPath()).length();
            }
        }
        String message = "Name: " + album.getMediaBucketName()
                + "\nFolder: " + new File(album.getMediaPath()).getParent()
                + "\nItems: " + album.getCount()
                + "\nSize: " + Formatter.formatFileSize(context, size);
        new AlertDialog.Builder(context).setTitle("Detail").setMessage(message).setPositiveButton("OK", null).show();
    }
}
