/*
 * Statistics for one queue: ID, name, logged-in agents, calls in progress, callers, callbacks, and
 * average and maximum wait times. Every value is read-only, and getId and getDescription return
 * the queueid and name fields.
 */
package no.gartelio.phonerobedriftsnett.model;

import java.io.Serializable;

public class QueueStatistics implements Serializable {
    private String queueid;
    private String name;
    private int loggedin;
    private int incall;
    private int callers;
    /**
     * These wait times are ints, whereas Queue keeps its wait times as floats.
     */
    private int averagewaittime;
    private int maxwaittime;
    private int callbacks;

    public String getId() {
        return queueid;
    }

    public String getDescription() {
        return name;
    }

    public int getLoggedIn() {
        return loggedin;
    }

    public int getInCall() {
        return incall;
    }

    public int getCallers() {
        return callers;
    }

    public int getMaxWaitTime() {
        return maxwaittime;
    }

    public int getAverageWaitTime() {
        return averagewaittime;
    }

    public int getCallbacks() {
        return callbacks;
    }
}
