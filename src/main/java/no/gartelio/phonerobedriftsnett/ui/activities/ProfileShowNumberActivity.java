/*
 * Lists the caller-number settings fetched from the server and lets the user edit either the
 * displayed number or the time check of one entry. loadCallerId fills numberHolders once in
 * onCreate, sorts it and hands it to ShowNumberAdapter. The adapter reports row taps through the
 * EventListener callbacks, which record selectPosition and open an editor screen. When an editor
 * returns RESULT_OK, onActivityResult reads its extras and sends the change to the server. Only
 * after a successful response is the change written into the holder at the recorded position and
 * the list refreshed, so selectPosition is the shared state that ties a tap to its later result.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.CurrentCallerId;
import no.gartelio.phonerobedriftsnett.model.CurrentCallerIds;
import no.gartelio.phonerobedriftsnett.model.NumberHolder;
import no.gartelio.phonerobedriftsnett.network.listeners.RequestListener;
import no.gartelio.phonerobedriftsnett.network.requests.CurrentCallerIdRequest;
import no.gartelio.phonerobedriftsnett.network.requests.SetCallerTimeCheckIdRequest;
import no.gartelio.phonerobedriftsnett.network.requests.SetSubscriptionCallerIdRequest;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;
import no.gartelio.phonerobedriftsnett.ui.adapters.ShowNumberAdapter;

import timber.log.Timber;

public class ProfileShowNumberActivity extends BaseServiceActivity implements ShowNumberAdapter.EventListener {
    /* Views */
    @BindView(R.id.show_number_list) RecyclerView showNumberRecycler;

    /* Data */
    private ShowNumberAdapter showNumberAdapter;
    /**
     * Rows in display order. Positions reported by the adapter index this list, so it must keep
     * the order set by the sort in loadCallerId.
     */
    private List<NumberHolder> numberHolders;
    /**
     * Row of the last tapped entry, -1 until a tap happens; onActivityResult reads it to know
     * which holder an editor result belongs to.
     */
    private int selectPosition;

    /**
     * Starts the screen without extras, since everything shown is loaded from the server.
     */
    public static void launch(final Context context) {
        Intent intent = new Intent(context, ProfileShowNumberActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_show_number);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(R.string.show_number);

        // Both fields are reset on each creation, so a recreated activity starts with an empty
        // list and selectPosition -1; a result arriving then is dropped by the range check in
        // onActivityResult.
        numberHolders = new ArrayList<>();
        selectPosition = -1;

        showNumberRecycler.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        showNumberRecycler.setLayoutManager(layoutManager);

        loadCallerId();
    }

    @Override
    public void onResume() {
        super.onResume();

        setScreenName("ProfileDisplayNumber");
    }

    /**
     * Turns each returned caller id into a NumberHolder appended to numberHolders. The adapter is
     * created only inside the success callback, so until then, or when the response is null, the
     * recycler has no adapter.
     */
    private void loadCallerId() {
        executeNetworkRequest(new CurrentCallerIdRequest(), new RequestListener<CurrentCallerIds>() {
            @Override
            public void onRequestFailure(Throwable error) {
                // A failure only warns and logs; the list stays empty and the request is not
                // repeated.
                showWarning(getActivity(), getString(R.string.request_failure_message));
                Timber.e("Error: %s", error.getMessage());
            }

            @Override
            public void onRequestSuccess(CurrentCallerIds response) {
                if (response != null) {
                    for (CurrentCallerId callerId : response.getCallerIds()) {
                        NumberHolder holder = new NumberHolder(
                                callerId.getType(), callerId.getTypeName(),
                                callerId.getCallerId(), callerId.getMobileCallerId()
                        );
                        numberHolders.add(holder);
                    }

                    // Sorting with the comparator NumberHolder provides happens before the adapter
                    // is created, so adapter positions match the sorted order from the first draw.
                    Collections.sort(numberHolders, NumberHolder.TypeAscendComparator);

                    showNumberAdapter = new ShowNumberAdapter(getActivity(), numberHolders, ProfileShowNumberActivity.this);
                    showNumberRecycler.setAdapter(showNumberAdapter);
                }
            }
        });
    }

    /**
     * Receives the adapter position of the tapped row and passes that row's holder to
     * SetCallerIdActivity, with null as the second argument.
     */
    @Override
    public void onShowNumberClickListener(int position) {
        selectPosition = position;

        SetCallerIdActivity.launch(getActivity(), null, numberHolders.get(selectPosition));
    }

    /**
     * Same pattern for the time-check editor: the tapped row is remembered so the returned time
     * check can be applied to it.
     */
    @Override
    public void onTimeManagementClickListener(int position) {
        selectPosition = position;

        SetTimeCheckActivity.launch(getActivity(), numberHolders.get(selectPosition));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled editor changes nothing, either locally or on the server.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // No row to update when the list was rebuilt after the editor was launched.
        if (selectPosition < 0 || selectPosition >= numberHolders.size()) {
            return;
        }

        // The holder's type tells the server which caller-id entry the update targets.
        int type = numberHolders.get(selectPosition).getType();
        switch (requestCode) {
            // Result from SetCallerIdActivity
            case SetCallerIdActivity.REQUEST_CODE:
                String callerId = data.getStringExtra("QUEUE_ID_ARG");
                updateSubscriptionCallerId(type, callerId, selectPosition);
                break;

            // Result from SetTimeCheckActivity
            case SetTimeCheckActivity.REQUEST_CODE:
                // If the extra is absent the id defaults to -1 and is sent to the server as the
                // string "-1".
                int timeCheckId = data.getIntExtra("TIMECHECK_ID_ARG", -1);
                String timeCheckName = data.getStringExtra("TIMECHEC_NAME_ARG");
                updateCallerTimeCheckId(type, String.valueOf(timeCheckId), timeCheckName, selectPosition);
                break;

            default:
                break;
        }

    }

    /**
     * Sends the chosen number for the given type. Position is captured when the request starts, so
     * a later tap that changes selectPosition does not redirect this update. The holder and the
     * list change only on a successful response, so a failed save leaves the old number shown.
     */
    private void updateSubscriptionCallerId(final int type, final String numberId, final int position) {
        executeNetworkRequest(new SetSubscriptionCallerIdRequest(type, numberId), new RequestListener<SuccessResponse>() {
            @Override
            public void onRequestFailure(Throwable error) {
                handleFailureResponse(getActivity(), error);
            }

            @Override
            public void onRequestSuccess(SuccessResponse response) {
                // handleSuccessResponse runs before the isSuccess check, so it also sees responses
                // that report no success.
                handleSuccessResponse(getActivity(), response);

                if (response.isSuccess()) {
                    numberHolders.get(position).setCallerId(numberId);
                    showNumberAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Sends the time-check id as a string and, on success, parses it back with Integer.valueOf
     * (for example "7" becomes 7). It then stores that id and the name in the holder's mobile
     * caller id object.
     */
    private void updateCallerTimeCheckId(final int type, final String timeCheckId,
                                         final String timeCheckName, final int position) {
        executeNetworkRequest(new SetCallerTimeCheckIdRequest(type, timeCheckId), new RequestListener<SuccessResponse>() {
            @Override
            public void onRequestFailure(Throwable error) {
                handleFailureResponse(getActivity(), error);
            }

            @Override
            public void onRequestSuccess(SuccessResponse response) {
                handleSuccessResponse(getActivity(), response);

                if (response.isSuccess()) {
                    numberHolders.get(position).getMobileCallerId().setTimeCheckId(Integer.valueOf(timeCheckId));
                    numberHolders.get(position).getMobileCallerId().setTimeCheckName(timeCheckName);

                    showNumberAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
