/*
 * Holds three call lists: all, answered and unanswered. Each starts empty, and setCalls replaces
 * one of them, chosen by the filter.
 */
package no.gartelio.phonerobedriftsnett.model;

import java.util.List;

public class CallLogs {

    private CallLog calls;
    private CallLog answeredCalls;
    private CallLog unansweredCalls;

    public CallLogs() {
        calls = new CallLog();
        answeredCalls = new CallLog();
        unansweredCalls = new CallLog();
    }

    /**
     * A null filter replaces all calls, "yes" replaces answered and "no" replaces unanswered; any
     * other filter, such as "maybe", changes nothing.
     */
    public void setCalls(CallLog callLog, String filter) {
        if (filter == null)
            calls = callLog;
        else {
            if (filter.equals("yes")) {
                answeredCalls = callLog;
            } else if (filter.equals("no")) {
                unansweredCalls = callLog;
            }
        }
    }

    /**
     * A null CallLog passed to setCalls makes this getter throw NullPointerException.
     */
    public List<Call> getCalls() {
        return calls.getCalls();
    }

    public List<Call> getAnsweredCalls() {
        return answeredCalls.getCalls();
    }

    public List<Call> getUnansweredCalls() {
        return unansweredCalls.getCalls();
    }

}
