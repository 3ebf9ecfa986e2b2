/*
 * Starts EasyPhotos' album screen for a result. The caller's ImageLoader becomes the screen's
 * image engine, and the count limit and the preselected photos go in as extras. The picks then
 * return to the activity's onActivityResult under the given request code.
 */
package app.api.service.photopick.helper;

import android.app.Activity;
import android.content.Intent;

import app.photo.pick.ImageLoader;
import app.photo.pick.PickerConfig;

import com.huantansheng.easyphotos.ui.EasyPhotosActivity;
import com.xiaojinzi.component.anno.ServiceAnno;

/**
 * The album picker behind IPhotoPickHelper: EasyPhotos lists the device's pictures, at most
 * config.maxCount of them picked, config.selectedPhotos already ticked.
 */
@ServiceAnno(IPhotoPickHelper.class)
public class PhotoPickHelper implements IPhotoPickHelper {

    @Override
    public void openAlbum(Activity activity, int requestCode, PickerConfig config, ImageLoader imageLoader) {
        // imageEngine is a static field, so this loader stays in effect for later
        // EasyPhotosActivity screens until another openAlbum replaces it.
        EasyPhotosActivity.imageEngine = imageLoader::loadInto;
        Intent intent = new Intent(activity, EasyPhotosActivity.class);
        intent.putExtra(EasyPhotosActivity.EXTRA_COUNT, config.maxCount);
        // A null list adds no extra, so the album opens with nothing ticked.
        if (config.selectedPhotos != null) {
            intent.putParcelableArrayListExtra(EasyPhotosActivity.EXTRA_SELECTED, config.selectedPhotos);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
