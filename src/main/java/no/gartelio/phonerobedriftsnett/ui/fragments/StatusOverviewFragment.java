/*
 * Loads the presence states, each paired with a string key, into a pull-to-refresh list, and opens
 * a setup screen for the entry the user taps. One list instance, statusActions, is created in
 * onCreate and shared with the adapter. Each refresh clears and refills that list and then
 * notifies the adapter. Loading runs when the view is built, on each swipe, and when the setup
 * screen returns RESULT_OK with its request code. The swipe indicator also serves as the progress
 * display.
 */
package no.gartelio.phonerobedriftsnett.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.PresenceStateActions;
import no.gartelio.phonerobedriftsnett.model.PresenceStateForAction;
import no.gartelio.phonerobedriftsnett.network.listeners.RequestListener;
import no.gartelio.phonerobedriftsnett.network.requests.AllPresenceStateActionRequest;
import no.gartelio.phonerobedriftsnett.ui.activities.StatusSetupActivity;
import no.gartelio.phonerobedriftsnett.ui.adapters.StatusConfigurationAdapter;
import no.gartelio.phonerobedriftsnett.utils.Utils;

public class StatusOverviewFragment extends BaseServiceFragment implements StatusConfigurationAdapter.EventListener {

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.scroll_view)
    NestedScrollView nestedScrollView;
    @BindView(R.id.configure_listView)
    RecyclerView configureListView;

    /**
     * The adapter holds this same list by reference, so it must be refilled in place; assigning a
     * new list would leave the adapter showing the old contents.
     */
    private ArrayList<Pair<String, PresenceStateForAction>> statusActions;
    private StatusConfigurationAdapter statusConfigureAdapter;
    private Context mContext;
    private Unbinder unbinder;

    public static Fragment newInstance() {
        return new StatusOverviewFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept because onCreate, which runs after onAttach, needs a context to build the adapter.
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statusActions = new ArrayList<>();
        // The list and adapter are built once per fragment instance, so they outlive view
        // re-creation; onCreateView only reattaches the adapter.
        statusConfigureAdapter = new StatusConfigurationAdapter(mContext, statusActions, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_status_configure, container, false);
        // Fields bound here stay valid until onDestroyView unbinds them through this unbinder.
        unbinder = ButterKnife.bind(this, view);

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.action_disabled));
        swipeRefreshLayout.setOnRefreshListener(this::getAllPresenceState);

        nestedScrollView.setNestedScrollingEnabled(false);
        configureListView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        configureListView.setLayoutManager(llm);
        configureListView.setAdapter(statusConfigureAdapter);

        // The first load starts as soon as the list is wired up; showProgress turns on the swipe
        // indicator before the request is sent.
        getAllPresenceState();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setScreenName("AvailabilityOverview");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and reset keep a second call from reaching the binding, whose unbind
        // throws once bindings are cleared.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void openStatusDetail(int position) {
        // The position is resolved through the adapter, and the pair's string and state are passed
        // on to the setup screen.
        Pair<String, PresenceStateForAction> pair = statusConfigureAdapter.getItemByPosition(position);
        StatusSetupActivity.launch(getActivity(), pair.first, pair.second);
    }

    /**
     * Shows the indicator, then requests all presence states. On success, a non-null result
     * replaces the list contents with the pairs built from its state map, while a null result
     * leaves the list unchanged. A failure is handed to the base class's handler together with the
     * activity.
     */
    private void getAllPresenceState() {
        showProgress();
        executeNetworkRequest(new AllPresenceStateActionRequest(), new RequestListener<PresenceStateActions>() {
            @Override
            public void onRequestFailure(Throwable throwable) {
                hideProgress();
                handleFailureResponse(getActivity(), throwable);
            }

            @Override
            public void onRequestSuccess(PresenceStateActions presenceStateActions) {
                hideProgress();
                if (presenceStateActions != null) {
                    statusActions.clear();
                    statusActions.addAll(Utils.getStatusListFromMap(presenceStateActions.getStates()));
                    statusConfigureAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the setup screen reloads the list; any other result leaves
        // it unchanged.
        if (requestCode == StatusSetupActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            getAllPresenceState();
        }
    }

    @Override
    protected void showProgress() {
        // The field is null before onCreateView and after unbind, for example when a response
        // arrives after the view is gone; the call then does nothing.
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
