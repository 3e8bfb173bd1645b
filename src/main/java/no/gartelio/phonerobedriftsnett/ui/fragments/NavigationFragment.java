/*
 * Builds a navigation drawer menu from the logged-in customer's access flags and reports each
 * selection to the host activity as the string resource id of the chosen entry's title. The host
 * must implement NavigationDrawerCallbacks, because onAttach casts the context and fails
 * otherwise. The selected position is saved and restored across recreation through the instance
 * state bundle. The logout button asks for confirmation. It then clears the network cache and,
 * when VoIP and call forwarding are both enabled, sends a request to turn forwarding off. After
 * that it logs out of the app and opens the login screen.
 */
package no.gartelio.phonerobedriftsnett.ui.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import java.util.ArrayList;
import java.util.List;

import no.gartelio.phonerobedriftsnett.PhoneroApp;
import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.Acl;
import no.gartelio.phonerobedriftsnett.model.Customer;
import no.gartelio.phonerobedriftsnett.model.HomeMenuItem;
import no.gartelio.phonerobedriftsnett.network.listeners.RequestListener;
import no.gartelio.phonerobedriftsnett.network.requests.DeactivateForwardingRequest;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;
import no.gartelio.phonerobedriftsnett.ui.activities.LoginActivity;
import no.gartelio.phonerobedriftsnett.ui.adapters.HomeMenuAdapter;
import no.gartelio.phonerobedriftsnett.utils.PreferencesUtils;

import timber.log.Timber;

public class NavigationFragment extends BaseServiceFragment {

    /**
     * Negative position passed to selectItem for the profile header; every negative position
     * reports section_00 instead of indexing the adapter.
     */
    public static final int PROFILE_SCREEN_POSITION = -1;

    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";

    @BindView(R.id.menu_list)
    ListView mDrawerListView;

    private NavigationDrawerCallbacks mCallbacks;
    private HomeMenuAdapter adapter;

    private Customer customer;

    /**
     * Starts at 0 and is overwritten by onCreate from saved state, and by every selectItem call,
     * including -1 for the profile.
     */
    private int mCurrentSelectedPosition = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mCallbacks = (NavigationDrawerCallbacks) context;
        } catch (ClassCastException e) {
            // Replaces the cast failure with a message that names the interface the host activity
            // must implement.
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            mCurrentSelectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation_drawer, null);
        ButterKnife.bind(this, view);

        // The customer comes from the application object; it is null when no one is logged in.
        customer = ((PhoneroApp) getActivity().getApplication()).getCustomer();

        // If customer is null, should redirect to login
        if (customer == null) {
            Timber.i("Customer is null. Re-authenticate.");
            ((PhoneroApp) getActivity().getApplication()).logout();
            LoginActivity.launch(getActivity());
            getActivity().finish();
            // Returns before the adapter is created, so adapter stays null and selectItem then
            // skips the callback for non-negative positions.
            return view;
        }

        // The order of additions in populateMenuItemList sets the list positions that selectItem
        // later uses to look up titles.
        List<HomeMenuItem> menuItems = populateMenuItemList(customer.getAcl());

        adapter = new HomeMenuAdapter(getActivity(), menuItems);
        mDrawerListView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves whatever selectItem last stored, so a profile selection is restored as -1.
        outState.putInt(STATE_SELECTED_POSITION, mCurrentSelectedPosition);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the callback after detach makes selectItem skip notifications instead of
        // calling a host that has gone.
        mCallbacks = null;
    }

    @OnItemClick(R.id.menu_list)
    void onItemClick(int position) {
        selectItem(position);
    }

    @OnClick(R.id.header_home)
    void goToProfile() {
        selectItem(PROFILE_SCREEN_POSITION);
    }

    /**
     * Only fills customer if it is still null; it does not build or refresh the menu.
     */
    public void setUp() {
        if (customer == null) {
            customer = ((PhoneroApp) getActivity().getApplication()).getCustomer();
        }
    }

    /**
     * Result holds between one and eight entries, since only the catalog entry is added for every
     * access list. Example: an access list that allows only availability and queues gives
     * [availability, catalog with section_12, queues], so position 2 reports section_03.
     */
    private List<HomeMenuItem> populateMenuItemList(Acl acl) {
        List<HomeMenuItem> menuItems = new ArrayList<>();

        if (acl.isMenuAvailability()) {
            menuItems.add(new HomeMenuItem(R.drawable.ic_availability, R.string.section_01));
        }
        if (acl.isMenuCompanycatalog()) {
            menuItems.add(new HomeMenuItem(R.drawable.ic_company_catalog, R.string.section_02));
        } else {
            // The catalog entry is always shown; only its title depends on access
            menuItems.add(new HomeMenuItem(R.drawable.ic_company_catalog, R.string.section_12));
        }
        if (acl.isMenuQueues()) {
            menuItems.add(new HomeMenuItem(R.drawable.ic_in_out_of_queue, R.string.section_03));
        }
        if (acl.isMenuCallLog()) {
            menuItems.add(new HomeMenuItem(R.drawable.ic_call_history, R.string.section_09));
        }
        if (acl.isMenuMessages()) {
            menuItems.add(new HomeMenuItem(R.drawable.ic_messages, R.string.section_13));
        }

        //only show VOIP menu item, if enabled
        if (acl.isMenuVoip()) {
            menuItems.add(new HomeMenuItem(R.drawable.ic_ip_telephone, R.string.section_05));
        }

        if (acl.isMenuVisualvoicemail()) {
            menuItems.add(new HomeMenuItem(R.drawable.ic_visual_voicemail, R.string.section_07));
        }

        if (acl.isMenuConferences()) {
            menuItems.add(new HomeMenuItem(R.drawable.ic_phone_meeting, R.string.section_08));
        }

        return menuItems;
    }

    /**
     * The position is recorded before the callback runs, so onSaveInstanceState sees it even when
     * no callback or adapter is present.
     */
    private void selectItem(int position) {
        mCurrentSelectedPosition = position;
        if (position >= 0) {
            if (mDrawerListView != null) {
                // Marks the row as checked in the list only when the view is bound.
                mDrawerListView.setItemChecked(position, true);
            }
            if (mCallbacks != null && adapter != null) {
                // Sends the title resource id of the entry at that position, not the position
                // itself, so the host reacts to which section was picked whatever its place in the
                // list.
                mCallbacks.onNavigationDrawerItemSelected(adapter.getItem(position).getTitleResId());
            }
        } else {
            if (mCallbacks != null) {
                mCallbacks.onNavigationDrawerItemSelected(R.string.section_00);
            }
        }
    }

    @OnClick(R.id.logout_icon)
    public void logout() {
        // The negative button has no listener, so choosing it only closes the dialog.
        new AlertDialog.Builder(getActivity())
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(R.string.profile_logout_confirm_title)
                .setMessage(R.string.profile_logout_confirm_msg)
                .setPositiveButton(R.string.profile_logout_confirm_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Progress is shown first; hideProgress is called only from the forwarding
                        // request's callbacks below.
                        showProgress();
                        getNetworkManager().removeAllDataFromCache();
                        //check if call forwarding is enabled and disable it
                        if (PreferencesUtils.getInstance().isVoipEnabled() && PreferencesUtils.getInstance().isForwardingEnabled()) {
                            RequestListener<SuccessResponse> forwardingRequestListener = new RequestListener<SuccessResponse>() {
                                @Override
                                public void onRequestFailure(Throwable t) {
                                    // On failure the user sees a forwarding warning, and progress
                                    // is hidden only when they press OK.
                                    AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                                    alertDialog.setTitle(R.string.ncvoice_forwarding_title);
                                    alertDialog.setMessage(getString(R.string.ncvoice_forwarding));

                                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            hideProgress();
                                        }
                                    });
                                    alertDialog.setIcon(R.drawable.ic_app_alert);
                                    alertDialog.show();
                                }

                                @Override
                                public void onRequestSuccess(SuccessResponse response) {
                                    hideProgress();
                                }
                            };
                            // The request is sent without waiting; logout and the login screen
                            // launch run right after, whatever the request's result.
                            executeNetworkRequest(new DeactivateForwardingRequest(), forwardingRequestListener);
                        }

                        ((PhoneroApp) getActivity().getApplication()).logout();
                        LoginActivity.launch(getActivity());
                    }
                })
                .setNegativeButton(R.string.profile_logout_confirm_no, null)
                .show();

    }

    public interface NavigationDrawerCallbacks {

        /**
         * Receives the string resource id of the selected entry's title, or section_00 when the
         * profile header is chosen.
         */
        void onNavigationDrawerItemSelected(int titleResId);
    }
}
