/*
 * Lists searched contacts in a RecyclerView and reports a tapped row to the EventListener given at
 * construction. Each SearchedContact holds either a company contact or a phone contact. A company
 * contact is shown with a cached profile photo, name, number and a function and department line. A
 * phone contact is shown with a default photo and no information line. onBindViewHolder sets a
 * recycled row's views from its list entry and installs a fresh click listener; the list is kept
 * by reference, so clearData empties the caller's list too.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.CompanyContact;
import no.gartelio.phonerobedriftsnett.model.PhoneContact;
import no.gartelio.phonerobedriftsnett.model.SearchedContact;
import no.gartelio.phonerobedriftsnett.network.NetworkManager;
import no.gartelio.phonerobedriftsnett.ui.views.RoundedImageView;
import no.gartelio.phonerobedriftsnett.utils.CacheUtils;
import no.gartelio.phonerobedriftsnett.utils.ImageMemoryDiskCache;
import no.gartelio.phonerobedriftsnett.utils.Utils;

public class StatusSearchContactAdapter extends RecyclerView.Adapter<StatusSearchContactAdapter.MyViewHolder> {
    private NetworkManager mNetworkManager;
    private Context mContext;
    private ArrayList<SearchedContact> mContacts;
    public EventListener mEventListener;

    public StatusSearchContactAdapter(Context context, NetworkManager networkManager,
                                      ArrayList<SearchedContact> contacts, EventListener eventListener) {
        this.mContext = context;
        this.mNetworkManager = networkManager;
        this.mContacts = contacts;
        this.mEventListener = eventListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_status_action_search_child, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final SearchedContact item = mContacts.get(position);
        // Holders are recycled, so the tick shown by an earlier tap is hidden on every bind; the
        // tap listener turns it on again.
        holder.mSelectedIcon.setVisibility(View.GONE);

        //Checks if the item is a CompanyContact
        if (item.getCompanyContact() != null) {
            CompanyContact contact = item.getCompanyContact();

            // The contact id, written as decimal text, is the key for the profile icon in the
            // image cache; for id 42 the key is "42".
            if (!Utils.isNullOrEmpty(Integer.toString(contact.getId())))
                CacheUtils.setImageWithTypeToImageView(mContext, mNetworkManager, ImageMemoryDiskCache.ResourcesType.PROFILE_ICON,
                    Integer.toString(contact.getId()), holder.mPhotoIcon); // set photo icon

            //Set name, number, function and department
            holder.mName.setText(contact.getName());
            holder.mNumber.setText(contact.getNumber());
            // The number is made visible again here because an earlier phone-contact bind of this
            // holder may have hidden it.
            holder.mNumber.setVisibility(View.VISIBLE);
            // With function "Sales" and department "Support" the line below reads "Sales,
            // Support"; with only one set it shows that one alone, and with neither the line is
            // hidden.
            holder.mInformation.setVisibility(View.VISIBLE);

            //Sets function and department according to which is defined
            if (contact.getFunction().isEmpty() && contact.getDepartment().isEmpty())
                holder.mInformation.setVisibility(View.GONE);
            else if (contact.getFunction().isEmpty())
                holder.mInformation.setText(contact.getDepartment());
            else if (contact.getDepartment().isEmpty())
                holder.mInformation.setText(contact.getFunction());
            else
                holder.mInformation.setText(String.format("%s, %s", contact.getFunction(), contact.getDepartment()));
        } else if (item.getPhoneContact() != null){
            PhoneContact contact = item.getPhoneContact();

            // Phone contacts never get a cached photo; the default contact drawable replaces
            // whatever image the recycled holder had.
            holder.mPhotoIcon.setImageDrawable(mContext.getDrawable(R.drawable.ic_default_contact_photo));

            //Checks if the item is the 'Redirect to' option, and hides its number
            if(contact.getName().contains(mContext.getResources().getString(R.string.redirect_to,""))){
                holder.mName.setText(contact.getName());
                holder.mNumber.setVisibility(View.GONE);
            }
            else{
                holder.mName.setText(contact.getName());
                holder.mNumber.setText(contact.getNumber());
                holder.mNumber.setVisibility(View.VISIBLE);
            }

            // Phone contacts carry no function or department here, so their information line is
            // always hidden.
            holder.mInformation.setVisibility(View.GONE);
        }

        // The listener is replaced on each bind, so it always refers to this position's item. Rows
        // whose shown name is exactly the redirect_to string with an empty argument do nothing when tapped.
        holder.mFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //The 'Redirect to' option can't be selected
                if(!holder.mName.getText().toString().equals(mContext.getResources().getString(R.string.redirect_to,""))){
                    holder.mSelectedIcon.setVisibility(View.VISIBLE);
                    // The listener receives the whole SearchedContact for this row, whichever of
                    // its two contact kinds is set.
                    mEventListener.onContactItemSelected(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mContacts.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.frameLayout)
        public FrameLayout mFrameLayout;
        @BindView(R.id.photo_icon)
        public RoundedImageView mPhotoIcon;
        @BindView(R.id.name)
        public TextView mName;
        @BindView(R.id.number)
        public TextView mNumber;
        @BindView(R.id.information)
        public TextView mInformation;
        @BindView(R.id.selected_image)
        public ImageView mSelectedIcon;
        /**
         * The view fields are filled by ButterKnife.bind, so they are usable once the constructor
         * returns.
         */
        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface EventListener {
        void onContactItemSelected(SearchedContact item);
    }

    /**
     * Empties the shared list and redraws the whole RecyclerView, leaving no rows.
     */
    public void clearData() {
        mContacts.clear();
        notifyDataSetChanged();
    }
}
