/*
 * Holds one row of dashboard actions: an id, an action type and an action object. It also carries
 * two flags, edited and added, which callers set after construction.
 */
package no.gartelio.phonerobedriftsnett.model;

public class ActionRowEntry {

    private long id;
    private DashboardAction actionObject;
    private DashboardItemType actionType;
    private boolean isEdited;
    private boolean isAdded;

    public ActionRowEntry( long id , DashboardItemType actionType , DashboardAction actionObject ) {

        this.id = id;

        this.actionType = actionType;

        this.actionObject = actionObject;
        
        // Both flags start false, so a new entry counts as neither edited nor added until a setter
        // changes it.
        isEdited = false;

        isAdded = false;
    }

    /**
     * Returns the same id as getId; the row has no separate group value.
     */
    public long getGroupId() {
        return id;
    }

    public long getId() {
        return id;
    }

    /**
     * Takes an int and widens it into the long field, so ids above the int range can only come in
     * through the constructor.
     */
    public void setId( int id ) {
        this.id = id;
    }

    public DashboardAction getActionObject() {
        return actionObject;
    }

    public DashboardItemType getActionType() {
        return actionType;
    }

    public boolean getEditState() {
        return isEdited;
    }

    public void setEditedState( boolean isEdited ) {
        this.isEdited = isEdited;
    }

    public boolean getIsAdded() {
        return isAdded;
    }

    public void setIsAdded( boolean isAdded ) {
        this.isAdded = isAdded;
    }
}
