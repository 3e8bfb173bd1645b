// Stands in for the native pjsua2 library (org.pjsip.pjsua2): one log message.
package org.pjsip.pjsua2;

public class LogEntry {
    private final String msg;

    LogEntry(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
