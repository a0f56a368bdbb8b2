/*
 * A named file entry, with title, file name and analytics id, that can be passed between screens
 * as a Parcelable. Writing and reading use the same three-string order.
 */
package com.obronex.appinnovators.turbotool.data.models;

import android.os.Parcel;
import android.os.Parcelable;

public class VerificationItem implements Parcelable {

    /**
     * Factory Android calls to rebuild items from a Parcel and to allocate typed arrays.
     */
    public static final Parcelable.Creator<VerificationItem> CREATOR = new Parcelable.Creator<VerificationItem>() {

        @Override
        public VerificationItem createFromParcel(Parcel source) {
            return new VerificationItem(source);
        }

        @Override
        public VerificationItem[] newArray(int size) {
            return new VerificationItem[size];
        }
    };

    private String title;
    private String file;
    private String analyticsID;

    /**
     * Stores the values as given. A null analytics id is accepted; sections pass one.
     */
    public VerificationItem(String title, String file, String analyticsID) {
        this.title = title;
        this.file = file;
        this.analyticsID = analyticsID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.file);
        dest.writeString(this.analyticsID);
    }

    /**
     * Protected so subclasses can chain to it; it reads the three strings in write order.
     */
    protected VerificationItem(Parcel in) {
        this.title = in.readString();
        this.file = in.readString();
        this.analyticsID = in.readString();
    }

    public String getAnalyticsID() {
        return analyticsID;
    }

    public String getFile() {
        return file;
    }

    public String getTitle() {
        return title;
    }
}
