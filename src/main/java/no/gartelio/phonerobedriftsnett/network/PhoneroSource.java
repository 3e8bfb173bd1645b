/*
 * Each endpoint is a Retrofit method. Retrofit generates the implementation, built in
 * NetworkManager against its base URL, and resolves relative paths such as "login" against it.
 * Retrofit rejects a base URL that does not end in a slash. A method only builds a Call; nothing
 * goes out until NetworkManager executes it on its pool, where the interceptor adds and refreshes
 * the session header and a non-2xx answer becomes an Exception. Gson converts bodies into the
 * declared types, while ResponseBody results hand back the raw bytes. Annotations are checked on
 * first use, so a mistake surfaces as an exception on that method's first call. Call here is
 * Retrofit's type, not the call-log model.
 */
package no.gartelio.phonerobedriftsnett.network;

import java.util.Map;

import no.gartelio.phonerobedriftsnett.model.AgentStatus;
import no.gartelio.phonerobedriftsnett.model.CallLog;
import no.gartelio.phonerobedriftsnett.model.CallerIdWithDescriptions;
import no.gartelio.phonerobedriftsnett.model.CallerIds;
import no.gartelio.phonerobedriftsnett.model.ConferenceInfo;
import no.gartelio.phonerobedriftsnett.model.ConferenceList;
import no.gartelio.phonerobedriftsnett.model.ContactDetails;
import no.gartelio.phonerobedriftsnett.model.CurrentCallerIds;
import no.gartelio.phonerobedriftsnett.model.Customer;
import no.gartelio.phonerobedriftsnett.model.DailyReport;
import no.gartelio.phonerobedriftsnett.model.DirectoryLookup;
import no.gartelio.phonerobedriftsnett.model.DirectoryLookupLink;
import no.gartelio.phonerobedriftsnett.model.EnabledState;
import no.gartelio.phonerobedriftsnett.model.ForwardingStatus;
import no.gartelio.phonerobedriftsnett.model.IvrOption;
import no.gartelio.phonerobedriftsnett.model.OneNumberAccess;
import no.gartelio.phonerobedriftsnett.model.OneNumberDestination;
import no.gartelio.phonerobedriftsnett.model.PresenceState;
import no.gartelio.phonerobedriftsnett.model.PresenceStateAction;
import no.gartelio.phonerobedriftsnett.model.PresenceStateActions;
import no.gartelio.phonerobedriftsnett.model.QualityConfiguration;
import no.gartelio.phonerobedriftsnett.model.QueueDetails;
import no.gartelio.phonerobedriftsnett.model.SoundFile;
import no.gartelio.phonerobedriftsnett.model.TimeCheck;
import no.gartelio.phonerobedriftsnett.model.VoicemailList;
import no.gartelio.phonerobedriftsnett.network.responses.AgentStatesResponse;
import no.gartelio.phonerobedriftsnett.network.responses.ConferenceCancelMessageResponse;
import no.gartelio.phonerobedriftsnett.network.responses.ConferenceInviteMessageResponse;
import no.gartelio.phonerobedriftsnett.network.responses.ConferenceUserSearchResponse;
import no.gartelio.phonerobedriftsnett.network.responses.DepartmentsResponse;
import no.gartelio.phonerobedriftsnett.network.responses.ExternalContactListResponse;
import no.gartelio.phonerobedriftsnett.network.responses.InternalContactListResponse;
import no.gartelio.phonerobedriftsnett.network.responses.NewsFeedListResponse;
import no.gartelio.phonerobedriftsnett.network.responses.NewsFeedStatusResponse;
import no.gartelio.phonerobedriftsnett.network.responses.PasswordStrengthResponse;
import no.gartelio.phonerobedriftsnett.network.responses.PresenceStateConfigResponse;
import no.gartelio.phonerobedriftsnett.network.responses.QueueListResponse;
import no.gartelio.phonerobedriftsnett.network.responses.SearchContactListResponse;
import no.gartelio.phonerobedriftsnett.network.responses.SmsAddGroupMemberResponse;
import no.gartelio.phonerobedriftsnett.network.responses.SmsAddGroupMembersByTypeIdResponse;
import no.gartelio.phonerobedriftsnett.network.responses.SmsAddGroupMembersSearchResponse;
import no.gartelio.phonerobedriftsnett.network.responses.SmsAddGroupResponse;
import no.gartelio.phonerobedriftsnett.network.responses.SmsGetBatchRecipientsResponse;
import no.gartelio.phonerobedriftsnett.network.responses.SmsGetGroupMembersResponse;
import no.gartelio.phonerobedriftsnett.network.responses.SmsGetGroupsResponse;
import no.gartelio.phonerobedriftsnett.network.responses.SmsGetHistoryResponse;
import no.gartelio.phonerobedriftsnett.network.responses.SmsGetRecipientsResponse;
import no.gartelio.phonerobedriftsnett.network.responses.SmsGetSendersResponse;
import no.gartelio.phonerobedriftsnett.network.responses.SmsGetTemplateResponse;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessCreateConferenceResponse;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;
import no.gartelio.phonerobedriftsnett.network.responses.TransferMethodResponse;
import no.gartelio.phonerobedriftsnett.network.responses.TransferredRecentlyLogResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The backend API. Reads are GET with query parameters, changes are form-encoded POSTs; a
 * password is always posted, so that it stays out of the URL.
 * Flags travel as 1/0. Null arguments are left out of the request.
 */
public interface PhoneroSource {

    // Session

    @FormUrlEncoded
    @POST("login")
    Call<Customer> login(@Field("username") String userName, @Field("password") String password);

    /**
     * Rates a candidate password on its own. Its field is named password here, while
     * changePassword sends the same value as new_password.
     */
    @FormUrlEncoded
    @POST("passwordstrength")
    Call<PasswordStrengthResponse> getPasswordStrength(@Field("password") String newPassword);

    /**
     * A null value is dropped from the body, so the server sees the field missing rather than
     * empty.
     */
    @FormUrlEncoded
    @POST("changepassword")
    Call<SuccessResponse> changePassword(@Field("current_password") String currentPassword, @Field("new_password") String newPassword);

    /**
     * platform is free text chosen by the caller; nothing here limits its value.
     */
    @FormUrlEncoded
    @POST("fcmtoken")
    Call<SuccessResponse> setFcmToken(@Field("token") String token, @Field("platform") String platform);

    // Agents and queues

    @GET("agentstates")
    Call<AgentStatesResponse> getAgentStates();

    /**
     * An int is never null and so always goes out. For example, getAgentStatus(1) requests
     * agentstatus?see_all_queues=1.
     */
    @GET("agentstatus")
    Call<AgentStatus> getAgentStatus(@Query("see_all_queues") int seeAllQueues);

    /**
     * login_status is always in the body, linked_agent only when non-null. So setAgentStatus(1,
     * null) posts just login_status=1.
     */
    @FormUrlEncoded
    @POST("agentstatus")
    Call<SuccessResponse> setAgentStatus(@Field("login_status") int loginStatus, @Field("linked_agent") String linkedAgent);

    /**
     * For example, ("q1", 0, "a7") posts queue=q1&ready=0&linked_agent=a7.
     */
    @FormUrlEncoded
    @POST("agentqueue")
    Call<SuccessResponse> setAgentQueueReady(@Field("queue") String queue, @Field("ready") int ready, @Field("linked_agent") String linkedAgent);

    /**
     * With a null search only favorites goes out, as queues?favorites=1. An empty string is not
     * null and is sent as search=.
     */
    @GET("queues")
    Call<QueueListResponse> getCustomerQueues(@Query("search") String search, @Query("favorites") int favorites);

    /**
     * show_all_agents is an int and so is present on every request.
     */
    @GET("queuedetails")
    Call<QueueDetails> getQueueDetails(@Query("queue") String queue, @Query("show_all_agents") int showAllAgents);

    /**
     * queue and status form the whole body; status is always sent.
     */
    @FormUrlEncoded
    @POST("queuefavorite")
    Call<SuccessResponse> setQueueFavorite(@Field("queue") String queue, @Field("status") int status);

    /**
     * Same shape as setQueueFavorite, keyed by number instead of queue.
     */
    @FormUrlEncoded
    @POST("mainnumberfavorite")
    Call<SuccessResponse> setMainNumberFavorite(@Field("number") String number, @Field("status") int status);

    // Contacts and catalog

    @GET("departments")
    Call<DepartmentsResponse> getCustomerDepartments();

    /**
     * The four ints always go out, while search, queue and department appear only when non-null.
     * For example, (null, 0, 0, 50, 0, null, null) yields
     * internalcontacts?sorting=0&start=0&limit=50&favorites=0.
     */
    @GET("internalcontacts")
    Call<InternalContactListResponse> getInternalContactList(@Query("search") String search, @Query("sorting") int sorting,
                                                             @Query("start") int start, @Query("limit") int limit,
                                                             @Query("favorites") int favorites, @Query("queue") String queue,
                                                             @Query("department") String department);

    /**
     * The same paging parameters as the internal list, without queue or department.
     */
    @GET("externalcontacts")
    Call<ExternalContactListResponse> getExternalContactList(@Query("search") String search, @Query("sorting") int sorting,
                                                             @Query("start") int start, @Query("limit") int limit,
                                                             @Query("favorites") int favorites);

    /**
     * limit is always sent; search is dropped when null.
     */
    @GET("contacts")
    Call<SearchContactListResponse> getContactList(@Query("search") String search, @Query("limit") int limit);

    /**
     * All numbers travel in one query value, joined however the caller chooses. The answer is read
     * into ContactDetails.List.
     */
    @GET("contactsdetails")
    Call<ContactDetails.List> getContactsDetails(@Query("numbers") String numbers);

    /**
     * contact_id is a String here, while CompanyContact keeps an int id, so a caller converts it
     * first.
     */
    @FormUrlEncoded
    @POST("personfavorite")
    Call<SuccessResponse> setPersonFavorite(@Field("contact_id") String contactId, @Field("status") int status);

    /**
     * The same contact_id and status pair as setPersonFavorite, posted to privatecontactfavorite
     * instead.
     */
    @FormUrlEncoded
    @POST("privatecontactfavorite")
    Call<SuccessResponse> setPrivateContactFavorite(@Field("contact_id") String contactId, @Field("status") int status);

    /**
     * Carries no contact_id, unlike updateExternalContact. private is an int while ExternalContact
     * keeps a boolean, so the caller turns it into 1 or 0.
     */
    @FormUrlEncoded
    @POST("externalcontact/add")
    Call<SuccessResponse> addExternalContact(@Field("firstname") String firstname, @Field("lastname") String lastname,
                                             @Field("email") String email, @Field("companyname") String companyname,
                                             @Field("function") String function, @Field("mobile_number") String mobileNumber,
                                             @Field("work_number") String workNumber, @Field("private") int isPrivate);

    /**
     * The same fields as addExternalContact, with contact_id first. Because null drops a field, an
     * empty value has to be sent as an empty string.
     */
    @FormUrlEncoded
    @POST("externalcontact/update")
    Call<SuccessResponse> updateExternalContact(@Field("contact_id") String contactId, @Field("firstname") String firstname,
                                                @Field("lastname") String lastname, @Field("email") String email,
                                                @Field("companyname") String companyname, @Field("function") String function,
                                                @Field("mobile_number") String mobileNumber, @Field("work_number") String workNumber,
                                                @Field("private") int isPrivate);

    /**
     * Only contact_id goes out. The path, not a flag, chooses which list the contact is removed
     * from.
     */
    @FormUrlEncoded
    @POST("globalcontact/delete")
    Call<SuccessResponse> deleteGlobalContact(@Field("contact_id") String contactId);

    /**
     * Same body as deleteGlobalContact, on the private-contact path.
     */
    @FormUrlEncoded
    @POST("privatecontact/delete")
    Call<SuccessResponse> deletePrivateContact(@Field("contact_id") String contactId);

    /**
     * The search text goes out as a single query value and is dropped when null.
     */
    @GET("directorylookup")
    Call<DirectoryLookup> directoryLookup(@Query("search") String search);

    /**
     * A bare GET with no parameters, so only the session header the interceptor adds identifies
     * the caller.
     */
    @GET("directorylookup/currentcall")
    Call<DirectoryLookup> directoryLookupCurrentCall();

    /**
     * Takes the same search parameter as directoryLookup but answers with a DirectoryLookupLink.
     */
    @GET("directorylookup/link")
    Call<DirectoryLookupLink> directoryLookupLink(@Query("search") String search);

    /**
     * The argument is named customerId but goes out as contact_id. A null drops the parameter
     * entirely.
     */
    @GET("dailypresence")
    Call<DailyReport.List> getPersonDailyPresence(@Query("contact_id") String customerId);

    /**
     * No parameters; the session header alone scopes the log.
     */
    @GET("transferlog")
    Call<TransferredRecentlyLogResponse> getTransferredRecentlyLog();

    // Images

    @GET("presenceicon")
    Call<ResponseBody> getPresenceIcon(@Query("state") String state);

    /**
     * Same path as the one-argument form, adding type. A null type gives the same URL as the other
     * overload.
     */
    @GET("presenceicon")
    Call<ResponseBody> getPresenceIcon(@Query("state") String state, @Query("type") String type);

    /**
     * size is always sent, so a request looks like profilephoto?user_id=12&size=128.
     */
    @GET("profilephoto")
    Call<ResponseBody> getProfilePhoto(@Query("user_id") String userId, @Query("size") int size);

    /**
     * Multipart, not form-encoded. user_id takes its part name from the annotation, while photo is
     * a MultipartBody.Part that carries its own name and content type, because Retrofit forbids a
     * name on a part of that type.
     */
    @Multipart
    @POST("profilephoto")
    Call<SuccessResponse> setProfilePhoto(@Part("user_id") RequestBody userId, @Part MultipartBody.Part photo);

    // Presence

    @GET("presencestate")
    Call<PresenceState> getPresenceState();

    /**
     * Posts to the same path as the three-argument overload but never sends time.
     */
    @FormUrlEncoded
    @POST("presencestate")
    Call<SuccessResponse> setPresenceState(@Field("state") int state, @Field("text") String text);

    /**
     * A null time yields the same body as the two-argument form.
     */
    @FormUrlEncoded
    @POST("presencestate")
    Call<SuccessResponse> setPresenceState(@Field("state") int state, @Field("text") String text, @Field("time") String time);

    /**
     * presence_id is dropped when null, leaving a bare GET.
     */
    @GET("presencestateaction")
    Call<PresenceStateAction> getPresenceStateAction(@Query("presence_id") String presenceId);

    /**
     * Reads the actions of all presence states in one request.
     */
    @GET("presencestateactions")
    Call<PresenceStateActions> getAllPresenceStateActions();

    /**
     * The four named fields come first, then each map entry as its own form field. Retrofit throws
     * IllegalArgumentException if the map, or any key or value in it, is null, so an empty map is
     * what sends no extras.
     */
    @FormUrlEncoded
    @POST("presencestateaction")
    Call<SuccessResponse> setPresenceStateAction(@Field("presence_id") String presenceId, @Field("action") String action,
                                                 @Field("is_busy") String isBusy, @Field("call_first") String callFirst,
                                                 @FieldMap Map<String, String> fields);

    /**
     * Every value, including soundfile_enabled, is a string the caller formats; a null one is
     * dropped.
     */
    @FormUrlEncoded
    @POST("presencesettings")
    Call<SuccessResponse> setPresenceSettings(@Field("presence_id") String presenceId, @Field("announcement") String announcement,
                                              @Field("soundfile_id") String soundfileId, @Field("soundfile_enabled") String soundfileEnabled);

    /**
     * Both maps are appended to one form body, so a key present in both callingParams and
     * busyParams is sent twice. The two maps are told apart only if their keys differ. Either map
     * being null throws before anything is sent.
     */
    @FormUrlEncoded
    @POST("presencestateconfig")
    Call<PresenceStateConfigResponse> setPresenceStateConfig(@Field("presence_id") String presenceId,
                                                             @Field("announcement") String announcement,
                                                             @Field("soundfile_id") String soundfileId,
                                                             @Field("soundfile_enabled") String soundfileEnabled,
                                                             @Field("calling_action") String callingAction,
                                                             @Field("calling_call_first") String callingCallFirst,
                                                             @FieldMap Map<String, String> callingParams,
                                                             @Field("busy_action") String busyAction,
                                                             @Field("busy_call_first") String busyCallFirst,
                                                             @FieldMap Map<String, String> busyParams);

    /**
     * The answer reuses the CallerIds type that getPossibleCallerIds also returns.
     */
    @GET("presencemainnumbers")
    Call<CallerIds> getPresenceMainNumbers();

    /**
     * Read into SoundFile.List, since the answer is a JSON array.
     */
    @GET("presencesoundfiles")
    Call<SoundFile.List> getPresenceSoundFiles();

    /**
     * No parameters; the answer is a JSON array of options.
     */
    @GET("ivroptions")
    Call<IvrOption.List> getIvrOptions();

    /**
     * The state comes back as an EnabledState and is changed through setFollowCalendar.
     */
    @GET("followcalendar")
    Call<EnabledState> getFollowCalendar();

    /**
     * enabled is an int, so it is always in the body.
     */
    @FormUrlEncoded
    @POST("followcalendar")
    Call<SuccessResponse> setFollowCalendar(@Field("enabled") int enabled);

    /**
     * All appointments travel as one JSON string in a single form field. The caller serializes
     * them, and form encoding escapes the quotes and braces.
     */
    @FormUrlEncoded
    @POST("calendar/sync")
    Call<SuccessResponse> syncCalendar(@Field("appointments") String appointmentsJson);

    /**
     * A POST with no parameters; Retrofit sends an empty body, since a POST needs one.
     */
    @POST("calendar/delete")
    Call<SuccessResponse> deleteCalendar();

    // Caller ids, time checks, transfer, forwarding, call log

    @GET("callerid/current")
    Call<CurrentCallerIds> getCurrentCallerId();

    /**
     * The same path prefix as getCurrentCallerId, answering with the CallerIds list type.
     */
    @GET("callerid/possible")
    Call<CallerIds> getPossibleCallerIds();

    /**
     * Like getPossibleCallerIds, but answering with CallerIdWithDescriptions.
     */
    @GET("callerid/possiblewithdescription")
    Call<CallerIdWithDescriptions> getpossiblecalleridswithdescription();

    /**
     * type is always sent, while a null caller_id is dropped.
     */
    @FormUrlEncoded
    @POST("callerid/subscription")
    Call<SuccessResponse> setSubscriptionCallerId(@Field("type") int type, @Field("caller_id") String callerId);

    /**
     * The answer is a JSON array read into TimeCheck.List.
     */
    @GET("timechecks")
    Call<TimeCheck.List> getTimeChecks();

    /**
     * time_check_id is a String, while TimeCheck.getId returns an int, so the caller converts it.
     * type is always sent.
     */
    @FormUrlEncoded
    @POST("timecheck")
    Call<SuccessResponse> setCallerTimeCheckId(@Field("type") int type, @Field("time_check_id") String timeCheckId);

    /**
     * Read side of setTransferMethod on the same path.
     */
    @GET("transfermethod")
    Call<TransferMethodResponse> getTransferMethod();

    /**
     * The method goes out as free text; nothing here limits the accepted values.
     */
    @FormUrlEncoded
    @POST("transfermethod")
    Call<SuccessResponse> setTransferMethod(@Field("transfer_method") String transferMethod);

    /**
     * The three number transfers share this body and differ only in path.
     */
    @FormUrlEncoded
    @POST("transfer/normal")
    Call<SuccessResponse> transferNormal(@Field("number") String number);

    /**
     * Same number-only body as transferNormal, on transfer/noreturn.
     */
    @FormUrlEncoded
    @POST("transfer/noreturn")
    Call<SuccessResponse> transferNoreturn(@Field("number") String number);

    /**
     * Same number-only body, on transfer/assisted.
     */
    @FormUrlEncoded
    @POST("transfer/assisted")
    Call<SuccessResponse> transferAssistedToNumber(@Field("number") String number);

    /**
     * No parameters; sent with an empty body like the other bare POSTs.
     */
    @POST("transfer/abandon")
    Call<SuccessResponse> transferAbandon();

    /**
     * No parameters; sent with an empty body.
     */
    @POST("transfer/return")
    Call<SuccessResponse> transferReturn();

    /**
     * Forwarding is read here and switched by the two bare POSTs that follow.
     */
    @GET("forwarding")
    Call<ForwardingStatus> getForwardingStatus();

    /**
     * No parameters; sent with an empty body.
     */
    @POST("forwarding/activate")
    Call<SuccessResponse> activateForwarding();

    /**
     * No parameters; sent with an empty body.
     */
    @POST("forwarding/deactivate")
    Call<SuccessResponse> deactivateForwarding();

    /**
     * level is an int and so always in the query.
     */
    @GET("qualityconfiguration")
    Call<QualityConfiguration> getQualityConfiguration(@Query("level") int level);

    /**
     * A read that answers with the shared SuccessResponse type rather than a dedicated model.
     */
    @GET("recordingstatus")
    Call<SuccessResponse> getRecordingStatus();

    /**
     * Both values are strings and are dropped when null.
     */
    @FormUrlEncoded
    @POST("callseen")
    Call<SuccessResponse> setCallSeen(@Field("call_id") String callId, @Field("call_state") String callState);

    /**
     * answered is a String and dropped when null, while queue is an int and always sent. So
     * getCallLog(null, 0) requests calllog?queue=0.
     */
    @GET("calllog")
    Call<CallLog> getCallLog(@Query("answered") String answered, @Query("queue") int queue);

    // One number

    @GET("onenumber/access")
    Call<OneNumberAccess.List> getOneNumberAccessNumbers();

    /**
     * Read into OneNumberDestination.List, as the answer is a JSON array.
     */
    @GET("onenumber/destinations")
    Call<OneNumberDestination.List> getOneNumberDestinationNumbers();

    /**
     * active is text, not an int, so the caller chooses its spelling; any null field is dropped.
     */
    @FormUrlEncoded
    @POST("onenumber/destination")
    Call<SuccessResponse> setOneNumberDestination(@Field("active") String active, @Field("destination_number") String destinationNumber,
                                                  @Field("access_identifier") String accessIdentifier);

    /**
     * Both fields are strings that the caller fills.
     */
    @FormUrlEncoded
    @POST("onenumber/callerid")
    Call<SuccessResponse> setOneNumberCallerId(@Field("caller_id") String callerId, @Field("destination_type") String destinationType);

    // Conferences

    @GET("conferences")
    Call<ConferenceList> getMeetingList(@Query("type") String type);

    /**
     * room is the only parameter and is dropped when null.
     */
    @GET("conference")
    Call<ConferenceInfo> getConferenceInfo(@Query("room") String room);

    /**
     * A null co_owner is dropped. The answer is the richer SuccessCreateConferenceResponse type.
     */
    @FormUrlEncoded
    @POST("conference/create")
    Call<SuccessCreateConferenceResponse> createConference(@Field("title") String title, @Field("date_from") String dateFrom,
                                                           @Field("date_to") String dateTo, @Field("co_owner") String coOwner);

    /**
     * Takes the source room plus a new title and dates, but has no co_owner field.
     */
    @FormUrlEncoded
    @POST("conference/copy")
    Call<SuccessCreateConferenceResponse> copyConference(@Field("room") String room, @Field("title") String title,
                                                         @Field("date_from") String dateFrom, @Field("date_to") String dateTo);

    /**
     * The argument roomId goes out as the room field.
     */
    @FormUrlEncoded
    @POST("conference/update")
    Call<SuccessResponse> updateConference(@Field("room") String roomId, @Field("title") String title,
                                           @Field("date_from") String dateFrom, @Field("date_to") String dateTo);

    /**
     * The argument searchText goes out as search and is dropped when null.
     */
    @GET("conference/users")
    Call<ConferenceUserSearchResponse> getUserSearchList(@Query("room") String roomId, @Query("search") String searchText);

    /**
     * name, number and email describe the guest; any null one is left out.
     */
    @FormUrlEncoded
    @POST("conference/adduser")
    Call<SuccessResponse> conferenceAddUser(@Field("room") String room, @Field("name") String name,
                                            @Field("number") String number, @Field("email") String email);

    /**
     * The argument userid goes out as user_id.
     */
    @FormUrlEncoded
    @POST("conference/removeuser")
    Call<SuccessResponse> conferenceRemoveUser(@Field("room") String roomId, @Field("user_id") String userid);

    /**
     * Read side of the invitation text for a room.
     */
    @GET("conference/invitemessage")
    Call<ConferenceInviteMessageResponse> getConferenceInviteMessage(@Query("room") String room);

    /**
     * Same shape as getConferenceInviteMessage, for the cancel text.
     */
    @GET("conference/cancelmessage")
    Call<ConferenceCancelMessageResponse> getConferenceCancelMessage(@Query("room") String room);

    /**
     * sms and email are int flags and both always go out, while a null message is left out.
     */
    @FormUrlEncoded
    @POST("conference/invite")
    Call<SuccessResponse> conferenceSendInvitation(@Field("room") String roomId, @Field("sms") int sms,
                                                   @Field("email") int email, @Field("message") String message);

    /**
     * connectUser, kickUser, muteUser and unmuteUser share this room and user_id body and differ
     * only in path.
     */
    @FormUrlEncoded
    @POST("conference/connect")
    Call<SuccessResponse> connectUser(@Field("room") String room, @Field("user_id") String user);

    /**
     * Same room and user_id body as connectUser.
     */
    @FormUrlEncoded
    @POST("conference/kick")
    Call<SuccessResponse> kickUser(@Field("room") String room, @Field("user_id") String userId);

    /**
     * Same room and user_id body as connectUser.
     */
    @FormUrlEncoded
    @POST("conference/mute")
    Call<SuccessResponse> muteUser(@Field("room") String room, @Field("user_id") String userId);

    /**
     * Same room and user_id body as connectUser.
     */
    @FormUrlEncoded
    @POST("conference/unmute")
    Call<SuccessResponse> unmuteUser(@Field("room") String room, @Field("user_id") String userId);

    // SMS

    @GET("sms/senders")
    Call<SmsGetSendersResponse> smsGetSenders();

    /**
     * A null search drops the parameter.
     */
    @GET("sms/history")
    Call<SmsGetHistoryResponse> smsGetHistory(@Query("search") String search);

    /**
     * Looks up recipients of one batch by batch_id.
     */
    @GET("sms/batchrecipients")
    Call<SmsGetBatchRecipientsResponse> smsGetBatchRecipients(@Query("batch_id") String batchId);

    /**
     * The argument goes out as search.
     */
    @GET("sms/recipients")
    Call<SmsGetRecipientsResponse> smsSearchRecipients(@Query("search") String search);

    /**
     * type is an int and always sent, while type_id is a String dropped when null.
     */
    @GET("sms/recipients/bytype")
    Call<SmsGetRecipientsResponse> smsGetRecipientsByTypeId(@Query("type") int type, @Query("type_id") String typeId);

    /**
     * recipients travels as one JSON string. unicode is always sent as an int, while a null
     * template_id or unicode_message is dropped.
     */
    @FormUrlEncoded
    @POST("sms/send")
    Call<SuccessResponse> sendMessage(@Field("sender") String sender, @Field("recipients") String recipientsJson,
                                      @Field("message") String message, @Field("template_id") String templateId,
                                      @Field("unicode") int unicode, @Field("unicode_message") String unicodeMessage);

    /**
     * No parameters.
     */
    @GET("sms/groups")
    Call<SmsGetGroupsResponse> smsGetGroups();

    /**
     * The argument groupName goes out as name.
     */
    @FormUrlEncoded
    @POST("sms/group/add")
    Call<SmsAddGroupResponse> smsAddGroup(@Field("name") String groupName);

    /**
     * Only group_id goes out.
     */
    @FormUrlEncoded
    @POST("sms/group/delete")
    Call<SuccessResponse> smsDeleteGroup(@Field("group_id") String groupId);

    /**
     * group_id is dropped when null, leaving a bare GET.
     */
    @GET("sms/group/members")
    Call<SmsGetGroupMembersResponse> smsGetGroupMembers(@Query("group_id") String groupId);

    /**
     * Both ids are needed to name the member; each is a String.
     */
    @FormUrlEncoded
    @POST("sms/group/deletemember")
    Call<SuccessResponse> smsDeleteGroupMember(@Field("group_id") String groupId, @Field("member_id") String memberId);

    /**
     * Returns SmsAddGroupMemberResponse rather than the plain success type.
     */
    @FormUrlEncoded
    @POST("sms/group/addmember")
    Call<SmsAddGroupMemberResponse> smsAddGroupMember(@Field("group_id") String groupId, @Field("name") String name,
                                                      @Field("number") String number);

    /**
     * type is an int and always in the body; group_id and type_id are dropped when null.
     */
    @FormUrlEncoded
    @POST("sms/group/addmembersbytype")
    Call<SmsAddGroupMembersByTypeIdResponse> smsAddGroupMembersByTypeId(@Field("group_id") String groupId, @Field("type") int type,
                                                                        @Field("type_id") String typeId);

    /**
     * Both group_id and search are query values, each dropped when null.
     */
    @GET("sms/group/membersearch")
    Call<SmsAddGroupMembersSearchResponse> smsAddGroupMembersSearch(@Query("group_id") String groupId, @Query("search") String search);

    /**
     * No parameters.
     */
    @GET("sms/templates")
    Call<SmsGetTemplateResponse> smsGetTemplates();

    /**
     * description and message form the body.
     */
    @FormUrlEncoded
    @POST("sms/template/add")
    Call<SuccessResponse> smsAddTemplate(@Field("description") String description, @Field("message") String message);

    /**
     * The same fields as smsAddTemplate, with template_id first.
     */
    @FormUrlEncoded
    @POST("sms/template/update")
    Call<SuccessResponse> smsUpdateTemplate(@Field("template_id") String templateId, @Field("description") String description,
                                            @Field("message") String message);

    /**
     * Only template_id goes out.
     */
    @FormUrlEncoded
    @POST("sms/template/delete")
    Call<SuccessResponse> smsDeleteTemplate(@Field("template_id") String templateId);

    // Voicemail

    @GET("voicemails")
    Call<VoicemailList> getVoicemailList();

    /**
     * The audio comes back as a raw ResponseBody, not through Gson.
     */
    @GET("voicemail/audio")
    Call<ResponseBody> getVoicemailAudio(@Query("voicemail_id") String voicemailId);

    /**
     * Only voicemail_id goes out.
     */
    @FormUrlEncoded
    @POST("voicemail/delete")
    Call<SuccessResponse> deleteVoicemail(@Field("voicemail_id") String voicemailId);

    /**
     * No parameters; sent with an empty body.
     */
    @POST("voicemail/mio/activate")
    Call<SuccessResponse> mioVoicemailActivate();

    /**
     * No parameters; sent with an empty body.
     */
    @POST("voicemail/mio/deactivate")
    Call<SuccessResponse> mioVoicemailDeactivate();

    // News

    @GET("news")
    Call<NewsFeedListResponse> newsFeedListRequest();

    /**
     * No parameters.
     */
    @GET("news/status")
    Call<NewsFeedStatusResponse> newsFeedStatusRequest();

    /**
     * id is an int and always in the body.
     */
    @FormUrlEncoded
    @POST("news/read")
    Call<SuccessResponse> newsFeedMarkAsReadRequest(@Field("id") int id);

    /**
     * Same body as newsFeedMarkAsReadRequest, on news/unread.
     */
    @FormUrlEncoded
    @POST("news/unread")
    Call<SuccessResponse> newsFeedMarkAsUnreadRequest(@Field("id") int id);
}
