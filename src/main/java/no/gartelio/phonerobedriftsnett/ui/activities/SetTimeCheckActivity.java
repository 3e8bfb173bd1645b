/*
 * Lets the user pick one time check for a number and hands the choice back to the screen that
 * launched it. launch starts the screen for a result with a NumberHolder in the extras, and
 * onCreate reads that holder and shows its type name as the title. Each onStart fetches the time
 * checks over the network, keeps them in timeChecks and gives their names to a StringAdapter,
 * passing the name of the entry whose id matches the holder's caller time-check id. Tapping a row
 * returns that entry's id and name with RESULT_OK and closes the screen.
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

import java.util.ArrayList;
import java.util.List;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.NumberHolder;
import no.gartelio.phonerobedriftsnett.model.TimeCheck;
import no.gartelio.phonerobedriftsnett.network.listeners.RequestListener;
import no.gartelio.phonerobedriftsnett.network.requests.TimeCheckRequest;
import no.gartelio.phonerobedriftsnett.ui.adapters.StringAdapter;

import timber.log.Timber;

public class SetTimeCheckActivity extends BaseServiceActivity {

    /**
     * launch passes this to startActivityForResult, so the caller can tell this screen's result
     * apart in its onActivityResult.
     */
    public static final int REQUEST_CODE = 5671;
    public static final String NUMBER_HOLDER_ARG = "NUMBER_HOLDER_ARG";
    /**
     * Keys for the result extras set in onItemClicked; the caller must read the chosen id and name
     * back under exactly these strings.
     */
    public static final String TIMECHECK_ID_ARG = "TIMECHECK_ID_ARG";
    public static final String TIMECHEC_NAME_ARG = "TIMECHEC_NAME_ARG";

    @BindView(R.id.title)
    TextView titleText;

    @BindView(R.id.list_view)
    ListView listView;

    private NumberHolder numberHolder;
    private StringAdapter adapter;
    /**
     * Keeps the fetched entries in list order, so a row position maps straight to its TimeCheck;
     * it is refilled on each successful fetch.
     */
    private ArrayList<TimeCheck> timeChecks = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_caller_id);

        getSupportActionBar().setTitle(R.string.timing);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        // With no start intent, the holder and title setup below are skipped.
        if (intent == null) {
            return;
        }

        numberHolder = (NumberHolder) intent.getSerializableExtra(NUMBER_HOLDER_ARG);

        titleText.setVisibility(View.VISIBLE);
        // An empty type name leaves the layout's own title text in place.
        if (!numberHolder.getTypeName().isEmpty()) {
            titleText.setText(numberHolder.getTypeName());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // This runs on every onStart, so coming back to the screen fetches the list again.
        executeNetworkRequest(new TimeCheckRequest(), new RequestListener<TimeCheck.List>() {
            @Override
            public void onRequestFailure(Throwable spiceException) {
                showWarning(getActivity(), getString(R.string.request_failure_message));
                Timber.e("Error: %s", spiceException.getMessage());
            }

            @Override
            public void onRequestSuccess(TimeCheck.List result) {
                if (result != null) {
                    // Clearing first keeps timeChecks in step with the fresh names list, so
                    // positions stay aligned after repeat fetches.
                    timeChecks.clear();
                    timeChecks.addAll(result);
                    List<String> timeCheckNames = new ArrayList<>();

                    String timeCheckName = null;
                    for (TimeCheck timeCheck : result) {
                        timeCheckNames.add(timeCheck.getName());

                        // If several entries share the id, the last one wins; if none match,
                        // timeCheckName stays null.
                        if (timeCheck.getId() == numberHolder.getMobileCallerId().getTimeCheckId()) {
                            timeCheckName = timeCheck.getName();
                        }
                    }

                    adapter = new StringAdapter(getActivity(), timeCheckNames, timeCheckName);
                    listView.setAdapter(adapter);
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        setScreenName("SetTimeCheck");
    }

    @OnItemClick(R.id.list_view)
    void onItemClicked(int position) {
        Intent intent = new Intent();
        // position indexes timeChecks directly, which works because the names were added in the
        // same order as the entries.
        intent.putExtra(TIMECHECK_ID_ARG, timeChecks.get(position).getId());
        intent.putExtra(TIMECHEC_NAME_ARG, timeChecks.get(position).getName());

        setResult(RESULT_OK, intent);
        finish();
    }

    public static void launch(Activity activity, NumberHolder numberHolder) {
        Intent intent = new Intent(activity, SetTimeCheckActivity.class);
        intent.putExtra(NUMBER_HOLDER_ARG, numberHolder);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
