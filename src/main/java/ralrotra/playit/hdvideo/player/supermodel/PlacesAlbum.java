/*
 * Holds one city's album row, and only isChecked changes after construction. The count is stored
 * apart from the image list, so it need not equal the list's size. The list is kept as passed, not
 * copied.
 */
package ralrotra.playit.hdvideo.player.supermodel;

import java.util.List;

/**
 * The media taken in one city: its images when loaded, else a stored count and cover.
 */
public class PlacesAlbum implements PlacesAlbums {
    public boolean isChecked;
    private String dCity;
    private String dCover;
    private int count;
    private List<PlacesImages> placesImages;

    public PlacesAlbum(String city, String cover, int count, List<PlacesImages> placesImages) {
        this.dCity = city;
        this.dCover = cover;
        this.count = count;
        this.placesImages = placesImages;
    }

    public String getdCity() {
        return this.dCity;
    }

    public String getdCover() {
        return this.dCover;
    }

    public int getCount() {
        return this.count;
    }

    public List<PlacesImages> getPlacesImages() {
        return this.placesImages;
    }
}
