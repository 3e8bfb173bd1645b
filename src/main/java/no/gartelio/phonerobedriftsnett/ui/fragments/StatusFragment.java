/*
 * Loads the user's presence state from the server, lists the available statuses, and lets the user
 * pick a new status, optionally with an end time and message from a dialog. It also turns
 * following the calendar on or off. Swipe-to-refresh repeats the load, and the refresh spinner
 * doubles as the progress indicator for every request. The last confirmed status, end date and
 * message are cached in fields set by a successful load or a successful status change. Status
 * clicks read that cache, so a load must succeed before a click, since the load also creates
 * statusAdapter.
 */
package no.gartelio.phonerobedriftsnett.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import it.beppi.tristatetogglebutton_library.TriStateToggleButton;
import it.beppi.tristatetogglebutton_library.TriStateToggleButton.ToggleStatus;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.PresenceState;
import no.gartelio.phonerobedriftsnett.model.SimplePresenceState;
import no.gartelio.phonerobedriftsnett.model.StatusItem;
import no.gartelio.phonerobedriftsnett.network.listeners.RequestListener;
import no.gartelio.phonerobedriftsnett.network.requests.PresenceStateRequest;
import no.gartelio.phonerobedriftsnett.network.requests.SetFollowCalendarRequest;
import no.gartelio.phonerobedriftsnett.network.requests.SetPresenceStateRequest;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;
import no.gartelio.phonerobedriftsnett.ui.activities.SynchronizeCalendarActivity;
import no.gartelio.phonerobedriftsnett.ui.adapters.StatusAdapter;
import no.gartelio.phonerobedriftsnett.ui.dialogs.TimeRangePickerDialog;
import no.gartelio.phonerobedriftsnett.utils.DateUtils;
import no.gartelio.phonerobedriftsnett.utils.PreferencesUtils;
import no.gartelio.phonerobedriftsnett.utils.Utils;

import timber.log.Timber;

public class StatusFragment extends BaseServiceFragment implements StatusAdapter.OnItemClickListener {

    /**
     * Compared with PresenceState.getCalendarProduct(). The value SRC_MOBILEAPP decides whether
     * the mobile-calendar row appears.
     */
    private static final int SRC_EXCHANGE = 2;
    private static final int SRC_MOBILEAPP = 3;
    private static final int SRC_GOOGLE = 4;
    private static final int SRC_INTEGRATOR_API = 5;

    /**
     * onActivityResult acts only on results that carry this code together with RESULT_OK.
     */
    private static final int REQUEST_CODE_SYNCHRONIZE_CALENDAR = 5655;

    /**
     * The state last confirmed by the server. onChangeStatusListener reuses currentDate when the
     * user picks the status that is already active.
     */
    private String currentActiveState;
    private String currentDate;
    private String currentMessage;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.scroll_view)
    NestedScrollView nestedScrollView;
    @BindView(R.id.availability_listView)
    RecyclerView statusListView;
    @BindView(R.id.product_synchronize_mobile_calendar)
    LinearLayout productSynchronizeMobileCalendar;
    @BindView(R.id.product_synchronize_mobile_calendar_state_text)
    TextView productSynchronizeMobileCalendarStateText;
    @BindView(R.id.switcher_follow_calendar)
    TriStateToggleButton switcherFollowCalendar;

    private StatusAdapter statusAdapter;

    public static Fragment newInstance() {
        return new StatusFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_status, container, false);
        ButterKnife.bind(this, view);

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.action_disabled));
        // Pulling to refresh re-runs the full presence load, which rebuilds the adapter and the
        // toggle state.
        swipeRefreshLayout.setOnRefreshListener(this::getPresenceState);

        // With nested scrolling off, the list sits inside the scroll view without scrolling on its
        // own.
        nestedScrollView.setNestedScrollingEnabled(false);
        statusListView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        statusListView.setLayoutManager(manager);

        // Hidden until a load reports that the calendar product is the mobile app. The state text
        // reflects the local sync preference.
        productSynchronizeMobileCalendar.setVisibility(View.GONE);
        if (PreferencesUtils.getInstance().isNeedSyncWithCalendar()) {
            productSynchronizeMobileCalendarStateText.setText(R.string.follow_calendar_active);
        }else {
            productSynchronizeMobileCalendarStateText.setText(R.string.follow_calendar_inactive);
        }
        // Every toggle change sends a follow-calendar request. The request callbacks then set the
        // toggle to the confirmed value or back to the previous one.
        switcherFollowCalendar.setOnToggleChanged((toggleStatus, booleanToggleStatus, toggleIntValue) ->{
            onSynchronizeCalendar(toggleStatus);
        });

        // The load runs on every view creation, so the list and toggle are always filled from the
        // server.
        getPresenceState();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setScreenName("AvailabilityStatus");
    }

    @OnClick(R.id.product_synchronize_mobile_calendar)
    void onCalendarSettingsClicked() {
        SynchronizeCalendarActivity.launch(getActivity());
    }

    /**
     * Needs a completed load, which creates statusAdapter and sets currentActiveState. The end
     * date is chosen first: if the clicked status is the active one, currentDate is kept;
     * otherwise DateUtils gives a default for that status.
     */
    @Override
    public void onChangeStatusListener(int i) {

        StatusItem statusItem = statusAdapter.getItemByPosition(i);
        String date;
        if (currentActiveState.equals(statusItem.getStatus())) {
            date = currentDate;
        }else {
            date = DateUtils.getEndDateFromPresenceState(statusItem.getStatus());
        }

        // Status "1", or a status with no date, is sent at once with no date and an empty message.
        // Every other status opens the picker with the date and current message pre-filled.
        if (date == null || statusItem.getStatus().equals("1")) {
            updatePresentStatus(statusItem.getStatus(), null, "", i);
        } else {
            TimeRangePickerDialog dialog = new TimeRangePickerDialog(
                    getActivity(),
                    statusItem.getTitle(),
                    DateUtils.dateFromString(date),
                    currentMessage,
                    true,
                    new TimeRangePickerDialog.OnDateTimeSetListener() {
                        @Override
                        public void onDateTimeSet(String date, String statusMessage) {
                            updatePresentStatus(statusItem.getStatus(), date, statusMessage, i);
                        }

                        // Cancelling sends nothing, so the displayed status and the cache stay as
                        // they were.
                        @Override
                        public void onCancel() {

                        }
                    });
            dialog.show();
        }
    }

    private void getPresenceState() {
        showProgress();
        executeNetworkRequest(new PresenceStateRequest(),
                new RequestListener<PresenceState>() {
                    @Override
                    public void onRequestFailure(Throwable throwable) {
                        hideProgress();
                        handleFailureResponse(getActivity(), throwable);
                        // On a failed load, the follow-calendar toggle is reset to off.
                        switcherFollowCalendar.setToggleStatus(false);
                    }

                    @Override
                    public void onRequestSuccess(PresenceState response) {
                        hideProgress();

                        currentActiveState = response.getActiveState();
                        currentDate = response.getStaticPresenceTime();
                        currentMessage = response.getActiveStateText();

                        // Each successful load replaces the adapter, so positions passed to later
                        // clicks refer to this response's items.
                        statusAdapter = new StatusAdapter(getActivity(), Utils.getStatusItemsFromMap(response.getActiveState(),
                                response.getStates(), response.getStateTimes()),
                                response, StatusFragment.this);
                        statusListView.setAdapter(statusAdapter);
                        switcherFollowCalendar.setToggleStatus(response.getCalendarFollow());
                        // For the mobile-app calendar, the toggle is enabled only when local sync
                        // with the calendar is turned on. For any other product, it is always
                        // enabled.
                        if (response.getCalendarProduct() == SRC_MOBILEAPP) {
                            productSynchronizeMobileCalendar.setVisibility(View.VISIBLE);
                            switcherFollowCalendar.setEnabled(PreferencesUtils.getInstance().isNeedSyncWithCalendar());
                        }else {
                            productSynchronizeMobileCalendar.setVisibility(View.GONE);
                            switcherFollowCalendar.setEnabled(true);
                        }
                    }
                });
    }

    /**
     * `status` must be a decimal integer string, because Integer.valueOf throws otherwise. A null
     * date chooses the constructor without a date.
     */
    private void updatePresentStatus(final String status, final String date,final String message, final int position) {
        showProgress();
        final SimplePresenceState presenceState;
        if (date == null) {
            presenceState = new SimplePresenceState(Integer.valueOf(status), message);
        } else {
            presenceState = new SimplePresenceState(Integer.valueOf(status), message, date);
        }

        executeNetworkRequest(new SetPresenceStateRequest(presenceState),
                new RequestListener<SuccessResponse>() {
                    @Override
                    public void onRequestFailure(Throwable throwable) {
                        hideProgress();
                        handleFailureResponse(getActivity(), throwable);
                        Timber.e("Setting presence state failed: %s", throwable.getMessage());
                    }

                    @Override
                    public void onRequestSuccess(SuccessResponse response) {
                        hideProgress();

                        // The adapter and the cache change only on a confirmed success, so after a
                        // failure the next click still compares against the last state the server
                        // accepted.
                        if (response != null && response.isSuccess()) {
                            statusAdapter.updateActiveStatus(position, presenceState);
                            currentActiveState = status;
                            currentDate = date;
                            currentMessage = message;
                        }else {
                            Timber.w("Setting presence state failed: %s", response != null ? response.getMessage() : null);
                            handleSuccessResponse(getActivity(), response);
                        }
                    }
                });
    }


    /**
     * ToggleStatus.on maps to 1, and any other status, including the middle state, maps to 0.
     */
    private void onSynchronizeCalendar(ToggleStatus toggleStatus) {
        showProgress();
        final int status = toggleStatus.equals(ToggleStatus.on) ? 1 : 0;

        executeNetworkRequest(new SetFollowCalendarRequest(status),
                new RequestListener<SuccessResponse>() {
                    @Override
                    public void onRequestFailure(Throwable throwable) {
                        hideProgress();
                        handleFailureResponse(getActivity(), throwable);
                        // On failure, the toggle is set to the opposite of the request: asking for
                        // 1 leaves it off, and asking for 0 leaves it on.
                        switcherFollowCalendar.setToggleStatus(status != 1);
                    }

                    @Override
                    public void onRequestSuccess(SuccessResponse response) {
                        hideProgress();

                        if (response != null && response.isSuccess()) {
                            switcherFollowCalendar.setToggleStatus(status == 1);
                        }else {
                            handleSuccessResponse(getActivity(), response);
                            switcherFollowCalendar.setToggleStatus(status != 1);
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Re-reads the local sync preference after the calendar settings screen. If sync is now
        // off, following is also switched off on the server and the toggle is disabled.
        if (requestCode == REQUEST_CODE_SYNCHRONIZE_CALENDAR && resultCode == Activity.RESULT_OK) {
            if (PreferencesUtils.getInstance().isNeedSyncWithCalendar()) {
                productSynchronizeMobileCalendarStateText.setText(R.string.follow_calendar_active);
                switcherFollowCalendar.setEnabled(true);
            }else {
                productSynchronizeMobileCalendarStateText.setText(R.string.follow_calendar_inactive);
                onSynchronizeCalendar(ToggleStatus.off);
                switcherFollowCalendar.setEnabled(false);
            }
        }
    }

    @Override
    protected void showProgress() {
        // The field is null before ButterKnife.bind runs in onCreateView and after unbind clears
        // it, so callbacks arriving then are ignored.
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
}
