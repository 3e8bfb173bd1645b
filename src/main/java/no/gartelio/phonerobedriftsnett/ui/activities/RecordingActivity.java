/*
 * Shows the call recording status screen. onCreate sets the layout and title, connects
 * pull-to-refresh to getData and calls getData once. getData asks the base class's cache helper
 * for a RecordingStatusRequest result, keyed by the request class's simple name, and hands the
 * result or error to the shared handlers. showProgress and hideProgress also drive the swipe
 * layout's spinner.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.network.listeners.RequestListener;
import no.gartelio.phonerobedriftsnett.network.requests.RecordingStatusRequest;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;

public class RecordingActivity extends BaseServiceActivity {

    @BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;


    public static void launch(Context context) {
        Intent launchIntent = new Intent(context, RecordingActivity.class);
        context.startActivity(launchIntent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recording);
        // The title comes from a string resource instead of a custom view as on the queue screen.
        getSupportActionBar().setTitle(R.string.recording);

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.action_disabled));
        swipeRefreshLayout.setOnRefreshListener(() -> getData());
        // Loaded once in onCreate, so returning to the screen does not refetch; only a pull does.
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();
        setScreenName("CallRecording");
    }

    private void getData() {
        showProgress();
        // The cache key is the request class's simple name, "RecordingStatusRequest".
        getFromCacheAndLoadFromNetworkIfExpired(new RecordingStatusRequest(),
                RecordingStatusRequest.class.getSimpleName(),
                -1L,
                new RequestListener<SuccessResponse>() {
                    @Override
                    public void onRequestFailure(Throwable throwable) {
                        hideProgress();
                        // Progress is hidden before the base class's handler reacts to the error.
                        handleFailureResponse(getActivity(), throwable);
                    }

                    @Override
                    public void onRequestSuccess(SuccessResponse data) {
                        hideProgress();
                        // The response goes straight to the base class's handler; this screen
                        // keeps no state of its own.
                        handleSuccessResponse(getActivity(), data);
                    }
                });
    }



    @Override
    protected void showProgress() {
        super.showProgress();
        // Null whenever the views are not bound, so the spinner is updated only when it exists.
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
