/*
 * List entry whose title and displayName both start as the constructor's name.
 */
package app.scan.model;

public class ScanItem {
    public String title;
    public String displayName;
    public boolean checked;
    public boolean enabled;

    public ScanItem(String name) {
        this.title = name;
        this.displayName = name;
    }
}
