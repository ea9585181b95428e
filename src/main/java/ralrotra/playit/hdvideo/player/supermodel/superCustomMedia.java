package ralrotra.playit.hdvideo.player.supermodel;

/**
 * One media store row: PlaceModel's id, type (1 image, 3 video), taken time, bucket and path,
 * without place names, plus the formatted duration the video lists cache on it.
 */
public class superCustomMedia extends PlaceModel {
    private String dDuration;

    public superCustomMedia() {
    }

    public superCustomMedia(int id, int type, long takenMilli, String time, String bucketId, String parent, String path) {
        super(id, type, takenMilli, time, bucketId, parent, path, null, null, null, null);
    }

    public String getDuration() {
        return this.dDuration;
    }

    public void setDuration(String duration) {
        this.dDuration = duration;
    }
}
