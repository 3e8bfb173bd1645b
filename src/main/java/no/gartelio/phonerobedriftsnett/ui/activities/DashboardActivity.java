/*
 * Runs the dashboard screen. It shows a user header above two sections whose order comes from
 * preferences: expandable action rows (presence status, mobile display number, queue membership)
 * and shortcut tiles that open other screens. onCreate builds the offered and committed action and
 * shortcut lists, from saved preferences when present or else from the customer's ACL, and hands
 * the edit lists to a DashboardAdapter that is attached only later. Each resume outside edit mode
 * and each pull-to-refresh starts parallel requests; their callbacks refill shared child lists and
 * patch row objects, and four loading flags decide which callback finishes last and attaches or
 * refreshes the adapter. Edit mode appends every offered entry not yet shown, flagged as added;
 * confirm commits the result and cancel restores the committed lists. onStop writes the section
 * order and the configurations back to preferences.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

import java.util.ArrayList;
import java.util.List;

import no.gartelio.phonerobedriftsnett.PhoneroApp;
import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.ActionRowEntry;
import no.gartelio.phonerobedriftsnett.model.AgentStatus;
import no.gartelio.phonerobedriftsnett.model.AgentStatusItem;
import no.gartelio.phonerobedriftsnett.model.CallerIdWithDescriptions;
import no.gartelio.phonerobedriftsnett.model.CurrentCallerId;
import no.gartelio.phonerobedriftsnett.model.CurrentCallerIds;
import no.gartelio.phonerobedriftsnett.model.Customer;
import no.gartelio.phonerobedriftsnett.model.DashboardAvailableStatus;
import no.gartelio.phonerobedriftsnett.model.DashboardDisplayNumber;
import no.gartelio.phonerobedriftsnett.model.DashboardExpandableChildItem;
import no.gartelio.phonerobedriftsnett.model.DashboardInOutQueue;
import no.gartelio.phonerobedriftsnett.model.DashboardInOutQueueNew;
import no.gartelio.phonerobedriftsnett.model.DashboardItem;
import no.gartelio.phonerobedriftsnett.model.DashboardItemType;
import no.gartelio.phonerobedriftsnett.model.DisplayNumberType;
import no.gartelio.phonerobedriftsnett.model.PresenceState;
import no.gartelio.phonerobedriftsnett.model.QueueItem;
import no.gartelio.phonerobedriftsnett.model.SimplePresenceState;
import no.gartelio.phonerobedriftsnett.model.StatusItem;
import no.gartelio.phonerobedriftsnett.network.listeners.RequestListener;
import no.gartelio.phonerobedriftsnett.network.requests.AgentStatusRequest;
import no.gartelio.phonerobedriftsnett.network.requests.CurrentCallerIdRequest;
import no.gartelio.phonerobedriftsnett.network.requests.NewsFeedStatusRequest;
import no.gartelio.phonerobedriftsnett.network.requests.PossibleCallerIdsWithDescriptionRequest;
import no.gartelio.phonerobedriftsnett.network.requests.PresenceStateRequest;
import no.gartelio.phonerobedriftsnett.network.requests.SetAgentQueueRequest;
import no.gartelio.phonerobedriftsnett.network.requests.SetAgentStatusRequest;
import no.gartelio.phonerobedriftsnett.network.requests.SetPresenceStateRequest;
import no.gartelio.phonerobedriftsnett.network.requests.SetSubscriptionCallerIdRequest;
import no.gartelio.phonerobedriftsnett.network.responses.NewsFeedStatusResponse;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;
import no.gartelio.phonerobedriftsnett.ui.adapters.ActionDashboardAdapter;
import no.gartelio.phonerobedriftsnett.ui.adapters.DashboardAdapter;
import no.gartelio.phonerobedriftsnett.ui.adapters.ShortcutDashboardAdapter;
import no.gartelio.phonerobedriftsnett.ui.dialogs.TimeRangePickerDialog;
import no.gartelio.phonerobedriftsnett.utils.CacheUtils;
import no.gartelio.phonerobedriftsnett.utils.DateUtils;
import no.gartelio.phonerobedriftsnett.utils.ImageMemoryDiskCache;
import no.gartelio.phonerobedriftsnett.utils.PreferencesUtils;
import no.gartelio.phonerobedriftsnett.utils.StatusUtils;
import no.gartelio.phonerobedriftsnett.utils.Utils;

import timber.log.Timber;

/**
 * Implements the adapter's event callbacks (queue toggles, child selection, shortcut clicks,
 * section swap), the scroll listener that gates pull-to-refresh, and the expandable item manager's
 * expand and collapse listeners.
 */
public class DashboardActivity extends BaseServiceActivity implements ViewTreeObserver.OnScrollChangedListener, RecyclerViewExpandableItemManager.OnGroupCollapseListener, RecyclerViewExpandableItemManager.OnGroupExpandListener, DashboardAdapter.EventListener, ActionDashboardAdapter.EventListener, ShortcutDashboardAdapter.EventListener {

    /**
     * Bundle key whose Parcelable is read in onCreate and given to the adapter to restore which
     * action groups were expanded.
     */
    private final static String SAVED_STATE_EXPANDABLE_ITEM_MANAGER = "RecyclerViewExpandableItemManager";

    /**
     * Views injected by ButterKnife from activity_dashboard; onCreate uses them right after
     * setContentView, so injection has to be done by then.
     */
    @BindView(R.id.scroll_view)
    NestedScrollView nestedScrollView;
    @BindView(R.id.top_view)
    FrameLayout topLayout;
    @BindView(R.id.complex_recycler)
    RecyclerView mComplexRecyclerView;
    @BindView(R.id.user_layout)
    LinearLayout userHeaderLayout;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.edit_button)
    Button editButton;
    @BindView(R.id.confirm_button)
    Button confirmButton;
    @BindView(R.id.cancel_button)
    Button cancelButton;
    @BindView(R.id.image_icon)
    ImageView photoImage;
    @BindView(R.id.status_icon)
    ImageView statusIcon;
    @BindView(R.id.name)
    TextView name;

    /**
     * Logged-in customer taken from the application object in onCreate; its ACL decides which
     * action rows, shortcuts and loads exist, so it has to be set before the initial* builders
     * run.
     */
    private Customer mCustomer;
    /**
     * Unread-news badge and its count, both found in the custom action bar view; the badge is
     * shown only when the news status reports unread items.
     */
    private RelativeLayout newMessageNotify;
    private TextView newMessageNumber;
    /**
     * True from the edit button until confirm or cancel; while set, onResume skips reloading and
     * onScrollChanged keeps pull-to-refresh disabled.
     */
    private boolean isEditMode;
    private boolean isNewUserLogIn;

    /**
     * News entry in the action bar; it starts hidden and is shown only after a news status with a
     * nonzero total count.
     */
    private FrameLayout bellIcon;
    /**
     * Offered rows for a first-time user: seeded from existingActions in initialTotalActions and
     * grown whenever a callback creates a new row type.
     */
    private List<ActionRowEntry> disabledActions = new ArrayList<>();
    /**
     * Rows built while isNewUserLogIn is true; callbacks find the availability and display number
     * rows here and update them in place.
     */
    private List<ActionRowEntry> existingActions = new ArrayList<>();
    /**
     * Child lists shared by reference. Pairs built for a first-time user hold these same List
     * instances, so clearing and refilling them in a callback updates those rows directly, while
     * pairs restored from preferences hold their own lists and receive copies instead.
     */
    private List<DashboardExpandableChildItem> statusList = new ArrayList<>();
    private List<DashboardExpandableChildItem> displayNumbers = new ArrayList<>();
    private List<DashboardExpandableChildItem> mobileQueueChild = new ArrayList<>();
    private List<DashboardExpandableChildItem> workQueueChild = new ArrayList<>();

    /**
     * Committed action rows as shown outside edit mode; rewritten by confirm, pruned by
     * updateInOutQueue and saved as the action configuration in onStop.
     */
    private ArrayList<Pair<ActionRowEntry, List<DashboardExpandableChildItem>>> originalActionsData = new ArrayList<>();
    /**
     * Every action row that can be offered in edit mode, matched by action type; saved as the edit
     * configuration in onStop.
     */
    private ArrayList<Pair<ActionRowEntry, List<DashboardExpandableChildItem>>> allActionsData = new ArrayList<>();
    /**
     * The list instance placed in mData and seen by the adapter. It holds the committed rows, plus
     * the appended extras while editing, and is never reassigned, only cleared, added to or
     * removed from, so the adapter keeps a valid reference.
     */
    private ArrayList<Pair<ActionRowEntry, List<DashboardExpandableChildItem>>> editActionsData = new ArrayList<>();
    /**
     * Shortcut counterparts of the three action lists: committed, shown-and-edited, and every
     * ACL-permitted shortcut.
     */
    private List<ActionRowEntry> originalShortcutsData = new ArrayList<>();
    private List<ActionRowEntry> editShortcutsData = new ArrayList<>();
    private List<ActionRowEntry> allShortcutsData = new ArrayList<>();

    /**
     * Adapter for both sections; created in onCreate but attached to the RecyclerView only once
     * loading finishes, or at once when no tracked load applies.
     */
    private DashboardAdapter complexAdapter;
    /**
     * Holds exactly two entries, editActionsData and editShortcutsData, in the order set by the
     * saved action position.
     */
    private List<Object> mData = new ArrayList<>();
    /**
     * One flag per tracked load. Each is set when its request starts and cleared in both of its
     * callbacks, and isLoadingData treats the work as finished only when all four are clear.
     */
    private boolean isLoadingInOutQueue;
    private boolean isLoadingDisplayNumbers;
    private boolean isLoadingCurrentDisplayNumber;
    private boolean isLoadingAvailableStatus;
    /**
     * Set true whenever a callback finds no tracked load pending, and cleared at the start of
     * loadAllData.
     */
    private boolean isLoadedAllData;
    /**
     * Number of ACL-gated load groups started by the current loadAllData pass; only whether it is
     * zero is used, and it is reset before that method returns.
     */
    private int requestCount = 0;

    /**
     * Starts the dashboard with an intent that carries no extras.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, DashboardActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.tag(getClass().getSimpleName());
        setHasNavigationDrawer(true);

        setContentView(R.layout.activity_dashboard);
        customizeActionBar();

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.action_disabled));
        // Pull-to-refresh collapses any expanded action group before the child lists are refilled,
        // clears the cached big profile and status icons so they are fetched again, reloads the
        // photo and then all data. mCustomer is assigned further down, but this lambda only runs
        // on a user pull after onCreate has returned.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (complexAdapter.mActionAdapter != null) {
                complexAdapter.collapseActionGroup(complexAdapter.expandGroupPosition);
            }
            CacheUtils.clearCache(getApplicationContext(), ImageMemoryDiskCache.ResourcesType.PROFILE_ICON_BIG);
            CacheUtils.clearCache(getApplicationContext(), ImageMemoryDiskCache.ResourcesType.STATUS_ICON);
            CacheUtils.setImageWithTypeToImageView(getActivity(), getNetworkManager(), ImageMemoryDiskCache.ResourcesType.PROFILE_ICON_BIG, mCustomer.getUserid(), photoImage);
            loadAllData();
        });

        // Nested scrolling is off; the scroll listener registered next enables pull-to-refresh
        // only while the top view is visible, and onDestroy removes it again.
        nestedScrollView.setNestedScrollingEnabled(false);
        nestedScrollView.getViewTreeObserver().addOnScrollChangedListener(this);

        mCustomer = ((PhoneroApp) getActivity().getApplication()).getCustomer();

        // Order matters here: initialPresentActions fills existingActions for a first-time user
        // and initialTotalActions copies it, so the present actions must be built first. The two
        // shortcut builders use separate lists and do not depend on each other.
        initialPresentActions();
        initialTotalActions();
        initialTotalShortcuts();
        initialPresentShortcuts();

        //adapter
        mComplexRecyclerView.setHasFixedSize(false);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mComplexRecyclerView.setLayoutManager(mLayoutManager);

        // Null on a fresh start or when nothing was saved under the key.
        Parcelable eimSavedState = (savedInstanceState != null) ? savedInstanceState.getParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER) : null;

        // A saved position of 0 puts the action section first; any other value puts shortcuts
        // first. mData holds the edit lists themselves, so later changes to them reach the adapter
        // without rebuilding mData.
        int dashboardActionPosition = PreferencesUtils.getInstance().getDashboardActionPosition();
        if (dashboardActionPosition == 0) {
            mData.add(editActionsData);
            mData.add(editShortcutsData);
        } else {
            mData.add(editShortcutsData);
            mData.add(editActionsData);
        }

        // The activity itself is passed as all three listener arguments, so every adapter event
        // lands in the callbacks below.
        complexAdapter = new DashboardAdapter(this, eimSavedState, mData, dashboardActionPosition, this, this, this);

        name.setText(mCustomer.getName());
    }

    @Override
    public void onResume() {
        // Reloads the photo and data on every return to the screen, except in edit mode, where a
        // reload would refill editActionsData from the committed rows and lose the rows appended
        // for editing.
        super.onResume();
        setScreenName("Dashboard");
        if (!isEditMode) {
            CacheUtils.setImageWithTypeToImageView(getActivity(), getNetworkManager(), ImageMemoryDiskCache.ResourcesType.PROFILE_ICON_BIG, mCustomer.getUserid(), photoImage);
            loadAllData();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Clears the loading flags and hides the spinner; a callback that still arrives afterwards
        // then sees no other load pending and runs the finishing logic itself.
        stopLoadingData();

        // save current configuration to the preferences
        PreferencesUtils.getInstance().saveDashboardActionPosition(complexAdapter.actionPosition);
        // Only the committed and offered lists are saved, so pending edit-mode changes are not.
        // Entries shared with the edit lists may carry edited flags when saved mid-edit;
        // initialPresentActions and initialPresentShortcuts clear those flags on restore.
        PreferencesUtils.getInstance().saveActionConfiguration(originalActionsData);
        PreferencesUtils.getInstance().saveEditActionConfiguration(allActionsData);
        PreferencesUtils.getInstance().saveShortcutConfiguration(originalShortcutsData);
    }

    @Override
    protected void onDestroy() {
        // Removes the listener registered in onCreate so the view tree observer stops calling back
        // into this activity.
        nestedScrollView.getViewTreeObserver().removeOnScrollChangedListener(this);
        super.onDestroy();
    }

    /**
     * Replaces the title with the custom dashboard bar view and keeps the up arrow; the bell
     * starts hidden and opens the news feed on click.
     */
    private void customizeActionBar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        // Inflated with no parent because setCustomView attaches it to the action bar.
        View actionBarView = getLayoutInflater().inflate(R.layout.dashboard_action_bar, null);
        getSupportActionBar().setCustomView(actionBarView);

        newMessageNotify = (RelativeLayout) actionBarView.findViewById(R.id.new_message_notify);
        newMessageNumber = (TextView) actionBarView.findViewById(R.id.new_message_number);

        bellIcon = (FrameLayout) actionBarView.findViewById(R.id.news);
        bellIcon.setVisibility(View.GONE);
        bellIcon.setOnClickListener(v -> NewsFeedActivity.launch(getActivity()));
    }

    /**
     * Tapping the user header opens the profile screen.
     */
    @OnClick(R.id.user_header)
    void openProfile() {
        ProfileActivity.launch(this);
    }

    /**
     * Switches to edit mode: hides the header, shows confirm and cancel, then appends to the shown
     * action and shortcut lists every offered entry whose action type is not already there.
     * Current entries are flagged edited and not added; appended ones are flagged edited and added
     * and get an id equal to their new index. Example: shown [AVAILABLE_STATUS,
     * DISPLAY_NUMBER_MOBILE] with offered [AVAILABLE_STATUS, DISPLAY_NUMBER_MOBILE,
     * IN_OUT_QUEUE_MOBILE] appends IN_OUT_QUEUE_MOBILE at index 2 with id 2 and isAdded true.
     */
    @OnClick(R.id.edit_button)
    void clickEditButton() {
        isEditMode = true;
        userHeaderLayout.setVisibility(View.GONE);
        editButton.setVisibility(View.GONE);
        confirmButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);

        // Shown rows are marked before anything is appended, so only the appended pairs end up
        // flagged as added.
        for (int i = 0; i < editActionsData.size(); i++) {
            editActionsData.get(i).first.setEditedState(true);
            editActionsData.get(i).first.setIsAdded(false);
        }
        for (int i = 0; i < allActionsData.size(); i++) {

            DashboardItemType temp = allActionsData.get(i).first.getActionType();
            boolean isAvailable = false;
            for (int j = 0; j < editActionsData.size(); j++) {
                if (editActionsData.get(j).first.getActionType().equals(temp)) {
                    isAvailable = true;
                    break;
                }
            }
            if (!isAvailable) {
                // The appended pair is the same object held in allActionsData, so the id and flags
                // set on it here are also seen there.
                editActionsData.add(allActionsData.get(i));
                editActionsData.get(editActionsData.size() - 1).first.setId(editActionsData.size() - 1);
                editActionsData.get(editActionsData.size() - 1).first.setEditedState(true);
                editActionsData.get(editActionsData.size() - 1).first.setIsAdded(true);
            }
        }
        complexAdapter.editActionData(editActionsData);

        // Shortcuts are extended the same way, matched by action type against allShortcutsData.
        for (int i = 0; i < editShortcutsData.size(); i++) {
            editShortcutsData.get(i).setEditedState(true);
            editShortcutsData.get(i).setIsAdded(false);
        }
        for (int i = 0; i < allShortcutsData.size(); i++) {

            DashboardItemType temp = allShortcutsData.get(i).getActionType();
            boolean isAvailable = false;
            for (int j = 0; j < editShortcutsData.size(); j++) {
                if (editShortcutsData.get(j).getActionType().equals(temp)) {
                    isAvailable = true;
                    break;
                }
            }
            if (!isAvailable) {
                editShortcutsData.add(allShortcutsData.get(i));
                editShortcutsData.get(editShortcutsData.size() - 1).setId(editShortcutsData.size() - 1);
                editShortcutsData.get(editShortcutsData.size() - 1).setEditedState(true);
                editShortcutsData.get(editShortcutsData.size() - 1).setIsAdded(true);
            }
        }
        complexAdapter.editShortcutData(editShortcutsData);

        // Flags every section item as editing and redraws both sections.
        for (int i = 0; i < complexAdapter.items.size(); i++) {
            complexAdapter.items.get(i).setIsEdite(true);
        }
        complexAdapter.notifyDataSetChanged();
    }

    /**
     * Leaves edit mode and commits. Entries still flagged as added are removed; the rest are reset
     * and renumbered, and the committed lists become copies of the result. Example: [A kept, B
     * added, C kept] becomes [A id 0, C id 1].
     */
    @OnClick(R.id.confirm_button)
    void confirmButtonClick() {
        isEditMode = false;
        userHeaderLayout.setVisibility(View.VISIBLE);
        editButton.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        // Collapses the open action group before rows are removed from under it.
        if (complexAdapter.mActionAdapter != null) {
            complexAdapter.collapseActionGroup(complexAdapter.expandGroupPosition);
        }

        // Iterating over a snapshot lets entries be removed from editActionsData without skipping
        // the ones after them.
        ArrayList<Pair<ActionRowEntry, List<DashboardExpandableChildItem>>> newCopy = new ArrayList<>();
        newCopy.addAll(editActionsData);
        for (int i = 0; i < newCopy.size(); i++) {
            // An appended entry stays only if its added flag has been cleared by the time confirm
            // runs.
            if (newCopy.get(i).first.getIsAdded()) {
                editActionsData.remove(newCopy.get(i));
            } else {
                // indexOf finds the entry's position after earlier removals, and that position
                // becomes its id.
                int index = editActionsData.indexOf(newCopy.get(i));
                editActionsData.get(index).first.setEditedState(false);
                editActionsData.get(index).first.setIsAdded(false);
                editActionsData.get(index).first.setId(index);
            }
        }
        originalActionsData.clear();
        // The committed list now holds the same pair objects as editActionsData, so the two share
        // rows until the next rebuild.
        originalActionsData.addAll(editActionsData);
        if (complexAdapter.mActionAdapter != null) {
            complexAdapter.mActionAdapter.notifyDataSetChanged();
        }
        List<ActionRowEntry> newShortcutCopy = new ArrayList<>();
        newShortcutCopy.addAll(editShortcutsData);
        for (int i = 0; i < newShortcutCopy.size(); i++) {
            if (newShortcutCopy.get(i).getIsAdded()) {
                editShortcutsData.remove(newShortcutCopy.get(i));
            } else {
                int index = editShortcutsData.indexOf(newShortcutCopy.get(i));
                editShortcutsData.get(index).setEditedState(false);
                editShortcutsData.get(index).setIsAdded(false);
            }
        }

        originalShortcutsData.clear();
        originalShortcutsData.addAll(editShortcutsData);
        // The shortcut section is told to redraw from the committed shortcut list.
        complexAdapter.notifyShortcutDataSet();

        for (int i = 0; i < complexAdapter.items.size(); i++) {
            complexAdapter.items.get(i).setIsEdite(false);
        }
        complexAdapter.notifyDataSetChanged();
    }

    /**
     * Leaves edit mode without committing: flags on the committed entries are reset, and the
     * adapter receives the committed action and shortcut lists to show again.
     */
    @OnClick(R.id.cancel_button)
    void cancelButtonClick() {
        isEditMode = false;
        userHeaderLayout.setVisibility(View.VISIBLE);
        editButton.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        if (complexAdapter.mActionAdapter != null) {
            complexAdapter.collapseActionGroup(complexAdapter.expandGroupPosition);
        }
        for (int i = 0; i < originalActionsData.size(); i++) {
            originalActionsData.get(i).first.setEditedState(false);
            originalActionsData.get(i).first.setIsAdded(false);
        }
        complexAdapter.cancelActionData(originalActionsData);

        for (int i = 0; i < originalShortcutsData.size(); i++) {
            originalShortcutsData.get(i).setEditedState(false);
            originalShortcutsData.get(i).setIsAdded(false);
        }
        complexAdapter.cancelShortcutData(originalShortcutsData);

        for (int i = 0; i < complexAdapter.items.size(); i++) {
            complexAdapter.items.get(i).setIsEdite(false);
        }
        complexAdapter.notifyDataSetChanged();
    }

    /**
     * Toggle for a single queue: sends 1 or 0 for the queue and user. The cast requires an
     * IN_OUT_QUEUE row at position. On success the new value is stored and the queues are
     * reloaded, which syncs ready flags with the server. On failure or an unsuccessful response
     * the opposite value is stored, so the toggle shows its earlier state. Example: isReady true
     * sends 1, and a failure then sets ready to "0".
     */
    @Override
    public void onSingleQueueToggleChanged(String queueId, String userId, final boolean isReady, int position) {

        final DashboardInOutQueue dashboardInOutQueue = (DashboardInOutQueue) complexAdapter.mActionDataProvider.getGroupItem(position).getActionObject();
        executeNetworkRequest(new SetAgentQueueRequest(queueId, userId, isReady ? 1 : 0), new RequestListener<SuccessResponse>() {
            @Override
            public void onRequestFailure(Throwable throwable) {
                handleFailureResponse(getActivity(), throwable);
                dashboardInOutQueue.setReady(isReady ? "0" : "1");
                complexAdapter.mActionAdapter.notifyDataSetChanged();
            }

            @Override
            public void onRequestSuccess(SuccessResponse successResponse) {
                if (successResponse != null && successResponse.isSuccess()) {
                    dashboardInOutQueue.setReady(isReady ? "1" : "0");
                    // The reload attaches or redraws the adapter itself when its callback finds no
                    // other load pending.
                    updateInOutQueue();
                } else {
                    handleSuccessResponse(getActivity(), successResponse);
                    dashboardInOutQueue.setReady(isReady ? "0" : "1");
                    complexAdapter.mActionAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Toggle for all of the user's queues, sent as an agent status of 1 or 0. Success stores "1"
     * or "0" on the row at position and reloads the queues. On failure or an unsuccessful response
     * the row's current ready value is written back unchanged and the action list is redrawn, so
     * the toggle view follows the stored value.
     */
    @Override
    public void onAllQueueToggleChanged(String userId, final boolean isReady, final int position) {

        final DashboardInOutQueue dashboardInOutQueue = (DashboardInOutQueue) complexAdapter.mActionDataProvider.getGroupItem(position).getActionObject();
        executeNetworkRequest(new SetAgentStatusRequest(isReady ? 1 : 0, userId), new RequestListener<SuccessResponse>() {
            @Override
            public void onRequestFailure(Throwable throwable) {
                handleFailureResponse(getActivity(), throwable);
                dashboardInOutQueue.setReady(dashboardInOutQueue.getReady());
                complexAdapter.mActionAdapter.notifyDataSetChanged();
            }

            @Override
            public void onRequestSuccess(SuccessResponse successResponse) {
                if (successResponse != null && successResponse.isSuccess()) {
                    dashboardInOutQueue.setReady(isReady ? "1" : "0");
                    updateInOutQueue();
                } else {
                    handleSuccessResponse(getActivity(), successResponse);
                    dashboardInOutQueue.setReady(dashboardInOutQueue.getReady());
                    complexAdapter.mActionAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Handles a child tap according to the type of its group. Queue groups add a single-queue row,
     * the availability group sets presence, and the mobile display number group sets the caller
     * id. Other group types are ignored.
     */
    @Override
    public void onChildItemSelected(final int groupPosition, int childPosition, final DashboardExpandableChildItem childItem) {
        if (complexAdapter.mActionDataProvider.getGroupItem(groupPosition).getActionType().equals(DashboardItemType.IN_OUT_QUEUE_WORK)) {

            addNewQueueAction(groupPosition, childItem, DashboardItemType.IN_OUT_QUEUE_WORK);

        } else if (complexAdapter.mActionDataProvider.getGroupItem(groupPosition).getActionType().equals(DashboardItemType.IN_OUT_QUEUE_MOBILE)) {

            addNewQueueAction(groupPosition, childItem, DashboardItemType.IN_OUT_QUEUE_MOBILE);

        } else if (complexAdapter.mActionDataProvider.getGroupItem(groupPosition).getActionType().equals(DashboardItemType.AVAILABLE_STATUS)) {

            // The status whose title equals the free_status string is set at once with no end
            // time; any other status first asks the user for an end time.
            if (childItem.getStatusItem().getTitle().equals(getResources().getString(R.string.free_status))) {

                updatePresentStatus(childItem, groupPosition, null);

                if (complexAdapter.isGroupExpanded(groupPosition)) {
                    complexAdapter.collapseActionGroup(groupPosition);
                }

            } else {
                DashboardAvailableStatus dashboardStatus = (DashboardAvailableStatus) complexAdapter.mActionDataProvider.getGroupItem(groupPosition).getActionObject();

                // The picker opens at the stored time when the tapped status is already the
                // selected one; otherwise it opens at a default end date that DateUtils derives
                // from the status code. Cancelling leaves the status unchanged and the group
                // expanded.
                String startDate = dashboardStatus.getSelectedStatus().equals(childItem.getStatusItem().getTitle()) ? dashboardStatus.getTime() : DateUtils.getEndDateFromPresenceState(childItem.getStatusItem().getStatus());
                new TimeRangePickerDialog(getActivity(), childItem.getStatusItem().getTitle(), DateUtils.dateFromString(startDate), "", false, new TimeRangePickerDialog.OnDateTimeSetListener() {
                            @Override
                            public void onDateTimeSet(String selectedDate, String selectedTime) {
                                updatePresentStatus(childItem, groupPosition, selectedDate);

                                if (complexAdapter.isGroupExpanded(groupPosition)) {
                                    complexAdapter.collapseActionGroup(groupPosition);
                                }
                            }

                            @Override
                            public void onCancel() {
                            }
                        }
                ).show();
            }
        } else if (complexAdapter.mActionDataProvider.getGroupItem(groupPosition).getActionType().equals(DashboardItemType.DISPLAY_NUMBER_MOBILE)) {

            // The group collapses as soon as the request is sent, not when it succeeds; the number
            // shown changes only on success.
            updateSubscriptionCallerId(childItem, groupPosition);
            if (complexAdapter.isGroupExpanded(groupPosition)) {
                complexAdapter.collapseActionGroup(groupPosition);
            }
        }
    }

    /**
     * Collapses the group the adapter records as expanded, if it still is.
     */
    @Override
    public void onCollapseGroupItem() {
        if (complexAdapter.isGroupExpanded(complexAdapter.expandGroupPosition)) {
            complexAdapter.collapseActionGroup(complexAdapter.expandGroupPosition);
        }
    }

    /**
     * Required by the item manager's listener interfaces; expanding and collapsing need no extra
     * handling here.
     */
    @Override
    public void onGroupCollapse(int groupPosition, boolean fromUser, Object payload) {
    }

    @Override
    public void onGroupExpand(int groupPosition, boolean fromUser, Object payload) {
    }

    /**
     * Opens the screen for a tapped shortcut, which is looked up by id in the adapter's shortcut
     * provider. The favorites, contacts and number lookup shortcuts all open CatalogActivity and
     * differ only in the mode string passed. Types without a case do nothing.
     */
    @Override
    public void onShortcutClicked(int id) {
        ActionRowEntry entry = complexAdapter.mShortcutDataProvider.getItem(id);

        switch (entry.getActionType()) {
            case SHORTCUT_AVAILABILITY:
                StatusActivity.launch(this, false);
                break;
            case SHORTCUT_COMPANY_CATALOGUE:
                CatalogActivity.launch(this, null, false);
                break;
            case SHORTCUT_IN_OUT_QUEUE:
                InOutQueueActivity.launch(this, false);
                break;
            case SHORTCUT_CALL_HISTORY:
                CallLogActivity.launch(this, false, false);
                break;
            case SHORTCUT_MESSAGES:
                MessageCenterActivity.launch(this, false);
                break;
            case SHORTCUT_PHONE_CONFERENCES:
                ConferencesActivity.launch(this, false);
                break;

            case SHORTCUT_FAVORITES:
                CatalogActivity.launch(this, "ACTION_IN_CALL", false);
                break;
            case SHORTCUT_CONTACTS:
                CatalogActivity.launch(this, "ACTION_CONTACTS", false);
                break;

            case SHORTCUT_NUMBER_LOOKUP:
                CatalogActivity.launch(this, "ACTION_NUMBER_LOOKUP", false);
                break;

            case SHORTCUT_ONE_NUMBER:
                OneNumberActivity.launch(this, true);
                break;
            case SHORTCUT_UNANSWERED_QUEUE_CALLS:
                CallLogActivity.launch(this, false, true);
                break;
            default:
                break;
        }
    }

    /**
     * Swaps the first two section items and redraws. Clearing and re-adding leaves exactly those
     * two in the list, so the list needs at least two entries. This method does not change
     * actionPosition, the value onStop saves.
     */
    @Override
    public void switchPosition() {
        DashboardItem shortcut = complexAdapter.items.get(0);
        DashboardItem action = complexAdapter.items.get(1);

        complexAdapter.items.clear();
        complexAdapter.items.add(0, action);
        complexAdapter.items.add(1, shortcut);

        complexAdapter.notifyDataSetChanged();
    }

    /**
     * Pull-to-refresh is allowed only outside edit mode and while topLayout is at least partly on
     * screen; getLocalVisibleRect returns false once the scroll view has moved it fully out of
     * view.
     */
    @Override
    public void onScrollChanged() {
        Rect scrollBounds = new Rect();
        nestedScrollView.getHitRect(scrollBounds);
        if (isEditMode) {
            swipeRefreshLayout.setEnabled(false);
        } else {
            if (topLayout.getLocalVisibleRect(scrollBounds)) {
                swipeRefreshLayout.setEnabled(true);
            } else {
                swipeRefreshLayout.setEnabled(false);
            }
        }
    }

    /**
     * Progress is shown through the swipe-refresh spinner; the null check makes the call do
     * nothing when the view is not bound.
     */
    @Override
    protected void showProgress() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    protected void hideProgress() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Passes results straight to the base class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds every shortcut the ACL allows, with ids running from 0 in insertion order. The
     * company catalogue permission adds four entries (catalogue, favorites, contacts, number
     * lookup), and the call log permission adds call history and unanswered queue calls. Example:
     * with only availability and call log allowed, the list is AVAILABILITY 0, CALL_HISTORY 1,
     * UNANSWERED_QUEUE_CALLS 2.
     */
    private void initialTotalShortcuts() {
        if (mCustomer.getAcl().isMenuAvailability()) {
            allShortcutsData.add(new ActionRowEntry(allShortcutsData.size(), DashboardItemType.SHORTCUT_AVAILABILITY, null));
        }

        if (mCustomer.getAcl().isMenuCompanycatalog()) {
            allShortcutsData.add(new ActionRowEntry(allShortcutsData.size(), DashboardItemType.SHORTCUT_COMPANY_CATALOGUE, null));
        }

        if (mCustomer.getAcl().isMenuQueues()) {
            allShortcutsData.add(new ActionRowEntry(allShortcutsData.size(), DashboardItemType.SHORTCUT_IN_OUT_QUEUE, null));
        }

        if (mCustomer.getAcl().isMenuCallLog()) {
            allShortcutsData.add(new ActionRowEntry(allShortcutsData.size(), DashboardItemType.SHORTCUT_CALL_HISTORY, null));
        }

        if (mCustomer.getAcl().isMenuMessages()) {
            allShortcutsData.add(new ActionRowEntry(allShortcutsData.size(), DashboardItemType.SHORTCUT_MESSAGES, null));
        }

        if (mCustomer.getAcl().isMenuConferences()) {
            allShortcutsData.add(new ActionRowEntry(allShortcutsData.size(), DashboardItemType.SHORTCUT_PHONE_CONFERENCES, null));
        }

        if (mCustomer.getAcl().isMenuCompanycatalog()) {
            allShortcutsData.add(new ActionRowEntry(allShortcutsData.size(), DashboardItemType.SHORTCUT_FAVORITES, null));
            allShortcutsData.add(new ActionRowEntry(allShortcutsData.size(), DashboardItemType.SHORTCUT_CONTACTS, null));
            allShortcutsData.add(new ActionRowEntry(allShortcutsData.size(), DashboardItemType.SHORTCUT_NUMBER_LOOKUP, null));
        }

        if (mCustomer.getAcl().isProfileOneNumber()) {
            allShortcutsData.add(new ActionRowEntry(allShortcutsData.size(), DashboardItemType.SHORTCUT_ONE_NUMBER, null));
        }

        if (mCustomer.getAcl().isMenuCallLog()) {
            allShortcutsData.add(new ActionRowEntry(allShortcutsData.size(), DashboardItemType.SHORTCUT_UNANSWERED_QUEUE_CALLS, null));
        }
    }

    /**
     * Restores the committed shortcuts from preferences with their edited flags cleared. Without a
     * saved list it builds a default set of up to six ACL-permitted shortcuts. A saved but empty
     * list stays empty. Afterwards editShortcutsData holds the same entry objects.
     */
    private void initialPresentShortcuts() {

        List<ActionRowEntry> savedShortcutData = PreferencesUtils.getInstance().getShortcutConfiguration();
        if (savedShortcutData != null) {
            originalShortcutsData.addAll(savedShortcutData);
            for (int i = 0; i < originalShortcutsData.size(); i++) {
                originalShortcutsData.get(i).setEditedState(false);
            }

        } else {

            if (mCustomer.getAcl().isMenuAvailability()) {
                originalShortcutsData.add(new ActionRowEntry(originalShortcutsData.size(), DashboardItemType.SHORTCUT_AVAILABILITY, null));
            }

            if (mCustomer.getAcl().isMenuCompanycatalog()) {
                originalShortcutsData.add(new ActionRowEntry(originalShortcutsData.size(), DashboardItemType.SHORTCUT_COMPANY_CATALOGUE, null));
            }

            if (mCustomer.getAcl().isMenuQueues()) {
                originalShortcutsData.add(new ActionRowEntry(originalShortcutsData.size(), DashboardItemType.SHORTCUT_IN_OUT_QUEUE, null));
            }

            if (mCustomer.getAcl().isMenuCallLog()) {
                originalShortcutsData.add(new ActionRowEntry(originalShortcutsData.size(), DashboardItemType.SHORTCUT_CALL_HISTORY, null));
            }

            if (mCustomer.getAcl().isMenuMessages()) {
                originalShortcutsData.add(new ActionRowEntry(originalShortcutsData.size(), DashboardItemType.SHORTCUT_MESSAGES, null));
            }

            if (mCustomer.getAcl().isMenuConferences()) {
                originalShortcutsData.add(new ActionRowEntry(originalShortcutsData.size(), DashboardItemType.SHORTCUT_PHONE_CONFERENCES, null));
            }
        }

        editShortcutsData.addAll(originalShortcutsData);
    }

    /**
     * With a saved configuration, restores the committed rows with their edited flags cleared.
     * Otherwise a first-time user starts with just the availability row (id 0, paired with the
     * shared statusList) when the ACL allows it; the load callbacks add display number and queue
     * rows later. A saved but empty list leaves no rows and still counts as a returning user.
     */
    private void initialPresentActions() {

        ArrayList<Pair<ActionRowEntry, List<DashboardExpandableChildItem>>> actionConfiguration = PreferencesUtils.getInstance().getActionConfiguration();

        if (actionConfiguration != null) {
            isNewUserLogIn = false;
            originalActionsData.addAll(actionConfiguration);
            for (int i = 0; i < originalActionsData.size(); i++) {
                originalActionsData.get(i).first.setEditedState(false);
            }
        } else {
            // isNewUserLogIn is set only here and stays for the life of the activity. While it is
            // true, reloads add each row once and update it afterwards, instead of updating
            // restored ones.
            isNewUserLogIn = true;
            if (mCustomer.getAcl().isMenuAvailability()) {
                existingActions.add(new ActionRowEntry(0L, DashboardItemType.AVAILABLE_STATUS, new DashboardAvailableStatus(true, "", "")));
            }
            if (existingActions.size() > 0) {
                originalActionsData.add(new Pair<>(existingActions.get(0), statusList));
            }
        }

        editActionsData.addAll(originalActionsData);
    }

    /**
     * Uses the saved offered list when it has entries. Otherwise it pairs each existingActions row
     * with the shared child list for its type, skipping types that have none. For a returning user
     * existingActions is still empty here, so without a saved offered list allActionsData starts
     * empty and updateInOutQueue appends queue rows to it later.
     */
    private void initialTotalActions() {

        ArrayList<Pair<ActionRowEntry, List<DashboardExpandableChildItem>>> editActionConfiguration = PreferencesUtils.getInstance().getEditActionConfiguration();

        if (editActionConfiguration != null && editActionConfiguration.size() > 0) {
            allActionsData.addAll(editActionConfiguration);
        } else {
            disabledActions.addAll(existingActions);

            for (int i = 0; i < disabledActions.size(); i++) {
                switch (disabledActions.get(i).getActionType()) {
                    case AVAILABLE_STATUS:
                        allActionsData.add(new Pair<>(disabledActions.get(i), statusList));
                        break;
                    case DISPLAY_NUMBER_WORK:
                    case DISPLAY_NUMBER_MOBILE:
                        allActionsData.add(new Pair<>(disabledActions.get(i), displayNumbers));
                        break;
                    case IN_OUT_QUEUE_MOBILE:
                        allActionsData.add(new Pair<>(disabledActions.get(i), mobileQueueChild));
                        break;
                    case IN_OUT_QUEUE_WORK:
                        allActionsData.add(new Pair<>(disabledActions.get(i), workQueueChild));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Starts every load the ACL allows. The caller id branch starts two requests but counts once,
     * since only zero versus nonzero matters. The news request is neither counted nor flagged, so
     * it never holds the spinner. With nothing counted, no tracked callback will run, so the
     * spinner is hidden and the adapter attached right here.
     */
    private void loadAllData() {
        showProgress();
        isLoadedAllData = false;

        if (mCustomer.getAcl().isMenuQueues()) {
            requestCount++;
            updateInOutQueue();
        }

        if (mCustomer.getAcl().isMenuAvailability()) {
            requestCount++;
            updateAvailableStatus();
        }

        if (mCustomer.getAcl().isProfileCallerId()) {
            requestCount++;
            updatePresentDisplayNumber();
            updateDisplayNumbers();
        }

        updateNewsStatus();

        if (requestCount == 0) {
            hideProgress();
            mComplexRecyclerView.setAdapter(complexAdapter);
        }
        // Reset so the next pass counts from zero.
        requestCount = 0;
    }

    /**
     * Loads the presence state and fills statusList with one child per state. The selected title
     * is looked up in the states map by the active state id; for example, active state "3" with
     * states mapping "3" to "Meeting" gives "Meeting". The customer's status is set to that id,
     * and the header icon is updated from it.
     */
    private void updateAvailableStatus() {
        isLoadingAvailableStatus = true;

        executeNetworkRequest(new PresenceStateRequest(), new RequestListener<PresenceState>() {
            @Override
            public void onRequestFailure(Throwable throwable) {
                isLoadingAvailableStatus = false;
                // The flag is cleared before the shared failure handler checks for outstanding
                // loads, so this load no longer counts as pending.
                finishedFailLoadingData(throwable);
                Timber.e("Fetching of available status failed: %s", throwable.getMessage());
            }

            @Override
            public void onRequestSuccess(PresenceState presenceState) {
                isLoadingAvailableStatus = false;

                if (presenceState != null) {
                    String presentId = presenceState.getActiveState();
                    String presentStatus = presenceState.getStates().get(presentId);
                    String statusAvailableTime = presenceState.getStaticPresenceTime();

                    List<StatusItem> tempList = new ArrayList<>();
                    mCustomer.setStatus(presentId);
                    tempList.addAll(Utils.getStatusItemsFromMap(presenceState.getActiveState(), presenceState.getStates(), presenceState.getStateTimes()));

                    statusList.clear();
                    for (int i = 0; i < tempList.size(); i++) {
                        statusList.add(new DashboardExpandableChildItem(tempList.get(i)));
                    }

                    // A first-time user's availability pair holds statusList itself, so only the
                    // selection and time need setting. Returning users' pairs hold their own
                    // lists, so the first AVAILABLE_STATUS row in both the committed and the
                    // offered list gets the selection, the time and a copy of statusList.
                    if (isNewUserLogIn) {
                        for (ActionRowEntry actionRowEntry : existingActions) {
                            if (actionRowEntry.getActionType().equals(DashboardItemType.AVAILABLE_STATUS)) {
                                ((DashboardAvailableStatus) actionRowEntry.getActionObject()).setSelectedStatus(presentStatus);
                                ((DashboardAvailableStatus) actionRowEntry.getActionObject()).setTime(statusAvailableTime);
                                break;
                            }
                        }
                    } else {
                        for (int i = 0; i < originalActionsData.size(); i++) {
                            if (originalActionsData.get(i).first.getActionType().equals(DashboardItemType.AVAILABLE_STATUS)) {
                                ((DashboardAvailableStatus) originalActionsData.get(i).first.getActionObject()).setSelectedStatus(presentStatus);
                                ((DashboardAvailableStatus) originalActionsData.get(i).first.getActionObject()).setTime(statusAvailableTime);
                                originalActionsData.get(i).second.clear();
                                originalActionsData.get(i).second.addAll(statusList);
                                break;
                            }
                        }

                        for (int i = 0; i < allActionsData.size(); i++) {
                            if (allActionsData.get(i).first.getActionType().equals(DashboardItemType.AVAILABLE_STATUS)) {
                                ((DashboardAvailableStatus) allActionsData.get(i).first.getActionObject()).setSelectedStatus(presentStatus);
                                ((DashboardAvailableStatus) allActionsData.get(i).first.getActionObject()).setTime(statusAvailableTime);
                                allActionsData.get(i).second.clear();
                                allActionsData.get(i).second.addAll(statusList);
                                break;
                            }
                        }
                    }

                    if (!isLoadingData()) {
                        isLoadedAllData = true;
                    }

                    updateStatusIcon(presentId);
                }

                // Runs even for a null response, so a null result still counts as finished.
                finishedLoadingData();
            }
        });

    }

    /**
     * Loads the mobile caller id. callerId and timeCheckId default to empty strings when the
     * response has no mobile entry, and timeCheckId is also empty when that entry has no inner
     * mobile caller id.
     */
    private void updatePresentDisplayNumber() {
        isLoadingCurrentDisplayNumber = true;

        executeNetworkRequest(new CurrentCallerIdRequest(), new RequestListener<CurrentCallerIds>() {
            @Override
            public void onRequestFailure(Throwable throwable) {
                isLoadingCurrentDisplayNumber = false;
                finishedFailLoadingData(throwable);
                Timber.e("Fetching of current display number failed: %s", throwable.getMessage());
            }

            @Override
            public void onRequestSuccess(CurrentCallerIds currentCallerIds) {
                isLoadingCurrentDisplayNumber = false;


                if (currentCallerIds != null) {

                    boolean isMobileDisplayNumberAvailable = false;

                    CurrentCallerId mobileCallerId = currentCallerIds.getMobileTypeCallerId();
                    String callerId = "";
                    String timeCheckId = "";
                    if (mobileCallerId != null) {
                        callerId = mobileCallerId.getCallerId();
                        timeCheckId = mobileCallerId.getMobileCallerId() != null ? String.valueOf(mobileCallerId.getMobileCallerId().getTimeCheckId()) : "";
                    }

                    // For a returning user, the first DISPLAY_NUMBER_MOBILE row in the committed
                    // list and in the offered list gets the number, even when it is empty.
                    if (!isNewUserLogIn) {

                        for (int j = 0; j < originalActionsData.size(); j++) {
                            if (originalActionsData.get(j).first.getActionType().equals(DashboardItemType.DISPLAY_NUMBER_MOBILE)) {
                                ((DashboardDisplayNumber) originalActionsData.get(j).first.getActionObject()).setNumber(callerId);
                                ((DashboardDisplayNumber) originalActionsData.get(j).first.getActionObject()).setTimeCheckId(timeCheckId);
                                break;
                            }
                        }
                        for (int k = 0; k < allActionsData.size(); k++) {
                            if (allActionsData.get(k).first.getActionType().equals(DashboardItemType.DISPLAY_NUMBER_MOBILE)) {
                                ((DashboardDisplayNumber) allActionsData.get(k).first.getActionObject()).setNumber(callerId);
                                ((DashboardDisplayNumber) allActionsData.get(k).first.getActionObject()).setTimeCheckId(timeCheckId);
                                break;
                            }
                        }
                    } else {

                        // For a first-time user, the first response with a mobile caller id
                        // creates the row with id 1 and adds it to the existing, committed, edit,
                        // disabled and offered lists. Each pair holds the shared displayNumbers,
                        // so updateDisplayNumbers fills its children. Later responses find the row
                        // in existingActions and update it in place. Without a mobile caller id,
                        // no row is created.
                        if (mobileCallerId != null) {

                            for (ActionRowEntry actionRowEntry : existingActions) {
                                if (actionRowEntry.getActionType().equals(DashboardItemType.DISPLAY_NUMBER_MOBILE)) {
                                    ((DashboardDisplayNumber) actionRowEntry.getActionObject()).setNumber(callerId);
                                    ((DashboardDisplayNumber) actionRowEntry.getActionObject()).setTimeCheckId(timeCheckId);
                                    isMobileDisplayNumberAvailable = true;
                                    break;
                                }
                            }

                            if (!isMobileDisplayNumberAvailable) {
                                ActionRowEntry dashboardMobileNumber = new ActionRowEntry(1L, DashboardItemType.DISPLAY_NUMBER_MOBILE, new DashboardDisplayNumber(true, true, callerId, timeCheckId));
                                existingActions.add(dashboardMobileNumber);
                                originalActionsData.add(new Pair<>(dashboardMobileNumber, displayNumbers));
                                editActionsData.add(new Pair<>(dashboardMobileNumber, displayNumbers));
                                disabledActions.add(dashboardMobileNumber);
                                allActionsData.add(new Pair<>(dashboardMobileNumber, displayNumbers));
                            }
                        }
                    }

                    if (!isLoadingData()) {
                        isLoadedAllData = true;
                    }
                }

                finishedLoadingData();
            }
        });
    }

    /**
     * Loads the selectable caller ids into the shared displayNumbers list, one child per id.
     */
    private void updateDisplayNumbers() {

        isLoadingDisplayNumbers = true;

        executeNetworkRequest(new PossibleCallerIdsWithDescriptionRequest(), new RequestListener<CallerIdWithDescriptions>() {
            @Override
            public void onRequestFailure(Throwable throwable) {
                isLoadingDisplayNumbers = false;
                finishedFailLoadingData(throwable);
                Timber.e("Fetching of display numbers failed: %s", throwable.getMessage());
            }

            @Override
            public void onRequestSuccess(CallerIdWithDescriptions callerIdWithDescriptions) {
                isLoadingDisplayNumbers = false;

                if (callerIdWithDescriptions != null) {

                    displayNumbers.clear();
                    for (int i = 0; i < callerIdWithDescriptions.getCallerIds().size(); i++) {
                        displayNumbers.add(new DashboardExpandableChildItem(callerIdWithDescriptions.getCallerIds().get(i)));
                    }

                    // A first-time user's pairs already hold displayNumbers; for a returning user,
                    // the first DISPLAY_NUMBER_MOBILE row in both lists gets a copy.
                    if (!isNewUserLogIn) {
                        for (int j = 0; j < originalActionsData.size(); j++) {
                            if (originalActionsData.get(j).first.getActionType().equals(DashboardItemType.DISPLAY_NUMBER_MOBILE)) {
                                originalActionsData.get(j).second.clear();
                                originalActionsData.get(j).second.addAll(displayNumbers);
                                break;
                            }
                        }
                        for (int k = 0; k < allActionsData.size(); k++) {
                            if (allActionsData.get(k).first.getActionType().equals(DashboardItemType.DISPLAY_NUMBER_MOBILE)) {
                                allActionsData.get(k).second.clear();
                                allActionsData.get(k).second.addAll(displayNumbers);
                                break;
                            }
                        }
                    }

                    if (!isLoadingData()) {
                        isLoadedAllData = true;
                    }
                }

                finishedLoadingData();
            }
        });
    }

    /**
     * Loads the agent status and the queue list. Each queue becomes a child of the mobile list,
     * the work list or both, depending on membership. For each agent key present, a synthetic
     * all-queues child built from the agent's own status goes first. The matching offered row is
     * then updated or, if missing, appended with an id equal to the offered list's size minus one.
     */
    private void updateInOutQueue() {

        isLoadingInOutQueue = true;

        executeNetworkRequest(new AgentStatusRequest(false), new RequestListener<AgentStatus>() {
            @Override
            public void onRequestFailure(Throwable throwable) {
                isLoadingInOutQueue = false;
                finishedFailLoadingData(throwable);
                Timber.e("Fetching of agent status failed: %s", throwable.getMessage());
            }

            @Override
            public void onRequestSuccess(AgentStatus agentStatus) {
                isLoadingInOutQueue = false;

                if (agentStatus != null) {
                    // Cleared first because a first-time user's queue rows hold these lists
                    // themselves, and restored rows receive fresh copies below.
                    mobileQueueChild.clear();
                    workQueueChild.clear();
                    List<QueueItem> temp = agentStatus.getQueueStatusList();

                    for (QueueItem item : temp) {
                        if (item.getIsMobileAgentMember()) {
                            mobileQueueChild.add(new DashboardExpandableChildItem(item, false));
                        }

                        if (item.getIsWorkAgentMember()) {
                            workQueueChild.add(new DashboardExpandableChildItem(item, false));
                        }
                    }

                    // The agent map key decides whether a mobile row is offered; the agent's
                    // personal status is turned into text for the synthetic entry.
                    if (agentStatus.getAgentStatus().containsKey("mobileAgent")) {

                        AgentStatusItem item = agentStatus.getAgentStatus().get("mobileAgent");
                        String personalMobileStatus = String.valueOf(item.getStatus());

                        ActionRowEntry queueItem = new ActionRowEntry(allActionsData.size() - 1, DashboardItemType.IN_OUT_QUEUE_MOBILE, new DashboardInOutQueueNew(true, item));
                        QueueItem queue = new QueueItem(getResources().getString(R.string.all_queue), "ALL", "1", personalMobileStatus, "0", "0");
                        DashboardExpandableChildItem mobileDashboardChild = new DashboardExpandableChildItem(queue, false);

                        mobileQueueChild.add(0, mobileDashboardChild);

                        // A restored row holds its own child list, so it receives a copy of
                        // mobileQueueChild; a first-time user's row holds mobileQueueChild itself
                        // and only needs the new agent status. A row appended for a first-time
                        // user is also recorded in disabledActions.
                        if (!isNewUserLogIn) {
                            boolean isContain = false;
                            for (int j = 0; j < allActionsData.size(); j++) {
                                if (allActionsData.get(j).first.getActionType().equals(DashboardItemType.IN_OUT_QUEUE_MOBILE)) {
                                    allActionsData.get(j).second.clear();
                                    allActionsData.get(j).second.addAll(mobileQueueChild);
                                    ((DashboardInOutQueueNew) allActionsData.get(j).first.getActionObject()).setIsMobile(true);
                                    ((DashboardInOutQueueNew) allActionsData.get(j).first.getActionObject()).setAgentStatus(item);
                                    isContain = true;
                                    break;
                                }
                            }
                            if (!isContain) {
                                allActionsData.add(new Pair<>(queueItem, mobileQueueChild));
                            }
                        } else {
                            boolean isContain = false;
                            for (int j = 0; j < allActionsData.size(); j++) {
                                if (allActionsData.get(j).first.getActionType().equals(DashboardItemType.IN_OUT_QUEUE_MOBILE)) {
                                    ((DashboardInOutQueueNew) allActionsData.get(j).first.getActionObject()).setAgentStatus(item);
                                    isContain = true;
                                    break;
                                }
                            }
                            if (!isContain) {
                                disabledActions.add(queueItem);
                                allActionsData.add(new Pair<>(queueItem, mobileQueueChild));
                            }
                        }
                    }

                    if (agentStatus.getAgentStatus().containsKey("workAgent")) {

                        AgentStatusItem workAgent = agentStatus.getAgentStatus().get("workAgent");
                        String personalWorkStatus = String.valueOf(workAgent.getStatus());

                        ActionRowEntry queueItem = new ActionRowEntry(allActionsData.size() - 1, DashboardItemType.IN_OUT_QUEUE_WORK, new DashboardInOutQueueNew(false, workAgent));
                        QueueItem queue = new QueueItem(getResources().getString(R.string.all_queue), "ALL", "0", "0", "1", personalWorkStatus);
                        DashboardExpandableChildItem workDashboardChild = new DashboardExpandableChildItem(queue, false);

                        workQueueChild.add(0, workDashboardChild);

                        // Same handling for the work agent and workQueueChild.
                        if (!isNewUserLogIn) {
                            boolean isContain = false;
                            for (int j = 0; j < allActionsData.size(); j++) {
                                if (allActionsData.get(j).first.getActionType().equals(DashboardItemType.IN_OUT_QUEUE_WORK)) {
                                    allActionsData.get(j).second.clear();
                                    allActionsData.get(j).second.addAll(workQueueChild);
                                    ((DashboardInOutQueueNew) allActionsData.get(j).first.getActionObject()).setIsMobile(false);
                                    ((DashboardInOutQueueNew) allActionsData.get(j).first.getActionObject()).setAgentStatus(workAgent);
                                    isContain = true;
                                    break;
                                }
                            }
                            if (!isContain) {
                                allActionsData.add(new Pair<>(queueItem, workQueueChild));
                            }
                        } else {
                            boolean isContain = false;
                            for (int j = 0; j < allActionsData.size(); j++) {
                                if (allActionsData.get(j).first.getActionType().equals(DashboardItemType.IN_OUT_QUEUE_WORK)) {
                                    ((DashboardInOutQueueNew) allActionsData.get(j).first.getActionObject()).setAgentStatus(workAgent);
                                    isContain = true;
                                    break;
                                }
                            }
                            if (!isContain) {
                                disabledActions.add(queueItem);
                                allActionsData.add(new Pair<>(queueItem, workQueueChild));
                            }
                        }
                    }
                    // Prunes single-queue rows. An IN_OUT_QUEUE row survives only when its queue
                    // id matches a child tag in the list for its side. That child is hidden so it
                    // is not offered again, and the row takes the server's ready value when the
                    // user is a member. All other rows are kept. Example: [AVAILABLE_STATUS, queue
                    // q7 mobile, queue q9 work], with q7 among the mobile tags and q9 not among
                    // the work tags, gives [AVAILABLE_STATUS id 0, q7 id 1].
                    List<Pair<ActionRowEntry, List<DashboardExpandableChildItem>>> tempOriginal = new ArrayList<>();

                    for (int k = 0; k < originalActionsData.size(); k++) {
                        if (originalActionsData.get(k).first.getActionType().equals(DashboardItemType.IN_OUT_QUEUE)) {
                            DashboardInOutQueue queue = (DashboardInOutQueue) originalActionsData.get(k).first.getActionObject();
                            boolean isAvailable = false;
                            if (queue.getIsMobile()) {
                                for (int i = 0; i < mobileQueueChild.size(); i++) {
                                    // Queue ids are compared with child tags, and the loop stops
                                    // at the first match.
                                    if (queue.getQueueId().equals(mobileQueueChild.get(i).getQueueItem().getTag())) {
                                        mobileQueueChild.get(i).setIsHidden(true);
                                        if (mobileQueueChild.get(i).getQueueItem().getIsMobileAgentMember() && !queue.getReady().equals(mobileQueueChild.get(i).getQueueItem().getMobileAgentReady())) {
                                            queue.setReady(mobileQueueChild.get(i).getQueueItem().getMobileAgentReady());
                                        }
                                        isAvailable = true;
                                        break;
                                    }
                                }
                            } else {
                                for (int p = 0; p < workQueueChild.size(); p++) {
                                    if (queue.getQueueId().equals(workQueueChild.get(p).getQueueItem().getTag())) {
                                        workQueueChild.get(p).setIsHidden(true);
                                        if (workQueueChild.get(p).getQueueItem().getIsWorkAgentMember() && !queue.getReady().equals(workQueueChild.get(p).getQueueItem().getWorkAgentReady())) {
                                            queue.setReady(workQueueChild.get(p).getQueueItem().getWorkAgentReady());
                                        }
                                        isAvailable = true;
                                        break;
                                    }
                                }
                            }
                            if (isAvailable) {
                                tempOriginal.add(originalActionsData.get(k));
                                // Renumbering uses the position in tempOriginal, so ids stay
                                // contiguous after rows are dropped.
                                tempOriginal.get(tempOriginal.size() - 1).first.setId(tempOriginal.size() - 1);
                            }
                        } else {
                            tempOriginal.add(originalActionsData.get(k));
                            tempOriginal.get(tempOriginal.size() - 1).first.setId(tempOriginal.size() - 1);
                        }
                    }
                    originalActionsData.clear();
                    originalActionsData.addAll(tempOriginal);
                    // editActionsData is refilled in place from the pruned committed rows, which
                    // keeps the adapter's reference valid.
                    editActionsData.clear();
                    editActionsData.addAll(originalActionsData);

                    if (!isLoadingData()) {
                        isLoadedAllData = true;
                    }
                }

                finishedLoadingData();
            }
        });
    }

    /**
     * Shows the bell when the news total is above zero, and the badge with the unread count when
     * that count is also above zero. An error response shows the fetch-failed message and leaves
     * the bell as it was; a request failure is only logged.
     */
    private void updateNewsStatus() {
        executeNetworkRequest(new NewsFeedStatusRequest(), new RequestListener<NewsFeedStatusResponse>() {
            @Override
            public void onRequestFailure(Throwable throwable) {
                Timber.e("Fetching of news status failed: %s", throwable.getMessage());
            }

            @Override
            public void onRequestSuccess(NewsFeedStatusResponse newsFeedStatusResponse) {
                if (newsFeedStatusResponse != null) {

                    if (newsFeedStatusResponse.isError()) {
                        Timber.w("Fetching of news status failed!");
                        handleSuccessResponse(getActivity(), new SuccessResponse(getResources().getString(R.string.request_news_status_fail_text)));
                        return;
                    }

                    if (newsFeedStatusResponse.getNewsStatus().getTotalCount() > 0) {
                        bellIcon.setVisibility(View.VISIBLE);
                        if (newsFeedStatusResponse.getNewsStatus().getUnreadNumber() > 0) {
                            newMessageNotify.setVisibility(View.VISIBLE);
                            newMessageNumber.setText(String.valueOf(newsFeedStatusResponse.getNewsStatus().getUnreadNumber()));
                        } else {
                            newMessageNotify.setVisibility(View.GONE);
                        }
                    } else {
                        bellIcon.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Sets the mobile display number to the tapped caller id. On success the number is written to
     * the first DISPLAY_NUMBER_MOBILE row in the offered list and to the tapped group's row, and
     * the action list is redrawn; timeCheckId stays unchanged. On failure or an unsuccessful
     * response only a message is shown, and a null response does nothing.
     */
    private void updateSubscriptionCallerId(final DashboardExpandableChildItem item, final int groupPosition) {
        executeNetworkRequest(new SetSubscriptionCallerIdRequest(DisplayNumberType.MOBILE_PHONE_TYPE.value, item.getCallerIdItem().getCallerId()), new RequestListener<SuccessResponse>() {
            @Override
            public void onRequestFailure(Throwable throwable) {
                handleFailureResponse(getActivity(), throwable);
                Timber.e("Setting subscription callerId failed: %s", throwable.getMessage());
            }

            @Override
            public void onRequestSuccess(SuccessResponse successResponse) {
                if (successResponse != null && successResponse.isSuccess()) {
                    for (int i = 0; i < allActionsData.size(); i++) {
                        if (allActionsData.get(i).first.getActionType().equals(DashboardItemType.DISPLAY_NUMBER_MOBILE)) {
                            ((DashboardDisplayNumber) allActionsData.get(i).first.getActionObject()).setNumber(item.getCallerIdItem().getCallerId());
                            break;
                        }
                    }
                    ((DashboardDisplayNumber) complexAdapter.mActionDataProvider.getGroupItem(groupPosition).getActionObject()).setNumber(item.getCallerIdItem().getCallerId());
                    complexAdapter.mActionAdapter.notifyDataSetChanged();

                } else if (successResponse != null) {
                    Timber.w("Setting subscription callerId failed: %s", successResponse.getMessage());
                    handleSuccessResponse(getActivity(), successResponse);
                }
            }
        });
    }

    /**
     * Sets presence to the tapped status, whose status text must be an integer because
     * Integer.valueOf throws otherwise. A null time selects the constructor without an end time,
     * which is how the free status is sent. On success the title and time (null for free) are
     * written to the first AVAILABLE_STATUS offered row and to the tapped group's row, and the
     * header icon is refreshed from the sent state.
     */
    private void updatePresentStatus(final DashboardExpandableChildItem item, final int groupPosition, final String time) {

        SimplePresenceState status = time == null ? new SimplePresenceState(Integer.valueOf(item.getStatusItem().getStatus()), "") : new SimplePresenceState(Integer.valueOf(item.getStatusItem().getStatus()), "", time);
        executeNetworkRequest(new SetPresenceStateRequest(status), new RequestListener<SuccessResponse>() {
            @Override
            public void onRequestFailure(Throwable throwable) {
                handleFailureResponse(getActivity(), throwable);
                Timber.e("Setting presence state failed: %s", throwable.getMessage());
            }

            @Override
            public void onRequestSuccess(SuccessResponse successResponse) {
                if (successResponse != null && successResponse.isSuccess()) {

                    for (int i = 0; i < allActionsData.size(); i++) {
                        if (allActionsData.get(i).first.getActionType().equals(DashboardItemType.AVAILABLE_STATUS)) {
                            ((DashboardAvailableStatus) allActionsData.get(i).first.getActionObject()).setSelectedStatus(item.getStatusItem().getTitle());
                            ((DashboardAvailableStatus) allActionsData.get(i).first.getActionObject()).setTime(time);
                            break;
                        }
                    }
                    ((DashboardAvailableStatus) complexAdapter.mActionDataProvider.getGroupItem(groupPosition).getActionObject()).setSelectedStatus(item.getStatusItem().getTitle());
                    ((DashboardAvailableStatus) complexAdapter.mActionDataProvider.getGroupItem(groupPosition).getActionObject()).setTime(time);
                    complexAdapter.mActionAdapter.notifyDataSetChanged();
                    updateStatusIcon(String.valueOf(status.getState()));
                } else if (successResponse != null) {
                    Timber.w("Setting presence state failed: %s", successResponse.getMessage());
                    handleSuccessResponse(getActivity(), successResponse);
                }
            }
        });
    }

    /**
     * Adds a single-queue row for the tapped child. The row takes the child's tag and description,
     * the group's mobile flag, agent number and linked agent, and the child's ready value for the
     * group's side. Its id is the provider's current group count, so with 3 groups the new row
     * gets id 3. Only the two queue types are passed in; any other type leaves queue null.
     */
    private void addNewQueueAction(int groupPosition, DashboardExpandableChildItem child, DashboardItemType queueType) {
        DashboardInOutQueue queue = null;
        DashboardInOutQueueNew dashboardQueue = (DashboardInOutQueueNew) complexAdapter.mActionDataProvider.getGroupItem(groupPosition).getActionObject();

        switch (queueType) {
            case IN_OUT_QUEUE_WORK:
                queue = new DashboardInOutQueue(child.getQueueItem().getTag(), child.getQueueItem().getQueueDescription(), dashboardQueue.getIsMobile(), dashboardQueue.getAgentStatus().getNumber(), child.getQueueItem().getWorkAgentReady(), dashboardQueue.getAgentStatus().getLinkedAgent());
                break;
            case IN_OUT_QUEUE_MOBILE:
                queue = new DashboardInOutQueue(child.getQueueItem().getTag(), child.getQueueItem().getQueueDescription(), dashboardQueue.getIsMobile(), dashboardQueue.getAgentStatus().getNumber(), child.getQueueItem().getMobileAgentReady(), dashboardQueue.getAgentStatus().getLinkedAgent());
                break;
            default:
                break;
        }

        ActionRowEntry actionRowEntry = new ActionRowEntry(complexAdapter.mActionDataProvider.getGroupCount(), DashboardItemType.IN_OUT_QUEUE, queue);
        complexAdapter.mActionDataProvider.addGroupItem(actionRowEntry);
        complexAdapter.mActionAdapter.notifyDataSetChanged();

        if (complexAdapter.isGroupExpanded(groupPosition)) {
            complexAdapter.collapseActionGroup(groupPosition);
        }
    }

    /**
     * Called at the end of every tracked success callback, but acts only for the one that leaves
     * no load pending. That call hides the spinner, attaches the adapter the first time, and
     * redraws the action adapter when it exists, otherwise the whole adapter.
     */
    private void finishedLoadingData() {
        if (!isLoadingData()) {
            isLoadedAllData = true;
            hideProgress();
            if (mComplexRecyclerView.getAdapter() == null) {
                mComplexRecyclerView.setAdapter(complexAdapter);
            }
            if (complexAdapter.mActionAdapter != null) {
                complexAdapter.mActionAdapter.notifyDataSetChanged();
            } else {
                complexAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Only a failure that leaves no load pending shows the error and attaches the adapter; an
     * earlier failure is logged by its caller and shows nothing. If a success finishes last,
     * finishedLoadingData runs instead.
     */
    private void finishedFailLoadingData(Throwable throwable) {
        if (!isLoadingData()) {
            hideProgress();
            handleFailureResponse(getActivity(), throwable);
            if (mComplexRecyclerView.getAdapter() == null) {
                mComplexRecyclerView.setAdapter(complexAdapter);
            }
        }
    }

    /**
     * The news request has no flag, so it never keeps this true.
     */
    private boolean isLoadingData() {
        return (isLoadingInOutQueue || isLoadingAvailableStatus || isLoadingDisplayNumbers || isLoadingCurrentDisplayNumber);
    }

    /**
     * Only clears the flags and the spinner; requests already started are not touched here, and
     * their callbacks may still arrive.
     */
    private void stopLoadingData() {
        hideProgress();
        isLoadingInOutQueue = false;
        isLoadingAvailableStatus = false;
        isLoadingDisplayNumbers = false;
        isLoadingCurrentDisplayNumber = false;
    }

    /**
     * Shows the status icon and loads its image from the cache, keyed by the status id. When a
     * customer is set, the icon's background comes from the prioritised mobile and work agent
     * status.
     */
    private void updateStatusIcon(String status) {
        statusIcon.setVisibility(View.VISIBLE);
        CacheUtils.setImageWithTypeToImageView(getActivity(), getNetworkManager(), ImageMemoryDiskCache.ResourcesType.STATUS_ICON, status, statusIcon);
        if (mCustomer != null) {
            statusIcon.setBackground(StatusUtils.getDrawableByStatus(StatusUtils.getPrioritizedStatus(mCustomer.getMobileAgentStatus(), mCustomer.getWorkAgentStatus()), getActivity()));
        }
    }

}
