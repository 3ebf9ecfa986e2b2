package com.dorrador.bigbang.ocr.core.net.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Result of ppt_generation: the generated .pptx as Base64 text.
 */
public class GeneratePPTResult {

    @SerializedName("ppt_str")
    public String pptStr;
}
