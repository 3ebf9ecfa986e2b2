// Stand-in for EasyPhotos (com.huantansheng.easyphotos, not served here): the album screen: the device's pictures in a list, tap to pick, "完成" returns them.
package com.huantansheng.easyphotos.ui;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

/**
 * Lets the user pick pictures from the device. onCreate reads the limit (at least 1) and the
 * preset pictures from the Intent, then queries MediaStore images newest first, skipping rows with
 * no file path. Rows whose path matches a preset start ticked, up to the limit. Tapping a row
 * toggles it, but a toast refuses picks past the limit. The done button shows picked/limit and
 * stays disabled while nothing is picked. Pressing it returns a copy of the picked list under
 * EasyPhotos.RESULT_PHOTOS with RESULT_OK. List rows are reused, and thumbnails load only when the
 * static engine is set.
 */
public class EasyPhotosActivity extends Activity {
    public static final String EXTRA_COUNT = "easy_photos_count";
    public static final String EXTRA_SELECTED = "easy_photos_selected";
    /** Set by AlbumBuilder; loads the thumbnails when given. */
    public static ImageEngine imageEngine;

    private final ArrayList<Photo> photos = new ArrayList<>();
    private final ArrayList<Photo> picked = new ArrayList<>();
    private int maxCount;
    private Button doneButton;
    private PhotoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxCount = Math.max(1, getIntent().getIntExtra(EXTRA_COUNT, 1));
        ArrayList<Photo> preset = getIntent().getParcelableArrayListExtra(EXTRA_SELECTED);
        loadPhotos(preset);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        TextView title = new TextView(this);
        title.setText(photos.isEmpty() ? "相册（没有图片）" : "相册");
        title.setTextSize(18);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        doneButton = new Button(this);
        doneButton.setOnClickListener(v -> finishWithResult());
        bar.addView(doneButton);
        root.addView(bar);
        ListView list = new ListView(this);
        adapter = new PhotoAdapter();
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> toggle(photos.get(position)));
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        updateDoneButton();
    }

    /** Newest first; pictures already picked (matched by path) start ticked. */
    private void loadPhotos(ArrayList<Photo> preset) {
        Uri table = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATA};
        try (Cursor c = getContentResolver().query(table, columns, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            while (c != null && c.moveToNext()) {
                String path = c.getString(2);
                if (path == null) {
                    continue;
                }
                Photo photo = new Photo(c.getString(1), ContentUris.withAppendedId(table, c.getLong(0)), path);
                photos.add(photo);
                if (preset != null) {
                    for (Photo p : preset) {
                        if (path.equals(p.path) && picked.size() < maxCount) {
                            picked.add(photo);
                        }
                    }
                }
            }
        }
    }

    private void toggle(Photo photo) {
        if (picked.contains(photo)) {
            picked.remove(photo);
        } else if (picked.size() >= maxCount) {
            Toast.makeText(this, "最多选择 " + maxCount + " 张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            picked.add(photo);
        }
        adapter.notifyDataSetChanged();
        updateDoneButton();
    }

    private void updateDoneButton() {
        doneButton.setText("完成 (" + picked.size() + "/" + maxCount + ")");
        doneButton.setEnabled(!picked.isEmpty());
    }

    private void finishWithResult() {
        Intent data = new Intent();
        data.putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, new ArrayList<>(picked));
        setResult(RESULT_OK, data);
        finish();
    }

    private final class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Photo getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                row = new LinearLayout(EasyPhotosActivity.this);
                int size = (int) (64 * getResources().getDisplayMetrics().density);
                row.addView(new ImageView(EasyPhotosActivity.this), new LinearLayout.LayoutParams(size, size));
                row.addView(new TextView(EasyPhotosActivity.this),
                        new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                CheckBox box = new CheckBox(EasyPhotosActivity.this);
                box.setClickable(false);
                box.setFocusable(false);
                row.addView(box);
            }
            Photo photo = photos.get(position);
            ImageView thumb = (ImageView) row.getChildAt(0);
            if (imageEngine != null) {
                imageEngine.loadPhoto(EasyPhotosActivity.this, photo.uri, thumb);
            }
            ((TextView) row.getChildAt(1)).setText(photo.name);
            ((CheckBox) row.getChildAt(2)).setChecked(picked.contains(photo));
            return row;
        }
    }
}
