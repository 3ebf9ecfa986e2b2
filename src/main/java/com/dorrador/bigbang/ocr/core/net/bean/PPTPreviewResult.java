package com.dorrador.bigbang.ocr.core.net.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Result of ppt_review_v2: one preview per uploaded picture, indexed by its position in the upload.
 */
public class PPTPreviewResult {

    @SerializedName("res_list")
    public List<PPTPreview> resList;
}
