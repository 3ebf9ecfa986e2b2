package app.bitmap.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

/**
 * Lets Glide load a picture the app keeps encrypted (a .vsc file) from its plain path, as the
 * older pages do: the path is read like a StringImageSource. Other strings are left to Glide.
 */
public class EncryptedPathLoader implements ModelLoader<String, InputStream> {

    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(@NonNull String model, int width, int height, @NonNull Options options) {
        StringImageSource source = new StringImageSource(model);
        return new LoadData<>(new ImageSourceLoader.ImageKey(source), new ImageSourceLoader.ImageFetcher(source));
    }

    @Override
    public boolean handles(@NonNull String model) {
        return BitmapUtil.isEncryptedPath(model);
    }

    public static class Factory implements ModelLoaderFactory<String, InputStream> {

        @NonNull
        @Override
        public ModelLoader<String, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new EncryptedPathLoader();
        }

        @Override
        public void teardown() {
        }
    }
}
