/*
 * Models one media item with its place text, and implements Parcelable so it can be written to a
 * Parcel and rebuilt. writeToParcel and the Parcel constructor must handle the fields in one
 * order: bucket id, id, parent, path, taken millis, taken time, type, area, city, state, country.
 * The four place fields are public and also have accessors, while the media fields are private.
 */
package ralrotra.playit.hdvideo.player.supermodel;

import android.os.Parcel;
import android.os.Parcelable;

public class PlaceModel implements Parcelable {
    /**
     * Parcelable requires a static CREATOR, and this one rebuilds each item through the protected
     * Parcel constructor.
     */
    public static final Parcelable.Creator<PlaceModel> CREATOR = new Parcelable.Creator<PlaceModel>() {

        @Override
        public PlaceModel createFromParcel(Parcel source) {
            return new PlaceModel(source);
        }

        @Override
        public PlaceModel[] newArray(int size) {
            // Returns an array of the given size with every slot null.
            return new PlaceModel[size];
        }
    };
    /**
     * Public, so direct writes and setArea change the same value; the same holds for city, state
     * and country.
     */
    public String area;
    public String city;
    public String country;
    private String dMediaBucketId;
    private int dMediaId;
    private String dMediaParent;
    private String dMediaPath;
    /**
     * Kept apart from dMediaTakenTime; setting one never updates the other.
     */
    private long dMediaTakenMilli;
    private String dMediaTakenTime;
    private int dMediaType;
    public String state;

    /**
     * Takes arguments in a different order from the parcel layout, so matching by position with
     * writeToParcel would mix fields.
     */
    public PlaceModel(int id, int type, long takenMilli, String time, String bucketId, String parent, String path, String area2, String city2, String state2, String country2) {
        this.dMediaId = id;
        this.dMediaType = type;
        this.dMediaTakenMilli = takenMilli;
        this.dMediaTakenTime = time;
        this.dMediaBucketId = bucketId;
        this.dMediaParent = parent;
        this.dMediaPath = path;
        this.area = area2;
        this.city = city2;
        this.state = state2;
        this.country = country2;
    }

    /**
     * Leaves strings null and numbers zero; Parcel's writeString accepts null, and readString
     * reads it back as null.
     */
    public PlaceModel() {
    }

    /**
     * Each read must match writeToParcel's type and order; shifting one line misreads every field
     * after it.
     */
    protected PlaceModel(Parcel in) {
        this.dMediaBucketId = in.readString();
        this.dMediaId = in.readInt();
        this.dMediaParent = in.readString();
        this.dMediaPath = in.readString();
        this.dMediaTakenMilli = in.readLong();
        this.dMediaTakenTime = in.readString();
        this.dMediaType = in.readInt();
        this.area = in.readString();
        this.city = in.readString();
        this.state = in.readString();
        this.country = in.readString();
    }

    public int getMediaId() {
        return this.dMediaId;
    }

    public void setMediaId(int dMediaId2) {
        this.dMediaId = dMediaId2;
    }

    public int getMediaType() {
        return this.dMediaType;
    }

    public void setMediaType(int dMediaType2) {
        this.dMediaType = dMediaType2;
    }

    public long getMediaTakenMilli() {
        return this.dMediaTakenMilli;
    }

    public void setMediaTakenMilli(long mediaTakenDate) {
        this.dMediaTakenMilli = mediaTakenDate;
    }

    public String getMediaTakenTime() {
        return this.dMediaTakenTime;
    }

    public void setMediaTakenTime(String dMediaTakenTime2) {
        this.dMediaTakenTime = dMediaTakenTime2;
    }

    public String getMediaBucketId() {
        return this.dMediaBucketId;
    }

    public void setMediaBucketId(String mediaBucketId) {
        this.dMediaBucketId = mediaBucketId;
    }

    public String getMediaParent() {
        return this.dMediaParent;
    }

    public void setMediaParent(String dMediaParent2) {
        this.dMediaParent = dMediaParent2;
    }

    public String getMediaPath() {
        return this.dMediaPath;
    }

    public void setMediaPath(String dMediaPath2) {
        this.dMediaPath = dMediaPath2;
    }

    /**
     * Labeled "CustomMedia", it prints only the id, parent and path.
     */
    public String toString() {
        return "CustomMedia{dMediaId=" + this.dMediaId + ", dMediaParent='" + this.dMediaParent + "', dMediaPath='" + this.dMediaPath + "'}";
    }

    public String getArea() {
        return this.area;
    }

    public void setArea(String area2) {
        this.area = area2;
    }

    public String getCity() {
        return this.city;
    }

    public void setCity(String city2) {
        this.city = city2;
    }

    public String getState() {
        return this.state;
    }

    public void setState(String state2) {
        this.state = state2;
    }

    public String getCountry() {
        return this.country;
    }

    public void setCountry(String country2) {
        this.country = country2;
    }

    @Override
    public int describeContents() {
        // Zero declares that no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.dMediaBucketId);
        dest.writeInt(this.dMediaId);
        dest.writeString(this.dMediaParent);
        dest.writeString(this.dMediaPath);
        dest.writeLong(this.dMediaTakenMilli);
        dest.writeString(this.dMediaTakenTime);
        dest.writeInt(this.dMediaType);
        dest.writeString(this.area);
        dest.writeString(this.city);
        dest.writeString(this.state);
        dest.writeString(this.country);
    }
}
