/*
 * One spare-part kit line: section, subsection, kit part number, description, image file, comment
 * and three prices, all as strings. The Gson annotations map JSON keys such as "kit_pn" onto these
 * fields. The class is also Parcelable and Serializable. Parcel writing and reading move seven of
 * the fields in one shared order.
 */
package com.obronex.appinnovators.turbotool.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SparePart implements Parcelable, Serializable {
    public static final Creator<SparePart> CREATOR = new Creator<SparePart>() {
        @Override
        public SparePart createFromParcel(Parcel in) {
            return new SparePart(in);
        }

        @Override
        public SparePart[] newArray(int size) {
            return new SparePart[size];
        }
    };

    @Expose
    @SerializedName("section")
    private String section;
    @Expose
    @SerializedName("subsection")
    private String subsection;
    @Expose
    @SerializedName("kit_pn")
    private String partNumber;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("image_file")
    private String imageFilename;
    @Expose
    @SerializedName("comment")
    private String comment;
    /**
     * The price fields are public as well as having getters, so code outside the class may assign
     * them directly.
     */
    @Expose
    @SerializedName("price_usd")
    public String priceUsd;
    @Expose
    @SerializedName("price_eur")
    public String priceEur;
    @Expose
    @SerializedName("price_rmb")
    public String priceRmb;

    /**
     * Sets only the four descriptive fields. Section, subsection and the three prices start as
     * null until parsing or direct assignment fills them.
     */
    public SparePart(String partNumber, String description, String imageFilename, String comment) {
        this.partNumber = partNumber;
        this.description = description;
        this.imageFilename = imageFilename;
        this.comment = comment;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(partNumber);
        dest.writeString(description);
        dest.writeString(imageFilename);
        dest.writeString(comment);
        dest.writeString(priceUsd);
        dest.writeString(priceEur);
        dest.writeString(priceRmb);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Private, so Parcel rebuilding goes through CREATOR. Its reads mirror writeToParcel one for
     * one.
     */
    private SparePart(Parcel in) {
        this.partNumber = in.readString();
        this.description = in.readString();
        this.imageFilename = in.readString();
        this.comment = in.readString();
        this.priceUsd = in.readString();
        this.priceEur = in.readString();
        this.priceRmb = in.readString();
    }

    public String getComment() {
        return comment;
    }

    public String getDescription() {
        return description;
    }

    public String getImageFilename() {
        return imageFilename;
    }

    public String getPartNumber() {
        return partNumber;
    }

    public String getPriceEur() {
        return priceEur;
    }

    public String getPriceRmb() {
        return priceRmb;
    }

    public String getPriceUsd() {
        return priceUsd;
    }

    public String getSection() {
        return section;
    }

    public String getSubsection() {
        return subsection;
    }

}
