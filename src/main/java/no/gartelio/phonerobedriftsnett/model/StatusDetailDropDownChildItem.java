/*
 * Child row of a status drop-down. Every row has a row type and an action string, plus one payload
 * chosen by the constructor: display text, a Queue, a SoundFile or an IvrOption. The other three
 * payload fields stay null until a setter fills them, so code reading a row must use the getter
 * that matches how the row was built. Setters can change any field afterwards without clearing the
 * others.
 */
package no.gartelio.phonerobedriftsnett.model;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class StatusDetailDropDownChildItem implements Serializable {

    /**
     * Nothing here ties the row type to which payload is set; the caller keeps the two consistent.
     */
    private StatusActionRowType mActionRowType;
    private String mAction;
    private String mText;
    /**
     * The row implements Serializable, so Java serialization of a row succeeds only if Queue and
     * IvrOption are also Serializable when set.
     */
    private Queue mQueue;
    private SoundFile mSoundFile;
    private IvrOption mIvr;

    /**
     * Text row; the queue, sound file and IVR option stay null.
     */
    public StatusDetailDropDownChildItem(@NonNull StatusActionRowType actionRowType, @NonNull String action, @NonNull String text) {
        this.mActionRowType = actionRowType;
        this.mAction = action;
        this.mText = text;
    }

    /**
     * Queue row; the text stays null, so getText returns null for it.
     */
    public StatusDetailDropDownChildItem(@NonNull StatusActionRowType actionRowType, @NonNull String action, @NonNull Queue queue) {
        this.mActionRowType = actionRowType;
        this.mAction = action;
        this.mQueue = queue;
    }

    public StatusDetailDropDownChildItem(@NonNull StatusActionRowType actionRowType, @NonNull String action, @NonNull SoundFile soundFile) {
        this.mActionRowType = actionRowType;
        this.mAction = action;
        this.mSoundFile = soundFile;
    }

    public StatusDetailDropDownChildItem(@NonNull StatusActionRowType actionRowType, @NonNull String action, @NonNull IvrOption ivr) {
        this.mActionRowType = actionRowType;
        this.mAction = action;
        this.mIvr = ivr;
    }

    public StatusActionRowType getActionRowType() {
        return mActionRowType;
    }

    public void setActionRowType(@NonNull StatusActionRowType actionRowType) {
        this.mActionRowType = actionRowType;
    }

    /**
     * Returns the action string passed to the constructor or setActionType.
     */
    public String getActionType() {
        return mAction;
    }

    public void setActionType(@NonNull String action) {
        this.mAction = action;
    }

    public String getText() {
        return mText;
    }

    public void setText(@NonNull String text) {
        this.mText = text;
    }

    public Queue getQueue() {
        return mQueue;
    }

    public void setQueue(@NonNull Queue queue) {
        this.mQueue = queue;
    }

    public SoundFile getSoundFile() {
        return mSoundFile;
    }

    public void setSoundFile(@NonNull SoundFile soundFile) {
        this.mSoundFile = soundFile;
    }

    public IvrOption getIvrOption() {
        return mIvr;
    }

    public void setIvrOption(@NonNull IvrOption ivr) {
        this.mIvr = ivr;
    }
}
