/*
 * A compressor description with its price in three currencies, kept as text, made Parcelable. Its
 * only constructor reads from a Parcel, so other instances are filled without a constructor, for
 * example when a parsed response is turned into this type. Writing and reading use the same
 * four-string order.
 */
package com.obronex.appinnovators.turbotool.data.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Compressor implements Parcelable {
    /**
     * Factory Android uses to rebuild compressors from a Parcel and to size arrays of them.
     */
    public static final Creator<Compressor> CREATOR = new Creator<Compressor>() {
        @Override
        public Compressor createFromParcel(Parcel in) {
            return new Compressor(in);
        }

        @Override
        public Compressor[] newArray(int size) {
            return new Compressor[size];
        }
    };

    private String description;
    private String priceUSD;
    private String priceEUR;
    private String priceRMB;

    /**
     * Reads description, USD, EUR and RMB in that order, matching writeToParcel.
     */
    protected Compressor(Parcel in) {
        description = in.readString();
        priceUSD = in.readString();
        priceEUR = in.readString();
        priceRMB = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
        dest.writeString(priceUSD);
        dest.writeString(priceEUR);
        dest.writeString(priceRMB);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDescription() {
        return description;
    }

    public String getPriceEUR() {
        return priceEUR;
    }

    public String getPriceRMB() {
        return priceRMB;
    }

    public String getPriceUSD() {
        return priceUSD;
    }
}
