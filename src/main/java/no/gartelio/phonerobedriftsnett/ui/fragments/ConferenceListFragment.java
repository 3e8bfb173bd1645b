/*
 * Shows one category of conferences in a RecyclerView, chosen by the string stored under
 * CONFERENCE_TYPE_ARG: "Conference calls" fetches the active and future lists as two concurrent
 * requests, while "Archives" fetches the history list. onCreate reads the type and builds the
 * adapter over mData, onCreateView binds the views and starts loadConferenceData, and the request
 * callbacks fill the per-category lists. For conference calls the two loading flags act as a join:
 * only when both requests have answered does finishedLoadingData rebuild mData as string section
 * markers, each followed by its conferences. The host activity must implement
 * OnConferenceListListener, because the refresh indicator is switched through it without a null
 * check.
 */
package no.gartelio.phonerobedriftsnett.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.Conference;
import no.gartelio.phonerobedriftsnett.model.ConferenceList;
import no.gartelio.phonerobedriftsnett.network.listeners.RequestListener;
import no.gartelio.phonerobedriftsnett.network.requests.MeetingListRequest;
import no.gartelio.phonerobedriftsnett.ui.activities.ConferenceDetailsActivity;
import no.gartelio.phonerobedriftsnett.ui.adapters.ConferenceTypeAdapter;

/**
 * Generic Conference List
 */
public class ConferenceListFragment extends BaseServiceFragment implements ConferenceTypeAdapter.EventListener{

    private Context mContext;
    private OnConferenceListListener mListener;
    /**
     * Rows handed to the adapter: each String ("active", "future" or "history") is a section
     * marker placed before the Conference objects of that section.
     */
    private List<Object> mData = new ArrayList<>();
    /**
     * Latest result of each fetch, sorted with the ascending date comparator; kept across a failed
     * request, so a failure shows the previous contents again.
     */
    private List<Conference> activeConferences = new ArrayList<>();
    private List<Conference> plannedConferences = new ArrayList<>();
    /**
     * Only "Conference calls" and "Archives" are acted on; any other value loads nothing and sets
     * no screen name.
     */
    private String conferenceType;
    private ConferenceTypeAdapter adapter;
    /**
     * True from when loadConferenceData starts a conference-calls fetch until that request's
     * callback runs, whether it succeeds or fails; isLoadingData combines both flags.
     */
    private boolean isLoadingActive;
    private boolean isLoadingPlanned;


    @BindView(R.id.empty_meeting)
    LinearLayout emptyMeetingView;
    @BindView(R.id.empty_meeting_text)
    TextView emptyMeetingText;
    @BindView(R.id.conference_list)
    RecyclerView conferenceListView;

    /**
     * Builds the fragment with its type argument; onCreate returns early when there are no
     * arguments, leaving adapter and conferenceType null.
     */
    public static Fragment newInstance(String conferenceType) {
        ConferenceListFragment fragment = new ConferenceListFragment();
        fragment.setArguments(createArguments(conferenceType));
        return  fragment;
    }

    /**
     * Kept separate from newInstance so a caller creating the fragment another way can supply a
     * Bundle with the same key onCreate reads.
     */
    public static Bundle createArguments(String conferenceType) {
        Bundle args = new Bundle();
        args.putString("CONFERENCE_TYPE_ARG", conferenceType);
        return args;
    }


    /**
     * Keeps the context so onCreate can cast it to the listener and pass it to the adapter.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Relies on onAttach having set mContext; mListener stays null if the host does not implement
     * OnConferenceListListener.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if(arguments==null){
            return;
        }
        conferenceType = arguments.getString("CONFERENCE_TYPE_ARG");
        if (mContext instanceof OnConferenceListListener) {
            mListener = (OnConferenceListListener) mContext;
        }
        adapter = new ConferenceTypeAdapter(mContext,mData,this);
    }

    /**
     * Loading starts here rather than in onCreate because the request callbacks write to the bound
     * views, which exist only after ButterKnife.bind.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_conference_list, container, false);
        ButterKnife.bind(this,view);
        conferenceListView.setHasFixedSize(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        conferenceListView.setLayoutManager(layoutManager);
        loadConferenceData(conferenceType);
        return view;
    }

    /**
     * Picks the screen name from the same two type strings that loadConferenceData accepts.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(conferenceType.equals("Conference calls")) {
            setScreenName("PhoneConferenceList");
        }else if(conferenceType.equals("Archives")){
            setScreenName("ArchiveList");
        }
    }

    /**
     * Clears the rows and shows the refresh indicator before any request; finishedLoadingData or
     * the history callbacks hide it again. Both flags are set before either request is sent, so
     * whichever callback answers first finds the other flag still set and returns without
     * rendering.
     */
    public void loadConferenceData(String conferenceType){
        mData.clear();
        mListener.onShowRefreshProcess(true);
        if(conferenceType.equals("Conference calls")){
            emptyMeetingText.setText(getResources().getString(R.string.phone_conference_empty_text));
            isLoadingActive = true;
            isLoadingPlanned = true;
            updateActiveMeetings();
            updatePlannedMeetings();
        } else if(conferenceType.equals("Archives")){
            emptyMeetingText.setText(getResources().getString(R.string.archives_empty_text));
            updateHistoryConference();
        }
    }

    /*
     * Fetch active conference list (from server)
     */
    private void updateActiveMeetings() {
        // Clearing the flag before finishedLoadingData lets the join count this request as done;
        // on failure activeConferences keeps its previous contents.
        executeNetworkRequest(new MeetingListRequest("active"), new RequestListener<ConferenceList>() {
            @Override
            public void onRequestFailure(Throwable spiceException) {
                isLoadingActive = false;
                handleFailureResponse(getActivity(), spiceException);
                finishedLoadingData();
            }

            @Override
            public void onRequestSuccess(final ConferenceList conferences) {
                isLoadingActive = false;
                // A null response leaves the old list untouched; a non-null one replaces it, so an
                // empty response clears it.
                if (conferences != null && conferences.getConferences().size() >= 0) {
                    activeConferences.clear();
                    if (conferences.getConferences().size() > 0) {
                        activeConferences.addAll(conferences.getConferences());
                        Collections.sort(activeConferences, Conference.dateToAscComparator);
                    }
                }
                finishedLoadingData();
            }
        });

    }

    /*
     * Fetch planned conference list (from server)
     */
    private void updatePlannedMeetings() {
        // Same flow as updateActiveMeetings, writing plannedConferences and isLoadingPlanned;
        // either request may finish first.
        executeNetworkRequest(new MeetingListRequest("future"), new RequestListener<ConferenceList>() {
            @Override
            public void onRequestFailure(Throwable spiceException) {
                isLoadingPlanned = false;
                handleFailureResponse(getActivity(), spiceException);
                finishedLoadingData();
            }

            @Override
            public void onRequestSuccess(final ConferenceList conferences) {
                isLoadingPlanned = false;
                if (conferences != null && conferences.getConferences().size() >= 0) {
                    plannedConferences.clear();
                    if (conferences.getConferences().size() > 0) {
                        plannedConferences.addAll(conferences.getConferences());
                        Collections.sort(plannedConferences, Conference.dateToAscComparator);
                    }
                }
                finishedLoadingData();
            }
        });
    }

    /*
     * Fetch Archives (from server)
     */
    private void updateHistoryConference() {
        // Independent of the loading flags and finishedLoadingData: it hides the refresh indicator
        // itself, and a failure leaves the current rows and visibility unchanged.
        executeNetworkRequest(new MeetingListRequest("history"), new RequestListener<ConferenceList>() {
            @Override
            public void onRequestFailure(Throwable spiceException) {
                mListener.onShowRefreshProcess(false);
                handleFailureResponse(getActivity(), spiceException);

            }

            @Override
            public void onRequestSuccess(final ConferenceList conferences) {
                mListener.onShowRefreshProcess(false);
                // Sorted with the descending date comparator, unlike the two conference-call
                // lists; three archived meetings give mData = ["history", newest, middle, oldest].
                // A null or empty response shows the empty view instead.
                if (conferences != null && conferences.getConferences().size() > 0) {
                    List<Conference> archiveList = new ArrayList<>();
                    archiveList.addAll(conferences.getConferences());
                    Collections.sort(archiveList, Conference.dateToDescComparator);
                    mData.clear();
                    mData.add("history");
                    mData.addAll(archiveList);
                    conferenceListView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    emptyMeetingView.setVisibility(View.GONE);
                    conferenceListView.setVisibility(View.VISIBLE);
                }else {
                    emptyMeetingView.setVisibility(View.VISIBLE);
                    conferenceListView.setVisibility(View.GONE);
                }
            }
        });

    }


    /**
     * Returns early while either conference-call request is pending, so rendering happens once per
     * load. Example: active returns two conferences and future returns none, giving mData =
     * ["active", a1, a2]; with both lists empty the empty view is shown and the list hidden.
     */
    private void finishedLoadingData() {
        if(isLoadingData()){
            return;
        }
        mListener.onShowRefreshProcess(false);
        mData.clear();
        if (activeConferences.size() > 0 || plannedConferences.size() > 0) {
            if (activeConferences.size() > 0) {
                mData.add("active");
                mData.addAll(activeConferences);
            }
            if (plannedConferences.size() > 0) {
                mData.add("future");
                mData.addAll(plannedConferences);
            }
            conferenceListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            emptyMeetingView.setVisibility(View.GONE);
            conferenceListView.setVisibility(View.VISIBLE);
        } else {
            emptyMeetingView.setVisibility(View.VISIBLE);
            conferenceListView.setVisibility(View.GONE);
        }
    }

    private boolean isLoadingData() {
        return isLoadingActive || isLoadingPlanned;
    }

    /**
     * Called by the adapter; the type string goes to the details screen together with the
     * conference, and a null item opens nothing.
     */
    @Override
    public void onItemClick(String type, Conference item) {
        if (item != null) {
            ConferenceDetailsActivity.launch(getActivity(), item, type, true);
        }
    }


    /**
     * Implemented by the host activity to show or hide its refresh indicator: true when a load
     * starts, false when it ends.
     */
    public interface OnConferenceListListener {
        void onShowRefreshProcess(boolean isShow);
    }
}
