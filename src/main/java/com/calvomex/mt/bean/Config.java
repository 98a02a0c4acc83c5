/*
 * Server-supplied configuration kept in public fields. Every list field starts as an empty list,
 * so readers can iterate the lists directly. popAd, recommendAd, todayRecommend, upgradeInfo and
 * the URL strings start null and must be null-checked.
 */
package com.calvomex.mt.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务器提供的本地配置信息
 */

public class Config {
    /**
     * 是否为审核阶段
     */
    public boolean isAudit = false;

    /* feature 功能配置信息
     */
    public List<Feature> features = new ArrayList<>();

    /**
     * 首页banner数据列表
     */
    public List<Banner> banners = new ArrayList<>();

    /**
     * 活动页Ad数据,
     * 其中, url=balance的用于充值等功能
     * url=task的用于任务Ad
     * 其他的用于顶部Ad
     */
    public List<Ad> activityAdData;

    //首页 推荐专辑
    public TodayRecommend todayRecommend = null;

    //热门推荐
    public List<Product> hotProducts;

    //版本信息
    public UpgradeInfo upgradeInfo;

    //企业信息
    public String contactUrl;
    public String tipOffUrl;

    //弹窗广告
    public Ad popAd;

    //左右推荐位ad
    public Ad recommendAd;

    //10元购买按钮广告
    public List<Ad> tenButtonAds;

    /**
     * The field initializers have already run by this point. The body fills the three lists that
     * have no initializer and sets todayRecommend and upgradeInfo to null again.
     */
    public Config() {
        activityAdData = new ArrayList<>();
        todayRecommend = null;
        upgradeInfo = null;
        hotProducts = new ArrayList<>();
        tenButtonAds = new ArrayList<>();
    }
}
