/*
 * Ways to place or transfer a call: by number, by IP, or by number plus a type string.
 */
package no.gartelio.phonerobedriftsnett.interfaces;

public interface PhoneInterface {

    void callPhone(String number);

    void callIp(String ip);

    void transferCall(String number, String type);
}
