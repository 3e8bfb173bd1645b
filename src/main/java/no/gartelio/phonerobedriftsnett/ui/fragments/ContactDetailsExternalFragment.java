/*
 * Shows a contact from an external source through data binding and passes each button tap to the
 * host as the tapped view's id. The contact arrives as a Serializable under "contact";
 * onActivityCreated combines it with the application's customer and the VoIP preference into a
 * ContactViewModel and binds it. setInCallStatus and updateNumber change that same model, so they
 * work only after onActivityCreated has run with arguments.
 */
package no.gartelio.phonerobedriftsnett.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import no.gartelio.phonerobedriftsnett.PhoneroApp;
import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.databinding.FragmentContactDetailsExternalBinding;
import no.gartelio.phonerobedriftsnett.model.Contact;
import no.gartelio.phonerobedriftsnett.model.ContactViewModel;
import no.gartelio.phonerobedriftsnett.model.Customer;
import no.gartelio.phonerobedriftsnett.utils.PreferencesUtils;

/**
 * Contact details from external source
 */
public class ContactDetailsExternalFragment extends Fragment {

    /**
     * Stays null if the host activity does not implement OnItemSelectedListener, yet every click
     * handler calls it.
     */
    private OnItemSelectedListener mListener;
    private FragmentContactDetailsExternalBinding mBinding;
    private Contact mContact;
    private ContactViewModel mContactViewModel;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_contact_details_external, container, false);
        View view = mBinding.getRoot();
        ButterKnife.bind(this,view);
        return view;
    }

    /**
     * Without arguments nothing is bound and mContactViewModel stays null, which setInCallStatus
     * and updateNumber then dereference.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        if(arguments==null){
            return;
        }
        mContact = (Contact) arguments.getSerializable("contact");
        Customer customer = ((PhoneroApp) getActivity().getApplication()).getCustomer();
        mContactViewModel = new ContactViewModel(getResources(), mContact, customer, PreferencesUtils.getInstance().isVoipEnabled());
        mBinding.setContact(mContactViewModel);
    }

    /**
     * Valid only while the view exists, since getView returns null before onCreateView and after
     * the view is destroyed.
     */
    public void setVisible(boolean visible) {
        View view = getView();
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Setting the model on the binding again makes data binding re-read it, including the new
     * in-call flag.
     */
    public void setInCallStatus(boolean isInCall) {
        mContactViewModel.isCustomerInCall = isInCall;
        mBinding.setContact(mContactViewModel);
    }

    /**
     * Swaps the contact inside the existing model and recomputes its mobile and work values;
     * unlike setInCallStatus, it does not set the model on the binding again.
     */
    public void updateNumber(Contact contact) {
        mContactViewModel.contact = contact;
        mContactViewModel.setMobile();
        mContactViewModel.setWork();
    }

    /**
     * Each handler forwards its own view id, so the host tells the actions apart by id alone.
     */
    @OnClick(R.id.send_sms)
    void sendSms() {
        mListener.onItemSelected(R.id.send_sms);
    }
    @OnClick(R.id.send_email)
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
    @OnClick(R.id.work_transfer_btn)
    void workTransfer() {
        mListener.onItemSelected(R.id.work_transfer_btn);
    }


    public interface OnItemSelectedListener {
        void onItemSelected(int id);
    }
}
