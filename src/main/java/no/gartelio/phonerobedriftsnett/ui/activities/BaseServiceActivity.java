/*
 * Shared base activity for the app's screens: onCreate sets up analytics and the network manager,
 * and setContentView builds a left sliding menu with the navigation fragment when a subclass has
 * called setHasNavigationDrawer(true) first. For screens other than login, with a customer whose
 * ACL enables the company catalog menu, a local receiver listens for app foreground and background
 * events. A foreground event starts an agent-state request, guarded by a static flag. The response
 * updates the customer's agent statuses and either opens the catalog during a call or broadcasts
 * that the call ended. Network helpers wrap listeners so callbacks arriving after destruction are
 * dropped.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Map;

import no.gartelio.phonerobedriftsnett.PhoneroApp;
import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.AgentState;
import no.gartelio.phonerobedriftsnett.model.Customer;
import no.gartelio.phonerobedriftsnett.network.NetworkManager;
import no.gartelio.phonerobedriftsnett.network.listeners.RequestListener;
import no.gartelio.phonerobedriftsnett.network.requests.AgentStatesRequest;
import no.gartelio.phonerobedriftsnett.network.requests.BasePhoneroRequest;
import no.gartelio.phonerobedriftsnett.network.responses.AgentStatesResponse;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;
import no.gartelio.phonerobedriftsnett.services.sip.CallActivity;
import no.gartelio.phonerobedriftsnett.ui.fragments.NavigationFragment;
import no.gartelio.phonerobedriftsnett.utils.PreferencesUtils;

import timber.log.Timber;

public class BaseServiceActivity extends ButterKnifeActivity implements
	NavigationFragment.NavigationDrawerCallbacks {
	
	/**
	 * Action of the local broadcast sent each time the action bar home button is handled, after
	 * the menu has toggled or back has run.
	 */
	static public final String ACTION_APP_HOME = "ACTION_APP_HOME";
	
	/**
	 * Static, so it is shared by every instance of this class and its subclasses. It is set just
	 * before a foreground event requests agent states and cleared on either outcome, so repeated
	 * foreground events while one request is pending start no more.
	 */
	static boolean mAgentStatesRequestSent;
	
	private NetworkManager mNetworkManager;
	
	/**
	 * In-call state last recorded, taken on background events and when a fetch finds the call
	 * over; a drop from true to false triggers the customer-in-call broadcast.
	 */
	private boolean mCustomerInCall;
	
	/**
	 * Read only in setContentView, so it must be set before the layout is applied or no sliding
	 * menu is built.
	 */
	private boolean mHasNavigationDrawer;
	
	private NavigationFragment mNavigationFragment;
	
	/**
	 * Stays null on screens without a drawer; back and home then fall back to the plain back
	 * behavior.
	 */
	private SlidingMenu mSlidingMenu;
	
	private FirebaseAnalytics mFirebaseAnalytics;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Timber.i("Activity created: %s", this);
		super.onCreate(savedInstanceState);
		
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		
		mNetworkManager = NetworkManager.getInstance(getApplicationContext());
		
		// Login screens stop after analytics and network setup, so they never register the
		// foreground/background receiver.
		if (this instanceof LoginActivity) {
			return;
		}
		final Customer c = ((PhoneroApp)getApplication()).getCustomer();
		// The receiver is registered only in this case; without a customer or the catalog menu
		// flag, foreground events never fetch agent states.
		if (c != null && c.getAcl().isMenuCompanycatalog()) {
			IntentFilter intentFilter = new IntentFilter(
				"app-foreground-event");
			intentFilter.addAction("app-background-event");
			LocalBroadcastManager.getInstance(this).registerReceiver(
				mBroadcastReceiver, intentFilter);
		}
	}
	
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		ActionBar actionBar = getSupportActionBar();
		// Both an action bar and the drawer flag are needed; the menu layout is set on the sliding
		// menu before the navigation fragment is looked up by id and set up.
		if (actionBar != null && mHasNavigationDrawer) {
			supportInvalidateOptionsMenu();
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeAsUpIndicator(R.drawable.ic_navigation_bar);
			
			mSlidingMenu = new SlidingMenu(this);
			mSlidingMenu.setMode(SlidingMenu.LEFT);
			mSlidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
			mSlidingMenu.setBehindScrollScale(0f);
			mSlidingMenu.setMenu(R.layout.menu_layout);
			mSlidingMenu.setShadowWidth(15);
			mSlidingMenu.setShadowDrawable(R.drawable.slidingmenu_shadow);
			mSlidingMenu.attachToActivity(this, SlidingMenu.SLIDING_WINDOW);
			
			mNavigationFragment = (NavigationFragment) getSupportFragmentManager().findFragmentById(
				R.id.navigation_drawer);
			if (mNavigationFragment != null) {
				mNavigationFragment.setUp();
			}
		} else if (this instanceof StatusActivity
				|| this instanceof CatalogActivity
				|| this instanceof InOutQueueActivity
				|| this instanceof CallLogActivity
				|| this instanceof MessageCenterActivity
				|| this instanceof ConferencesActivity
				|| this instanceof ProfileActivity) {
			actionBar.setHomeAsUpIndicator(R.drawable.ic_cross);
		}
	}
	
	@Override
	public void onBackPressed() {
		// The dashboard is sent to the background instead of finishing, so its task stays alive.
		if (this instanceof DashboardActivity) {
			moveTaskToBack(true);
		} else {
			if (mSlidingMenu != null) {
				// On drawer screens the first back opens the menu, and a second back while it is
				// showing goes to the dashboard and closes this screen.
				if (!mSlidingMenu.isMenuShowing()) {
					mSlidingMenu.showMenu();
				} else {
					DashboardActivity.launch(this);
					finish();
				}
			} else {
				super.onBackPressed();
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Timber.i("Activity destroyed: %s", this);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(
			mBroadcastReceiver);
	}
	
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// Home toggles the menu on drawer screens, otherwise behaves as back; either way
		// ACTION_APP_HOME is broadcast and the event is consumed.
		if (item.getItemId() == android.R.id.home) {
			if (mSlidingMenu != null) {
				if (mSlidingMenu.isMenuShowing()) {
					mSlidingMenu.showContent();
				} else {
					mSlidingMenu.showMenu();
				}
			} else {
				// Calls the parent implementation directly, so the dashboard and menu handling in
				// onBackPressed is not applied here.
				super.onBackPressed();
			}
			
			Intent i = new Intent(this, BroadcastReceiver.class)
				.setAction(ACTION_APP_HOME);
			LocalBroadcastManager.getInstance(this).sendBroadcast(i);
			return true;
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onNavigationDrawerItemSelected(int res) {
		// Entries are identified by string resource id; choosing the screen already shown only
		// toggles the menu and returns, while any launched screen reaches finish below.
		switch (res) {
			case R.string.section_00:
				if (this instanceof DashboardActivity) {
					mSlidingMenu.toggle();
					return;
				}
				DashboardActivity.launch(this);
				break;
			
			case R.string.section_01:
				if (this instanceof StatusActivity) {
					mSlidingMenu.toggle();
					return;
				}
				StatusActivity.launch(this, true);
				break;
			
			case R.string.section_02:
				if (this instanceof CatalogActivity) {
					mSlidingMenu.toggle();
					return;
				}
				CatalogActivity.launch(this, null, true);
				break;
			
			case R.string.section_03:
				if (this instanceof InOutQueueActivity) {
					mSlidingMenu.toggle();
					return;
				}
				InOutQueueActivity.launch(this, true);
				break;
			
			case R.string.section_05:
				if (this instanceof CallActivity) {
					mSlidingMenu.toggle();
					return;
				}
				PreferencesUtils pu = PreferencesUtils.getInstance();
				if (pu.isVoipEnabled()) {
					CallActivity.launch(this, true);
				} else {
					// With VoIP disabled, a warning toast is shown and the current screen stays
					// open, since this returns before finish.
					showWarning(getApplicationContext(), getString(R.string.ip_disabled));
					return;
				}
				break;
			
			case R.string.section_07:
				if (this instanceof VoiceMailsActivity) {
					mSlidingMenu.toggle();
					return;
				}
				VoiceMailsActivity.launch(this);
				break;
			
			case R.string.section_08: {
				if (this instanceof ConferencesActivity) {
					mSlidingMenu.toggle();
					return;
				}
				ConferencesActivity.launch(this, true);
				break;
			}
			
			case R.string.section_09:
				if (this instanceof CallLogActivity) {
					mSlidingMenu.toggle();
					return;
				}
				CallLogActivity.launch(this, true, false);
				break;
			
			case R.string.section_12:
				if (this instanceof PhoneBookActivity) {
					mSlidingMenu.toggle();
					return;
				}
				PhoneBookActivity.launch(this, true);
				break;
			
			case R.string.section_13:
				if (this instanceof MessageCenterActivity) {
					mSlidingMenu.toggle();
					return;
				}
				MessageCenterActivity.launch(this, true);
				break;
			
			// Unknown ids are logged and only toggle the menu, leaving this screen open.
			default:
				Timber.e("Unknown menu position: %s", res);
				mSlidingMenu.toggle();
				return;
		}
		
		finish();
	}
	
	protected void setHasNavigationDrawer(boolean hasNavigationDrawer) {
		mHasNavigationDrawer = hasNavigationDrawer;
	}
	
	/**
	 * Both outcomes clear the static flag first, even if the activity was destroyed, so a later
	 * foreground event can request again. Each returned state is matched to the mobile agent, then
	 * the work agent; others are ignored. If the customer is then in a call, the catalog opens
	 * with ACTION_IN_CALL on every fetch. Example: the background event stored mCustomerInCall =
	 * true, the fetch finds no call, so the flag becomes false and customer-in-call-event is
	 * broadcast with status false.
	 */
	public void requestAgentStates() {
		AgentStatesRequest request = new AgentStatesRequest();
		mNetworkManager.execute(request, new RequestListener<AgentStatesResponse>() {
			@Override
			public void onRequestFailure(Throwable error) {
				Timber.e("Error: %s", error.getMessage());
				mAgentStatesRequestSent = false;
			}
			
			@Override
			public void onRequestSuccess(AgentStatesResponse response) {
				mAgentStatesRequestSent = false;
				
				if (isDestroyed()) {
					Timber.i("Activity destroyed. Ignore response.");
					return;
				}
				
				if (response == null || response.isError()) {
					Timber.w("Fetching of agent states failed!");
					return;
				}
				
				Customer customer = ((PhoneroApp)getApplication()).getCustomer();
				
				for (AgentState agentState : response.getAgentStates()) {
					if (agentState.getAgent().equals(customer.getMobileAgent())) {
						customer.setMobileAgentStatus(agentState.getStatus());
					} else if (agentState.getAgent().equals(customer.getWorkAgent())) {
						customer.setWorkAgentStatus(agentState.getStatus());
					}
				}
				
				if (customer.isInCall()) {
					Timber.i("Customer is in a call. Launch company catalog.");
					// getActivity is used because this inside the anonymous listener refers to the
					// listener.
					CatalogActivity.launch(getActivity(), "ACTION_IN_CALL", true);
				} else if (mCustomerInCall != customer.isInCall()) {
					mCustomerInCall = customer.isInCall();
					
					Intent i = new Intent(getApplicationContext(), BroadcastReceiver.class)
						.setAction("customer-in-call-event");
					i.putExtra("status", customer.isInCall());
					LocalBroadcastManager.getInstance(getApplicationContext())
						.sendBroadcast(i);
				}
			}
		});
	}
	
	/**
	 * Wraps the caller's listener so neither callback reaches it once the activity is destroyed.
	 */
	protected <T> void executeNetworkRequest(final BasePhoneroRequest<T> request, final RequestListener<T> requestListener) {
		RequestListener<T> listener = new RequestListener<T>() {
			@Override
			public void onRequestFailure(Throwable error) {
				if (isDestroyed()) {
					Timber.i("Activity destroyed. Ignore response.");
					return;
				}
				requestListener.onRequestFailure(error);
			}
			
			@Override
			public void onRequestSuccess(T response) {
				if (isDestroyed()) {
					Timber.i("Activity destroyed. Ignore response.");
					return;
				}
				requestListener.onRequestSuccess(response);
			}
		};
		
		mNetworkManager.execute(request, listener);
	}
	
	/**
	 * Same destroyed-activity guard as executeNetworkRequest; cacheKey and timeout are passed
	 * through unchanged to the network manager.
	 */
	protected <T> void getFromCacheAndLoadFromNetworkIfExpired(final BasePhoneroRequest<T> request, final Object cacheKey, final long timeout, final RequestListener<T> requestListener) {
		RequestListener<T> listener = new RequestListener<T>() {
			@Override
			public void onRequestFailure(Throwable error) {
				if (isDestroyed()) {
					Timber.i("Activity destroyed. Ignore response.");
					return;
				}
				requestListener.onRequestFailure(error);
			}
			
			@Override
			public void onRequestSuccess(T response) {
				if (isDestroyed()) {
					Timber.i("Activity destroyed. Ignore response.");
					return;
				}
				requestListener.onRequestSuccess(response);
			}
		};
		
		mNetworkManager.getFromCacheAndLoadFromNetworkIfExpired(request, cacheKey, timeout, listener);
	}
	
	/**
	 * Shows errors from server as a toast
	 */
	protected void handleSuccessResponse(Context context, SuccessResponse response) {
		// Null responses and responses without the error flag show nothing.
		if (response != null && response.isError()) {
			showMessage(context, response.getMessage());
		}
	}
	
	protected void handleFailureResponse(final Context context, Throwable error) {
		// Only a failed host lookup gets the no-network text; every other error gets the generic
		// failure text.
		if (error instanceof UnknownHostException) {
			showWarning(context, context.getString(R.string.no_network_error));
		} else {
			showWarning(context, context.getString(R.string.request_failure_message));
		}
	}
	
	protected void handleFailureResponse(final Context context, final Throwable error, final String response) {
		// Any IOException, including a failed host lookup, shows the no-network text; other errors
		// show the supplied response text as the message.
		if (error instanceof IOException) {
			showAlertDialog(context.getString(R.string.no_network_error));
		} else {
			showAlertDialog(response);
		}
	}
	
	protected void showAlertDialog(String title, String message) {
		new AlertDialog.Builder(this)
			.setTitle(title)
			.setMessage(message)
			.setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
			.show();
	}
	
	protected void showAlertDialog(String message) {
		new AlertDialog.Builder(this)
			.setMessage(message)
			.setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
			.show();
	}
	
	/**
	 * Empty hooks that subclasses may override; here they do nothing.
	 */
	protected void hideProgress() {
	
	}
	
	protected void showProgress() {
	
	}
	
	protected NetworkManager getNetworkManager() {
		return mNetworkManager;
	}
	
	protected Activity getActivity() {
		return this;
	}
	
	protected void logFirebaseEvent(String name, Map<String, String> params) {
		Bundle bundle = new Bundle();
		// Each map entry becomes a string parameter of the event bundle.
		for (Map.Entry<String, String> entry: params.entrySet()) {
			bundle.putString(entry.getKey(), entry.getValue());
		}
		mFirebaseAnalytics.logEvent(name, bundle);
	}
	
	protected void setScreenName(String name) {
		Bundle b = new Bundle();
		b.putString(FirebaseAnalytics.Param.SCREEN_NAME, name);
		b.putString(FirebaseAnalytics.Param.SCREEN_CLASS, null);
		// Logs a screen-view event by hand, with the screen class set to null.
		mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, b);
	}
	
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(final Context context, final Intent intent) {
			String action = intent.getAction();
			switch (action) {
				// Records the call state on leaving the app so the next agent-state fetch can
				// detect a call that ended meanwhile.
				case "app-background-event": {
					Customer customer = ((PhoneroApp)getApplication()).getCustomer();
					mCustomerInCall = customer.isInCall();
					break;
				}
				
				case "app-foreground-event": {
					Customer c = ((PhoneroApp)getApplication()).getCustomer();
					if (c != null) {
						// The static flag keeps overlapping foreground events from starting a
						// second request while one is pending.
						if (!mAgentStatesRequestSent) {
							mAgentStatesRequestSent = true;
							requestAgentStates();
						}
					} else {
						Timber.e("Customer == null");
					}
					break;
				}
			}
		}
	};
	
}
