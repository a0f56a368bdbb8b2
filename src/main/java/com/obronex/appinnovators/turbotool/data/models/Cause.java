/*
 * A possible cause of a fault, with its remedy, manual reference, image name and analytics id,
 * made Parcelable so it can travel in a Bundle. The fields are set only by the constructors, and
 * each getter returns one field unchanged. writeToParcel and the Parcel constructor read and write
 * the same five strings in the same order, which is the only link between them.
 */
package com.obronex.appinnovators.turbotool.data.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Cause implements Parcelable {

    /**
     * Android uses this factory to rebuild Cause objects, one at a time through the Parcel
     * constructor or as empty arrays.
     */
    public static final Parcelable.Creator<Cause> CREATOR = new Parcelable.Creator<Cause>() {

        @Override
        public Cause createFromParcel(Parcel source) {
            return new Cause(source);
        }

        @Override
        public Cause[] newArray(int size) {
            return new Cause[size];
        }
    };

    private String causeText;
    private String remedy;
    private String manRef;
    private String imgName;
    private String analyticsID;

    public Cause(String causeText, String remedy, String manRef, String imgName, String analyticsID) {
        this.causeText = causeText;
        this.remedy = remedy;
        this.manRef = manRef;
        this.imgName = imgName;
        this.analyticsID = analyticsID;
    }

    /**
     * Copies all five strings from another Cause. Strings are immutable, so the copy cannot be
     * changed through the source.
     */
    public Cause(Cause entry) {
        this.causeText = entry.getCauseText();
        this.remedy = entry.getRemedy();
        this.manRef = entry.getManRef();
        this.imgName = entry.getImgName();
        this.analyticsID = entry.getAnalyticsID();
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.causeText);
        dest.writeString(this.remedy);
        dest.writeString(this.manRef);
        dest.writeString(this.imgName);
        dest.writeString(this.analyticsID);
    }

    /**
     * Reads the five strings in the order writeToParcel wrote them.
     */
    protected Cause(Parcel in) {
        this.causeText = in.readString();
        this.remedy = in.readString();
        this.manRef = in.readString();
        this.imgName = in.readString();
        this.analyticsID = in.readString();
    }

    public String getAnalyticsID() {
        return analyticsID;
    }

    public String getCauseText() {
        return causeText;
    }

    public String getImgName() {
        return imgName;
    }

    public String getManRef() {
        return manRef;
    }

    public String getRemedy() {
        return remedy;
    }
}
