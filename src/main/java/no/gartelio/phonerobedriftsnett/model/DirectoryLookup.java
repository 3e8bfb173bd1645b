/*
 * Holds one directory search result: company, organisation number, person names, address parts,
 * coordinates and phone numbers, plus a local selection flag. Setters store strings as given and
 * the getters trim them on read. getName and getZipAndCity join the parts with single spaces and
 * skip parts that are empty. The constants hold the phone type strings for work, home and mobile.
 */
package no.gartelio.phonerobedriftsnett.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
public class DirectoryLookup implements Serializable {
    public static final String PHONE_TYPE_WORK = "WORK";
    public static final String PHONE_TYPE_HOME = "HOME";
    public static final String PHONE_TYPE_MOBILE = "CELL";

    private String company;
    private String orgnr;
    private String firstname;
    private String lastname;
    private String address;
    private String zip;
    private String city;
    private Map<String, Float> coordinates;
    private List<PhoneNumber> phonenumbers;

    private boolean isSelected = false;

    public DirectoryLookup() {
    }

    /**
     * Trims both names and adds a space only when both are non-empty, so " X " and "Y" give "X Y",
     * and an empty first name gives just "Y". Both fields must be non-null.
     */
    public String getName() {
        String name = "";

        if (this.firstname.trim().length() > 0) {
            name += this.firstname.trim();
        }
        if (this.lastname.trim().length() > 0) {
            if (name.length() > 0) {
                name += " ";
            }
            name += this.lastname.trim();
        }

        return name;
    }

    /**
     * The length checks use the untrimmed fields, and a non-empty city always gets a leading
     * space. So zip "0150" and city "Oslo" give "0150 Oslo", while an empty zip gives " Oslo".
     */
    public String getZipAndCity() {
        StringBuilder builder = new StringBuilder();

        if (zip.length() > 0) {
            builder.append(zip);
        }
        if (city.length() > 0) {
            builder.append(" ");
            builder.append(city);
        }
        return builder.toString();
    }

    /**
     * Trimming happens on every read, so the stored field keeps any surrounding whitespace it was
     * given.
     */
    public String getFirstname() {
        return this.firstname.trim();
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return this.lastname.trim();
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public List<PhoneNumber> getPhonenumbers() {
        return phonenumbers;
    }

    public void setPhonenumbers(List<PhoneNumber> phonenumbers) {
        this.phonenumbers = phonenumbers;
    }

    public String getAddress() {
        return address.trim();
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCompany() {
        return company.trim();
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getOrgnr() {
        return this.orgnr.trim();
    }

    public void setOrgnr(String orgnr) {
        this.orgnr = orgnr;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getZip() {
        return zip.trim();
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city.trim();
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isSelected() {
        return isSelected;
    }
}
