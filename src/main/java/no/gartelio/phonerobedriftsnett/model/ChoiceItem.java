/*
 * A row title fixed at construction, with a selected flag that setSelected can change later.
 */
package no.gartelio.phonerobedriftsnett.model;

/**
 * A row of a single-choice list.
 */
public class ChoiceItem {

    private String title;
    private boolean selected;

    public ChoiceItem(String title, boolean selected) {
        this.title = title;
        this.selected = selected;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
