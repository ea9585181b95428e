/*
 * Plain holder of an int id and three strings (name, package and icon), each with a getter and
 * setter. The constructor takes id first but assigns it last; the order has no effect on the
 * result.
 */
package ralrotra.playit.hdvideo.player.supermodel;

public class ApiModel
{
    int id;
    String name;
    String packege;
    String icon;

    public ApiModel(int id, String name, String packege, String icon) {
        this.name = name;
        this.packege = packege;
        this.icon = icon;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackege() {
        return packege;
    }

    public void setPackege(String packege) {
        this.packege = packege;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
