// Stands in for the native pjsua2 library (org.pjsip.pjsua2): a transport's settings; the defaults (any free port on this machine) are used.
package org.pjsip.pjsua2;

public class TransportConfig {
}
