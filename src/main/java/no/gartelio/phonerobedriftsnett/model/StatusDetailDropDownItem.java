/*
 * Entry of a status drop-down holding an action, an optional id and display text. The two copy
 * methods pull another item's values into this one, for the first or the second drop-down.
 */
package no.gartelio.phonerobedriftsnett.model;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class StatusDetailDropDownItem implements Serializable {

    private String mAction;
    private String mId;
    private String mDisplayText;

    /**
     * Leaves the id null. Use the three-argument form when the entry refers to a specific id.
     */
    public StatusDetailDropDownItem(@NonNull String action, @NonNull String displayText) {
        this.mAction = action;
        this.mDisplayText = displayText;
    }

    public StatusDetailDropDownItem(@NonNull String action, @NonNull String id,
                                    @NonNull String displayText) {
        this.mAction = action;
        this.mId = id;
        this.mDisplayText = displayText;
    }

    public String getActionType() {
        return mAction;
    }

    public void setActionType(@NonNull String action) {
        this.mAction = action;
    }

    public String getId() {
        return mId;
    }

    public void setId(@NonNull String id) {
        this.mId = id;
    }

    public String getDisplayText() {
        return mDisplayText;
    }

    public void setDisplayText(@NonNull String displayText) {
        this.mDisplayText = displayText;
    }

    /*
    ----- Set up the First Drop Down
    */
    public void setFirstDropDown(@NonNull StatusDetailDropDownItem dropDownItem) {
        // Copies only the action and display text, so this item keeps its current id.
        this.mAction = dropDownItem.getActionType();
        this.mDisplayText = dropDownItem.getDisplayText();
    }

    /*
    ----- Set up the second drop down
    */
    public void setSecondDropDown(@NonNull StatusDetailDropDownItem dropDownItem) {
        // Copies all three fields, so the id is replaced too, even by null when the source item
        // was built without one.
        this.mAction = dropDownItem.getActionType();
        this.mId = dropDownItem.getId();
        this.mDisplayText = dropDownItem.getDisplayText();
    }
}
