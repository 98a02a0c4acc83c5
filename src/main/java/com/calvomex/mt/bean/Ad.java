/*
 * Plain data holder for one ad entry: text, picture, link, rate, numeric type and task id.
 */
package com.calvomex.mt.bean;

public class Ad{
    public String desc;
    public String id;
    public String tag;
    public String title;
    public String pic;
    public String url;
    public float rate;
    public int type;
    // 如果任务广告,需要任务ID
    public String mid;
}
