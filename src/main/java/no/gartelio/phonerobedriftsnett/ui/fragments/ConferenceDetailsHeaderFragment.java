/*
 * Shows the header of a conference detail screen through data binding. The view is inflated in
 * onCreateView, and the bound view model is built in onActivityCreated from the serialized
 * Conference and the type string in the fragment arguments. updateConferenceDate later pushes a
 * new Conference into that same view model, so it depends on onActivityCreated having built it.
 * onResume records a screen view for analytics each time the fragment comes back.
 */
package no.gartelio.phonerobedriftsnett.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import butterknife.ButterKnife;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.databinding.FragmentConferenceDetailsHeaderBinding;
import no.gartelio.phonerobedriftsnett.model.Conference;
import no.gartelio.phonerobedriftsnett.model.ConferenceDetailsHeaderViewModel;

/**
 * A fragment to show conference detail header
 */
public class ConferenceDetailsHeaderFragment extends BaseServiceFragment {

    private Conference mConference;
    private String type;
    private Context mContext;
    private ConferenceDetailsHeaderViewModel mConferenceViewModel;

    private FragmentConferenceDetailsHeaderBinding mBinding;

    public ConferenceDetailsHeaderFragment() {
        // Requires empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The binding is kept in a field so that onActivityCreated can attach the view model after
        // the view exists.
        mBinding = (FragmentConferenceDetailsHeaderBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_conference_details_header, container, false);
        View view = mBinding.getRoot();

        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle b = getArguments();
        // Without arguments no view model is created, so the layout shows no bound data and
        // updateConferenceDate cannot be used.
        if (b == null) {
            return;
        }

        // The argument keys must match the ones used by whoever builds this fragment's arguments.
        mConference = (Conference) b.getSerializable("CONFERENCE_ARG");
        type = b.getString("TYPE_ARG");

        mConferenceViewModel = new ConferenceDetailsHeaderViewModel(mContext, mConference, type);
        mBinding.setConference(mConferenceViewModel);
    }

    @Override
    public void onResume() {

        super.onResume();

        setScreenName("PhoneConferenceInformation");
    }

    /**
     * Valid only after onActivityCreated has created the view model from the arguments; the new
     * conference goes straight to that existing view model.
     */
    public void updateConferenceDate(Conference conference) {
        mConference = conference;
        mConferenceViewModel.updateConference(conference);
    }
}
