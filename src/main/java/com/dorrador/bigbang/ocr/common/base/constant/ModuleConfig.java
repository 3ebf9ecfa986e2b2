package com.dorrador.bigbang.ocr.common.base.constant;

import android.Manifest;

import app.api.ApiConfig;
import app.network.ServerConfig;

/** Settings the modules share. */
public final class ModuleConfig {

    /** The permissions asked for before pictures are read or written. */
    public static final class StoragePermissions {
        public static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    /**
     * The addresses of the file module's requests: the AI server's recognition, translation and
     * document endpoints, as the app's Retrofit service names them, and the version number.
     */
    public static final class Api {
        public static final String uploadImgAndRecognizeUrl = ServerConfig.url("https://ai-scanner-app-prd.example/up_img_recg");
        public static final String textRecognizeUrl = ServerConfig.url("https://ai-scanner-app-prd.example/up_img_recg");
        public static final String translationUrl = ServerConfig.url("https://ai-scanner-app-prd.example/translation");
        public static final String textConvertWordUrl = ServerConfig.url("https://ai-scanner-app-prd.example/gen_doc");
        public static final String imgConvertWordUrl = ServerConfig.url("https://ai-scanner-app-prd.example/img_convert_word");
        public static final String imgConvertExcelUrl = ServerConfig.url("https://ai-scanner-app-prd.example/img_convert_excel");
        public static final String uploadImgUrl = ServerConfig.url("https://ai-scanner-app-prd.example/upload_img");
        public static final String versionNoUrl = ApiConfig.USER_VER_URL;
    }
}
