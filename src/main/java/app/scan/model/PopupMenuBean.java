/*
 * Plain popup menu entry holding an int drawable, a label and a selection flag, all printed by
 * toString.
 */
package app.scan.model;

public class PopupMenuBean {

    public int drawable;

    public String name;

    public boolean selected;

    @Override
    public String toString() {
        return "CustomPopupMenuBean{" +
                "drawable=" + drawable +
                ", name='" + name + '\'' +
                ", selected=" + selected +
                '}';
    }
}
