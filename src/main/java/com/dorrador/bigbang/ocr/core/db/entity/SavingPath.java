package com.dorrador.bigbang.ocr.core.db.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "savingPath")
public class SavingPath implements Serializable {

    @ColumnInfo(name = "_id")
    @PrimaryKey(autoGenerate = true)
    @NonNull
    private long id;

    @ColumnInfo(name = "path")
    private String path;

    //path对应的key
    @ColumnInfo(name = "pathKey")
    private String pathKey;

    //版本
    @ColumnInfo(name = "version")
    private long version;


    /**
     * The entity declares no unique index on pathKey, so several rows can share a key, told apart
     * only by _id and version.
     */
    public SavingPath(String path, String pathKey, long version) {
        this.path = path;
        this.pathKey = pathKey;
        this.version = version;
    }

    public long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public String getPathKey() {
        return pathKey;
    }

    public long getVersion() {
        return version;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPathKey(String pathKey) {
        this.pathKey = pathKey;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "SavingPath{" +
                "id=" + id +
                ", path='" + path + '\'' +
                ", pathKey='" + pathKey + '\'' +
                ", version='" + version + '\'' +
                '}';
    }
}
