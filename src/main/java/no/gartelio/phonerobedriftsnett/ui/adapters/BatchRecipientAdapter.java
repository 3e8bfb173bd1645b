/*
 * Shows the recipients of an SMS batch, one row per SmsBatchRecipient, with the name, a formatted
 * phone number, an optional recipient-type badge and a delivery status line. getView reuses
 * recycled rows through a ViewHolder kept in the row's tag, then sets every part of the row that
 * varies per item, because a recycled row still shows whatever the previous item set. The integer
 * status codes declared here map to text, colour and icon: sending and delivered each have their
 * own colour, and every other code shares the core colour and the busy icon.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.SmsBatchRecipient;
import no.gartelio.phonerobedriftsnett.utils.PhoneUtils;

public class BatchRecipientAdapter extends ArrayAdapter<SmsBatchRecipient> {
    /**
     * These codes are compared with SmsBatchRecipient.getStatus() in getView; codes 4 through 10
     * all show the same failure text.
     */
    public static final int MESSAGE_STATUS_SENDING       = 0;
    public static final int MESSAGE_STATUS_DELIVERED     = 1;
    public static final int MESSAGE_STATUS_EXPIRED       = 2;
    public static final int MESSAGE_STATUS_UNDELIVERED   = 3;
    public static final int MESSAGE_STATUS_FAILED        = 4; // Error
    public static final int MESSAGE_STATUS_UNUSED_NUMBER = 5;
    public static final int MESSAGE_STATUS_TEMPORARY_BARRED = 6;
    public static final int MESSAGE_STATUS_CPA_BARRED = 7;
    public static final int MESSAGE_STATUS_AGE_BARRED = 8;
    public static final int MESSAGE_STATUS_EMPTY_PAID = 9;
    public static final int MESSAGE_STATUS_INVALID_NET = 10;

    /**
     * Created once from the constructor's context and reused for each new row.
     */
    private LayoutInflater inflater;
    private Context context;

	public BatchRecipientAdapter(Context context, ArrayList<SmsBatchRecipient> list) {
        super(context, 0, list);
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Holds the row's child views, bound by id through ButterKnife, so a recycled row needs no
     * further view lookups.
     */
    class ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.recipient_type_information)
        LinearLayout typeField;
        @BindView(R.id.recipient_type_icon)
        ImageView typeIcon;
        @BindView(R.id.recipient_type_name)
        TextView typeName;
        @BindView(R.id.number_recipients)
        TextView numberRecipients;
        @BindView(R.id.phone)
        TextView phone;
        @BindView(R.id.message_status)
        LinearLayout statusRow;
        @BindView(R.id.sending_status_icon)
        ImageView statusIcon;
        @BindView(R.id.status_text)
        TextView status;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle, so one is inflated and its holder
        // stored in the tag; otherwise the tag already holds the holder made when that row was
        // first inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_recipient_child, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The recipient-count field is hidden on every row, recycled or new.
        holder.numberRecipients.setVisibility(View.GONE);

        SmsBatchRecipient curr = getItem(position);
        holder.name.setText(curr.getName());
        holder.phone.setText(PhoneUtils.formatPhoneNumber(curr.getNumber()));

        // An empty type name hides the badge. A non-empty name shows the badge only for types 1, 2
        // and 3, each with its own icon: type 2 named "Sales" shows the department icon and
        // "Sales", while type 4 with the same name falls to default and hides the badge.
        if (curr.getTypeName().length() == 0) {
            holder.typeField.setVisibility(View.GONE);
        } else {
            // a recycled row may have hidden the type field before
            holder.typeField.setVisibility(View.VISIBLE);
            switch (curr.getType()) {
                case 1:
                    holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_phone_meeting));
                    holder.typeName.setText(curr.getTypeName());
                    break;
                case 2:
                    holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_department));
                    holder.typeName.setText(curr.getTypeName());
                    break;
                case 3:
                    holder.typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_queue));
                    holder.typeName.setText(curr.getTypeName());
                    break;
                default:
                    holder.typeField.setVisibility(View.GONE);
                    break;
            }
        }

        // Each branch sets text, text colour, icon and icon tint together, so nothing from a
        // previously bound item stays on a recycled row. SRC_ATOP tints only the icon's drawn
        // pixels and keeps its shape.
        switch (curr.getStatus()) {
            case MESSAGE_STATUS_SENDING:
                holder.status.setText(context.getResources().getString(R.string.message_status_sending));
                holder.status.setTextColor(context.getResources().getColor(R.color.lochmara));
                holder.statusIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_send_message));
                holder.statusIcon.setColorFilter(context.getResources().getColor(R.color.lochmara), PorterDuff.Mode.SRC_ATOP);
                break;
            case MESSAGE_STATUS_DELIVERED: // Delivered
                holder.status.setText(context.getResources().getString(R.string.message_status_delivered));
                holder.status.setTextColor(context.getResources().getColor(R.color.apple));
                holder.statusIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_free_status));
                holder.statusIcon.setColorFilter(context.getResources().getColor(R.color.apple), PorterDuff.Mode.SRC_ATOP);
                break;
            case MESSAGE_STATUS_EXPIRED: // Expired
                holder.status.setText(context.getResources().getString(R.string.message_status_expired));
                holder.status.setTextColor(context.getResources().getColor(R.color.core_color));
                holder.statusIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_busy_status));
                holder.statusIcon.setColorFilter(context.getResources().getColor(R.color.core_color), PorterDuff.Mode.SRC_ATOP);
                break;
            case MESSAGE_STATUS_UNDELIVERED: // Undelivered
                // The undelivered code uses the "invalid" message string; there is no separate
                // undelivered text.
                holder.status.setText(context.getResources().getString(R.string.message_status_invalid));
                holder.status.setTextColor(context.getResources().getColor(R.color.core_color));
                holder.statusIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_busy_status));
                holder.statusIcon.setColorFilter(context.getResources().getColor(R.color.core_color), PorterDuff.Mode.SRC_ATOP);
                break;
            // Fall-through groups the failure and barring codes 4 to 10 into one failure display.
            case MESSAGE_STATUS_FAILED: // Error
            case MESSAGE_STATUS_UNUSED_NUMBER:
            case MESSAGE_STATUS_TEMPORARY_BARRED:
            case MESSAGE_STATUS_CPA_BARRED:
            case MESSAGE_STATUS_AGE_BARRED:
            case MESSAGE_STATUS_EMPTY_PAID:
            case MESSAGE_STATUS_INVALID_NET:
                holder.status.setText(context.getResources().getString(R.string.message_status_fail));
                holder.status.setTextColor(context.getResources().getColor(R.color.core_color));
                holder.statusIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_busy_status));
                holder.statusIcon.setColorFilter(context.getResources().getColor(R.color.core_color), PorterDuff.Mode.SRC_ATOP);
                break;
            // Any code outside 0 to 10 ends up here and is shown as unknown.
            default:
                holder.status.setText(context.getResources().getString(R.string.message_status_unknown));
                holder.status.setTextColor(context.getResources().getColor(R.color.core_color));
                holder.statusIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_busy_status));
                holder.statusIcon.setColorFilter(context.getResources().getColor(R.color.core_color), PorterDuff.Mode.SRC_ATOP);
                break;
        }

        return convertView;
    }
}
