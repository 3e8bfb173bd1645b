/*
 * Holds one boolean flag per JSON key, each with a getter and setter. Every field is bound to its
 * key through SerializedName. A key missing from the JSON leaves its flag false, because Gson
 * keeps the field's default. @Expose is on every field and only matters when the Gson instance is
 * built to skip unexposed fields. Setters change only this object in memory.
 */
package no.gartelio.phonerobedriftsnett.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Acl {

    /**
     * Filled from menu_dashboard; stays false unless the JSON sets it to true.
     */
    @Expose
    @SerializedName("menu_dashboard")
    private boolean menuDashboard;
    /**
     * Filled from menu_availability; an empty JSON object leaves this flag, and every other flag
     * here, false.
     */
    @Expose
    @SerializedName("menu_availability")
    private boolean menuAvailability;
    /**
     * Filled from menu_companycatalog; SerializedName fixes the key, so renaming the field does
     * not change what is read.
     */
    @Expose
    @SerializedName("menu_companycatalog")
    private boolean menuCompanycatalog;
    /**
     * Filled from menu_queues; an explicit JSON null leaves the primitive at false rather than
     * failing.
     */
    @Expose
    @SerializedName("menu_queues")
    private boolean menuQueues;
    /**
     * Filled from menu_usage; read with isMenuUsage and written only through setMenuUsage.
     */
    @Expose
    @SerializedName("menu_usage")
    private boolean menuUsage;
    /**
     * Filled from menu_voip; defaults to false when the key is absent.
     */
    @Expose
    @SerializedName("menu_voip")
    private boolean menuVoip;
    /**
     * Filled from menu_reporting; defaults to false when the key is absent.
     */
    @Expose
    @SerializedName("menu_reporting")
    private boolean menuReporting;
    /**
     * Filled from menu_visualvoicemail; defaults to false when the key is absent.
     */
    @Expose
    @SerializedName("menu_visualvoicemail")
    private boolean menuVisualvoicemail;
    /**
     * Filled from menu_conferences; defaults to false when the key is absent.
     */
    @Expose
    @SerializedName("menu_conferences")
    private boolean menuConferences;
    /**
     * The field name and the key differ: menu_message_center fills menuMessages, so trace server
     * data by the key, not by the field.
     */
    @Expose
    @SerializedName("menu_message_center")
    private boolean menuMessages;
    /**
     * Filled from menu_call_log; it is separate from voip_allow_call_log further down, and each
     * has its own accessors.
     */
    @Expose
    @SerializedName("menu_call_log")
    private boolean menuCallLog;
    /**
     * Filled from voip_allow_companycatalog; it is independent of menu_companycatalog and can hold
     * a different value.
     */
    @Expose
    @SerializedName("voip_allow_companycatalog")
    private boolean voipAllowCompanycatalog;
    /**
     * Filled from voip_allow_call_log; defaults to false when the key is absent.
     */
    @Expose
    @SerializedName("voip_allow_call_log")
    private boolean voipAllowCallLog;
    /**
     * Filled from profile_photo_upload; defaults to false when the key is absent.
     */
    @Expose
    @SerializedName("profile_photo_upload")
    private boolean profilePhotoUpload;
    /**
     * Filled from profile_photo_admin; independent of profile_photo_upload, so the two can be set
     * in any combination.
     */
    @Expose
    @SerializedName("profile_photo_admin")
    private boolean profilePhotoAdmin;
    /**
     * Filled from profile_caller_id; defaults to false when the key is absent.
     */
    @Expose
    @SerializedName("profile_caller_id")
    private boolean profileCallerId;
    /**
     * Filled from profile_recording; defaults to false when the key is absent.
     */
    @Expose
    @SerializedName("profile_recording")
    private boolean profileRecording;
    /**
     * Filled from profile_mycalendar; defaults to false when the key is absent.
     */
    @Expose
    @SerializedName("profile_mycalendar")
    private boolean profileMycalendar;
    /**
     * Filled from profile_onenumber; the getter is spelled isProfileOneNumber even though the key
     * has no underscore there.
     */
    @Expose
    @SerializedName("profile_onenumber")
    private boolean profileOneNumber;
    /**
     * Filled from profile_pinpuk; the accessors are isProfilePinPuk and setProfilePinPuk.
     */
    @Expose
    @SerializedName("profile_pinpuk")
    private boolean profilePinPuk;
    /**
     * Filled from dashboard_hasqueues; defaults to false when the key is absent.
     */
    @Expose
    @SerializedName("dashboard_hasqueues")
    private boolean dashboardHasqueues;
    /**
     * Filled from dashboard_hasavail; defaults to false when the key is absent.
     */
    @Expose
    @SerializedName("dashboard_hasavail")
    private boolean dashboardHasavail;
    /**
     * Filled from availability_exchange; defaults to false when the key is absent.
     */
    @Expose
    @SerializedName("availability_exchange")
    private boolean availabilityExchange;
    /**
     * Filled from availability_mvno; defaults to false when the key is absent.
     */
    @Expose
    @SerializedName("availability_mvno")
    private boolean availabilityMvno;
    /**
     * Filled from companycatalog_shortnumber; defaults to false when the key is absent.
     */
    @Expose
    @SerializedName("companycatalog_shortnumber")
    private boolean companycatalogShortnumber;
    /**
     * Filled from queue_see_calls; its accessors come after those for agent_set_status, though the
     * field comes before it.
     */
    @Expose
    @SerializedName("queue_see_calls")
    private boolean queueSeeCalls;
    /**
     * Filled from agent_set_status; defaults to false when the key is absent.
     */
    @Expose
    @SerializedName("agent_set_status")
    private boolean agentSetStatus;
    /**
     * Filled from voip_allow_3g; the accessors keep the digit as isVoipAllow3g and setVoipAllow3g.
     */
    @Expose
    @SerializedName("voip_allow_3g")
    private boolean voipAllow3g;
    /**
     * Filled from voip_allow_roaming; defaults to false when the key is absent.
     */
    @Expose
    @SerializedName("voip_allow_roaming")
    private boolean voipAllowRoaming;
    /**
     * Filled from voip_debug; defaults to false when the key is absent.
     */
    @Expose
    @SerializedName("voip_debug")
    private boolean voipDebug;
    /**
     * Filled from conferences_invite_call; defaults to false when the key is absent.
     */
    @Expose
    @SerializedName("conferences_invite_call")
    private boolean conferencesInviteCall;
    /**
     * Filled from conferences_set_owner; defaults to false when the key is absent.
     */
    @Expose
    @SerializedName("conferences_set_owner")
    private boolean conferencesSetOwner;
    /**
     * Filled from voicemail_disabled; true here means the key was present and true, not that it
     * was absent.
     */
    @Expose
    @SerializedName("voicemail_disabled")
    private boolean voicemailDisabled;
    /**
     * Filled from voicemail_mvno_active; it is separate from voicemail_disabled and is not derived
     * from it.
     */
    @Expose
    @SerializedName("voicemail_mvno_active")
    private boolean voicemailMvnoActive;
    /**
     * The key keeps its camel case, menu_extraDataPackage; JSON keys match case-sensitively, so
     * menu_extradatapackage would leave this false.
     */
    @Expose
    @SerializedName("menu_extraDataPackage")
    private boolean menuExtraDatapackage;
    /**
     * Filled from customer_contact_add; defaults to false when the key is absent.
     */
    @Expose
    @SerializedName("customer_contact_add")
    private boolean customerContactAdd;
    /**
     * Filled from customer_contact_delete; independent of customer_contact_add.
     */
    @Expose
    @SerializedName("customer_contact_delete")
    private boolean customerContactDelete;

    /**
     * @return The menuDashboard
     */
    public boolean isMenuDashboard() {
        return menuDashboard;
    }

    /**
     * @param menuDashboard The menu_dashboard
     */
    public void setMenuDashboard(boolean menuDashboard) {
        this.menuDashboard = menuDashboard;
    }

    /**
     * @return The menuAvailability
     */
    public boolean isMenuAvailability() {
        return menuAvailability;
    }

    /**
     * @param menuAvailability The menu_availability
     */
    public void setMenuAvailability(boolean menuAvailability) {
        this.menuAvailability = menuAvailability;
    }

    /**
     * @return The menuCompanycatalog
     */
    public boolean isMenuCompanycatalog() {
        return menuCompanycatalog;
    }

    /**
     * @param menuCompanycatalog The menu_companycatalog
     */
    public void setMenuCompanycatalog(boolean menuCompanycatalog) {
        this.menuCompanycatalog = menuCompanycatalog;
    }

    /**
     * @return The menuQueues
     */
    public boolean isMenuQueues() {
        return menuQueues;
    }

    /**
     * @param menuQueues The menu_queues
     */
    public void setMenuQueues(boolean menuQueues) {
        this.menuQueues = menuQueues;
    }

    /**
     * @return The menuUsage
     */
    public boolean isMenuUsage() {
        return menuUsage;
    }

    /**
     * @param menuUsage The menu_usage
     */
    public void setMenuUsage(boolean menuUsage) {
        this.menuUsage = menuUsage;
    }

    /**
     * @return The menuVoip
     */
    public boolean isMenuVoip() {
        return menuVoip;
    }

    /**
     * @param menuVoip The menu_voip
     */
    public void setMenuVoip(boolean menuVoip) {
        this.menuVoip = menuVoip;
    }

    /**
     * @return The menuReporting
     */
    public boolean isMenuReporting() {
        return menuReporting;
    }

    /**
     * @param menuReporting The menu_reporting
     */
    public void setMenuReporting(boolean menuReporting) {
        this.menuReporting = menuReporting;
    }

    /**
     * @return The menuVisualvoicemail
     */
    public boolean isMenuVisualvoicemail() {
        return menuVisualvoicemail;
    }

    /**
     * @param menuVisualvoicemail The menu_visualvoicemail
     */
    public void setMenuVisualvoicemail(boolean menuVisualvoicemail) {
        this.menuVisualvoicemail = menuVisualvoicemail;
    }

    /**
     * @return The menuConferences
     */
    public boolean isMenuConferences() {
        return menuConferences;
    }

    /**
     * @param menuConferences The menu_conferences
     */
    public void setMenuConferences(boolean menuConferences) {
        this.menuConferences = menuConferences;
    }

    /**
     * @return The menuCallLog
     */
    public boolean isMenuCallLog() {
        return menuCallLog;
    }

    /**
     * @param menuCallLog The menu_call_log
     */
    public void setMenuCallLog(boolean menuCallLog) {
        this.menuCallLog = menuCallLog;
    }

    /**
     * @return The menuMessages
     */
    public boolean isMenuMessages() {
        return menuMessages;
    }

    /**
     * @param menuMessages The menu_message_center
     */
    public void setMenuMessages(boolean menuMessages) {
        this.menuMessages = menuMessages;
    }

    /**
     * @return The profilePhotoUpload
     */
    public boolean isProfilePhotoUpload() {
        return profilePhotoUpload;
    }

    /**
     * @param profilePhotoUpload The profile_photo_upload
     */
    public void setProfilePhotoUpload(boolean profilePhotoUpload) {
        this.profilePhotoUpload = profilePhotoUpload;
    }

    /**
     * @return The profilePhotoAdmin
     */
    public boolean isProfilePhotoAdmin() {
        return profilePhotoAdmin;
    }

    /**
     * @param profilePhotoAdmin The profile_photo_admin
     */
    public void setProfilePhotoAdmin(boolean profilePhotoAdmin) {
        this.profilePhotoAdmin = profilePhotoAdmin;
    }

    /**
     * @return The profileCallerId
     */
    public boolean isProfileCallerId() {
        return profileCallerId;
    }

    /**
     * @param profileCallerId The profile_caller_id
     */
    public void setProfileCallerId(boolean profileCallerId) {
        this.profileCallerId = profileCallerId;
    }

    /**
     * @return The profileRecording
     */
    public boolean isProfileRecording() {
        return profileRecording;
    }

    /**
     * @param profileRecording The profile_recording
     */
    public void setProfileRecording(boolean profileRecording) {
        this.profileRecording = profileRecording;
    }

    /**
     * @return The profileMycalendar
     */
    public boolean isProfileMycalendar() {
        return profileMycalendar;
    }

    /**
     * @param profileMycalendar The profile_mycalendar
     */
    public void setProfileMycalendar(boolean profileMycalendar) {
        this.profileMycalendar = profileMycalendar;
    }

    /**
     * @return The profileOneNumber
     */
    public boolean isProfileOneNumber() {
        return profileOneNumber;
    }

    /**
     * @param profileOneNumber The profile_onenumber
     */
    public void setProfileOneNumber(boolean profileOneNumber) {
        this.profileOneNumber = profileOneNumber;
    }

    /**
     * @return The profilePinPuk
     */
    public boolean isProfilePinPuk() {
        return profilePinPuk;
    }

    /**
     * @param profilePinPuk The profile_pinpuk
     */
    public void setProfilePinPuk(boolean profilePinPuk) {
        this.profilePinPuk = profilePinPuk;
    }

    /**
     * @return The dashboardHasqueues
     */
    public boolean isDashboardHasqueues() {
        return dashboardHasqueues;
    }

    /**
     * @param dashboardHasqueues The dashboard_hasqueues
     */
    public void setDashboardHasqueues(boolean dashboardHasqueues) {
        this.dashboardHasqueues = dashboardHasqueues;
    }

    /**
     * @return The dashboardHasavail
     */
    public boolean isDashboardHasavail() {
        return dashboardHasavail;
    }

    /**
     * @param dashboardHasavail The dashboard_hasavail
     */
    public void setDashboardHasavail(boolean dashboardHasavail) {
        this.dashboardHasavail = dashboardHasavail;
    }

    /**
     * @return The availabilityExchange
     */
    public boolean isAvailabilityExchange() {
        return availabilityExchange;
    }

    /**
     * @param availabilityExchange The availability_exchange
     */
    public void setAvailabilityExchange(boolean availabilityExchange) {
        this.availabilityExchange = availabilityExchange;
    }

    /**
     * @return The availabilityMvno
     */
    public boolean isAvailabilityMvno() {
        return availabilityMvno;
    }

    /**
     * @param availabilityMvno The availability_mvno
     */
    public void setAvailabilityMvno(boolean availabilityMvno) {
        this.availabilityMvno = availabilityMvno;
    }

    /**
     * @return The companycatalogShortnumber
     */
    public boolean isCompanycatalogShortnumber() {
        return companycatalogShortnumber;
    }

    /**
     * @param companycatalogShortnumber The companycatalog_shortnumber
     */
    public void setCompanycatalogShortnumber(boolean companycatalogShortnumber) {
        this.companycatalogShortnumber = companycatalogShortnumber;
    }

    /**
     * @return The agentSetStatus
     */
    public boolean isAgentSetStatus() {
        return agentSetStatus;
    }

    /**
     * @param agentSetStatus The agent_set_status
     */
    public void setAgentSetStatus(boolean agentSetStatus) {
        this.agentSetStatus = agentSetStatus;
    }

    /**
     * @return The queueSeeCalls
     */
    public boolean isQueueSeeCalls() {
        return queueSeeCalls;
    }

    /**
     * @param queueSeeCalls The queue_see_calls
     */
    public void setQueueSeeCalls(boolean queueSeeCalls) {
        this.queueSeeCalls = queueSeeCalls;
    }

    /**
     * @return The voipAllow3g
     */
    public boolean isVoipAllow3g() {
        return voipAllow3g;
    }

    /**
     * @param voipAllow3g The voip_allow_3g
     */
    public void setVoipAllow3g(boolean voipAllow3g) {
        this.voipAllow3g = voipAllow3g;
    }

    /**
     * @return The voipAllowRoaming
     */
    public boolean isVoipAllowRoaming() {
        return voipAllowRoaming;
    }

    /**
     * @param voipAllowRoaming The voip_allow_roaming
     */
    public void setVoipAllowRoaming(boolean voipAllowRoaming) {
        this.voipAllowRoaming = voipAllowRoaming;
    }

    /**
     * @return The voipDebug
     */
    public boolean isVoipDebug() {
        return voipDebug;
    }

    /**
     * @param voipDebug The voip_debug
     */
    public void setVoipDebug(boolean voipDebug) {
        this.voipDebug = voipDebug;
    }

    /**
     * @return The voipAllowCallLog
     */
    public boolean isVoipAllowCallLog() {
        return voipAllowCallLog;
    }

    /**
     * @param voipAllowCallLog The voip_allow_call_log
     */
    public void setVoipAllowCallLog(boolean voipAllowCallLog) {
        this.voipAllowCallLog = voipAllowCallLog;
    }

    /**
     * @return The voipAllowCompanycatalog
     */
    public boolean isVoipAllowCompanycatalog() {
        return voipAllowCompanycatalog;
    }

    /**
     * @param voipAllowCompanycatalog The voip_allow_companycatalog
     */
    public void setVoipAllowCompanycatalog(boolean voipAllowCompanycatalog) {
        this.voipAllowCompanycatalog = voipAllowCompanycatalog;
    }

    /**
     * @return The conferencesInviteCall
     */
    public boolean isConferencesInviteCall() {
        return conferencesInviteCall;
    }

    /**
     * @param conferencesInviteCall The conferences_invite_call
     */
    public void setConferencesInviteCall(boolean conferencesInviteCall) {
        this.conferencesInviteCall = conferencesInviteCall;
    }

    /**
     * @return The conferencesSetOwner
     */
    public boolean isConferencesSetOwner() {
        return conferencesSetOwner;
    }

    /**
     * @param conferencesSetOwner The conferences_set_owner
     */
    public void setConferencesSetOwner(boolean conferencesSetOwner) {
        this.conferencesSetOwner = conferencesSetOwner;
    }

    /**
     * @return The voicemailDisabled
     */
    public boolean isVoicemailDisabled() {
        return voicemailDisabled;
    }

    /**
     * @param voicemailDisabled The voicemail_disabled
     */
    public void setVoicemailDisabled(boolean voicemailDisabled) {
        this.voicemailDisabled = voicemailDisabled;
    }

    /**
     * @return The voicemailMvnoActive
     */
    public boolean isVoicemailMvnoActive() {
        return voicemailMvnoActive;
    }

    /**
     * @param voicemailMvnoActive the voicemail_mvno_active
     */
    public void setVoicemailMvnoActive(boolean voicemailMvnoActive) {
        this.voicemailMvnoActive = voicemailMvnoActive;
    }

    /**
     * @return The menuExtraDatapackage
     */
    public boolean isMenuExtraDatapackage() {
        return menuExtraDatapackage;
    }

    /**
     * @param menuExtraDatapackage the menu_extraDataPackage
     */
    public void setMenuExtraDatapackage(boolean menuExtraDatapackage) {
        this.menuExtraDatapackage = menuExtraDatapackage;
    }

    /**
     * @return The customerContactAdd
     */
    public boolean isCustomerContactAdd() {
        return customerContactAdd;
    }

    /**
     * @param customerContactAdd the customer_contact_add
     */
    public void setCustomerContactAdd(boolean customerContactAdd) {
        this.customerContactAdd = customerContactAdd;
    }

    /**
     * @return The customerContactDelete
     */
    public boolean isCustomerContactDelete() {
        return customerContactDelete;
    }

    /**
     * @param customerContactDelete the customer_contact_delete
     */
    public void setCustomerContactDelete(boolean customerContactDelete) {
        this.customerContactDelete = customerContactDelete;
    }
}
