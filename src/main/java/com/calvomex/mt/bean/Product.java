/*
 * Holds one product listing in public fields that callers fill directly: price, sales, image
 * lists, promotion links and shop data. Identity rests on productId alone, through equals and
 * hashCode. The Parcelable half writes all 23 single-value fields and then the two image lists in
 * one fixed order. The parcel constructor, used by CREATOR, and readFromParcel read them back in
 * that same order, so the three sequences must be changed together.
 */
package com.calvomex.mt.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Product implements Parcelable {
    public float price;//商品价格
    public String productTitle;//商品名称
    public int volume;//最近月销量
    public String pic;//商品主图
    public String productId;//商品ID
    public int coupon;//是否有推广券,只有有优惠券时才说明这是一个可推广的商品
    public int topicId;//活动ID
    public String topicFrom;//活动来源
    public int count;//累计销量
    public String desc;//描述
    public String sellerId;//店铺id
    public int type = 0; //0天猫,1淘宝,2拼多多, 3拼多多电影票
    public int shopType; //1:天猫；0：淘宝
    public String kouling;//淘口令
    public String tkUrl;//二合一推广链接，包括优惠券信息和商品ID

    public String rebate;//返利
    public String preSale;

    /**
     * Both image lists start empty for objects built with the two public constructors; the parcel
     * constructor and readFromParcel replace them with the lists read from the parcel.
     */
    public List<String> smallImages = new ArrayList<>();
    public List<String> detailImages = new ArrayList<>();

    public Product() {}
    /**
     * Builds a key-only product, which is enough for equals and hashCode lookups; every other
     * field keeps its default.
     */
    public Product(String productId) {
        this.productId = productId;
    }


    /**
     * Hashes on productId alone to stay consistent with equals; productId must be non-null,
     * otherwise this throws NullPointerException.
     */
    @Override
    public int hashCode() {
        return productId.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof rejects null and non-Product objects, and it lets a subclass instance equal a
        // Product that has the same id.
        if (!(obj instanceof Product)) {
            return false;
        }
        Product p = (Product) obj;
        // Only the id counts: one product priced 9.9 and another priced 19.9, both with id "123",
        // are equal, so a HashSet keeps just one of them. this.productId must be set before this
        // call.
        return productId.equals(p.productId);
    }

    public String shareRebateUrl;//分享返利商品信息

    public String shopName;
    public String shareUrl;//分享链接

    public String provcity;//发货地

    public String customParams;
    public String tag;

    /**
     * Reads fields in exactly the order writeToParcel writes them. A parcel carries values without
     * names, so adding or moving a field on one side only shifts every later read onto the wrong
     * value.
     */
    protected Product(Parcel parcel){
        price = parcel.readFloat();
        productTitle = parcel.readString();
        volume = parcel.readInt();
        pic = parcel.readString();
        productId = parcel.readString();
        coupon = parcel.readInt();
        topicId = parcel.readInt();
        topicFrom = parcel.readString();
        count = parcel.readInt();
        desc = parcel.readString();
        sellerId = parcel.readString();
        type = parcel.readInt();
        shopType = parcel.readInt();
        kouling = parcel.readString();
        tkUrl = parcel.readString();
        shareRebateUrl = parcel.readString();
        shopName = parcel.readString();
        rebate = parcel.readString();
        shareUrl = parcel.readString();
        provcity = parcel.readString();
        customParams = parcel.readString();
        tag = parcel.readString();
        preSale = parcel.readString();
        // The two lists come last, matching the last two writes in writeToParcel.
        smallImages = parcel.createStringArrayList();
        detailImages = parcel.createStringArrayList();
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every declared field, 23 single values and then the two image lists; each write pairs
     * with the read at the same position in the parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(price);
        dest.writeString(productTitle);
        dest.writeInt(volume);
        dest.writeString(pic);
        dest.writeString(productId);
        dest.writeInt(coupon);
        dest.writeInt(topicId);
        dest.writeString(topicFrom);
        dest.writeInt(count);
        dest.writeString(desc);
        dest.writeString(sellerId);
        dest.writeInt(type);
        dest.writeInt(shopType);
        dest.writeString(kouling);
        dest.writeString(tkUrl);
        dest.writeString(shareRebateUrl);
        dest.writeString(shopName);
        dest.writeString(rebate);
        dest.writeString(shareUrl);
        dest.writeString(provcity);
        dest.writeString(customParams);
        dest.writeString(tag);
        dest.writeString(preSale);
        dest.writeStringList(smallImages);
        dest.writeStringList(detailImages);
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild Products from a parcel and to
     * allocate Product arrays of a given size.
     */
    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    /**
     * Refills an existing instance using the same read sequence as the parcel constructor, so any
     * change to the field order must be made here as well.
     */
    public void readFromParcel(Parcel parcel){
        price = parcel.readFloat();
        productTitle = parcel.readString();
        volume = parcel.readInt();
        pic = parcel.readString();
        productId = parcel.readString();
        coupon = parcel.readInt();
        topicId = parcel.readInt();
        topicFrom = parcel.readString();
        count = parcel.readInt();
        desc = parcel.readString();
        sellerId = parcel.readString();
        type = parcel.readInt();
        shopType = parcel.readInt();
        kouling = parcel.readString();
        tkUrl = parcel.readString();
        shareRebateUrl = parcel.readString();
        shopName = parcel.readString();
        rebate = parcel.readString();
        shareUrl = parcel.readString();
        provcity = parcel.readString();
        customParams = parcel.readString();
        tag = parcel.readString();
        preSale = parcel.readString();
        smallImages = parcel.createStringArrayList();
        detailImages = parcel.createStringArrayList();
    }
}
