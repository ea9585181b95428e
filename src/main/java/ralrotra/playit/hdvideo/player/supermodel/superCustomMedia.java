package ralrotra.playit.hdvideo.player.supermodel;

/**
 * One media store row: id, type (1 image, 3 video), taken time, bucket and path, plus the
 * formatted duration the video lists cache on it.
 */
public class superCustomMedia {
    private String dDuration;
    private String dMediaBucketId;
    private int dMediaId;
    private String dMediaParent;
    private String dMediaPath;
    private long dMediaTakenMilli;
    private String dMediaTakenTime;
    private int dMediaType;

    public superCustomMedia() {
    }

    public superCustomMedia(int id, int type, long takenMilli, String time, String bucketId, String parent, String path) {
        this.dMediaId = id;
        this.dMediaType = type;
        this.dMediaTakenMilli = takenMilli;
        this.dMediaTakenTime = time;
        this.dMediaBucketId = bucketId;
        this.dMediaParent = parent;
        this.dMediaPath = path;
    }

    public int getMediaId() {
        return this.dMediaId;
    }

    public void setMediaId(int mediaId) {
        this.dMediaId = mediaId;
    }

    public int getMediaType() {
        return this.dMediaType;
    }

    public void setMediaType(int mediaType) {
        this.dMediaType = mediaType;
    }

    public long getMediaTakenMilli() {
        return this.dMediaTakenMilli;
    }

    public void setMediaTakenMilli(long mediaTakenMilli) {
        this.dMediaTakenMilli = mediaTakenMilli;
    }

    public String getMediaTakenTime() {
        return this.dMediaTakenTime;
    }

    public void setMediaTakenTime(String mediaTakenTime) {
        this.dMediaTakenTime = mediaTakenTime;
    }

    public String getMediaBucketId() {
        return this.dMediaBucketId;
    }

    public void setMediaBucketId(String mediaBucketId) {
        this.dMediaBucketId = mediaBucketId;
    }

    public String getMediaParent() {
        return this.dMediaParent;
    }

    public void setMediaParent(String mediaParent) {
        this.dMediaParent = mediaParent;
    }

    public String getMediaPath() {
        return this.dMediaPath;
    }

    public void setMediaPath(String mediaPath) {
        this.dMediaPath = mediaPath;
    }

    public String getDuration() {
        return this.dDuration;
    }

    public void setDuration(String duration) {
        this.dDuration = duration;
    }
}
