/*
 * Holds one internal contact, with its JSON key names mapped by Gson annotations, and is
 * Serializable so it can be passed whole between components. Most members are plain accessors.
 * getPrioritizedStatus folds the separate mobile and work agent status codes into a single code,
 * with the busy group ranked first, then the do-not-disturb group, then the logged-in group.
 * equals and hashCode both use all 21 fields, so two contacts are equal only when every stored
 * value matches.
 */
package no.gartelio.phonerobedriftsnett.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InternalContact implements Serializable {
    @Expose
    private String id;
    @Expose
    private String firstname;
    @Expose
    private String lastname;
    @Expose
    private String function;
    @Expose
    private String department;
    @Expose
    private String reseller;
    @Expose
    @SerializedName("department_id")
    private String departmentId;
    @Expose
    @SerializedName("static_presence")
    private String staticPresence;
    @Expose
    @SerializedName("static_presence_text")
    private String staticPresenceText;
    /**
     * The field name and its JSON key differ: this value is read from and written to
     * "static_presence_duedate".
     */
    @Expose
    @SerializedName("static_presence_duedate")
    private String staticPresenceValid;
    @Expose
    @SerializedName("static_presence_description")
    private String staticPresenceDescription;
    @Expose
    @SerializedName("mobile_number")
    private String mobileNumber;
    @Expose
    @SerializedName("mobile_agent")
    private String mobileAgent;
    @Expose
    @SerializedName("work_number")
    private String workNumber;
    @Expose
    @SerializedName("work_agent")
    private String workAgent;
    @Expose
    @SerializedName("work_email")
    private String workEmail;
    @Expose
    private String companyname;
    @Expose
    @SerializedName("customer_id")
    private String customerId;
    /**
     * Stored as an int so it matches the JSON value, but exposed as a boolean through getFavorite
     * and setFavorite.
     */
    @Expose
    private int favorite;
    @Expose
    @SerializedName("work_agent_status")
    private int workagentStatus;
    @Expose
    @SerializedName("mobile_agent_status")
    private int mobileagentStatus;

    /**
     * Only firstname, id, lastname, function and department get values here, and the last four are
     * set to empty strings. Every other String field stays null and every int field stays 0, so
     * callers of the other getters must handle null.
     */
    public InternalContact(String name) {
        this.firstname = name;
        this.id = "";
        this.lastname = "";
        this.function = "";
        this.department = "";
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

    /**
     * Only the exact value 1 counts as a favourite. A deserialized value such as 2 or -1 reads as
     * false.
     */
    public boolean getFavorite() {
        return this.favorite == 1;
    }

    /**
     * Writes only 1 or 0, so a value set here always reads back as it went in.
     */
    public void setFavorite(boolean favorite) {
        if (favorite) {
            this.favorite = 1;
        } else {
            this.favorite = 0;
        }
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

    /**
     * The mobile and work codes are first sorted into flags, and the highest-ranked flag set by
     * either side wins. Codes 3 or 11 return 3, codes 2 or 7 return 2, codes 1 or 10 return 1, and
     * anything else on both sides returns 200. For example, mobile 1 with work 3 returns 3, mobile
     * 7 with work 10 returns 2, and mobile 0 with work 0 returns 200.
     */
    public int getPrioritizedStatus() {
        boolean hasLogged = false;
        boolean hasDnd = false;
        boolean hasBusy = false;

        boolean isLogged = false;
        boolean isDnd = false;
        boolean isBusy = false;

        // A code of 1 sets the "is" logged flag and 10 sets the "has" one. The work switch below
        // does the reverse, but since only the OR of each pair is read, both codes count as logged
        // in on either side.
        switch (getMobileagentStatus()) {
            case 1:
                isLogged = true;
                break;
            case 2:
            case 7:
                isDnd = true;
                break;
            case 3:
            case 11:
                isBusy = true;
                break;
            case 10:
                hasLogged = true;
                break;
        }
        switch (getWorkagentStatus()) {
            case 1:
                hasLogged = true;
                break;
            case 2:
            case 7:
                hasDnd = true;
                break;
            case 3:
            case 11:
                hasBusy = true;
                break;
            case 10:
                isLogged = true;
                break;
        }
        // Ranking comes only from the order of these checks: busy, then do-not-disturb, then
        // logged in. Reordering them changes the result whenever the two sides fall in different
        // groups.
        if (isBusy || hasBusy) {
            return 3;
        } else if (isDnd || hasDnd) {
            return 2;
        } else if (isLogged || hasLogged) {
            return 1;
        } else {
            return 200;
        }
    }

    /**
     * The getClass comparison means an instance of a subclass is never equal to an
     * InternalContact. Each String field is compared null-safely, so two nulls match, but null
     * never equals "".
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        InternalContact that = (InternalContact)o;

        if (mobileagentStatus != that.mobileagentStatus) return false;
        if (workagentStatus != that.workagentStatus) return false;
        if (companyname != null ? !companyname.equals(that.companyname) : that.companyname != null) return false;
        if (customerId != null ? !customerId.equals(that.customerId) : that.customerId != null) return false;
        if (department != null ? !department.equals(that.department) : that.department != null) return false;
        if (departmentId != null ? !departmentId.equals(that.departmentId) : that.departmentId != null) return false;
        if (favorite != that.favorite) return false;
        if (firstname != null ? !firstname.equals(that.firstname) : that.firstname != null) return false;
        if (function != null ? !function.equals(that.function) : that.function != null) return false;
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (lastname != null ? !lastname.equals(that.lastname) : that.lastname != null) return false;
        if (mobileAgent != null ? !mobileAgent.equals(that.mobileAgent) : that.mobileAgent != null) return false;
        if (mobileNumber != null ? !mobileNumber.equals(that.mobileNumber) : that.mobileNumber != null) return false;
        if (reseller != null ? !reseller.equals(that.reseller) : that.reseller != null) return false;
        if (staticPresence != null ? !staticPresence.equals(that.staticPresence) : that.staticPresence != null)
            return false;
        if (staticPresenceDescription != null ? !staticPresenceDescription.equals(that.staticPresenceDescription) : that.staticPresenceDescription != null)
            return false;
        if (staticPresenceText != null ? !staticPresenceText.equals(that.staticPresenceText) : that.staticPresenceText != null)
            return false;
        if (staticPresenceValid != null ? !staticPresenceValid.equals(that.staticPresenceValid) : that.staticPresenceValid != null)
            return false;
        if (workAgent != null ? !workAgent.equals(that.workAgent) : that.workAgent != null) return false;
        if (workEmail != null ? !workEmail.equals(that.workEmail) : that.workEmail != null) return false;
        return workNumber != null ? workNumber.equals(that.workNumber) : that.workNumber == null;

    }

    /**
     * Mixes the same 21 fields as equals with the usual 31-multiplier scheme, so equal objects
     * give equal hashes. Every field is mutable, so changing one after the object is stored in a
     * HashSet or used as a HashMap key leaves it in the wrong bucket.
     */
    @Override
    public int hashCode() {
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
        result = 31 * result + favorite;
        result = 31 * result + workagentStatus;
        result = 31 * result + mobileagentStatus;
        return result;
    }
}
