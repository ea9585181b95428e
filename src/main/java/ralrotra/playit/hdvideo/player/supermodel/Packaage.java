/*
 * Holds the same four fields as ApiModel, an int id and name, package and icon strings, with the
 * same constructor order, but the two types are unrelated. It has no behavior beyond getters and
 * setters.
 */
package ralrotra.playit.hdvideo.player.supermodel;

public class Packaage {
    int id;
    String name;
    String packege;
    String icon;

    public Packaage(int id, String name, String packege, String icon) {
        this.name = name;
        this.packege = packege;
        this.icon = icon;
        this.id = id;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id1) {
        this.id = id1;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name1) {
        this.name = name1;
    }

    public String getPackege() {
        return this.packege;
    }

    public void setPackege(String packege1) {
        this.packege = packege1;
    }

    public String getIcon() {
        return this.icon;
    }

    public void setIcon(String icon1) {
        this.icon = icon1;
    }
}
