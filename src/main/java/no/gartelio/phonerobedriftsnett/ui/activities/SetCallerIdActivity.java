/*
 * Fetches the caller ids the user may show through a network request and lists them with one entry
 * marked, then hands the tapped entry back through setResult. The number being edited arrives in
 * the intent as a serialized NumberHolder, which also gives the title text. If the request fails
 * or returns no ids, the list stays empty and only a failure warning or nothing is shown.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnItemClick;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.CallerIds;
import no.gartelio.phonerobedriftsnett.model.NumberHolder;
import no.gartelio.phonerobedriftsnett.network.listeners.RequestListener;
import no.gartelio.phonerobedriftsnett.network.requests.PossibleCallerIdsRequest;
import no.gartelio.phonerobedriftsnett.ui.adapters.StringAdapter;

import timber.log.Timber;

/**
 * Lists the caller ids the number may show. Tapping one returns it to the caller under
 * QUEUE_ID_ARG and closes the screen.
 */
public class SetCallerIdActivity extends BaseServiceActivity {

    /**
     * Callers compare the request code in onActivityResult with this value to recognise the result
     * started by launch.
     */
    public static final int REQUEST_CODE = 6730;
    public static final String NUMBER_HOLDER_ARG = "NUMBER_HOLDER_ARG";
    public static final String SELECTED_CALLER_ID_ARG = "SELECTED_CALLER_ID_ARG";
    /**
     * Callers read the chosen caller id under this key.
     */
    public static final String QUEUE_ID_ARG = "QUEUE_ID_ARG";

    @BindView(R.id.title)
    TextView titleText;

    @BindView(R.id.list_view)
    ListView listView;

    /**
     * Created only when the request succeeds with a list; onItemClicked reads it, which works
     * because the list has no rows to tap before then.
     */
    private StringAdapter adapter;

    /**
     * A null selectedCallerId marks the number's current caller id in the list.
     */
    public static void launch(Activity activity, String selectedCallerId, NumberHolder numberHolder) {
        Intent intent = new Intent(activity, SetCallerIdActivity.class);
        intent.putExtra(SELECTED_CALLER_ID_ARG, selectedCallerId);
        intent.putExtra(NUMBER_HOLDER_ARG, numberHolder);
        // Started for result so the caller receives the choice; leaving with back calls no
        // setResult, so the caller gets RESULT_CANCELED.
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_caller_id);

        getSupportActionBar().setTitle(R.string.show_number);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // launch must pass a holder, since getCallerId and getTypeName are called on it below
        // without a check.
        NumberHolder numberHolder = (NumberHolder) getIntent().getSerializableExtra(NUMBER_HOLDER_ARG);
        String selected = getIntent().getStringExtra(SELECTED_CALLER_ID_ARG);
        // Final so the anonymous listener can read it when the response arrives; for example,
        // launch with null and a holder whose caller id is X marks X.
        final String selectedCallerId = selected != null ? selected : numberHolder.getCallerId();

        titleText.setVisibility(View.VISIBLE);
        // With an empty type name the title is still made visible but keeps the text the layout
        // gives it.
        if (!numberHolder.getTypeName().isEmpty()) {
            titleText.setText(numberHolder.getTypeName());
        }

        executeNetworkRequest(new PossibleCallerIdsRequest(), new RequestListener<CallerIds>() {
            @Override
            public void onRequestFailure(Throwable error) {
                showWarning(getActivity(), getString(R.string.request_failure_message));
                Timber.e("Error: %s", error.getMessage());
            }

            @Override
            public void onRequestSuccess(CallerIds result) {
                // A null result or null list leaves the list view without an adapter and shows no
                // warning.
                if (result != null && result.getCallerIds() != null) {
                    adapter = new StringAdapter(getActivity(), result.getCallerIds(), selectedCallerId);
                    listView.setAdapter(adapter);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the screen returns to the foreground, not only on creation.
        setScreenName("SetCallerId");
    }

    @OnItemClick(R.id.list_view)
    void onItemClicked(int position) {
        Intent intent = new Intent();
        // getItem gives the string at the tapped row, which goes back under QUEUE_ID_ARG rather
        // than SELECTED_CALLER_ID_ARG.
        intent.putExtra(QUEUE_ID_ARG, adapter.getItem(position));
        setResult(RESULT_OK, intent);
        finish();
    }
}
