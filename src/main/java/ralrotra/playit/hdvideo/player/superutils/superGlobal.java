/*
 * Holds app-wide mutable static state: a flag that starts false and lists of favourite media and
 * place items, all empty at start and shared by every caller in the process.
 */
package ralrotra.playit.hdvideo.player.superutils;

import java.util.ArrayList;

import ralrotra.playit.hdvideo.player.supermodel.PlaceModel;
import ralrotra.playit.hdvideo.player.supermodel.PlaceSectionItem;
import ralrotra.playit.hdvideo.player.supermodel.superCustomMedia;

public class superGlobal {
    public static boolean isUpdateAlbumList = false;
    public static ArrayList<superCustomMedia> FAVOURITE_LIST = new ArrayList<>();
    public static ArrayList<PlaceModel> PLACEITEM_ARRAY_LIST = new ArrayList<>();
    public static ArrayList<PlaceModel> PLACEITEM_ARRAY_LIST1 = new ArrayList<>();
    public static ArrayList<PlaceSectionItem> PlaceSectionItemList = new ArrayList<>();
}
