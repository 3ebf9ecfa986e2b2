/*
 * Holds folder and file progress counts; toString prints shown/total folders and done/total files.
 */
package app.file.task

data class FileCounts(
    var folderCount: Int = 0,
    var shownFolderCount: Int = 0,
    var totalFileCount: Int = 0,
    var fileDone: Int = 0
) {
    override fun toString(): String {
        return "folder = [$shownFolderCount/$folderCount], file = [$fileDone/$totalFileCount]"
    }
}
