/*
 * Abstract base type shared by the dashboard action models; it carries no state.
 */
package no.gartelio.phonerobedriftsnett.model;

public abstract class DashboardAction {

    public DashboardAction() {}
}
