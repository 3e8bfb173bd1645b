// Stands in for the native pjsua2 library (org.pjsip.pjsua2): logging settings. Messages up to level go to the
// writer; there is no console.
package org.pjsip.pjsua2;

public class LogConfig {
    LogWriter writer;
    long decor = 25328;
    int level = 5;

    public void setWriter(LogWriter writer) {
        this.writer = writer;
    }

    public long getDecor() {
        return decor;
    }

    public void setDecor(long decor) {
        this.decor = decor;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setConsoleLevel(int consoleLevel) {
    }
}
