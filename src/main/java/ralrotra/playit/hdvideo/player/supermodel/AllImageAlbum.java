/*
 * An immutable holder for one image: all five values are set in the constructor and only read back
 * through getters, so a changed image needs a new instance.
 */
package ralrotra.playit.hdvideo.player.supermodel;

/**
 * One image of the preview pager: id, path, bucket id and folder, and last-modified time.
 */
public class AllImageAlbum {
    private int id;
    private String path;
    private String bucket;
    private String pathOfBucket;
    /**
     * Kept as the long that was passed, with no unit conversion here.
     */
    private long last_modified;

    public AllImageAlbum(int id, String path, String bucket, String pathOfBucket, long last_modified) {
        this.id = id;
        this.path = path;
        this.bucket = bucket;
        this.pathOfBucket = pathOfBucket;
        this.last_modified = last_modified;
    }

    public int getId() {
        return this.id;
    }

    public String getPath() {
        return this.path;
    }

    public String getBucket() {
        return this.bucket;
    }

    public String getPathOfBucket() {
        return this.pathOfBucket;
    }

    public long getLast_modified() {
        return this.last_modified;
    }
}
