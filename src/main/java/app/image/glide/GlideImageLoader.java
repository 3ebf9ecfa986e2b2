/*
 * Adapts Glide to the ImageLoader interface from app.photo.pick and exposes one lazily created
 * shared instance. Three methods start asynchronous loads of a URI into an ImageView and differ
 * only in decode type and transition. decodeBitmap instead blocks its caller until Glide hands
 * back the decoded bitmap.
 */
package app.image.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.photo.pick.ImageLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public final class GlideImageLoader implements ImageLoader {
    public static volatile GlideImageLoader instance;

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check inside the lock stops two threads from each creating one.
     */
    public static GlideImageLoader getInstance() {
        if (instance == null) {
            synchronized (GlideImageLoader.class) {
                if (instance == null) {
                    instance = new GlideImageLoader();
                }
            }
        }
        return instance;
    }

    @Override // app.photo.pick.ImageLoader
    public Bitmap decodeBitmap(@NonNull Context context, @NonNull Uri uri, int aspectWidth, int aspectHeight) throws Exception {
        // Waits on Glide's future, so the calling thread blocks until the load ends and a failed
        // load surfaces as an exception; the two sizes are the requested target width and height.
        return Glide.with(context).asBitmap().load(uri).submit(aspectWidth, aspectHeight).get();
    }

    @Override // app.photo.pick.ImageLoader
    public void loadInto(@NonNull Context context, @NonNull Uri uri, @NonNull ImageView imageView) {
        // Decodes as a GIF so animated content plays, fading it in over the previous image.
        Glide.with(context).asGif().load(uri).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
    }

    @Override // app.photo.pick.ImageLoader
    public void loadRounded(@NonNull Context context, @NonNull Uri uri, @NonNull ImageView imageView) {
        Glide.with(context).load(uri).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
    }

    @Override // app.photo.pick.ImageLoader
    public void loadPreview(@NonNull Context context, @NonNull Uri uri, @NonNull ImageView imageView) {
        Glide.with(context).asBitmap().load(uri).into(imageView);
    }
}
