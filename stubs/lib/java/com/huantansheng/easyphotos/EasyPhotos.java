// Stand-in for EasyPhotos (com.huantansheng.easyphotos, not served here): entry of the album picker.
package com.huantansheng.easyphotos;

import androidx.fragment.app.Fragment;

import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.engine.ImageEngine;

public final class EasyPhotos {
    /** Key of the ArrayList<Photo> in the picker's result Intent. */
    public static final String RESULT_PHOTOS = "keyOfEasyPhotosResult";

    private EasyPhotos() {
    }

    /** The picker's result goes to fragment.onActivityResult. */
    public static AlbumBuilder createAlbum(Fragment fragment, ImageEngine imageEngine) {
        return new AlbumBuilder(fragment, imageEngine);
    }
}
