/*
 * Shows one conference's details and participants, and lets the user manage them. The conference
 * and a type string arrive as intent extras. Each refresh sends a ConferenceInfoRequest for the
 * conference's room and replaces the conference field with the server copy. The member list is
 * then rebuilt into mData, a mixed list of section-title Strings and Member rows that
 * MemberAdapter shares by reference. Row actions (delete, call, mute, hang up) come back through
 * MemberEventListener and send per-member requests that use the current room. Results from the
 * add, edit, invite and cancel screens arrive in onActivityResult and usually lead to another
 * fetch.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import no.gartelio.phonerobedriftsnett.PhoneroApp;
import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.Conference;
import no.gartelio.phonerobedriftsnett.model.ConferenceInfo;
import no.gartelio.phonerobedriftsnett.model.Customer;
import no.gartelio.phonerobedriftsnett.model.Member;
import no.gartelio.phonerobedriftsnett.model.SearchedContact;
import no.gartelio.phonerobedriftsnett.network.listeners.RequestListener;
import no.gartelio.phonerobedriftsnett.network.requests.ConferenceInfoRequest;
import no.gartelio.phonerobedriftsnett.network.requests.ConferenceRemoveUserRequest;
import no.gartelio.phonerobedriftsnett.network.requests.ConnectUserRequest;
import no.gartelio.phonerobedriftsnett.network.requests.KickUserRequest;
import no.gartelio.phonerobedriftsnett.network.requests.MuteUnmuteUserReqeust;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;
import no.gartelio.phonerobedriftsnett.ui.adapters.MemberAdapter;
import no.gartelio.phonerobedriftsnett.ui.fragments.ConferenceDetailsHeaderFragment;
import no.gartelio.phonerobedriftsnett.utils.PhoneUtils;
import no.gartelio.phonerobedriftsnett.utils.Utils;

/**
 * Registered with MemberAdapter as its event listener, so the adapter's row buttons call back into
 * onDeleteMember, onCallMember, onMuteMember and onHangupMember here.
 */
public class ConferenceDetailsActivity extends BaseServiceActivity implements MemberAdapter.MemberEventListener {

    /**
     * Passed to startActivityForResult in launch, so the screen that opened this one can match the
     * result it gets back against this value.
     */
    public static final int REQUEST_CODE = 2009;
    /**
     * Given in seconds; startParticipantRefresher multiplies it by 1000, so 5 becomes a 5000 ms
     * delay before the silent refresh.
     */
    private final int PARTICIPANT_REFRESH_DELAY = 5;

    public static final String CONFERENCE_ARG = "CONFERENCE_ARG";
    public static final String TYPE_ARG = "TYPE_ARG";
    public static final String HOME_BACK_BUTTON_ARG = "HOME_BACK_BUTTON_ARG";
    /**
     * Read from the result of NewConferenceActivity; when true, this screen closes instead of
     * refetching.
     */
    public static final String COPY_CONFERENCE_ARG = "COPY_CONFERENCE_ARG";
    /**
     * Key under which the add-participants screen returns the contacts it could not add, read in
     * onActivityResult.
     */
    public static final String CONFERENCE_USERS_ARG = "CONFERENCE_USERS_ARG";

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.member_list)
    RecyclerView participantsRecyclerView;
    @BindView(R.id.empty_participants)
    LinearLayout emptyParticipantsLayout;

    private MemberAdapter memberAdapter;

    private String type;
    private Conference conference;

    /**
     * Holds both String section titles and Member rows in display order. The same list instance is
     * handed to MemberAdapter, so it is mutated in place and followed by notifyDataSetChanged
     * rather than being replaced.
     */
    private List<Object> mData;
    private ConferenceDetailsHeaderFragment conferenceDetailsHeaderFragment;

    @BindView(R.id.four_image_buttons)
    LinearLayout fourImageButtonsLayout;

    @BindView(R.id.cancel_meeting_layout)
    LinearLayout cancelMeetingLayout;

    @BindView(R.id.send_invitation_layout)
    LinearLayout invitationLayout;

    @BindView(R.id.add_participants_layout)
    LinearLayout addParticipantsLayout;

    private Customer mCustomer;

    /**
     * Creates mData before onCreate runs, so the adapter built in onCreate gets a non-null list
     * that remains the same object for the activity's lifetime.
     */
    public ConferenceDetailsActivity() {
        mData = new ArrayList<>();
    }

    /**
     * Open Conference Details activity
     *
     * @param currentActivity
     * @param conference
     * @param type
     * @param isHomeBackButton
     */
    public static void launch(Activity currentActivity, Conference conference, String type, boolean isHomeBackButton) {
        // Packs the conference, type and back-button style as extras, which onCreate reads back
        // under the same keys.
        Intent intent = new Intent(currentActivity, ConferenceDetailsActivity.class);
        intent.putExtra(CONFERENCE_ARG, conference);
        intent.putExtra(TYPE_ARG, type);
        intent.putExtra(HOME_BACK_BUTTON_ARG, isHomeBackButton);
        currentActivity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conference_details);

        Intent intent = getIntent();
        // Without an intent, the method returns before the action bar, header fragment, list and
        // first fetch are set up.
        if (intent == null) return;

        Conference conference = (Conference) intent.getSerializableExtra(CONFERENCE_ARG);
        this.conference = conference;
        this.type = intent.getStringExtra(TYPE_ARG);
        // Defaults to false when the extra is missing, which makes the action bar show the cross
        // indicator branch.
        boolean isHomeBackButton = intent.getBooleanExtra(HOME_BACK_BUTTON_ARG, false);

        mCustomer = ((PhoneroApp) getActivity().getApplication()).getCustomer();

        // Must run after this.type is assigned, because customizeActionBar switches on the type to
        // show or hide the edit button.
        customizeActionBar(isHomeBackButton);

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.action_disabled));
        // Pull-to-refresh reruns the same full fetch that onCreate starts.
        swipeRefreshLayout.setOnRefreshListener(() -> updateConferenceInfo());

        conferenceDetailsHeaderFragment = (ConferenceDetailsHeaderFragment) getSupportFragmentManager()
                .findFragmentById(R.id.conference_detail_header_fragment);
        Bundle bundle = new Bundle();
        bundle.putSerializable(CONFERENCE_ARG, conference);
        bundle.putString(TYPE_ARG, type);
        // Gives the header fragment from the layout the same conference and type this activity
        // received.
        conferenceDetailsHeaderFragment.setArguments(bundle);
        // disable adding more member if not available type
        // {active, future, history}
        switch (type) {
            case "active":
            case "future":
                // A conference with a pin counts as joinable, so participants can be added and
                // invitations sent or cancelled. Without a pin, those controls are hidden and the
                // button row shrinks to two weights.
                if (conference.getPin() != null) {
                    addParticipantsLayout.setVisibility(View.VISIBLE);
                    hideSendCancelInvitation(false);
                } else {
                    addParticipantsLayout.setVisibility(View.GONE);
                    hideSendCancelInvitation(true);
                }
                break;
            case "history":
                addParticipantsLayout.setVisibility(View.GONE);
                hideSendCancelInvitation(true);
                break;
        }
        participantsRecyclerView.setHasFixedSize(false);

        LinearLayoutManager llm = new LinearLayoutManager(this);

        participantsRecyclerView.setLayoutManager(llm);

        // The adapter is created here but only attached to the RecyclerView in
        // updateMembersOnList, so an empty conference never sets an adapter.
        memberAdapter = new MemberAdapter(getActivity(), mData, type, getNetworkManager(), this);

        // The first fetch runs only after the adapter exists, because a successful response fills
        // mData and notifies memberAdapter.
        updateConferenceInfo();
    }

    @Override
    public void onResume() {
        super.onResume();

        setScreenName("PhoneConferenceDetails");
    }

    /**
     * Handle back button
     *
     * @param item
     * @return
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home/up item behaves like the system back button, for both the arrow and the
            // cross indicator.
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * customize ActionBar for different type of meeting
     *
     * @param isHomeBackButton
     */
    private void customizeActionBar(boolean isHomeBackButton) {
        // The true branch enables the up arrow. The false branch only swaps the indicator drawable
        // for a cross and does not itself enable home-as-up.
        if (isHomeBackButton) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } else {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_cross);
        }
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        View view = getLayoutInflater().inflate(R.layout.action_bar_title, null);
        // The third argument is the gravity; the custom title view fills the whole action bar
        // width and height.
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, 0);
        getSupportActionBar().setCustomView(view, layoutParams);
        TextView actionbar_title = (TextView) view.findViewById(R.id.action_bar_title);
        TextView edit_btn = (TextView) view.findViewById(R.id.edit_button);
        actionbar_title.setText(getResources().getString(R.string.meeting_details));

        // Editing is offered for active and future meetings only; other types keep the edit
        // button's layout default visibility.
        switch (this.type) {
            case "active":
            case "future":
                edit_btn.setVisibility(View.VISIBLE);
                break;
            case "history":
                edit_btn.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        edit_btn.setOnClickListener(v -> {
            // Passes false for the copy flag, so this opens the conference for editing rather than
            // copying it. Its result is handled in onActivityResult under
            // NewConferenceActivity.REQUEST_CODE.
            NewConferenceActivity.launch(getActivity(), this.conference, false);
        });
    }

    @OnClick(R.id.add_participants_layout)
    void addMembers() {
        ConferenceAddParticipantsActivity.launch(getActivity(), this.conference);
    }

    @OnClick(R.id.send_invitation_layout)
    void sendConferenceInvitation() {
        // Invitation and cancellation open the same activity; the integer argument (1 here, 2 in
        // cancelConference) is the only difference between the two launches.
        ConferenceInviteActivity.launch(getActivity(), this.conference, 1);
    }

    @OnClick(R.id.cancel_meeting_layout)
    void cancelConference() {
        ConferenceInviteActivity.launch(getActivity(), this.conference, 2);
    }

    @OnClick(R.id.copy_meeting_layout)
    void copyConference() {
        // Copying needs a room; without a conference or room, the click does nothing.
        if (this.conference != null && this.conference.getRoom() != null)
            NewConferenceActivity.launch(getActivity(), this.conference, true);
    }

    /**
     * send request for conference details
     */
    private void updateConferenceInfo() {
        // The spinner starts before the guard, so the else branch must stop it when there is no
        // conference or room to ask about.
        showProgress();
        if (this.conference != null && this.conference.getRoom() != null) {
            executeNetworkRequest(new ConferenceInfoRequest(this.conference.getRoom()), new RequestListener<ConferenceInfo>() {
                @Override
                public void onRequestFailure(Throwable spiceException) {
                    hideProgress();
                    handleFailureResponse(getActivity(), spiceException);
                }

                @Override
                public void onRequestSuccess(final ConferenceInfo conferenceInfo) {
                    hideProgress();

                    if (conferenceInfo != null && conferenceInfo.getConference() != null) {
                        // Replaces the field with the server copy, so later member actions and
                        // refreshes use the latest room and member data.
                        ConferenceDetailsActivity.this.conference = conferenceInfo.getConference();

                        // Cleared before the rebuild; otherwise every refresh would append a
                        // second set of titles and members to the shared list.
                        mData.clear();
                        // handle if number of member > 0 then hide empty list
                        if (conference.getMembers().size() > 0) {
                            participantsRecyclerView.setVisibility(View.VISIBLE);
                            emptyParticipantsLayout.setVisibility(View.GONE);
                            // Invitation buttons come back only for active or future meetings that
                            // have a pin, mirroring the rule applied in onCreate.
                            if ((type.equals("active") || type.equals("future")) && conference.getPin() != null) hideSendCancelInvitation(false);
                            updateMembersOnList(conference.getMembers());
                        } else {
                            participantsRecyclerView.setVisibility(View.GONE);
                            emptyParticipantsLayout.setVisibility(View.VISIBLE);
                            // With no members, invitation and cancel are hidden for active and
                            // future meetings, even when a pin exists.
                            if (type.equals("active") || type.equals("future")) hideSendCancelInvitation(true);
                        }

                        // Keeps the header fragment in step with the freshly fetched conference.
                        conferenceDetailsHeaderFragment.updateConferenceDate(conference);
                    } else
                        showAlertDialog(getString(R.string.request_conference_info_failure));
                }
            });
        } else {
            hideProgress();
        }
    }

    /**
     * add members to the members group
     */
    private void updateMembersOnList(List<Member> members) {
        // On API N and above, these empty lists are replaced by the partition results.
        List<Member> inMeetingMembers = new ArrayList<Member>();
        List<Member> notInMeetingMembers = new ArrayList<Member>();

        // sort members by name
        Collections.sort(members, Member.NameComparator);

        // initialize members in call and hangup image
        for (int i = 0; i < members.size(); i++) {
            // Every rebuild resets both image flags to true for each member, so rows come back
            // with their call and hang-up images enabled.
            members.get(i).setEnableInCallImage(true);
            members.get(i).setEnableHangUpImage(true);
        }

        // sort by if user in the meeting
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // A member with a non-empty user number counts as in the meeting. partitioningBy keeps
            // encounter order, so both groups stay sorted by name, and both true and false keys
            // are always present even when a group is empty.
            Map<Boolean, List<Member>> partitioned = members.stream().collect(Collectors.partitioningBy(s -> (!Utils.isNullOrEmpty(s.getUserNumber()))));
            inMeetingMembers = partitioned.get(true);
            notInMeetingMembers = partitioned.get(false);
        } else {
            // Pre-N fallback that produces the same two name-ordered groups without streams.
            for (int i = 0; i < members.size(); i++) {
                if (!Utils.isNullOrEmpty(members.get(i).getUserNumber()))
                    inMeetingMembers.add(members.get(i));
                else
                    notInMeetingMembers.add(members.get(i));
            }
        }


        // Example: members Ann, Bob and Cid, where only Ann and Bob have user numbers, give
        // [in-meeting title, Ann, Bob, other-participants title, Cid]. When nobody has a user
        // number, the result is [participants title, Ann, Bob, Cid].
        if (inMeetingMembers.size() > 0) {
            mData.add(getResources().getString(R.string.in_meeting_title));
            for (int i = 0; i < inMeetingMembers.size(); i++)
                mData.add(inMeetingMembers.get(i));

            if (notInMeetingMembers.size() > 0) {
                mData.add(getResources().getString(R.string.other_participants_title));
                for (int i = 0; i < notInMeetingMembers.size(); i++)
                    mData.add(notInMeetingMembers.get(i));
            }
        } else {
            mData.add(getResources().getString(R.string.participants_title));
            for (int i = 0; i < notInMeetingMembers.size(); i++)
                mData.add(notInMeetingMembers.get(i));
        }

        // Attaching the adapter on every rebuild is harmless, because the adapter and its list are
        // the same objects each time.
        participantsRecyclerView.setAdapter(memberAdapter);

        memberAdapter.notifyDataSetChanged();

    }

    @Override
    protected void showProgress() {
        // Guarded because the refresh layout may not be bound when the base class calls this.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    protected void hideProgress() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results from any child screen cause no refresh.
        if (resultCode != RESULT_OK) return;

        if (requestCode == ConferenceInviteActivity.REQUEST_CODE) {
            updateConferenceInfo();
        } else if (requestCode == NewConferenceActivity.REQUEST_CODE) {
            // After a copy, this screen closes instead of showing the original conference; after
            // an edit, the details are refetched.
            if (!data.getBooleanExtra(COPY_CONFERENCE_ARG, false))
                updateConferenceInfo();
            else
                onBackPressed();
        } else if (requestCode == ConferenceAddParticipantsActivity.REQUEST_CODE) {
            // Contacts the add-participants screen reported as not added; null or empty means
            // everyone was added and no dialog is shown.
            List<SearchedContact> usersNotFound = (ArrayList<SearchedContact>) data.getSerializableExtra(ConferenceDetailsActivity.CONFERENCE_USERS_ARG);
            if (usersNotFound != null && usersNotFound.size() > 0) {
                String message = "";
                // Each contact contributes its phone contact's present name or, failing that, its
                // conference user name; a contact with neither adds nothing.
                for (SearchedContact searchedContact : usersNotFound) {
                    if (searchedContact.getPhoneContact() != null)
                        message += searchedContact.getPhoneContact().getPresentName();
                    else if (searchedContact.getConferenceUser() != null)
                        message += searchedContact.getConferenceUser().getName();

                    // A comma goes after every contact that does not equal the last element.
                    // Example: Ann and Bob give "Ann, Bob".
                    if (!searchedContact.equals(usersNotFound.get(usersNotFound.size() - 1)))
                        message += ", ";
                }

                showAlertDialog(String.format(getResources().getString(R.string.conference_add_participants_fault_message), message));

            }
            // Runs whether or not some contacts failed, so the list shows whoever was actually
            // added.
            updateConferenceInfo();
        }


    }

    @Override
    public void onDeleteMember(int pos, Member member) {
        // The dialog title falls back to the formatted caller id when the member has no full name.
        // Deletion only happens after the positive button is pressed.
        new AlertDialog.Builder(getActivity())
                .setTitle(Utils.isNullOrEmpty(member.getFullName()) ? PhoneUtils.formatPhoneNumber(member.getCallerId()) : member.getFullName())
                .setMessage(getString(R.string.delete_conference_member_warning))
                .setPositiveButton(R.string.delete_text, (dialog, which) -> deleteMemberRequest(member))
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .show();

    }

    private void deleteMemberRequest(Member member) {
        showProgress();

        // A member without an id cannot be removed; the spinner is stopped and no request is sent.
        if (!Utils.isNullOrEmpty(member.getId())) {
            executeNetworkRequest(new ConferenceRemoveUserRequest(conference.getRoom(), member.getId())
                    , new RequestListener<SuccessResponse>() {
                        @Override
                        public void onRequestFailure(Throwable spiceException) {
                            hideProgress();
                            handleFailureResponse(getActivity(), spiceException, getString(R.string.delete_participant_fail_text));
                        }

                        @Override
                        public void onRequestSuccess(SuccessResponse response) {
                            hideProgress();

                            if (response.isSuccess()) {
                                // On success, the whole conference is refetched, which rebuilds
                                // mData without the removed member.
                                updateConferenceInfo();
                            } else
                                showAlertDialog(getString(R.string.delete_participant_fail_text));
                        }
                    });
        } else {
            hideProgress();
        }
    }


    @Override
    public void onCallMember(final Member member) {
        showProgress();

        // Without a call number there is nothing to dial; the member's call button is re-enabled
        // through the adapter instead.
        if (!Utils.isNullOrEmpty(member.getCallNumber())) {
            executeNetworkRequest(new ConnectUserRequest(conference.getRoom(), member.getCallNumber())
                    , new RequestListener<SuccessResponse>() {
                        @Override
                        public void onRequestFailure(Throwable spiceException) {
                            hideProgress();
                            handleFailureResponse(getActivity(), spiceException, getString(R.string.connect_participant_fail_text));
                        }

                        @Override
                        public void onRequestSuccess(SuccessResponse response) {
                            hideProgress();

                            if (!response.isSuccess())
                                showAlertDialog(getString(R.string.connect_participant_fail_text));
                            // Runs even when the server reports no success, so the list is re-read
                            // after the delay and the call button state is reconciled either way.
                            startParticipantRefresher(member, true);
                        }
                    });
        } else {
            hideProgress();
            memberAdapter.callMemberClickEnable(member);
        }
    }

    @Override
    public void onMuteMember(final int pos, final Member member, final boolean isMute) {
        showProgress();

        // Mute and unmute address the participant by user number, which the list uses to decide
        // who is in the meeting.
        executeNetworkRequest(new MuteUnmuteUserReqeust(conference.getRoom(), member.getUserNumber(), isMute),
                new RequestListener<SuccessResponse>() {
                    @Override
                    public void onRequestFailure(Throwable spiceException) {
                        hideProgress();
                        handleFailureResponse(getActivity(), spiceException, isMute ? getString(R.string.mute_participant_fail_text) : getString(R.string.unmute_participant_fail_text));
                    }

                    @Override
                    public void onRequestSuccess(SuccessResponse response) {
                        hideProgress();

                        if (response.isSuccess()) {
                            // pos indexes mData, which also holds title Strings; the instanceof
                            // check makes sure only a Member row gets its muted flag flipped
                            // locally, without refetching.
                            if (mData.get(pos) instanceof Member)
                                ((Member) mData.get(pos)).setMuted(isMute);
                            memberAdapter.notifyDataSetChanged();
                        } else
                            showAlertDialog(isMute ? getString(R.string.mute_participant_fail_text) : getString(R.string.unmute_participant_fail_text));
                    }
                });
    }

    @Override
    public void onHangupMember(final Member member) {
        showProgress();

        // Hang-up also addresses the participant by user number, and like a call it schedules a
        // delayed silent refresh afterwards.
        executeNetworkRequest(new KickUserRequest(conference.getRoom(), member.getUserNumber())
                , new RequestListener<SuccessResponse>() {
                    @Override
                    public void onRequestFailure(Throwable spiceException) {
                        hideProgress();
                        handleFailureResponse(getActivity(), spiceException, getString(R.string.disconnect_participant_fail_text));

                    }

                    @Override
                    public void onRequestSuccess(SuccessResponse response) {
                        hideProgress();

                        if (!response.isSuccess())
                            showAlertDialog(getString(R.string.disconnect_participant_fail_text));
                        // As with calls, the refresh is scheduled regardless of the response flag,
                        // with isForCall false so failures re-enable the hang-up button.
                        startParticipantRefresher(member, false);
                    }
                });
    }

    /**
     * The row has four weighted buttons; hiding invitation and cancel drops the weight sum from 4
     * to 2, so the two remaining buttons share the full width.
     */
    private void hideSendCancelInvitation(boolean hide) {
        if (hide) {
            fourImageButtonsLayout.setWeightSum(2);
            invitationLayout.setVisibility(View.GONE);
            cancelMeetingLayout.setVisibility(View.GONE);

        } else {
            fourImageButtonsLayout.setWeightSum(4);
            invitationLayout.setVisibility(View.VISIBLE);
            cancelMeetingLayout.setVisibility(View.VISIBLE);
        }
    }

    private void startParticipantRefresher(Member member, boolean isForCall) {
        // A Handler created with no looper argument binds to the calling thread's looper, which
        // must exist; the Runnable runs once after PARTICIPANT_REFRESH_DELAY * 1000 ms.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                silentlyUpdateConferenceInfo(member, isForCall);
            }
        }, PARTICIPANT_REFRESH_DELAY * 1000);
    }

    /**
     * SILENTLY REFRESH  conference details
     */
    private void silentlyUpdateConferenceInfo(final Member member, final boolean isForCall) {
        // Unlike updateConferenceInfo, this shows no spinner, and without a conference or room it
        // does nothing at all.
        if (this.conference != null && this.conference.getRoom() != null) {
            executeNetworkRequest(new ConferenceInfoRequest(this.conference.getRoom()), new RequestListener<ConferenceInfo>() {
                @Override
                public void onRequestFailure(Throwable spiceException) {
                    handleFailureResponse(getActivity(), spiceException);

                    // After a failure, the clicked member's call or hang-up button is re-enabled
                    // on the UI thread, so the user can try again.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isForCall)
                                memberAdapter.callMemberClickEnable(member);
                            else
                                memberAdapter.hangupMemberClickEnable(member);
                        }
                    });
                }

                @Override
                public void onRequestSuccess(final ConferenceInfo conferenceInfo) {
                    // Rebuilds the list exactly as updateConferenceInfo does, including clearing
                    // mData first, but without touching the refresh indicator.
                    if (conferenceInfo != null && conferenceInfo.getConference() != null) {
                        ConferenceDetailsActivity.this.conference = conferenceInfo.getConference();

                        mData.clear();
                        // handle if number of member > 0 then hide empty list
                        if (conference.getMembers().size() > 0) {
                            participantsRecyclerView.setVisibility(View.VISIBLE);
                            emptyParticipantsLayout.setVisibility(View.GONE);
                            if ((type.equals("active") || type.equals("future")) && conference.getPin() != null) hideSendCancelInvitation(false);
                            updateMembersOnList(conference.getMembers());
                        } else {
                            participantsRecyclerView.setVisibility(View.GONE);
                            emptyParticipantsLayout.setVisibility(View.VISIBLE);
                            if (type.equals("active") || type.equals("future")) hideSendCancelInvitation(true);
                        }

                        conferenceDetailsHeaderFragment.updateConferenceDate(conference);
                    } else {
                        // When the response has no conference, the user is alerted and the
                        // member's call or hang-up button is re-enabled, since no rebuild will
                        // reset its flags.
                        showAlertDialog(getString(R.string.request_conference_info_failure));
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isForCall)
                                    memberAdapter.callMemberClickEnable(member);
                                else
                                    memberAdapter.hangupMemberClickEnable(member);
                            }
                        });
                    }
                }
            });
        }
    }
}
