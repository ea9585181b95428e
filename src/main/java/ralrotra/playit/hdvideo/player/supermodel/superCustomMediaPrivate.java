package ralrotra.playit.hdvideo.player.supermodel;

/**
 * A row of the hide table: the original media fields plus the path of the hidden copy.
 */
public class superCustomMediaPrivate extends superCustomMedia {
    private String dMediaNewPath;

    public String getMediaNewPath() {
        return this.dMediaNewPath;
    }

    public void setMediaNewPath(String mediaNewPath) {
        this.dMediaNewPath = mediaNewPath;
    }
}
