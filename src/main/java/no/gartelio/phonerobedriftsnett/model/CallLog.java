/*
 * Wraps a list of calls, which starts empty, so getCalls never returns null.
 */
package no.gartelio.phonerobedriftsnett.model;

import java.util.ArrayList;
import java.util.List;

public class CallLog {

    private List<Call> calls;

    public CallLog() {
        calls = new ArrayList<>();
    }

    public List<Call> getCalls() {
        return calls;
    }
}
