/*
 * Shows a list of PhoneContact entries as the children of one always-expanded blank group in an
 * ExpandableListView. Each row shows the contact's name and, outside a call, the formatted number.
 * While the customer is in a call, the number gives way to a transfer button. Pressing the button
 * formats and trims the contact's single number and passes it, with the mode "transfer", to the
 * context when that context implements PhoneInterface. There is no picker dialog as in the
 * number-search list.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.interfaces.PhoneInterface;
import no.gartelio.phonerobedriftsnett.model.Customer;
import no.gartelio.phonerobedriftsnett.model.PhoneContact;
import no.gartelio.phonerobedriftsnett.utils.PhoneUtils;

public class PhoneContactAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private ArrayList<PhoneContact> mPhoneContacts;
    private LayoutInflater mInflater;
    private Customer mCustomer;

    public PhoneContactAdapter(Context context, ArrayList<PhoneContact> phoneContacts, Customer customer) {
        mContext = context;
        mPhoneContacts = phoneContacts;
        mCustomer = customer;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // All contacts belong to the single group, so groupPosition is ignored.
        return mPhoneContacts.size();
    }

    @Override
    public ArrayList<PhoneContact> getGroup(int groupPosition) {
        return mPhoneContacts;
    }

    @Override
    public PhoneContact getChild(int groupPosition, int childPosition) {
        return mPhoneContacts.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View  expandView =  mInflater.inflate(R.layout.blank_layout, null);
        // The parent is cast to ExpandableListView, so the adapter works only when attached to
        // one. Expanding the group every time its empty header is drawn keeps the list open.
        ExpandableListView eLV = (ExpandableListView) parent;
        eLV.expandGroup(groupPosition);
        return expandView;
    }

    @Override
    public int getGroupCount() { return 1; }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        final ChildViewHolder holder;

        if (convertView != null) {
            holder = (ChildViewHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(R.layout.item_phone_contact, parent, false);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        }

        final PhoneContact catItem = mPhoneContacts.get(childPosition);
        String name = catItem.getName();
        String phoneNumberVal = catItem.getNumber();
        holder.title.setText(name);
        // The number is shown through PhoneUtils formatting; whether it is visible is decided
        // below.
        holder.number.setText(PhoneUtils.formatPhoneNumber(phoneNumberVal));

        View.OnClickListener normalBtnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transferCallRequest(catItem);
            }
        };

        // The button is kept non-focusable so it does not take touches from the row, which stays
        // clickable.
        holder.transferNormalButton.setFocusable(false);
        holder.transferNormalButton.setOnClickListener(normalBtnClickListener);

        // In a call, the button replaces the number text. Otherwise the button is hidden, and an
        // empty number hides the number line as well. Both branches set both views, so a recycled
        // row carries nothing over.
        if (mCustomer.isInCall()) {
            holder.transferNormalButton.setVisibility(View.VISIBLE);
            holder.number.setVisibility(View.GONE);
        } else {
            holder.transferNormalButton.setVisibility(View.GONE);
            if (phoneNumberVal.length() > 0) {
                holder.number.setVisibility(View.VISIBLE);
            } else {
                holder.number.setVisibility(View.GONE);
            }
        }

        // Selected contacts get a highlighted background. All others are set to transparent so a
        // recycled row drops an old highlight.
        if (catItem.isSelected()) {
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.mountain_mist));
        } else {
            convertView.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
        }

        return convertView;
    }

    /**
     * Caches the row's views; ButterKnife.bind fills the fields from the annotated ids.
     */
    static class ChildViewHolder {
        @BindView(R.id.photo_icon)
        ImageView photoIcon;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.phone_number)
        TextView number;
        @BindView(R.id.transfer_normal_btn)
        Button transferNormalButton;

        public ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * A null number does nothing. Otherwise the number goes through the same formatting used for
     * the row text, has surrounding spaces trimmed, and is sent with the mode "transfer". Contexts
     * that do not implement PhoneInterface ignore the request.
     */
    private void transferCallRequest(PhoneContact item) {
        String numberToTransferTo = null;
        if (item.getNumber() != null) {
            numberToTransferTo = PhoneUtils.formatPhoneNumber(item.getNumber()).trim();
        }
        if (numberToTransferTo != null) {
            if (mContext instanceof PhoneInterface) {
                ((PhoneInterface) mContext).transferCall("transfer", numberToTransferTo);
            }
        }
    }
}
