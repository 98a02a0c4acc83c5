/*
 * Carries an upgrade notice with its version code and int must-upgrade flag.
 */
package com.calvomex.mt.bean;

public class UpgradeInfo {
    public String id;
    public String title;
    public String content;
    public int versionCode;
    public int mustUpgrade;
}
