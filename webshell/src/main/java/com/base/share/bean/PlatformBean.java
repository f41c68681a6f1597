/*
 * One share-panel entry: icon drawable id, label, and the package id ShareView matches to pick a
 * target; set only in the constructor.
 */
package com.base.share.bean;

public class PlatformBean {
    private Integer icon;
    private String title;
    private String packageId;

    public PlatformBean(Integer icon, String title, String packageId) {
        this.icon = icon;
        this.title = title;
        this.packageId = packageId;
    }

    public Integer getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getPackageId() {
        return packageId;
    }
}
