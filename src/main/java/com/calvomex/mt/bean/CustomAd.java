/*
 * Custom ad card made of an image, title, rate, link, radius and key. fastjson maps pic from the
 * JSON name imageUrl. It implements Parcelable and writes and reads the six fields in one fixed
 * order.
 */
package com.calvomex.mt.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class CustomAd implements Parcelable {

    //图片
    @JSONField(name = "imageUrl")
    public String pic;
    //标题
    public String title;
    //现金比
    public float rate;
    //淘口令
    public String link;
    public int radius;
    //编辑口令弹框
    public String key;

    /**
     * The order is pic, title, rate, link, radius, key, and the Parcel constructor reads in that
     * same order. A new field must go at the same position in both, or every later value is read
     * from the wrong slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pic);
        dest.writeString(this.title);
        dest.writeFloat(this.rate);
        dest.writeString(this.link);
        dest.writeInt(this.radius);
        dest.writeString(this.key);
    }

    public CustomAd() {
    }

    /**
     * Called only through CREATOR; each read mirrors the write with the same type, so the float
     * and int must not be swapped for strings.
     */
    protected CustomAd(Parcel in) {
        this.pic = in.readString();
        this.title = in.readString();
        this.rate = in.readFloat();
        this.link = in.readString();
        this.radius = in.readInt();
        this.key = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CustomAd> CREATOR = new Parcelable.Creator<CustomAd>() {
        @Override
        public CustomAd createFromParcel(Parcel source) {
            return new CustomAd(source);
        }

        @Override
        public CustomAd[] newArray(int size) {
            return new CustomAd[size];
        }
    };
}
