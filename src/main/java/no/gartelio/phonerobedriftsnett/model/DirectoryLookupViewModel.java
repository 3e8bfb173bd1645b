/*
 * Builds display fields from a DirectoryLookup once, at construction. An empty name falls back to
 * the company, the org number is formatted only when a company exists, and hasAddress records
 * whether either address line has text. The call flags are stored as passed, and only the in-call
 * flag has a setter.
 */
package no.gartelio.phonerobedriftsnett.model;

import android.content.res.Resources;

import no.gartelio.phonerobedriftsnett.utils.Utils;

public class DirectoryLookupViewModel {
    public String name;
    public String company;
    public String orgNr;
    public String address;
    public String zipAndCity;
    public boolean hasAddress;
    public boolean isMobileIpEnabled;
    public boolean isCustomerInCall;
    private Resources mResources;

    public DirectoryLookupViewModel(Resources resources, DirectoryLookup directoryLookup, boolean isMobileIpEnabled, boolean isCustomerInCall) {
        this.mResources = resources;
        this.isMobileIpEnabled = isMobileIpEnabled;
        this.isCustomerInCall = isCustomerInCall;

        name = directoryLookup.getName();
        company = directoryLookup.getCompany();

        if (name.length() == 0 && company.length() > 0) {
            name = company;
        }

        if (company.length() > 0) {
            orgNr = Utils.formatOrgnr(directoryLookup.getOrgnr());
        } else {
            orgNr = "";
        }

        address = directoryLookup.getAddress();
        zipAndCity = directoryLookup.getZipAndCity();
        // The address arrives trimmed, so an address made only of spaces counts as empty here.
        hasAddress = !address.equals("") || !zipAndCity.equals("");
    }

    public void setIsCustomerInCall(boolean isCustomerInCall) {
        this.isCustomerInCall = isCustomerInCall;
    }
}
