/*
 * Holds one static UploadHolder reference; class loading also runs a static block.
 */
package app.scan.service;

import com.google.gson.Gson;

import okhttp3.MediaType;

public class UploadHolder {
    public static UploadHolder mUploadHolder;

    static {
        MediaType.parse("multipart/form-data");
        new Gson();
    }
}
