package com.calvomex.mt.bean;

import java.util.ArrayList;
import java.util.List;

public class Promotion {
    /**
     * Boxed Long, so it is null when no time was set.
     */
    public Long startTime;//开始时间
    public String id;
    public String tag;
    public List<String> images = new ArrayList<>(); //海报图片列表
    public List<ContentItem> contents = new ArrayList<>();//排版信息

    public static class ContentItem {
        public String itemId;
        public String content;
    }

}
