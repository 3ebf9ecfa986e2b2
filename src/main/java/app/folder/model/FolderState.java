package app.folder.model;

public class FolderState {

    public final String compoundName;
    public int adjustResize;
    /**
     * Not set by the constructor, so it starts false.
     */
    public boolean gateFailed;

    public FolderState(String compoundName, int adjustResize) {
        this.compoundName = compoundName;
        this.adjustResize = adjustResize;
    }

    @Override
    public String toString() {
        // The printed labels differ from the field names; search logs for these keys, not the
        // fields.
        return "{"
                + "scanFolderId='"
                + compoundName
                + '\''
                + ", mainFragmentId="
                + adjustResize
                + ", mIsBackToFileFolderFragment="
                + gateFailed
                + '}';
    }
}
