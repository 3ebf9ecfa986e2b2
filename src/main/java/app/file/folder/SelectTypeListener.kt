/*
 * Type-select handler that passes the chosen type unchanged to the owner's listener onSelectType,
 * when one is set.
 */
package app.file.folder

import com.dorrador.bigbang.ocr.file.ui.dialog.MoveCopySelectTypeDialog

class SelectTypeListener(private val owner: FolderDialogController): MoveCopySelectTypeDialog.TypeSelectListener{
    override fun onTypeSelected(selectType: String) {
        owner.listener?.onSelectType(selectType)
    }

}
