/*
 * Holds one customer profile as mapped to and from JSON by Gson: identity, contact numbers, SIP
 * account settings, catalogue options and an Acl, each with a plain getter and setter. Two integer
 * agent status codes sit beside the mapped data and are read together by isInCall. Some getters
 * derive values instead of returning the field: the catalogue search string becomes a boolean, and
 * the agent names are built from customerId plus a phone number.
 */
package no.gartelio.phonerobedriftsnett.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Information about a customer
 */
@SuppressWarnings("unused")
public class Customer implements Serializable {
    /**
     * Gson maps the snake_case JSON keys onto these camelCase fields through SerializedName;
     * fields without it use their own names as keys.
     */
    @SerializedName("customer_id")
    @Expose
    private String customerId;

    @SerializedName("customer_name")
    @Expose
    private String customerName;

    @Expose
    private String userid;

    @Expose
    private String name;

    @Expose
    private String email;

    @Expose
    private String function;

    @Expose
    private String department;

    @Expose
    private String custreseller;

    @Expose
    private String sipuser;

    @Expose
    private String sippasswd;

    @Expose
    private String siphost;

    /**
     * A primitive int, so a missing JSON key leaves it at 0 rather than null.
     */
    @Expose
    private int sipport;

    @Expose
    private String statustext;

    private String status;

    @Expose
    private String worknumber;

    @Expose
    private String mobilenumber;

    /**
     * Kept as the raw string; the getter turns it into a boolean.
     */
    @Expose
    @SerializedName("company_catalogue_directory_search")
    private String companyCatalogueDirectorySearch;

    @Expose
    @SerializedName("default_transfer_method")
    private String defaultTransferMethod;

    @Expose
    @SerializedName("catalog_limit")
    private int catalogLimit;

    @Expose
    private Acl acl;

    private int mobileAgentStatus = 0;
    private int workAgentStatus = 0;

    public Customer() {}

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getCustreseller() {
        return custreseller;
    }

    public void setCustreseller(String custreseller) {
        this.custreseller = custreseller;
    }

    public String getSipuser() {
        return sipuser;
    }

    public void setSipuser(String sipuser) {
        this.sipuser = sipuser;
    }

    public String getSippasswd() {
        return sippasswd;
    }

    public void setSippasswd(String sippasswd) {
        this.sippasswd = sippasswd;
    }

    public String getSiphost() {
        return siphost;
    }

    public void setSiphost(String siphost) {
        this.siphost = siphost;
    }

    public int getSipport() {
        return sipport;
    }

    public void setSipport(int sipport) {
        this.sipport = sipport;
    }

    public String getStatusText() {
        return statustext;
    }

    public void setStatustext(String statustext) {
        this.statustext = statustext;
    }

    public String getWorknumber() {
        return worknumber;
    }

    public void setWorknumber(String worknumber) {
        this.worknumber = worknumber;
    }

    public String getMobilenumber() {
        return mobilenumber;
    }

    public void setMobilenumber(String mobilenumber) {
        this.mobilenumber = mobilenumber;
    }

    /**
     * True only for the exact string "1", so null, "0" or "true" all give false.
     */
    public boolean getCompanyCatalogueDirectorySearch() {
        return this.companyCatalogueDirectorySearch != null && this.companyCatalogueDirectorySearch.equals("1");
    }

    public void setCompanyCatalogueDirectorySearch(String companyCatalogueDirectorySearch) {
        this.companyCatalogueDirectorySearch = companyCatalogueDirectorySearch;
    }

    public String getDefaultTransferMethod() {
        return defaultTransferMethod;
    }

    public void setDefaultTransferMethod(String defaultTransferMethod) {
        this.defaultTransferMethod = defaultTransferMethod;
    }

    public Acl getAcl() {
        return acl;
    }

    public void setAcl(Acl acl) {
        this.acl = acl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getCatalogLimit() {
        return catalogLimit;
    }

    public void setCatalogLimit(int catalogLimit) {
        this.catalogLimit = catalogLimit;
    }

    /**
     * Composes agent name when work mobile number is set, otherwise returns empty string
     */
    public String getMobileAgent() {
        // Joins customerId and the mobile number with an underscore, so "100" and "4790" give
        // "100_4790". An empty number gives "", and the number must not be null.
        return mobilenumber.length() > 0 ? (customerId + "_" + mobilenumber) : "";
    }

    /**
     * Composes agent name when work phone number is set, otherwise returns empty string
     */
    public String getWorkAgent() {
        // Follows the same rule as getMobileAgent, using the work number.
        return worknumber.length() > 0 ? (customerId + "_" + worknumber) : "";
    }

    public int getMobileAgentStatus() {
        return mobileAgentStatus;
    }

    public void setMobileAgentStatus(int mobileAgentStatus) {
        this.mobileAgentStatus = mobileAgentStatus;
    }

    public int getWorkAgentStatus() {
        return workAgentStatus;
    }

    public void setWorkAgentStatus(int workAgentStatus) {
        this.workAgentStatus = workAgentStatus;
    }

    /**
     * True when either agent status equals 3 or 11; with both still at the default 0 it returns
     * false.
     */
    public boolean isInCall() {
        return mobileAgentStatus == 3 || mobileAgentStatus == 11 ||
                workAgentStatus == 3 || workAgentStatus == 11;
    }
}
