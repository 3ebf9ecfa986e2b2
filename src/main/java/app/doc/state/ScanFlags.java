/*
 * Mutable holder for one public on/off flag, false until set.
 */
package app.doc.state;

public class ScanFlags {

    public boolean enabled;
}
