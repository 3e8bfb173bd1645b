/*
 * Shows one merged, name-sorted list built from two lists held by a view model: contacts already
 * chosen and new numbers. Each of the two observers replaces its own source list, rebuilds the
 * merged list through sortAllContact and then calls updateView, which switches between the list
 * with its count row and an empty-state text. The view model comes from the host activity, so its
 * data is shared with whatever else in that activity uses the same view model. The observers touch
 * views, so they are registered in onActivityCreated, after onCreateView has bound them.
 */
package no.gartelio.phonerobedriftsnett.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collections;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.ConferenceSelectedContactViewModel;
import no.gartelio.phonerobedriftsnett.model.SearchedContact;
import no.gartelio.phonerobedriftsnett.ui.adapters.ConferenceSearchContactAdapter;

public class SelectedContactFragment extends BaseServiceFragment{

    private ConferenceSelectedContactViewModel viewModel;
    private ArrayList<SearchedContact> selectedContacts = new ArrayList<>();
    private ArrayList<SearchedContact> newNumbers = new ArrayList<>();
    /**
     * The merged list that is displayed. It is only cleared and refilled, never reassigned, and
     * each refill ends with notifyDataSetChanged in updateView.
     */
    private ArrayList<SearchedContact> allContacts = new ArrayList<>();
    private ConferenceSearchContactAdapter selectedAdapter;
    private Context mContext;

    @BindView(R.id.participants_count)
    LinearLayout selectedCountLayout;
    @BindView(R.id.participants_number)
    TextView selectedCount;
    @BindView(R.id.search_view)                         //not in use here, hidden
    SearchView mSearchView;
    @BindView(R.id.member_recycler)
    RecyclerView selectedRecyclerView;
    @BindView(R.id.empty_list_text)
    TextView emptyListText;

    public static Fragment newInstance() {
        return new SelectedContactFragment();
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the LayoutManager and adapter created in onCreateView, which runs after
        // onAttach.
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_all_contact, null);
        ButterKnife.bind(this, view);

        // The fragment starts in the empty state. The count row and the list become visible only
        // when the first observer callback leaves allContacts non-empty.
        selectedCountLayout.setVisibility(View.GONE);
        mSearchView.setVisibility(View.GONE);
        selectedRecyclerView.setVisibility(View.GONE);
        emptyListText.setVisibility(View.VISIBLE);
        emptyListText.setText(getResources().getString(R.string.selected_participants_empty_text));
        selectedRecyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        selectedRecyclerView.setLayoutManager(manager);
        selectedAdapter = new ConferenceSearchContactAdapter(mContext, getNetworkManager(), allContacts, null);
        selectedRecyclerView.setAdapter(selectedAdapter);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The provider is keyed on the activity rather than on this fragment, so the instance
        // outlives this fragment's view and is shared within the activity.
        viewModel = new ViewModelProvider(getActivity()).get(ConferenceSelectedContactViewModel.class);
        viewModel.getContactItem().observe(getViewLifecycleOwner(),items->{
            // Only this observer's own source list is replaced, but allContacts must also be
            // cleared, because sortAllContact appends to it. Without the clear, every update would
            // duplicate entries.
            selectedContacts.clear();
            allContacts.clear();
            selectedContacts.addAll(items);

            sortAllContact();

            updateView();
        });

        viewModel.getNewNumberItem().observe(getViewLifecycleOwner(), items->{
            newNumbers.clear();
            // Same pattern as the other observer. The selected contacts kept from earlier updates
            // are merged in again, so neither source list is lost.
            allContacts.clear();

            newNumbers.addAll(items);
            sortAllContact();
            updateView();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        setScreenName("SelectedContact");
    }

    /**
     * Appends the selected contacts and then the new numbers, and sorts with the participant-name
     * comparator. For example, 2 selected and 0 new gives 2 entries, and 2 and 1 give 3. When both
     * lists are empty, the else branch adds nothing and the list stays empty.
     */
    private void sortAllContact(){
        //merge and sort all contacts
        if(newNumbers.size() == 0 && selectedContacts.size() > 0){
            allContacts.addAll(selectedContacts);
        }else if(newNumbers.size() > 0 && selectedContacts.size() == 0){
            allContacts.addAll(newNumbers);
        }else {
            allContacts.addAll(selectedContacts);
            allContacts.addAll(newNumbers);
        }
        Collections.sort(allContacts, SearchedContact.ParticipantNameComparator);
    }

    private void updateView(){
        // The count row shows the merged size, so 2 selected contacts plus 1 new number shows "3".
        if(allContacts != null && allContacts.size() > 0){
            selectedCountLayout.setVisibility(View.VISIBLE);
            selectedRecyclerView.setVisibility(View.VISIBLE);
            emptyListText.setVisibility(View.GONE);

            selectedAdapter.notifyDataSetChanged();
            selectedCount.setText(String.valueOf(allContacts.size()));
        }else {
            selectedCountLayout.setVisibility(View.GONE);
            selectedRecyclerView.setVisibility(View.GONE);
            emptyListText.setVisibility(View.VISIBLE);

        }
    }


}
