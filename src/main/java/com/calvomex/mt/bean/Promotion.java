/*
 * Holds a promotion with a start time, a tag, poster images and layout content items. Equality and
 * hashing use only id: a null id hashes to 0, and two promotions whose ids are both null count as
 * equal.
 */
package com.calvomex.mt.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Promotions are equal when their ids match.
 */
public class Promotion {
    public Long startTime;//开始时间
    public String id;
    public String tag;
    public List<String> images = new ArrayList<>(); //海报图片列表
    public List<ContentItem> contents = new ArrayList<>();//排版信息

    public static class ContentItem {
        public String itemId;
        public String content;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Promotion promotion = (Promotion) o;
        return Objects.equals(id, promotion.id);
    }

    @Override
    public int hashCode() {
        return (id != null ? id.hashCode() : 0);
    }
}
