package ralrotra.playit.hdvideo.player.supermodel;

/**
 * Element type of the section lists in superConstants.
 */
public class superSection {
}
