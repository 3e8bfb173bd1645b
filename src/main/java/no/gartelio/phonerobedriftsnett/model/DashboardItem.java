/*
 * Wraps any dashboard payload with a numeric id and an edited flag that starts false. The payload
 * is typed as Object, so callers must cast it to use it.
 */
package no.gartelio.phonerobedriftsnett.model;

public class DashboardItem {
    private long id;
    private Object item;
    private boolean isEdited;

    public DashboardItem(long id, Object item) {
        this.id = id;
        this.item = item;
        this.isEdited = false;
    }

    public long getId() {
        return this.id;
    }

    public Object getObject() {
        return item;
    }

    public boolean getIsEdite() {
        return this.isEdited;
    }

    public void setIsEdite(boolean is) {
        this.isEdited = is;
    }
}
