// Stands in for the native pjsua2 library (org.pjsip.pjsua2): a SIP header to add to requests.
package org.pjsip.pjsua2;

public class SipHeader {
}
