/*
 * Shows a contact list that is either the company catalogue or a plain phone book, depending on
 * the customer's access list, and behaves in one of two modes taken from the launching intent's
 * action. In select mode, started for a result, picking a contact or pressing done builds a result
 * intent with the chosen contact and, when one number was asked for, its mobile number, then
 * finishes. In default mode, tapping a phone contact opens a dialog to call the number by phone
 * or, when VoIP is enabled, over IP. onCreate must set mAction and mSingleNumberResult before
 * startupFragment reads them to choose the fragment's flags.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import no.gartelio.phonerobedriftsnett.PhoneroApp;
import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.interfaces.OnItemCheckListener;
import no.gartelio.phonerobedriftsnett.model.ActionType;
import no.gartelio.phonerobedriftsnett.model.Contact;
import no.gartelio.phonerobedriftsnett.model.Customer;
import no.gartelio.phonerobedriftsnett.model.DirectoryLookup;
import no.gartelio.phonerobedriftsnett.model.MainNumber;
import no.gartelio.phonerobedriftsnett.model.PersonParams;
import no.gartelio.phonerobedriftsnett.model.PhoneContact;
import no.gartelio.phonerobedriftsnett.model.Queue;
import no.gartelio.phonerobedriftsnett.model.SmsGroupMember;
import no.gartelio.phonerobedriftsnett.ui.fragments.InternalCatalogFragment;
import no.gartelio.phonerobedriftsnett.ui.fragments.PhoneBookFragment;
import no.gartelio.phonerobedriftsnett.utils.PreferencesUtils;

public class PhoneBookActivity extends BasePhoneServiceActivity implements OnItemCheckListener {
	
	public static final String HAS_NAVIGATION_DRAWER_ARG = "HAS_NAVIGATION_DRAWER_ARG";
	public static final String SINGLE_NUMBER_RESULT_ARG = "SINGLE_NUMBER_RESULT_ARG";
	
	public static final String PHONE_NUMBER_ARG = "PHONE_NUMBER_ARG";
	public static final String CONTACTS_ARG = "CONTACTS_ARG";
	public static final String TITLE_ARG = "TITLE_ARG";
	public static final String ACTION_TYPE_ARG = "ACTION_TYPE_ARG";
	
	/**
	 * Passed to startActivityForResult by the select-mode launch, so the caller receives the
	 * result under this code.
	 */
	public static final int REQUEST_CODE = 2097;
	public static final String ACTION_MODE_SELECT = "ACTION_MODE_SELECT";
	public static final String ACTION_DEFAULT = "ACTION_DEFAULT";
	
	/**
	 * Searched by handleSelect(PhoneContact) for an existing Contact with the same first name and
	 * mobile number; created empty in onCreate.
	 */
	private Set<Contact> mContactSet;
	
	private InternalCatalogFragment internalCatalogFragment;
	private PhoneBookFragment phoneBookFragment;
	
	/**
	 * One tag is shared by both fragment kinds, so startupFragment can detect a fragment restored
	 * from saved state whichever kind it is.
	 */
	private final String FRAGMENT_TAG_CONTACTS = "Contacts";
	
	private Customer customer;
	private String mAction;
	private Contact mSelectedContact;
	private boolean mSingleNumberResult;
	
	/**
	 * Sets no action, so onCreate falls back to ACTION_DEFAULT, and no result is requested.
	 */
	public static void launch(Activity activity, boolean hasNavigationDrawer) {
		Intent intent = new Intent(activity, PhoneBookActivity.class);
		intent.putExtra(HAS_NAVIGATION_DRAWER_ARG, hasNavigationDrawer);
		activity.startActivity(intent);
	}
	
	/**
	 * Select mode: the title extra replaces the default section title, and singleNumberResult
	 * makes sendResult fill PHONE_NUMBER_ARG.
	 */
	public static void launch(Activity activity, String title, boolean hasNavigationDrawer, boolean singleNumberResult) {
		Intent intent = new Intent(activity, PhoneBookActivity.class);
		intent.setAction(ACTION_MODE_SELECT);
		intent.putExtra(TITLE_ARG, title);
		intent.putExtra(HAS_NAVIGATION_DRAWER_ARG, hasNavigationDrawer);
		intent.putExtra(SINGLE_NUMBER_RESULT_ARG, singleNumberResult);
		activity.startActivityForResult(intent, REQUEST_CODE);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = this.getIntent();
		if (intent != null) {
			// A missing action becomes ACTION_DEFAULT, because a switch on a null String would
			// throw a NullPointerException.
			mAction = intent.getAction() == null ? ACTION_DEFAULT : intent.getAction();
		} else {
			// Without an intent the method stops here, before the content view, the contact set
			// and the fragment are set up.
			return;
		}
		
		switch (mAction){
			case ACTION_MODE_SELECT:
				mSingleNumberResult = intent.getBooleanExtra(SINGLE_NUMBER_RESULT_ARG, false);
				if(intent.getStringExtra(TITLE_ARG) != null) {
					getSupportActionBar().setTitle(intent.getStringExtra(TITLE_ARG));
				} else {
					getSupportActionBar().setTitle(R.string.section_12);
				}
				// Rebuilds the options menu now that mAction marks select mode.
				invalidateOptionsMenu();
				break;
			default:
				getSupportActionBar().setTitle(R.string.section_12);

		}

		// The drawer flag defaults to false when the extra is absent.
		setHasNavigationDrawer(intent != null ? intent.getBooleanExtra(HAS_NAVIGATION_DRAWER_ARG, false) : false);
		setContentView(R.layout.activity_phone_book);

		// Enable back button
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		// Created before startupFragment adds the fragment whose callbacks lead to handleSelect,
		// which iterates this set.
		mContactSet = new HashSet<>();
		startupFragment();
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		setScreenName("PhoneBook");
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// Done returns whatever mSelectedContact holds with a null action type; if nothing was
			// picked, the result has an empty contact list and an empty number.
			case R.id.action_done:
				sendResult(null);
				return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void applyContact(Contact contact, ActionType actionType) {
		// Outside select mode a picked Contact is ignored here.
		if (ACTION_MODE_SELECT.equals(mAction)) {
			handleSelect(contact, actionType);
		}
	}
	
	@Override
	public void applyDirectoryLookup(DirectoryLookup directoryLookup) {
	}
	
	
	@Override
	public void applyPhoneContact(PhoneContact phoneContact) {
		if (ACTION_MODE_SELECT.equals(mAction)) {
			handleSelect(phoneContact);
		} else {
				
				String phoneNumber = phoneContact.getNumber();
				// An empty number gives nothing to call, so no dialog is shown.
				if(phoneNumber.equals("")) { return; }
				
				ArrayList<String> actions = new ArrayList<>();
				actions.add(getString(R.string.call_button_text));
				// The call option is always at index 0; the IP call option exists only when VoIP
				// is enabled, which is why the item handler treats every index other than 0 as the
				// IP call.
				if(PreferencesUtils.getInstance().isVoipEnabled()){ actions.add(getString(R.string.call_ip_button_text)); }
				
				final CharSequence[] items = actions.toArray(new String[]{});
				ContextThemeWrapper wrapper = new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
				AlertDialog alertDialog = new AlertDialog.Builder(wrapper)
						.setTitle(phoneNumber)
						.setCancelable(true)
						.setNegativeButton(R.string.cancel, (dialog1, which) -> { /* no op */ })
						.setItems(items, (dialog, item) -> {
							// For example, with VoIP enabled the items are [call, IP call]: item 0
							// calls by phone and item 1 calls by SIP.
							if (item == 0) {
								callByPhone(phoneNumber);
							} else {
								callBySip(phoneNumber);
							}
						}).create();
				
				alertDialog.show();
		}
	}
	
	/**
	 * If several contacts in the set match on first name and mobile number, the last one iterated
	 * wins. With no match, a new Contact is built from the phone contact's name and number, and it
	 * is passed on with a null action type.
	 */
	private void handleSelect(PhoneContact phoneContact) {
		Contact contact = null;
		for (Contact currentContact : mContactSet) {
			if (phoneContact.getName().equals(currentContact.getFirstname())) {
				if (phoneContact.getNumber().equals(currentContact.getMobileNumber())) {
					contact = currentContact;
				}
			}
		}
		if (contact == null) {
			contact = new Contact(phoneContact.getName(), "", phoneContact.getNumber());
		}
		handleSelect(contact, null);
	}
	
	/**
	 * Stores the choice before sendResult, which reads it from mSelectedContact.
	 */
	private void handleSelect(Contact contact, ActionType actionType) {
		mSelectedContact = contact;
		sendResult(actionType);
	}
	
	/**
	 * The contact list holds zero or one element. PHONE_NUMBER_ARG is the selected contact's
	 * mobile number only when a single number was requested; otherwise it stays "". For example,
	 * in single mode a contact with mobile "12345678" yields "12345678".
	 */
	private void sendResult(ActionType actionType) {
		String phoneNumber = "";
		ArrayList<Contact> contacts = new ArrayList<>();
		if (mSelectedContact != null) {
			contacts.add(mSelectedContact);
		}
		
		if (mSingleNumberResult) {
			if (mSelectedContact != null) {
				phoneNumber = mSelectedContact.getMobileNumber();
			}
		}
		
		Intent intent = new Intent();
		intent.putExtra(ACTION_TYPE_ARG, actionType);
		intent.putExtra(CONTACTS_ARG, contacts);
		intent.putExtra(PHONE_NUMBER_ARG, phoneNumber);
		// Always RESULT_OK, even with an empty contact list, then the screen closes.
		setResult(RESULT_OK, intent);
		finish();
	}
	
	
	private void startupFragment(){
		// Read on every creation, including restored ones, so customer is set even when the early
		// return below is taken.
		customer = ((PhoneroApp) getApplicationContext()).getCustomer();
		
		// A fragment restored with the saved state is kept as it is
		if (this.getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_CONTACTS) != null) {
			return;
		}
		
		// Check if company catalogue is enabled
		if (customer.getAcl().isMenuCompanycatalog()) {
			PersonParams person = PersonParams.getDefaultPersonParams();
			person.setLimit(customer.getCatalogLimit());
			
			// The last flag is true only when mAction is ACTION_MODE_SELECT and
			// mSingleNumberResult is false. Default mode gives false, select with a single number
			// gives false, and select without it gives true.
			if (!mAction.equals(ACTION_MODE_SELECT) || mSingleNumberResult) {
				internalCatalogFragment = (InternalCatalogFragment) InternalCatalogFragment.newInstance(person, true, true, false);
			} else {
				internalCatalogFragment = (InternalCatalogFragment) InternalCatalogFragment.newInstance(person, true, true, true);
			}
			
			// Added under FRAGMENT_TAG_CONTACTS so the restore check above finds it after a
			// configuration change.
			this.getSupportFragmentManager()
					.beginTransaction()
					.add(R.id.fragment_container, internalCatalogFragment, FRAGMENT_TAG_CONTACTS)
					.commit();
		} else {
			PersonParams person = PersonParams.getDefaultPersonParams();
			person.setLimit(customer.getCatalogLimit());
			
			if (!mAction.equals(ACTION_MODE_SELECT) || mSingleNumberResult) {
				// Same rule as the catalogue branch: the flag is true only for select mode without
				// a single-number result.
				phoneBookFragment = (PhoneBookFragment) PhoneBookFragment.newInstance(person, false);
			} else {
				phoneBookFragment = (PhoneBookFragment) PhoneBookFragment.newInstance(person, true);
			}
			this.getSupportFragmentManager()
				.beginTransaction()
				.add(R.id.fragment_container, phoneBookFragment, FRAGMENT_TAG_CONTACTS)
				.commit();
		}
	}
	
	/**
	 * The listener's queue, main-number and member callbacks take no action on this screen.
	 */
	@Override
	public void openQueue(final Queue queue, ActionType actionType) {}
	
	@Override
	public void openMainNumber(final MainNumber mainNumber, ActionType actionType) {}

	@Override
	public void addMembers(List<SmsGroupMember> users) {}
}
