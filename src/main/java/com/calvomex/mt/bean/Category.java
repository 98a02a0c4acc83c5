/*
 * A category that can be passed through a Parcel. writeToParcel writes id, text and pic, and the
 * Parcel constructor reads them back in that same order, so both must change together.
 */
package com.calvomex.mt.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A product category of a feature; parcels id, text, then pic.
 */
public class Category implements Parcelable {

    public int id;
    public String text;
    public String pic;

    public Category() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.text);
        dest.writeString(this.pic);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them.
     */
    protected Category(Parcel in) {
        this.id = in.readInt();
        this.text = in.readString();
        this.pic = in.readString();
    }

    /**
     * Used by Parcel to rebuild categories, including inside Feature's typed list.
     */
    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel source) {
            return new Category(source);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
