package app.api.service.photopick.helper;

import android.app.Activity;

import app.photo.pick.ImageLoader;
import app.photo.pick.PickerConfig;

/**
 * Opens the album picker; the picked photos come back to activity.onActivityResult(requestCode)
 * as the ArrayList under "keyOfEasyPhotosResult".
 */
public interface IPhotoPickHelper {
    void openAlbum(Activity activity, int requestCode, PickerConfig config, ImageLoader imageLoader);
}
