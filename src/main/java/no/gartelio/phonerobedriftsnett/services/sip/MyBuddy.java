/*
 * Wraps a presence buddy. State changes go to the static observer in MyApp, and getStatusText
 * turns the subscription and presence state into a short display string.
 */
package no.gartelio.phonerobedriftsnett.services.sip;

import org.pjsip.pjsua2.Buddy;
import org.pjsip.pjsua2.BuddyConfig;
import org.pjsip.pjsua2.BuddyInfo;
import org.pjsip.pjsua2.pjsip_evsub_state;
import org.pjsip.pjsua2.pjsua_buddy_status;

class MyBuddy extends Buddy
{
    public BuddyConfig cfg;
    
    MyBuddy(BuddyConfig cfg)
    {
        this.cfg = cfg;
    }
    
    /* Notification on buddy state changed. */
    @Override
    public void onBuddyState() {
        // Relies on MyApp.observer having been set by init.
        MyApp.observer.notifyBuddyState(this);
    }
    
    /**
     * Returns "?" when getInfo fails and "" while the subscription is not active. With an active
     * subscription, an online buddy shows its own status text, or "Online" if that is null or
     * empty. An offline buddy shows "Offline", and any other status shows "Unknown".
     */
    String getStatusText()
    {
        String status;
        BuddyInfo bi;
        
        try {
            bi = getInfo();
        } catch (Exception e)
        {
            return "?";
        }
        
        if (bi.getSubState() == pjsip_evsub_state.PJSIP_EVSUB_STATE_ACTIVE)
        {
            if (bi.getPresStatus().getStatus() == pjsua_buddy_status.PJSUA_BUDDY_STATUS_ONLINE)
            {
                status = bi.getPresStatus().getStatusText();
                if (status == null || status.length() == 0)
                {
                    status = "Online";
                }
            }
            else if (bi.getPresStatus().getStatus() == pjsua_buddy_status.PJSUA_BUDDY_STATUS_OFFLINE)
            {
                status = "Offline";
            }
            else
            {
                status = "Unknown";
            }
        }
        else
        {
            status = "";
        }
        
        return status;
    }
}
