/*
 * Describes a table-recognition response: a status code, message, timing string and a list of
 * per-table results, each with an angle, image and spreadsheet URLs, an index, an error text and
 * raw recognition data.
 */
package com.dorrador.bigbang.ocr.common.base.bean;

import com.google.gson.JsonElement;

import java.util.List;

public class TableRecognizeResult {
    private String msg;
    /**
     * Starts at -1, so an object whose code was never filled reads as -1, not 0.
     */
    private int code = -1;
    private String cost_time;
    private List<TableResult> result;

    public int getCode() {
        return code;
    }

    public String getCost_time() {
        return cost_time;
    }

    public String getMsg() {
        return msg;
    }

    public List<TableResult> getTableResults() {
        return result;
    }

    public class TableResult {
        private int angle;
        private String excel_url;
        private String img_url;
        private int index;
        /**
         * Kept as an untyped JSON tree, not converted to a Java type.
         */
        private JsonElement table_recg;
        private String err;

        public int getAngle() {
            return angle;
        }

        public String getErr() {
            return err;
        }

        public String getExcel_url() {
            return excel_url;
        }

        public String getImg_url() {
            return img_url;
        }

        public int getIndex() {
            return index;
        }

        public JsonElement getTableRecg() {
            return table_recg;
        }
    }
}
