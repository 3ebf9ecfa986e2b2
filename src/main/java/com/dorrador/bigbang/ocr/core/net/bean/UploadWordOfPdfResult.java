package com.dorrador.bigbang.ocr.core.net.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Result of gen_doc: the generated Word, PDF or Excel file as Base64 text.
 */
public class UploadWordOfPdfResult {

    public static class ResultBean {

        @SerializedName("docx_b64")
        private String docxB64;

        public String getDocxB64() {
            return docxB64;
        }
    }
}
