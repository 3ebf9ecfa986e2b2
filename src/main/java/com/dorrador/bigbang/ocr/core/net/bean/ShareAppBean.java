package com.dorrador.bigbang.ocr.core.net.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of download_page: code 0 on success, and the app's download QR code as Base64 image bytes.
 */
public class ShareAppBean {

    private int code;

    private String msg;

    private ResultBean result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        @SerializedName("qr_code")
        private String qrCode;

        public String getQrCode() {
            return qrCode;
        }
    }
}
