/*
 * Holds one main number with its IVR name, note and favourite flag. equals and hashCode compare
 * all four fields. No setter exists for the number, name or note, so these are only filled in by
 * whatever builds the object, such as deserialization.
 */
package no.gartelio.phonerobedriftsnett.model;

import java.io.Serializable;
import java.util.Objects;

public class MainNumber implements Serializable {
    private String number;
    private String ivrName;
    private String note;
    private int favorite;

    public String getNumber() {
        return number;
    }

    public String getIvrName() {
        return ivrName;
    }

    /**
     * Only a stored 1 reads as true. setFavorite writes only 1 or 0.
     */
    public boolean getFavorite() {
        return this.favorite == 1;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite ? 1 : 0;
    }

    public String getNote() {
        return note;
    }

    /**
     * Objects.equals treats two nulls as equal, so contacts with missing notes or IVR names can
     * still match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MainNumber number1 = (MainNumber) o;

        if (!Objects.equals(this.number, number1.number)) return false;
        if (!Objects.equals(this.ivrName, number1.ivrName)) return false;
        if (!Objects.equals(this.note, number1.note)) return false;
        if (this.favorite != number1.favorite) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return Objects.hash(number, ivrName, note, favorite);
    }
}
