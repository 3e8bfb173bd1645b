/*
 * Shows SMS history in an expandable list. Each Sms becomes a group row with sender, relative
 * time, text and a success count, plus exactly one child row with a title, the text and three
 * action buttons. Both row types recycle views by keeping a ButterKnife-bound holder in the view's
 * tag. The child holder records its group position on every bind, and its button handlers pass
 * that position to the HistoryMessageFragmentListener, which performs the show, copy or resend.
 * getDate turns the timestamp string into a relative or absolute label, depending on how far it
 * lies from the current time.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.Sms;
import no.gartelio.phonerobedriftsnett.utils.DateUtils;
import no.gartelio.phonerobedriftsnett.utils.PhoneUtils;

public class MessageAdapter extends BaseExpandableListAdapter {

    /**
     * DATE_FORMAT is used for earlier years because it includes the year. SHORT_DATE_FORMAT uses
     * the month name for older dates in the current year. YESTARDAY_DATE_FORMAT supplies only the
     * time that follows the yesterday label.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd/MM/yyyy, HH:mm");
    private static final SimpleDateFormat SHORT_DATE_FORMAT = new SimpleDateFormat("dd MMMM, HH:mm");
    private static final SimpleDateFormat YESTARDAY_DATE_FORMAT = new SimpleDateFormat(" HH:mm");

    /**
     * Receives the group position of the message whose child-row button was pressed.
     */
    public interface HistoryMessageFragmentListener {
        void onCopy(final int currentPosition);

        void onSendAgain(final int currentPosition);

        void onShow(final int currentPosition);
    }

    private LayoutInflater inflater;
    private HistoryMessageFragmentListener listener;
    private Context context;
    private ArrayList<Sms> messages;

    public MessageAdapter(Context context, final ArrayList<Sms> messages, final HistoryMessageFragmentListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.messages = messages;
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        return messages.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every message has exactly one child, which is why getChild returns the same Sms as
        // getGroup.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return messages.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return messages.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Row ids are not used: every group and child reports 0, consistent with hasStableIds
        // returning false.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_sms_group, null);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.position = groupPosition;

        final Sms sms = messages.get(groupPosition);

        final String sender = sms.getSender();

        // A sender made only of digits is treated as a phone number and formatted; a named sender
        // is shown as it is.
        if (TextUtils.isDigitsOnly(sender)) {
            holder.sender.setText(PhoneUtils.formatPhoneNumber(sender));
        } else {
            holder.sender.setText(sender);
        }

        holder.time.setText(getDate(sms.getTimestamp()));
        holder.message.setText(sms.getMessage());

        final String recipients = Integer.toString(sms.getRecipients());
        final String successCount = Integer.toString(sms.getSuccessStatusCount());

        // Shows successes over the total, e.g. 3 successful sends to 5 recipients gives "3/5".
        holder.status.setText(successCount + "/" + recipients);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_sms_item, null);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // This must be refreshed on every bind because the click handlers read it at click time,
        // so a recycled child view reports the group it currently shows.
        holder.position = groupPosition;

        final Sms sms = messages.get(groupPosition);
        final String title = context.getResources().getString(R.string.message_expandableList_title, sms.getSender(),
                String.valueOf(sms.getRecipients()));

        holder.title.setText(title);
        holder.message.setText(sms.getMessage());

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Only the YEAR, DAY_OF_YEAR, HOUR_OF_DAY and MINUTE fields of now and the timestamp are
     * compared; their actual time difference is not computed.
     */
    private String getDate(final String timestamp) {

        Calendar cal = Calendar.getInstance();
        Calendar smsTime = Calendar.getInstance();
        smsTime.setTime(DateUtils.dateFromString(timestamp));

        // The relative-label branch applies when both dates are in the same year and their
        // day-of-year values differ by less than 7.
        if (cal.get(Calendar.YEAR) == smsTime.get(Calendar.YEAR) && ((cal.get(Calendar.DAY_OF_YEAR) - smsTime.get(Calendar.DAY_OF_YEAR)) < 7)) {
            if (cal.get(Calendar.DAY_OF_YEAR) == smsTime.get(Calendar.DAY_OF_YEAR)) {
                if (cal.get(Calendar.HOUR_OF_DAY) == smsTime.get(Calendar.HOUR_OF_DAY)) {
                    // The same day and the same hour compare minute fields only, e.g. now 14:25
                    // and sent 14:10 puts 15 into mins_ago_format.
                    return String.format(context.getString(R.string.mins_ago_format), (cal.get(Calendar.MINUTE) - smsTime.get(Calendar.MINUTE)));
                } else if ((cal.get(Calendar.HOUR_OF_DAY) - smsTime.get(Calendar.HOUR_OF_DAY)) == 1) {
                    // This branch is taken when the hour-of-day values differ by exactly one,
                    // whatever the minutes, e.g. now 14:05 and sent 13:50.
                    return context.getString(R.string.hour_ago_format);
                } else {
                    // Otherwise the hour difference goes into hours_ago_format, e.g. now 18:xx and
                    // sent 09:xx gives 9.
                    return String.format(context.getString(R.string.hours_ago_format), (cal.get(Calendar.HOUR_OF_DAY) - smsTime.get(Calendar.HOUR_OF_DAY)));
                }
            } else if ((cal.get(Calendar.DAY_OF_YEAR) - smsTime.get(Calendar.DAY_OF_YEAR)) == 1) {
                // A day-of-year difference of one gives the yesterday label followed by " HH:mm",
                // e.g. the label and then " 08:30".
                return context.getString(R.string.yesterday_format) + YESTARDAY_DATE_FORMAT.format(DateUtils.dateFromString(timestamp));
            } else {
                // Two to six days back in the same year gets the day, month name and time.
                return SHORT_DATE_FORMAT.format(DateUtils.dateFromString(timestamp));
            }
        } else {
            // Older dates in the current year still get the short format; any other year gets the
            // full date with the year.
            if (cal.get(Calendar.YEAR) == smsTime.get(Calendar.YEAR)) {
                return SHORT_DATE_FORMAT.format(DateUtils.dateFromString(timestamp));
            } else {
                return DATE_FORMAT.format(DateUtils.dateFromString(timestamp));
            }
        }
    }

    /**
     * Holds the group row's text views; ButterKnife.bind fills the annotated fields from the
     * inflated view.
     */
    class GroupViewHolder {

        int position;

        @BindView(R.id.sender)
        TextView sender;

        @BindView(R.id.time)
        TextView time;

        @BindView(R.id.message)
        TextView message;

        @BindView(R.id.status)
        TextView status;

        public GroupViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Each handler is reached through the click listeners set up at bind time. Each one checks
     * listener for null, since the adapter can be built without one.
     */
    class ChildViewHolder {

        int position;

        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.message)
        TextView message;

        public ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.show_message)
        void showMessageDetail() {
            if (listener != null) {
                listener.onShow(position);
            }
        }

        @OnClick(R.id.copy_message)
        void copyMessageText() {
            if (listener != null) {
                listener.onCopy(position);
            }
        }

        @OnClick(R.id.send_message_again)
        void sendMessgeAgain() {
            if (listener != null) {
                listener.onSendAgain(position);
            }
        }
    }
}
