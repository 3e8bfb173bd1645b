/*
 * Callback that reports a queue filter being switched on or off, by queue id.
 */
package no.gartelio.phonerobedriftsnett.interfaces;

public interface OnQueueFilterCheckListener {

    void onQueueFilterChanged(String queueId, boolean active);

}
