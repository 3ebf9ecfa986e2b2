/*
 * Parcelable form of a table cell. Only merge and xlwtWidth pass through a Parcel, and the list
 * fields are JSON-only.
 */
package com.dorrador.bigbang.ocr.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TableCellBean implements Parcelable {
    @SerializedName("xlwt_width")
    public int xlwtWidth;
    @SerializedName("row_col")
    public List<Integer> rowCol;
    @SerializedName("merge")
    public boolean merge;
    @SerializedName("word")
    public List<List<Object>> word;
    @SerializedName("loc")
    public List<Integer> loc;

    /**
     * Reads a byte and then an int, matching writeToParcel. rowCol, word and loc stay null after
     * unparceling.
     */
    public TableCellBean(Parcel in) {
        merge = in.readByte() != 0;
        xlwtWidth = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the constructor's read order. Swapping them would read the
        // width into the flag.
        dest.writeByte((byte) (merge ? 1 : 0));
        dest.writeInt(xlwtWidth);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    public static final Parcelable.Creator<TableCellBean> CREATOR = new Parcelable.Creator<TableCellBean>() {
        @Override
        public TableCellBean createFromParcel(Parcel in) {
            return new TableCellBean(in);
        }

        @Override
        public TableCellBean[] newArray(int size) {
            return new TableCellBean[size];
        }
    };
}
