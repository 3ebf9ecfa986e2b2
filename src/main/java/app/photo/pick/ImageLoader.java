/*
 * Image-loading contract for the photo picker: three ways to show a Uri in an ImageView, plus a
 * decode bounded by maximum width and height that may throw.
 */
package app.photo.pick;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;

public interface ImageLoader {

    void loadPreview(@NonNull Context context, @NonNull Uri uri, @NonNull ImageView view);

    void loadRounded(@NonNull Context context, @NonNull Uri uri, @NonNull ImageView view);

    void loadInto(@NonNull Context context, @NonNull Uri uri, @NonNull ImageView view);

    Bitmap decodeBitmap(@NonNull Context context, @NonNull Uri uri, int maxWidth, int maxHeight) throws Exception;
}
