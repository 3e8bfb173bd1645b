/*
 * Audio file entry read from JSON with an id, a description and an insert date, plus a selection
 * flag set on the client. getSoundFileName supplies a readable name even when the description is
 * missing.
 */
package no.gartelio.phonerobedriftsnett.model;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.utils.DateUtils;
import no.gartelio.phonerobedriftsnett.utils.Utils;

public class SoundFile implements Serializable {

    private String id;
    private String description;
    /**
     * Read from the JSON key insert_date and formatted by DateUtils.shortDateTimeFormat when the
     * fallback name is built.
     */
    @SerializedName("insert_date")
    private String date;

    private boolean isSelected;

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public String getDate() {
        return date;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Returns the description when present. When Utils.isNullOrEmpty reports it null or empty,
     * returns the localized unknown-name string, a space and the formatted insert date.
     */
    public String getSoundFileName(Context context) {
        if (Utils.isNullOrEmpty(description)) {
            return context.getResources().getString(R.string.unknown_name)
                    + " " + DateUtils.shortDateTimeFormat(date);
        } else {
            return description;
        }
    }

    /**
     * Non-generic subclass of ArrayList<SoundFile>, so it can be passed as a plain Class where the
     * generic list type cannot.
     */
    public static class List extends ArrayList<SoundFile> {}
}
