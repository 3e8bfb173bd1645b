/*
 * Lets the user pick one string from a list, either a message sender or a template, and returns
 * the choice to the calling activity as its result. launch sends the options, the current sender,
 * the current template and a mode flag, and starts with REQUEST_CODE. onCreate picks the title,
 * and which current value goes to the adapter, by that flag. A tap returns the chosen item plus
 * the same flag with RESULT_OK and closes the screen.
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
import no.gartelio.phonerobedriftsnett.ui.adapters.StringAdapter;

public class SelectMessageSendersActivity extends BaseServiceActivity {

    /**
     * The caller's onActivityResult compares against this code to recognise this screen's result.
     */
    public static final int REQUEST_CODE = 1485;
    public static final String SELECTED_SENDER_ARG = "SELECTED_SENDER_ARG";
    public static final String SELECTED_TEMPLATE_ARG = "SELECTED_TEMPLATE_ARG";
    /**
     * Used both as a launch extra and as a result extra, so the caller learns which mode produced
     * the answer.
     */
    public static final String IS_SELECT_SENDER_ARG = "IS_SELECT_SENDER_ARG";
    /**
     * Result key holding the chosen item.
     */
    public static final String SELECTED_ARG = "SELECTED_ARG";

    @BindView(R.id.list_view) ListView listView;
    @BindView(R.id.title) TextView titleText;

    private StringAdapter stringAdapter;
    private List<String> selectedOptions;
    private String selectedSender;
    private String selectedTemplate;
    private boolean isOnlySender;


    public static void launch(Activity context,
                              List<String> options,
                              String currentSender,
                              String currentTemplate,
                              boolean isSelectSender) {

        Intent launchIntent = new Intent(context, SelectMessageSendersActivity.class);
        // Copied into an ArrayList because the extra needs that type; a null options list throws
        // here.
        launchIntent.putStringArrayListExtra("SENDERS_ARG", new ArrayList<>(options));
        launchIntent.putExtra(SELECTED_SENDER_ARG, currentSender);
        launchIntent.putExtra(SELECTED_TEMPLATE_ARG, currentTemplate);
        launchIntent.putExtra(IS_SELECT_SENDER_ARG, isSelectSender);
        // Needs an Activity rather than a Context because the result comes back through
        // startActivityForResult.
        context.startActivityForResult(launchIntent, REQUEST_CODE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_choose_caller_id);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent launchIntent = getIntent();
        if (launchIntent == null) {
            // Without an intent the list gets no adapter and stays empty.
            return;
        }
        selectedOptions = launchIntent.getStringArrayListExtra("SENDERS_ARG");
        selectedSender = launchIntent.getStringExtra(SELECTED_SENDER_ARG);
        selectedTemplate = launchIntent.getStringExtra(SELECTED_TEMPLATE_ARG);
        // A missing flag means sender mode.
        isOnlySender = launchIntent.getBooleanExtra(IS_SELECT_SENDER_ARG, true);

        if (isOnlySender) {
            getSupportActionBar().setTitle(R.string.select_sender_title);
            // The title text is made visible only in sender mode; in template mode it keeps
            // whatever visibility the layout gives it.
            titleText.setVisibility(View.VISIBLE);
            // Sender mode hands the current sender to the adapter, template mode the current
            // template.
            stringAdapter = new StringAdapter(getActivity(), selectedOptions, selectedSender);
        } else {
            getSupportActionBar().setTitle(R.string.select_template_title);
            stringAdapter = new StringAdapter(getActivity(), selectedOptions, selectedTemplate);
        }
        listView.setAdapter(stringAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        setScreenName("NewMessageSenders");
    }

    @OnItemClick(R.id.list_view)
    void onItemClicked(int position) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra(SELECTED_ARG, stringAdapter.getItem(position));
        // Echoes the mode so one result handler can tell sender from template.
        resultIntent.putExtra(IS_SELECT_SENDER_ARG, isOnlySender);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }
}
