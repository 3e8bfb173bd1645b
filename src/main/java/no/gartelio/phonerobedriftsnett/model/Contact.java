/*
 * Holds one directory entry, built empty for setter-by-setter filling, from a name and mobile
 * number, or by copying an InternalContact or ExternalContact, with isExternal recording which
 * source was used. After construction every field is readable and writable through plain
 * accessors, and the two agent status codes are combined on demand through StatusUtils. The
 * isSelected flag carries list-selection state alongside the copied data and takes part in equals,
 * so the same person compares unequal while selected and while unselected. Instances are
 * Serializable, so every field, including isSelected, is written when one is serialized.
 */
package no.gartelio.phonerobedriftsnett.model;

import java.io.Serializable;
import java.util.ArrayList;

import no.gartelio.phonerobedriftsnett.utils.StatusUtils;

public class Contact implements Serializable {

    /**
     * Gives a concrete, non-generic class for a list of contacts; inside Contact the simple name
     * List means this type rather than java.util.List, and it is Serializable through ArrayList.
     */
    public static class List extends ArrayList<Contact> { }

    private String id;
    private String firstname;
    private String lastname;
    private String departmentId;
    private String department;
    private String function;
    /**
     * Raw presence code; ContactViewModel compares it with "1" to decide whether presence texts
     * are shown.
     */
    private String staticPresence;
    private String staticPresenceText;
    /**
     * Either empty or a date string that ContactViewModel parses with DateUtils only when its
     * length is above zero.
     */
    private String staticPresenceValid;
    private String staticPresenceDescription;
    private String mobileNumber;
    private String mobileAgent;

    /**
     * Two integer status codes, one per agent; they stay 0 when a constructor does not set them,
     * as in the name-only and ExternalContact constructors.
     */
    private int workagentStatus;
    private int mobileagentStatus;

    private String workNumber;
    private String workAgent;
    private String workEmail;
    private String customerId;
    private String companyname;
    private String reseller;

    private boolean isFavorite;

    /**
     * Filled only by the ExternalContact constructor or by the setters; the other constructors
     * leave affiliation null and isPrivate false.
     */
    private String affiliation;
    private boolean isPrivate;
    private boolean isExternal;

    /**
     * Not copied from any source; each constructor but the no-argument one sets it false
     * explicitly, matching the Java default.
     */
    private boolean isSelected;

    /**
     * Leaves every reference field null, both status codes 0 and all flags false; callers fill the
     * object through the setters.
     */
    public Contact() {}

    /**
     * Sets id, workNumber and workEmail to empty strings so those three are non-null, while
     * department, function, companyname, the agents and the presence fields stay null.
     */
    public Contact(String firstname, String lastname, String mobileNumber) {
        this.id = "";
        this.firstname = firstname;
        this.lastname = lastname;
        this.mobileNumber = mobileNumber;
        this.workNumber = "";
        this.workEmail = "";
        this.isSelected = false;
    }

    /**
     * Copies the internal source field by field, including department, agents, presence fields and
     * both status codes, and marks the result as not external.
     */
    public Contact(InternalContact internalContact) {
        this.id = internalContact.getId();
        this.firstname = internalContact.getFirstname();
        this.lastname = internalContact.getLastname();
        this.mobileNumber = internalContact.getMobileNumber();
        this.workNumber = internalContact.getWorkNumber();
        this.mobileAgent = internalContact.getMobileAgent();
        this.workAgent = internalContact.getWorkAgent();
        this.workEmail = internalContact.getWorkEmail();
        this.customerId = internalContact.getCustomerId();
        this.companyname = internalContact.getCompanyname();
        this.reseller = internalContact.getReseller();
        this.department = internalContact.getDepartment();
        this.departmentId = internalContact.getDepartmentId();
        this.function = internalContact.getFunction();
        this.staticPresence = internalContact.getStaticPresence();
        this.staticPresenceDescription = internalContact.getStaticPresenceDescription();
        this.staticPresenceText = internalContact.getStaticPresenceText();
        this.staticPresenceValid = internalContact.getStaticPresenceValid();
        this.isFavorite = internalContact.getFavorite();
        this.workagentStatus = internalContact.getWorkagentStatus();
        this.mobileagentStatus = internalContact.getMobileagentStatus();
        this.isExternal = false;
        this.isSelected = false;
    }

    /**
     * Takes the external source's email into workEmail; department, departmentId, customerId,
     * reseller, both agents and the presence fields stay null and both status codes stay 0, while
     * this is the only constructor that sets affiliation and isPrivate.
     */
    public Contact(ExternalContact externalContact) {
        this.id = externalContact.getId();
        this.firstname = externalContact.getFirstname();
        this.lastname = externalContact.getLastname();
        this.mobileNumber = externalContact.getMobileNumber();
        this.workNumber = externalContact.getWorkNumber();
        this.workEmail = externalContact.getEmail();
        this.companyname = externalContact.getCompanyname();
        this.function = externalContact.getFunction();
        this.isFavorite = externalContact.getFavorite();
        this.affiliation = externalContact.getAffiliation();
        this.isPrivate = externalContact.getIsPrivate();
        this.isExternal = true;
        this.isSelected = false;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public String getStaticPresence() {
        return staticPresence;
    }

    public void setStaticPresence(String staticPresence) {
        this.staticPresence = staticPresence;
    }

    public String getStaticPresenceText() {
        return staticPresenceText;
    }

    public void setStaticPresenceText(String staticPresenceText) {
        this.staticPresenceText = staticPresenceText;
    }

    public String getStaticPresenceValid() {
        return staticPresenceValid;
    }

    public void setStaticPresenceValid(String staticPresenceValid) {
        this.staticPresenceValid = staticPresenceValid;
    }

    public String getStaticPresenceDescription() {
        return staticPresenceDescription;
    }

    public void setStaticPresenceDescription(String staticPresenceDescription) {
        this.staticPresenceDescription = staticPresenceDescription;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getMobileAgent() {
        return mobileAgent;
    }

    public void setMobileAgent(String mobileAgent) {
        this.mobileAgent = mobileAgent;
    }

    public String getWorkNumber() {
        return workNumber;
    }

    public void setWorkNumber(String workNumber) {
        this.workNumber = workNumber;
    }

    public String getWorkAgent() {
        return workAgent;
    }

    public void setWorkAgent(String workAgent) {
        this.workAgent = workAgent;
    }

    public String getWorkEmail() {
        return workEmail;
    }

    public void setWorkEmail(String workEmail) {
        this.workEmail = workEmail;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getReseller() {
        return reseller;
    }

    public void setReseller(String reseller) {
        this.reseller = reseller;
    }

    public boolean getFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        this.isFavorite = favorite;
    }

    public String getAffiliation() {
        return affiliation;
    }

    public void setAffiliation(String affiliation) {
        this.affiliation = affiliation;
    }

    public boolean getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    public boolean getIsExternal() {
        return isExternal;
    }

    public void setIsExternal(boolean isExternal) {
        this.isExternal = isExternal;
    }

    public int getWorkagentStatus() {
        return workagentStatus;
    }

    public void setWorkagentStatus(int workagentStatus) {
        this.workagentStatus = workagentStatus;
    }

    public int getMobileagentStatus() {
        return mobileagentStatus;
    }

    public void setMobileagentStatus(int mobileagentStatus) {
        this.mobileagentStatus = mobileagentStatus;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Passes the mobile status first and the work status second to StatusUtils, so swapping the
     * arguments changes which agent the helper sees in which position.
     */
    public int getPrioritizedStatus() {
        return StatusUtils.getPrioritizedStatus(this.getMobileagentStatus(), this.getWorkagentStatus());
    }

    /**
     * Compares the two status ints, isSelected, isFavorite and every String field except
     * affiliation with null-safe equality, returning false at the first difference; isPrivate and
     * isExternal are not compared, and the getClass check makes a subclass instance never equal to
     * a plain Contact.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Contact contact = (Contact) o;

        if (mobileagentStatus != contact.mobileagentStatus) return false;
        if (isSelected != contact.isSelected()) return false;
        if (workagentStatus != contact.workagentStatus) return false;
        if (companyname != null ? !companyname.equals(contact.companyname) : contact.companyname != null)
            return false;
        if (customerId != null ? !customerId.equals(contact.customerId) : contact.customerId != null)
            return false;
        if (department != null ? !department.equals(contact.department) : contact.department != null)
            return false;
        if (departmentId != null ? !departmentId.equals(contact.departmentId) : contact.departmentId != null)
            return false;
        if (isFavorite != contact.isFavorite) return false;
        if (firstname != null ? !firstname.equals(contact.firstname) : contact.firstname != null)
            return false;
        if (function != null ? !function.equals(contact.function) : contact.function != null)
            return false;
        if (id != null ? !id.equals(contact.id) : contact.id != null) return false;
        if (lastname != null ? !lastname.equals(contact.lastname) : contact.lastname != null)
            return false;
        if (mobileAgent != null ? !mobileAgent.equals(contact.mobileAgent) : contact.mobileAgent != null)
            return false;
        if (mobileNumber != null ? !mobileNumber.equals(contact.mobileNumber) : contact.mobileNumber != null)
            return false;
        if (reseller != null ? !reseller.equals(contact.reseller) : contact.reseller != null)
            return false;
        if (staticPresence != null ? !staticPresence.equals(contact.staticPresence) : contact.staticPresence != null)
            return false;
        if (staticPresenceDescription != null ? !staticPresenceDescription.equals(contact.staticPresenceDescription) : contact.staticPresenceDescription != null)
            return false;
        if (staticPresenceText != null ? !staticPresenceText.equals(contact.staticPresenceText) : contact.staticPresenceText != null)
            return false;
        if (staticPresenceValid != null ? !staticPresenceValid.equals(contact.staticPresenceValid) : contact.staticPresenceValid != null)
            return false;
        if (workAgent != null ? !workAgent.equals(contact.workAgent) : contact.workAgent != null)
            return false;
        if (workEmail != null ? !workEmail.equals(contact.workEmail) : contact.workEmail != null)
            return false;
        return workNumber != null ? workNumber.equals(contact.workNumber) : contact.workNumber == null;
    }

    @Override
    public int hashCode() {
        // Folds the String fields in declaration order with the multiply-by-31 scheme, a null
        // counting as 0, then isFavorite as 1 or 0 and the two status codes; isSelected,
        // affiliation, isPrivate and isExternal are left out, which keeps equal objects at equal
        // hashes. Example: a null id gives 0, firstname "A" gives 31*0+65 = 65, and a null
        // lastname then gives 31*65+0 = 2015. Overflow wraps silently in int arithmetic.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (firstname != null ? firstname.hashCode() : 0);
        result = 31 * result + (lastname != null ? lastname.hashCode() : 0);
        result = 31 * result + (departmentId != null ? departmentId.hashCode() : 0);
        result = 31 * result + (department != null ? department.hashCode() : 0);
        result = 31 * result + (function != null ? function.hashCode() : 0);
        result = 31 * result + (staticPresence != null ? staticPresence.hashCode() : 0);
        result = 31 * result + (staticPresenceText != null ? staticPresenceText.hashCode() : 0);
        result = 31 * result + (staticPresenceValid != null ? staticPresenceValid.hashCode() : 0);
        result = 31 * result + (staticPresenceDescription != null ? staticPresenceDescription.hashCode() : 0);
        result = 31 * result + (mobileNumber != null ? mobileNumber.hashCode() : 0);
        result = 31 * result + (mobileAgent != null ? mobileAgent.hashCode() : 0);
        result = 31 * result + (workNumber != null ? workNumber.hashCode() : 0);
        result = 31 * result + (workAgent != null ? workAgent.hashCode() : 0);
        result = 31 * result + (workEmail != null ? workEmail.hashCode() : 0);
        result = 31 * result + (companyname != null ? companyname.hashCode() : 0);
        result = 31 * result + (customerId != null ? customerId.hashCode() : 0);
        result = 31 * result + (reseller != null ? reseller.hashCode() : 0);
        result = 31 * result + (isFavorite ? 1 : 0);
        result = 31 * result + workagentStatus;
        result = 31 * result + mobileagentStatus;
        return result;
    }
}
