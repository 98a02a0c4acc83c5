/*
 * Check-in record linked to one order, holding ids, product title and image, expected and actual
 * rebate, pay time, a reminder flag and pay price. It is Parcelable so that Order can nest it.
 * writeToParcel, readFromParcel and the Parcel constructor all walk the same eleven fields in
 * declaration order.
 */
package com.calvomex.mt.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderTip implements Parcelable {
    public String id; // 打卡表自增ID
    public String uid; // 用户ID
    public String orderId; // 订单ID
    public String productId; // 商品ID
    public String title; // 商品标题
    public String pic; // 商品封面
    public String expectRebate; // 预计返现金额
    public String realRebate; // 实际返现金额
    public long payTime; // 付款时间
    public int reminder; // 是否设置无忧到账 0 否 1是
    public String payPrice; // 付款价格

    /**
     * Amounts stay strings, payTime is a long and reminder is an int. Changing any field's type
     * means changing the matching write and both reads, or every later field is read from the
     * wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.uid);
        dest.writeString(this.orderId);
        dest.writeString(this.productId);
        dest.writeString(this.title);
        dest.writeString(this.pic);
        dest.writeString(this.expectRebate);
        dest.writeString(this.realRebate);
        dest.writeLong(this.payTime);
        dest.writeInt(this.reminder);
        dest.writeString(this.payPrice);
    }

    /**
     * Refills an existing tip in place; Order reads its nested tip through readParcelable and
     * CREATOR instead.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readString();
        this.uid = source.readString();
        this.orderId = source.readString();
        this.productId = source.readString();
        this.title = source.readString();
        this.pic = source.readString();
        this.expectRebate = source.readString();
        this.realRebate = source.readString();
        this.payTime = source.readLong();
        this.reminder = source.readInt();
        this.payPrice = source.readString();
    }

    public OrderTip() {
    }

    /**
     * Used by CREATOR, and its read sequence must match writeToParcel exactly, from id through
     * payPrice.
     */
    protected OrderTip(Parcel in) {
        this.id = in.readString();
        this.uid = in.readString();
        this.orderId = in.readString();
        this.productId = in.readString();
        this.title = in.readString();
        this.pic = in.readString();
        this.expectRebate = in.readString();
        this.realRebate = in.readString();
        this.payTime = in.readLong();
        this.reminder = in.readInt();
        this.payPrice = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order's readParcelable call looks this field up by name, so it must stay public static final
     * and keep the name CREATOR.
     */
    public static final Creator<OrderTip> CREATOR = new Creator<OrderTip>() {
        @Override
        public OrderTip createFromParcel(Parcel source) {
            return new OrderTip(source);
        }

        @Override
        public OrderTip[] newArray(int size) {
            return new OrderTip[size];
        }
    };
}
