/*
 * Share payload for a mini-program card, poster image, QR code, description and bubble user name,
 * which also still carries three deprecated fields. It implements Parcelable: writeToParcel fixes
 * the string order, and readFromParcel and the Parcel constructor mirror it.
 */
package com.calvomex.mt.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ElmShare implements Parcelable {

    /**
     * The three deprecated fields are still written and read. Dropping one means removing it from
     * all three parcel methods at once, or later fields shift.
     */
    @Deprecated
    public String kouLing;
    @Deprecated
    public String shortUrl;
    @Deprecated
    public String deepLink;

    // 饿了么小程序卡片路径
    public String miniProgramPath;
    // 二维码图片链接
    public String qrCodeImage;

    public String desc;

    // 分享海报图片
    public String posterImage;

    // 饿了么 气泡文字, 比如 "测试用户 邀请你来查看"
    public String userName;

    /**
     * Order is kouLing, shortUrl, miniProgramPath, qrCodeImage, deepLink, desc, posterImage,
     * userName; both readers follow it, and deepLink comes after qrCodeImage, not with the other
     * deprecated fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.kouLing);
        dest.writeString(this.shortUrl);
        dest.writeString(this.miniProgramPath);
        dest.writeString(this.qrCodeImage);
        dest.writeString(this.deepLink);
        dest.writeString(this.desc);
        dest.writeString(this.posterImage);
        dest.writeString(this.userName);
    }

    /**
     * Refills this instance in the writer's order. Reading deepLink right after shortUrl would
     * shift every later field by one slot, for example putting the mini-program path into
     * deepLink.
     */
    public void readFromParcel(Parcel source) {
        this.kouLing = source.readString();
        this.shortUrl = source.readString();
        this.miniProgramPath = source.readString();
        this.qrCodeImage = source.readString();
        this.deepLink = source.readString();
        this.desc = source.readString();
        this.posterImage = source.readString();
        this.userName = source.readString();
    }

    public ElmShare() {
    }

    /**
     * Follows the same order as readFromParcel, and CREATOR builds every instance through this
     * constructor.
     */
    protected ElmShare(Parcel in) {
        this.kouLing = in.readString();
        this.shortUrl = in.readString();
        this.miniProgramPath = in.readString();
        this.qrCodeImage = in.readString();
        this.deepLink = in.readString();
        this.desc = in.readString();
        this.posterImage = in.readString();
        this.userName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This is the framework's entry point for unparcelling; newArray only sizes an array of nulls.
     */
    public static final Creator<ElmShare> CREATOR = new Creator<ElmShare>() {
        @Override
        public ElmShare createFromParcel(Parcel source) {
            return new ElmShare(source);
        }

        @Override
        public ElmShare[] newArray(int size) {
            return new ElmShare[size];
        }
    };
}
