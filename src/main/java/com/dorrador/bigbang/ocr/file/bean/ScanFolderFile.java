/*
 * Holds one folder entry in memory, with its id, name, priority, timestamps, cover locations,
 * count and a selection flag, read and written through plain getters and setters. The class is
 * Serializable, so every field, including the isSelect flag, goes into a serialized copy.
 * Instances sort by last update time through compareTo.
 */
package com.dorrador.bigbang.ocr.file.bean;

import androidx.annotation.NonNull;

import app.common.ui.DateUtils;

import java.io.Serializable;

/**
 * 文件夹数据类
 */
public class ScanFolderFile implements Serializable,Comparable<ScanFolderFile>{

    /**
     *文件夹 id
     */
    private String id;
    /**
     *文件 名字
     */
    private String name;
    /**
     * 文件夹优先级
     */
    private int folderPriority;

    /**
     *创建日期
     */
    private long createTime;
    /**
     * 更新日期
     */
    private long updateTime;
    /**
     * 封面内容地址
     */
    private String coverURL;
    /**
     *url 下载地址
     */
    private String fileDownloadUrl;

    /**
     * file 类型，来源
     */
    private String type;

    /**
     * 分类 文件夹名称
     */
    private String label;

    /**
     * 包含的图片数量
     */
    private int count;
    /**
     * 是文件还是文件夹
     */
    private int tabType;
    /**
     * 所属文件夹id
     */
    private String parentFileId = "";
    /**
     *版本号
     */
    private String ver;
    /**
     * 是否是选中的item
     */
    private boolean isSelect;

    /**
     * 操作类型
     * */
    private int operatingType = 0;

    /**
     * 本地封面地址
     */
    private String coverPath;

    /**
     * coverPath, like every String field except parentFileId, is null until set; parentFileId
     * starts as an empty string.
     */
    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public int getOperatingType() {
        return operatingType;
    }

    public void setOperatingType(int operatingType) {
        this.operatingType = operatingType;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    /**
     * isSelect has no explicit default, so a new instance starts unselected (false).
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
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

    public int getFolderPriority() {
        return folderPriority;
    }

    public void setFolderPriority(int folderPriority) {
        this.folderPriority = folderPriority;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getCoverURL() {
        return coverURL;
    }

    public void setCoverURL(String coverURL) {
        this.coverURL = coverURL;
    }

    public String getFileDownloadUrl() {
        return fileDownloadUrl;
    }

    public void setFileDownloadUrl(String fileDownloadUrl) {
        this.fileDownloadUrl = fileDownloadUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getTabType() {
        return tabType;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public String getParentFileId() {
        return parentFileId;
    }

    public void setParentFileId(String parentFileId) {
        this.parentFileId = parentFileId;
    }

    /**
     * Returns Object's default class name and hash text, not the field values.
     */
    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Orders by updateTime after turning both values into text with DateUtils.formatDateTime and
     * comparing the strings character by character, so the result follows the order of that text
     * rather than the numeric millisecond values. Any detail the formatted text leaves out is
     * ignored, and two folders whose times format identically compare as 0. A null argument throws
     * NullPointerException when its getter is called.
     */
    @Override
    public int compareTo(ScanFolderFile folderFile) {
        String date1 = DateUtils.formatDateTime(updateTime);
        String date2 = DateUtils.formatDateTime(folderFile.getUpdateTime());
        return date1.compareTo(date2);
    }
}
