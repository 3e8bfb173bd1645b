/*
 * Settings screen where the user switches calendar synchronization on or off, chooses whether
 * private and available appointments are included, and opens the calendar picker. onCreate reads
 * the saved flags and calendar list from PreferencesUtils and forces sync off when no calendar is
 * saved. Switching the main toggle on may request READ_CALENDAR first, then either opens
 * SynchronizeCalendarPickerActivity or shows how many calendars are selected. The picker's result
 * and a local "app-foreground-event" broadcast both re-check the saved list or the permission and
 * switch the toggle back off when sync cannot work. Toggle changes are written to preferences only
 * by Save, which also stops or restarts the sync service and returns RESULT_OK.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import it.beppi.tristatetogglebutton_library.TriStateToggleButton;

import java.util.List;

import no.gartelio.phonerobedriftsnett.PhoneroApp;
import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.utils.PreferencesUtils;

import timber.log.Timber;

public class SynchronizeCalendarActivity extends BaseServiceActivity {
    /**
     * Request code that launch passes to startActivityForResult, so the launching activity can
     * recognise the RESULT_OK that saveButtonPressed sets.
     */
    public static final int REQUEST_CODE = 5655;
    /**
     * The two permission request codes record which action asked for READ_CALENDAR, so
     * onRequestPermissionsResult can react differently: ACTIVATE comes from switching the main
     * toggle on, LAUNCH from tapping the picker row.
     */
    static final int MY_PERMISSIONS_REQUEST_READ_CALENDAR_ACTIVATE = 1;
    static final int MY_PERMISSIONS_REQUEST_READ_CALENDAR_LAUNCH = 2;

    @BindView(R.id.toggleSyncronization)
    TriStateToggleButton toggleSynchronization;
    @BindView(R.id.selected_calendar_state_text)
    TextView selectedCalendarStateText;
    @BindView(R.id.togglePrivateAppointments)
    TriStateToggleButton togglePrivateAppointments;
    @BindView(R.id.toggleAvailableAppointments)
    TriStateToggleButton toggleAvailableAppointments;
    @BindView(R.id.sync_calendar_active)
    LinearLayout syncCalendarActive;

    public static void launch(final Activity activity) {
        Intent intent = new Intent(activity, SynchronizeCalendarActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_synchronize_calendar);

        customizeActionBar();

        // Listen for the app moving to the foreground or background
        IntentFilter filter = new IntentFilter("app-foreground-event");
        filter.addAction("app-background-event");
        // Registered with LocalBroadcastManager for the whole life of the activity and removed in
        // onDestroy, so the receiver does not outlive the screen.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, filter);

        List<Long> syncCalendarList = PreferencesUtils.getInstance().getSyncCalendarList();

        // A missing or empty saved list turns the saved sync flag off and stops the service before
        // the toggles are restored, so the main toggle starts off even if sync had been enabled.
        if (syncCalendarList == null || syncCalendarList.size() == 0) {
            PreferencesUtils.getInstance().setNeedSyncWithCalendar(false);
            ((PhoneroApp) getApplication()).stopCalendarSynchService();
        }

        // The listener is attached only at the end of onCreate, after these initial statuses are
        // set, so restoring the saved values cannot start a permission request or open the picker.
        toggleSynchronization.setToggleStatus(PreferencesUtils.getInstance().isNeedSyncWithCalendar());
        togglePrivateAppointments.setToggleStatus(PreferencesUtils.getInstance().getSyncPrivateAppointments());
        toggleAvailableAppointments.setToggleStatus(PreferencesUtils.getInstance().getSyncAvailableAppointments());

        if (!PreferencesUtils.getInstance().isNeedSyncWithCalendar()) {
            syncCalendarActive.setVisibility(View.GONE);
        } else {
            syncCalendarActive.setVisibility(View.VISIBLE);

            if (syncCalendarList != null && syncCalendarList.size() > 0) {
                // Fills the count into the resource format string, for example 3 saved calendars
                // puts 3 into selected_recipients_count.
                selectedCalendarStateText.setText(String.format(getResources().getString(R.string.selected_recipients_count), syncCalendarList.size()));
            }
        }

        // Only the boolean form of the tri-state status is passed on, so any status other than on
        // is handled as off.
        toggleSynchronization.setOnToggleChanged((toggleStatus, booleanToggleStatus, toggleIntValue) -> onSynchronizeToggleChanged(booleanToggleStatus));
    }

    @Override
    public void onResume() {
        super.onResume();

        setScreenName("SynchronizeCalendar");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            switch (intent.getAction()) {
                case "app-foreground-event":
                    // Returning to the app, possibly after changing the READ_CALENDAR permission
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // When the permission is granted while the toggle is on with no calendar
                        // selected, as after the settings dialog, the picker opens.
                        List<Long> syncCalendarList = PreferencesUtils.getInstance().getSyncCalendarList();
                        // When the permission was revoked while the app was away, only the toggle
                        // is switched off; preferences keep their values until Save is pressed.
                        if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                            toggleSynchronization.setToggleStatus(false);
                        } else if (toggleSynchronization.getToggleStatus() == TriStateToggleButton.ToggleStatus.on
                                && (syncCalendarList == null || syncCalendarList.size() == 0)) {
                            SynchronizeCalendarPickerActivity.launch(getActivity());
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Replaces the default title with a custom view from save_cancel_action_bar. Cancel goes
     * through onBackPressed without writing any toggle to preferences, while Save calls
     * saveButtonPressed.
     */
    private void customizeActionBar() {
        // hide default home button and title
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        // custom action bar with save and cancel buttons
        View customView = getLayoutInflater().inflate(R.layout.save_cancel_action_bar, null);
        // Both dimensions use MATCH_PARENT so the custom view takes the whole bar width for its
        // title and two buttons.
        getSupportActionBar().setCustomView(customView, new ActionBar.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.NO_GRAVITY));

        TextView cancelButton = (TextView) customView.findViewById(R.id.cancel_button);
        TextView saveButton = (TextView) customView.findViewById(R.id.save_button);
        TextView textView = (TextView) customView.findViewById(R.id.action_bar_title);

        textView.setText(R.string.title_follow_calendar);

        cancelButton.setOnClickListener(view -> onBackPressed());
        saveButton.setOnClickListener(view -> saveButtonPressed());
    }

    /**
     * Switching off only hides the details section; the saved flag stays unchanged until Save.
     * Switching on first asks for READ_CALENDAR on Android 6.0 and later when it is missing. With
     * the permission held, an empty saved list opens the picker, and a list of, say, 2 calendars
     * shows the section with the count 2.
     */
    private void onSynchronizeToggleChanged(final boolean state) {
        if (!state) {
            syncCalendarActive.setVisibility(View.GONE);
        } else {
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) &&
                    (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED)) {

                // The result arrives under the ACTIVATE code, which turns the toggle off on
                // denial, or opens the settings dialog when the permission can no longer be asked.
                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.READ_CALENDAR},
                        MY_PERMISSIONS_REQUEST_READ_CALENDAR_ACTIVATE);
            } else {
                List<Long> syncCalendarList = PreferencesUtils.getInstance().getSyncCalendarList();
                if (syncCalendarList == null || syncCalendarList.size() == 0) {
                    // The picker's outcome is handled in onActivityResult, which switches the
                    // toggle back off if the user leaves without choosing a calendar.
                    SynchronizeCalendarPickerActivity.launch(this);
                } else {
                    syncCalendarActive.setVisibility(View.VISIBLE);
                    selectedCalendarStateText.setText(String.format(getResources().getString(R.string.selected_recipients_count), syncCalendarList.size()));
                }
            }
        }
    }

    /**
     * Each tri-state toggle counts as true only when its status is exactly on. The saved calendar
     * list is not touched here.
     */
    private void saveButtonPressed() {
        PreferencesUtils.getInstance().setSyncPrivateAppointments(togglePrivateAppointments.getToggleStatus() == TriStateToggleButton.ToggleStatus.on);
        PreferencesUtils.getInstance().setSyncAvailableAppointments(toggleAvailableAppointments.getToggleStatus() == TriStateToggleButton.ToggleStatus.on);

        if (toggleSynchronization.getToggleStatus() == TriStateToggleButton.ToggleStatus.on) {
            // The service is stopped before it is started, so a service that is already running is
            // restarted instead of being left as it was.
            PreferencesUtils.getInstance().setNeedSyncWithCalendar(true);
            ((PhoneroApp) getApplication()).stopCalendarSynchService();
            ((PhoneroApp) getApplication()).startCalendarSynchService();
        } else {
            PreferencesUtils.getInstance().setNeedSyncWithCalendar(false);
            ((PhoneroApp) getApplication()).stopCalendarSynchService();
        }

        // The result intent carries no extras; the caller gets only RESULT_OK.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    /**
     * Called through the ButterKnife click binding on the picker row. Without READ_CALENDAR it
     * asks under the LAUNCH code, and a grant then opens the picker.
     */
    @OnClick(R.id.pickCalendarsRow)
    public void pickCalendarsRowClicked() {
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) &&
                (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED)) {

            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.READ_CALENDAR},
                    MY_PERMISSIONS_REQUEST_READ_CALENDAR_LAUNCH);
        } else {
            SynchronizeCalendarPickerActivity.launch(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[],
                                           int[] grantResults) {

        switch (requestCode) {
            // A denial under LAUNCH changes nothing on screen, because the toggle was not
            // involved.
            case MY_PERMISSIONS_REQUEST_READ_CALENDAR_LAUNCH: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Timber.i("Read calendar permission granted.");
                    SynchronizeCalendarPickerActivity.launch(this);
                }
            }
            break;

            // A denial turns the toggle off, or opens the settings dialog when the permission can
            // no longer be asked, so it does not show sync on without calendar access.
            case MY_PERMISSIONS_REQUEST_READ_CALENDAR_ACTIVATE:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Timber.i("Read calendar permission granted.");
                    SynchronizeCalendarPickerActivity.launch(this);
                } else if (grantResults.length > 0
                        && !ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_CALENDAR)) {
                    // Without a rationale to show, the permission can only be granted from the app settings.
                    // The toggle stays on while this dialog is shown; its negative button turns
                    // the toggle off.
                    Timber.i("Read calendar permission not granted.");
                    openSettingsDialog(getString(R.string.read_calendar_text));
                } else {
                    Timber.i("Read calendar permission not granted.");
                    // Reached on a denial while a rationale can still be shown, and also when the
                    // result arrays are empty because the request was cancelled.
                    toggleSynchronization.setToggleStatus(false);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Only the picker's result is checked, and it is checked whatever the result code is, by
     * re-reading the saved list. The settings screen opened with code 101 is not matched here; the
     * return from it is covered by the foreground broadcast.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == SynchronizeCalendarPickerActivity.REQUEST_CODE) {
            List<Long> syncCalendarList = PreferencesUtils.getInstance().getSyncCalendarList();

            if (syncCalendarList == null || syncCalendarList.size() == 0) {
                syncCalendarActive.setVisibility(View.GONE);
                toggleSynchronization.setToggleStatus(false);
            } else {
                syncCalendarActive.setVisibility(View.VISIBLE);
                selectedCalendarStateText.setText(String.format(getResources().getString(R.string.selected_recipients_count), syncCalendarList.size()));
            }
        }
    }

    /**
     * The message is the open_setting_dialog_message format with accessRequestTitle filled in. The
     * positive button opens this app's system details page, and the negative button switches the
     * main toggle off.
     */
    private void openSettingsDialog(final String accessRequestTitle) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

        dialogBuilder.setMessage(String.format(getString(R.string.open_setting_dialog_message), accessRequestTitle))
                .setPositiveButton(getString(R.string.open_setting_dialog_positive_text), (dialog, which) -> {
                    dialog.cancel();

                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // Builds a "package" scheme URI with this app's package name, which selects
                    // this app's page in the details settings.
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivityForResult(intent, 101);
                }).setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
            toggleSynchronization.setToggleStatus(false);
            dialog.cancel();
        }).show();
    }
}
