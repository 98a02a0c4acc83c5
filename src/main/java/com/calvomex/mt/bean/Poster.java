/*
 * Plain data holder pairing a poster id with its picture link.
 */
package com.calvomex.mt.bean;

public class Poster {

    public String id;
    public String pic;

}
