/*
 * Dashboard action recording whether an availability status entry is selected, which status was
 * chosen and a time string. The selected flag is fixed at construction, while the status and the
 * time can be replaced.
 */
package no.gartelio.phonerobedriftsnett.model;

public class DashboardAvailableStatus extends DashboardAction {
    private boolean isSelected;
    /**
     * The constructor always overwrites this initial value and stores the argument as given, null
     * included.
     */
    private String selectedStatus = "";
    private String time;

    public DashboardAvailableStatus(boolean _selected, String _selectedStatus, String _time) {
        this.isSelected = _selected;
        this.selectedStatus = _selectedStatus;
        this.time = _time;
    }

    public boolean getSelected() {
        return this.isSelected;
    }

    public String getSelectedStatus() {
        return this.selectedStatus;
    }

    public void setSelectedStatus(String _selectedStatus) {
        this.selectedStatus = _selectedStatus;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String _time) {
        this.time = _time;
    }
}
