/*
 * Sets up the app-wide Glide instance. Every request defaults to RGB_565 decoding, and Glide keeps
 * its per-view request under a dedicated tag id. Two loaders are also registered that turn
 * ImageSource objects and String paths into InputStreams.
 */
package com.dorrador.bigbang.ocr.common.pic;

import android.content.Context;

import app.bitmap.util.EncryptedPathLoader;
import app.bitmap.util.ImageSource;
import app.bitmap.util.ImageSourceLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ViewTarget;
import com.dorrador.bigbang.ocr.lib.core.R;

import java.io.InputStream;

@GlideModule
public class MyCustomGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // RGB_565 takes two bytes per pixel instead of the four of ARGB_8888, halving bitmap
        // memory at the cost of alpha and colour depth.
        RequestOptions requestOptions = new RequestOptions()
                .format(DecodeFormat.PREFER_RGB_565);
        // Glide stores its request on each target view as a tag; a dedicated id leaves View.setTag
        // free for app code.
        ViewTarget.setTagId(R.id.glide_tag_id);
        builder.setDefaultRequestOptions(requestOptions);
        super.applyOptions(context, builder);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Only this annotated module configures Glide; no modules are read from the manifest.
        return false;
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        registry.append(ImageSource.class, InputStream.class, new ImageSourceLoader.Factory());
        // the older pages load the encrypted pictures by their paths
        registry.prepend(String.class, InputStream.class, new EncryptedPathLoader.Factory());
    }
}
