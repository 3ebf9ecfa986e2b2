package app.photo.pick;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.xiaojinzi.component.anno.ServiceAnno;

import app.api.service.photopick.helper.PhotoPickHelper;

/**
 * The album picker behind PhotoPickLauncher: EasyPhotos lists the device's pictures, with
 * config.maxCount at most and config.selectedPhotos already ticked, and returns the pick under
 * keyOfEasyPhotosResult to the caller's onActivityResult with requestCode.
 */
@ServiceAnno(PhotoPickLauncher.class)
public class AlbumPhotoPickLauncher implements PhotoPickLauncher {

    @Override
    public void launchFromFragment(Fragment fragment, int requestCode, PickerConfig config, ImageLoader imageLoader) {
        AlbumBuilder builder = EasyPhotos.createAlbum(fragment, imageLoader::loadInto).setCount(config.maxCount);
        if (config.selectedPhotos != null) {
            builder.setSelectedPhotos(config.selectedPhotos);
        }
        builder.start(requestCode);
    }

    @Override
    public void launchFromActivity(FragmentActivity activity, int requestCode, PickerConfig config, ImageLoader imageLoader) {
        new PhotoPickHelper().openAlbum(activity, requestCode, config, imageLoader);
    }
}
