/*
 * Serializable data holder for one scan folder: its identity, parent link, cover, tab position,
 * version, download address, selection and priority. All fields are reached through plain getters
 * and setters. compareTo orders folders by their update time as formatted by DateUtils.
 */
package com.dorrador.bigbang.ocr.common.model;

import androidx.annotation.NonNull;

import app.common.ui.DateUtils;

import java.io.Serializable;

/**
 * Natural order comes from compareTo, so sorting a list of these sorts it by formatted update
 * time.
 */
public class ScanFolderFile implements Serializable, Comparable<ScanFolderFile> {
    /**
     * 文件夹ID
     */
    private String id;
    /**
     * Display name of the folder.
     */
    private String name;
    /**
     * 父文件夹ID
     */
    private String parentFileId = "";

    /**
     * Folder type, held as a free-form string.
     */
    private String type;

    //是否被选中
    private boolean isSelect;

    public int getOperatingType() {
        return operatingType;
    }

    public void setOperatingType(int operatingType) {
        this.operatingType = operatingType;
    }

    /**
     * Defaults to 0 until setOperatingType is called.
     */
    private int operatingType = 0;
    /**
     * 文件夹创建时间
     */
    private long createTime;
    /**
     * 文件夹更新时间
     */
    private long updateTime;
    /**
     * 文件夹封面
     */
    private String coverPath;
    /**
     * 文件夹封面的URL
     */
    private String coverURL;
    /**
     * 文件夹标识
     */
    private String label;
    /**
     * 当前文件夹所在的tab位置
     */
    private int tabType;

    /**
     * Stored as given and not counted from any folder contents here.
     */
    private int count;
    /**
     * 文件夹版本号
     */
    private String ver;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * 文件夹下载地址
     */
    private String fileDownloadUrl;

    /**
     * Defaults to 0. Nothing in this class uses it for ordering.
     */
    private int folderPriority;

    public int getFolderPriority() {
        return folderPriority;
    }

    public void setFolderPriority(int folderPriority) {
        this.folderPriority = folderPriority;
    }

    /**
     * No-argument constructor, so instances can be created empty and filled through the setters.
     */
    public ScanFolderFile() {
    }

    public String getParentFileId() {
        return parentFileId;
    }

    public void setParentFileId(String parentFileId) {
        this.parentFileId = parentFileId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * @return the createTime
     */
    public long getCreateTime() {
        return createTime;
    }

    /**
     * @param createTime the createTime to set
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getTabType() {
        return tabType;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getFileDownloadUrl() {
        return fileDownloadUrl;
    }

    public void setFileDownloadUrl(String fileDownloadUrl) {
        this.fileDownloadUrl = fileDownloadUrl;
    }

    public String getCoverURL() {
        return coverURL;
    }

    public void setCoverURL(String coverURL) {
        this.coverURL = coverURL;
    }

    @NonNull
    @Override
    public String toString() {
        // Returns Object's default text of class name and hash, not the field values.
        return super.toString();
    }

    @Override
    public int compareTo(ScanFolderFile o) {
        // Compares the formatted strings lexicographically, not the raw longs, so two update times
        // that format to the same string compare as equal.
        return DateUtils.formatDateTime(this.updateTime).compareTo(DateUtils.formatDateTime(o.getUpdateTime()));
    }
}
