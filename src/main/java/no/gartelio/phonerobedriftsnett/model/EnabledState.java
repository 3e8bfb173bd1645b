/*
 * Read-only holder of one enabled flag; it defaults to false because there is no setter.
 */
package no.gartelio.phonerobedriftsnett.model;

public class EnabledState {
    private boolean enabled;

    public EnabledState() {

    }

    public boolean getEnabled() {
        return this.enabled;
    }
}
