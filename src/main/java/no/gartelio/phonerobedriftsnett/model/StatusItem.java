package no.gartelio.phonerobedriftsnett.model;

/**
 * A presence state as a list row: its id (status), its name (title), whether it is the active one
 * and the time it is set until.
 */
public class StatusItem {

    private String status;
    private String title;
    private boolean active;
    private String time;

    public StatusItem(String status, String title, boolean active, String time) {
        this.status = status;
        this.title = title;
        this.active = active;
        this.time = time;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
