/*
 * Maps action text codes to constants and back. A static map built from values() turns text into a
 * constant, and any text that is unknown or null falls back to UNDEFINED.
 */
package no.gartelio.phonerobedriftsnett.model;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public enum ActionType {
    NORMAL("normal"),
    VOICE_MAIL("voicemail"),
    MAIN_NUMBER("mainnumber"),
    QUEUE("queue"),
    REDIRECT("redirect"),
    REDIRECT_TO("redirectto"),
    REDIRECT_CATALOG("redirectcatalog"),
    SOUND_FILE("soundfile"),
    IVR("ivr"),
    IVR_ID("ivrid"),
    IVR_NAME("ivr_name"),
    CATALOG_NUMBER("catalognumber"),
    UNDEFINED("undefined");
    /**
     * Filled in the static block, which runs after every constant exists; two constants with the
     * same text would leave only the later one in the map.
     */
    private static Map<String, ActionType> actionMap = new HashMap<>();

    static {
        for (ActionType actionType : ActionType.values()) {
            actionMap.put(actionType.getText(), actionType);
        }
    }

    private String text;

    ActionType(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    /**
     * Lookup is exact and case-sensitive: "ivr_name" gives IVR_NAME, but "IVR" or null logs an
     * error and returns UNDEFINED.
     */
    public static ActionType getActionType(String text) {
        if (text != null && actionMap.containsKey(text)) {
            return actionMap.get(text);
        }
        // Sets the Timber tag for the next log call only, which is why it comes straight before
        // Timber.e.
        Timber.tag(ActionType.class.getSimpleName());
        Timber.e("No constant with text " + text + " found");

        return UNDEFINED;
    }

}
