/*
 * Base of the timeline rows, holding four values fixed at construction with getters only. Header
 * passes 0 and three nulls, so on a header getMediaBucketId, getMediaParent and getAl_imagepath
 * return null.
 */
package ralrotra.playit.hdvideo.player.supermodel;

/**
 * A row of the place timeline, either a Header or a ContentItem.
 */
public abstract class ListItems {
    private int id;
    private String mediaBucketId;
    private String mediaParent;
    private String al_imagepath;

    protected ListItems(int id, String mediaBucketId, String mediaParent, String al_imagepath) {
        this.id = id;
        this.mediaBucketId = mediaBucketId;
        this.mediaParent = mediaParent;
        this.al_imagepath = al_imagepath;
    }

    public int getId() {
        return this.id;
    }

    public String getMediaBucketId() {
        return this.mediaBucketId;
    }

    public String getMediaParent() {
        return this.mediaParent;
    }

    public String getAl_imagepath() {
        return this.al_imagepath;
    }
}
