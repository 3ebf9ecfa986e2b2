/*
 * One shared instance serves the photo picker library, which calls loadPhoto with each item's uri
 * and target view; Glide ties the load to the given context and puts the result into that view.
 */
package ext.lib.app.base.album.engine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.engine.ImageEngine;

/** The album picker's image engine: loads its thumbnails with Glide. */
public final class AlbumImageEngine implements ImageEngine {
    private static final AlbumImageEngine INSTANCE = new AlbumImageEngine();

    public static AlbumImageEngine getInstance() {
        return INSTANCE;
    }

    @Override
    public void loadPhoto(Context context, Uri uri, ImageView imageView) {
        Glide.with(context).load(uri).into(imageView);
    }
}
