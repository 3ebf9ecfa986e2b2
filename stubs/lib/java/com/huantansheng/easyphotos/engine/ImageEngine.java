// Stand-in for EasyPhotos (com.huantansheng.easyphotos, not served here): loads a picture into a thumbnail (the app gives one, e.g. over Glide).
package com.huantansheng.easyphotos.engine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageEngine {
    void loadPhoto(Context context, Uri uri, ImageView imageView);
}
