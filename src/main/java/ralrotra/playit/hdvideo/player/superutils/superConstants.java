/*
 * Holds process-wide mutable state shared between screens: media lists, albums and sections that
 * start empty and are filled elsewhere, a crop bitmap slot, a favourite flag and an int counter.
 * Everything is static, so all callers see and change the same instances for the life of the
 * process. The static block fixes the external storage root once, when the class is first used.
 */
package ralrotra.playit.hdvideo.player.superutils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import java.util.ArrayList;

import ralrotra.playit.hdvideo.player.R;
import ralrotra.playit.hdvideo.player.supermodel.superAlbum;
import ralrotra.playit.hdvideo.player.supermodel.superCustomMedia;
import ralrotra.playit.hdvideo.player.supermodel.superCustomMediaPrivate;
import ralrotra.playit.hdvideo.player.supermodel.superSection;

public class superConstants {
    public static ArrayList<superCustomMedia> CUSTOM_MEDIA_ARRAY_LIST = new ArrayList<>();
    public static String DATABASE_PATH = null;
    public static String EXTERNAL_DIRECTORY = null;
    public static final String FAVORITE = "Favorite";
    public static final String GALLERY = "Gallery";
    /**
     * Key strings whose values equal their own names; they aren't final, so a reassignment changes
     * the key for every later reader.
     */
    public static String INT_albumName = "INT_albumName";
    public static String INT_bucketId = "INT_bucketId";
    public static String INT_imgPath = "INT_imgPath";
    public static String INT_mediaID = "INT_mediaID";
    public static String INT_position = "INT_position";
    public static ArrayList<superCustomMedia> MOMENT_LIST = new ArrayList<>();
    public static final int REQUEST_CODE_CROP_IMAGE = 258;
    public static ArrayList<superCustomMedia> PHOTO_ARRAY_LIST = new ArrayList<>();
    public static ArrayList<superCustomMedia> PHOTO_LIST = new ArrayList<>();
    public static ArrayList<superCustomMediaPrivate> PRIVATE_IMAGE_LIST = new ArrayList<>();
    public static ArrayList<superCustomMedia> RECENT_IMAGES = new ArrayList<>();
    public static ArrayList<superCustomMedia> RECENT_MEDIA_ARRAY_LIST = new ArrayList<>();
    public static ArrayList<superCustomMedia> VIDEO_ALBUM_LIST = new ArrayList<>();
    public static ArrayList<superCustomMedia> VIDEO_LIST = new ArrayList<>();
    public static ArrayList<superAlbum> VideoList = new ArrayList<>();
    public static int adClick = 0;
    /**
     * Stays null until some caller stores a bitmap; readers must handle null.
     */
    public static Bitmap dCropBitmap = null;
    public static boolean dFlagForFavorite = false;
    /**
     * Visibility values, usable with setVisibility.
     */
    public static int dGoneLayout = View.GONE;
    /**
     * Holds color resource ids, not color values; resolve them through resources before use.
     */
    public static int dNormalColor = R.color.Button_Normal_Color;
    public static int dSelectedColor = R.color.blue;
    public static int dVisibleLayout = View.VISIBLE;
    public static final int dBitmapSize = 900;
    public static ArrayList<superAlbum> superAlbumListNew = new ArrayList<>();
    public static ArrayList<superSection> superRecentSectionList = new ArrayList<>();
    public static ArrayList<superSection> superSectionList = new ArrayList<>();

    static {
        // Runs once on first class load; a root of /r makes DATABASE_PATH /r/, with the trailing
        // slash ready for appending a name.
        EXTERNAL_DIRECTORY = Environment.getExternalStorageDirectory().getAbsolutePath();
        DATABASE_PATH = EXTERNAL_DIRECTORY + "/";
    }
}
