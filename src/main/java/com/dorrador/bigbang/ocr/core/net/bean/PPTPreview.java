/*
 * Gson-mapped preview entry whose index, pic_id and preview_image keys fill the three fields.
 */
package com.dorrador.bigbang.ocr.core.net.bean;

import com.google.gson.annotations.SerializedName;

public class PPTPreview {

    public int index;

    @SerializedName("pic_id")
    public String picId;

    @SerializedName("preview_image")
    public String previewImage;

    @Override
    public String toString() {
        // Prints only the length of the preview image string, or null when it is absent, so a log
        // line stays short however large the image data is.
        return "PPTPreview{" +
                "index=" + index +
                ", pic_id='" + picId + '\'' +
                ", preview_image_size='" + (previewImage == null ? null : previewImage.length()) + '\'' +
                '}';
    }

}
