/*
 * Plain data holder for a notice: id, content, action code and confirm text.
 */
package com.calvomex.mt.bean;

public class Notice {
    public String id;
    public String content;
    public int action;
    public String confirmText;
}
