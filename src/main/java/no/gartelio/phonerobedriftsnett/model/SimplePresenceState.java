package no.gartelio.phonerobedriftsnett.model;

/**
 * A presence state to set: its id, a status text and, for a timed state, when it ends.
 */
public class SimplePresenceState {

    private Integer state;
    private String text;
    private String time;

    public SimplePresenceState(Integer state, String text) {
        this.state = state;
        this.text = text;
    }

    public SimplePresenceState(Integer state, String text, String time) {
        this.state = state;
        this.text = text;
        this.time = time;
    }

    public Integer getState() {
        return state;
    }

    public String getText() {
        return text;
    }

    public String getTime() {
        return time;
    }
}
