package app.file.task

/**
 * Done/total counters for folders and files, e.g. toString gives "folder = [2/5], file = [7/20]".
 */
data class FileCounts(
    var folderTotal: Int = 0,
    var folderDone: Int = 0,
    var fileTotal: Int = 0,
    var fileDone: Int = 0
) {
    override fun toString(): String {
        return "folder = [$folderDone/$folderTotal], file = [$fileDone/$fileTotal]"
    }
}
