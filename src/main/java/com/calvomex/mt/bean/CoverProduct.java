/*
 * Named group of products with a cover image and a description, passed between Android components
 * as a Parcelable. writeToParcel and the Parcel constructor must handle desc, cover, name and
 * products in the same order, and CREATOR is how the framework rebuilds an instance.
 */
package com.calvomex.mt.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CoverProduct  implements Parcelable {

    public String desc;
    public String cover;
    public String name;

    public List<Product> products = new ArrayList<>();

    @Override
    public String toString() {
        return "CoverProduct ["
                + "desc=" + desc
                + ", cover=" + cover
                + ", name=" + name
                + ", products=" + products
                + "]";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.desc);
        dest.writeString(this.cover);
        dest.writeString(this.name);
        // Products go as a typed list, so Product must be Parcelable and is read back through
        // Product.CREATOR.
        dest.writeTypedList(this.products);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public CoverProduct() {
    }

    protected CoverProduct(Parcel in) {
        this.desc = in.readString();
        this.cover = in.readString();
        this.name = in.readString();
        // If a null list was written, createTypedArrayList returns null here, which replaces the
        // empty default list.
        this.products =  in.createTypedArrayList(Product.CREATOR);
    }

    public static final Creator<CoverProduct> CREATOR = new Creator<CoverProduct>() {
        @Override
        public CoverProduct createFromParcel(Parcel source) {
            return new CoverProduct(source);
        }

        @Override
        public CoverProduct[] newArray(int size) {
            return new CoverProduct[size];
        }
    };
}
