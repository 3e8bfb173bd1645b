/*
 * Declares an empty ContactDetails type with a nested concrete list subtype.
 */
package no.gartelio.phonerobedriftsnett.model;

import java.util.ArrayList;

public class ContactDetails {

    public static class List extends ArrayList<ContactDetails> { }

}
