/*
 * Dashboard action for a display number choice. It holds a fixed selected flag and a fixed
 * mobile-or-work flag, plus a number and a time-check id that can both be replaced after
 * construction.
 */
package no.gartelio.phonerobedriftsnett.model;

public class DashboardDisplayNumber extends DashboardAction {
    private boolean isSelected;
    /**
     * The constructor always overwrites these initial empty strings, so a null argument leaves the
     * field null.
     */
    private String selectedNumber = "";
    private boolean isMobile;
    private String timeCheckId = "";

    public DashboardDisplayNumber(boolean _selected, boolean _isMobile, String _selectedNumber, String _timeCheckId) {
        this.isSelected = _selected;
        this.selectedNumber = _selectedNumber;
        this.isMobile = _isMobile;
        this.timeCheckId = _timeCheckId;
    }

    public boolean getSelected() {
        return this.isSelected;
    }

    public String getNumber() {
        return this.selectedNumber;
    }

    public boolean getIsMobile() {
        return this.isMobile;
    }

    public void setNumber(String _selectedNumber)
    {
        this.selectedNumber = _selectedNumber;
    }

    public void setTimeCheckId(String _timeCheckId) {
        this.timeCheckId = _timeCheckId;
    }

    public String getTimeCheckId() {
        return this.timeCheckId;
    }

}
