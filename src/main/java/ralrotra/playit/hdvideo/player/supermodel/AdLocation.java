package ralrotra.playit.hdvideo.player.supermodel;

/**
 * The place of an ad row in the place timeline.
 */
public class AdLocation implements PlacesAlbums {
}
