package no.gartelio.phonerobedriftsnett.model;

/**
 * origtime is seconds since the epoch and duration whole seconds, both as strings.
 */
public class Voicemail {

    private String id;
    private String callerid;
    private String name;
    private String origtime;
    private String duration;

    public String getId() {
        return id;
    }

    public String getCallerid() {
        return callerid;
    }

    public String getName() {
        return name;
    }

    public String getOrigtime() {
        return origtime;
    }

    public String getDuration() {
        return duration;
    }
}
