package app.share2;

/**
 * Dismisses the rename dialog and reports the new name to the callback.
 */
public final class CallbackNotifyTask implements Runnable {
    public final FolderRenamer owner;
    public final String path;

    public CallbackNotifyTask(FolderRenamer owner, String path) {
        this.owner = owner;
        this.path = path;
    }

    /**
     * The dialog is dismissed before the callback runs. A null callback skips only the
     * notification.
     */
    @Override
    public void run() {
        FolderRenamer owner = this.owner;
        String path = this.path;

        owner.dismissDialog();
        FolderRenamer.RenameCallback callback = owner.callback;
        if (callback != null) {
            callback.onSearchQueryChanged(path);
        }
    }
}
