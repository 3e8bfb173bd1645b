/*
 * Shows one call queue and lets the user transfer the current call into it or mark it as a
 * favorite. The queue arrives as a serializable extra and is wrapped, together with the customer's
 * in-call flag, into a QueueViewModel bound to the layout; a local broadcast keeps that flag
 * current. Favorite changes are sent to the server and, on success, written into mQueue, which
 * onBackPressed returns to the caller as RESULT_OK data.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.CheckBox;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import no.gartelio.phonerobedriftsnett.PhoneroApp;
import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.databinding.ActivityQueueDetailsBinding;
import no.gartelio.phonerobedriftsnett.model.Customer;
import no.gartelio.phonerobedriftsnett.model.Queue;
import no.gartelio.phonerobedriftsnett.model.QueueViewModel;
import no.gartelio.phonerobedriftsnett.network.listeners.RequestListener;
import no.gartelio.phonerobedriftsnett.network.requests.SetQueueFavoriteRequest;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;

import timber.log.Timber;

public class QueueDetailsActivity extends BasePhoneServiceActivity  {

    private ActivityQueueDetailsBinding binding;
    /**
     * The same Queue object is changed by setFavorite and handed back as the result, so the caller
     * receives the latest favorite flag.
     */
    private Queue mQueue;
    private QueueViewModel mQueueViewModel;

    @BindView(R.id.favorites)
    CheckBox favoritesBox;

    /**
     * Handles "customer-in-call-event" broadcasts by reading the boolean "status" extra, treating
     * a missing extra as not in call. Rebinding the view model makes the layout pick up the new
     * flag.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("customer-in-call-event")) {
                boolean customerInCall = intent.getBooleanExtra("status", false);
                Timber.d("In-call status change: %s", customerInCall);

                mQueueViewModel.setIsCustomerInCall(customerInCall);
                binding.setQueue(mQueueViewModel);
            }
        }
    };

    public static void launch(final Context context, Queue queue) {
        final Intent intent = new Intent(context, QueueDetailsActivity.class);
        intent.putExtra("queue", queue);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_queue_details);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(R.string.section_02);

        final Intent intent = getIntent();
        if (intent == null) {
            Timber.e("Intent is null!");
            finish();
        }

        mQueue = (Queue)intent.getSerializableExtra("queue");
        if (mQueue == null) {
            Timber.e("Queue is null!");
            finish();
        }

        Customer customer = ((PhoneroApp)getActivity().getApplication()).getCustomer();
        mQueueViewModel = new QueueViewModel(mQueue, customer.isInCall());

        binding = DataBindingUtil.setContentView(this, R.layout.activity_queue_details);
        binding.setQueue(mQueueViewModel);

        // The receiver is registered here and unregistered in onDestroy, so it listens for the
        // whole life of the activity, not only while the activity is visible.
        final IntentFilter filter = new IntentFilter("customer-in-call-event");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, filter);
    }

    @Override
    public void onResume() {
        super.onResume();

        setScreenName("QueueDetails");
    }

    /**
     * The home arrow calls the superclass back handling directly, which skips the result that this
     * class's onBackPressed sets.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                return false;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Always returns RESULT_OK with the queue, whether or not its favorite flag changed.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("queue", mQueue);
        setResult(Activity.RESULT_OK, intent);

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    /**
     * Both transfer buttons pass the queue identifier from mQueue to the transfer methods
     * inherited from BasePhoneServiceActivity.
     */
    @OnClick(R.id.queueTransferBtn)
    public void onQueueTransferClick() {
        transferCallNoreturn(mQueue.getQueue());
    }

    @OnClick(R.id.queueAssistedTransferBtn)
    public void onQueueAssistedTransferBtn() {
        transferCallAssisted(mQueue.getQueue());
    }

    @OnClick(R.id.favorites)
    public void setFavorite() {
        showProgress();
        // The checkbox has already toggled when the click handler runs, so this is the new state;
        // a tap that checks the box gives 1.
        final int isNeedSetFavorites = favoritesBox.isChecked() ? 1 : 0;

        executeNetworkRequest(new SetQueueFavoriteRequest(mQueue.getQueue(), isNeedSetFavorites), new RequestListener<SuccessResponse>() {
            @Override
            public void onRequestFailure(Throwable error) {
                hideProgress();

                handleFailureResponse(getActivity(), error);

                // Revert the checkbox to its previous state
                favoritesBox.setChecked(isNeedSetFavorites == 0);
            }

            @Override
            public void onRequestSuccess(SuccessResponse response) {
                hideProgress();

                if (!response.isSuccess()) {
                    handleSuccessResponse(getActivity(), response);

                    // Reverts the same way as a failure, but the message is shown only for
                    // unsuccessful responses and a success passes silently. setChecked does not
                    // fire the click listener, so reverting sends no new request.
                    favoritesBox.setChecked(isNeedSetFavorites == 0);
                } else {
                    mQueue.setFavorite(isNeedSetFavorites != 0);

                }
            }
        });

    }
}
