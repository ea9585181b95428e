/*
 * Holds one section header: a city, a cover string and an item count. The constructor and the
 * getters and setters use "section city" names for the city field.
 */
package ralrotra.playit.hdvideo.player.supermodel;

public class PlaceSection {
    private String city;
    private String dCover;
    private int dItemCount;

    public PlaceSection(String sectionCity, String cover, int count) {
        this.city = sectionCity;
        this.dCover = cover;
        this.dItemCount = count;
    }

    public String getSectionCity() {
        return this.city;
    }

    public void setSectionCity(String sectionCity) {
        this.city = sectionCity;
    }

    public String getCover() {
        return this.dCover;
    }

    public void setCover(String cover) {
        this.dCover = cover;
    }

    public int getItemCount() {
        return this.dItemCount;
    }

    public void setItemCount(int count) {
        this.dItemCount = count;
    }

    /**
     * Prints the city under the label "Timestamp".
     */
    public String toString() {
        return "Section{Timestamp='" + this.city + "', dCover='" + this.dCover + "', itemCount=" + this.dItemCount + '}';
    }
}
