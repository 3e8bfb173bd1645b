/*
 * The three row kinds that a StatusDetailDropDownChildItem can carry as its row type.
 */
package no.gartelio.phonerobedriftsnett.model;

public enum StatusActionRowType {
    STATUS_ACTION_OPTION,
    STATUS_ACTION_VALUE,
    AUDIO_MESSAGE
}
