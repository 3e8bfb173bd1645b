/*
 * Hosts two conference lists, current calls and archives, as fragments switched by two buttons,
 * with a swipe-to-refresh spinner above them. lastTag records which list is on screen. The tab
 * buttons, the pull-to-refresh handler and the result handler all read it to decide which fragment
 * reloads. The fragments report their loading through onShowRefreshProcess, which drives the
 * shared spinner. The add button opens the new-conference screen, and its result triggers a reload
 * of the visible list.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.ui.fragments.ConferenceListFragment;
import no.gartelio.phonerobedriftsnett.utils.ViewUtils;

import timber.log.Timber;

public class ConferencesActivity extends BaseServiceActivity implements ConferenceListFragment.OnConferenceListListener {

    /**
     * These tags serve both as fragment-manager tags and as the list kind passed to
     * loadConferenceData.
     */
    public static final String ARCHIVES_TAG = "Archives";
    public static final String CONFERENCE_CALLS_TAG= "Conference calls";
    public static final String CONFERENCE_TYPE_ARG = "CONFERENCE_TYPE_ARG";

    @BindView(R.id.refresh_layout)                  SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.existing_conferences)            Button existingConferenceButton;
    @BindView(R.id.history_conferences)             Button historyConferenceButton;

    private ConferenceListFragment conferenceCallsFragment;
    private ConferenceListFragment archivesFragment;
    /**
     * Holds one of the two tag constants; refresh and result handling do nothing if it matches
     * neither.
     */
    private String lastTag;

    public static void launch(Activity activity, boolean hasNavigationDrawer) {
        Intent intent = new Intent(activity, ConferencesActivity.class);
        intent.putExtra("HAS_NAVIGATION_DRAWER_ARG", hasNavigationDrawer);
        activity.startActivity(intent);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.tag(getClass().getSimpleName());

        // Read from the extra set by launch, defaulting to no drawer when the extra is absent.
        setHasNavigationDrawer(getIntent().getBooleanExtra("HAS_NAVIGATION_DRAWER_ARG", false));
        setContentView(R.layout.activity_conference);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.section_08);

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.action_disabled));
        // Pull-to-refresh reloads only the list currently shown, chosen through lastTag.
        swipeRefreshLayout.setOnRefreshListener(this::refreshConference);

        // Reusing a fragment already registered under its tag keeps the one restored after
        // recreation instead of creating a second copy; the same applies to the archives lookup
        // below.
        conferenceCallsFragment = (ConferenceListFragment) getSupportFragmentManager().findFragmentByTag(CONFERENCE_CALLS_TAG);
        if (null == conferenceCallsFragment) {
            conferenceCallsFragment = (ConferenceListFragment) ConferenceListFragment.newInstance(CONFERENCE_CALLS_TAG);
        }

        archivesFragment = (ConferenceListFragment) getSupportFragmentManager().findFragmentByTag(ARCHIVES_TAG);
        if (null == archivesFragment) {
            archivesFragment = (ConferenceListFragment) ConferenceListFragment.newInstance(ARCHIVES_TAG);
        }

        // A restored archives tab is hidden on this first show. The returned tag becomes lastTag,
        // which the refresh and result handlers compare against the two constants.
        lastTag = ViewUtils.showFragment(getSupportFragmentManager(), conferenceCallsFragment, CONFERENCE_CALLS_TAG, ARCHIVES_TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        setScreenName("PhoneConference");
    }

    /**
     * New conference button pressed.
     */
    @OnClick(R.id.add_new_conference)
    void addNewConference() {
        NewConferenceActivity.launch(getActivity());
    }

    /**
     * Existing conferences button pressed.
     */
    @OnClick(R.id.existing_conferences)
    void showExistingConferences() {
        buttonFocused(existingConferenceButton);
        buttonUnfocused(historyConferenceButton);
        // The current lastTag is passed as the tab to hide, and the tag returned by showFragment
        // becomes the new lastTag.
        lastTag = ViewUtils.showFragment(getSupportFragmentManager(), conferenceCallsFragment, CONFERENCE_CALLS_TAG, lastTag);
    }

    /**
     * History conferences button pressed.
     */
    @OnClick(R.id.history_conferences)
    void showHistoryConferences() {
        buttonFocused(historyConferenceButton);
        buttonUnfocused(existingConferenceButton);
        // For example, after showing archives, lastTag equals ARCHIVES_TAG, so a later refresh or
        // result reloads archivesFragment.
        lastTag = ViewUtils.showFragment(getSupportFragmentManager(), archivesFragment, ARCHIVES_TAG, lastTag);
    }

    /**
     * Refresh current tab.
     */
    private void refreshConference() {
        if (lastTag.equals(CONFERENCE_CALLS_TAG)) {
            conferenceCallsFragment.loadConferenceData(lastTag);
        } else if (lastTag.equals(ARCHIVES_TAG)) {
            archivesFragment.loadConferenceData(lastTag);
        }
    }

    private void buttonFocused(Button button) {
        button.setBackgroundResource(R.drawable.bg_group_action_expanded_selector);
        button.setTextColor(getResources().getColor(R.color.whiter));
    }

    private void buttonUnfocused(Button button) {
        button.setBackground(getResources().getDrawable(R.drawable.bg_group_action_normal_selector));
        button.setTextColor(getResources().getColor(R.color.normal_text));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results from the details and new-conference screens reload the visible list whatever the
        // result code, so a screen closed without RESULT_OK still triggers a reload. All other
        // request codes are ignored.
        if (requestCode != ConferenceDetailsActivity.REQUEST_CODE && requestCode != NewConferenceActivity.REQUEST_CODE) {
            return;
        }

        if (lastTag.equals(CONFERENCE_CALLS_TAG)) {
            conferenceCallsFragment.loadConferenceData(lastTag);
        } else if (lastTag.equals(ARCHIVES_TAG)) {
            archivesFragment.loadConferenceData(lastTag);
        }
    }

    @Override
    protected void showProgress() {
        // swipeRefreshLayout is null until the view binding has run, so progress calls made before
        // then are skipped; hideProgress guards the same way.
        if (null != swipeRefreshLayout) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    protected void hideProgress() {
        if (null != swipeRefreshLayout) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onShowRefreshProcess(boolean working) {
        // Called by the list fragments to mirror their loading state on this activity's spinner.
        if (working) {
            showProgress();
        } else {
            hideProgress();
        }
    }
}
