package scanner.lib.app.core.file.model;

/**
 * One entry of the share sheet: an app (packageName) or an action of this app (isLocalAction,
 * told apart by its title).
 */
public class ShareTarget {
    public String title;
    public String packageName;
    public boolean isLocalAction;

    public ShareTarget(String title, String packageName, boolean isLocalAction) {
        this.title = title;
        this.packageName = packageName;
        this.isLocalAction = isLocalAction;
    }
}
