/*
 * Shows one contact's details. onCreate reads the contact from the launching intent and the
 * customer's contact permissions from the application object, gives the same contact to three
 * fragments declared in the layout, and shows either the internal or the external number fragment.
 * For internal contacts, agent status broadcasts update the contact and refresh the header and
 * internal fragment, and onStart fetches a daily presence report. Button taps in the fragments
 * come back through onItemSelected to call, transfer, mail or text. Edits and deletes set a flag
 * that onBackPressed returns to the caller as "updatedContact".
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import no.gartelio.phonerobedriftsnett.PhoneroApp;
import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.Contact;
import no.gartelio.phonerobedriftsnett.model.Customer;
import no.gartelio.phonerobedriftsnett.model.DailyReport;
import no.gartelio.phonerobedriftsnett.model.ExternalContact;
import no.gartelio.phonerobedriftsnett.network.listeners.RequestListener;
import no.gartelio.phonerobedriftsnett.network.requests.DeleteExternalContactRequest;
import no.gartelio.phonerobedriftsnett.network.requests.PersonalDailyPresenceRequest;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;
import no.gartelio.phonerobedriftsnett.ui.fragments.ContactDetailsExternalFragment;
import no.gartelio.phonerobedriftsnett.ui.fragments.ContactDetailsHeaderFragment;
import no.gartelio.phonerobedriftsnett.ui.fragments.ContactDetailsInternalFragment;
import no.gartelio.phonerobedriftsnett.ui.views.DailyReportView;
import no.gartelio.phonerobedriftsnett.utils.PhoneUtils;

import timber.log.Timber;

/**
 * Both number fragments report button taps through the single onItemSelected method, so one switch
 * serves internal and external layouts.
 */
public class ContactDetailsActivity extends BasePhoneServiceActivity implements ContactDetailsInternalFragment.OnItemSelectedListener,
    ContactDetailsExternalFragment.OnItemSelectedListener {

  /**
   * Set by ContactDetailsActivity_ViewBinding and filled with daily reports by getContactDetails.
   */
  @BindView(R.id.daily_report_view)
  DailyReportView dailyReportView;

  /**
   * Copied from the customer's ACL in onCreate. onCreateOptionsMenu uses these flags to choose
   * which external-contact menu items are visible.
   */
  private boolean mAllowedAddGlobalContact;
  private boolean mAllowedDeleteGlobalContact;
  /**
   * The contact being shown. Status broadcasts and edit results change this local copy in place.
   */
  private Contact mContact;
  private ContactDetailsHeaderFragment mContactDetailsHeaderFragment;
  private ContactDetailsInternalFragment mContactDetailsInternalFragment;
  private ContactDetailsExternalFragment mContactDetailsExternalFragment;
  /**
   * Set once an edit or delete succeeds. onBackPressed hands it to the caller so the caller can
   * reload its list.
   */
  private boolean mIsContactUpdated = false;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_contact_details);
    getSupportActionBar().setTitle(R.string.section_02);
    Intent intent = getIntent();
    // Each missing input below ends the activity before the fragments are set up, because the
    // later steps dereference it.
    if (intent == null) {
      Timber.e("Intent is null!");
      finish();
      return;
    }
    // Get customer
    Customer customer = ((PhoneroApp) getActivity().getApplication()).getCustomer();
    if (customer == null) {
      Timber.e("Customer is null!");
      finish();
      return;
    }
    mAllowedAddGlobalContact = customer.getAcl().isCustomerContactAdd();
    mAllowedDeleteGlobalContact = customer.getAcl().isCustomerContactDelete();
    // Get contact
    mContact = (Contact) intent.getSerializableExtra("contact");
    if (mContact == null) {
      Timber.e("Contact is null!");
      finish();
      return;
    }
    // One shared Bundle goes to all three fragments, so each reads the same contact under the
    // "contact" key.
    Bundle args = new Bundle();
    args.putSerializable("contact", mContact);
    // Header
    mContactDetailsHeaderFragment =
        (ContactDetailsHeaderFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_contact_details_header);
    mContactDetailsHeaderFragment.setArguments(args);
    // Internal numbers
    mContactDetailsInternalFragment = (ContactDetailsInternalFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_contact_details_internal);
    mContactDetailsInternalFragment.setArguments(args);
    // External numbers
    mContactDetailsExternalFragment = (ContactDetailsExternalFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_contact_details_external);
    mContactDetailsExternalFragment.setArguments(args);

    if (mContact.getIsExternal()) {
      // If external we should hide the internal numbers from the UI
      mContactDetailsInternalFragment.setVisible(false);
      mContactDetailsExternalFragment.setVisible(true);
    } else {
      // Hide external numbers
      mContactDetailsInternalFragment.setVisible(true);
      mContactDetailsExternalFragment.setVisible(false);
    }

    // Only internal contacts carry agent statuses, so external ones skip the first status refresh.
    if (!mContact.getIsExternal()) updateStatus();

    // Listen for agent status and in-call status changes
    IntentFilter intentFilter = new IntentFilter("agent-status-event");
    intentFilter.addAction("customer-in-call-event");
    LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, intentFilter);
  }

  @Override protected void onStart() {
    super.onStart();
    // This runs on every start, so the daily report refreshes after returning from another screen.
    // The null check covers the case where onCreate finished early without setting mContact.
    if (mContact != null && !mContact.getIsExternal()) getContactDetails();
  }

  @Override public void onResume() {
    super.onResume();
    setScreenName("ContactDetails");
  }

  @Override public void onBackPressed() {
    // The result always carries the update flag, whether the user leaves by the back key, by the
    // home button, or after a successful delete.
    Intent data = new Intent();
    data.putExtra("updatedContact", mIsContactUpdated);
    setResult(RESULT_OK, data);
    super.onBackPressed();
  }

  @Override protected void onDestroy() {
    LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
    super.onDestroy();
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {

    // If external we need different menu
    if (mContact.getIsExternal()) {
      getMenuInflater().inflate(R.menu.contact_detail_menu, menu);
      // The contact must not be private to show menu buttons
      if (!mContact.getIsPrivate()) {
        MenuItem moreItem = menu.findItem(R.id.more);
        MenuItem deleteItem = menu.findItem(R.id.delete);
        MenuItem editItem = menu.findItem(R.id.edit);
        // When the contact is external - we should check the permission and show proper buttons
        if (!mAllowedAddGlobalContact && !mAllowedDeleteGlobalContact) {
          moreItem.setVisible(false);
        } else {
          moreItem.setVisible(true);
          editItem.setVisible(mAllowedAddGlobalContact);
          deleteItem.setVisible(mAllowedDeleteGlobalContact);
        }
      }
    }
    return super.onCreateOptionsMenu(menu);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        return true;
      case R.id.edit:
        // Go to edit existing contact
        EditContactActivity.launch(getActivity(), "ACTION_UPDATE_OLD", null, mContact, false);
        return true;
      case R.id.delete:
        // Delete existing contact
        String name;
        // If both names is empty - we should use the company name if its external contact
        if ((mContact.getFirstname().isEmpty() && mContact.getLastname().isEmpty())) {
          name = mContact.getCompanyname();
        } else {
          name = (mContact.getFirstname().isEmpty()) ? mContact.getLastname()
              : mContact.getFirstname() + " " + mContact.getLastname();
        }

        // The delete_message string is used as a format pattern and takes the chosen name as its
        // argument.
        String message = String.format(getResources().getString(R.string.delete_message), name);
        new AlertDialog.Builder(getActivity()).setTitle(R.string.delete_existing_contact_text)
            .setMessage(message)
            .setPositiveButton(R.string.delete_text, (dialog, which) -> {
              // The delete runs only when the user confirms. Its outcome is handled inside
              // deleteExistingContact.
              deleteExistingContact(mContact.getId(), mContact.getIsPrivate());
            })
            .setNegativeButton(R.string.cancel, (dialog, which) -> {
              // Dismiss dialog
              dialog.dismiss();
            })
            .show();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  /**
   * Maps each fragment button id to an action on the contact's mobile or work number. Unknown ids
   * do nothing.
   */
  @Override public void onItemSelected(int resId) {
    String number;
    switch (resId) {
      case R.id.mobile_call_btn:
        callByPhone(mContact.getMobileNumber(), true);
        break;
      case R.id.mobile_call_ip_btn:
        callBySip(mContact.getMobileNumber(), true);
        break;
      case R.id.mobile_transfer_assisted_btn:
        transferCallAssisted(mContact.getMobileNumber());
        break;
      case R.id.mobile_transfer_btn:
        if (mContact.getIsExternal()) {
          // Cant transfer as normal when external
          transferCallNoreturn(mContact.getMobileNumber());
        } else {
          transferCallNormal(mContact.getMobileNumber());
        }
        break;
      case R.id.mobile_transfer_no_return_btn:
        transferCallNoreturn(mContact.getMobileNumber());
        break;
      case R.id.send_email:
        // Email is sent only when a non-empty work address exists. SMS only needs a non-null
        // mobile number, so an empty number is still passed on.
        if (mContact.getWorkEmail() != null && !mContact.getWorkEmail().isEmpty()) {
          PhoneUtils.sendEmail(this, mContact.getWorkEmail());
        }
        break;
      case R.id.send_sms:
        number = mContact.getMobileNumber();
        if (number != null) PhoneUtils.sendSms(this, number, null);
        break;
      case R.id.work_call_btn:
        callByPhone(mContact.getWorkNumber(), true);
        break;
      case R.id.work_call_ip_btn:
        callBySip(mContact.getWorkNumber(), true);
        break;
      case R.id.work_transfer_assisted_btn:
        transferCallAssisted(mContact.getWorkNumber());
        break;
      case R.id.work_transfer_btn:
        if (mContact.getIsExternal()) {
          // Cant transfer as normal when external
          transferCallNoreturn(mContact.getWorkNumber());
        } else {
          transferCallNormal(mContact.getWorkNumber());
        }
        break;
      case R.id.work_transfer_no_return_btn:
        transferCallNoreturn(mContact.getWorkNumber());
        break;
    }
  }

  /**
   * Update status of both mobile and work agents
   */
  private void updateStatus() {
    // Reads the statuses already stored on mContact, so callers must set the new status before
    // calling this.
    mContactDetailsHeaderFragment.updateStatus(mContact.getPrioritizedStatus());
    mContactDetailsInternalFragment.updateStatus(mContact.getMobileagentStatus(), mContact.getWorkagentStatus());
  }

  /**
   * Broadcast receiver for status events
   */
  private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
    // Delivered through LocalBroadcastManager, which calls receivers on the main thread, so
    // fragment updates here need no thread switch.
    @Override public void onReceive(Context context, Intent intent) {
      if (intent.getAction().equals("agent-status-event")) {
        // New status event data from agent
        String agent = intent.getStringExtra("agent");
        // A missing status extra defaults to 0.
        int status = intent.getIntExtra("status", 0);
        Timber.d("Agent: " + agent + ", status: " + status);
        // Same agent ID - update status
        if (!mContact.getIsExternal()) {
          // The mobile agent is checked first. If both agent ids equal the event's agent, only the
          // mobile status changes.
          if (mContact.getMobileAgent().equals(agent)) {
            // Agent was mobile agent
            mContact.setMobileagentStatus(status);
            updateStatus();
          } else if (mContact.getWorkAgent().equals(agent)) {
            // Agent was work agent
            mContact.setWorkagentStatus(status);
            updateStatus();
          }
        }
      } else if (intent.getAction().equals("customer-in-call-event")) {
        // If this is an in-call status change - forward to both fragments
        boolean status = intent.getBooleanExtra("status", false);
        Timber.d("In-call status change: %b", status);
        // Both fragments receive the in-call flag, whether or not they are currently visible.
        mContactDetailsInternalFragment.setInCallStatus(status);
        mContactDetailsExternalFragment.setInCallStatus(status);
      }
    }
  };

  /**
   * Launch contact details activity for the given contact
   */
  public static void launch(Context context, Contact contact) {
    // The contact goes into the "contact" extra that onCreate reads back.
    Intent intent = new Intent(context, ContactDetailsActivity.class);
    intent.putExtra("contact", contact);
    context.startActivity(intent);
  }

  /**
   * Update has contact
   */
  public void contactUpdated() {
    mIsContactUpdated = true;
  }

  /**
   * Get contact details with daily report
   */
  private void getContactDetails() {
    // Only the daily report view is updated. A null list leaves it unchanged, and failures go to
    // the shared failure handler.
    getNetworkManager().execute(
        new PersonalDailyPresenceRequest(mContact.getId()),
        new RequestListener<DailyReport.List>() {
          @Override public void onRequestSuccess(DailyReport.List dailyReports) {
            if (dailyReports != null) dailyReportView.setDailyReports(dailyReports);
          }

          @Override public void onRequestFailure(Throwable throwable) {
            handleFailureResponse(getActivity(), throwable);
          }
        });
  }

  /**
   * Give request to the API and delete the current contact
   */
  private void deleteExistingContact(String id, boolean isPrivate) {
    executeNetworkRequest(new DeleteExternalContactRequest(id, isPrivate), new RequestListener<SuccessResponse>() {
      // A failed request shows a fixed warning dialog and leaves the activity open.
      @Override public void onRequestFailure(Throwable throwable) {
        showAlertDialog(getResources().getString(R.string.delete_existing_contact_text),
            getResources().getString(R.string.delete_contact_warning));
      }

      @Override public void onRequestSuccess(SuccessResponse response) {
        // A response flagged as an error is replaced by a message response carrying the same
        // warning. Only a clean success marks the contact updated and leaves through
        // onBackPressed, so the caller receives the flag.
        if (response.isError()) {
          Timber.w("Delete the existing contact failed!");
          handleSuccessResponse(getActivity(),
              new SuccessResponse(getResources().getString(R.string.delete_contact_warning)));
        } else {
          // Update has contact
          contactUpdated();
          // On success we go back
          onBackPressed();
        }
      }
    });
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only results from the editor are handled. The data intent may be null, so the action and the
    // contact are both read defensively.
    if (requestCode == EditContactActivity.REQUEST_CODE) {
      String action = (data != null) ? data.getStringExtra("ACTION") : null;
      if (resultCode == RESULT_OK) {
        // The success message shows only for the update action, but a returned contact is applied
        // whatever the action was.
        if ("ACTION_UPDATE_OLD".equals(action)) {
          showMessage(this, getString(R.string.update_contact_ok));
        }
        ExternalContact externalContact = (data != null) ? (ExternalContact) data.getSerializableExtra("updatedContact") : null;
        if (externalContact != null) {
          // Update has contact
          contactUpdated();
          // Update local contact
          mContact.setFirstname(externalContact.getFirstname());
          mContact.setLastname(externalContact.getLastname());
          mContact.setWorkEmail(externalContact.getEmail());
          mContact.setCompanyname(externalContact.getCompanyname());
          mContact.setFunction(externalContact.getFunction());
          mContact.setMobileNumber(externalContact.getMobileNumber());
          mContact.setWorkNumber(externalContact.getWorkNumber());
          // Update views
          mContactDetailsHeaderFragment.updateInformation(mContact);
          mContactDetailsExternalFragment.updateNumber(mContact);
        }
      } else {
        // Display a message based on the fail action
        if ("ACTION_UPDATE_OLD".equals(action)) {
          // On a failed result, only the update action produces a message. Other actions fail
          // silently.
          showMessage(this, getString(R.string.update_contact_failed));
        }
      }
    }
  }
}
