package ralrotra.playit.hdvideo.player.supermodel;

/**
 * One image of a place album.
 */
public class PlacesImages {
    private String path;

    public PlacesImages(String path) {
        this.path = path;
    }

    public String getPath() {
        return this.path;
    }
}
