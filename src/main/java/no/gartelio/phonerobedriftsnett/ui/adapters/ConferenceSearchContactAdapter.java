package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.ConferenceUser;
import no.gartelio.phonerobedriftsnett.model.PhoneContact;
import no.gartelio.phonerobedriftsnett.model.SearchedContact;
import no.gartelio.phonerobedriftsnett.network.NetworkManager;
import no.gartelio.phonerobedriftsnett.ui.views.RoundedImageView;
import no.gartelio.phonerobedriftsnett.utils.CacheUtils;
import no.gartelio.phonerobedriftsnett.utils.ImageMemoryDiskCache;
import no.gartelio.phonerobedriftsnett.utils.PhoneUtils;
import no.gartelio.phonerobedriftsnett.utils.Utils;

/**
 * Adapter for conference searched results
 */
public class ConferenceSearchContactAdapter extends RecyclerView.Adapter<ConferenceSearchContactAdapter.MyViewHolder> {

    /**
     * Used for resources, the profile image cache and as the owner of the chooser dialog in
     * showDialog, so it must be a context that can show an AlertDialog.
     */
    private Context mContext;
    private NetworkManager mNetworkManager;
    /**
     * The same list object the caller passed in; selection flags are changed in place on its
     * items, so the caller sees every toggle.
     */
    private ArrayList<SearchedContact> mContacts;
    /**
     * May be null, in which case row clicks change nothing.
     */
    public EventListener mEventListener;

    /**
     * Adapter constructor.
     *
     * @param mContext the context.
     * @param networkManager the network manager used to load profile images.
     * @param mContacts the array of searched result items.
     * @param eventListener a conference search contact adapter event listener.
     */
    public ConferenceSearchContactAdapter(Context mContext, NetworkManager networkManager, ArrayList<SearchedContact> mContacts, EventListener eventListener) {
        this.mContext = mContext;
        mNetworkManager = networkManager;
        this.mContacts = mContacts;
        mEventListener = eventListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_conference_search_user, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // A ConferenceUser is checked before a PhoneContact, so an item holding both is shown as a
        // conference user. An item holding neither gets no field set, and the recycled row keeps
        // what it last showed.
        SearchedContact currentContact = mContacts.get(position);

        // If the param contact is a ConferenceUser, it means the information and pictures
        // might come from the server else, if is a PhoneContact the information comes locally
        if (currentContact.getConferenceUser() != null) {
            ConferenceUser currentConferenceUser = currentContact.getConferenceUser();

            // The profile image is looked up by user id; with no id no image is requested and the
            // default icon is shown.
            if (!Utils.isNullOrEmpty(currentConferenceUser.getId())) {
                CacheUtils.setImageWithTypeToImageView(mContext, mNetworkManager,ImageMemoryDiskCache.ResourcesType.PROFILE_ICON,
                        currentConferenceUser.getId(), holder.mPhotoIcon);
            } else {
                holder.mPhotoIcon.setImageDrawable(mContext.getDrawable(R.drawable.ic_default_contact_photo));
            }

            //Set all the field information
            holder.mName.setText(currentConferenceUser.getName());

            // getFunction() must not be null here; an empty function hides the information line.
            holder.mInformation.setVisibility(currentConferenceUser.getFunction().isEmpty() ? View.GONE : View.VISIBLE);
            holder.mInformation.setText(currentConferenceUser.getFunction());

            // A null or empty number hides its row. Visibility is set here, before the padding
            // check below reads it back.
            holder.mMobileNumber.setVisibility(Utils.isNullOrEmpty(currentConferenceUser.getMobileNumber()) ? View.GONE : View.VISIBLE);
            holder.mMobileNumber.setText(PhoneUtils.formatPhoneNumber(currentConferenceUser.getMobileNumber()));

            holder.mWorkNumber.setVisibility(Utils.isNullOrEmpty(currentConferenceUser.getWorkNumber()) ? View.GONE : View.VISIBLE);
            holder.mWorkNumber.setText(PhoneUtils.formatPhoneNumber(currentConferenceUser.getWorkNumber()));

            holder.mSelectedMobile.setVisibility(currentConferenceUser.isMobileSelected() ? View.VISIBLE : View.GONE);
            holder.mSelectedWork.setVisibility(currentConferenceUser.isWorkSelected() ? View.VISIBLE : View.GONE);

            // Only when both numbers are shown, and only the work number is selected, is the work
            // check mark pushed down 23dp to line up with the work row. In every other case it is
            // reset to 0, because holders are recycled.
            if (holder.mMobileNumber.getVisibility() == View.VISIBLE && holder.mWorkNumber.getVisibility() == View.VISIBLE
                    && !currentConferenceUser.isMobileSelected() && currentConferenceUser.isWorkSelected()) {
                holder.mSelectedWork.setPadding(0, Utils.dpToPx(mContext,23), 0 , 0);
            } else {
                holder.mSelectedWork.setPadding(0,0,0,0);
            }

        } else if (currentContact.getPhoneContact() != null) {
            // A phone contact has one number, shown in the work row with the work check mark; the
            // mobile and information rows are hidden.
            PhoneContact currentPhoneContact = currentContact.getPhoneContact();

            //Remove the photo and set a default icon
            holder.mPhotoIcon.setImageDrawable(mContext.getDrawable(R.drawable.ic_default_contact_photo));
            //Set all the field information
            holder.mName.setText(currentPhoneContact.getPresentName());
            holder.mWorkNumber.setText(PhoneUtils.formatPhoneNumber(currentPhoneContact.getNumber()));
            holder.mWorkNumber.setVisibility(View.VISIBLE);
            holder.mSelectedWork.setVisibility(currentPhoneContact.isSelected() ? View.VISIBLE : View.GONE);
            holder.mSelectedWork.setPadding(0,0,0,0);
            holder.mMobileNumber.setVisibility(View.GONE);
            holder.mInformation.setVisibility(View.GONE);
            holder.mSelectedMobile.setVisibility(View.GONE);
        }

        // Notify the RecyclerView host to check the list check mark items
        holder.mFrameLayout.setOnClickListener(view -> {

            // position and currentContact are captured at bind time. notifyDataSetChanged rebinds
            // every row, so the captured values are refreshed after each toggle.
            if (mEventListener != null) {
                if (currentContact.getPhoneContact() != null) {
                    mContacts.get(position).getPhoneContact().setSelected(!currentContact.getPhoneContact().isSelected());
                    mEventListener.onContactItemSelected(position);

                    // Force to update
                    notifyDataSetChanged();
                } else if (currentContact.getConferenceUser() != null) {
                    // A null number counts as empty. Exactly one non-empty number toggles
                    // that number at once; two open the chooser; none does nothing.
                    if (!Utils.isNullOrEmpty(currentContact.getConferenceUser().getMobileNumber()) && Utils.isNullOrEmpty(currentContact.getConferenceUser().getWorkNumber())) {
                        mContacts.get(position).getConferenceUser().setMobileSelected(!currentContact.getConferenceUser().isMobileSelected());
                        mEventListener.onContactItemSelected(position);

                        // Force to update
                        notifyDataSetChanged();
                    } else if (Utils.isNullOrEmpty(currentContact.getConferenceUser().getMobileNumber()) && !Utils.isNullOrEmpty(currentContact.getConferenceUser().getWorkNumber())){
                        mContacts.get(position).getConferenceUser().setWorkSelected(!currentContact.getConferenceUser().isWorkSelected());
                        mEventListener.onContactItemSelected(position);

                        // Force to update
                        notifyDataSetChanged();
                    } else if (!Utils.isNullOrEmpty(currentContact.getConferenceUser().getMobileNumber()) && !Utils.isNullOrEmpty(currentContact.getConferenceUser().getWorkNumber())){
                        // The dialog shows these formatted strings, and the chosen one is later
                        // matched by formatting again, so both places must use the same formatter.
                        String mobileNumber = PhoneUtils.formatPhoneNumber(currentContact.getConferenceUser().getMobileNumber());
                        String workNumber = PhoneUtils.formatPhoneNumber(currentContact.getConferenceUser().getWorkNumber());

                        //Show a dialog to choose if the selected number is work or mobile.
                        showDialog(position, new String[]{mobileNumber, workNumber});
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mContacts.size();
    }


    /**
     * A dialog is shown when the selected user has a work and a mobile number.
     *
     * @param position the selected item index.
     * @param numberArr the formatted numbers to choose from.
     */
    private void showDialog(int position, String[] numberArr) {
        // The chosen entry is matched back by string comparison. Mobile is tested first, so if
        // both numbers format the same, the mobile selection is toggled.
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.choose_number)
                .setCancelable(true)
                .setNegativeButton(R.string.cancel, null)
                .setItems(numberArr, (dialogInterface, i) -> {
                    if (PhoneUtils.formatPhoneNumber(mContacts.get(position).getConferenceUser().getMobileNumber()).equals(numberArr[i])) {
                        mContacts.get(position).getConferenceUser().setMobileSelected(!mContacts.get(position).getConferenceUser().isMobileSelected());
                    } else if (PhoneUtils.formatPhoneNumber(mContacts.get(position).getConferenceUser().getWorkNumber()).equals(numberArr[i])) {
                        mContacts.get(position).getConferenceUser().setWorkSelected(!mContacts.get(position).getConferenceUser().isWorkSelected());
                    }

                    // Called even when no number matched. It relies on the listener that was
                    // non-null when the row was clicked.
                    mEventListener.onContactItemSelected(position);
                    notifyDataSetChanged();

                }).show();
    }

    /**
     * Item ViewHolder class.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Every id must exist in item_conference_search_user with a compatible view type, or
         * binding fails.
         */
        @BindView(R.id.frameLayout) public FrameLayout mFrameLayout;
        @BindView(R.id.photo_icon) public RoundedImageView mPhotoIcon;
        @BindView(R.id.name) public TextView mName;
        @BindView(R.id.information) public TextView mInformation;
        @BindView(R.id.mobile_phone) public TextView mMobileNumber;
        @BindView(R.id.work_phone) public TextView mWorkNumber;
        @BindView(R.id.selected_mobile) public ImageView mSelectedMobile;
        @BindView(R.id.selected_work) public ImageView mSelectedWork;

        public MyViewHolder(View view) {
            super(view);
            // Fills the @BindView fields; no field may be used before this runs.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Interface for adapter event listener.
     */
    public interface EventListener {
        /**
         * Called after the item's selection flags have already been changed. position is the index
         * in the adapter's list.
         */
        void onContactItemSelected(int position);
    }
}
