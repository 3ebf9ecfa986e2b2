/*
 * Room entity for the folder table, one row per folder, holding cover URL and path, name, type,
 * label, parent id, download URL, ver, timestamps, priority and count. Unlike Document, the key
 * folderId is a String the caller must set. Every String column starts as an empty string, so none
 * is null unless a setter or constructor passes null. Equality and hashing use only type, id, name
 * and createTime, so folders that differ in other columns still match in sets and maps. The
 * isSelect flag lives only in memory, and clone gives a field-by-field copy.
 */
package com.dorrador.bigbang.ocr.file.bean;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;
import java.util.Objects;

/**
 * 数据库的folder表
 *
 * */
@Entity(tableName = "folder")
public class Folder implements Serializable, Cloneable{

    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "folderId")
    @NonNull
    private String id ="";

    @ColumnInfo(name = "coverURL")
    private String coverURL ="";

    @ColumnInfo(name = "name")
    private String name ="";

    @ColumnInfo(name = "type")
    private String type ="";

    @ColumnInfo(name = "label")
    private String label ="";

    @ColumnInfo(name = "parentFileId")
    private String parentFileId ="";

    /**
     * Defaults to 1, unlike operatingType and priority, which default to 0.
     */
    @ColumnInfo(name = "tabType")
    private int tabType = 1;

    @ColumnInfo(name = "fileDownloadUrl")
    private String fileDownloadUrl ="";

    @ColumnInfo(name = "ver")
    private String ver = "";

    @ColumnInfo(name = "coverPath")
    private String coverPath = "";

    @ColumnInfo(name = "operatingType")
    private int operatingType = 0;

    @ColumnInfo(name = "priority")
    private int priority = 0;

    @ColumnInfo(name = "createTime")
    private long createTime;

    @ColumnInfo(name = "updateTime")
    private long updateTime;

    @ColumnInfo(name = "count")
    private int count;


    @Ignore
    public Folder() {
    }

    /**
     * Example: two folders with id "a", name "n", type "t" and createTime 5 are equal even if
     * their coverURL or count differ. Null fields compare as equal through Objects.equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj){
            return true;
        }
        if (!(obj instanceof Folder)){
            return false;
        }
        Folder newFolder = (Folder) obj;
        return (Objects.equals(this.getType(),newFolder.getType())&&Objects.equals(this.getId(),newFolder.getId()) && Objects.equals(this.getName(),newFolder.getName())&&this.getCreateTime()==newFolder.getCreateTime());
    }


    /**
     * Hashes the same four fields that equals compares, so equal folders always share a hash code.
     * Changing any of them while a folder is in a HashSet or is a HashMap key makes it unfindable.
     */
    @Override
    public int hashCode() {
        return Objects.hash(this.getId(),this.getCreateTime(),this.getName(),this.getType());
    }

    public int getCount() {
        return count;
    }

    /**
     * 获取文件夹本地封面路径
     *
     * @return 文件夹本地封面路径
     */
    public String getCoverPath() {
        return coverPath;
    }

    /**
     * 获取文件夹url封面
     *
     * @return url封面
     */
    public String getCoverURL() {
        return coverURL;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * 获取文件夹下载地址
     *
     * @return 文件夹下载地址
     */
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
    @Ignore
    private boolean isSelect;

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

    /**
     * Sets only seven columns. id, parentFileId, fileDownloadUrl, ver and coverPath keep their
     * empty defaults, tabType stays 1, and operatingType and priority stay 0 until set.
     */
    public Folder(String coverURL,String label ,String type,String name,long createTime,long updateTime,int count){
        this.coverURL = coverURL;
        this.label = label;
        this.type =type;
        this.name = name;
        this.createTime = createTime;
        this.updateTime =updateTime;
        this.count = count;
    }


    @Override
    public String toString() {
        return "Folder{" +
                "id=" + id +
                ", coverURL='" + coverURL + '\'' +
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
     * Object.clone copies every field, including isSelect. Because the fields are Strings and
     * primitives, the copy shares no mutable state with the original. Folder implements Cloneable,
     * so super.clone does not throw here.
     */
    @NonNull
    @Override
    public Folder clone() throws CloneNotSupportedException{
        Folder folder = null;
        try {
            folder = (Folder) super.clone();

        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return folder;
    }
}
