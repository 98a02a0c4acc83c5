/*
 * Plain data holder for one banner: image, link, title, rate, type and start time.
 */
package com.calvomex.mt.bean;

public class Banner {

    public Banner() {
    }

    public Long id;
    public String img;
    public String url;
    public float rate;
    public int type;
    public long startTime;
    public String title;
    
}
