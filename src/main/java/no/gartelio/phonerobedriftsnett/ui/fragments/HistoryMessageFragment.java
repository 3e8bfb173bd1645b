/*
 * Shows the SMS history in an expandable list, with a debounced search box, pull-to-refresh and
 * actions to view, copy, resend or compose a message. onCreateView binds the views and starts two
 * network requests. The inner listeners store their results: history fills smsHistory and gets a
 * new MessageAdapter, and senders fill smsSenders. The adapter calls back with positions into
 * smsHistory, and composing or resending needs smsSenders to have loaded. mSearchString is the
 * query sent with every history request, and lastExpandedPosition lets the fragment keep at most
 * one group open.
 */
package no.gartelio.phonerobedriftsnett.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.Sms;
import no.gartelio.phonerobedriftsnett.network.listeners.RequestListener;
import no.gartelio.phonerobedriftsnett.network.requests.SmsGetHistoryRequest;
import no.gartelio.phonerobedriftsnett.network.requests.SmsGetSendersRequest;
import no.gartelio.phonerobedriftsnett.network.responses.SmsGetHistoryResponse;
import no.gartelio.phonerobedriftsnett.network.responses.SmsGetSendersResponse;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;
import no.gartelio.phonerobedriftsnett.ui.activities.MessageDetailsActivity;
import no.gartelio.phonerobedriftsnett.ui.activities.SendMessageActivity;
import no.gartelio.phonerobedriftsnett.ui.adapters.MessageAdapter;
import no.gartelio.phonerobedriftsnett.utils.Utils;

import timber.log.Timber;

public class HistoryMessageFragment extends BaseServiceFragment implements
    SearchView.OnQueryTextListener, MessageAdapter.HistoryMessageFragmentListener {

  public static final String MESSAGE_ARG = "MESSAGE_ARG";

  public static final int TYPE_GROUP = 1;
  public static final int TYPE_DEPARTMENT = 2;
  public static final int TYPE_QUEUE = 3;
  public static final int TYPE_COMPANY_CATALOGUE = 4;

  @BindView(R.id.search_view)
  SearchView searchView;
  @BindView(R.id.list_view)
  ExpandableListView expandableListView;
  @BindView(R.id.swipe_refresh_layout)
  SwipeRefreshLayout swipeRefreshLayout;

  private ArrayList<Sms> smsHistory;
  private List<String> smsSenders;
  private MessageAdapter messageAdapter;
  /**
   * Pending search timer; a new one replaces it on each text change, and it is cancelled on
   * destroy.
   */
  private CountDownTimer cntr;
  private Context mContext;
  /**
   * Starts empty and changes only when a debounced query differs from it, so a refresh repeats the
   * last search.
   */
  private String mSearchString = "";
  /**
   * -1 until a group is first expanded; after that it holds the last group expanded, and
   * collapsing does not reset it.
   */
  private int lastExpandedPosition = -1;

  public static Fragment newInstance() {
    return new HistoryMessageFragment();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.mContext = context;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setHasOptionsMenu(true);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_messages_history, null);
    ButterKnife.bind(this, view);

    searchView.setOnQueryTextListener(this);
    // Focusing the search box collapses the open group.
    searchView.setOnQueryTextFocusChangeListener((view1, hasFocus) -> {
      if (hasFocus) collapseLastFocusedGroup();
    });

    swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.action_disabled));
    swipeRefreshLayout.setOnRefreshListener(this::reloadMessagesHistory);

    // Expanding group 3 while group 1 is open collapses 1 and records 3. Re-expanding the recorded
    // group collapses nothing.
    expandableListView.setOnGroupExpandListener(groupPosition -> {
      if (lastExpandedPosition != -1 && groupPosition != lastExpandedPosition) {
        collapseLastFocusedGroup();
      }

      lastExpandedPosition = groupPosition;

      searchView.clearFocus();
    });

    // Runs each time the view is created, so both history and senders are fetched again whenever
    // the view is rebuilt.
    loadMessagesData(mSearchString);

    return view;
  }

  @Override
  public void onResume() {
    super.onResume();

    setScreenName("Messages");
  }

  @Override
  public void onDestroy() {
    // Stops a pending search from reloading after the fragment is gone.
    if (cntr != null) {
      cntr.cancel();
    }
    super.onDestroy();
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);

    if (hidden) {
      collapseLastFocusedGroup();
    }
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);

    inflater.inflate(R.menu.message_center_menu, menu);

    // The shared menu has an add item that this screen hides; composing goes through the
    // new_message button instead.
    menu.findItem(R.id.action_add_new).setVisible(false);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    collapseLastFocusedGroup();

    return super.onOptionsItemSelected(item);
  }

  @OnClick(R.id.new_message)
  void addNewMessage() {
    searchView.clearFocus();
    collapseLastFocusedGroup();

    // Until senders have loaded, the click does nothing and shows nothing.
    if (smsSenders != null) {
      SendMessageActivity.launch(getActivity(), smsSenders, null);
    }
  }

  private void loadMessagesData(String searchQuery) {
    executeNetworkRequest(new SmsGetHistoryRequest(searchQuery), new RequestListenerSmsGetHistory());
    executeNetworkRequest(new SmsGetSendersRequest(), new RequestListenerSmsGetSenders());
  }

  /**
   * Refreshes the history; senders are requested again only if no earlier load returned them.
   */
  private void reloadMessagesHistory(){
    executeNetworkRequest(new SmsGetHistoryRequest(mSearchString), new RequestListenerSmsGetHistory());
    // A failed senders request leaves smsSenders null, so the next refresh or search retries it.
    if (smsSenders == null) {
      executeNetworkRequest(new SmsGetSendersRequest(), new RequestListenerSmsGetSenders());
    }
  }

  @Override
  public boolean onQueryTextSubmit(String query) {
    // Submitting starts no search of its own; searching runs only through the timer in
    // onQueryTextChange.
    return false;
  }

  @Override
  public boolean onQueryTextChange(final String query) {
    // Each change cancels the previous timer, so only the last text that stays unchanged for a
    // second reaches onFinish.
    if (cntr != null) {
      cntr.cancel();
    }

    // While hidden, text changes start no search, and any earlier timer is already cancelled
    // above.
    if (isHidden()) {
      return false;
    }

    // Debounce: search only after the query has stayed unchanged for a second
    cntr = new CountDownTimer(1000, 500) {
      @Override
      public void onTick(final long millisUntilFinished) {
      }

      @Override
      public void onFinish() {
        // For example, typing "abcd" and deleting back to "abc" within a second, after "abc" was
        // searched, sends no request.
        if (mSearchString.equals(query)) {
          return;
        }

        mSearchString = query;

        Timber.d("### SEARCHING FOR '%s'", query);

        searchView.clearFocus();
        reloadMessagesHistory();
      }
    }.start();

    return false;
  }

  @Override
  public void onShow(int position) {
    // These callbacks come from the adapter built over smsHistory, so a position indexes that same
    // list.
    MessageDetailsActivity.launch(getActivity(), smsHistory.get(position));
  }

  @Override
  public void onCopy(int position) {
    String message = smsHistory.get(position).getMessage();
    Utils.copyToClipboard(mContext, message);
  }

  @Override
  public void onSendAgain(int position) {
    // Resending needs both loaded senders and a message at that position; otherwise nothing
    // happens.
    if (smsSenders != null) {
      if (smsHistory.get(position) != null) {
        SendMessageActivity.launch(getActivity(), smsSenders, smsHistory.get(position));
      }
    }
  }

  private void collapseLastFocusedGroup() {
    if (lastExpandedPosition != -1) {
      // Uses the recorded position even if the user already collapsed that group by hand.
      expandableListView.collapseGroup(lastExpandedPosition);
    }
  }

  @Override
  protected void showProgress() {
    // Guarded because the field is null until ButterKnife binds the view.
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

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only a successful return from SendMessageActivity reloads; other results and request codes
    // are ignored.
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case SendMessageActivity.REQUEST_CODE:
          reloadMessagesHistory();
          break;
      }
    }
  }

  public void clearFocus() {
    searchView.clearFocus();
  }

  private class RequestListenerSmsGetHistory implements RequestListener<SmsGetHistoryResponse> {

    @Override
    public void onRequestFailure(Throwable throwable) {
      // Each listener stops the spinner on its own, so with history and senders in flight the
      // first to finish ends it.
      hideProgress();
      handleFailureResponse(mContext, throwable);
    }

    @Override
    public void onRequestSuccess(SmsGetHistoryResponse smsGetHistoryResponse) {
      hideProgress();
      if (!smsGetHistoryResponse.isError() && smsGetHistoryResponse.getHistory() != null) {
        // Each success builds a new list and adapter instead of updating the old ones;
        // lastExpandedPosition is not reset here.
        smsHistory = new ArrayList<>();
        for (Sms sms : smsGetHistoryResponse.getHistory()) {
          smsHistory.add(sms);
        }
        messageAdapter = new MessageAdapter(mContext, smsHistory, HistoryMessageFragment.this);
        expandableListView.setAdapter(messageAdapter);
      } else {
        Timber.w("Fetching of messages history failed!");
        // An error flag or missing history is reported through handleSuccessResponse with fixed
        // text, while thrown failures go to handleFailureResponse.
        handleSuccessResponse(mContext, new SuccessResponse("Fetching of messages history failed!"));
      }
    }
  }

  private class RequestListenerSmsGetSenders implements RequestListener<SmsGetSendersResponse> {

    @Override
    public void onRequestFailure(Throwable throwable) {
      hideProgress();
      handleFailureResponse(mContext, throwable);
    }

    @Override
    public void onRequestSuccess(SmsGetSendersResponse smsGetSendersResponse) {
      hideProgress();
      if (!smsGetSendersResponse.isError() && smsGetSendersResponse.getSenders() != null) {
        // Once set, reloads no longer request senders.
        smsSenders = smsGetSendersResponse.getSenders();
      } else {
        Timber.w("Fetching of senders failed!");
        // An error leaves any earlier senders in place.
        handleSuccessResponse(mContext, new SuccessResponse("Fetching of senders failed!"));
      }
    }
  }
}
