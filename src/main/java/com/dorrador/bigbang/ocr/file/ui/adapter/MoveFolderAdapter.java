/*
 * Lists folders in a picker and drills into a folder when its row is tapped. Rows are drawn at
 * full or 30% opacity depending on the enabled flag, always with the same folder icon and the
 * folder's name. A tap goes to moveFolderListener when one is set. Otherwise, if
 * folderClickListener is set, it is cast to the dialog's FolderSelectionHandler, and the adapter
 * edits that handler's controller directly: it pushes the folder, makes it current, loads its
 * children and refreshes the breadcrumb list.
 */
package com.dorrador.bigbang.ocr.file.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ui.ToastUtils;

import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.dialog.MoveCopyFolderDialog;
import com.dorrador.bigbang.ocr.file.ui.holder.MoveFolderHolder;

import java.util.ArrayList;
import java.util.List;

public class MoveFolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Swapped in by callers; a null list shows zero rows.
     */
    public List<Folder> folders = new ArrayList<>();
    public Context context;
    public FolderClickListener folderClickListener;
    /**
     * Defaults to false, so rows draw at alpha 0.3 until a caller sets it true and rebinds.
     */
    public boolean enabled;

    public MoveFolderAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return folders == null ? 0 : folders.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MoveFolderHolder folderHolder = (MoveFolderHolder) holder;

        if (enabled) {
            folderHolder.contentView.setAlpha(1.0f);
        } else {
            folderHolder.contentView.setAlpha(0.3f);
        }
        // Every branch, including a null label, sets folder_logo, so the label never changes the
        // icon.
        String label = folders.get(position).getLabel();
        if (label != null) {
            if ("label_folder_work".equals(label)) {
                folderHolder.iconView.setImageDrawable(context.getDrawable(R.drawable.folder_logo));
            } else if ("label_folder_study".equals(label)) {
                folderHolder.iconView.setImageDrawable(context.getDrawable(R.drawable.folder_logo));
            } else if ("label_folder_cards".equals(label)) {
                folderHolder.iconView.setImageDrawable(context.getDrawable(R.drawable.folder_logo));
            } else {
                folderHolder.iconView.setImageDrawable(context.getDrawable(R.drawable.folder_logo));
            }
        } else {
            folderHolder.iconView.setImageDrawable(context.getDrawable(R.drawable.folder_logo));
        }
        folderHolder.nameView.setText(folders.get(position).getName());
        // The handler holds this bind's position and reads folders.get(position) at click time, so
        // the list must still have that index when the row is tapped.
        folderHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // moveFolderListener takes priority: when it is set, the controller path below
                // never runs.
                if (moveFolderListener != null) {
                    moveFolderListener.onItemClick(folders.get(position));
                    return;
                }
                if (null != folderClickListener) {
                    Folder folder = folders.get(position);
                    // Precondition: folderClickListener must be a FolderSelectionHandler, or this
                    // cast throws ClassCastException.
                    MoveCopyFolderDialog.DialogController.FolderSelectionHandler folderSelectionHandler = (MoveCopyFolderDialog.DialogController.FolderSelectionHandler) folderClickListener;
                    // At the depth limit the tap only hides the new-folder text and shows a toast;
                    // the stack and the current folder stay unchanged.
                    if (MoveCopyFolderDialog.DialogController.isLevelFull(folderSelectionHandler.controller)) {
                        if (folderSelectionHandler.controller.newFolderTv != null) {
                            folderSelectionHandler.controller.newFolderTv.setVisibility(View.INVISIBLE);
                        }
                        ToastUtils.show(R.string.diloag_enable_five_folder);
                    } else {
                        // The folder is pushed and made current before the child query and the
                        // visibility and confirm updates run.
                        folderSelectionHandler.controller.folderStack.add(folder);
                        folderSelectionHandler.controller.currentFolder = folder;
                        folderSelectionHandler.controller.queryFoldersById(folder.getId() + "");
                        MoveCopyFolderDialog.DialogController.updateNewFolderVisibility(folderSelectionHandler.controller);
                        folderSelectionHandler.controller.checkConfirmEnable();
                        // The breadcrumb adapter now holds the same list object as folderStack,
                        // not a copy, so later pushes show up on its next refresh.
                        folderSelectionHandler.controller.fileNameAdapter.folders = folderSelectionHandler.controller.folderStack;
                        folderSelectionHandler.controller.fileNameAdapter.notifyDataSetChanged();
                        // Scrolls to the newest crumb; for example, a stack of three folders
                        // scrolls to position 2.
                        folderSelectionHandler.controller.fileNameRecycler.scrollToPosition(folderSelectionHandler.controller.folderStack.size() - 1);
                    }
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_move_folder, parent, false);
        return new MoveFolderHolder(inflate);
    }

    /**
     * Declares no methods; a tap only has an effect when the implementation is the dialog's
     * FolderSelectionHandler.
     */
    public interface FolderClickListener {
    }

    /** The older move dialog's row listener: told which folder was tapped. */
    public MoveFolderListener moveFolderListener;

    public interface MoveFolderListener {
        void onItemClick(Folder folder);
    }
}
