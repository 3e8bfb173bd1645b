/*
 * Shows a contact's internal details and the action buttons for SMS, email, calls and call
 * transfers, bound to a ContactViewModel built from the "contact" argument. Each button handler
 * passes an id to the host activity through OnItemSelectedListener; the host decides what to do.
 * The host also pushes the mobile and work presence and the customer's in-call flag in through the
 * public methods. Views are bound in onCreateView and released in onDestroyView, so those methods
 * and the button handlers work only while the view exists.
 */
package no.gartelio.phonerobedriftsnett.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import no.gartelio.phonerobedriftsnett.PhoneroApp;
import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.databinding.FragmentContactDetailsInternalBinding;
import no.gartelio.phonerobedriftsnett.model.Contact;
import no.gartelio.phonerobedriftsnett.model.ContactViewModel;
import no.gartelio.phonerobedriftsnett.model.Customer;
import no.gartelio.phonerobedriftsnett.utils.PreferencesUtils;
import no.gartelio.phonerobedriftsnett.utils.StatusUtils;

public class ContactDetailsInternalFragment extends Fragment {

    /**
     * Implemented by the host activity; resId names the action that was chosen.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(int resId);
    }

    private FragmentContactDetailsInternalBinding mBinding;
    private Unbinder mUnbinder;

    private Context mContext;
    /**
     * Set only when the attaching context implements OnItemSelectedListener, and every button
     * handler calls it.
     */
    private OnItemSelectedListener mListener;
    private Contact mContact;
    private ContactViewModel mContactViewModel;

    @BindView(R.id.colored_status_mobile)
    ImageView coloredStatusMobile;
    @BindView(R.id.colored_status_work)
    ImageView coloredStatusWork;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        if (context instanceof OnItemSelectedListener) {
            mListener = (OnItemSelectedListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_contact_details_internal, container, false);
        View view = mBinding.getRoot();

        // Bind the view components with the reference field with Butterknife
        mUnbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            // Setting it to null leaves the next onCreateView to bind the views again.
            mUnbinder = null;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle extras = getArguments();
        // Without arguments, mContact and mContactViewModel stay null and setInCallStatus then
        // fails.
        if (extras == null) {
            return;
        }
        mContact = (Contact) extras.getSerializable("contact");
        Customer customer = ((PhoneroApp) getActivity().getApplication()).getCustomer();
        mContactViewModel = new ContactViewModel(
                getResources(), mContact, customer, PreferencesUtils.getInstance().isVoipEnabled()
        );
        mBinding.setContact(mContactViewModel);
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden fragment takes no layout space; getView is
     * null before onCreateView.
     */
    public void setVisible(boolean visible) {
        getView().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Each dot gets its own StatusUtils drawable, so the mobile and work lines can show different
     * presence.
     */
    public void updateStatus(int mobileStatus, int workStatus) {
        coloredStatusMobile.setBackground(StatusUtils.getDrawableByStatus(mobileStatus, mContext));
        coloredStatusWork.setBackground(StatusUtils.getDrawableByStatus(workStatus, mContext));
    }

    public void setInCallStatus(boolean isCustomerInCall) {
        mContactViewModel.isCustomerInCall = isCustomerInCall;
        // Passing the view model to the binding again makes the layout re-read its fields,
        // including the new in-call flag.
        mBinding.setContact(mContactViewModel);
    }

    @OnClick(R.id.send_sms_btn)
    void sendSms() {
        // The SMS and email buttons send the send_sms and send_email ids, while the call and
        // transfer buttons below send their own button ids.
        mListener.onItemSelected(R.id.send_sms);
    }

    @OnClick(R.id.send_email_btn)
    void sendEmail() {
        mListener.onItemSelected(R.id.send_email);
    }

    @OnClick(R.id.mobile_call_btn)
    void callMobilePhone() {
        mListener.onItemSelected(R.id.mobile_call_btn);
    }

    @OnClick(R.id.mobile_call_ip_btn)
    void callMobileIp() {
        mListener.onItemSelected(R.id.mobile_call_ip_btn);
    }

    @OnClick(R.id.work_call_btn)
    void callWorkPhone() {
        mListener.onItemSelected(R.id.work_call_btn);
    }

    @OnClick(R.id.work_call_ip_btn)
    void callWorkIp() {
        mListener.onItemSelected(R.id.work_call_ip_btn);
    }

    @OnClick(R.id.mobile_transfer_btn)
    void mobileTransfer() {
        mListener.onItemSelected(R.id.mobile_transfer_btn);
    }

    @OnClick(R.id.mobile_transfer_no_return_btn)
    void mobileTransferNoReturn() {
        mListener.onItemSelected(R.id.mobile_transfer_no_return_btn);
    }

    @OnClick(R.id.mobile_transfer_assisted_btn)
    void mobileTransferAssisted() {
        mListener.onItemSelected(R.id.mobile_transfer_assisted_btn);
    }

    @OnClick(R.id.work_transfer_btn)
    void workTransfer() {
        mListener.onItemSelected(R.id.work_transfer_btn);
    }

    @OnClick(R.id.work_transfer_no_return_btn)
    void workTransferNoReturn() {
        mListener.onItemSelected(R.id.work_transfer_no_return_btn);
    }

    @OnClick(R.id.work_transfer_assisted_btn)
    void workTransferAssisted() {
        mListener.onItemSelected(R.id.work_transfer_assisted_btn);
    }
}
