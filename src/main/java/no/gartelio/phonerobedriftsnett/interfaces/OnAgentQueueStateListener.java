/*
 * Callback that reports a queue's new state string and pause flag, keyed by queue id.
 */
package no.gartelio.phonerobedriftsnett.interfaces;

public interface OnAgentQueueStateListener {
    void onStateChanged(String queueId, String state, boolean pause);
}
