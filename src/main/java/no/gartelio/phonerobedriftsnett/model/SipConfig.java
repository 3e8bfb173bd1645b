/*
 * Immutable holder of the SIP account settings (user, password, host and port). All four are fixed
 * at construction and exposed through getters only.
 */
package no.gartelio.phonerobedriftsnett.model;

public class SipConfig {
    private String sipUser;
    private String sipPassword;
    private String sipHost;
    /**
     * Stored as given, with no range check on the port.
     */
    private int sipPort;

    public SipConfig(String sipUser, String sipPassword, String sipHost, int sipPort) {
        this.sipUser = sipUser;
        this.sipPassword = sipPassword;
        this.sipHost = sipHost;
        this.sipPort = sipPort;
    }

    public String getSipUser() {
        return sipUser;
    }

    public String getSipPassword() {
        return sipPassword;
    }

    public String getSipHost() {
        return sipHost;
    }

    public int getSipPort() {
        return sipPort;
    }
}
