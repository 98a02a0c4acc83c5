/*
 * Live-stream share payload of buyinId, deep link, kouLing and QR code, passed between Android
 * components as a Parcelable. The four strings are written in that order, and readFromParcel and
 * the Parcel constructor both read them back the same way. A field added to one of the three
 * methods must go to the same position in all of them.
 */
package com.calvomex.mt.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DLiveShare  implements Parcelable {

    public String buyinId;
    public String deepLink;
    public String kouLing;
    public String qrCode;

    @Override
    public String toString() {
        return "DLiveShare ["
                + "buyinId=" + buyinId
                + ", deepLink=" + deepLink
                + ", kouLing=" + kouLing
                + ", qrCode=" + qrCode
                + "]";
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.buyinId);
        dest.writeString(this.deepLink);
        dest.writeString(this.kouLing);
        dest.writeString(this.qrCode);
    }

    /**
     * Overwrites all four fields of an existing object instead of making a new one.
     */
    public void readFromParcel(Parcel source) {
        this.buyinId = source.readString();
        this.deepLink = source.readString();
        this.kouLing = source.readString();
        this.qrCode = source.readString();
    }

    public DLiveShare() {
    }

    protected DLiveShare(Parcel in) {
        this.buyinId = in.readString();
        this.deepLink = in.readString();
        this.kouLing = in.readString();
        this.qrCode = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR builds each instance through the protected constructor, and newArray returns an
     * array of nulls of the requested size.
     */
    public static final Creator<DLiveShare> CREATOR = new Creator<DLiveShare>() {
        @Override
        public DLiveShare createFromParcel(Parcel source) {
            return new DLiveShare(source);
        }

        @Override
        public DLiveShare[] newArray(int size) {
            return new DLiveShare[size];
        }
    };
}
