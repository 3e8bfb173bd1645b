/*
 * Maps the error-code strings returned when saving a presence state to enum constants. Each
 * constant carries its text, and when the class loads a static block fills a lookup map from those
 * texts. getActionType resolves a text through that map, and any unknown or null text is logged as
 * an error and mapped to UNDEFINED, so callers always get a constant.
 */
package no.gartelio.phonerobedriftsnett.model;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public enum SavePresenceStateErrorMessage {
    PERSON_PRESENCE_ERROR_INVALID_PRESENCE_ID("PERSON_PRESENCE_ERROR_INVALID_PRESENCE_ID"),
    PERSON_PRESENCE_ERROR_ERROR_REMOVING_PERSON_SETTINGS("PERSON_PRESENCE_ERROR_ERROR_REMOVING_PERSON_SETTINGS"),
    PERSON_PRESENCE_ERROR_INVALID_ACTION("PERSON_PRESENCE_ERROR_INVALID_ACTION"),
    PERSON_PRESENCE_ERROR_VOICEMAIL_DISABLED("PERSON_PRESENCE_ERROR_VOICEMAIL_DISABLED"),
    PERSON_PRESENCE_ERROR_INVALID_IVR("PERSON_PRESENCE_ERROR_INVALID_IVR"),
    PERSON_PRESENCE_ERROR_MISSING_MAINNUMBER("PERSON_PRESENCE_ERROR_MISSING_MAINNUMBER"),
    PERSON_PRESENCE_ERROR_INVALID_MAINNUMBER("PERSON_PRESENCE_ERROR_INVALID_MAINNUMBER"),
    PERSON_PRESENCE_ERROR_MISSING_QUEUE_ID("PERSON_PRESENCE_ERROR_MISSING_QUEUE_ID"),
    PERSON_PRESENCE_ERROR_MISSING_REDIRECT_NUMBER("PERSON_PRESENCE_ERROR_MISSING_REDIRECT_NUMBER"),
    PERSON_PRESENCE_ERROR_MISSING_SOUNDFILE_ID("PERSON_PRESENCE_ERROR_MISSING_SOUNDFILE_ID"),
    PERSON_PRESENCE_ERROR_NUMBER_TOO_SHORT("PERSON_PRESENCE_ERROR_NUMBER_TOO_SHORT"),
    PERSON_PRESENCE_ERROR_NUMBER_TOO_LONG("PERSON_PRESENCE_ERROR_NUMBER_TOO_LONG"),
    PERSON_PRESENCE_ERROR_INTERNATIONAL_NUMBERS_NOT_ALLOWED("PERSON_PRESENCE_ERROR_INTERNATIONAL_NUMBERS_NOT_ALLOWED"),
    PERSON_PRESENCE_ERROR_NOT_A_NUMBER("PERSON_PRESENCE_ERROR_NOT_A_NUMBER"),
    PERSON_PRESENCE_ERROR_INVALID_SOUNDFILE_ID("PERSON_PRESENCE_ERROR_INVALID_SOUNDFILE_ID"),
    PERSON_PRESENCE_ERROR_STORING_DATA("PERSON_PRESENCE_ERROR_STORING_DATA"),
    /**
     * UNDEFINED's text differs from its name. getActionType("UNDEFINED_ERROR") returns it without
     * logging, but getActionType("UNDEFINED") also returns it, only through the logged fallback.
     */
    UNDEFINED("UNDEFINED_ERROR");

    private String text;

    SavePresenceStateErrorMessage(String text) {
        this.text = text;
    }

    /**
     * Enum constants are created before this field and the static block below, so values() is
     * complete when the loop fills the map.
     */
    private static Map<String, SavePresenceStateErrorMessage> actionMap = new HashMap<>();

    static {
        for (SavePresenceStateErrorMessage value : SavePresenceStateErrorMessage.values()) {
            actionMap.put(value.getText(), value);
        }
    }

    public String getText() {
        return text;
    }

    /**
     * Keys are exact, case-sensitive texts. "PERSON_PRESENCE_ERROR_NOT_A_NUMBER" maps to its
     * constant, while lower-case or padded text returns UNDEFINED.
     */
    public static SavePresenceStateErrorMessage getActionType(String text) {
        if (text != null && actionMap.containsKey(text)) {
            return actionMap.get(text);
        }
        // Timber.tag applies only to the next log call, which here is the error message below.
        Timber.tag(SavePresenceStateErrorMessage.class.getSimpleName());
        Timber.e("No constant with text " + text + " found");
        return UNDEFINED;
    }
}
