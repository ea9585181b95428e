package ralrotra.playit.hdvideo.player.supermodel;

/**
 * A date and location heading over the timeline items that follow it.
 */
public class Header extends ListItems {
    private String date;
    private String location;

    public Header(String date, String location) {
        super(0, null, null, null);
        this.date = date;
        this.location = location;
    }

    public String getDate() {
        return this.date;
    }

    public String getLocation() {
        return this.location;
    }
}
