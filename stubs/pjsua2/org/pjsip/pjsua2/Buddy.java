// Stands in for the native pjsua2 library (org.pjsip.pjsua2): a presence buddy. No presence subscription is made, so its state never changes.
package org.pjsip.pjsua2;

public class Buddy {
    public void onBuddyState() {
    }

    public BuddyInfo getInfo() throws Exception {
        return new BuddyInfo();
    }
}
