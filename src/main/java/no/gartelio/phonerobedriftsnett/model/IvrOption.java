package no.gartelio.phonerobedriftsnett.model;

import java.io.Serializable;
import java.util.ArrayList;

public class IvrOption implements Serializable {

    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * A named subclass keeps IvrOption as its generic argument at runtime, so Gson can deserialize
     * straight into IvrOption.List.class.
     */
    public static class List extends ArrayList<IvrOption> {}
}
