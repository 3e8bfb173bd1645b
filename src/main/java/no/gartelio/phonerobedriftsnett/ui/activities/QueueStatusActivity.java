/*
 * Shows the live state of one call queue: how many callers are waiting, the longest wait, how many
 * agents are logged in and how many are in a call, plus a list of members whose queue state can be
 * switched. The launch helper packs a queue item, two agent strings and a flag into intent extras,
 * and onCreate unpacks them and passes them to the list adapter. The adapter reports switches back
 * through onStateChanged. Details are fetched in onStart and on each pull-to-refresh by
 * loadQueueDetails, which stores them on the shared mQueueItem before updateQueueDetails copies
 * them into the views.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import java.util.Locale;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.interfaces.OnAgentQueueStateListener;
import no.gartelio.phonerobedriftsnett.model.QueueDetails;
import no.gartelio.phonerobedriftsnett.model.QueueItem;
import no.gartelio.phonerobedriftsnett.network.listeners.RequestListener;
import no.gartelio.phonerobedriftsnett.network.requests.QueueDetailsRequest;
import no.gartelio.phonerobedriftsnett.network.requests.SetAgentQueueRequest;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;
import no.gartelio.phonerobedriftsnett.ui.adapters.QueuePersonAdapter;

import timber.log.Timber;

public class QueueStatusActivity extends BaseServiceActivity implements OnAgentQueueStateListener {

    @BindView(R.id.in_queue_count) TextView inQueueCount;

    @BindView(R.id.max_wait_time) TextView maxWaitTime;

    @BindView(R.id.logged_in_count) TextView loggedInCount;

    @BindView(R.id.in_call_count) TextView inCallCount;

    @BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.person_list_layout) ListView personListLayout;

    /**
     * Created once in onCreate, then emptied and refilled after every successful details load.
     */
    private QueuePersonAdapter mQueuePersonAdapter;

    /**
     * The queue on screen, read from the intent; its tag keys the details request, its description
     * becomes the title, and each load overwrites its statistics and members.
     */
    private QueueItem mQueueItem;


    /**
     * The extra keys used here must match the ones onCreate reads; the queue item travels as a
     * Serializable extra.
     */
    public static void launch(Context context,
                              QueueItem queueItem,
                              String mobileAgent,
                              String workAgent,
                              boolean setAgentStateSupport) {
        Intent launchIntent = new Intent(context, QueueStatusActivity.class);
        launchIntent.putExtra("queue_item", queueItem);
        launchIntent.putExtra("mobile_agent", mobileAgent);
        launchIntent.putExtra("work_agent", workAgent);
        launchIntent.putExtra("agent_set_status_enabled", setAgentStateSupport);
        context.startActivity(launchIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_queue_status);
        // Get intent extra's
        Intent intent = getIntent();
        if (intent == null) {
            Timber.e("Intent is null!");
            finish();
        }

        mQueueItem = (QueueItem) intent.getSerializableExtra("queue_item");
        String mobileAgent = intent.getStringExtra("mobile_agent");
        String workAgent = intent.getStringExtra("work_agent");
        // When the flag extra is absent, switching agent state is treated as unsupported.
        boolean agentSetStateSupported = intent.getBooleanExtra("agent_set_status_enabled", false);

        // customizeActionBar reads mQueueItem, so this call must come after the extras are read.
        customizeActionBar();

        // Passing this activity as the listener routes every switch in the list to onStateChanged.
        mQueuePersonAdapter = new QueuePersonAdapter(getActivity(), getNetworkManager(), this, mQueueItem, mobileAgent, workAgent, agentSetStateSupported);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.action_disabled));
        // A pull on the list reloads the details from the network.
        swipeRefreshLayout.setOnRefreshListener(() -> loadQueueDetails());
        personListLayout.setTag(mQueueItem.getQueueDescription());
        personListLayout.setAdapter(mQueuePersonAdapter);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Loading here rather than in onCreate refetches the details each time the screen becomes
        // visible again, for example on return from another activity.
        loadQueueDetails();
    }

    @Override
    public void onResume() {
        super.onResume();
        setScreenName("QueueStatus");
    }

    /**
     * Replaces the default title with a custom view that shows the queue description and hides
     * that view's edit button.
     */
    private void customizeActionBar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        View v = getLayoutInflater().inflate(R.layout.action_bar_title, null);
        // The custom view takes only the width it needs, the full bar height, and sits at the
        // left.
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.LEFT);
        getSupportActionBar().setCustomView(v, params);

        TextView actionBarTitle = (TextView) v.findViewById(R.id.action_bar_title);
        TextView editButton = (TextView) v.findViewById(R.id.edit_button);
        actionBarTitle.setText(mQueueItem.getQueueDescription());
        editButton.setVisibility(View.GONE);
    }


    @Override
    public void onStateChanged(String queueTag, String agent, boolean set) {
        // The spinner shown here is hidden in either callback, and loadQueueDetails shows it again
        // at once.
        showProgress();
        // set is sent as 1 or 0. On success and on failure the details are reloaded, so the list
        // shows the server's state.
        executeNetworkRequest(new SetAgentQueueRequest(queueTag, agent, set ? 1 : 0), new RequestListener<SuccessResponse>() {
            @Override
            public void onRequestFailure(Throwable throwable) {
                hideProgress();
                loadQueueDetails();
            }

            @Override
            public void onRequestSuccess(SuccessResponse data) {
                hideProgress();
                loadQueueDetails();
            }
        });
    }

    /**
     * Shows progress, requests the details for the queue's tag, and hides progress on both
     * outcomes; only a full response reaches the screen.
     */
    private void loadQueueDetails() {
        showProgress();
        executeNetworkRequest(new QueueDetailsRequest(mQueueItem.getTag(), 1), new RequestListener<QueueDetails>() {
            @Override
            public void onRequestFailure(Throwable throwable) {
                hideProgress();
            }

            @Override
            public void onRequestSuccess(QueueDetails queueDetails) {
                hideProgress();
                // If either part is missing, the response is dropped and the values already on
                // screen stay.
                if (queueDetails.getStatistics() == null || queueDetails.getMembers() == null) {
                    return;
                }

                // Both parts are stored before the update because updateQueueDetails reads them
                // back from mQueueItem.
                mQueueItem.setStatistics(queueDetails.getStatistics());
                mQueueItem.setMembers(queueDetails.getMembers());
                updateQueueDetails();
            }
        });
    }

    private void updateQueueDetails() {
        inQueueCount.setText(String.valueOf(mQueueItem.getStatistics().getCallers()));
        // The wait value is split as seconds into minutes and remainder: 125 gives minutes 2 and
        // seconds 125 - 120 = 5, shown as "02:05"; 6000 gives "100:00", since %02d only pads and
        // does not cap.
        int minutes = mQueueItem.getStatistics().getMaxWaitTime() / 60;
        int seconds = mQueueItem.getStatistics().getMaxWaitTime() - minutes * 60;
        maxWaitTime.setText(String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds));
        loggedInCount.setText(String.valueOf(mQueueItem.getStatistics().getLoggedIn()));
        inCallCount.setText(String.valueOf(mQueueItem.getStatistics().getInCall()));

        if (mQueueItem.getMembers() != null) {
            // The list is rebuilt in full rather than merged, so members that left the queue
            // vanish.
            mQueuePersonAdapter.clear();
            mQueuePersonAdapter.addAll(mQueueItem.getMembers());
            mQueuePersonAdapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void showProgress() {
        super.showProgress();
        // The bound field is null whenever the views are not bound, for instance after unbind, so
        // the spinner is touched only when it exists.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    protected void hideProgress() {
        super.hideProgress();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
