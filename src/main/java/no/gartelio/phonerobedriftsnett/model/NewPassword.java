/*
 * A mutable pair of current and new password, both null until their setters run. It does no checks
 * of its own.
 */
package no.gartelio.phonerobedriftsnett.model;

public class NewPassword {

    private String currentPassword;
    private String newPassword;

    public String getCurrentPassword() {
        return currentPassword;
    }

    public void setCurrentPassword(String currentPassword) {
        this.currentPassword = currentPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
