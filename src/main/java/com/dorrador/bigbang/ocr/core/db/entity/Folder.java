/*
 * Room entity for the folder table, describing one folder with its cover, name, type, label,
 * parent folder, tab, download URL, version, timestamps and child count. Unlike Document, its
 * primary key is a caller-supplied String, so an id must be set before a Folder is stored.
 * Equality and hashing depend on only six identifying fields, and clone makes a field-by-field
 * copy; the selection flag lives only in memory and is never written to the table.
 */
package com.dorrador.bigbang.ocr.core.db.entity;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;
import java.util.Objects;

/**
 * Folder类
 */
@Entity(tableName = "folder")
public class Folder implements Serializable, Cloneable {

    //Id
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "folderId")
    @NonNull
    private String id = "";
    //封面路径
    @ColumnInfo(name = "coverURL")
    private String coverURL = "";
    //文件夹名称
    @ColumnInfo(name = "name")
    private String name = "";
    //文件夹类型
    @ColumnInfo(name = "type")
    private String type = "";
    //标签
    @ColumnInfo(name = "label")
    private String label = "";
    //父文件夹Id
    @ColumnInfo(name = "parentFileId")
    private String parentFileId = "";
    //文件夹所在Tab
    @ColumnInfo(name = "tabType")
    private int tabType = 1;
    /**
     * Defaults to an empty string like the other text columns, so a value never set is stored as
     * "" rather than null.
     */
    @ColumnInfo(name = "fileDownloadUrl")
    private String fileDownloadUrl = "";
    //版本号
    @ColumnInfo(name = "ver")
    private String ver = "";

    //封面本地路径
    @ColumnInfo(name = "coverPath")
    private String coverPath = "";
    /**
     * Both default to 0 and are passed through unchanged; nothing here limits their range.
     */
    @ColumnInfo(name = "operatingType")
    private int operatingType = 0;
    @ColumnInfo(name = "priority")
    private int priority = 0;
    //创建时间
    @ColumnInfo(name = "createTime")
    private long createTime;
    //修改时间
    @ColumnInfo(name = "updateTime")
    private long updateTime;

    @ColumnInfo(name = "count")
    //Folder中子Item数
    private int count;


    @Ignore
    private boolean isSelect;

    @Ignore
    public Folder() {
    }

    public Folder(String coverURL, String label, String type, String name, long createTime, long updateTime, int count) {
        this.coverURL = coverURL;
        this.label = label;
        this.type = type;
        this.name = name;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.count = count;
    }

    /**
     * Two folders are equal when type, id, name, createTime, updateTime and label all match;
     * coverURL, count, priority and the other columns are ignored, so a folder whose child count
     * went from 3 to 4 still equals its earlier copy.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Folder)) return false;
        Folder folder = (Folder) o;
        // The negated chain of inequality checks amounts to an AND of all six equalities;
        // TextUtils.equals and Objects.equals both treat two nulls as equal.
        return !(!Objects.equals(this.getType(), folder.getType())
                || !Objects.equals(this.getId(), folder.getId())
                || !Objects.equals(this.getName(), folder.getName())
                || this.getCreateTime() != folder.getCreateTime()
                || this.getUpdateTime() != folder.getUpdateTime()
                || !TextUtils.equals(this.getLabel(), folder.getLabel()));
    }

    public int getCount() {
        return count;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public String getCoverURL() {
        return coverURL;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getFileDownloadUrl() {
        return fileDownloadUrl;
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    public int getOperatingType() {
        return operatingType;
    }

    public String getParentFileId() {
        return parentFileId;
    }

    public int getPriority() {
        return priority;
    }

    public int getTabType() {
        return tabType;
    }

    public String getType() {
        return type;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getVer() {
        return ver;
    }

    @Override
    public int hashCode() {
        // This hashes the same fields equals compares. Do not mutate a Folder while it is a HashSet
        // element or a HashMap key.
        return Objects.hash(getId(), getCreateTime(), getUpdateTime(), getName(), getType(), getLabel());
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setCoverURL(String coverURL) {
        this.coverURL = coverURL;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setFileDownloadUrl(String fileDownloadUrl) {
        this.fileDownloadUrl = fileDownloadUrl;
    }

    /**
     * The id is the primary key and is not generated, so it must be set before insert; every
     * Folder starts with the empty string, so two folders never given an id share the same key.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOperatingType(int operatingType) {
        this.operatingType = operatingType;
    }

    public void setParentFileId(String parentFileId) {
        this.parentFileId = parentFileId;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    @Override
    public String toString() {
        return "Folder{" +
                "id=" + id + ", " +
                "coverURL='" + coverURL + '\'' +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                ", name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", label='" + label + '\'' +
                ", count=" + count +
                ", parentFileId='" + parentFileId + '\'' +
                ", tabType='" + tabType + '\'' +
                ", fileDownloadUrl='" + fileDownloadUrl + '\'' +
                ", ver='" + ver + '\'' +
                ", isSelect=" + isSelect + '\'' +
                ", priority=" + priority +
                '}';
    }

    /**
     * super.clone copies each field as is; since every field is a primitive or an immutable
     * String, the copy shares nothing that can be changed through the original, and it keeps the
     * selection flag too.
     */
    @NonNull
    @Override
    public Folder clone() throws CloneNotSupportedException {
        Folder category = null;
        try {
            category = (Folder) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return category;
    }
}
