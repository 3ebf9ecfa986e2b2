/*
 * Navigation state for a scan folder: the folder id is fixed, while the fragment id and back flag
 * can change after construction.
 */
package app.folder.model;

public class FolderState {

    public final String scanFolderId;
    public int mainFragmentId;
    /**
     * The constructor does not set this, so it is false until assigned; toString labels it
     * mIsBackToFileFolderFragment.
     */
    public boolean isBackToFileFolderFragment;

    public FolderState(String scanFolderId, int mainFragmentId) {
        this.scanFolderId = scanFolderId;
        this.mainFragmentId = mainFragmentId;
    }

    @Override
    public String toString() {
        return "{"
                + "scanFolderId='"
                + scanFolderId
                + '\''
                + ", mainFragmentId="
                + mainFragmentId
                + ", mIsBackToFileFolderFragment="
                + isBackToFileFolderFragment
                + '}';
    }
}
