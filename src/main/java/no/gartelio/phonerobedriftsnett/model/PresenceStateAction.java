/*
 * Action settings for one presence state, mapped to and from JSON by Gson: announcement and
 * sound-file fields with snake_case keys, plus busy and normal ActionSettings. Every JSON field
 * carries @Expose. This only has an effect when Gson is built with
 * excludeFieldsWithoutExposeAnnotation, and in that mode statusId is neither read nor written, so
 * it can only be set locally through setStatusId. Java serialization of this class also needs any
 * non-null ActionSettings to be Serializable, otherwise writing it throws
 * NotSerializableException.
 */
package no.gartelio.phonerobedriftsnett.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PresenceStateAction implements Serializable {

    @SerializedName("presence_announcement")
    @Expose
    private int presenceAnnouncement;

    @SerializedName("presence_soundfile")
    @Expose
    private String presenceSoundfile;

    @SerializedName("presence_soundfile_name")
    @Expose
    private String presenceSoundfileName;

    @SerializedName("presence_soundfile_enabled")
    @Expose
    private int presenceSoundfileEnabled;

    @SerializedName("presence_soundfile_insert_date")
    @Expose
    private String presenceSoundfileInsertDate;

    @Expose
    private ActionSettings busy;

    @Expose
    private ActionSettings normal;

    private String statusId;

    public ActionSettings getBusy() {
        return busy;
    }

    public void setBusy(ActionSettings busy) {
        this.busy = busy;
    }

    public ActionSettings getNormal() {
        return normal;
    }

    public void setNormal(ActionSettings normal) {
        this.normal = normal;
    }

    public int getPresenceAnnouncement() {
        return presenceAnnouncement;
    }

    public void setPresenceAnnouncement(int presenceAnnouncement) {
        this.presenceAnnouncement = presenceAnnouncement;
    }

    public String getPresenceSoundfile() {
        return presenceSoundfile;
    }

    public void setPresenceSoundfile(String presenceSoundfile) {
        this.presenceSoundfile = presenceSoundfile;
    }

    public String getPresenceSoundfileName() {
        return presenceSoundfileName;
    }

    public void setPresenceSoundfileName(String presenceSoundfileName) {
        this.presenceSoundfileName = presenceSoundfileName;
    }

    public int getPresenceSoundfileEnabled() {
        return presenceSoundfileEnabled;
    }

    public void setPresenceSoundfileEnabled(int presenceSoundfileEnabled) {
        this.presenceSoundfileEnabled = presenceSoundfileEnabled;
    }

    public String getPresenceSoundfileInsertDate() {
        return presenceSoundfileInsertDate;
    }

    public void setPresenceSoundfileInsertDate(String presenceSoundfileInsertDate) {
        this.presenceSoundfileInsertDate = presenceSoundfileInsertDate;
    }

    public String getStatusId() {
        return statusId;
    }

    public void setStatusId(String statusId) {
        this.statusId = statusId;
    }
}
