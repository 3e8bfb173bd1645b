/*
 * Callbacks for the start and the end of a long Sip operation.
 */
package no.gartelio.phonerobedriftsnett.interfaces;

public interface SipServiceListener {

    void startLongSipOperation();

    void stopLongSipOperation();
}
