// Stands in for the native pjsua2 library (org.pjsip.pjsua2): receives the library's log messages.
package org.pjsip.pjsua2;

public class LogWriter {
    public void write(LogEntry entry) {
    }
}
