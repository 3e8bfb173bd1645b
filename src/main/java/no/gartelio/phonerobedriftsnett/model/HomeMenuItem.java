package no.gartelio.phonerobedriftsnett.model;

/**
 * A side-menu row: its drawable and its title string resource.
 */
public class HomeMenuItem {

    private int iconResId;
    private int titleResId;

    public HomeMenuItem(int iconResId, int titleResId) {
        this.iconResId = iconResId;
        this.titleResId = titleResId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTitleResId() {
        return titleResId;
    }
}
