/*
 * Room entity for one row of table search_history, holding the searched text and a long time
 * value. The int id maps to column _id and is generated on insert when it is 0, so a new entry can
 * leave it unset. toString prints all three fields.
 */
package com.dorrador.bigbang.ocr.file.bean;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "search_history")
public class SearchHistory implements Serializable {
    @NonNull
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    private int id;
    @ColumnInfo(name = "time")
    private long time;
    @ColumnInfo(name = "search")
    private String search;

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
