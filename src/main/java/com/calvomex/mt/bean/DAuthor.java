/*
 * Author profile with stats, categories, products and a room id, passed between Android components
 * as a Parcelable. Identity rests on roomId alone: equals and hashCode ignore every other field,
 * so two authors with the same roomId collide in sets and maps. The parcel carries every field
 * except products, in declaration order. readFromParcel and the Parcel constructor read in that
 * same order.
 */
package com.calvomex.mt.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DAuthor implements Parcelable {

    public String level;
    public String name;
    public String openId;  // 用户标识
    public String pic;
    public String commission;
    public String gmv;
    public String buyinId;
    public String city;
    public long fans;
    public boolean isEcom;
    public boolean isLive;
    public List<String> category = new ArrayList<>();
    public List<Product> products = new ArrayList<>();
    public String roomId;

    /**
     * The hash is derived from roomId only, matching equals. A null roomId gives 31 * 1 + 0 = 31,
     * so every author without a room shares that hash.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((roomId == null) ? 0 : roomId.hashCode());
        return result;
    }

    /**
     * Two instances are equal when both roomIds are null or the two strings match. Level, name,
     * openId, fans and the other fields play no part.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        DAuthor other = (DAuthor) obj;
        if (roomId == null) {
            if (other.roomId != null)
                return false;
        } else if (!roomId.equals(other.roomId))
            return false;
        return true;
    }

    /**
     * products is left out of this text, while every other field is included.
     */
    @Override
    public String toString() {
        return "DAuthor ["
                + "level=" + level
                + ", name=" + name
                + ", openId=" + openId
                + ", pic=" + pic
                + ", commission=" + commission
                + ", gmv=" + gmv
                + ", buyinId=" + buyinId
                + ", city=" + city
                + ", fans=" + fans
                + ", isEcom=" + isEcom
                + ", isLive=" + isLive
                + ", category=" + category
                + ", roomId=" + roomId
                + "]";
    }

    /**
     * Booleans are written as single bytes, 1 for true. If the category list is null it is written
     * as null, and createStringArrayList returns null for it on the reading side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(level);
        dest.writeString(name);
        dest.writeString(openId);
        dest.writeString(pic);
        dest.writeString(commission);
        dest.writeString(gmv);
        dest.writeString(buyinId);
        dest.writeString(city);
        dest.writeLong(fans);
        dest.writeByte((byte)(isEcom ? 1 : 0));
        dest.writeByte((byte)(isLive ? 1 : 0));
        dest.writeStringList(category);
        dest.writeString(roomId);
    }

    /**
     * Overwrites this instance in the write order. products is not in the parcel, so it keeps
     * whatever list this object already held.
     */
    public void readFromParcel(Parcel source) {
        this.level = source.readString();
        this.name = source.readString();
        this.openId = source.readString();
        this.pic = source.readString();
        this.commission = source.readString();
        this.gmv = source.readString();
        this.buyinId = source.readString();
        this.city = source.readString();
        this.fans = source.readLong();
        this.isEcom = source.readByte() != 0;
        this.isLive = source.readByte() != 0;
        this.category = source.createStringArrayList();
        this.roomId = source.readString();
    }

    public DAuthor() {
    }

    /**
     * products is not read here, so it keeps the empty list from its field initializer.
     */
    protected DAuthor(Parcel in) {
        this.level = in.readString();
        this.name = in.readString();
        this.openId = in.readString();
        this.pic = in.readString();
        this.commission = in.readString();
        this.gmv = in.readString();
        this.buyinId = in.readString();
        this.city = in.readString();
        this.fans = in.readLong();
        this.isEcom = in.readByte() != 0;
        this.isLive = in.readByte() != 0;
        this.category = in.createStringArrayList();
        this.roomId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Unparcelling goes through the protected constructor, not through readFromParcel.
     */
    public static final Parcelable.Creator<DAuthor> CREATOR = new Parcelable.Creator<DAuthor>() {
        @Override
        public DAuthor createFromParcel(Parcel source) {
            return new DAuthor(source);
        }

        @Override
        public DAuthor[] newArray(int size) {
            return new DAuthor[size];
        }
    };
}
