/*
 * Table recognition entry holding the origin image URL and a list of recognised table file
 * strings, filled from img_origin_url and table_recg_file.
 */
package com.dorrador.bigbang.ocr.core.oldnet.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TableResultBean implements Parcelable {

    @SerializedName("table_recg_file")
    public List<String> tableRecognizeFiles;

    @SerializedName("img_origin_url")
    public String imgOriginUrl;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The URL is written first and the list second, the reverse of the field declaration
        // order; the Parcel constructor reads in this write order.
        dest.writeString(imgOriginUrl);
        dest.writeStringList(tableRecognizeFiles);
    }

    public TableResultBean(Parcel in) {
        imgOriginUrl = in.readString();
        // createStringArrayList returns null when a null list was written and a new ArrayList
        // otherwise, so a null list stays null.
        tableRecognizeFiles = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TableResultBean> CREATOR = new Creator<TableResultBean>() {
        @Override
        public TableResultBean createFromParcel(Parcel in) {
            return new TableResultBean(in);
        }

        @Override
        public TableResultBean[] newArray(int size) {
            return new TableResultBean[size];
        }
    };
}
