package app.share2;

/**
 * Holds an index, a size and a label; all fields are mutable.
 */
public class PageItem {

    public int index;
    public int size;
    public String label;

    public PageItem(int index, int size, String label) {
        this.index = index;
        this.size = size;
        this.label = label;
    }
}
