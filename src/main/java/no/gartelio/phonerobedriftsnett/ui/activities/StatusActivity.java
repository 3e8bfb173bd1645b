/*
 * Hosts a status screen built from StatusFragment and, when the customer's ACL allows availability
 * MVNO, a StatusOverviewFragment that the design and back buttons switch to and from. Each switch
 * goes through ViewUtils.showFragment, which takes the tag last shown in lastTag and returns the
 * new one for the next switch. Both fragments are looked up by tag before new ones are made, so
 * fragments already in the manager are reused. OK results from StatusSetupActivity and
 * SynchronizeCalendarActivity are passed on to the overview and status fragment respectively.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import no.gartelio.phonerobedriftsnett.PhoneroApp;
import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.Customer;
import no.gartelio.phonerobedriftsnett.ui.fragments.StatusFragment;
import no.gartelio.phonerobedriftsnett.ui.fragments.StatusOverviewFragment;
import no.gartelio.phonerobedriftsnett.utils.ViewUtils;

public class StatusActivity extends BaseServiceActivity {

    /**
     * launch uses this when it starts the screen for a result.
     */
    public static final int REQUEST_CODE = 2869;
    @BindView(R.id.underline)
    View underlineView;
    @BindView(R.id.switch_button)
    RelativeLayout switchFragmentButtons;
    @BindView(R.id.design_button)
    Button designButton;
    @BindView(R.id.back_button)
    Button backButton;
    /**
     * Read from the start intent. When true, the home button is left to the superclass instead of
     * finishing this screen.
     */
    private boolean mNavigationDrawer = false;

    private final String FRAGMENT_TAG_STATUS = "Status";
    private final String FRAGMENT_TAG_STATUS_CONFIGURE = "Status Overview";

    private StatusFragment statusFragment;
    private StatusOverviewFragment statusConfigureFragment;
    /**
     * Tag of the fragment on screen; it is null until onCreate shows the first one.
     */
    private String lastTag;

    public static void launch(Activity c, boolean hasNavigationDrawer) {
        Intent intent = new Intent(c, StatusActivity.class);
        intent.putExtra("HAS_NAVIGATION_DRAWER_ARG", hasNavigationDrawer);
        c.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        Intent startIntent = getIntent();
        mNavigationDrawer = startIntent.getBooleanExtra("HAS_NAVIGATION_DRAWER_ARG", false);

        // The drawer flag is handed to the base class before the layout is set.
        setHasNavigationDrawer(mNavigationDrawer);
        setContentView(R.layout.activity_status);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.section_01);

        Customer customer = ((PhoneroApp) getApplication()).getCustomer();

        statusFragment = (StatusFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_STATUS);
        if (statusFragment == null) {
            statusFragment = (StatusFragment) StatusFragment.newInstance();
        }

        // Without this ACL flag the overview fragment is never created, and the underline and
        // switch row are hidden.
        if (customer.getAcl().isAvailabilityMvno()) {
            statusConfigureFragment = (StatusOverviewFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_STATUS_CONFIGURE);
            if (statusConfigureFragment == null) {
                statusConfigureFragment = (StatusOverviewFragment) StatusOverviewFragment.newInstance();
            }
        }
        else {
            underlineView.setVisibility(View.GONE);
            switchFragmentButtons.setVisibility(View.GONE);
        }

        // Always opens on the status fragment; lastTag is still null at this point.
        lastTag = ViewUtils.showFragment(getSupportFragmentManager(), statusFragment, FRAGMENT_TAG_STATUS, lastTag);
    }

    @Override
    public void onResume() {
        super.onResume();
        setScreenName("Availability");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // With a navigation drawer, home goes to the superclass. Otherwise it closes the screen
        // with RESULT_OK.
        if (item.getItemId() == android.R.id.home && !mNavigationDrawer) {
            setResult(RESULT_OK);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.design_button)
    void clickDesignButton() {
        // The design and back buttons swap visibility, so only one of them shows at a time.
        designButton.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        lastTag = ViewUtils.showFragment(getSupportFragmentManager(), statusConfigureFragment,
                FRAGMENT_TAG_STATUS_CONFIGURE, lastTag);
    }

    @OnClick(R.id.back_button)
    void clickBackButton() {
        designButton.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.GONE);
        lastTag = ViewUtils.showFragment(getSupportFragmentManager(), statusFragment, FRAGMENT_TAG_STATUS, lastTag);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are forwarded; other results reach only the super call.
        if (requestCode == StatusSetupActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            statusConfigureFragment.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == SynchronizeCalendarActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            statusFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
