/*
 * Holds an error flag and a message as public fields, with no accessors.
 */
package no.gartelio.phonerobedriftsnett.model;

public class AuthenticationError {

    public boolean error;
    public String message;

}
