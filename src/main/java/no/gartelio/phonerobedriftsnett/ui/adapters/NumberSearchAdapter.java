/*
 * Feeds an ExpandableListView with directory lookup results, shown as one blank group whose
 * children are all the entries of a single list. getChildView fills each recycled row with a
 * display name, a zip-and-city line and a labelled list of formatted phone numbers, and shows a
 * transfer button only while the customer is in a call. Pressing the button goes through
 * transferCallRequest, which transfers at once when there is one number or lets the user pick one
 * in a dialog. The transfer is then handed to the context when it implements PhoneInterface.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.interfaces.PhoneInterface;
import no.gartelio.phonerobedriftsnett.model.Customer;
import no.gartelio.phonerobedriftsnett.model.DirectoryLookup;
import no.gartelio.phonerobedriftsnett.model.PhoneNumber;
import no.gartelio.phonerobedriftsnett.utils.PhoneUtils;

public class NumberSearchAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    /**
     * The caller's list object itself is kept, and every group and child method reads it directly.
     */
    private ArrayList<DirectoryLookup> mCatalogItems;
    private LayoutInflater mInflater;
    /**
     * Only isInCall is read, and only while a row is bound, so the transfer button's visibility
     * follows the call state only when rows are drawn again.
     */
    private Customer mCustomer;

    public NumberSearchAdapter(Context context, ArrayList<DirectoryLookup> catalogItems, Customer customer) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mCatalogItems = catalogItems;
        mCustomer = customer;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // There is only one group, so every entry in the list is its child whatever groupPosition
        // is.
        return mCatalogItems.size();
    }

    @Override
    public ArrayList<DirectoryLookup> getGroup(int groupPosition) {
        // The single group's item is the whole result list.
        return mCatalogItems;
    }

    @Override
    public DirectoryLookup getChild(int groupPosition, int childPosition) {
        return mCatalogItems.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, so the third child has id 2.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The group header is an empty layout, inflated anew on each call without reusing
        // convertView.
        View  expandView = mInflater.inflate(R.layout.blank_layout, null);
        return expandView;
    }

    @Override
    public int getGroupCount() {
        // One group holds all the results.
        return 1;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder holder;

        // Rows are recycled, and a reused view already carries the holder that was set as its tag
        // when it was first inflated below.
        if (convertView != null) {
            holder = (ChildViewHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(R.layout.item_vcard_layout, parent, false);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        }

        final DirectoryLookup catItem = mCatalogItems.get(childPosition);
        // A new listener is attached on every bind because a recycled button would otherwise still
        // act on the entry it showed before.
        View.OnClickListener btnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transferCallRequest(catItem);
            }
        };
        holder.transferBtn.setOnClickListener(btnClickListener);
        String name = catItem.getName();
        // Falls back to the company name when the person's name is empty, so name "" with company
        // "X" shows "X".
        if (name.length() == 0 && catItem.getCompany().length() > 0) {
            name = catItem.getCompany();
        }
        String location = "";
        // Location is filled only when both zip and city are set, so zip "1234" with city "Town"
        // gives "1234 Town". Either part alone leaves the text empty, and the line is hidden
        // below.
        if (catItem.getZip().length() > 0 && catItem.getCity().length() > 0) {
            location = String.format("%s %s", catItem.getZip(), catItem.getCity());
        }
        StringBuilder phoneNumberListVal = new StringBuilder();
        // For a WORK entry followed by a CELL entry this builds "<work label>: <number>, <mobile
        // label>: <number>". Types other than WORK, CELL and HOME get the short "other" label, and
        // a null list leaves the text empty.
        if (catItem.getPhonenumbers() != null) {
            for (PhoneNumber pn : catItem.getPhonenumbers()) {
                // The separator goes before every entry except the first.
                if (phoneNumberListVal.length() > 0) {
                    phoneNumberListVal.append(", ");
                }
                switch (pn.getType()) {
                    case "WORK":
                        phoneNumberListVal.append(mContext.getString(R.string.work_short));
                        phoneNumberListVal.append(": ");
                        break;
                    case "CELL":
                        phoneNumberListVal.append(mContext.getString(R.string.mobile_short));
                        phoneNumberListVal.append(": ");
                        break;
                    case "HOME":
                        phoneNumberListVal.append(mContext.getString(R.string.home_short));
                        phoneNumberListVal.append(": ");
                        break;
                    default:
                        phoneNumberListVal.append(mContext.getString(R.string.other_short));
                        phoneNumberListVal.append(": ");
                        break;
                }
                phoneNumberListVal.append(PhoneUtils.formatPhoneNumber(pn.getNumber()));
            }
        }
        holder.title.setText(name);
        holder.phone.setText(phoneNumberListVal);
        holder.place.setText(location);

        // Visibility is set on every bind so that a recycled row does not keep the state of the
        // entry it showed before.
        if (location.length() > 0) {
            holder.place.setVisibility(View.VISIBLE);
        } else {
            holder.place.setVisibility(View.GONE);
        }

        if (phoneNumberListVal.length() > 0) {
            holder.phone.setVisibility(View.VISIBLE);
        } else {
            holder.phone.setVisibility(View.GONE);
        }

        // A focusable button inside a list row can take touches away from the row, so it is made
        // non-focusable to keep the row itself clickable.
        holder.transferBtn.setFocusable(false);
        holder.transferBtn.setVisibility(mCustomer.isInCall() ? View.VISIBLE : View.GONE);

        // Selected entries get a highlighted background. All others are set back to transparent so
        // a recycled row drops an old highlight.
        if (catItem.isSelected()) {
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.mountain_mist));
        } else {
            convertView.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
        }

        return convertView;
    }

    /**
     * Caches the row's views so getChildView does not look them up again; ButterKnife.bind fills
     * the fields from the annotated ids.
     */
    static class ChildViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.place)
        TextView place;
        @BindView(R.id.phone)
        TextView phone;
        @BindView(R.id.transfer_normal_btn)
        Button transferBtn;

        public ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * When the list is non-null and holds exactly one number, the call is transferred at once.
     * With any other count the numbers are offered in a picker dialog, and a transfer happens only
     * when one of them is chosen. A null list does nothing.
     */
    private void transferCallRequest(DirectoryLookup item) {
        String numberToTransferTo = null;
        List<PhoneNumber> phoneList = item.getPhonenumbers();
        if (phoneList != null) {
            if (phoneList.size() == 1) {
                numberToTransferTo = phoneList.get(0).getNumber();
            } else {
                ArrayList<String> itemList = new ArrayList<String>();
                for (PhoneNumber pn : phoneList) {
                    itemList.add(pn.getNumber());
                }
                showDialog(itemList.toArray(new String[itemList.size()]));
            }
        }
        if (numberToTransferTo != null) {
            transferCall(numberToTransferTo);
        }
    }

    /**
     * Tapping entry i transfers items[i]. Cancel, or dismissing the dialog, closes it without a
     * transfer.
     */
    private void showDialog(final String[] items) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext)
                .setTitle(R.string.notification_transfer_title)
                .setCancelable(true)
                .setNegativeButton(R.string.cancel, null)
                .setItems(items, (dialogInterface, i) -> transferCall(items[i]));

        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }

    private void transferCall(String number) {
        // Passes the number on with the mode "transfer-noreturn"; when the context does not
        // implement PhoneInterface, the request is ignored.
        if (mContext instanceof PhoneInterface) {
            ((PhoneInterface) mContext).transferCall("transfer-noreturn", number);
        }
    }
}
