/*
 * Sends every library log line to Timber under a fixed tag and also to standard output.
 */
package no.gartelio.phonerobedriftsnett.services.sip;

import org.pjsip.pjsua2.LogEntry;
import org.pjsip.pjsua2.LogWriter;

import timber.log.Timber;

class MyLogWriter extends LogWriter {
    @Override
    public void write(LogEntry entry) {
        Timber.tag("PJSUA2 library");
        Timber.d(entry.getMsg());
        System.out.println(entry.getMsg());
    }
}
