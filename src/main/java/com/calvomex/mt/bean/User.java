/*
 * Holds a signed-in user's account data, earnings and order totals, plus team and fan statistics,
 * in public fields that callers fill directly. Money amounts are kept as strings and counts as
 * ints. Identity rests on uid alone, through equals and hashCode. writeToParcel, the parcel
 * constructor used by CREATOR, and readFromParcel all walk the fields in one shared order. A field
 * added to one of them must be added at the same position in the other two.
 */
package com.calvomex.mt.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class User implements Parcelable {
    public String token;
    public String uid;
    public String name;
    public String avatar;
    public String deviceId;
    public long registerTime;
    public String openId;
    /**
     * unionID is not part of the parcel layout, so a User rebuilt from a parcel has it null.
     */
    public String unionID;
    public String mobile;
    public String realName;
    public long lastOpenTime;
    public String parentId;
    public String shareImage;
    public String totalMoney;
    public int totalOrders;
    public String remain;
    public int todayOrders;
    public String todayMoney;
    public int monthOrders;
    public String monthMoney;
    public String monthIncome;
    public String waitMoney;
    public String waitReceiveMoney;
    public String rid;
    public String sid;
    public String alipayId;//支付宝账号
    public int hasPinAuth = 0; //pdd是否授权
    public String inviteCode;//我的邀请码

/**------------------------------------Team Data START------------------------------*/
    public int level;
    public long inviteTime;


    //下级免单订单数
    public int freeze;

    //邀请
    public int fansOrder;
    //粉丝总数
    public int fans;
    //今日粉丝的订单数
    public int todayFansOrder;

    //今日粉丝的金钱
    public String todayFansMoney;

    //月粉总订单数
    public int monthFansOrders;

    //月粉总金钱
    public String monthFansMoney;

    //粉丝待到账佣金
    public String waitFansMoney;

    //粉丝待提现佣金
    public String waitFansReceiveMoney;

    //粉丝的月收入
    public String monthFansIncome;

    //粉丝的总收入
    public String totalFansMoney;
/**-------------------------------Team Data END---------------------------------------*/

    public User(){}
    /**
     * Hashes on uid alone to match equals; uid must be non-null, otherwise this throws
     * NullPointerException, so a User must have uid set before it goes into a hash set or map.
     */
    @Override
    public int hashCode() {
        return uid.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof rejects null and non-User objects and accepts subclass instances.
        if (!(obj instanceof User)) {
            return false;
        }
        User u = (User) obj;
        // Two users with the same uid are equal even when their tokens, names or balances differ.
        // A HashSet therefore ignores a newer copy of an account that is already present until the
        // old copy is removed.
        return uid.equals(u.uid);
    }

    /**
     * Reads in the exact order used by writeToParcel. A parcel holds values without names, so one
     * missing or extra read shifts every field after it onto the wrong value.
     */
    protected User(Parcel in) {
        token = in.readString();
        uid = in.readString();
        name = in.readString();
        avatar = in.readString();
        deviceId = in.readString();
        // registerTime, lastOpenTime and inviteTime use readLong to match their writeLong calls;
        // reading one as an int would consume the wrong number of bytes.
        registerTime = in.readLong();
        openId = in.readString();
        // mobile comes straight after openId because unionID is skipped on both sides.
        mobile = in.readString();
        realName = in.readString();
        lastOpenTime = in.readLong();
        parentId = in.readString();
        shareImage = in.readString();
        totalMoney = in.readString();
        totalOrders = in.readInt();
        remain = in.readString();
        todayOrders = in.readInt();
        todayMoney = in.readString();
        monthOrders = in.readInt();
        monthMoney = in.readString();
        monthIncome = in.readString();
        waitMoney = in.readString();
        waitReceiveMoney = in.readString();
        rid = in.readString();
        sid = in.readString();
        alipayId = in.readString();
        // hasPinAuth keeps its default of 0 only for users built with the no-arg constructor; here
        // it takes the value from the parcel.
        hasPinAuth = in.readInt();
        inviteCode = in.readString();
        // The team statistics come after inviteCode, in the same order as in writeToParcel.
        level = in.readInt();
        inviteTime = in.readLong();
        freeze = in.readInt();
        fansOrder = in.readInt();
        fans = in.readInt();
        todayFansOrder = in.readInt();
        todayFansMoney = in.readString();
        monthFansOrders = in.readInt();
        monthFansMoney = in.readString();
        waitFansMoney = in.readString();
        waitFansReceiveMoney = in.readString();
        monthFansIncome = in.readString();
        totalFansMoney = in.readString();

    }

    /**
     * 0 means no file descriptors are in the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 40 fields, which is every declared field except unionID, each at the position where
     * both read paths expect it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
        dest.writeString(uid);
        dest.writeString(name);
        dest.writeString(avatar);
        dest.writeString(deviceId);
        dest.writeLong(registerTime);
        dest.writeString(openId);
        dest.writeString(mobile);
        dest.writeString(realName);
        dest.writeLong(lastOpenTime);
        dest.writeString(parentId);
        dest.writeString(shareImage);
        dest.writeString(totalMoney);
        dest.writeInt(totalOrders);
        dest.writeString(remain);
        dest.writeInt(todayOrders);
        dest.writeString(todayMoney);
        dest.writeInt(monthOrders);
        dest.writeString(monthMoney);
        dest.writeString(monthIncome);
        dest.writeString(waitMoney);
        dest.writeString(waitReceiveMoney);
        dest.writeString(rid);
        dest.writeString(sid);
        dest.writeString(alipayId);
        dest.writeInt(hasPinAuth);
        dest.writeString(inviteCode);
        dest.writeInt(level);
        dest.writeLong(inviteTime);
        dest.writeInt(freeze);
        dest.writeInt(fansOrder);
        dest.writeInt(fans);
        dest.writeInt(todayFansOrder);
        dest.writeString(todayFansMoney);
        dest.writeInt(monthFansOrders);
        dest.writeString(monthFansMoney);
        dest.writeString(waitFansMoney);
        dest.writeString(waitFansReceiveMoney);
        dest.writeString(monthFansIncome);
        dest.writeString(totalFansMoney);
    }

    /**
     * Android finds this static field by name to rebuild Users from a parcel and to allocate User
     * arrays of a given size.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    /**
     * Overwrites this instance's fields from the parcel in the same order as the parcel
     * constructor. unionID is not read, so it keeps whatever value it had before.
     */
    public void readFromParcel(Parcel source) {
        token = source.readString();
        uid = source.readString();
        name = source.readString();
        avatar = source.readString();
        deviceId = source.readString();
        registerTime = source.readLong();
        openId = source.readString();
        mobile = source.readString();
        realName = source.readString();
        lastOpenTime = source.readLong();
        parentId = source.readString();
        shareImage = source.readString();
        totalMoney = source.readString();
        totalOrders = source.readInt();
        remain = source.readString();
        todayOrders = source.readInt();
        todayMoney = source.readString();
        monthOrders = source.readInt();
        monthMoney = source.readString();
        monthIncome = source.readString();
        waitMoney = source.readString();
        waitReceiveMoney = source.readString();
        rid = source.readString();
        sid = source.readString();
        alipayId = source.readString();
        hasPinAuth = source.readInt();
        inviteCode = source.readString();
        level = source.readInt();
        inviteTime = source.readLong();
        freeze = source.readInt();
        fansOrder = source.readInt();
        fans = source.readInt();
        todayFansOrder = source.readInt();
        todayFansMoney = source.readString();
        monthFansOrders = source.readInt();
        monthFansMoney = source.readString();
        waitFansMoney = source.readString();
        waitFansReceiveMoney = source.readString();
        monthFansIncome = source.readString();
        totalFansMoney = source.readString();
    }
}
