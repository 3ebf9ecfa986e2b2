/*
 * Gson target for a table recognition response: top-level code, msg and cost_time, plus a result
 * list of per-table entries, all read through getters only.
 */
package com.dorrador.bigbang.ocr.core.net.bean;

import com.google.gson.JsonElement;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TableRecognizeResult {

    /**
     * Starts at -1, so getCode returns -1 when the response carries no code key.
     */
    private int code = -1;

    private String msg;

    @SerializedName("cost_time")
    private String costTime;

    public int getCode() {
        return code;
    }

    public String getCostTime() {
        return costTime;
    }

    public String getMsg() {
        return msg;
    }
    

    public List<TableResult> getTableResults() {
        return result;
    }

    private List<TableResult> result;

    public class TableResult {

        private int index;

        @SerializedName("img_url")
        private String imgUrl;

        /**
         * Kept as a raw JsonElement, so the table structure stays unparsed and the caller decides
         * how to read it.
         */
        @SerializedName("table_recg")
        private JsonElement tableRecg;

        @SerializedName("excel_url")
        private String excelUrl;

        private String err;

        private int angle;

        public int getAngle() {
            return angle;
        }
        public String getErr() {
            return err;
        }
        public String getExcelUrl() {
            return excelUrl;
        }
        public String getImgUrl() {
            return imgUrl;
        }
        public int getIndex() {
            return index;
        }
        public JsonElement getTableRecg() {
            return tableRecg;
        }

    }

}
