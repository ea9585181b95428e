package ralrotra.playit.hdvideo.player.supermodel;

/**
 * One media item under a timeline header; checked marks it as selected.
 */
public class ContentItem extends ListItems {
    public boolean checked;

    public ContentItem(int id, String mediaBucketId, String mediaParent, String al_imagepath) {
        super(id, mediaBucketId, mediaParent, al_imagepath);
    }

    public boolean isChecked() {
        return this.checked;
    }
}
