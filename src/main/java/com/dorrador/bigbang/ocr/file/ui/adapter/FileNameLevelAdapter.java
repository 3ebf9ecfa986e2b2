/*
 * Shows folder names in a row, each followed by a "/" separator like a path, and reports a tap on
 * a name to levelListener with that Folder and its position. folders starts as an empty list and
 * may be replaced by callers; if it is set to null, the list shows nothing.
 */
package com.dorrador.bigbang.ocr.file.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.holder.FileNameLevelHolder;

import java.util.ArrayList;
import java.util.List;

public class FileNameLevelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<Folder> folders = new ArrayList<>();

    public Context context;

    public LevelClickListener levelListener;

    public FileNameLevelAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return folders == null ? 0 : folders.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FileNameLevelHolder nameHolder = (FileNameLevelHolder) holder;

        // Rows are bound straight from folders by position, so folder order is the order of the
        // path shown.
        nameHolder.folderNameText.setText(folders.get(position).getName());
        // Every row, the last one included, gets the same "/" separator.
        nameHolder.folderPathText.setText("/");

        // Only the name text is clickable, not the separator or the rest of the row.
        nameHolder.folderNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is checked with AppUtils.isValidIndex against
                // the list as it is at tap time, and taps are ignored while levelListener is null.
                if (levelListener != null && AppUtils.isValidIndex(position, folders)) {
                    levelListener.onLevelClick(folders.get(position),position);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_file_name_level, parent, false);
        return new FileNameLevelHolder(view);
    }

    public interface LevelClickListener {
        void onLevelClick(Folder folder, int position);
    }
}
