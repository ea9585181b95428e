/*
 * Holds a text string with left and right int values, set by the constructor and changed only
 * through setters.
 */
package ralrotra.playit.hdvideo.player.supermodel;

public class superCrop
{
    String dText;
    int dLeft;
    int dRight;

    public superCrop(String text, int left, int right) {
        this.dText = text;
        this.dLeft = left;
        this.dRight = right;
    }

    public String getText() {
        return this.dText;
    }

    public void setText(String text) {
        this.dText = text;
    }

    public int getLeft() {
        return this.dLeft;
    }

    public void setLeft(int left) {
        this.dLeft = left;
    }

    public int getRight() {
        return this.dRight;
    }

    public void setRight(int right) {
        this.dRight = right;
    }
}
