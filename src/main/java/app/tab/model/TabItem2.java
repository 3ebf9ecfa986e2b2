package app.tab.model;

public class TabItem2 {

    public int index;
    public String label;

    /**
     * Stores position as index and title as label; nothing else is kept.
     */
    public TabItem2(int position, String title, boolean active) {
        this.index = position;
        this.label = title;
    }
}
