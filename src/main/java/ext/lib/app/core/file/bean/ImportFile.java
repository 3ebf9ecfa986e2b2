package ext.lib.app.core.file.bean;

/**
 * An outside file chosen for import into a folder: its name, type and path.
 */
public class ImportFile {
    public String name;
    public String type;
    public String path;
}
