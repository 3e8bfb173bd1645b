package no.gartelio.phonerobedriftsnett.model;

/**
 * A side-menu row: drawable and string resource ids.
 */
public class HomeMenuItem {

    private int icon;
    private int title;

    public HomeMenuItem(int icon, int title) {
        this.icon = icon;
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public int getTitle() {
        return title;
    }
}
