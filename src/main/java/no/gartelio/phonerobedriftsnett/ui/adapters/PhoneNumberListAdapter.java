/*
 * Shows phone numbers as list rows, each with a type label, a formatted number and buttons to
 * call, call over IP, transfer a call or send an SMS. getView reuses rows through a ViewHolder
 * stored in the view's tag and then fills the row from the item at that position. Call, IP-call
 * and transfer clicks go to the hosting Activity when it implements PhoneInterface, and SMS clicks
 * go through PhoneUtils. Button states come from the customer's in-call flag and the voip flag
 * given to the constructor, and neither flag has a setter here.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.interfaces.PhoneInterface;
import no.gartelio.phonerobedriftsnett.model.Customer;
import no.gartelio.phonerobedriftsnett.model.PhoneNumber;
import no.gartelio.phonerobedriftsnett.utils.PhoneUtils;

public class PhoneNumberListAdapter extends ArrayAdapter<PhoneNumber> {
    /**
     * Kept as an Activity so it can be tested against PhoneInterface and handed to
     * PhoneUtils.sendSms.
     */
    private Activity mContext;
    private LayoutInflater mInflater;
    private boolean mVoipEnabled;
    private Customer mCustomer;

    public PhoneNumberListAdapter(Activity context, List<PhoneNumber> numberList, Customer customer, boolean voipEnabled) {
        // The resource id 0 is passed because getView inflates the row layout itself instead of
        // leaving that to ArrayAdapter.
        super(context, 0, numberList);
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mCustomer = customer;
        mVoipEnabled = voipEnabled;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;

        // A null view means there is no row to reuse. The layout is inflated with attachToRoot
        // false so the list attaches it, and the holder goes into the tag for later reuse.
        if (view == null) {
            view = mInflater.inflate(R.layout.item_phone_number, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        PhoneNumber item = getItem(position);

        // Set click listener
        View.OnClickListener onBtnClickListener = v -> {
            switch (v.getId()) {
                case R.id.callBtn:
                    // If the Activity does not implement PhoneInterface, this click does nothing.
                    if (mContext instanceof PhoneInterface) {
                        ((PhoneInterface) mContext).callPhone(item.getNumber());
                    }
                    break;
                case R.id.callIpBtn:
                    if (mContext instanceof PhoneInterface) {
                        ((PhoneInterface) mContext).callIp(item.getNumber());
                    }
                    break;
                case R.id.transferBtn:
                    if (mContext instanceof PhoneInterface) {
                        ((PhoneInterface) mContext).transferCall("transfer-noreturn", item.getNumber());
                    }
                    break;
                case R.id.sendSmsBtn:
                    PhoneUtils.sendSms(mContext, item.getNumber(), null);
                    break;
            }
        };

        // Set phone number type
        String type;
        // A switch on a String throws NullPointerException when getType returns null. Any type
        // other than the three named ones is labelled as other.
        switch (item.getType()) {
            case "CELL":
                type = mContext.getString(R.string.mobile);
                holder.sendSmsBtn.setVisibility(View.VISIBLE);
                break;
            case "HOME":
                type = mContext.getString(R.string.home);
                break;
            case "WORK":
                type = mContext.getString(R.string.work);
                break;
            default:
                type = mContext.getString(R.string.other);
                break;
        }

        holder.type.setText(type);

        // Set phone number
        holder.number.setText(PhoneUtils.formatPhoneNumber(item.getNumber()));

        // Set button click listeners
        holder.callBtn.setOnClickListener(onBtnClickListener);
        holder.callIpBtn.setOnClickListener(onBtnClickListener);
        holder.transferBtn.setOnClickListener(onBtnClickListener);
        holder.sendSmsBtn.setOnClickListener(onBtnClickListener);

        // Manipulate buttons accordingly
        holder.transferBtn.setEnabled(mCustomer.isInCall());
        holder.callIpBtn.setEnabled(mVoipEnabled);
        // Visibility is set again on every bind, so a row reused from a CELL item does not keep
        // its SMS button for, say, a WORK item.
        holder.sendSmsBtn.setVisibility(item.getType().equals("CELL") ? View.VISIBLE : View.GONE);

        return view;
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so row 3 gets id 3.
        return i;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Its fields are filled by ButterKnife from the annotated ids. Because the class is static, it
     * holds no reference to the adapter.
     */
    static class ViewHolder {
        @BindView(R.id.type)
        TextView type;
        @BindView(R.id.number)
        TextView number;
        @BindView(R.id.callBtn)
        ImageButton callBtn;
        @BindView(R.id.callIpBtn)
        ImageButton callIpBtn;
        @BindView(R.id.transferBtn)
        ImageButton transferBtn;
        @BindView(R.id.sendSmsBtn)
        Button sendSmsBtn;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
