// Stand-in for EasyPhotos (com.huantansheng.easyphotos, not served here): settings of one album pick.
package com.huantansheng.easyphotos.Builder;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.setting.Setting;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

import java.util.ArrayList;

/**
 * Stores the pick limit and the preselected pictures, then start() opens EasyPhotosActivity for a
 * result from the given fragment or activity. A positive Setting.selectCount overrides setCount.
 * The image engine goes into a static field shared with that screen.
 */
public final class AlbumBuilder {
    private final Fragment fragment;
    private final Activity activity;
    private int count = 1;
    private ArrayList<Photo> selected = new ArrayList<>();

    public AlbumBuilder(Fragment fragment, ImageEngine imageEngine) {
        this.fragment = fragment;
        this.activity = null;
        EasyPhotosActivity.imageEngine = imageEngine;
    }

    /** The picker's result goes to activity.onActivityResult. */
    public AlbumBuilder(Activity activity, ImageEngine imageEngine) {
        this.fragment = null;
        this.activity = activity;
        EasyPhotosActivity.imageEngine = imageEngine;
    }

    /** Most pictures the user may pick. */
    public AlbumBuilder setCount(int count) {
        this.count = count;
        return this;
    }

    /** Pictures shown as already picked. */
    public AlbumBuilder setSelectedPhotos(ArrayList<Photo> photos) {
        selected = new ArrayList<>(photos);
        return this;
    }

    public void start(int requestCode) {
        Intent intent = new Intent(fragment != null ? fragment.requireContext() : activity, EasyPhotosActivity.class);
        intent.putExtra(EasyPhotosActivity.EXTRA_COUNT, Setting.selectCount > 0 ? Setting.selectCount : count);
        intent.putParcelableArrayListExtra(EasyPhotosActivity.EXTRA_SELECTED, selected);
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
