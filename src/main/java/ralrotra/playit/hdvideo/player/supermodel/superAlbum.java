/*
 * Describes one album: a bucket id, a bucket name, a media path, a count and a type. It has
 * getters and setters and a space-separated toString.
 */
package ralrotra.playit.hdvideo.player.supermodel;

public class superAlbum {
    private String dMediaBucketId;
    private String dMediaBucketName;
    private String dMediaPath;
    /**
     * Set by the constructor or setCount; nothing here derives it from other data.
     */
    private int dCount;
    private int dMediaType;

    /**
     * Arguments run in field order: id, name, path, count, then type.
     */
    public superAlbum(String mediaBucketId, String mediaBucketName, String mediaPath, int count, int type) {
        this.dMediaBucketId = mediaBucketId;
        this.dMediaBucketName = mediaBucketName;
        this.dMediaPath = mediaPath;
        this.dCount = count;
        this.dMediaType = type;
    }

    public String getMediaBucketId() {
        return this.dMediaBucketId;
    }

    public void setMediaBucketId(String mediaBucketId) {
        this.dMediaBucketId = mediaBucketId;
    }

    public String getMediaBucketName() {
        return this.dMediaBucketName;
    }

    public void setMediaBucketName(String mediaBucketName) {
        this.dMediaBucketName = mediaBucketName;
    }

    public String getMediaPath() {
        return this.dMediaPath;
    }

    public void setMediaPath(String mediaPath) {
        this.dMediaPath = mediaPath;
    }

    public int getCount() {
        return this.dCount;
    }

    public void setCount(int count) {
        this.dCount = count;
    }

    public int getMediaType() {
        return this.dMediaType;
    }

    public void setMediaType(int mediaType) {
        this.dMediaType = mediaType;
    }

    /**
     * Joins the five fields with spaces in constructor order, e.g. "Album{ 7 Camera /x.jpg 3 1 }".
     */
    public String toString() {
        return "Album{ " + this.dMediaBucketId + " " + this.dMediaBucketName + " " + this.dMediaPath + " " + this.dCount + " " + this.dMediaType + " }";
    }
}
