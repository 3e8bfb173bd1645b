// Stands in for the native pjsua2 library (org.pjsip.pjsua2): a buddy's settings.
package org.pjsip.pjsua2;

public class BuddyConfig {
}
