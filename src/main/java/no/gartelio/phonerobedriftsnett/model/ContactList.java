/*
 * Generic holder of a list of items and an integer total count read by Gson; both fields carry
 * @Expose and are exposed through getters only.
 */
package no.gartelio.phonerobedriftsnett.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class ContactList<T> implements Serializable {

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
