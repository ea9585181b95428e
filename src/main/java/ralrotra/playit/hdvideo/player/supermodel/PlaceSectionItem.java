/*
 * Holds a location, a timestamp and a count. Location has no setter, so it is fixed once the item
 * is constructed.
 */
package ralrotra.playit.hdvideo.player.supermodel;

public class PlaceSectionItem {
    private int dItemCount;
    private String dLocation;
    private String dTimestamp;

    public PlaceSectionItem(String location, String timestamp, int count) {
        this.dLocation = location;
        this.dTimestamp = timestamp;
        this.dItemCount = count;
    }

    public String getTimestamp() {
        return this.dTimestamp;
    }

    public String getLocation() {
        return this.dLocation;
    }

    public void setTimestamp(String dateTimestamp) {
        this.dTimestamp = dateTimestamp;
    }

    public int getItemCount() {
        return this.dItemCount;
    }

    public void setItemCount(int count) {
        this.dItemCount = count;
    }
}
