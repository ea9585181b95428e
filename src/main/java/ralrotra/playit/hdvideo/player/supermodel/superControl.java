/*
 * Pairs an int id with a name string; it has only getters and setters.
 */
package ralrotra.playit.hdvideo.player.supermodel;

public class superControl {
    int dId;
    String dName;

    public superControl(int id, String name) {
        this.dId = id;
        this.dName = name;
    }

    public int getId() {
        return this.dId;
    }

    public void setId(int id) {
        this.dId = id;
    }

    public String getName() {
        return this.dName;
    }

    public void setName(String name) {
        this.dName = name;
    }
}
