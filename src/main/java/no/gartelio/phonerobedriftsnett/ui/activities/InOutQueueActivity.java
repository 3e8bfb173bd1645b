/*
 * Shows the user's queue memberships and the login state of their mobile and work agents, and lets
 * the user change both. updateInOutQueue fetches an AgentStatus for either the user's own queues
 * or all queues, depending on the radio choice. It fills a list header, created once, that holds
 * two tri-state toggles, and rebuilds the queue list and the filter list through
 * populateQueueListAdapters. Toggle changes go through changeLoggedIn and per-queue changes
 * through onStateChanged; both send one request and then refetch, whether it succeeds or fails.
 * Hidden queues are kept per user in a QueueConfiguration that is saved to preferences, and the
 * search text narrows the shown list further. mAgentStatus stays null until the first successful
 * fetch.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import it.beppi.tristatetogglebutton_library.TriStateToggleButton;

import java.util.ArrayList;
import java.util.List;

import no.gartelio.phonerobedriftsnett.PhoneroApp;
import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.interfaces.OnAgentQueueStateListener;
import no.gartelio.phonerobedriftsnett.interfaces.OnQueueFilterCheckListener;
import no.gartelio.phonerobedriftsnett.model.AgentStatus;
import no.gartelio.phonerobedriftsnett.model.AgentStatusItem;
import no.gartelio.phonerobedriftsnett.model.Customer;
import no.gartelio.phonerobedriftsnett.model.QueueConfiguration;
import no.gartelio.phonerobedriftsnett.model.QueueItem;
import no.gartelio.phonerobedriftsnett.network.listeners.RequestListener;
import no.gartelio.phonerobedriftsnett.network.requests.AgentStatusRequest;
import no.gartelio.phonerobedriftsnett.network.requests.SetAgentQueueRequest;
import no.gartelio.phonerobedriftsnett.network.requests.SetAgentStatusRequest;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;
import no.gartelio.phonerobedriftsnett.ui.adapters.QueueAdapter;
import no.gartelio.phonerobedriftsnett.ui.adapters.QueueFilterAdapter;
import no.gartelio.phonerobedriftsnett.utils.PhoneUtils;
import no.gartelio.phonerobedriftsnett.utils.PreferencesUtils;

import timber.log.Timber;

public class InOutQueueActivity extends BaseServiceActivity implements OnAgentQueueStateListener,
    OnQueueFilterCheckListener, SearchView.OnQueryTextListener {

  @BindView(R.id.list_view)
  ListView queueList;
  @BindView(R.id.filter_list)
  ListView filterList;
  @BindView(R.id.swipe_refresh_layout)
  SwipeRefreshLayout swipeRefreshLayout;
  @BindView(R.id.sliding_layout)
  SlidingUpPanelLayout slidingUpPanelLayout;
  @BindView(R.id.search_view)
  SearchView searchView;
  @BindView(R.id.radio_btn_my_queues)
  RadioButton radioBtnMyQueues;
  @BindView(R.id.radio_btn_all_queues)
  RadioButton radioBtnAllQueues;
  @BindView(R.id.radio_choice_queues)
  RadioGroup radioChoiceQueues;
  @BindView(R.id.panel_title)
  TextView panelTitle;

  /**
   * Key of the boolean extra that launch writes and onCreate reads.
   */
  private static final String HAS_NAVIGATION_DRAWER_ARG = "HAS_NAVIGATION_DRAWER_ARG";
  /**
   * Passed to startActivityForResult; the activity answers with RESULT_OK when it is left through
   * the home button without a drawer.
   */
  public static final int REQUEST_CODE = 2865;

  /**
   * updateInOutQueue asks for all queues only when this equals radio_btn_all_queues; any other
   * value, including the initial 0, means the user's own queues.
   */
  private int mCheckedRadioButtonId = 0;

  private QueueAdapter mQueueAdapter;
  private QueueFilterAdapter mQueueFilterAdapter;
  private AgentStatus mAgentStatus;
  private QueueConfiguration mQueueConfiguration;
  /**
   * Linked agent ids taken from the last fetch that contained each agent. An empty string means no
   * linked agent; it becomes the adapter's presence flags and is also passed on to
   * QueueStatusActivity.
   */
  private String mLinkedAgentMobile;
  private String mLinkedAgentWork;
  /**
   * Stored lower-cased so it can be matched against lower-cased queue descriptions; empty means no
   * search filter.
   */
  private String mSearchString;
  private String mUserId;
  private boolean mAgentSetStatusEnabled;
  private boolean mNavigationDrawer;

  /**
   * Receives the local "ACTION_APP_HOME" broadcast. It is registered at the end of onCreate and
   * unregistered in onDestroy.
   */
  private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {
      switch (intent.getAction()) {
        case "ACTION_APP_HOME":
          if (searchView != null) {
            // Iconifying and clearing focus closes the search field when the app goes home.
            searchView.setIconified(true);
            searchView.clearFocus();
          }
          break;
      }
    }
  };

  public static void launch(Activity activity, boolean navigationDrawer) {
    final Intent intent = new Intent(activity, InOutQueueActivity.class);
    intent.putExtra(InOutQueueActivity.HAS_NAVIGATION_DRAWER_ARG, navigationDrawer);
    activity.startActivityForResult(intent, REQUEST_CODE);
  }

  @Override public void onCreate(
      @Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Defaults to false when the extra is absent, so a plain start gets no drawer and home
    // finishes the activity.
    mNavigationDrawer =
        getIntent().getBooleanExtra(InOutQueueActivity.HAS_NAVIGATION_DRAWER_ARG, false);
    setHasNavigationDrawer(mNavigationDrawer);
    setContentView(R.layout.activity_in_out_queue);

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setTitle(R.string.section_03);

    // The customer's ACL decides whether the my/all radio group is shown and whether
    // QueueStatusActivity may set status.
    Customer customer = ((PhoneroApp) getActivity().getApplication()).getCustomer();
    final boolean queueSeeCalls = customer.getAcl().isQueueSeeCalls();
    mAgentSetStatusEnabled = customer.getAcl().isAgentSetStatus();

    mLinkedAgentMobile = "";
    mLinkedAgentWork = "";
    mSearchString = "";
    // Starts on the user's own queues. Without queueSeeCalls the radio group stays hidden, so the
    // choice never changes from this.
    mCheckedRadioButtonId = R.id.radio_btn_my_queues;

    // Both adapters start empty and are filled by the first fetch in onStart.
    mQueueAdapter = new QueueAdapter(getActivity(), this, new ArrayList<>(), false, false);
    mQueueFilterAdapter = new QueueFilterAdapter(getActivity(), this, new ArrayList<>());
    mUserId = customer.getUserid();

    mQueueConfiguration = PreferencesUtils.getInstance().getQueueConfiguration();

    searchView.setOnQueryTextListener(this);
    // Focusing the search field collapses an expanded filter panel.
    searchView.setOnFocusChangeListener((v, hasFocus) -> {
      if (hasFocus) {
        if (slidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
          slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
      }
    });

    swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.action_disabled));
    // Pulling down refetches the whole status; the same spinner serves as the progress indicator
    // in showProgress.
    swipeRefreshLayout.setOnRefreshListener(() -> {
      updateInOutQueue();
    });

    if (queueSeeCalls) {
      radioChoiceQueues.setVisibility(View.VISIBLE);
      radioChoiceQueues.check(mCheckedRadioButtonId);
    } else {
      radioChoiceQueues.setVisibility(View.GONE);
    }

    queueList.setAdapter(mQueueAdapter);
    filterList.setAdapter(mQueueFilterAdapter);
    queueList.setOnItemClickListener(myQueueItemClicked);
    final IntentFilter filter = new IntentFilter("ACTION_APP_HOME");
    LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, filter);
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    super.onCreateOptionsMenu(menu);
    getMenuInflater().inflate(R.menu.queue_menu, menu);
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        // With a navigation drawer, home is not handled here and falls through to the base class.
        if (!mNavigationDrawer) {
          setResult(Activity.RESULT_OK);
          finish();
          return true;
        }
        break;
      case R.id.action_filter:
        toggleFilterPanel();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override public void onStart() {
    super.onStart();
    // The status is refetched each time the activity becomes visible, not only after creation.
    updateInOutQueue();
  }

  @Override public void onResume() {
    super.onResume();
    setScreenName("InOutOfQueues");
  }

  @Override public void onStop() {
    super.onStop();
    // Stopping clears the spinner; a request that completes later calls hideProgress again on its
    // own.
    hideProgress();
  }

  @Override public void onDestroy() {
    LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
    super.onDestroy();
  }

  @OnClick({ R.id.radio_btn_all_queues, R.id.radio_btn_my_queues })
  void subButtonClicked(View view) {
    // The group's checked id is read instead of the clicked view, so both buttons share one
    // handler.
    mCheckedRadioButtonId = radioChoiceQueues.getCheckedRadioButtonId();
    updateInOutQueue();
  }

  @OnClick(R.id.panel_close)
  void panelClose(View view) {
    collapsePanel();
  }

  private void updateInOutQueue() {
    showProgress();
    boolean queueSeeAll = mCheckedRadioButtonId == R.id.radio_btn_all_queues;
    executeNetworkRequest(new AgentStatusRequest(queueSeeAll),
        new RequestListener<AgentStatus>() {

          @Override public void onRequestFailure(Throwable spiceException) {
            Timber.e("Fetching of agent status failed: %s", spiceException.getMessage());
            hideProgress();
          }

          @Override public void onRequestSuccess(AgentStatus agentStatus) {
            hideProgress();

            // A null result keeps the previous status and lists unchanged.
            if (agentStatus == null) return;

            mAgentStatus = agentStatus;

            HeaderHolder header;
            // The header is inflated and added only once. Its holder is kept as the list's tag, so
            // later fetches update the same views instead of adding another header.
            if (queueList.getHeaderViewsCount() == 0) {
              View headerView = getActivity().getLayoutInflater()
                  .inflate(R.layout.header_in_out_queue, null);
              header = new HeaderHolder(headerView);

              queueList.setTag(header);
              queueList.addHeaderView(headerView);
            } else {
              header = (HeaderHolder) queueList.getTag();
            }


            // A present agent records its linked agent, shows its formatted number and maps its
            // status onto the toggle. An absent agent hides its row and number.
            if (mAgentStatus.getAgentStatus().containsKey("mobileAgent")) {
              AgentStatusItem item = mAgentStatus.getAgentStatus().get("mobileAgent");
              mLinkedAgentMobile = item.getLinkedAgent();
              header.switcherMainMobileNumber.setText(PhoneUtils.formatPhoneNumber(item.getNumber()));
              header.switcherMainMobile.setToggleStatus(mapAgentStatus(item.getStatus()));
              header.switcherMainMobile.setVisibility(View.VISIBLE);
            } else {
              header.mobileAgent.setVisibility(View.GONE);
              header.switcherMainMobileNumber.setVisibility(View.GONE);
            }

            if (mAgentStatus.getAgentStatus().containsKey("workAgent")) {
              AgentStatusItem item = mAgentStatus.getAgentStatus().get("workAgent");
              mLinkedAgentWork = item.getLinkedAgent();
              header.switcherMainWorkNumber.setText(PhoneUtils.formatPhoneNumber(item.getNumber()));
              header.switcherMainWork.setToggleStatus(mapAgentStatus(item.getStatus()));
              header.switcherMainWork.setVisibility(View.VISIBLE);
            } else {
              header.workAgent.setVisibility(View.GONE);
              header.switcherMainWorkNumber.setVisibility(View.GONE);
            }

            // When there are no queues, the title shows the "no queues" text, the header stays
            // visible and both lists are emptied.
            if (mAgentStatus.getQueueStatus().isEmpty()) {
              header.mainQueueTitle.setText(R.string.queue_no_queues);
              header.headerInOutQueue.setVisibility(View.VISIBLE);
              mQueueFilterAdapter.clear();
              mQueueAdapter.clear();
            } else {
              // Restores the layout title captured when the holder was created, replacing a "no
              // queues" text from an earlier fetch.
              header.mainQueueTitle.setText(header.defaultQueueTitle);
              boolean showElement;
              // With queues present, the header shows only if at least one agent entry exists.
              showElement = !mAgentStatus.getAgentStatus().isEmpty();
              header.headerInOutQueue.setVisibility(
                  showElement ? View.VISIBLE : View.GONE);

              populateQueueListAdapters();
            }
          }
        });
  }

  /**
   * "mobileAgent" and "workAgent" are resolved to their linked agent, and those keys must exist in
   * the current status. Any other item is sent as is, and checked is sent as 1 or 0. Any outcome
   * triggers a full refresh.
   */
  @Override public void onStateChanged(String item, String value, boolean checked) {
    showProgress();
    String queueAgent = "";
    if(item.equals("mobileAgent") || item.equals("workAgent")){
      queueAgent = mAgentStatus.getAgentStatus().get(item).getLinkedAgent();
    }else {
      queueAgent = item;
    }

    executeNetworkRequest(new SetAgentQueueRequest(queueAgent, value, checked ? 1 : 0),
        new RequestListener<SuccessResponse>() {

          @Override public void onRequestFailure(Throwable spiceException) {
            Timber.e("Setting of agent queue failed: %s", spiceException.getMessage());
            hideProgress();
            updateInOutQueue();
          }

          @Override public void onRequestSuccess(SuccessResponse successResponse) {
            hideProgress();
            updateInOutQueue();
          }
        });
  }

  /**
   * linkedAgent is the status key, "mobileAgent" or "workAgent", and must exist in mAgentStatus.
   * It is resolved to that entry's linked agent id and sent with 1 for logged in or 0 for logged
   * out.
   */
  private void changeLoggedIn(String linkedAgent, boolean active) {
    showProgress();
    executeNetworkRequest(new SetAgentStatusRequest(active ? 1 : 0,
        mAgentStatus.getAgentStatus().get(linkedAgent).getLinkedAgent()),
        new RequestListener<SuccessResponse>() {

          @Override public void onRequestFailure(Throwable spiceException) {
            Timber.e("Setting of agent status failed: %s", spiceException.getMessage());
            hideProgress();
            updateInOutQueue();
          }

          @Override public void onRequestSuccess(SuccessResponse successResponse) {
            hideProgress();
            updateInOutQueue();
          }
        });
  }

  /**
   * Maps a server status number to a toggle state: 0 is off, 1 is on, and any other value, for
   * example 2 or -1, is mid. The header listeners send no request for mid.
   */
  private TriStateToggleButton.ToggleStatus mapAgentStatus(int status) {
    switch (status) {
      case 0:
        return TriStateToggleButton.ToggleStatus.off;
      case 1:
        return TriStateToggleButton.ToggleStatus.on;
      default:
        return TriStateToggleButton.ToggleStatus.mid;
    }
  }

  @Override public boolean onQueryTextSubmit(String query) {
    return false;
  }

  @Override public boolean onQueryTextChange(String newText) {
    // The raw new text is compared with the stored lower-cased text. For example, with "ab"
    // stored, typing "AB" still rebuilds the lists, and "ab" is stored again.
    if (!newText.equals(mSearchString)) {
      mSearchString = newText.toLowerCase();
      populateQueueListAdapters();
    }
    return false;
  }

  /**
   * Rebuilds both lists from mAgentStatus. Queues hidden for this user are left out, and the rest
   * are kept when their description contains the search text, ignoring case. The filter list gets
   * an "ALL" entry followed by every queue, hidden or not.
   */
  private void populateQueueListAdapters() {
    if (mAgentStatus == null) {
      Timber.e("Agent status == null!");
      return;
    }

    mQueueFilterAdapter.clear();
    mQueueAdapter.clear();

    List<QueueItem> display = new ArrayList<>();
    List<QueueItem> filter = new ArrayList<>();

    // Tags hidden for this user in the saved configuration.
    List<String> filteredQueues = mQueueConfiguration.getHiddenQueues(mUserId);
    // Stays true only while no queue is hidden. The "ALL" entry is built with !selection, so it
    // receives true as soon as any queue is hidden; for example, one hidden queue out of three
    // gives true.
    boolean selection = true;
    for (QueueItem queueItem : mAgentStatus.getQueueStatusList()) {
      // The hidden flag is recomputed from the saved configuration on every rebuild, overwriting
      // flags set anywhere else.
      queueItem.setHidden(filteredQueues.contains(queueItem.getTag()));
      if (queueItem.isHidden()) {
        selection = false;
      } else {
        if (mSearchString.length() > 0) {
          if (queueItem.getQueueDescription()
              .toLowerCase()
              .contains(mSearchString)) {
            display.add(queueItem);
          }
        } else {
          display.add(queueItem);
        }
      }
    }
    // The "ALL" tag is the value that onQueueFilterChanged tests for.
    filter.add(new QueueItem(getString(R.string.all_queue), "ALL", !selection));
    filter.addAll(mAgentStatus.getQueueStatusList());

    // Tells the queue adapter which linked agents exist, based on whether their ids are empty.
    mQueueAdapter.setLinkedMobileAgentPresent(!mLinkedAgentMobile.isEmpty());
    mQueueAdapter.setLinkedWorkAgentPresent(!mLinkedAgentWork.isEmpty());
    mQueueFilterAdapter.addAll(filter);
    mQueueAdapter.addAll(display);
  }

  private void toggleFilterPanel() {
    if (slidingUpPanelLayout.getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED) {
      expandPanel();
    } else {
      collapsePanel();
    }
  }

  /**
   * "ALL" sets the hidden flag on every queue; any other value changes only the queue with that
   * tag. Then the state of every queue is written into the configuration, which is saved and
   * applied by the rebuild. For example, unchecking "ALL" hides every queue and leaves the shown
   * list empty.
   */
  @Override public void onQueueFilterChanged(String value, boolean checked) {
    for (QueueItem queueItem : mAgentStatus.getQueueStatusList()) {
      if (value.equals("ALL")) {
        queueItem.setHidden(!checked);
      } else {
        if (queueItem.getTag().equals(value)) {
          queueItem.setHidden(!checked);
        }
      }
      if (queueItem.isHidden()) {
        mQueueConfiguration.addItem(mUserId, queueItem.getTag());
      } else {
        mQueueConfiguration.removeItem(mUserId, queueItem.getTag());
      }
    }

    PreferencesUtils.getInstance().saveQueueConfiguration(mQueueConfiguration);
    populateQueueListAdapters();
  }

  private void expandPanel() {
    filterList.setVisibility(View.VISIBLE);
    // The panel is expanded 100 ms after the filter list is made visible, by a runnable posted on
    // the panel view.
    slidingUpPanelLayout.postDelayed(new Runnable() {
      @Override public void run() {
        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
      }
    }, 100);
  }

  /**
   * Hides the filter list and collapses the panel right away, with no delay.
   */
  private void collapsePanel() {
    filterList.setVisibility(View.GONE);
    slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
  }

  @Override protected void showProgress() {
    // Checks that the refresh layout exists before changing its spinner; request callbacks and
    // onStop call this method.
    if (swipeRefreshLayout != null) {
      swipeRefreshLayout.setRefreshing(true);
    }
  }

  @Override protected void hideProgress() {
    if (swipeRefreshLayout != null) {
      swipeRefreshLayout.setRefreshing(false);
    }
  }

  /**
   * Holds the header row views. Its toggles call changeLoggedIn on the enclosing activity, so it
   * is only created inside updateInOutQueue.
   */
  class HeaderHolder {
    @BindView(R.id.header_in_out_queue)
    LinearLayout headerInOutQueue;
    @BindView(R.id.main_queue_title)
    TextView mainQueueTitle;
    @BindView(R.id.mobile_agent)
    LinearLayout mobileAgent;
    @BindView(R.id.work_agent)
    LinearLayout workAgent;
    @BindView(R.id.switcher_main_mobile_number)
    TextView switcherMainMobileNumber;
    @BindView(R.id.switcher_main_work_number)
    TextView switcherMainWorkNumber;
    @BindView(R.id.switcher_main_mobile)
    TriStateToggleButton switcherMainMobile;
    @BindView(R.id.switcher_main_work)
    TriStateToggleButton switcherMainWork;
    /**
     * Text of the title from the layout, kept so that it can be restored after the "no queues"
     * text was shown.
     */
    CharSequence defaultQueueTitle;

    private HeaderHolder(View view) {
      ButterKnife.bind(this, view);
      defaultQueueTitle = mainQueueTitle.getText();
      // Off and on send a logout or login for the mobile agent; mid sends nothing.
      switcherMainMobile.setOnToggleChanged((toggleStatus, booleanToggleStatus, toggleIntValue) -> {
        switch (toggleStatus) {
          case off:
            changeLoggedIn("mobileAgent", false);
            break;
          case mid:
            break;
          case on:
            changeLoggedIn("mobileAgent", true);
            break;
        }
      });
      // Does the same for the work agent.
      switcherMainWork.setOnToggleChanged((toggleStatus, booleanToggleStatus, toggleIntValue) -> {
        switch (toggleStatus) {
          case off:
            changeLoggedIn("workAgent", false);
            break;
          case mid:
            break;
          case on:
            changeLoggedIn("workAgent", true);
            break;
        }
      });
    }
  }

  private AdapterView.OnItemClickListener myQueueItemClicked = new AdapterView.OnItemClickListener() {
    public void onItemClick(AdapterView parent, View v, int position, long id) {
      // Position 0 is the list header
      if (position <= 0) return;

      // The header takes list position 0, so the adapter index is one lower; tapping position 3
      // opens adapter item 2.
      final QueueItem queueItem = (QueueItem) mQueueAdapter.getItem(position - 1);
      QueueStatusActivity.launch(getActivity(),
          queueItem,
          mLinkedAgentMobile,
          mLinkedAgentWork,
          mAgentSetStatusEnabled);
    }
  };
}
