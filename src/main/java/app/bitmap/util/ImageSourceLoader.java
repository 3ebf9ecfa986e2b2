/*
 * Teaches Glide to load any ImageSource as an InputStream of decrypted bytes. For each model,
 * buildLoadData pairs an ImageKey, which identifies the image in Glide's caches by its source
 * string, with an ImageFetcher, which reads and decrypts the bytes from that source. Requested
 * width, height and options are ignored, so they change neither the key nor the bytes read.
 */
package app.bitmap.util;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public class ImageSourceLoader implements ModelLoader<ImageSource,InputStream> {

    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(@NonNull ImageSource model, int width, int height,
            @NonNull Options options) {
        return new LoadData<>(new ImageKey(model),new ImageFetcher(model));
    }

    @Override
    public boolean handles(@NonNull ImageSource model) {
        // Accepts every ImageSource without inspecting it.
        return true;
    }

    public static class Factory implements ModelLoaderFactory<ImageSource,InputStream> {

        @NonNull
        @Override
        public ModelLoader<ImageSource, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new ImageSourceLoader();
        }

        @Override
        public void teardown() {

        }
    }

    public static class ImageFetcher implements DataFetcher<InputStream> {

        /**
         * Set by loadData and closed by cleanup; stays null until data is read or when decryption
         * yields nothing.
         */
        public InputStream stream = null;
        public boolean cancelled;
        public ImageSource source;


        public ImageFetcher(ImageSource source){
            this.source = source;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
            // When cancel ran before loading started, the callback gets the current stream, null
            // unless data was already read, and no decryption is done.
            if(cancelled){
                callback.onDataReady(stream);
                return;
            }

            // Reads synchronously on the calling thread; a null result reaches the callback as a
            // null stream.
            byte[] rawData = BitmapUtil.readDecryptedBytes(source.getSource());
            stream = rawData != null ? new ByteArrayInputStream(rawData) : null;
            callback.onDataReady(stream);
        }

        @Override
        public void cleanup() {
            if(stream != null){
                try {
                    stream.close();
                } catch (IOException e) {
                    LogUtils.logTagged(Log.INFO,"MyModelLoader","clean up exception:"+e.getMessage());
                }
            }
        }

        @Override
        public void cancel() {
            cancelled = true;
        }

        @NonNull
        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            return DataSource.LOCAL;
        }
    }

    public static class ImageKey implements Key{
        public ImageSource source;

        public ImageKey(@NonNull ImageSource source){
            this.source = source;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            // The disk cache key is the source string's bytes in Glide's Key.CHARSET, so
            // getSource() must be non-null here; equal strings map to the same disk entry.
            messageDigest.update(source.getSource().getBytes(CHARSET));
        }

        @Override
        public boolean equals(Object o) {
            if(this == o){
                return true;
            }

            if(o == null || ImageKey.class != o.getClass()){
                return false;
            }

            ImageKey key = (ImageKey) o;
            // Equality delegates to the source object, so for StringImageSource two keys match
            // when their strings match, e.g. two sources holding "a" share one memory cache entry.
            return (source != null) ? source.equals(key.source):key.source == null;
        }

        @Override
        public int hashCode() {
            return source != null ? source.hashCode() : 0;
        }
    }
}
