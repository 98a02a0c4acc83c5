/*
 * Order record with prices, rebate and refund amounts, status codes, timestamps and an optional
 * nested OrderTip. Identity rests on tradeParentId alone, so collections treat rows with the same
 * parent trade as one order. Instances pass between Android components as Parcelables.
 * writeToParcel fixes a field sequence that differs from the declaration order, and both the
 * Parcel constructor and readFromParcel replay it. The nested OrderTip is read with its own class
 * loader.
 */
package com.calvomex.mt.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class Order implements Parcelable {
    public String uid; // 用户ID
    public String pic; // 商品图片
    public String price; // 商品价格
    public String sellerShopTitle; // 卖家信息
    public String payPrice; // 付款金额
    public String tradeParentId; //订单ID  根据这个去重
    public String tradeId; // 订单编号
    public String productTitle; // 名字
    public String productId; // 订单里商品ID
    public int refundTag; //维权标签，0 无，1 有
    public int tkStatus; // 订单结算状态
    public int itemNum; // 商品数量
    public float rebate; // 预计现金奖励
    public String refundMoney; // 实际返现金额
    public int flag; // 0正常 1风控订单
    public int refundStatus;// 维权状态
    public String redMoney; // 补贴
    public String orderType; // 订单类型 淘宝 天猫 拼多多
    public int orderRole; // 角色(自购 分享)
    public String flowSource; // 选购商品来源
    public String refund; // 预计拿回金额
    public long createTime; // 订单创建时间
    public long receiveTime; // 确认收货日期 接口冗余
    public long confirmTime; // 确认收货时间
    public String earningTime; // 结算日期
    public boolean deposit; //是否是预售订单

    public String rid;
    public String parentMoney; //来自下级返现金额
    public String parentRefundRebate; //来自下级返现金额

    public boolean showOrderTip = false; //是否显示打卡

    public int type ; // 佣金类型 0 默认, 2 上级补贴 3下级补贴
    /**
     * failReason starts as an empty string, but a parcel read replaces it with whatever was
     * written, including null.
     */
    public String failReason = "";//审核不通过原因

    //oderTip信息
    public OrderTip orderTip;

    /**
     * Equality compares tradeParentId with Objects.equals, so two orders that both lack it are
     * equal. For example, orders with tradeParentId P1 and tradeIds T1 and T2 count as one, and a
     * HashSet keeps only the first one added.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Order order = (Order) obj;
        return Objects.equals(tradeParentId, order.tradeParentId);
    }

    @Override
    public int hashCode() {
        // 与equals一致, 只按tradeParentId计算
        return tradeParentId != null ? tradeParentId.hashCode() : 0;
    }

    public Order() {
    }

    /**
     * Reads fields in exactly the sequence writeToParcel writes them, not in declaration order;
     * for example, uid comes after flag and rid after refundTag.
     */
    protected Order(Parcel in) {
        this.tradeParentId = in.readString();
        this.tradeId = in.readString();
        this.productId = in.readString();
        this.productTitle = in.readString();
        this.pic = in.readString();
        this.tkStatus = in.readInt();
        this.itemNum = in.readInt();
        this.price = in.readString();
        this.sellerShopTitle = in.readString();
        this.payPrice = in.readString();
        this.createTime = in.readLong();
        this.receiveTime = in.readLong();
        this.earningTime = in.readString();
        this.redMoney = in.readString();
        this.flag = in.readInt();
        this.uid = in.readString();
        this.refundTag = in.readInt();
        this.rid = in.readString();
        this.rebate = in.readFloat();
        this.deposit = in.readByte() != 0;
        this.orderType = in.readString();
        this.refundStatus = in.readInt();
        this.refundMoney = in.readString();
        this.refund = in.readString();
        this.flowSource = in.readString();
        this.orderRole = in.readInt();
        this.confirmTime = in.readLong();
        // The nested OrderTip is resolved with OrderTip's class loader, and a null tip written by
        // writeParcelable comes back as null.
        this.orderTip = in.readParcelable(OrderTip.class.getClassLoader());
        this.showOrderTip = in.readByte() != 0;
        this.type = in.readInt();
        this.failReason = in.readString();
        this.parentMoney = in.readString();
        this.parentRefundRebate = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The three parcel methods share one hand-written sequence that ends with failReason,
     * parentMoney and parentRefundRebate. Inserting a field in one of them without the others
     * misaligns every later read; for example, an extra string before tkStatus would make tkStatus
     * and every field after it read the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tradeParentId);
        dest.writeString(this.tradeId);
        dest.writeString(this.productId);
        dest.writeString(this.productTitle);
        dest.writeString(this.pic);
        dest.writeInt(this.tkStatus);
        dest.writeInt(this.itemNum);
        dest.writeString(this.price);
        dest.writeString(this.sellerShopTitle);
        dest.writeString(this.payPrice);
        dest.writeLong(this.createTime);
        dest.writeLong(this.receiveTime);
        dest.writeString(this.earningTime);
        dest.writeString(this.redMoney);
        dest.writeInt(this.flag);
        dest.writeString(this.uid);
        dest.writeInt(this.refundTag);
        dest.writeString(this.rid);
        dest.writeFloat(this.rebate);
        // Booleans travel as one byte, 1 for true and 0 for false, and the readers treat any
        // non-zero byte as true.
        dest.writeByte(this.deposit ? (byte) 1 : (byte) 0);
        dest.writeString(this.orderType);
        dest.writeInt(this.refundStatus);
        dest.writeString(this.refundMoney);
        dest.writeString(this.refund);
        dest.writeString(this.flowSource);
        dest.writeInt(this.orderRole);
        dest.writeLong(this.confirmTime);
        // writeParcelable also records the class name, so the reader needs a loader that can find
        // OrderTip.
        dest.writeParcelable(this.orderTip, flags);
        dest.writeByte(this.showOrderTip ? (byte) 1 : (byte) 0);
        dest.writeInt(this.type);
        dest.writeString(this.failReason);
        dest.writeString(this.parentMoney);
        dest.writeString(this.parentRefundRebate);
    }

    /**
     * Overwrites this instance from a parcel in the same sequence as the constructor, and both
     * must stay in step with writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        this.tradeParentId = source.readString();
        this.tradeId = source.readString();
        this.productId = source.readString();
        this.productTitle = source.readString();
        this.pic = source.readString();
        this.tkStatus = source.readInt();
        this.itemNum = source.readInt();
        this.price = source.readString();
        this.sellerShopTitle = source.readString();
        this.payPrice = source.readString();
        this.createTime = source.readLong();
        this.receiveTime = source.readLong();
        this.earningTime = source.readString();
        this.redMoney = source.readString();
        this.flag = source.readInt();
        this.uid = source.readString();
        this.refundTag = source.readInt();
        this.rid = source.readString();
        this.rebate = source.readFloat();
        this.deposit = source.readByte() != 0;
        this.orderType = source.readString();
        this.refundStatus = source.readInt();
        this.refundMoney = source.readString();
        this.refund = source.readString();
        this.flowSource = source.readString();
        this.orderRole = source.readInt();
        this.confirmTime = source.readLong();
        this.orderTip = source.readParcelable(OrderTip.class.getClassLoader());
        this.showOrderTip = source.readByte() != 0;
        this.type = source.readInt();
        this.failReason = source.readString();
        this.parentMoney = source.readString();
        this.parentRefundRebate = source.readString();
    }

    /**
     * CREATOR routes unparcelling through the protected constructor, not through readFromParcel.
     */
    public static final Creator<Order> CREATOR = new Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel source) {
            return new Order(source);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };
}
