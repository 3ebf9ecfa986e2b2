package app.scan.model;

public class PopupMenuBean {

    public boolean selected;

    @Override
    public String toString() {
        // The drawable and name parts are fixed text; only selected varies.
        return "CustomPopupMenuBean{" +
                "drawable=" + 0 +
                ", name='" + null + '\'' +
                ", selected=" + selected +
                '}';
    }
}
