/*
 * Holds one money record with its amount, remark, settle time and linked account and trade ids.
 * Equality and hashing use only id, with null handled, and a subclass instance never equals a
 * plain Record.
 */
package com.calvomex.mt.bean;

import java.util.Objects;

public class Record {
    public String id;
    public int type;
    public String money;
    public String remark;
    public String uid;
    public long settleTime;
    public String deviceId;
    public String alipayId;
    public String tradeParentId;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Record record = (Record) o;
        return Objects.equals(id, record.id);
    }

    @Override
    public int hashCode() {
        return (id != null ? id.hashCode() : 0);
    }
}
