/*
 * Share payload of an id, a deep link and a kouLing string, carried between components as a
 * Parcelable. The three strings go into the parcel as id, deepLink, kouLing. readFromParcel and
 * the Parcel constructor both read them back in that order.
 */
package com.calvomex.mt.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DActivityShare  implements Parcelable {

    public String id;
    public String deepLink;
    public String kouLing;

    @Override
    public String toString() {
        return "DActivityShare ["
                + "id=" + id
                + ", deepLink=" + deepLink
                + ", kouLing=" + kouLing
                + "]";
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(this.deepLink);
        dest.writeString(this.kouLing);
    }

    /**
     * Refills an existing instance instead of creating one, and must stay in step with
     * writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readString();
        this.deepLink = source.readString();
        this.kouLing = source.readString();
    }

    public DActivityShare() {
    }

    protected DActivityShare(Parcel in) {
        this.id = in.readString();
        this.deepLink = in.readString();
        this.kouLing = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The framework finds this field by name when unparcelling, and newArray only allocates an
     * array of nulls.
     */
    public static final Creator<DActivityShare> CREATOR = new Creator<DActivityShare>() {
        @Override
        public DActivityShare createFromParcel(Parcel source) {
            return new DActivityShare(source);
        }

        @Override
        public DActivityShare[] newArray(int size) {
            return new DActivityShare[size];
        }
    };
}
