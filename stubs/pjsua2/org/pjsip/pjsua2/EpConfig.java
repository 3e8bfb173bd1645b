// Stands in for the native pjsua2 library (org.pjsip.pjsua2): the endpoint's settings.
package org.pjsip.pjsua2;

public class EpConfig {
    final LogConfig logConfig = new LogConfig();
    final UaConfig uaConfig = new UaConfig();
    MediaConfig medConfig = new MediaConfig();

    public LogConfig getLogConfig() {
        return logConfig;
    }

    public UaConfig getUaConfig() {
        return uaConfig;
    }

    public void setMedConfig(MediaConfig medConfig) {
        this.medConfig = medConfig;
    }
}
