package app.file.ui.adapter.listener

import com.dorrador.bigbang.ocr.file.ui.adapter.MainFileAdapter

class FileAdapterPositionMapper(private val helper: MainFileAdapterHelper) :
    MainFileAdapter.PositionMapper {

    override fun mapPosition(position: Int): Int {
        // the folder section header takes two rows when shown
        val folderSectionOffset = if (helper.hasHeader) 2 else 0
        // Example: 3 folders with a header puts file 0 at row 5.
        return helper.folderAdapter.itemCount + folderSectionOffset + position
    }
}
