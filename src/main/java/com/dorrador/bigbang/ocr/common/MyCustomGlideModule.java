/*
 * Sets Glide's app-wide defaults: its own view-tag id, RGB_565 decoding for requests, and a loader
 * that turns GlideModelHolder models into InputStream data.
 */
package com.dorrador.bigbang.ocr.common;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ViewTarget;

import lib.scan.app.core.common.glide.GlideLoaderHolder;
import lib.scan.app.core.common.glide.GlideModelHolder;

import java.io.InputStream;

/**
 * 封装 Glide 默认配置
 */
@GlideModule
public class MyCustomGlideModule extends AppGlideModule {
    /*
     * 不解析 AndroidManifest 中声明的 GlideModule
     * */
    @Override
    public boolean isManifestParsingEnabled() {
        // Glide modules declared in the manifest are not applied.
        return false;
    }


    /**
     * Makes Glide's view targets keep their request under R.id.glide_tag_id, which leaves each
     * view's plain tag free for other code, then sets RGB_565 as the default request format.
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 针对 Glide 默认配置参数进行动态修改
        // RGB_565 的解码格式，相比于 ARGB_8888 图片质量虽然低点，但占用内存小一半
        ViewTarget.setTagId(R.id.glide_tag_id);
        builder.setDefaultRequestOptions(
                new RequestOptions()
                        .format(DecodeFormat.PREFER_RGB_565));
        super.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // append places this loader after any already registered for the same model and data
        // types.
        registry.append(GlideModelHolder.class, InputStream.class, new GlideLoaderHolder.Factory());
    }

}
