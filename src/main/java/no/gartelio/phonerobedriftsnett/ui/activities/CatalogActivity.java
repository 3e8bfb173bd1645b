/*
 * Hosts a tabbed phone catalog and either returns a chosen contact and number to the caller or
 * opens detail screens and call dialogs. onCreate reuses each fragment the fragment manager has
 * kept by tag, or creates a new one, and then shows one fragment according to the intent action.
 * After that, the bottom navigation, the two-button sub-choice and showFragment switch fragments
 * by hiding the one named by lastTag and showing or adding the next. In select mode the fragment
 * callbacks (apply*) go through handleSelect to sendResult, which may first ask the user for a
 * number in a dialog. The web socket service starts in onCreate and on foreground broadcasts, and
 * stops on background broadcasts and in onDestroy.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import no.gartelio.phonerobedriftsnett.PhoneroApp;
import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.interfaces.OnItemCheckListener;
import no.gartelio.phonerobedriftsnett.interfaces.PhoneInterface;
import no.gartelio.phonerobedriftsnett.model.ActionType;
import no.gartelio.phonerobedriftsnett.model.AgentState;
import no.gartelio.phonerobedriftsnett.model.Contact;
import no.gartelio.phonerobedriftsnett.model.Customer;
import no.gartelio.phonerobedriftsnett.model.DirectoryLookup;
import no.gartelio.phonerobedriftsnett.model.MainNumber;
import no.gartelio.phonerobedriftsnett.model.PersonParams;
import no.gartelio.phonerobedriftsnett.model.PhoneContact;
import no.gartelio.phonerobedriftsnett.model.PhoneNumber;
import no.gartelio.phonerobedriftsnett.model.Queue;
import no.gartelio.phonerobedriftsnett.model.SmsGroupMember;
import no.gartelio.phonerobedriftsnett.network.listeners.RequestListener;
import no.gartelio.phonerobedriftsnett.network.requests.AgentStatesRequest;
import no.gartelio.phonerobedriftsnett.network.responses.AgentStatesResponse;
import no.gartelio.phonerobedriftsnett.services.WebSocketsService;
import no.gartelio.phonerobedriftsnett.ui.fragments.ContactsCatalogFragment;
import no.gartelio.phonerobedriftsnett.ui.fragments.ExternalDialCatalogFragment;
import no.gartelio.phonerobedriftsnett.ui.fragments.ExternalSearchCatalogFragment;
import no.gartelio.phonerobedriftsnett.ui.fragments.FavoritesCatalogFragment;
import no.gartelio.phonerobedriftsnett.ui.fragments.InternalCatalogFragment;
import no.gartelio.phonerobedriftsnett.ui.fragments.PhoneBookFragment;
import no.gartelio.phonerobedriftsnett.ui.fragments.QueuesCatalogFragment;
import no.gartelio.phonerobedriftsnett.utils.PreferencesUtils;

import timber.log.Timber;

/**
 * Catalog fragments call back into the activity through the PhoneInterface methods below. The
 * bottom navigation reports tab changes to onNavigationItemSelected.
 */
public class CatalogActivity extends BasePhoneServiceActivity implements OnItemCheckListener, PhoneInterface, BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * Extra keys. TITLE_ARG and the three flag keys are read in onCreate. ACTION_TYPE_ARG,
     * CONTACTS_ARG and PHONE_NUMBER_ARG make up the result intent built by sendResult and
     * showDialog.
     */
    public static final String TITLE_ARG = "TITLE_ARG";
    public static final String ACTION_TYPE_ARG = "ACTION_TYPE_ARG";
    public static final String CONTACTS_ARG = "CONTACTS_ARG";
    public static final String PHONE_NUMBER_ARG = "PHONE_NUMBER_ARG";
    public static final String PERSON_PARAMS_ARG = "PERSON_PARAMS_ARG";
    public static final String IS_ENABLED_SINGLE_NUMBER_RESULT_ARG = "IS_ENABLED_SINGLE_NUMBER_RESULT_ARG";
    /**
     * Intent action that turns on select mode. It sets mEnableSelect, which is passed to the
     * catalog fragments, and it sends the apply* callbacks to handleSelect, which ends with
     * setResult and finish.
     */
    public static final String ACTION_MODE_SELECT = "ACTION_MODE_SELECT";
    /**
     * Opens on the external search fragment when the customer has directory search, and on the
     * dial fragment otherwise.
     */
    public static final String ACTION_NUMBER_LOOKUP = "ACTION_NUMBER_LOOKUP";
    public static final String IS_SELECT_OWNER = "IS_SELECT_OWNER";
    /**
     * Keys under which the clicked item is passed to the detail activities.
     */
    public static final String CONTACT_EXTRAS = "contact";
    public static final String QUEUE_EXTRAS = "queue";
    public static final String MAIN_NUMBER_EXTRAS = "mainNumber";

    /**
     * ACTION_CONTACTS starts on the contacts tab and ACTION_IN_CALL starts on favorites, both here
     * and in onNewIntent. ACTION_DEFAULT replaces a missing intent action and shows the restored
     * visible fragment, or the internal fragment if there is none.
     */
    public static final String ACTION_CONTACTS = "ACTION_CONTACTS";
    public static final String ACTION_IN_CALL = "ACTION_IN_CALL";
    public static final String ACTION_DEFAULT = "ACTION_DEFAULT";
    public static final String HAS_NAVIGATION_DRAWER_ARG = "HAS_NAVIGATION_DRAWER_ARG";
    public static final String IS_SHOW_INTERNAL_ONLY_ARG = "IS_SHOW_INTERNAL_ONLY_ARG";
    /**
     * Request code used by the select-mode launch. Callers match it in their own onActivityResult
     * to read the result extras.
     */
    public static final int REQUEST_CODE = 2098;
    public static final int COUNT_DOWN_INTERVAL = 500;
    public static final int SEARCH_TIMEOUT = 1000;
    /**
     * Request codes for the detail screens opened from the catalog. onActivityResult handles only
     * the contact-details code and the edit-contact code, so queue and main-number results fall to
     * the default case.
     */
    private static final int CONTACT_DETAILS_ACTIVITY_REQUEST_CODE = 1;
    private static final int QUEUE_DETAILS_ACTIVITY_REQUEST_CODE = 2;
    private static final int MAIN_NUMBER_DETAILS_ACTIVITY_REQUEST_CODE = 3;

    @BindView(R.id.bottom_navigation)
    BottomNavigationView bottomNavigationView;

    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;
    /**
     * Sub-choice shown under the Contacts and External tabs. showFragment relabels radio_btn1 and
     * radio_btn2 for the active tab and hides the group on the other tabs.
     */
    @BindView(R.id.radio_choice_sub)
    RadioGroup radioChoiceSub;
    @BindView(R.id.radio_btn1)
    RadioButton radioBtn1;
    @BindView(R.id.radio_btn2)
    RadioButton radioBtn2;

    /**
     * True only when the intent action is ACTION_MODE_SELECT.
     */
    boolean mEnableSelect;
    /**
     * Starts empty in onCreate. handleSelect(PhoneContact) searches it for a contact matching the
     * picked phone entry.
     */
    private Set<Contact> mContactSet;
    /**
     * After onCreate this is never null; it is the launching intent's action or ACTION_DEFAULT.
     */
    private String mAction;
    /**
     * Set by handleSelect and read by sendResult. If Done or Save is pressed with nothing
     * selected, it is still null and the result list is empty.
     */
    private Contact mSelectedContact;
    private Customer mCustomer;

    /**
     * Read from the launch extras. The defaults are true for the drawer, false for single-number
     * mode and false for internal-only.
     */
    boolean mHasNavigationDrawer;
    boolean mSingleNumberResult;
    boolean mContactsOnly;

    /**
     * Tag of the fragment currently shown. showFragment hides the fragment with this tag before
     * showing the next one, and the home button uses it to find the fragment whose focus should be
     * cleared.
     */
    private String lastTag;
    /**
     * View id of the radio button last chosen under each tab, so that returning to the tab reopens
     * the same sub-view. Both start at radio_btn1.
     */
    private int mRadioChoiceSubStateContacts;
    private int mRadioChoiceSubStateExternal;
    /**
     * FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance forward, so onNewIntent runs
     * instead of onCreate. A null or empty action leaves the intent without one, and onCreate then
     * falls back to ACTION_DEFAULT.
     */
    public static void launch(Context context, String action, boolean mHasNavigationDrawer) {
        Intent mIntent = new Intent(context, CatalogActivity.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        if (action != null && !action.isEmpty()) {
            mIntent.setAction(action);
        }
        mIntent.putExtra(HAS_NAVIGATION_DRAWER_ARG, mHasNavigationDrawer);
        context.startActivity(mIntent);
    }

    /**
     * Starts select mode for a result under REQUEST_CODE. The context must be an Activity;
     * otherwise the cast throws, the exception is logged and nothing is launched.
     */
    public static void launch(final Context context, final String title, final boolean hasNavigationDrawer, final boolean singleNumberResult, final boolean isShowInternalOnly) {
        final Intent intent = new Intent(context, CatalogActivity.class);
        intent.setAction(ACTION_MODE_SELECT);
        intent.putExtra(TITLE_ARG, title);
        intent.putExtra(HAS_NAVIGATION_DRAWER_ARG, hasNavigationDrawer);
        intent.putExtra(IS_ENABLED_SINGLE_NUMBER_RESULT_ARG, singleNumberResult);
        intent.putExtra(IS_SHOW_INTERNAL_ONLY_ARG, isShowInternalOnly);
        try {
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Each field holds either the fragment restored from the fragment manager by tag or a new
     * instance from onCreate. queuesCatalogFragment stays null when only internal entries are
     * shown, and externalSearchCatalogFragment stays null when the customer has no directory
     * search.
     */
    private InternalCatalogFragment internalCatalogFragment;
    private FavoritesCatalogFragment favoritesCatalogFragment;
    private ContactsCatalogFragment contactsCatalogFragment;

    private QueuesCatalogFragment queuesCatalogFragment;
    private ExternalSearchCatalogFragment externalSearchCatalogFragment;
    private ExternalDialCatalogFragment externalDialCatalogFragment;
    private PhoneBookFragment phoneBookFragment;
    /**
     * The tags identify fragments for findFragmentByTag and choose the branch in showFragment, so
     * each one must be distinct.
     */
    private final String FRAGMENT_TAG_INTERNAL = "Internal";
    private final String FRAGMENT_TAG_FAVORITES = "Favorites";
    private final String FRAGMENT_TAG_QUEUES = "Queues";
    private final String FRAGMENT_TAG_CONTACTS = "Contacts";
    private final String FRAGMENT_TAG_EXTERNAL = "External";
    private final String FRAGMENT_TAG_DIAL = "Dial";
    private final String FRAGMENT_TAG_PHONE = "PhoneContacts";

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Timber.tag sets the tag for the next log call only.
        Timber.tag(this.getClass().getSimpleName());
        // Listens for app-wide foreground and background events so that the web socket service
        // follows the app's visibility. The receiver is unregistered in onDestroy.
        IntentFilter filter = new IntentFilter("app-foreground-event");
        filter.addAction("app-background-event");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, filter);
        mRadioChoiceSubStateContacts = R.id.radio_btn1;
        mRadioChoiceSubStateExternal = R.id.radio_btn1;
        mContactSet = new HashSet<>();
        // getActivity() comes from the base activity. The customer supplies the catalog limit and
        // decides whether directory search exists.
        mCustomer = ((PhoneroApp) getActivity().getApplication()).getCustomer();
        // One PersonParams object, limited by the customer's catalog limit, is shared by the
        // newInstance calls below.
        PersonParams mPersonParams = PersonParams.getDefaultPersonParams();
        mPersonParams.setLimit(mCustomer.getCatalogLimit());

        if (getIntent() != null && getIntent().getAction() != null) {
            mAction = getIntent().getAction();
        } else {
            mAction = ACTION_DEFAULT;
        }

        mEnableSelect = mAction.equals(ACTION_MODE_SELECT);

        mHasNavigationDrawer = getIntent().getBooleanExtra(HAS_NAVIGATION_DRAWER_ARG, true);
        mSingleNumberResult = getIntent().getBooleanExtra(IS_ENABLED_SINGLE_NUMBER_RESULT_ARG, false);
        mContactsOnly = getIntent().getBooleanExtra(IS_SHOW_INTERNAL_ONLY_ARG, false);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setHasNavigationDrawer(mHasNavigationDrawer);
        // The layout must be set before the bound views, starting with bottomNavigationView, are
        // used.
        setContentView(R.layout.activity_catalog);
        bottomNavigationView.setOnNavigationItemSelectedListener(this);

        // A missing or null title falls back to section_02.
        if (getIntent().hasExtra(TITLE_ARG) && getIntent().getStringExtra(TITLE_ARG) != null) {
            getSupportActionBar().setTitle(getIntent().getStringExtra(TITLE_ARG));
        } else {
            getSupportActionBar().setTitle(R.string.section_02);
        }

        // After a recreation the fragment manager still holds the fragments that were added. The
        // one that is not hidden was the visible one. If several are not hidden, the last check
        // wins, in the order internal, favorites, contacts, phone book, queues, external search,
        // dial.
        androidx.fragment.app.Fragment fragmentLast = null;

        // Same pattern for each fragment: reuse the instance found by tag, or create a new one.
        // Only a reused, non-hidden instance becomes fragmentLast.
        internalCatalogFragment = (InternalCatalogFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_INTERNAL);
        if (internalCatalogFragment == null) {
            internalCatalogFragment = (InternalCatalogFragment) InternalCatalogFragment.newInstance(mPersonParams, mContactsOnly, mEnableSelect, false);
        } else if (!internalCatalogFragment.isHidden()) {
            fragmentLast = internalCatalogFragment;
        }

        favoritesCatalogFragment = (FavoritesCatalogFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_FAVORITES);
        if (favoritesCatalogFragment == null) {
            favoritesCatalogFragment = (FavoritesCatalogFragment) FavoritesCatalogFragment.newInstance(mPersonParams, mContactsOnly, mEnableSelect);
        } else if (!favoritesCatalogFragment.isHidden()) {
            fragmentLast = favoritesCatalogFragment;
        }

        contactsCatalogFragment = (ContactsCatalogFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_CONTACTS);
        if (contactsCatalogFragment == null) {
            contactsCatalogFragment = (ContactsCatalogFragment) ContactsCatalogFragment.newInstance(mPersonParams, mContactsOnly, mEnableSelect);
        } else if (!contactsCatalogFragment.isHidden()) {
            fragmentLast = contactsCatalogFragment;
        }

        phoneBookFragment = (PhoneBookFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_PHONE);
        if (phoneBookFragment == null) {
            phoneBookFragment = (PhoneBookFragment) PhoneBookFragment.newInstance(mPersonParams, false);
        } else if (!phoneBookFragment.isHidden()) {
            fragmentLast = phoneBookFragment;
        }

        // In internal-only mode the queues tab is removed from the menu and no queues fragment is
        // looked up or created.
        if (mContactsOnly) {
            bottomNavigationView.getMenu().removeItem(R.id.queues_btn);
        } else {
            queuesCatalogFragment = (QueuesCatalogFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_QUEUES);
            if (queuesCatalogFragment == null) {
                queuesCatalogFragment = (QueuesCatalogFragment) QueuesCatalogFragment.newInstance(mPersonParams, mContactsOnly, mEnableSelect);
            } else if (!queuesCatalogFragment.isHidden()) {
                fragmentLast = queuesCatalogFragment;
            }
        }

        // The external search fragment exists only for customers with directory search. Without
        // it, ACTION_NUMBER_LOOKUP and the External tab go straight to the dial fragment.
        if (mCustomer.getCompanyCatalogueDirectorySearch()) {
            externalSearchCatalogFragment = (ExternalSearchCatalogFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_EXTERNAL);
            if (externalSearchCatalogFragment == null) {
                externalSearchCatalogFragment = (ExternalSearchCatalogFragment) ExternalSearchCatalogFragment.newInstance();
            } else if (!externalSearchCatalogFragment.isHidden()) {
                fragmentLast = externalSearchCatalogFragment;
            }
        }

        externalDialCatalogFragment = (ExternalDialCatalogFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_DIAL);
        if (externalDialCatalogFragment == null) {
            externalDialCatalogFragment = (ExternalDialCatalogFragment) ExternalDialCatalogFragment.newInstance(mSingleNumberResult);
        } else if (!externalDialCatalogFragment.isHidden()) {
            fragmentLast = externalDialCatalogFragment;
        }

        // Seeding lastTag lets the first showFragment hide the restored visible fragment, so two
        // fragments are not left visible together.
        if (fragmentLast != null) {
            lastTag = fragmentLast.getTag();
        }
        // Example: a fresh launch with ACTION_NUMBER_LOOKUP for a customer without directory
        // search shows the dial fragment. With no action after a recreation, the default case
        // shows the previously visible fragment again, and the internal fragment on a fresh start.
        switch (mAction) {
            case ACTION_MODE_SELECT:
                showFragment(favoritesCatalogFragment, FRAGMENT_TAG_FAVORITES);
                break;
            case ACTION_IN_CALL:
                showFragment(favoritesCatalogFragment, FRAGMENT_TAG_FAVORITES);
                break;
            case ACTION_CONTACTS:
                showFragment(contactsCatalogFragment, FRAGMENT_TAG_CONTACTS);
                break;
            case ACTION_NUMBER_LOOKUP:
                if (mCustomer.getCompanyCatalogueDirectorySearch()) {
                    showFragment(externalSearchCatalogFragment, FRAGMENT_TAG_EXTERNAL);
                } else {
                    showFragment(externalDialCatalogFragment, FRAGMENT_TAG_DIAL);
                }
                break;
            default:
                if (fragmentLast == null) {
                    showFragment(internalCatalogFragment, FRAGMENT_TAG_INTERNAL);
                } else {
                    showFragment(fragmentLast, lastTag);
                }
                break;
        }

        requestAgentStates();

        // Start the web sockets service
        startWebSocketService();
    }

    /**
     * Local broadcast receiver registered in onCreate: the foreground event starts the socket
     * service and the background event stops it. Other actions match no case and do nothing.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "app-foreground-event":
                    startWebSocketService();
                    break;
                case "app-background-event":
                    stopWebSocketService();
                    break;
            }
        }
    };

    /**
     * Reached when launch() brings an existing instance to the front. The intent is not stored
     * with setIntent, so mAction and the flags keep their original values. Selecting the favorites
     * item goes through onNavigationItemSelected to showFragment.
     */
    @Override
    public void onNewIntent(Intent intent) {
        Timber.d("New intent: %s", intent);
        super.onNewIntent(intent);
        if (intent != null) {
            if (intent.getAction() != null) {
                switch (intent.getAction()) {
                    case ACTION_IN_CALL:
                        bottomNavigationView.setSelectedItemId(R.id.favorites_btn);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setScreenName("CompanyCatalog");
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver so that no broadcast reaches a destroyed activity.
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);

        // Stop the web sockets service
        stopWebSocketService();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home clears focus on the fragment named by lastTag; there is no branch for the dial
        // fragment. It then breaks to the super call, which handles home itself. Done and Save
        // return the current selection right away, with a null action type.
        switch (item.getItemId()) {
            case android.R.id.home:
                Fragment fragmentLast = getSupportFragmentManager().findFragmentByTag(lastTag);
                if (fragmentLast instanceof InternalCatalogFragment) {
                    ((InternalCatalogFragment) fragmentLast).clearFocus();
                } else if (fragmentLast instanceof FavoritesCatalogFragment) {
                    ((FavoritesCatalogFragment) fragmentLast).clearFocus();
                } else if (fragmentLast instanceof QueuesCatalogFragment) {
                    ((QueuesCatalogFragment) fragmentLast).clearFocus();
                } else if (fragmentLast instanceof ContactsCatalogFragment) {
                    ((ContactsCatalogFragment) fragmentLast).clearFocus();
                } else if (fragmentLast instanceof PhoneBookFragment) {
                    ((PhoneBookFragment) fragmentLast).clearFocus();
                } else if (fragmentLast instanceof ExternalSearchCatalogFragment) {
                    ((ExternalSearchCatalogFragment) fragmentLast).clearFocus();
                }
                break;
            case R.id.action_done:
            case R.id.save:
                sendResult(null);
                return true;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returning true marks the item as selected; returning false for an unknown id leaves the
     * selection unchanged.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.favorites_btn:
                showFragment(favoritesCatalogFragment, FRAGMENT_TAG_FAVORITES);
                return true;
            case R.id.internal_btn:
                showFragment(internalCatalogFragment, FRAGMENT_TAG_INTERNAL);
                return true;
            case R.id.queues_btn:
                showFragment(queuesCatalogFragment, FRAGMENT_TAG_QUEUES);
                return true;
            case R.id.contacts_btn:
                // Without the contacts permission the sub-choice is hidden by showFragment, so the
                // Contacts tab always opens the contacts fragment. With the permission it opens
                // whichever sub-view was last chosen.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                    switch (mRadioChoiceSubStateContacts) {
                        case R.id.radio_btn1:
                            showFragment(contactsCatalogFragment, FRAGMENT_TAG_CONTACTS);
                            break;
                        case R.id.radio_btn2:
                            showFragment(phoneBookFragment, FRAGMENT_TAG_PHONE);
                            break;
                    }
                } else {
                    showFragment(contactsCatalogFragment, FRAGMENT_TAG_CONTACTS);
                }

                return true;
            case R.id.external_btn:
                // With directory search the saved sub-choice picks search or dial; without it only
                // dial is offered.
                if (mCustomer.getCompanyCatalogueDirectorySearch()) {
                    switch (mRadioChoiceSubStateExternal) {
                        case R.id.radio_btn1:
                            showFragment(externalSearchCatalogFragment, FRAGMENT_TAG_EXTERNAL);
                            break;
                        case R.id.radio_btn2:
                            showFragment(externalDialCatalogFragment, FRAGMENT_TAG_DIAL);
                            break;
                    }
                } else {
                    showFragment(externalDialCatalogFragment, FRAGMENT_TAG_DIAL);
                }
                return true;
        }
        return false;
    }

    /**
     * Stores the clicked button under whichever tab is selected, then shows the matching fragment.
     * Clicks while any other tab is selected are ignored. radioChoiceSub.check in showFragment
     * only changes the checked state and does not fire this handler, so the two do not loop.
     */
    @OnClick({R.id.radio_btn1, R.id.radio_btn2})
    void subButtonClicked(View b) {
        if (bottomNavigationView.getSelectedItemId() == R.id.contacts_btn) {
            mRadioChoiceSubStateContacts = b.getId();
            switch (b.getId()) {
                case R.id.radio_btn1:
                    showFragment(contactsCatalogFragment, FRAGMENT_TAG_CONTACTS);
                    break;
                case R.id.radio_btn2:
                    showFragment(phoneBookFragment, FRAGMENT_TAG_PHONE);
                    break;
            }
        } else if (bottomNavigationView.getSelectedItemId() == R.id.external_btn) {
            mRadioChoiceSubStateExternal = b.getId();
            switch (b.getId()) {
                case R.id.radio_btn1:
                    showFragment(externalSearchCatalogFragment, FRAGMENT_TAG_EXTERNAL);
                    break;
                case R.id.radio_btn2:
                    showFragment(externalDialCatalogFragment, FRAGMENT_TAG_DIAL);
                    break;
            }
        }
    }

    /**
     * Both delegate to call helpers in the base activity, passing true as the second argument.
     */
    @Override
    public void callPhone(String number) {
        callByPhone(number, true);
    }

    @Override
    public void callIp(String number) {
        callBySip(number, true);
    }

    /**
     * Maps the three transfer type strings to the base activity's transfer methods; any other type
     * is ignored.
     */
    @Override
    public void transferCall(String type, String number) {
        switch (type) {
            case "transfer":
                transferCallNormal(number);
                break;
            case "transfer-noreturn":
                transferCallNoreturn(number);
                break;
            case "assisted-transfer":
                transferCallAssisted(number);
                break;
            default:
                break;
        }
    }

    @Override
    public void addMembers(List<SmsGroupMember> smsGroupMemberList) {
    }

    /**
     * In select mode the entry becomes a Contact and is returned to the caller; otherwise its
     * detail screen opens.
     */
    @Override
    public void applyDirectoryLookup(DirectoryLookup directoryLookup) {
        if (ACTION_MODE_SELECT.equals(mAction)) {
            handleSelect(directoryLookup);
        } else {
            DirectoryLookupActivity.launch(getActivity(), directoryLookup);
        }
    }

    /**
     * Outside select mode, an entry with an empty number does nothing. Otherwise a dialog offers a
     * normal call and, only if VoIP is enabled, an IP call as a second item.
     */
    @Override
    public void applyPhoneContact(PhoneContact phoneContact) {
        if (ACTION_MODE_SELECT.equals(mAction)) {
            handleSelect(phoneContact);
        } else {
            final String phone = phoneContact.getNumber();

            if (phone.equals("")) {
                return;
            }

            ArrayList<String> options = new ArrayList<>();
            options.add(getString(R.string.call_button_text));
            if (PreferencesUtils.getInstance().isVoipEnabled()) {
                options.add(getString(R.string.call_ip_button_text));
            }

            new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar))
                    .setTitle(phone).setCancelable(true)
                    .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    })
                    .setItems(options.toArray(new String[0]), (dialog, which) -> {
                        // Item 0 is always the normal call. Any other index can only be the IP
                        // item, which exists only when VoIP is on.
                        if (which == 0) {
                            callByPhone(phone);
                        } else {
                            callBySip(phone);
                        }
                    }).create().show();
        }
    }

    /**
     * In select mode the contact is returned together with the action type; otherwise the contact
     * details screen opens for a result.
     */
    @Override
    public void applyContact(Contact contact, ActionType type) {
        if (ACTION_MODE_SELECT.equals(mAction)) {
            handleSelect(contact, type);
        } else {
            Timber.d("CONTACT OPEN");
            Intent contactDetailsIntent = new Intent(getActivity(), ContactDetailsActivity.class);
            contactDetailsIntent.putExtra(CONTACT_EXTRAS, contact);
            startActivityForResult(contactDetailsIntent, CONTACT_DETAILS_ACTIVITY_REQUEST_CODE);
        }
    }

    /**
     * Opens queue details for a result; onActivityResult takes no action on this code.
     */
    @Override
    public void openQueue(Queue queue, ActionType type) {
        Timber.d("QUEUE OPEN");
        Intent queueDetailsIntent = new Intent(getActivity(), QueueDetailsActivity.class);
        queueDetailsIntent.putExtra(QUEUE_EXTRAS, queue);
        startActivityForResult(queueDetailsIntent, QUEUE_DETAILS_ACTIVITY_REQUEST_CODE);
    }

    /**
     * Opens main-number details for a result; onActivityResult takes no action on this code.
     */
    @Override
    public void openMainNumber(MainNumber mainNumber, ActionType type) {
        Timber.d("MAIN NUMBER OPEN");
        Intent queueDetailsIntent = new Intent(getActivity(), MainNumberDetailsActivity.class);
        queueDetailsIntent.putExtra(MAIN_NUMBER_EXTRAS, mainNumber);
        startActivityForResult(queueDetailsIntent, MAIN_NUMBER_DETAILS_ACTIVITY_REQUEST_CODE);
    }

    /**
     * mAgentStatesRequestSent belongs to the base activity and is reset on both success and
     * failure. On success, each returned agent is compared with the customer's mobile agent first
     * and then with the work agent. An agent equal to both updates only the mobile status.
     */
    @Override
    public void requestAgentStates() {
        getNetworkManager().execute(new AgentStatesRequest(), new RequestListener<AgentStatesResponse>() {

            @Override
            public void onRequestFailure(Throwable spiceException) {
                Timber.e("Error: %s", spiceException.getMessage());
                mAgentStatesRequestSent = false;
            }

            @Override
            public void onRequestSuccess(AgentStatesResponse response) {
                mAgentStatesRequestSent = false;
                if (response != null && !response.isError()) {
                    Customer customer = ((PhoneroApp) getActivity().getApplication()).getCustomer();
                    List<AgentState> agentStateList = response.getAgentStates();
                    for (AgentState agentState : agentStateList) {
                        if (agentState.getAgent().equals(customer.getMobileAgent())) {
                            customer.setMobileAgentStatus(agentState.getStatus());
                        } else if (agentState.getAgent().equals(customer.getWorkAgent())) {
                            customer.setWorkAgentStatus(agentState.getStatus());
                        }
                    }
                } else {
                    Timber.w("Fetching of agent states failed!");
                }
            }
        });
    }

    /**
     * First syncs the bottom navigation check and the sub-choice with the target tag, then runs
     * one transaction that hides the previous fragment, shows or adds the target and records its
     * tag. Example: going from "Contacts" to "PhoneContacts" for the first time hides the contacts
     * fragment, adds the phone book under "PhoneContacts" and sets lastTag to it. The queues case
     * checks no menu item.
     */
    private void showFragment(Fragment mFragment, String mTag) {
        switch (mTag) {
            case FRAGMENT_TAG_FAVORITES:
                bottomNavigationView.getMenu().findItem(R.id.favorites_btn).setChecked(true);
                radioChoiceSub.setVisibility(View.GONE);
                break;
            case FRAGMENT_TAG_INTERNAL:
                bottomNavigationView.getMenu().findItem(R.id.internal_btn).setChecked(true);
                radioChoiceSub.setVisibility(View.GONE);
                break;
            case FRAGMENT_TAG_QUEUES:
                radioChoiceSub.setVisibility(View.GONE);
                break;
            case FRAGMENT_TAG_CONTACTS:
                bottomNavigationView.getMenu().findItem(R.id.contacts_btn).setChecked(true);
                // The company/phone sub-choice is offered only when contacts can be read.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                    radioBtn1.setText(R.string.company_catalog);
                    radioBtn2.setText(R.string.phone_catalog);
                    radioChoiceSub.setVisibility(View.VISIBLE);
                    radioChoiceSub.check(mRadioChoiceSubStateContacts);
                } else {
                    radioChoiceSub.setVisibility(View.GONE);
                }
                break;
            case FRAGMENT_TAG_EXTERNAL:
                bottomNavigationView.getMenu().findItem(R.id.external_btn).setChecked(true);
                radioBtn1.setText(R.string.directory_search);
                radioBtn2.setText(R.string.dialpad);

                radioChoiceSub.setVisibility(View.VISIBLE);
                radioChoiceSub.check(mRadioChoiceSubStateExternal);
                break;
            case FRAGMENT_TAG_DIAL:
                // Dial also belongs to the External tab. The sub-choice appears only when
                // directory search gives it a second option.
                bottomNavigationView.getMenu().findItem(R.id.external_btn).setChecked(true);
                if (mCustomer.getCompanyCatalogueDirectorySearch()) {
                    radioBtn1.setText(R.string.directory_search);
                    radioBtn2.setText(R.string.dialpad);

                    radioChoiceSub.setVisibility(View.VISIBLE);
                    radioChoiceSub.check(mRadioChoiceSubStateExternal);
                } else {
                    radioChoiceSub.setVisibility(View.GONE);
                }

                break;
            case FRAGMENT_TAG_PHONE:
                bottomNavigationView.getMenu().findItem(R.id.contacts_btn).setChecked(true);
                radioBtn1.setText(R.string.company_catalog);
                radioBtn2.setText(R.string.phone_catalog);

                radioChoiceSub.setVisibility(View.VISIBLE);
                radioChoiceSub.check(mRadioChoiceSubStateContacts);
                break;
            default:
                break;
        }
        FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        // If the target is also the last fragment, it is hidden and then shown again in the same
        // transaction, so it stays visible.
        if (lastTag != null && !lastTag.isEmpty()) {
            Fragment mFragmentLast = getSupportFragmentManager().findFragmentByTag(lastTag);
            if (mFragmentLast != null) {
                mFragmentTransaction.hide(mFragmentLast);
            }
        }

        // A fragment already known by its tag is only shown. Adding it a second time would make
        // the fragment manager throw, so add is used only on the first visit.
        if (getSupportFragmentManager().findFragmentByTag(mTag) != null) {
            mFragmentTransaction.show(mFragment);
        } else {
            mFragmentTransaction.add(R.id.fragment_container, mFragment, mTag);
        }

        lastTag = mTag;
        // commit runs the transaction asynchronously, and lastTag is already updated before it
        // runs.
        mFragmentTransaction.commit();
    }

    /**
     * Records the choice and ends the activity through sendResult, which may first open a number
     * chooser.
     */
    private void handleSelect(final Contact contact, final ActionType type) {
        mSelectedContact = contact;
        sendResult(type);
    }

    /**
     * Looks for a catalog contact whose first name equals the phone entry's whole name and whose
     * mobile number equals its number; if several match, the last one wins. Without a match a new
     * Contact is built from the name and number. The result is always returned as REDIRECT.
     */
    private void handleSelect(final PhoneContact phoneContact) {
        Contact contactResult = null;

        for (Contact contact : mContactSet) {
            String phoneContactFirstLastName = phoneContact.getName();
            String phoneContactNumber = phoneContact.getNumber();
            String contactFirstLastName = contact.getFirstname();
            String contactNumber = contact.getMobileNumber();
            if (phoneContactFirstLastName.equals(contactFirstLastName) && phoneContactNumber.equals(contactNumber)) {
                contactResult = contact;
            }
        }

        if (contactResult == null) {
            contactResult = new Contact(phoneContact.getName(), "", phoneContact.getNumber());
        }
        handleSelect(contactResult, ActionType.REDIRECT);
    }

    /**
     * More than one number opens a chooser. Exactly one number becomes the mobile number. None
     * leaves an empty mobile number. The work number is cleared in every case. Example: three
     * numbers give a three-item dialog, and picking the third sets it as the mobile number.
     */
    private void handleSelect(final DirectoryLookup directoryLookup) {
        Contact contact = new Contact();
        contact.setFirstname(directoryLookup.getFirstname());
        contact.setLastname(directoryLookup.getLastname());
        contact.setCompanyname(directoryLookup.getCompany());
        List<PhoneNumber> phoneNumberList = directoryLookup.getPhonenumbers();

        if (phoneNumberList.size() > 1) {
            ArrayList<String> options = new ArrayList<>();
            for (PhoneNumber phoneNumberListOption : phoneNumberList) {
                options.add(phoneNumberListOption.getNumber());
            }
            showDialog(ActionType.REDIRECT, contact, options.toArray(new String[0]));
        } else {
            String mobileNumberResult = "";
            if (phoneNumberList.size() == 1) {
                mobileNumberResult = phoneNumberList.get(0).getNumber();
            }
            contact.setMobileNumber(mobileNumberResult);
            contact.setWorkNumber("");
            handleSelect(contact, ActionType.REDIRECT);
        }
    }

    /**
     * In single-number mode, a contact with both mobile and work numbers gets a chooser and the
     * activity stays open. Otherwise the mobile number is used first, then the work number.
     * Example: mobile "" and work "123" return "123". Outside single-number mode the returned
     * number is always "".
     */
    private void sendResult(ActionType actionType) {
        Intent intent = new Intent();
        ArrayList<Contact> result = new ArrayList<>();
        String phoneNumber = "";
        if (mSelectedContact != null) {
            result.add(mSelectedContact);
        }
        if (mSingleNumberResult) {
            if (mSelectedContact != null) {
                if (!mSelectedContact.getMobileNumber().isEmpty() && !mSelectedContact.getWorkNumber().isEmpty()) {
                    String[] options = {mSelectedContact.getMobileNumber(), mSelectedContact.getWorkNumber()};
                    showDialog(actionType, result, options);
                    return;
                } else if (!mSelectedContact.getMobileNumber().isEmpty()) {
                    phoneNumber = mSelectedContact.getMobileNumber();
                } else if (!mSelectedContact.getWorkNumber().isEmpty()) {
                    phoneNumber = mSelectedContact.getWorkNumber();
                }
            }
        }
        intent.putExtra(ACTION_TYPE_ARG, actionType);
        intent.putExtra(CONTACTS_ARG, result);
        intent.putExtra(PHONE_NUMBER_ARG, phoneNumber);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The picked option becomes PHONE_NUMBER_ARG and the activity finishes. Cancel only closes the
     * dialog and leaves the activity open.
     */
    private void showDialog(ActionType actionType, ArrayList<Contact> result, String[] options) {
        new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar))
                .setTitle(R.string.choose_number).setCancelable(true)
                .setNegativeButton(R.string.cancel, null)
                .setItems(options, (DialogInterface dialog, int which) -> {
                    Intent intent = new Intent();
                    intent.putExtra(ACTION_TYPE_ARG, actionType);
                    intent.putExtra(CONTACTS_ARG, result);
                    intent.putExtra(PHONE_NUMBER_ARG, options[which]);
                    setResult(RESULT_OK, intent);
                    finish();
                }).create().show();
    }

    /**
     * The picked number becomes the mobile number and the work number is cleared. In sendResult
     * only the mobile branch then applies, so in single-number mode the picked number is returned
     * without a second dialog.
     */
    private void showDialog(ActionType actionType, final Contact contact, String[] options) {
        new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar))
                .setTitle(R.string.choose_number).setCancelable(true)
                .setNegativeButton(R.string.cancel, null)
                .setItems(options, (DialogInterface dialog, int which) -> {
                    contact.setMobileNumber(options[which]);
                    contact.setWorkNumber("");
                    handleSelect(contact, actionType);
                }).create().show();
    }

    /**
     * Failures to start or stop the service are logged and ignored, so lifecycle callbacks and
     * broadcasts keep going.
     */
    private void startWebSocketService() {
        try {
            WebSocketsService.start(getActivity());
        } catch (Exception e) {
            Timber.e("Exception: %s", e.getMessage());
        }
    }

    private void stopWebSocketService() {
        try {
            WebSocketsService.stop(getActivity());
        } catch (Exception e) {
            Timber.e("Exception: %s", e.getMessage());
        }
    }

    /**
     * A contact-details result refreshes the external contacts only when it is RESULT_OK and sets
     * updatedContact. For an edit-contact result the ACTION extra chooses the message, and a null
     * data intent gives no message. On success the list is refreshed whatever the action was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case CONTACT_DETAILS_ACTIVITY_REQUEST_CODE:
                // After Ok code.
                if (resultCode == RESULT_OK && data.getBooleanExtra("updatedContact", false)) {
                    contactsCatalogFragment.refreshExternalContacts();
                }
                break;
            case EditContactActivity.REQUEST_CODE:
                // Result of adding or updating a contact
                String requestAction = null;
                if (data != null) {
                    requestAction = data.getStringExtra("ACTION");
                }

                if (resultCode == RESULT_OK) {
                    if ("ACTION_ADD_NEW".equals(requestAction)) {
                        showMessage(this, getString(R.string.add_contact_ok));
                    } else if ("ACTION_UPDATE_OLD".equals(requestAction)) {
                        showMessage(this, getString(R.string.update_contact_ok));
                    }

                    contactsCatalogFragment.refreshExternalContacts();
                } else {
                    if ("ACTION_ADD_NEW".equals(requestAction)) {
                        showMessage(this, getString(R.string.add_contact_failed));
                    } else if ("ACTION_UPDATE_OLD".equals(requestAction)) {
                        showMessage(this, getString(R.string.update_contact_failed));
                    }
                }
                break;
            default:
                break;
        }
    }
}
