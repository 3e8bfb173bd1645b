/*
 * Feeds an expandable list of directory groups whose children are contacts, queues or main
 * numbers, and lets the user transfer the current call to one of them. getGroupView and
 * getChildView fill reused view holders from mCatalogItems. They choose which icons, numbers and
 * transfer buttons show from the item kind, the customer's in-call state, the transfer flag and
 * the default transfer method. A transfer button click goes to transferCallRequest, which picks
 * the method and number, sometimes through a number-choice dialog from showDialog. It ends in
 * transferCall, which hands the request to the context only if that context implements
 * PhoneInterface.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.interfaces.PhoneInterface;
import no.gartelio.phonerobedriftsnett.model.CatalogItem;
import no.gartelio.phonerobedriftsnett.model.CatalogItemGroup;
import no.gartelio.phonerobedriftsnett.model.Contact;
import no.gartelio.phonerobedriftsnett.model.Customer;
import no.gartelio.phonerobedriftsnett.model.MainNumber;
import no.gartelio.phonerobedriftsnett.model.Queue;
import no.gartelio.phonerobedriftsnett.model.TransferMethod;
import no.gartelio.phonerobedriftsnett.network.NetworkManager;
import no.gartelio.phonerobedriftsnett.ui.views.RoundedImageView;
import no.gartelio.phonerobedriftsnett.utils.CacheUtils;
import no.gartelio.phonerobedriftsnett.utils.ImageMemoryDiskCache;
import no.gartelio.phonerobedriftsnett.utils.PhoneUtils;
import no.gartelio.phonerobedriftsnett.utils.StatusUtils;

import timber.log.Timber;

public class ContactAdapter extends BaseExpandableListAdapter {

    /**
     * Used for inflation, resources and the dialog theme. It is also the only receiver of transfer
     * requests, so transfers reach nothing unless it implements PhoneInterface.
     */
    private Context mContext;
    private NetworkManager mNetworkManager;
    /**
     * Stored as given, not copied. Group and child counts and every bind read this same list, so
     * changes the caller makes to it show up on the next redraw.
     */
    private ArrayList<CatalogItemGroup> mCatalogItems;
    /**
     * isInCall is read again on every child bind, so button visibility follows the customer's
     * state at the time each row is drawn.
     */
    private Customer mCustomer;
    private LayoutInflater mInflater;
    private boolean mEnableSelect;
    /**
     * When false, no click listeners are attached, and a final step in getChildView hides every
     * transfer button whatever the item kind.
     */
    private boolean mEnableTransfer;
    /**
     * Uses the same codes transferCallRequest produces: 0 normal, 1 no-return, 2 assisted. It
     * picks which single transfer button a row shows during a call.
     */
    private int mDefaultTransferMethod;


    public ContactAdapter(Context context, NetworkManager networkManager, ArrayList<CatalogItemGroup> list, Customer customer,
                          boolean enableSelect, boolean enableTransfer, int defaultTransferMethod) {
        mContext = context;
        mNetworkManager = networkManager;
        mCatalogItems = list;
        mCustomer = customer;
        mEnableSelect = enableSelect;
        mEnableTransfer = enableTransfer;
        mDefaultTransferMethod = defaultTransferMethod;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getGroupCount() {
        return mCatalogItems.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // Unlike getChild, this has no guard, so an out-of-range group index throws.
        return mCatalogItems.get(i).getItemList().size();
    }

    @Override
    public CatalogItemGroup getGroup(int i) {
        return mCatalogItems.get(i);
    }

    @Override
    public CatalogItem getChild(int groupPos, int childPos) {
        // Returns null instead of throwing for a bad index. The exception is only logged, so
        // callers must expect null.
        CatalogItem catalogItem = null;

        try {
            catalogItem = mCatalogItems.get(groupPos).getItemList().get(childPos);
        } catch (Exception e) {
            Timber.w(e, "Error getting child: %s", e.getMessage());
        }

        return catalogItem;
    }

    @Override
    public long getGroupId(int i) {
        // The id is the position itself, so it stays the same only as long as the list order does.
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        // Only the child index is used, so the first child of every group reports the same id.
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {

        // A header flag other than 0, or an empty group, gives a blank row instead of a titled
        // header. A fresh blank view is inflated each time and the recycled view is ignored.
        if (getGroup(i).getGroupHeaderVisibility() != 0 || getChildrenCount(i) == 0) {
            return mInflater.inflate(R.layout.blank_layout, null);
        }

        final GroupViewHolder holder;
        // Blank rows carry no tag, so a recycled blank view is detected here and not cast to
        // GroupViewHolder.
        if (view == null || view.getTag() == null) {
            view = mInflater.inflate(R.layout.item_contact_group, null);
            holder = new GroupViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (GroupViewHolder) view.getTag();
        }

        holder.sectionTitle.setText(mCatalogItems.get(i).getName());

        // b is the expanded state. An expanded group shows the collapse icon and a collapsed one
        // shows the expand icon.
        if (b) {
            holder.indicatorImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_collapse));
        } else {
            holder.indicatorImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_expand));
        }

        return view;
    }

    @Override
    public View getChildView(int groupPos, int childPos, boolean b, View view, ViewGroup viewGroup) {
        // With no list there is nothing to bind, and the recycled view, possibly null, is returned
        // untouched.
        if (mCatalogItems == null) return view;

        final ChildViewHolder holder;
        View rowView = null;
        // Every child row is inflated from item_contact_child with its holder as tag, so a
        // recycled row's tag is assumed to be a ChildViewHolder.
        if (view == null) {
            rowView = mInflater.inflate(R.layout.item_contact_child, viewGroup, false);
            holder = new ChildViewHolder(rowView);
            rowView.setTag(holder);
        } else {
            rowView = view;
            holder = (ChildViewHolder) rowView.getTag();
        }

        // Any failure while binding, such as a bad index or a null field on the model, is logged.
        // The row is then returned as far as it got, possibly still showing data from the item it
        // was last used for.
        try {
            final CatalogItem catItem = mCatalogItems.get(groupPos).getItemList().get(childPos);

            // A new listener is created on every bind and captures this row's item, so a recycled
            // row never transfers to the item it showed before.
            View.OnClickListener transferClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    transferCallRequest(v.getId(), catItem);
                }
            };

            // Keeping the buttons unfocusable lets the list row itself still receive clicks and
            // selection.
            holder.transferNormalButton.setFocusable(false);
            holder.transferNoreturnButton.setFocusable(false);
            holder.transferAssistedButton.setFocusable(false);

            if (mEnableTransfer) {
                holder.transferNormalButton.setOnClickListener(transferClickListener);
                holder.transferNoreturnButton.setOnClickListener(transferClickListener);
                holder.transferAssistedButton.setOnClickListener(transferClickListener);
            }

            // Holders are reused across item kinds, so each branch sets the visibility of the
            // views it relies on instead of trusting the recycled state.
            if (catItem.contact != null) {
                Contact contact = catItem.contact;

                holder.photoIcon.setVisibility(View.VISIBLE);
                holder.mainIcon.setVisibility(View.GONE);
                holder.title.setText(String.format("%s %s", contact.getFirstname(), contact.getLastname()));
                holder.subtitle.setVisibility(View.VISIBLE);
                holder.queueDetail.setVisibility(View.GONE);

                if (contact.getMobileNumber() != null && !contact.getMobileNumber().isEmpty()) {
                    holder.mobilePhone.setVisibility(View.VISIBLE);
                    holder.mobilePhone.setText(PhoneUtils.formatPhoneNumber(contact.getMobileNumber()));
                } else {
                    holder.mobilePhone.setVisibility(View.GONE);
                }
                if (contact.getWorkNumber() != null && !contact.getWorkNumber().isEmpty()) {
                    holder.workPhone.setVisibility(View.VISIBLE);
                    holder.workPhone.setText(PhoneUtils.formatPhoneNumber(contact.getWorkNumber()));
                } else {
                    holder.workPhone.setVisibility(View.GONE);
                }

                holder.photoIcon.setTag(contact.getId());

                holder.favoriteIcon.setVisibility(catItem.contact.getFavorite() ? View.VISIBLE : View.GONE);

                // External contacts get no photo, presence or status dots. Their subtitle is built
                // from function and company name instead of function and department.
                if (contact.getIsExternal()) {
                    holder.photoIcon.setImageDrawable(null);
                    holder.statusIcon.setVisibility(View.GONE);
                    holder.coloredStatusMobile.setVisibility(View.GONE);
                    holder.coloredStatusWork.setVisibility(View.GONE);

                    // With both names empty, the title becomes the company name, replacing the
                    // blank "first last" text set above.
                    if (contact.getFirstname().isEmpty() && contact.getLastname().isEmpty()) {
                        holder.title.setText(contact.getCompanyname());
                        if (contact.getFunction().isEmpty()) {
                            holder.subtitle.setVisibility(View.GONE);
                        } else {
                            holder.subtitle.setText(contact.getFunction());
                        }
                    } else {
                        // The same pattern is used for internal contacts below: both parts empty
                        // hides the subtitle, one part shows alone, and both are joined. For
                        // example, function "Manager" and company "Acme" give "Manager, Acme".
                        if (contact.getFunction().isEmpty() && contact.getCompanyname().isEmpty()) {
                            holder.subtitle.setVisibility(View.GONE);
                        } else if (contact.getFunction().isEmpty()) {
                            holder.subtitle.setText(contact.getCompanyname());
                        } else if (contact.getCompanyname().isEmpty()) {
                            holder.subtitle.setText(contact.getFunction());
                        } else {
                            holder.subtitle.setText(String.format("%s, %s", contact.getFunction(), contact.getCompanyname()));
                        }
                    }

                    // During a call an external contact only offers the normal button.
                    // transferCallRequest turns any external transfer into no-return anyway.
                    holder.transferNoreturnButton.setVisibility(View.GONE);
                    holder.transferAssistedButton.setVisibility(View.GONE);
                    if (mCustomer.isInCall()) {
                        holder.phoneNumbers.setVisibility(View.GONE);
                        holder.transferNormalButton.setVisibility(View.VISIBLE);
                    } else {
                        holder.phoneNumbers.setVisibility(View.VISIBLE);
                        holder.transferNormalButton.setVisibility(View.GONE);
                    }
                } else {
                    // The profile picture is loaded through CacheUtils by contact id, into the
                    // same photo view that was tagged with that id above.
                    CacheUtils.setImageWithTypeToImageView(mContext,
                            mNetworkManager,
                            ImageMemoryDiskCache.ResourcesType.PROFILE_ICON,
                            contact.getId(),
                            holder.photoIcon);

                    String staticPresence = contact.getStaticPresence();

                    // INVISIBLE rather than GONE keeps the icon's space in the layout when the
                    // contact has no static presence.
                    holder.statusIcon.setVisibility(staticPresence == null ? View.INVISIBLE : View.VISIBLE);
                    CacheUtils.setImageWithTypeToImageView(mContext,
                            mNetworkManager,
                            ImageMemoryDiskCache.ResourcesType.STATUS_ICON,
                            staticPresence,
                            "white",
                            holder.statusIcon);

                    // The badge background reflects the prioritized status. The two dots below
                    // reflect the separate mobile and work agent statuses.
                    holder.statusIcon.setBackground(StatusUtils.getDrawableByStatus(contact.getPrioritizedStatus(), mContext));

                    // A status dot is shown only next to a number that exists, matching the mobile
                    // and work number visibility set earlier.
                    if (contact.getMobileNumber() != null && !contact.getMobileNumber().isEmpty()) {
                        holder.coloredStatusMobile.setVisibility(View.VISIBLE);
                        holder.coloredStatusMobile.setBackground(StatusUtils.getDrawableByStatus(contact.getMobileagentStatus(), mContext));
                    } else {
                        holder.coloredStatusMobile.setVisibility(View.GONE);
                    }

                    if (contact.getWorkNumber() != null && !contact.getWorkNumber().isEmpty()) {
                        holder.coloredStatusWork.setVisibility(View.VISIBLE);
                        holder.coloredStatusWork.setBackground(StatusUtils.getDrawableByStatus(contact.getWorkagentStatus(), mContext));
                    } else {
                        holder.coloredStatusWork.setVisibility(View.GONE);
                    }

                    // Example: function "Sales" with an empty department shows "Sales". Function
                    // "Sales" with department "Support" shows "Sales, Support".
                    if (contact.getFunction().isEmpty() && contact.getDepartment().isEmpty()) {
                        holder.subtitle.setVisibility(View.GONE);
                    } else if (contact.getFunction().isEmpty()) {
                        holder.subtitle.setText(contact.getDepartment());
                    } else if (contact.getDepartment().isEmpty()) {
                        holder.subtitle.setText(contact.getFunction());
                    } else {
                        holder.subtitle.setText(String.format("%s, %s", contact.getFunction(), contact.getDepartment()));
                    }

                    if (mCustomer.isInCall()) {
                        holder.phoneNumbers.setVisibility(View.GONE);

                        // Exactly one button matches the default method. Any other value changes
                        // no button, so the buttons keep whatever visibility the recycled row had.
                        switch (mDefaultTransferMethod) {
                            case 0:
                                holder.transferNormalButton.setVisibility(View.VISIBLE);
                                holder.transferNoreturnButton.setVisibility(View.GONE);
                                holder.transferAssistedButton.setVisibility(View.GONE);
                                break;
                            case 1:
                                holder.transferNormalButton.setVisibility(View.GONE);
                                holder.transferNoreturnButton.setVisibility(View.VISIBLE);
                                holder.transferAssistedButton.setVisibility(View.GONE);
                                break;
                            case 2:
                                holder.transferNormalButton.setVisibility(View.GONE);
                                holder.transferNoreturnButton.setVisibility(View.GONE);
                                holder.transferAssistedButton.setVisibility(View.VISIBLE);
                                break;
                        }
                    } else {
                        holder.phoneNumbers.setVisibility(View.VISIBLE);
                        holder.transferNormalButton.setVisibility(View.GONE);
                        holder.transferNoreturnButton.setVisibility(View.GONE);
                        holder.transferAssistedButton.setVisibility(View.GONE);
                    }
                }
            } else if (catItem.queue != null) {
                Queue queue = catItem.queue;

                holder.photoIcon.setVisibility(View.GONE);
                holder.subtitle.setVisibility(View.GONE);
                holder.statusIcon.setVisibility(View.GONE);
                holder.phoneNumbers.setVisibility(View.GONE);
                holder.mainIcon.setVisibility(View.VISIBLE);

                holder.favoriteIcon.setVisibility(queue.getFavorite() ? View.VISIBLE : View.GONE);

                holder.title.setText(queue.getQueueName());
                // Logged-in agents and calls in queue are numeric and are converted to text for
                // display.
                holder.loggedInCount.setText(String.valueOf(queue.getLoggedIn()));
                holder.callInCount.setText(String.valueOf(queue.getInCall()));

                holder.mainIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_queue));

                if (mCustomer.isInCall()) {
                    holder.queueDetail.setVisibility(View.GONE);

                    // Queues have no no-return button, so default methods 0 and 1 both show the
                    // normal button. Method 2 shows assisted only when the queue has an extension.
                    switch (mDefaultTransferMethod) {
                        case 0:
                        case 1:
                            holder.transferNormalButton.setVisibility(View.VISIBLE);
                            holder.transferNoreturnButton.setVisibility(View.GONE);
                            holder.transferAssistedButton.setVisibility(View.GONE);
                            break;
                        case 2:
                            if (queue.getExtension().isEmpty()) {
                                holder.transferNormalButton.setVisibility(View.VISIBLE);
                                holder.transferAssistedButton.setVisibility(View.GONE);
                            } else {
                                holder.transferNormalButton.setVisibility(View.GONE);
                                holder.transferAssistedButton.setVisibility(View.VISIBLE);
                            }

                            holder.transferNoreturnButton.setVisibility(View.GONE);
                            break;
                    }

                    // An empty extension forces the normal button whatever the default method.
                    // Because it runs after the switch, it overrides the assisted choice above.
                    if (queue.getExtension().isEmpty()) {
                        holder.transferNormalButton.setVisibility(View.VISIBLE);
                        holder.transferNoreturnButton.setVisibility(View.GONE);
                        holder.transferAssistedButton.setVisibility(View.GONE);
                    }
                } else {
                    // Outside a call the row shows the queue's counts instead of any transfer
                    // button.
                    holder.queueDetail.setVisibility(View.VISIBLE);
                    holder.transferNormalButton.setVisibility(View.GONE);
                    holder.transferNoreturnButton.setVisibility(View.GONE);
                    holder.transferAssistedButton.setVisibility(View.GONE);
                }
            } else if (catItem.mainNumber != null) {
                MainNumber mainNumber = catItem.mainNumber;

                // Main numbers reuse the contact layout: the number goes in the mobile field, and
                // the work field and status dots are hidden.
                holder.photoIcon.setVisibility(View.GONE);
                holder.mainIcon.setVisibility(View.VISIBLE);
                holder.subtitle.setVisibility(View.GONE);
                holder.statusIcon.setVisibility(View.GONE);
                holder.coloredStatusMobile.setVisibility(View.GONE);
                holder.coloredStatusWork.setVisibility(View.GONE);
                holder.workPhone.setVisibility(View.GONE);
                holder.phoneNumbers.setVisibility(View.VISIBLE);
                holder.queueDetail.setVisibility(View.GONE);
                holder.transferNoreturnButton.setVisibility(View.GONE);
                holder.transferAssistedButton.setVisibility(View.GONE);

                holder.favoriteIcon.setVisibility(mainNumber.getFavorite() ? View.VISIBLE : View.GONE);

                // During a call the number is swapped for the normal button, which
                // transferCallRequest treats as a no-return transfer.
                if (mCustomer.isInCall()) {
                    holder.transferNormalButton.setVisibility(View.VISIBLE);
                    holder.mobilePhone.setVisibility(View.GONE);
                } else {
                    holder.transferNormalButton.setVisibility(View.GONE);
                    holder.mobilePhone.setVisibility(View.VISIBLE);
                }

                holder.mainIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_main_number));
                holder.title.setText(mainNumber.getIvrName());
                holder.mobilePhone.setText(PhoneUtils.formatPhoneNumber(mainNumber.getNumber()));
            }

            // This runs after every item branch, so with transfers disabled the numbers always
            // show and no transfer button does.
            if (!mEnableTransfer) {
                holder.phoneNumbers.setVisibility(View.VISIBLE);
                holder.transferNormalButton.setVisibility(View.GONE);
                holder.transferNoreturnButton.setVisibility(View.GONE);
                holder.transferAssistedButton.setVisibility(View.GONE);
            }

            // The selection state is read from the item on each bind, because a recycled row would
            // otherwise keep the previous item's background.
            if (catItem.isSelected()) {
                rowView.setBackgroundColor(mContext.getResources().getColor((R.color.mountain_mist)));
            } else {
                rowView.setBackgroundColor(mContext.getResources().getColor((android.R.color.transparent)));
            }
        } catch (Exception ex) {
            Timber.w(ex, "Error getting child view: %s", ex.getMessage());
        }

        return rowView;
    }


    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    /**
     * Maps the clicked button to a method code, then picks the number from the item kind. It
     * transfers at once when exactly one number is known, opens a choice dialog when a contact has
     * two, and does nothing when none is found.
     */
    private void transferCallRequest(int id, CatalogItem catalogItem) {
        int transferMethod = 0;
        // The normal button, and any unexpected id, keep the default code 0.
        switch (id) {
            case R.id.transfer_noreturn_btn:
                transferMethod = 1;
                break;
            case R.id.transfer_assisted_btn:
                transferMethod = 2;
                break;
        }

        String selectedNumber = null;

        if (catalogItem.contact != null) {
            String mobilePhone = catalogItem.contact.getMobileNumber();
            String workPhone = catalogItem.contact.getWorkNumber();

            if (catalogItem.contact.getIsExternal()) {
                // External contact - always use no-return transfer.
                transferMethod = 1;
            }

            // A null or empty number counts as absent. For example, an internal contact with only
            // a work number and the assisted button clicked calls transferCall(2, workNumber).
            boolean hasMobile = mobilePhone != null && mobilePhone.length() > 0;
            boolean hasWork = workPhone != null && workPhone.length() > 0;

            // selectedNumber stays null on this path, so the direct transfer below is skipped and
            // the dialog's choice performs the transfer instead.
            if (hasMobile && hasWork) {
                showDialog(transferMethod, new String[]{mobilePhone, workPhone});
            } else if (hasMobile) {
                selectedNumber = mobilePhone;
            } else if (hasWork) {
                selectedNumber = workPhone;
            }
        } else if (catalogItem.queue != null) {
            // The queue identifier from getQueue is the transfer target, not the extension used
            // for button visibility. An assisted transfer (2) is kept as it is.
            selectedNumber = catalogItem.queue.getQueue();

            if (transferMethod == 0) {
                // Queues - a normal transfer becomes a no-return transfer.
                transferMethod = 1;
            }
        } else if (catalogItem.mainNumber != null) {
            selectedNumber = catalogItem.mainNumber.getNumber();
            // Main numbers - always use no-return transfer.
            transferMethod = 1;
        }

        // Nothing is sent for an item with no usable number, or when the dialog is handling the
        // choice.
        if (selectedNumber != null) {
            transferCall(transferMethod, selectedNumber);
        }
    }

    /**
     * Shows the given numbers, unformatted, as a list in a light dialog theme. Picking entry which
     * transfers to numbers[which] with the method already chosen, and cancelling sends nothing.
     */
    private void showDialog(final int method, final String[] numbers) {
        ContextThemeWrapper ctw = new ContextThemeWrapper(mContext, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        AlertDialog alertDialog = new AlertDialog.Builder(ctw)
                .setTitle(R.string.notification_transfer_title)
                .setCancelable(true)
                .setNegativeButton(R.string.cancel, null)
                .setItems(numbers, (dialog, which) -> transferCall(method, numbers[which]))
                .create();
        alertDialog.show();
    }

    /**
     * Converts the method code into the tag string that the PhoneInterface expects.
     */
    private void transferCall(int method, String number) {
        TransferMethod transfer = new TransferMethod(method);

        // If the context does not implement PhoneInterface, the request is dropped without any
        // error.
        if (mContext instanceof PhoneInterface) {
            PhoneInterface base = (PhoneInterface) mContext;
            base.transferCall(transfer.getTransferMethodTag(), number);
        }
    }

    /**
     * Its fields are package-private because its ViewBinding class assigns and clears them
     * directly when ButterKnife.bind runs in the constructor.
     */
    static class GroupViewHolder {
        @BindView(R.id.section_title)
        TextView sectionTitle;
        @BindView(R.id.indicator)
        ImageView indicatorImage;

        public GroupViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds every view of a child row for all three item kinds. getChildView shows or hides them
     * per item, so a field left unset keeps its last visibility.
     */
    static class ChildViewHolder {
        @BindView(R.id.photo_icon)
        RoundedImageView photoIcon;
        @BindView(R.id.main_icon)
        ImageView mainIcon;
        @BindView(R.id.favorite_icon)
        ImageView favoriteIcon;
        @BindView(R.id.status_icon)
        ImageView statusIcon;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.subtitle)
        TextView subtitle;
        @BindView(R.id.phone_numbers)
        LinearLayout phoneNumbers;
        @BindView(R.id.colored_status_mobile)
        ImageView coloredStatusMobile;
        @BindView(R.id.colored_status_work)
        ImageView coloredStatusWork;
        @BindView(R.id.mobile_phone)
        TextView mobilePhone;
        @BindView(R.id.work_phone)
        TextView workPhone;
        @BindView(R.id.queue_detail)
        LinearLayout queueDetail;

        @BindView(R.id.loggedin_number)
        TextView loggedInCount;
        @BindView(R.id.callin_number)
        TextView callInCount;

        @BindView(R.id.transfer_normal_btn)
        Button transferNormalButton;
        @BindView(R.id.transfer_noreturn_btn)
        Button transferNoreturnButton;
        @BindView(R.id.transfer_assisted_btn)
        Button transferAssistedButton;


        public ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
