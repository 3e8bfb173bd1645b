/*
 * Screen for creating a contact, or for editing one, starting from a call, from an existing
 * contact or from nothing. onCreate reads the call, the contact and the mobile-number flag from
 * the launching intent and builds the ExternalContact that the data-binding layout shows. It also
 * sets up the destination and phone-type spinners. Save runs saveContact, which copies the two
 * number fields into that contact, validates it, and then either writes a raw contact into the
 * device Contacts provider or sends an add or update request to the server. Each successful path
 * finishes with a result carrying an "ACTION" extra; mIsPrivate and mIsPhoneContact pick the path
 * for new contacts.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import no.gartelio.phonerobedriftsnett.PhoneroApp;
import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.databinding.ActivityEditContactBinding;
import no.gartelio.phonerobedriftsnett.model.Call;
import no.gartelio.phonerobedriftsnett.model.Contact;
import no.gartelio.phonerobedriftsnett.model.ExternalContact;
import no.gartelio.phonerobedriftsnett.network.listeners.RequestListener;
import no.gartelio.phonerobedriftsnett.network.requests.AddExternalContactRequest;
import no.gartelio.phonerobedriftsnett.network.requests.UpdateExternalContactRequest;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;
import no.gartelio.phonerobedriftsnett.utils.PhoneUtils;
import no.gartelio.phonerobedriftsnett.utils.Utils;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

/**
 * One item-selected callback serves all three spinners, told apart by view id in onItemSelected.
 */
public class EditContactActivity extends BaseServiceActivity implements
        AdapterView.OnItemSelectedListener {

    /**
     * Intent extra keys; the call and contact travel as Serializable objects and are read back in
     * onCreate.
     */
    public static final String CALL_ARG = "call";
    public static final String EXISTING_CONTACT_ARG = "contact";
    /**
     * Key under which a server update returns the edited ExternalContact to the caller.
     */
    public static final String UPDATED_CONTACT = "updatedContact";
    public static final String DELETE_CONTACT = "deleteContact";
    /**
     * Actions that pick the title and screen name; ACTION_UPDATE_OLD is also the result ACTION
     * after saving to device Contacts.
     */
    public static final String ACTION_UPDATE_OLD = "ACTION_UPDATE_OLD";
    public static final String ACTION_ADD_NEW = "ACTION_ADD_NEW";
    public static final String IS_UPDATE_MOBILE_NUMBER_ARG = "IS_UPDATE_MOBILE_NUMBER_ARG";
    /**
     * Passed to startActivityForResult so the caller can match this screen's result.
     */
    public static final int REQUEST_CODE = 7963;
    @BindView(R.id.destinationSpinner)
    Spinner destinationSpinner;
    /**
     * Positions in phone_number_type_array: 0 is mobile and 1 is work; saveContact and
     * onItemSelected depend on that order.
     */
    private final int SPINNER_PHONE_TYPE_MOBILE = 0;
    private final int SPINNER_PHONE_TYPE_WORK = 1;
    @BindView(R.id.numberOneType)
    Spinner phoneOneTypeSpinner;
    @BindView(R.id.numberTwoType)
    Spinner phoneTwoTypeSpinner;
    @BindView(R.id.textNumberOne)
    EditText numberOneText;
    @BindView(R.id.textNumberTwo)
    EditText numberTwoText;
    /**
     * Full resource array, in the order private, public, phone Contacts; onItemSelected compares
     * labels against indexes 0 to 2. Set only when creating a new contact.
     */
    private String[] destinations;
    private Call mCall;
    private Contact mContact;
    private String mAction;
    /**
     * The defaults send a new contact to device Contacts as private; onCreate may clear
     * mIsPhoneContact, and the destination spinner overwrites both flags.
     */
    private boolean mIsPrivate = true;
    private boolean mIsPhoneContact = true;
    /**
     * Handed to the layout binding in onCreate, read and saved by saveContact.
     */
    private ExternalContact mExternalContact;

    /**
     * Starts this screen for a result. A null or empty action is not set, so neither title nor
     * screen name is chosen.
     */
    public static void launch(Activity activity, String action, Call call, Contact contact, boolean isUpdateMobileNumber) {
        Intent intent = new Intent(activity, EditContactActivity.class);
        intent.putExtra(CALL_ARG, call);
        intent.putExtra(EXISTING_CONTACT_ARG, contact);
        intent.putExtra(IS_UPDATE_MOBILE_NUMBER_ARG, isUpdateMobileNumber);
        if (action != null && !action.isEmpty())
            intent.setAction(action);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityEditContactBinding binding = DataBindingUtil.setContentView(this,
                R.layout.activity_edit_contact);
        // Customer ACL flag; when false, the public destination is removed below.
        boolean isContactAddingEnabled = ((PhoneroApp) getActivity()
                .getApplication()).getCustomer()
                .getAcl().isCustomerContactAdd();
        // Only WRITE_CONTACTS is checked, the permission the provider inserts in addToPhoneContact
        // rely on.
        boolean hasPhoneContactsPermission = hasPhoneContactsPermission(Manifest.permission.WRITE_CONTACTS);

        Intent intent = getIntent();
        if (intent == null) {
            Timber.e("Intent is null!");
            setResult(RESULT_CANCELED);
            finish();
        }
        // Either extra may be absent and read as null; initializeData chooses its case from which
        // are present.
        mCall = (Call) intent.getSerializableExtra(CALL_ARG);
        mContact = (Contact) intent.getSerializableExtra(EXISTING_CONTACT_ARG);
        boolean isUpdateMobileNumber = intent.getBooleanExtra(IS_UPDATE_MOBILE_NUMBER_ARG, false);
        mAction = getIntent().getAction();

        // Must run after mAction is read, because the custom title depends on it.
        customizeActionBar();

        //Initialize data - mCall and/or mContact could stay null
        mExternalContact = initializeData(mCall, mContact, isUpdateMobileNumber);
        //Something went really wrong, can't create/edit contact.
        if (mExternalContact == null) {
            Timber.e("No valid data to edit contact!");
            setResult(RESULT_CANCELED);
            finish();
        }
        // The layout's fields are filled from this object.
        binding.setExternalContact(mExternalContact);

        if (mContact != null) {
            //If it's for editing existing contact --> exclude the destination picker at the bottom.
            ((LinearLayout) findViewById(R.id.linearLayout)).setVisibility(View.GONE);
        } else {
            // Order is private, public, phone Contacts, the same indexes onItemSelected uses.
            destinations = getResources().getStringArray(R.array.contact_destination_array);
            List<String> destinationsList = new ArrayList<>(Arrays.asList(destinations));

            //If can't add to global Contacts --> remove the second element (Public)
            if (!isContactAddingEnabled) {
                // Drops index 1, the public entry; e.g. [private, public, phone] becomes [private,
                // phone].
                if (destinationsList.size() > 0) destinationsList.remove(1);
            }
            //If app is not allowed to use Phone Contacts or the contact is not created
            // from a call --> remove the last element (Phone Contacts).
            if (!hasPhoneContactsPermission && destinationsList.size() > 0 || mCall == null) {
                // && binds tighter than ||, so this runs whenever mCall is null, whatever the
                // permission. Clearing mIsPhoneContact makes saveContact send new contacts to the
                // server. Example: no call and adding disabled turns [private, public, phone] into
                // [private].
                destinationsList.remove(destinationsList.size() - 1);
                mIsPhoneContact = false;
            }

            ArrayAdapter<String> destinationAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, destinationsList);
            destinationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            destinationSpinner.setAdapter(destinationAdapter);
            //If only one destination is available (public contacts are disabled)
            // then block selecting destination because it's already chosen --> private
            if (destinationsList.size() < 2) {
                // Consuming every touch keeps the spinner from opening, so its single entry stays
                // selected; no item listener is attached, and the flags keep their current values.
                destinationSpinner.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
            } else
                destinationSpinner.setOnItemSelectedListener(this);
        }

        List<String> phoneTypes;
        phoneTypes = Arrays.asList(getResources().getStringArray(R.array.phone_number_type_array));

        // One adapter serves both type spinners; the first spinner's listener keeps the second on
        // the opposite type.
        ArrayAdapter<String> phoneAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, phoneTypes);
        phoneAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        phoneOneTypeSpinner.setAdapter(phoneAdapter);
        phoneOneTypeSpinner.setOnItemSelectedListener(this);

        phoneTwoTypeSpinner.setAdapter(phoneAdapter);
        phoneTwoTypeSpinner.setOnItemSelectedListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen name follows the action; with no action, none is set.
        if (ACTION_ADD_NEW.equals(mAction)) {
            setScreenName("ContactAdd");
        } else if (ACTION_UPDATE_OLD.equals(mAction)) {
            setScreenName("ContactEdit");
        }
    }

    /**
     * Replaces the stock title with an inflated save/cancel bar that fills the action bar, titled
     * by mAction.
     */
    private void customizeActionBar() {

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        getSupportActionBar().setDisplayShowCustomEnabled(true);
        android.view.View mCustomView = getLayoutInflater().inflate(R.layout.save_cancel_action_bar, null);
        ActionBar.LayoutParams mLayoutParams = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT,
                Gravity.NO_GRAVITY);
        getSupportActionBar().setCustomView(mCustomView, mLayoutParams);

        final TextView cancelButton = mCustomView.findViewById(R.id.cancel_button);
        final TextView saveButton = mCustomView.findViewById(R.id.save_button);
        final TextView actionBarTitle = mCustomView.findViewById(R.id.action_bar_title);

        if (ACTION_ADD_NEW.equals(mAction)) {
            actionBarTitle.setText(R.string.add_new_contact_text);
        } else if (ACTION_UPDATE_OLD.equals(mAction)) {
            actionBarTitle.setText(R.string.update_contact_text);
        }

        saveButton.setEnabled(true);
        // Cancel returns RESULT_CANCELED with no data.
        cancelButton.setOnClickListener((View) -> {
            setResult(RESULT_CANCELED);
            finish();
        });

        saveButton.setOnClickListener((View) -> saveContact());
    }

    /**
     * Copies the numbers, then checks in order that a first name, last name or company is present,
     * that an email or a number is present, and that any email is valid. The first failed check
     * shows a dialog and returns, and the screen stays open.
     */
    private void saveContact() {
        // Example: with the first spinner on work, text one becomes the work number and text two
        // the mobile number.
        if (phoneOneTypeSpinner.getSelectedItemPosition() == SPINNER_PHONE_TYPE_MOBILE) {
            mExternalContact.setMobileNumber(numberOneText.getText().toString());
            mExternalContact.setWorkNumber(numberTwoText.getText().toString());
        } else {
            mExternalContact.setWorkNumber(numberOneText.getText().toString());
            mExternalContact.setMobileNumber(numberTwoText.getText().toString());
        }

        //Validate Name and Phone fields:
        String firstName = StringUtils.trim(mExternalContact.getFirstname());
        String lastName = StringUtils.trim(mExternalContact.getLastname());
        String company = StringUtils.trim(mExternalContact.getCompanyname());
        String email = StringUtils.trim(mExternalContact.getEmail());
        String mobileNumber = StringUtils.trim(mExternalContact.getMobileNumber());
        String workNumber = StringUtils.trim(mExternalContact.getWorkNumber());
        // Values are trimmed only for these checks; the contact keeps the text as entered, so a
        // blank-only name fails here.
        if (StringUtils.isEmpty(firstName) && StringUtils.isEmpty(lastName) &&
                StringUtils.isEmpty(company)) {
            showAlertDialog(getString(R.string.save_failed_title), getString(R.string.save_failed_message1));
            return;
        }
        if (StringUtils.isEmpty(email) && StringUtils.isEmpty(mobileNumber) &&
                StringUtils.isEmpty(workNumber)) {
            showAlertDialog(getString(R.string.save_failed_title), getString(R.string.save_failed_message2));
            return;
        }

        if (!StringUtils.isEmpty(email) && !Utils.isValidEmail(email)) {
            showAlertDialog(getString(R.string.save_failed_title), getString(R.string.email_invalid_message));
            return;
        }

        // mContact decides create versus update. mIsPrivate applies only to new contacts; an
        // update keeps the privacy copied in initializeData.
        if (mContact == null) {//New Contact
            //Private or public contact on the server:
            mExternalContact.setIsPrivate(mIsPrivate);

            //Option to save into device Contacts:
            if (mIsPhoneContact) {
                addToPhoneContact(mExternalContact);
            } else {
                saveNewContact(mExternalContact);
            }
        } else {// Existing Contact.
            //Update Contact on Server:
            updateExistingContact(mExternalContact);
        }
    }

    //Spinner onItemSelect callback:
    @Override
    public void onItemSelected(AdapterView<?> adapter, View v, int i, long l) {
        // The second type spinner has no case here, so its own selections, including those made by
        // setSelection below, change nothing.
        switch (adapter.getId()) {
            case R.id.numberOneType:
                // Keeps the two spinners opposite: mobile on the first sets the second to work,
                // and any other choice sets it to mobile.
                if (i == SPINNER_PHONE_TYPE_MOBILE) {
                    phoneTwoTypeSpinner.setSelection(SPINNER_PHONE_TYPE_WORK);
                } else {
                    phoneTwoTypeSpinner.setSelection(SPINNER_PHONE_TYPE_MOBILE);
                }
                break;
            case R.id.destinationSpinner:
                // The label is compared with the full resource array, not with the list the
                // adapter holds.
                String destination = destinationSpinner.getSelectedItem().toString();
                if (destination.equals(destinations[0])) {
                    mIsPrivate = true;
                    mIsPhoneContact = false;
                } else if (destination.equals(destinations[1])) {
                    mIsPrivate = false;
                    mIsPhoneContact = false;
                } else if (destination.equals(destinations[2])) {
                    mIsPrivate = false;
                    mIsPhoneContact = true;
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    /**
     * Picks one of four cases from which of call and contact are present and whether the contact
     * has an id. A contact without an id, with or without a call, matches none and yields null.
     */
    private ExternalContact initializeData(Call call, Contact contact, boolean isUpdateMobileNumber) {
        //Existing contact --> update contact
        if (contact != null && contact.getId() != null && call != null) {
            // Numbers start empty and are set below from the call and the contact.
            ExternalContact updateContact = new ExternalContact(
                    contact.getFirstname(), contact.getLastname(), contact.getWorkEmail(),
                    contact.getCompanyname(), contact.getFunction(), "", "", contact.getIsPrivate());
            updateContact.setId(contact.getId());

            //Update number checkbox is checked --> update mobile and leave work as is in contact.
            if (isUpdateMobileNumber) {
                // Example: with the flag set, the call number replaces the mobile number and the
                // work number is kept; without it, the call number replaces the work number and
                // the mobile number is kept.
                updateContact.setMobileNumber(call.getNumber());
                updateContact.setWorkNumber(contact.getWorkNumber());
            } else {
                updateContact.setMobileNumber(contact.getMobileNumber());
                updateContact.setWorkNumber(call.getNumber());
            }
            return updateContact;
        } else //Call but no existing contact --> add new contact
            if (contact == null && call != null) {
                // Name, company and email come from the call; privacy takes mIsPrivate, which is
                // still true when onCreate calls this.
                ExternalContact newContact = new ExternalContact(
                        call.getFirstName(), call.getLastName(), call.getEmail(),
                        call.getCompanyName(), call.getFunction(), "", "", mIsPrivate);
                // A null number skips the mobile test and is stored as the work number.
                if (call.getNumber() != null && PhoneUtils.isMobileNumber(call.getNumber())) {
                    newContact.setMobileNumber(call.getNumber());
                } else {
                    newContact.setWorkNumber(call.getNumber());
                }
                return newContact;
                //Existing contact without call --> add existing contact to external contacts
            } else if (contact != null && contact.getId() != null && call == null) {
                // Both numbers are copied unchanged and the id is kept, so saveContact updates
                // this contact rather than creating one.
                ExternalContact externalContact = new ExternalContact(
                        contact.getFirstname(), contact.getLastname(), contact.getWorkEmail(),
                        contact.getCompanyname(), contact.getFunction(), contact.getMobileNumber(),
                        contact.getWorkNumber(), contact.getIsPrivate());
                externalContact.setId(contact.getId());
                return externalContact;
            } else //No call, no contact --> default empty Contact
                if (call == null && contact == null) {
                    // Blank contact for adding from scratch.
                    return new ExternalContact();
                }
        //Ultimately return null...
        return null;
    }

    /**
     * On failure a dialog shows and the screen stays open. On a response, the result is OK or
     * CANCELED by its success flag, and the activity finishes either way.
     */
    private void saveNewContact(ExternalContact newContact) {
        executeNetworkRequest(new AddExternalContactRequest(newContact), new RequestListener<SuccessResponse>() {
            @Override
            public void onRequestFailure(Throwable cause) {
                showAlertDialog(getResources().getString(R.string.add_new_contact_text), getResources().getString(R.string.save_contact_warning));
            }

            @Override
            public void onRequestSuccess(SuccessResponse response) {
                Intent intent = new Intent();
                intent.putExtra("ACTION", ACTION_ADD_NEW);
                if (response.isSuccess()) {
                    setResult(RESULT_OK, intent);
                } else {
                    setResult(RESULT_CANCELED, intent);
                }
                finish();
            }
        });
    }

    private void updateExistingContact(ExternalContact updatedContact) {
        executeNetworkRequest(new UpdateExternalContactRequest(updatedContact), new RequestListener<SuccessResponse>() {
            @Override
            public void onRequestFailure(Throwable cause) {
                showAlertDialog(getResources().getString(R.string.update_existing_contact_text), getResources().getString(R.string.update_contact_warning));
            }

            @Override
            public void onRequestSuccess(SuccessResponse response) {
                Intent intent = new Intent();
                intent.putExtra("ACTION", ACTION_UPDATE_OLD);
                // The edited contact goes back to the caller even when the response reports
                // failure.
                intent.putExtra(EditContactActivity.UPDATED_CONTACT, updatedContact);
                if (response.isSuccess()) {
                    setResult(RESULT_OK, intent);
                } else {
                    setResult(RESULT_CANCELED, intent);
                }
                finish();
            }
        });
    }

    private boolean hasPhoneContactsPermission(String permission) {
        // Runtime permissions start at API 23; earlier levels report the permission as granted.
        if (Build.VERSION.SDK_INT >= 23) {
            int hasPermission = ContextCompat.checkSelfPermission(this, permission);
            return hasPermission == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    /**
     * Creates one raw contact and attaches name, organization, email and phone rows through the
     * Contacts provider, each only when it has text. No server request is made on this path. It
     * finishes with RESULT_OK and ACTION_UPDATE_OLD.
     */
    private void addToPhoneContact(ExternalContact externalContact) {
        ContentResolver cResolver = getContentResolver();

        // Must come first, since every data row below refers to this id.
        long rawContactId = getRawContactId(cResolver);
        // A row is written when either of its two values is non-empty; the insert helper leaves
        // out the empty one.
        if (!externalContact.getFirstname().isEmpty() || !externalContact.getLastname().isEmpty()) {
            insertName(cResolver, rawContactId, externalContact.getFirstname(), externalContact.getLastname());
        }
        if (!externalContact.getCompanyname().isEmpty() || !externalContact.getFunction().isEmpty()) {
            insertOrganization(cResolver, rawContactId, externalContact.getCompanyname(), externalContact.getFunction());
        }
        if (externalContact.getEmail() != null && !externalContact.getEmail().isEmpty()) {
            insertEmailData(cResolver, rawContactId, externalContact.getEmail());
        }
        // Each number becomes its own Phone row, typed mobile or work.
        if (!externalContact.getMobileNumber().isEmpty()) {
            insertContactPhoneNumber(cResolver, rawContactId, externalContact.getMobileNumber(), "mobile");
        }
        if (!externalContact.getWorkNumber().isEmpty()) {
            insertContactPhoneNumber(cResolver, rawContactId, externalContact.getWorkNumber(), "work");
        }


        Intent intent = new Intent();
        intent.putExtra("ACTION", ACTION_UPDATE_OLD);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Inserts an empty raw contact and returns the id parsed from the new row's URI.
     */
    private long getRawContactId(ContentResolver cResolver) {
        ContentValues values = new ContentValues();
        Uri rawContactUri = cResolver.insert(ContactsContract.RawContacts.CONTENT_URI, values);
        return ContentUris.parseId(rawContactUri);
    }

    /**
     * StructuredName row; an empty given or family name is left out of the values.
     */
    private void insertName(ContentResolver cResolver, long rawContactId, String firstName, String lastName) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE,
                ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        if (!firstName.isEmpty()) {
            values.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, firstName);
        }
        if (!lastName.isEmpty()) {
            values.put(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME, lastName);
        }
        cResolver.insert(ContactsContract.Data.CONTENT_URI, values);
    }

    /**
     * Organization row with company and title (function), each only when non-empty.
     */
    private void insertOrganization(ContentResolver cResolver, long rawContactId, String companyName, String function) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE,
                ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE);
        if (!companyName.isEmpty()) {
            values.put(ContactsContract.CommonDataKinds.Organization.COMPANY, companyName);
        }
        if (!function.isEmpty()) {
            values.put(ContactsContract.CommonDataKinds.Organization.TITLE, function);
        }
        cResolver.insert(ContactsContract.Data.CONTENT_URI, values);
    }

    private void insertEmailData(ContentResolver cResolver, long rawContactId, String email) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE,
                ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);

        // DATA1 is the column that holds the address in Email rows.
        values.put(ContactsContract.CommonDataKinds.Email.DATA1, email);
        cResolver.insert(ContactsContract.Data.CONTENT_URI, values);
    }

    private void insertContactPhoneNumber(ContentResolver cResolver, long rawContactId, String phoneNumber, String type) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE,
                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phoneNumber);
        // Type defaults to home; "mobile" and "work", in any case, map to their Phone types, e.g.
        // "Work" gives TYPE_WORK.
        int phoneContactType = ContactsContract.CommonDataKinds.Phone.TYPE_HOME;
        if ("mobile".equalsIgnoreCase(type)) {
            phoneContactType = ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE;
        } else if ("work".equalsIgnoreCase(type)) {
            phoneContactType = ContactsContract.CommonDataKinds.Phone.TYPE_WORK;
        }
        values.put(ContactsContract.CommonDataKinds.Phone.TYPE, phoneContactType);
        cResolver.insert(ContactsContract.Data.CONTENT_URI, values);
    }
}
