/*
 * Lists searched contacts in a RecyclerView, one row per SearchedContact. onCreateViewHolder
 * inflates the row and binds its views through MyViewHolder. onBindViewHolder puts the
 * PhoneContact's present name and formatted number into the name and work-number views and hides
 * the other two fields. A null list counts as empty.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.PhoneContact;
import no.gartelio.phonerobedriftsnett.model.SearchedContact;
import no.gartelio.phonerobedriftsnett.utils.PhoneUtils;

/**
 * mContext is stored but no method shown here reads it.
 */
@SuppressWarnings({"CanBeFinal", "ForLoopReplaceableByForEach"})
public class NewNumberAdapter extends RecyclerView.Adapter<NewNumberAdapter.MyViewHolder> {

    private ArrayList<SearchedContact> mNumberList;
    private Context mContext;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        public TextView mName;

        @BindView(R.id.information)
        public TextView mInformation;

        @BindView(R.id.mobile_phone)
        public TextView mMobileNumber;

        @BindView(R.id.work_phone)
        public TextView mWorkNumber;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public NewNumberAdapter(Context context, ArrayList<SearchedContact> numberList) {
        this.mContext = context;
        this.mNumberList = numberList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and false gives the row the parent's layout params while
        // leaving it to RecyclerView to attach the view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_conference_search_user, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        SearchedContact searchedNumber = mNumberList.get(position);
        PhoneContact phoneContact = searchedNumber.getPhoneContact();

        // Without a contact, both texts are cleared explicitly so that a recycled row does not
        // keep the previous contact's name and number.
        if (phoneContact != null) {

            holder.mName.setText(phoneContact.getPresentName());
            holder.mWorkNumber.setText(PhoneUtils.formatPhoneNumber(phoneContact.getNumber()));
        } else {
            holder.mName.setText(null);
            holder.mWorkNumber.setText(null);
        }

        // These views are hidden on every bind, so this adapter never shows the mobile number or
        // the information text.
        holder.mMobileNumber.setVisibility(View.GONE);
        holder.mInformation.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // A null list reports 0 items, so the RecyclerView draws nothing instead of failing on
        // size().
        return (mNumberList != null) ? mNumberList.size() : 0;
    }
}
