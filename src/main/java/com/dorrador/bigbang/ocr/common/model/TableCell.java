/*
 * Gson target for one cell of a table-recognition result. Two fields map from snake_case JSON
 * keys.
 */
package com.dorrador.bigbang.ocr.common.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TableCell {
    @SerializedName("xlwt_width")
    public int xlwtWidth;
    @SerializedName("row_col")
    public List<Integer> rowCol;
    public boolean merge;
    public List<List<Object>> word;
    public List<Integer> loc;
}
