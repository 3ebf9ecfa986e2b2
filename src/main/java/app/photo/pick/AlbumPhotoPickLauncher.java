package app.photo.pick;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;
import com.xiaojinzi.component.anno.ServiceAnno;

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
        EasyPhotosActivity.imageEngine = imageLoader::loadInto;
        Intent intent = new Intent(activity, EasyPhotosActivity.class);
        intent.putExtra(EasyPhotosActivity.EXTRA_COUNT, config.maxCount);
        if (config.selectedPhotos != null) {
            intent.putParcelableArrayListExtra(EasyPhotosActivity.EXTRA_SELECTED, config.selectedPhotos);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
