/*
 * Loads the call-handling setup of one presence state from the server, lets the user edit it, and
 * posts the result back. There are two sections, calling and busy, plus an announcement toggle and
 * an audio-message choice. onCreate wires the fragments found in the layout through initialData,
 * then getStatusSettings fills them from the PresenceStateAction response. Picking an action in a
 * section's first dropdown routes through onFirstDropDownItemSelectAction. That shows either a
 * value dropdown, filled by one of the list requests, or a contact search field. The mData.first
 * items of the fragments, together with the toggles, are the state that saveSettings reads back.
 * Saving runs validatePresenceStateField, turns each section into a StatusActionSetting, and
 * finishes with RESULT_OK or shows an error dialog that points back at the faulty field.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Pair;

import butterknife.BindView;
import butterknife.OnClick;

import java.io.Serializable;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import no.gartelio.phonerobedriftsnett.PhoneroApp;
import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.ActionType;
import no.gartelio.phonerobedriftsnett.model.CallerIds;
import no.gartelio.phonerobedriftsnett.model.Customer;
import no.gartelio.phonerobedriftsnett.model.IvrOption;
import no.gartelio.phonerobedriftsnett.model.Parameter;
import no.gartelio.phonerobedriftsnett.model.PresenceStateAction;
import no.gartelio.phonerobedriftsnett.model.PresenceStateForAction;
import no.gartelio.phonerobedriftsnett.model.Queue;
import no.gartelio.phonerobedriftsnett.model.SavePresenceStateErrorMessage;
import no.gartelio.phonerobedriftsnett.model.SoundFile;
import no.gartelio.phonerobedriftsnett.model.StatusActionRowType;
import no.gartelio.phonerobedriftsnett.model.StatusActionSetting;
import no.gartelio.phonerobedriftsnett.model.StatusDetailDropDownChildItem;
import no.gartelio.phonerobedriftsnett.model.StatusDetailDropDownItem;
import no.gartelio.phonerobedriftsnett.network.listeners.RequestListener;
import no.gartelio.phonerobedriftsnett.network.requests.CustomerQueuesRequest;
import no.gartelio.phonerobedriftsnett.network.requests.IvrOptionListRequest;
import no.gartelio.phonerobedriftsnett.network.requests.PresenceMainNumbersRequest;
import no.gartelio.phonerobedriftsnett.network.requests.PresenceSoundFilesRequest;
import no.gartelio.phonerobedriftsnett.network.requests.PresenceStateActionRequest;
import no.gartelio.phonerobedriftsnett.network.requests.SetPresenceStateConfigRequest;
import no.gartelio.phonerobedriftsnett.network.responses.PresenceStateConfigResponse;
import no.gartelio.phonerobedriftsnett.network.responses.QueueListResponse;
import no.gartelio.phonerobedriftsnett.ui.fragments.DropDownContentFragment;
import no.gartelio.phonerobedriftsnett.ui.fragments.SearchContactFragment;
import no.gartelio.phonerobedriftsnett.ui.views.CustomNestedScrollView;
import no.gartelio.phonerobedriftsnett.ui.widget.CustomDropDownItem;
import no.gartelio.phonerobedriftsnett.utils.DateUtils;
import no.gartelio.phonerobedriftsnett.utils.PhoneUtils;
import no.gartelio.phonerobedriftsnett.utils.PreferencesUtils;
import no.gartelio.phonerobedriftsnett.utils.SoundFileComparatorUtils;
import no.gartelio.phonerobedriftsnett.utils.StatusUtils;
import no.gartelio.phonerobedriftsnett.utils.Utils;

import timber.log.Timber;

/**
 * Activity for editing the settings of a status.
 */

public class StatusSetupActivity extends BaseServiceActivity implements SearchContactFragment.EventListener,
        DropDownContentFragment.OnItemClickListener {

    /**
     * Request code given to startActivityForResult in launch, so the calling activity can
     * recognise this screen's result in its onActivityResult; RESULT_OK is only set after a
     * successful save.
     */
    public static final int REQUEST_CODE = 9000;

    /**
     * Keys for the argument bundles handed to the dropdown and contact-search fragments; the three
     * section values come back in the fragment callbacks and are matched in switch statements to
     * route each event to the right fragment set.
     */
    public static final String SECTION = "section";
    public static final String DATA = "data";
    public static final String DATA_SECOND = "data_second";
    public static final String IS_CALLING_SEARCH = "is_calling_search";
    public static final String DROP_DOWN_NUMBER = "drop_down_number";
    public static final String CALLING_SECTION = "calling";
    public static final String BUSY_SECTION = "busy";
    public static final String AUDIO_MESSAGE_SECTION = "audio_message";

    /**
     * Intent extra keys written by launch and read back in onCreate.
     */
    private static final String STATUS_ID = "STATUS_ID";
    private static final String PRESENCE_STATE = "PRESENCE_STATE";
    /**
     * Call-first toggles of the two sections; their states are sent as "1" or "0" when saving, and
     * each is hidden whenever its section's action is NORMAL.
     */
    @BindView(R.id.calling_call_first_field)
    CustomDropDownItem callingCallFirstField;
    @BindView(R.id.busy_call_first_field)
    CustomDropDownItem busyCallFirstField;
    @BindView(R.id.announcement_field)
    CustomDropDownItem announcementField;
    @BindView(R.id.audio_message_field)
    CustomDropDownItem audioMessageField;
    @BindView(R.id.busy_header)
    TextView busyHeader;
    @BindView(R.id.calling_header)
    TextView callingHeader;
    @BindView(R.id.scroll_view)
    CustomNestedScrollView scrollView;
    @BindView(R.id.main_content)
    LinearLayout mainContent;
    @BindView(R.id.save_button)
    Button saveButton;

    /**
     * Assigned in initialData from fragments declared in the layout, so they stay null until it
     * has run; the layout listener and every callback dereference them without a null check.
     */
    private SearchContactFragment callingSearchContactFragment;
    private SearchContactFragment busySearchContactFragment;

    /**
     * Action fragments are dropdown number 1 and hold the chosen action type; select fragments are
     * number 2 and hold the chosen value; the audio message fragment is number 0 and stands alone.
     */
    private DropDownContentFragment callingActionFragment;
    private DropDownContentFragment callingSelectFragment;
    private DropDownContentFragment busyActionFragment;
    private DropDownContentFragment busySelectFragment;
    private DropDownContentFragment audioMessageSelectFragment;

    /**
     * Status identifier from the intent, used both to load the settings and as the target of the
     * save request.
     */
    private String statusId;

    /**
     * Set from the server response, true only when the call-first field equals 1, and then copied
     * into the matching toggle.
     */
    private boolean callingSwitcher = false;
    private boolean busySwitcher = false;
    /**
     * Action bar height in pixels, resolved in onCreate and passed to the search fragments when
     * the soft keyboard appears; stays 0 when the theme does not resolve the attribute.
     */
    private int actionBarHeight;

    /**
     * Starts this screen for a result. Only the state name travels in the intent, and it becomes
     * the action bar title; with a null presenceState the extra is absent, so the title is set to
     * null.
     */
    public static void launch(Activity activity, String statusId, PresenceStateForAction presenceState) {
        Intent intent = new Intent(activity, StatusSetupActivity.class);
        intent.putExtra(STATUS_ID, statusId);
        if (presenceState != null) {
            intent.putExtra(PRESENCE_STATE, presenceState.getStateName());
        }
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Sets up the layout, title, action bar height and keyboard detection, then builds the
     * fragment state and requests the stored settings.
     */
    @Override protected void onCreate(Bundle savedInstanceBuddle) {
        super.onCreate(savedInstanceBuddle);
        Timber.tag(getClass().getSimpleName());
        setContentView(R.layout.activity_status_details);
        // Returning here skips initialData, leaving every fragment field null.
        if (getIntent() == null) {
            return;
        }
        statusId = getIntent().getStringExtra(STATUS_ID);
        String presenceState = getIntent().getStringExtra(PRESENCE_STATE);

        getSupportActionBar().setTitle(presenceState);

        TypedValue tv = new TypedValue();
        actionBarHeight = 0;
        // resolveAttribute fills tv only when the theme defines actionBarSize;
        // complexToDimensionPixelSize then converts that dimension to pixels for the current
        // display metrics.
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,getResources().getDisplayMetrics());
        }

        // Runs on every layout pass and guesses whether the soft keyboard is open by comparing the
        // visible window bottom with the root view height.
        mainContent.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            mainContent.getWindowVisibleDisplayFrame(r);
            int screenHeight = mainContent.getRootView()
                    .getHeight();

            // Example: a root height of 2000 with a visible bottom at 1200 gives 800, more than
            // 15% (300), so the keyboard counts as shown; a bottom at 1950 gives 50 and counts as
            // hidden.
            int keypadHeight = screenHeight - r.bottom;
            if (keypadHeight > screenHeight * 0.15) {
                // Only a search fragment that is currently visible is told about the keyboard, so
                // a hidden section's field is left alone.
                if (callingSearchContactFragment.getView().getVisibility() == View.VISIBLE) {
                    callingSearchContactFragment.softKeyboardShow(screenHeight, keypadHeight, actionBarHeight);
                }
                if (busySearchContactFragment.getView().getVisibility() == View.VISIBLE) {
                    busySearchContactFragment.softKeyboardShow(screenHeight, keypadHeight, actionBarHeight);
                }
            }
            else {
                if (callingSearchContactFragment.getView().getVisibility() == View.VISIBLE) {
                    callingSearchContactFragment.softKeyboardHide();
                }
                if (busySearchContactFragment.getView().getVisibility() == View.VISIBLE) {
                    busySearchContactFragment.softKeyboardHide();
                }
            }
        });

        // The audio message dropdown can be expanded only while its toggle is on.
        audioMessageField.setOnToggleChangedListener(enabled -> audioMessageSelectFragment.enableExpandChildView(enabled));

        // initialData must run first: the response callback of getStatusSettings writes into the
        // fragment fields that initialData assigns.
        initialData();
        getStatusSettings();
    }

    @Override public void onResume() {
        super.onResume();
        setScreenName("AvailabilitySetup");
    }

    /**
     * Bound by ButterKnife through the annotation, which is why no direct caller exists.
     */
    @SuppressWarnings("unused") @OnClick(R.id.save_button)
    void clickSaveButton() {
        saveSettings();
    }

    @SuppressWarnings("unused") @OnClick(R.id.cancel_button)
    void clickCancelButton() {
        // Leaves without calling setResult, so the caller receives RESULT_CANCELED.
        super.onBackPressed();
    }

    /**
     * Fetches the stored configuration for statusId and copies it into the action fragments, the
     * value fields, the toggles and the audio message item.
     */
    private void getStatusSettings() {
        Timber.d("Load all data from API response.");
        executeNetworkRequest(new PresenceStateActionRequest(statusId), new RequestListener<PresenceStateAction>() {
            @Override public void onRequestFailure(Throwable error) {
                handleFailureResponse(getActivity(), error);
            }

            @Override public void onRequestSuccess(PresenceStateAction presenceStateAction) {
                // A null body leaves every field at the defaults set by initialData.
                if (presenceStateAction != null) {
                    // The status id from the intent is stamped onto the response object before its
                    // fields are read.
                    presenceStateAction.setStatusId(statusId);

                    String callingActionText = presenceStateAction.getNormal().getAction();
                    String busyActionText = presenceStateAction.getBusy().getAction();

                    // The server sends the call-first flags as numbers; only 1 counts as on.
                    callingSwitcher = presenceStateAction.getNormal().getCallFirstNormal() == 1;
                    busySwitcher = presenceStateAction.getBusy().getCallFirstBusy() == 1;

                    // The raw action type goes into the header item, and StatusUtils supplies the
                    // localised label shown for it.
                    callingActionFragment.mData.first.setActionType(callingActionText);
                    callingActionFragment.mData.first.setDisplayText(StatusUtils.findActionType(callingActionText,
                            StatusSetupActivity.this));
                    callingActionFragment.updateHeaderText(false);

                    // Fills the calling section's second field, either the value dropdown or the
                    // contact search, and starts the matching list request.
                    loadSecondFieldFragmentData(CALLING_SECTION, callingActionText, presenceStateAction,
                            callingSelectFragment, callingSearchContactFragment);

                    callingCallFirstField.setToggleStatus(callingSwitcher);
                    // NORMAL hides the call-first toggle, matching the NORMAL branch of
                    // fromFirstDropDownToSecondField.
                    if (callingActionText.equals(ActionType.NORMAL.getText())) {
                        callingCallFirstField.setVisibility(View.GONE);
                    }

                    busyActionFragment.mData.first.setActionType(busyActionText);
                    busyActionFragment.mData.first.setDisplayText(StatusUtils.findActionType(busyActionText,
                            StatusSetupActivity.this));
                    busyActionFragment.updateHeaderText(false);

                    loadSecondFieldFragmentData(BUSY_SECTION, busyActionText, presenceStateAction,
                            busySelectFragment, busySearchContactFragment);

                    busyCallFirstField.setToggleStatus(busySwitcher);
                    if (busyActionText.equals(ActionType.NORMAL.getText())) {
                        busyCallFirstField.setVisibility(View.GONE);
                    }

                    // Announcement and audio message toggles use the same rule: 1 means on,
                    // anything else off.
                    announcementField.setToggleStatus(presenceStateAction.getPresenceAnnouncement() == 1);
                    audioMessageField.setToggleStatus(presenceStateAction.getPresenceSoundfileEnabled() == 1);

                    // The stored audio message is shown when either its id or its name is present.
                    // Without a name it shows the unknown-name text followed by the short
                    // formatted insert date. The id is kept in the item because saveSettings sends
                    // it.
                    if (!Utils.isNullOrEmpty(presenceStateAction.getPresenceSoundfile()) ||
                            !Utils.isNullOrEmpty(presenceStateAction.getPresenceSoundfileName())) {
                        audioMessageSelectFragment.mData.first.setDisplayText(Utils.isNullOrEmpty(presenceStateAction
                                .getPresenceSoundfileName()) ? getResources().getString(R.string.unknown_name) +
                                " " + DateUtils.shortDateTimeFormat(presenceStateAction.getPresenceSoundfileInsertDate())
                                : presenceStateAction.getPresenceSoundfileName());
                        audioMessageSelectFragment.mData.first.setId(presenceStateAction.getPresenceSoundfile());
                        audioMessageSelectFragment.updateHeaderText(false);
                    }
                    // Expansion is allowed to match the toggle state that was just applied.
                    audioMessageSelectFragment.enableExpandChildView(audioMessageField.getToggleStatus());
                }
            }
        });
    }

    /**
     * Restores one section's second field from the response. The parameter list comes from the
     * busy or normal part depending on statusName. Positions are fixed per action type:
     * MAIN_NUMBER has the number at 0; SOUND_FILE has id, name and insert date at 0, 1 and 2; IVR
     * and QUEUE have id at 0 and name at 1; any other action reads its value from 0.
     */
    private void loadSecondFieldFragmentData(String statusName, String actionText, PresenceStateAction action,
                                             DropDownContentFragment fragment, SearchContactFragment searchContactFragment) {
        List<Parameter> parameterList = statusName.equals(BUSY_SECTION) ? action.getBusy().getParameters()
                : action.getNormal().getParameters();
        // Redirect actions keep their value in the contact search fragment rather than in the
        // select dropdown, so they take the else branch.
        if (!actionText.equals(ActionType.REDIRECT_CATALOG.getText()) && !actionText.equals(ActionType.REDIRECT.getText())) {
            fragment.mData.first.setActionType(actionText);
            // The list request runs even when no parameter is stored, so the dropdown has its
            // options once the user opens it.
            loadSecondDropdownData(actionText, statusName);
            // With no parameters the select fragment keeps the GONE visibility set in initialData.
            if (parameterList.size() > 0) {
                fragment.getView().setVisibility(View.VISIBLE);
                switch (ActionType.getActionType(actionText)) {
                    case MAIN_NUMBER:
                        fragment.mData.first.setDisplayText(PhoneUtils.formatPhoneNumber(parameterList.get(0).getValue()));
                        break;
                    case SOUND_FILE:
                        // A sound file without a name is labelled with the unknown-name text plus
                        // its formatted insert date, the same fallback used for the audio message
                        // field.
                        fragment.mData.first.setDisplayText(Utils.isNullOrEmpty(parameterList.get(1).getValue()) ?
                                getResources().getString(R.string.unknown_name) + " " + DateUtils.shortDateTimeFormat(parameterList.get(2).getValue())
                                : parameterList.get(1).getValue());
                        fragment.mData.first.setId(parameterList.get(0).getValue());
                        break;
                    case IVR:
                    case QUEUE:
                        fragment.mData.first.setDisplayText(displayName(parameterList.get(1).getValue()));
                        fragment.mData.first.setId(parameterList.get(0).getValue());
                        break;
                    default:
                        fragment.mData.first.setDisplayText(displayName(parameterList.get(0).getValue()));
                        break;
                }
                fragment.updateHeaderText(true);
            }
        } else {
            // The number is shown formatted; createParameterHolder strips the whitespace again
            // when it builds the value to save.
            searchContactFragment.selectTelephone.setActionType(actionText);
            searchContactFragment.selectTelephone.setDisplayText(PhoneUtils.formatPhoneNumber(parameterList.get(0).getValue()));
            searchContactFragment.presentSelectedNumberView(searchContactFragment.selectTelephone.getDisplayText());
            searchContactFragment.getView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Validates, then turns each section into a StatusActionSetting of action type, call-first
     * flag and parameter map, and sends them with the announcement and audio message choices.
     * Nothing is sent when validation fails.
     */
    private void saveSettings() {
        if (!validatePresenceStateField()) {
            return;
        }

        // The value comes from the select dropdown unless the action is a redirect, in which case
        // the item chosen in the contact search is used.
        ParameterHolder callingParameter;
        if (!callingActionFragment.mData.first.getActionType().equals(ActionType.REDIRECT.getText())
                && !callingActionFragment.mData.first.getActionType().equals(ActionType.REDIRECT_CATALOG.getText())) {
            callingParameter = createParameterHolder(callingSelectFragment.mData.first, false);
        } else {
            callingParameter = createParameterHolder(callingSearchContactFragment.selectTelephone, false);
        }

        ParameterHolder busyParameter;
        if (!busyActionFragment.mData.first.getActionType().equals(ActionType.REDIRECT.getText())
                && !busyActionFragment.mData.first.getActionType().equals(ActionType.REDIRECT_CATALOG.getText())) {
            busyParameter = createParameterHolder(busySelectFragment.mData.first, true);
        } else {
            busyParameter = createParameterHolder(busySearchContactFragment.selectTelephone, true);
        }

        // A null holder, returned for action types createParameterHolder has no case for such as
        // NORMAL and VOICE_MAIL, gives an empty map. Otherwise the map holds one entry; for
        // example, a calling QUEUE with id 42 becomes {calling_queue_id=42}. The non-empty map is
        // built with an anonymous HashMap subclass and an instance initialiser.
        StatusActionSetting callingAction = callingParameter == null ?
                new StatusActionSetting(
                        callingActionFragment.mData.first.getActionType(),
                        callingCallFirstField.getToggleStatus() ? "1" : "0",
                        new HashMap<>())
                : new StatusActionSetting(
                callingActionFragment.mData.first.getActionType(),
                callingCallFirstField.getToggleStatus() ? "1" : "0",
                new HashMap<String, String>() {{
                    put(callingParameter.key, callingParameter.value);
                }});

        StatusActionSetting busyAction = busyParameter == null ?
                new StatusActionSetting(
                        busyActionFragment.mData.first.getActionType(),
                        busyCallFirstField.getToggleStatus() ? "1" : "0",
                        new HashMap<>())
                : new StatusActionSetting(
                busyActionFragment.mData.first.getActionType(),
                busyCallFirstField.getToggleStatus() ? "1" : "0",
                new HashMap<String, String>() {{
                    put(busyParameter.key, busyParameter.value);
                }});

        // Sends null when the toggle is off or when the display text is still the
        // choose_audio_message placeholder, which is how an unselected audio message is detected.
        String soundFileId = audioMessageField.getToggleStatus() && !audioMessageSelectFragment.mData.first
                .getDisplayText().equals(getResources().getString(R.string.choose_audio_message)) ?
                audioMessageSelectFragment.mData.first.getId() : null;

        // Both flags are sent as "1" or "0"; the sound file id is sent separately from its enabled
        // flag.
        SetPresenceStateConfigRequest request = new SetPresenceStateConfigRequest(statusId,
                announcementField.getToggleStatus() ? "1" : "0", soundFileId,
                audioMessageField.getToggleStatus() ? "1" : "0", callingAction, busyAction);

        executeNetworkRequest(request, new RequestListener<PresenceStateConfigResponse>() {
            @Override public void onRequestFailure(Throwable error) {
                handleFailureResponse(getActivity(), error);
            }

            @Override public void onRequestSuccess(PresenceStateConfigResponse presenceStateConfigResponse) {
                // On success the screen returns RESULT_OK with an empty intent and closes.
                if (presenceStateConfigResponse.isSuccess()) {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // The error code is lowercased and looked up as a string resource name. For
                    // example, PERSON_PRESENCE_ERROR_MISSING_QUEUE_ID resolves to
                    // person_presence_error_missing_queue_id, the same resource
                    // alertDialogMissingMessage uses. getIdentifier returns 0 when no such
                    // resource exists.
                    int resId = getResources().getIdentifier(presenceStateConfigResponse.getErrorCode().toLowerCase(),
                            "string", getPackageName());
                    if (resId != 0) {
                        showAlertDialog(getResources().getString(resId),
                                presenceStateConfigResponse.getErrorCode(),
                                presenceStateConfigResponse.getState());
                    } else {
                        // Unknown codes get a generic message; the empty code and state are still
                        // handed to actionErrorResponse when OK is pressed.
                        showAlertDialog(getResources().getString(R.string.undefined),"","");
                    }
                }
            }
        });
    }

    /**
     * Builds the option lists and initial header items, looks up each fragment from the layout and
     * gives it its argument bundle. The first dropdowns of both sections share one list instance.
     * REDIRECT_CATALOG is offered under the phone label, while plain REDIRECT is not among the
     * options.
     */
    private void initialData() {
        List<StatusDetailDropDownChildItem> changeListItems = new ArrayList<>();
        Customer customer = ((PhoneroApp) getActivity().getApplication()).getCustomer();

        changeListItems.add(new StatusDetailDropDownChildItem(StatusActionRowType.STATUS_ACTION_OPTION,
                ActionType.NORMAL.getText(), getResources().getString(R.string.call_without_diverting)));
        // Voicemail is offered only when the customer's ACL does not disable it.
        if (!customer.getAcl().isVoicemailDisabled()) {
            changeListItems.add(new StatusDetailDropDownChildItem(StatusActionRowType.STATUS_ACTION_OPTION,
                    ActionType.VOICE_MAIL.getText(), getResources().getString(R.string.voicemail)));
        }
        changeListItems.add(new StatusDetailDropDownChildItem(StatusActionRowType.STATUS_ACTION_OPTION,
                ActionType.MAIN_NUMBER.getText(), getResources().getString(R.string.main_number)));
        changeListItems.add(new StatusDetailDropDownChildItem(StatusActionRowType.STATUS_ACTION_OPTION,
                ActionType.QUEUE.getText(), getResources().getString(R.string.queue_group)));
        changeListItems.add(new StatusDetailDropDownChildItem(StatusActionRowType.STATUS_ACTION_OPTION,
                ActionType.REDIRECT_CATALOG.getText(), getResources().getString(R.string.phone)));
        changeListItems.add(new StatusDetailDropDownChildItem(StatusActionRowType.STATUS_ACTION_OPTION,
                ActionType.SOUND_FILE.getText(), getResources().getString(R.string.audio_message)));
        changeListItems.add(new StatusDetailDropDownChildItem(StatusActionRowType.STATUS_ACTION_OPTION,
                ActionType.IVR.getText(), getResources().getString(R.string.my_answer)));

        Pair<StatusDetailDropDownItem, List<StatusDetailDropDownChildItem>> callingActionFragmentData =
                new Pair<>(new StatusDetailDropDownItem("", ""), changeListItems);

        Pair<StatusDetailDropDownItem, List<StatusDetailDropDownChildItem>> callingSelectFragmentData =
                new Pair<>(new StatusDetailDropDownItem("", "", ""), new ArrayList<>());

        Pair<StatusDetailDropDownItem, List<StatusDetailDropDownChildItem>> busyActionFragmentData =
                new Pair<>(new StatusDetailDropDownItem("", ""), changeListItems);

        Pair<StatusDetailDropDownItem, List<StatusDetailDropDownChildItem>> busySelectFragmentData =
                new Pair<>(new StatusDetailDropDownItem("", "", ""), new ArrayList<>());

        // The audio message item starts with the choose_audio_message string, the same text that
        // validatePresenceStateField and saveSettings compare the display text against to detect
        // that nothing was chosen.
        Pair<StatusDetailDropDownItem, List<StatusDetailDropDownChildItem>> audioMessageSelectFragmentData =
                new Pair<>(new StatusDetailDropDownItem(ActionType.SOUND_FILE.getText(), "", getResources().getString(R.string.choose_audio_message)), new ArrayList<>());

        // The fragments already exist from the inflated layout, so their arguments are attached
        // here rather than at construction, and getView is called on them right away.
        callingActionFragment = (DropDownContentFragment) getSupportFragmentManager().findFragmentById(R.id.calling_action_fragment);
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA, callingActionFragmentData.first);
        bundle.putSerializable(DATA_SECOND, (Serializable) callingActionFragmentData.second);
        bundle.putString(SECTION, CALLING_SECTION);
        // DROP_DOWN_NUMBER comes back in onHeaderContainerClick, where 1 and 2 decide which
        // sibling dropdown to collapse.
        bundle.putInt(DROP_DOWN_NUMBER, 1);
        callingActionFragment.setArguments(bundle);

        callingSelectFragment = (DropDownContentFragment) getSupportFragmentManager().findFragmentById(R.id.calling_select_fragment);
        Bundle callingSelectFragmentBundle = new Bundle();
        callingSelectFragmentBundle.putSerializable(DATA, callingSelectFragmentData.first);
        callingSelectFragmentBundle.putSerializable(DATA_SECOND, (Serializable) callingSelectFragmentData.second);
        callingSelectFragmentBundle.putString(SECTION, CALLING_SECTION);
        callingSelectFragmentBundle.putInt(DROP_DOWN_NUMBER, 2);
        callingSelectFragment.setArguments(callingSelectFragmentBundle);
        // Select fragments start hidden and appear only when a chosen or loaded action needs a
        // value.
        callingSelectFragment.getView().setVisibility(View.GONE);

        busyActionFragment = (DropDownContentFragment) getSupportFragmentManager().findFragmentById(R.id.busy_action_fragment);
        Bundle busyActionBundle = new Bundle();
        busyActionBundle.putSerializable(DATA, busyActionFragmentData.first);
        busyActionBundle.putSerializable(DATA_SECOND, (Serializable) busyActionFragmentData.second);
        busyActionBundle.putString(SECTION, BUSY_SECTION);
        busyActionBundle.putInt(DROP_DOWN_NUMBER, 1);
        busyActionFragment.setArguments(busyActionBundle);

        busySelectFragment = (DropDownContentFragment) getSupportFragmentManager().findFragmentById(R.id.busy_select_fragment);
        Bundle busySelectFragmentBundle = new Bundle();
        busySelectFragmentBundle.putSerializable(DATA, busySelectFragmentData.first);
        busySelectFragmentBundle.putSerializable(DATA_SECOND, (Serializable) busySelectFragmentData.second);
        busySelectFragmentBundle.putString(SECTION, BUSY_SECTION);
        busySelectFragmentBundle.putInt(DROP_DOWN_NUMBER, 2);
        busySelectFragment.setArguments(busySelectFragmentBundle);
        busySelectFragment.getView().setVisibility(View.GONE);

        audioMessageSelectFragment = (DropDownContentFragment) getSupportFragmentManager().findFragmentById(R.id.audio_message_select_fragment);
        Bundle audioMessageSelectFragmentBundle = new Bundle();
        audioMessageSelectFragmentBundle.putSerializable(DATA, audioMessageSelectFragmentData.first);
        audioMessageSelectFragmentBundle.putSerializable(DATA_SECOND, (Serializable) audioMessageSelectFragmentData.second);
        audioMessageSelectFragmentBundle.putString(SECTION, AUDIO_MESSAGE_SECTION);
        audioMessageSelectFragmentBundle.putInt(DROP_DOWN_NUMBER, 0);
        audioMessageSelectFragment.setArguments(audioMessageSelectFragmentBundle);

        callingSearchContactFragment = (SearchContactFragment) getSupportFragmentManager().findFragmentById(R.id.calling_fragment_search_contact);
        Bundle callingFragmentArguments = new Bundle();
        // IS_CALLING_SEARCH tells the search fragment its section; in the boolean callbacks below,
        // true means the calling section.
        callingFragmentArguments.putBoolean(IS_CALLING_SEARCH, true);
        callingSearchContactFragment.setArguments(callingFragmentArguments);
        // Both search fields start hidden and are shown only for redirect actions.
        callingSearchContactFragment.getView().setVisibility(View.GONE);

        busySearchContactFragment = (SearchContactFragment) getSupportFragmentManager().findFragmentById(R.id.busy_fragment_search_contact);
        Bundle busyFragmentArguments = new Bundle();
        busyFragmentArguments.putBoolean(IS_CALLING_SEARCH, false);
        busySearchContactFragment.setArguments(busyFragmentArguments);
        busySearchContactFragment.getView().setVisibility(View.GONE);
    }

    /**
     * Receives the action picked in a first dropdown and switches that section's second field;
     * other sections are ignored.
     */
    @Override public void onFirstDropDownItemSelectAction(StatusDetailDropDownItem itemSelected, String section) {

        switch (section) {
            case CALLING_SECTION:
                fromFirstDropDownToSecondField(CALLING_SECTION, itemSelected, callingSelectFragment, callingSearchContactFragment, callingCallFirstField);
                break;
            case BUSY_SECTION:
                fromFirstDropDownToSecondField(BUSY_SECTION, itemSelected, busySelectFragment, busySearchContactFragment, busyCallFirstField);
                break;
        }
    }

    /**
     * When a header opens, the other dropdown of the same section is collapsed if expanded, the
     * view scrolls to 20 px above the section's header, and scrolling is locked so the open list
     * stays in place. When a header closes, scrolling is unlocked and the view returns to the top.
     */
    @Override public void onHeaderContainerClick(boolean clicked, String section, int dropDownNumber) {
        int yPositionPixels = 0;
        if (clicked) {
            switch (section) {
                case CALLING_SECTION:
                    if (dropDownNumber == 1 && callingSelectFragment.getExpandState()) {
                        callingSelectFragment.collapseItem();
                    }
                    else if (dropDownNumber == 2 && callingActionFragment.getExpandState()) {
                        callingActionFragment.collapseItem();
                    }
                    yPositionPixels = (int) callingHeader.getY() - 20;
                    break;
                case BUSY_SECTION:
                    if (dropDownNumber == 1 && busySelectFragment.getExpandState()) {
                        busySelectFragment.collapseItem();
                    } else if (dropDownNumber == 2 && busyActionFragment.getExpandState()) {
                        busyActionFragment.collapseItem();
                    }
                    yPositionPixels = (int) busyHeader.getY() - 20;
                    break;
                case AUDIO_MESSAGE_SECTION:
                    // Opening the audio message dropdown reloads the sound file list each time.
                    soundFileListRequest(AUDIO_MESSAGE_SECTION);
                    yPositionPixels = (int) announcementField.getY() - 20;
                    break;
            }
            scrollView.smoothScrollTo(0, yPositionPixels);
            scrollView.setEnableScrolling(false);
        }
        else {
            scrollView.setEnableScrolling(true);
            scrollView.smoothScrollTo(0, 0);
        }
    }

    /**
     * Stores an action type coming from a search fragment into the first dropdown of its section:
     * true for calling, false for busy.
     */
    @Override public void updateFirstDropDownData(boolean section, String actionType) {
        if (section) {
            callingActionFragment.mData.first.setActionType(actionType);
        }
        else {
            busyActionFragment.mData.first.setActionType(actionType);
        }
    }

    /**
     * While a search field has focus, both action dropdowns are made unclickable, and they become
     * clickable again when focus leaves.
     */
    @Override public void searchFieldFocusOn(boolean section, boolean focus) {
        callingActionFragment.dropDownClickable(!focus);
        busyActionFragment.dropDownClickable(!focus);
    }

    /**
     * With focus true, scrolling is unlocked and the view goes to the top. Otherwise it scrolls to
     * the section header plus 55 dp and locks scrolling there.
     */
    @Override public void scrollNestedScrollView(boolean section, boolean focus) {
        if (focus) {
            scrollView.setEnableScrolling(true);
            scrollView.smoothScrollTo(0, 0);
        } else {
            if (section) {
                scrollView.smoothScrollTo(0, (int) callingHeader.getY() + Utils.dpToPx(getApplicationContext(), 55));
            }
            else{
                scrollView.smoothScrollTo(0, (int) busyHeader.getY() + Utils.dpToPx(getApplicationContext(), 55));
            }
            scrollView.setEnableScrolling(false);
        }
    }

    /**
     * Resets a section after a new action is chosen. The stored id is cleared so a value from the
     * previous action cannot be saved. List-backed actions show the select dropdown with a prompt,
     * expand it and request their list. Redirect actions show and focus the contact search
     * instead. Every branch except NORMAL resets the call-first toggle to off and shows it.
     */
    private void fromFirstDropDownToSecondField(String section, StatusDetailDropDownItem itemSelected,
                                                DropDownContentFragment fragment, SearchContactFragment contactSearchFragment, CustomDropDownItem callFirstField) {
        fragment.mData.first.setActionType(itemSelected.getActionType());
        fragment.mData.first.setId("");
        switch (ActionType.getActionType(itemSelected.getActionType())) {
            case MAIN_NUMBER:
                fragment.mData.first.setDisplayText(getResources().getString(R.string.select_main_number));
                fragment.getView().setVisibility(View.VISIBLE);
                fragment.expandList();
                fragment.updateHeaderText(false);
                callFirstField.setToggleStatus(false);
                callFirstField.setVisibility(View.VISIBLE);
                contactSearchFragment.getView().setVisibility(View.GONE);
                mainNumberListRequest(section);
                break;
            case SOUND_FILE:
                fragment.mData.first.setDisplayText(getResources().getString(R.string.select_audio_message));
                fragment.getView().setVisibility(View.VISIBLE);
                fragment.expandList();
                fragment.updateHeaderText(false);

                callFirstField.setToggleStatus(false);
                callFirstField.setVisibility(View.VISIBLE);
                contactSearchFragment.getView().setVisibility(View.GONE);
                soundFileListRequest(section);
                break;
            case IVR:
                fragment.mData.first.setDisplayText(getResources().getString(R.string.select_ivr));
                fragment.getView().setVisibility(View.VISIBLE);
                fragment.expandList();
                fragment.updateHeaderText(false);

                callFirstField.setToggleStatus(false);
                callFirstField.setVisibility(View.VISIBLE);
                contactSearchFragment.getView().setVisibility(View.GONE);
                ivrOptionListRequest(section);
                break;
            case QUEUE:
                fragment.mData.first.setDisplayText(getResources().getString(R.string.select_queue));
                fragment.getView().setVisibility(View.VISIBLE);
                fragment.expandList();
                fragment.updateHeaderText(false);

                callFirstField.setToggleStatus(false);
                callFirstField.setVisibility(View.VISIBLE);
                contactSearchFragment.getView().setVisibility(View.GONE);
                queueListRequest(section);
                break;
            // NORMAL has no second field; its hidden call-first toggle is set on, so saving sends
            // "1" for it.
            case NORMAL:
                fragment.mData.first.setDisplayText("");
                fragment.getView().setVisibility(View.GONE);

                callFirstField.setToggleStatus(true);
                callFirstField.setVisibility(View.GONE);
                contactSearchFragment.getView().setVisibility(View.GONE);
                break;
            // Voicemail needs no value, so both second fields are hidden while call-first stays
            // available.
            case VOICE_MAIL:
                fragment.mData.first.setDisplayText("");
                fragment.getView().setVisibility(View.GONE);

                callFirstField.setToggleStatus(false);
                callFirstField.setVisibility(View.VISIBLE);
                contactSearchFragment.getView().setVisibility(View.GONE);
                break;
            case REDIRECT_CATALOG:
            case REDIRECT:
                fragment.mData.first.setDisplayText("");
                fragment.getView().setVisibility(View.GONE);

                callFirstField.setToggleStatus(false);
                callFirstField.setVisibility(View.VISIBLE);

                // Focus is requested before the search view is made visible.
                contactSearchFragment.focusOnSearchView();
                contactSearchFragment.getView().setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * Reads the height from the system resources, which gives the full display height in pixels
     * rather than this window's.
     */
    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * Starts the list request for actions whose second field is a dropdown; any other action type
     * starts no request.
     */
    private void loadSecondDropdownData(String actionType, String section) {
        switch (ActionType.getActionType(actionType)) {
            case MAIN_NUMBER:
                mainNumberListRequest(section);
                break;
            case SOUND_FILE:
                soundFileListRequest(section);
                break;
            case IVR:
                ivrOptionListRequest(section);
                break;
            case QUEUE:
                queueListRequest(section);
                break;
        }
    }

    /**
     * Fetches the caller ids usable as main numbers and loads them, sorted, into the section's
     * select dropdown. A null response leaves the dropdown unchanged.
     */
    private void mainNumberListRequest(String section) {
        executeNetworkRequest(new PresenceMainNumbersRequest(), new RequestListener<CallerIds>() {
            @Override public void onRequestFailure(Throwable error) {
                handleFailureResponse(getActivity(), error);
            }

            @Override public void onRequestSuccess(CallerIds callerIds) {
                if (callerIds != null) {
                    List<StatusDetailDropDownChildItem> callerIdList = new ArrayList<>();
                    List<String> listToSort = new ArrayList<>();

                    listToSort.addAll(callerIds.getCallerIds());

                    // PRIMARY strength compares only base letters in the user's locale, so case
                    // and accent differences do not affect the order.
                    Collator collator = Collator.getInstance(PreferencesUtils.getInstance().getLocale());
                    collator.setStrength(Collator.PRIMARY);
                    Collections.sort(listToSort, collator);

                    for (int i = 0; i < listToSort.size(); i++) {
                        callerIdList.add(new StatusDetailDropDownChildItem(StatusActionRowType.STATUS_ACTION_VALUE,
                                ActionType.MAIN_NUMBER.getText(), listToSort.get(i)));
                    }

                    switch (section) {
                        case CALLING_SECTION:
                            callingSelectFragment.reloadListData(callerIdList);
                            break;
                        case BUSY_SECTION:
                            busySelectFragment.reloadListData(callerIdList);
                            break;
                    }
                }
            }
        });
    }

    /**
     * Fetches the customer's queues, sorts a copy by Queue.NameComparator and loads them into the
     * section's select dropdown; the response's own list keeps its order.
     */
    private void queueListRequest(String section) {
        executeNetworkRequest(new CustomerQueuesRequest(), new RequestListener<QueueListResponse>() {
            @Override public void onRequestFailure(Throwable error) {
                handleFailureResponse(getActivity(), error);
            }

            @Override public void onRequestSuccess(QueueListResponse queueListResponse) {
                if (queueListResponse != null) {
                    List<StatusDetailDropDownChildItem> queueList = new ArrayList<>();
                    List<Queue> listToSort = new ArrayList<>();

                    listToSort.addAll(queueListResponse.getQueues());
                    Collections.sort(listToSort, Queue.NameComparator);

                    for (Queue queue : listToSort) {
                        queueList.add(new StatusDetailDropDownChildItem(StatusActionRowType.STATUS_ACTION_VALUE,
                                ActionType.QUEUE.getText(), queue));
                    }

                    switch (section) {
                        case CALLING_SECTION:
                            callingSelectFragment.reloadListData(queueList);
                            break;
                        case BUSY_SECTION:
                            busySelectFragment.reloadListData(queueList);
                            break;
                    }
                }
            }
        });
    }

    /**
     * Fetches the sound files and sorts a copy with SoundFileComparatorUtils for the user's
     * locale. Unlike the other lists, the result can also go to the audio message dropdown.
     */
    private void soundFileListRequest(String section) {
        executeNetworkRequest(new PresenceSoundFilesRequest(), new RequestListener<SoundFile.List>() {
            @Override public void onRequestFailure(Throwable error) {
                handleFailureResponse(getActivity(), error);
            }

            @Override public void onRequestSuccess(SoundFile.List soundFileList) {
                if (soundFileList != null) {
                    List<StatusDetailDropDownChildItem> soundFileIdList = new ArrayList<>();
                    List<SoundFile> listToSort = new ArrayList<>();

                    listToSort.addAll(soundFileList);

                    Collections.sort(listToSort, new SoundFileComparatorUtils(
                            PreferencesUtils.getInstance().getLocale(), getApplicationContext()));

                    for (SoundFile soundFile : listToSort) {
                        soundFileIdList.add(new StatusDetailDropDownChildItem(StatusActionRowType.STATUS_ACTION_VALUE,
                                ActionType.SOUND_FILE.getText(), soundFile));
                    }

                    switch (section) {
                        case CALLING_SECTION:
                            callingSelectFragment.reloadListData(soundFileIdList);
                            break;
                        case BUSY_SECTION:
                            busySelectFragment.reloadListData(soundFileIdList);
                            break;
                        case AUDIO_MESSAGE_SECTION:
                            audioMessageSelectFragment.reloadListData(soundFileIdList);
                            break;
                    }
                }
            }
        });
    }

    /**
     * Fetches IVR options and loads them in the order the server returns, without sorting.
     */
    private void ivrOptionListRequest(String section) {
        executeNetworkRequest(new IvrOptionListRequest(), new RequestListener<IvrOption.List>() {
            @Override public void onRequestFailure(Throwable error) {
                handleFailureResponse(getActivity(), error);
            }

            @Override public void onRequestSuccess(IvrOption.List ivrOptionList) {
                if (ivrOptionList != null) {
                    List<StatusDetailDropDownChildItem> ivrOptionIdList = new ArrayList<>();

                    for (IvrOption ivrOption : ivrOptionList) {
                        ivrOptionIdList.add(new StatusDetailDropDownChildItem(StatusActionRowType.STATUS_ACTION_VALUE,
                                ActionType.IVR.getText(), ivrOption));
                    }

                    switch (section) {
                        case CALLING_SECTION:
                            callingSelectFragment.reloadListData(ivrOptionIdList);

                            break;
                        case BUSY_SECTION:
                            busySelectFragment.reloadListData(ivrOptionIdList);
                            break;
                    }
                }
            }
        });
    }

    /**
     * One key and value pair for a section's parameter map in the save request.
     */
    private static class ParameterHolder {
        String key;
        String value;

        ParameterHolder(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    /**
     * Maps the selected item to the parameter key the save request expects, prefixed busy_ or
     * calling_. Number-based actions send the display text with all whitespace removed, so "22 33
     * 44 55" becomes "22334455". Id-based actions send the item id. Any other action type returns
     * null.
     */
    private ParameterHolder createParameterHolder(StatusDetailDropDownItem item, boolean isBusy) {

        switch (ActionType.getActionType(item.getActionType())) {
            case MAIN_NUMBER:
                String selectedMainNumber = item.getDisplayText().replaceAll("\\s", "");
                return isBusy ? new ParameterHolder("busy_main_number", selectedMainNumber)
                        : new ParameterHolder("calling_main_number", selectedMainNumber);
            case SOUND_FILE:
                String selectedSoundFileId = item.getId();
                return isBusy ? new ParameterHolder("busy_soundfile_id", selectedSoundFileId)
                        : new ParameterHolder("calling_soundfile_id", selectedSoundFileId);
            case IVR:
                String selectedIvrId = item.getId();
                return isBusy ? new ParameterHolder("busy_ivr_id", selectedIvrId)
                        : new ParameterHolder("calling_ivr_id", selectedIvrId);
            case QUEUE:
                String selectedQueueId = item.getId();
                return isBusy ? new ParameterHolder("busy_queue_id", selectedQueueId)
                        : new ParameterHolder("calling_queue_id", selectedQueueId);
            case REDIRECT_CATALOG:
                String selectedPhoneValue = item.getDisplayText().replaceAll("\\s", "");
                return isBusy ? new ParameterHolder("busy_redirect_catalog_number", selectedPhoneValue)
                        : new ParameterHolder("calling_redirect_catalog_number", selectedPhoneValue);
            case REDIRECT:
                String selectedRedirectValue = item.getDisplayText().replaceAll("\\s", "");
                return isBusy ? new ParameterHolder("busy_redirect_number", selectedRedirectValue)
                        : new ParameterHolder("calling_redirect_number", selectedRedirectValue);
        }
        return null;
    }

    /**
     * Substitutes the unknown-name text for a null or empty value.
     */
    private String displayName(String value) { return Utils.isNullOrEmpty(value) ? getResources().getString(R.string.unknown_name) : value; }

    /**
     * Checks calling, then busy, then the audio message, and stops at the first failure with a
     * dialog that leads back to the field. In each section the visible field decides the check: a
     * visible select dropdown must have its header selected, and a visible search field must have
     * a phone chosen. When both are hidden, as for NORMAL or VOICE_MAIL, nothing is checked.
     */
    private boolean validatePresenceStateField() {
        if (callingSelectFragment.getView().getVisibility() == View.VISIBLE && callingSearchContactFragment.getView().getVisibility() == View.GONE) {
            if (!callingSelectFragment.mHeaderIsSelected) {
                showAlertDialog(alertDialogMissingMessage(callingSelectFragment.mData.first.getActionType()), callingSelectFragment, null);
                return false;
            }
        }
        else if (callingSelectFragment.getView().getVisibility() == View.GONE && callingSearchContactFragment.getView().getVisibility() == View.VISIBLE) {
            if (!callingSearchContactFragment.isPhoneSelected) {
                showAlertDialog(getResources().getString(R.string.person_presence_error_missing_redirect_number), null, callingSearchContactFragment);
                return false;
            }
        }
        if (busySelectFragment.getView().getVisibility() == View.VISIBLE && busySearchContactFragment.getView().getVisibility() == View.GONE) {
            if (!busySelectFragment.mHeaderIsSelected) {
                showAlertDialog(alertDialogMissingMessage(busySelectFragment.mData.first.getActionType()), busySelectFragment, null);
                return false;
            }
        }
        else if (busySelectFragment.getView().getVisibility() == View.GONE && busySearchContactFragment.getView().getVisibility() == View.VISIBLE) {
            if (!busySearchContactFragment.isPhoneSelected) {
                showAlertDialog(getResources().getString(R.string.person_presence_error_missing_redirect_number), null, busySearchContactFragment);
                return false;
            }
        }
        // The audio message is incomplete while its toggle is on and the placeholder text is still
        // shown.
        if (audioMessageField.getToggleStatus() && audioMessageSelectFragment.mData.first.getDisplayText()
                .equals(getResources().getString(R.string.choose_audio_message))) {
            showAlertDialog(getResources().getString(R.string.person_presence_error_missing_soundfile_id), audioMessageSelectFragment, null);
            return false;
        }
        return true;
    }

    /**
     * Chooses the missing-value message for a list-backed action; any other action type yields an
     * empty string.
     */
    private String alertDialogMissingMessage(String actionType) {
        switch (ActionType.getActionType(actionType)) {
            case MAIN_NUMBER:
                return getResources().getString(R.string.person_presence_error_missing_mainnumber);
            case SOUND_FILE:
                return getResources().getString(R.string.person_presence_error_missing_soundfile_id);
            case IVR:
                return getResources().getString(R.string.person_presence_error_missing_ivr);
            case QUEUE:
                return getResources().getString(R.string.person_presence_error_missing_queue_id);
        }
        return "";
    }

    /**
     * Local validation dialog. After OK, exactly one non-null target is reopened: the dropdown is
     * expanded or the search field is highlighted. With both or neither set, nothing happens.
     */
    private void showAlertDialog(String message, DropDownContentFragment dropDownFragment, SearchContactFragment searchContactFragment) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (dropDownFragment != null && searchContactFragment == null) {
                        dropDownFragment.expandList();
                    } else if (searchContactFragment != null && dropDownFragment == null) {
                        searchContactFragment.highlightSearchField();
                    }
                })
                .show();
    }

    /**
     * Dialog for errors returned by the server; OK hands the raw error code and the response's
     * state value to actionErrorResponse.
     */
    protected void showAlertDialog(String message, String errorCode, String presenceState) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> actionErrorResponse(errorCode, presenceState))
                .show();
    }

    /**
     * Sends the user to the field the server rejected. Value-list errors expand the section's
     * select dropdown, and number errors highlight its search field. The section comes from the
     * response's state and must equal one of the section constants to have any effect.
     */
    private void actionErrorResponse(String response, String section) {
        switch (SavePresenceStateErrorMessage.getActionType(response)) {
            case PERSON_PRESENCE_ERROR_INVALID_IVR:
            case PERSON_PRESENCE_ERROR_MISSING_MAINNUMBER:
            case PERSON_PRESENCE_ERROR_INVALID_MAINNUMBER:
            case PERSON_PRESENCE_ERROR_MISSING_QUEUE_ID:
            case PERSON_PRESENCE_ERROR_MISSING_SOUNDFILE_ID:
            case PERSON_PRESENCE_ERROR_INVALID_SOUNDFILE_ID:
                if (section.equals(CALLING_SECTION)) {
                    callingSelectFragment.expandList();
                }
                else if (section.equals(BUSY_SECTION)) {
                    busySelectFragment.expandList();
                }
                break;
            case PERSON_PRESENCE_ERROR_MISSING_REDIRECT_NUMBER:
            case PERSON_PRESENCE_ERROR_NUMBER_TOO_SHORT:
            case PERSON_PRESENCE_ERROR_NUMBER_TOO_LONG:
            case PERSON_PRESENCE_ERROR_INTERNATIONAL_NUMBERS_NOT_ALLOWED:
            case PERSON_PRESENCE_ERROR_NOT_A_NUMBER:
                if (section.equals(CALLING_SECTION)) {
                    callingSearchContactFragment.highlightSearchField();

                }
                else if (section.equals(BUSY_SECTION)) {
                    busySearchContactFragment.highlightSearchField();
                }
                break;
        }
    }
}
