/*
 * A list of T items with a separate totalCount, both marked @Expose for Gson.
 */
package no.gartelio.phonerobedriftsnett.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class QueueList<T> implements Serializable {

    @Expose
    private List<T> list;
    @Expose
    private int totalCount;

    public List<T> getList() {
        return list;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
