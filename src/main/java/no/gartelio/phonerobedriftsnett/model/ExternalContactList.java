/*
 * Groups external contacts into global, private and adsync lists, each starting empty, with a
 * total-count field per group. getExternalContacts builds a new combined list on every call, in
 * global, private, adsync order. Changing that list leaves the stored lists untouched, although it
 * holds the same contact objects.
 */
package no.gartelio.phonerobedriftsnett.model;

import java.util.ArrayList;
import java.util.List;

public class ExternalContactList {
    private List<ExternalContact> globalContacts = new ArrayList<>();
    private List<ExternalContact> privateContacts = new ArrayList<>();
    private List<ExternalContact> adsyncContacts = new ArrayList<>();
    
    private int totalCountGlobal;
    private int totalCountPrivate;
    private int totalCountAdSync;

    public List<ExternalContact> getGlobalContacts() {
        return this.globalContacts;
    }
    public List<ExternalContact> getPrivateContacts() {
        return this.privateContacts;
    }
    public List<ExternalContact> getAdsyncContacts() {
        return this.adsyncContacts;
    }
    public List<ExternalContact> getExternalContacts() {
        List<ExternalContact> externalContacts = new ArrayList<>();

        externalContacts.addAll(this.globalContacts);
        externalContacts.addAll(this.privateContacts);
        externalContacts.addAll(this.adsyncContacts);

        return externalContacts;
    }
}
