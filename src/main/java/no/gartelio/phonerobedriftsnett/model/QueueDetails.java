/*
 * Details for one queue: statistics kept in the field details and returned by getStatistics, plus
 * the list of queue members.
 */
package no.gartelio.phonerobedriftsnett.model;

import java.io.Serializable;
import java.util.List;

public class QueueDetails implements Serializable {
    private QueueStatistics details;
    private List<QueuePerson> members;

    public QueueDetails() {
    }

    public QueueStatistics getStatistics() {
        return details;
    }

    public List<QueuePerson> getMembers() {
        return members;
    }
}
