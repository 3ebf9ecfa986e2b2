/*
 * Describes one share target: the app's name, package, activity class name and icon resource, plus
 * whether it is a custom share option. Instances are filled through the setters, or through the
 * three-argument constructor for entries built in code.
 */
package com.dorrador.bigbang.ocr.common.model;

import androidx.annotation.DrawableRes;

public class ShareBean {
    /**
     * 应用名称
     */
    private String appName;
    /**
     * 应用包名
     */
    private String packageName;
    /**
     * Activity类名
     */
    private String className;
    /**
     * 应用图标
     */
    @DrawableRes
    private int icon;
    /**
     * 是否为自定义分享方式
     */
    private boolean isCustom = false;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(@DrawableRes int icon) {
        this.icon = icon;
    }

    public ShareBean() {
    }

    /**
     * Leaves packageName and className null. The ic_launcher argument is stored as the icon
     * drawable resource.
     */
    public ShareBean(String appName, int ic_launcher, boolean isCustom) {
        this.appName = appName;
        this.icon = ic_launcher;
        this.isCustom = isCustom;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isCustom() {
        return isCustom;
    }

    public void setCustom(boolean custom) {
        isCustom = custom;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * The icon appears under the label ic_launcher in this text.
     */
    @Override
    public String toString() {
        return "ShareBean{" +
                "appName='" + appName + '\'' +
                ", packageName='" + packageName + '\'' +
                ", className='" + className + '\'' +
                ", ic_launcher=" + icon +
                ", isCustom=" + isCustom +
                '}';
    }
}
