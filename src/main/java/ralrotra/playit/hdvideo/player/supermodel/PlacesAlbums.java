package ralrotra.playit.hdvideo.player.supermodel;

/**
 * A row of the place timeline: a PlacesAlbum or an AdLocation.
 */
public interface PlacesAlbums {
}
