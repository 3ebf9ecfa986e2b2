/*
 * Stores one past search term and its time as a row of the search_history table, with plain
 * getters and setters. Serializable lets a row be put into a Bundle or Intent extra.
 */
package com.dorrador.bigbang.ocr.core.db.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * function 历史搜索词
 */
@Entity(tableName = "search_history")
public class SearchHistory implements Serializable {

    /**
     * With autoGenerate, Room treats an id of 0 as unset and assigns a new key on insert, so new
     * rows should leave id at 0.
     */
    @PrimaryKey(autoGenerate = true)
    @NonNull
    @ColumnInfo(name = "_id")
    private int id;
    /**
     * 搜索词
     */
    @ColumnInfo(name = "search")
    private String search;

    /**
     * 搜索时间
     */
    @ColumnInfo(name = "time")
    private long time;

    public int getId() {
        return id;
    }

    public String getSearch() {
        return search;
    }

    public long getTime() {
        return time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "SearchHistory{" +
                "id=" + id +
                ", time=" + time +
                ", search='" + search + '\'' +
                '}';
    }
}
