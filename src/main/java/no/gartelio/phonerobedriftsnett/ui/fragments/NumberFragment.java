/*
 * Collects typed participants (name, phone, optional email) into a list shown in a RecyclerView.
 * It publishes that list to a ConferenceSelectedContactViewModel scoped to the activity, so other
 * fragments of that activity can read it. addNumberToList validates the input, appends an entry,
 * re-sorts the list and pushes it to the view model. Swiping an item left or right removes it and
 * pushes the list again. Both paths use viewModel, which is only set in onActivityCreated.
 */
package no.gartelio.phonerobedriftsnett.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Collections;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.ConferenceSelectedContactViewModel;
import no.gartelio.phonerobedriftsnett.model.PhoneContact;
import no.gartelio.phonerobedriftsnett.model.SearchedContact;
import no.gartelio.phonerobedriftsnett.ui.adapters.NewNumberAdapter;
import no.gartelio.phonerobedriftsnett.ui.widget.CustomizeEditText;
import no.gartelio.phonerobedriftsnett.utils.PhoneUtils;
import no.gartelio.phonerobedriftsnett.utils.Utils;
import no.gartelio.phonerobedriftsnett.utils.ViewUtils;

import org.apache.commons.lang3.StringUtils;

public class NumberFragment extends BaseServiceFragment {


    @BindView(R.id.textName)
    CustomizeEditText textName;

    @BindView(R.id.textPhone)
    CustomizeEditText phoneText;
    @BindView(R.id.textEmail)
    CustomizeEditText textEmail;
    @BindView(R.id.swipe_listView)
    RecyclerView numberListView;
    private Context context;
    /**
     * The list of entered participants. It is passed to the adapter and the view model, is
     * re-sorted by SearchedContact.PhoneNameComparator after each add, and is never filtered for
     * duplicates.
     */
    private ArrayList<SearchedContact> users = new ArrayList<>();
    private NewNumberAdapter numberAdapter;
    private ConferenceSelectedContactViewModel viewModel;

    public static Fragment newInstance() {
        NumberFragment fragment = new NumberFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_number, null);
        ButterKnife.bind(this, rootView);
        numberAdapter = new NewNumberAdapter(getContext(), users);
        numberListView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Enables swipe-to-delete on the list through itemTouchHelperCallerBack below.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchHelperCallerBack);
        itemTouchHelper.attachToRecyclerView(numberListView);
        numberListView.setAdapter(numberAdapter);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to the activity rather than the fragment, so every fragment hosted by that
        // activity gets the same ConferenceSelectedContactViewModel instance.
        viewModel = new ViewModelProvider(getActivity()).get(ConferenceSelectedContactViewModel.class);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the hidden case matters. The keyboard is closed for each of the three fields
        // because any of them may hold focus.
        if (hidden) {
            ViewUtils.hideSoftKeyboardForView(getActivity(), textName);
            ViewUtils.hideSoftKeyboardForView(getActivity(), phoneText);
            ViewUtils.hideSoftKeyboardForView(getActivity(), textEmail);
        }
    }

    @OnClick(R.id.add_number)
    void addNumberToList()  {
        ViewUtils.hideSoftKeyboardForView(getActivity(), textName);
        ViewUtils.hideSoftKeyboardForView(getActivity(), phoneText);
        ViewUtils.hideSoftKeyboardForView(getActivity(), textEmail);

        String name = textName.getText().toString();
        String phone = phoneText.getText().toString();
        String email = textEmail.getText().toString();
        // Checks run in this order: phone empty, then phone format, then email. Each failure shows
        // a dialog and returns without touching the list. The name is never checked, so an empty
        // name is accepted. For example, a valid phone with an empty email passes all three
        // checks.
        if (phone.isEmpty()) {
            showAlertDialog(
                    context,
                    getString(R.string.add_one_participant), getString(R.string.conference_add_number_fault));
            return;
        }
        if (!PhoneUtils.isValidPhoneNumber(phone)) {
            showAlertDialog(context,
                    getString(R.string.add_one_participant),
                    getString(R.string.person_presence_error_not_a_number));
            // Only an invalid phone is cleared; after the other failures the typed text stays so
            // it can be edited.
            phoneText.setText("");
            return ;
        }
        // Email is optional: an empty one skips validation, and only a non-empty invalid address
        // is rejected.
        if (!StringUtils.isEmpty(email) && !Utils.isValidEmail(email)) {
            showAlertDialog(context,
                    getString(R.string.add_one_participant),
                    getString(R.string.email_invalid_message));
            return ;
        }

        PhoneContact phoneContact = new PhoneContact(name, phone, email);
        users.add(new SearchedContact(phoneContact));
        // Sorting after each add puts a new entry at its sorted position rather than at the end.
        Collections.sort(users, SearchedContact.PhoneNameComparator);
        numberAdapter.notifyDataSetChanged();
        // The view model gets the whole list after every change, not just the new entry.
        viewModel.setNewNumberItem(users);
        // The fields are cleared only after a successful add.
        phoneText.setText("");
        textName.setText("");
        textEmail.setText("");
    }


    /**
     * Drag flags of 0 turn off reordering; LEFT | RIGHT allows a swipe in either direction, and
     * both remove the item.
     */
    ItemTouchHelper.SimpleCallback itemTouchHelperCallerBack = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
            // Returning false means a move is never applied.
            return false;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            // The position is read before the list changes. The entry at that position is removed,
            // and the view model receives the shortened list.
            final int position = viewHolder.getAdapterPosition();
            users.remove(position);
            numberAdapter.notifyDataSetChanged();
            viewModel.setNewNumberItem(users);

        }
    };
}
