/*
 * A feature that can be passed through a Parcel, together with its categories. The nested list is
 * written with writeTypedList and rebuilt with Category.CREATOR, so each category is parcelled by
 * its own writeToParcel.
 */
package com.calvomex.mt.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A feature (platform tab) of the config; parcels text, id, then its categories as a typed list.
 */
public class Feature implements Parcelable {

    public String text;
    public int id;
    /**
     * Starts empty, so a newly made Feature has a list that can be added to at once.
     */
    public List<Category> categories = new ArrayList<>();

    public Feature() {
    }

    public Feature(String text, int id) {
        this.text = text;
        this.id = id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        dest.writeInt(this.id);
        dest.writeTypedList(this.categories);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected Feature(Parcel in) {
        this.text = in.readString();
        this.id = in.readInt();
        // This replaces the default list; a categories list that was null when written comes back
        // as null, not as empty.
        this.categories = in.createTypedArrayList(Category.CREATOR);
    }

    public static final Creator<Feature> CREATOR = new Creator<Feature>() {
        @Override
        public Feature createFromParcel(Parcel source) {
            return new Feature(source);
        }

        @Override
        public Feature[] newArray(int size) {
            return new Feature[size];
        }
    };
}
