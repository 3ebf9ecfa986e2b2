package app.photo.pick;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

/** 相册选择器配置项。 */
public class PickerConfig {

    /**
     * Defaults pick one photo with cropping on and camera off; selectedPhotos starts null, not
     * empty.
     */
    public int maxCount = 1;
    public boolean showCamera = false;
    public boolean enableCrop = true;
    public boolean enableMultiSelect = true;
    public java.util.ArrayList<Photo> selectedPhotos = null;
    public boolean isPreview = false;
}
