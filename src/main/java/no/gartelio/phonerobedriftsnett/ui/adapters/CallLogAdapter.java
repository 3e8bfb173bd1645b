/*
 * Feeds an expandable list of calls in which calls that match an existing group are merged under
 * that group's row. The constructor builds the groups once from the given list, and the list view
 * then calls the count, item and view methods to draw each group row and, for groups with more
 * than one call, a child row per call. Group rows show an icon, a name or formatted number, an
 * optional address and queue name, and a relative time taken from the group's first call. Tapping
 * a row's expand area keeps at most one group open through lastExpandedPosition, and tapping the
 * rest of the row reports the group index to the listener.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.Call;
import no.gartelio.phonerobedriftsnett.model.CallGroup;
import no.gartelio.phonerobedriftsnett.utils.DateUtils;
import no.gartelio.phonerobedriftsnett.utils.PhoneUtils;

import timber.log.Timber;

public class CallLogAdapter extends BaseExpandableListAdapter {

    /**
     * Filled once in the constructor and not changed afterwards, so group positions stay tied to
     * the order in which each group's first call appeared in the input list.
     */
    private ArrayList<CallGroup> mCallGroups;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * The hosting context itself, which must implement the listener interface.
     */
    private OnCallGroupActionListener mListener;
    /**
     * When true, missed incoming child rows get a right arrow and are made non-clickable.
     */
    private boolean mIsQueue;
    /**
     * Index of the group last expanded through the expand area, or -1 before any has been.
     */
    private int lastExpandedPosition = -1;

    /**
     * These formatters use the default locale and serve older calls, calls from two to six days
     * back and yesterday's time respectively.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd.MM.yyyy, HH:mm");
    private static final SimpleDateFormat SHORT_DATE_FORMAT = new SimpleDateFormat("d. MMMM, HH:mm");
    /**
     * The leading space separates the time from the yesterday text it is appended to.
     */
    private static final SimpleDateFormat YESTARDAY_DATE_FORMAT = new SimpleDateFormat(" HH:mm");

    public CallLogAdapter(Context context, List<Call> callList, boolean isQueue) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        // Throws ClassCastException if the context does not implement OnCallGroupActionListener.
        mListener = (OnCallGroupActionListener) context;
        mIsQueue = isQueue;
        mCallGroups = new ArrayList<>();
        groupCallItems(callList);
    }

    @Override
    public int getGroupCount() {
        return mCallGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group holding a single call reports no children, so it cannot expand and its row hides
        // the expand area. Larger groups list every call, the first one included.
        if (mCallGroups.get(groupPosition).getCalls().size() == 1) {
            return 0;
        }
        return mCallGroups.get(groupPosition).getCalls().size();
    }

    @Override
    public CallGroup getGroup(int groupPosition) {
        return mCallGroups.get(groupPosition);
    }

    @Override
    public Call getChild(int groupPosition, int childPosition) {
        Call call = null;
        // An out-of-range position is logged and yields null rather than throwing.
        try {
            call = mCallGroups.get(groupPosition).getCalls().get(childPosition);
        } catch (Exception e) {
            Timber.w(e, "Error getting child: %s", e.getMessage());
        }
        return call;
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
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, final ViewGroup parent) {

        final GroupViewHolder holder;

        // Reuses the holder stored as the view's tag. Any view without one gets a freshly inflated
        // row.
        if (convertView != null && convertView.getTag() != null) {
            holder = (GroupViewHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(R.layout.item_call_group, null);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        }

        Call groupCall = mCallGroups.get(groupPosition).getGroup();
        ArrayList<Call> calls = mCallGroups.get(groupPosition).getCalls();
        Drawable icon;

        // The icon reflects only the group's first call, and a missed flag wins over the incoming
        // flag.
        if (calls.get(0).isMissed() == 1) {
            icon = mContext.getResources().getDrawable(R.drawable.ic_call_missed_small);
        } else if (calls.get(0).getIncoming() == 1) {
            icon = mContext.getResources().getDrawable(R.drawable.ic_call_incoming_small);
        } else {
            icon = mContext.getResources().getDrawable(R.drawable.ic_call_outgoing_small);
        }

        holder.phoneIcon.setImageDrawable(icon);
        holder.time.setText(getDateString(calls.get(0).getDate()));

        // With a name present, the address line appears only when the address is non-empty, and
        // the number then moves to the second subtitle. Without a name, the formatted number
        // becomes the title and both subtitles are hidden but still take up space.
        if (!TextUtils.isEmpty(groupCall.getName())) {
            holder.title.setText(groupCall.getName());
            // getAddress is assumed non-null here, since length() is called on it directly.
            if (groupCall.getAddress().length() > 0) {
                String sub1 = groupCall.getAddress() + ", " + groupCall.getZip() + " " + groupCall.getCity();
                holder.subtitle1.setText(sub1);
                holder.subtitle1.setVisibility(View.VISIBLE);
                holder.subtitle2.setText(PhoneUtils.formatPhoneNumber(groupCall.getNumber()));
                holder.subtitle2.setVisibility(View.VISIBLE);
            } else {
                holder.subtitle1.setText(PhoneUtils.formatPhoneNumber(groupCall.getNumber()));
                holder.subtitle1.setVisibility(View.VISIBLE);
                holder.subtitle2.setText("");
                holder.subtitle2.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.title.setText(PhoneUtils.formatPhoneNumber(groupCall.getNumber()));
            holder.subtitle1.setText("");
            holder.subtitle1.setVisibility(View.INVISIBLE);
            holder.subtitle2.setText("");
            holder.subtitle2.setVisibility(View.INVISIBLE);

        }

        if (!TextUtils.isEmpty(groupCall.getQueue())) {
            holder.queueName.setText(groupCall.getQueue());
            holder.queueName.setVisibility(View.VISIBLE);
        } else {
            holder.queueName.setText("");
            holder.queueName.setVisibility(View.INVISIBLE);
        }
        // For a group of 3 calls the count reads "(3)", and the title is capped at the parent
        // width minus 110 dp to leave room for the count and expander. The background and the
        // expander icon follow the expanded state.
        if (calls.size() > 1) {
            holder.title.setMaxWidth(parent.getWidth() - (int) (110 * Resources.getSystem().getDisplayMetrics().density));
            String countFormatted = String.format(Locale.getDefault(), "(%d)", calls.size());
            holder.count.setText(countFormatted);
            holder.count.setVisibility(View.VISIBLE);
            holder.expandArea.setVisibility(View.VISIBLE);
            if (isExpanded) {
                Drawable bg = mContext.getResources().getDrawable(R.drawable.bg_expandable_list_group_expanded);
                holder.groupFrame.setBackground(bg);
                Drawable expander = mContext.getResources().getDrawable(R.drawable.ic_collapse);
                holder.expander.setImageDrawable(expander);
            } else {
                Drawable bg = mContext.getResources().getDrawable(R.drawable.bg_expandable_list_group_collapsed);
                holder.groupFrame.setBackground(bg);
                Drawable expander = mContext.getResources().getDrawable(R.drawable.ic_expand);
                holder.expander.setImageDrawable(expander);
            }
        } else {
            // Single-call groups always use the collapsed background, and their expand area is
            // removed from layout.
            holder.title.setMaxWidth(parent.getWidth());
            holder.count.setVisibility(View.GONE);
            Drawable bg = mContext.getResources().getDrawable(R.drawable.bg_expandable_list_group_collapsed);
            holder.groupFrame.setBackground(bg);
            holder.expandArea.setVisibility(View.GONE);
        }

        // The listener is set on every bind, so it captures this call's position and parent. The
        // parent is assumed to be an ExpandableListView.
        holder.expandArea.setOnClickListener(v -> {
            // Collapses the previously expanded group before toggling this one, so at most one
            // group stays open through this control.
            if (lastExpandedPosition != -1
                    && groupPosition != lastExpandedPosition) {
                ((ExpandableListView) parent).collapseGroup(lastExpandedPosition);
            }
            // Recorded before the click is performed, so a second tap on the same group skips the
            // collapse step and just toggles it again.
            lastExpandedPosition = groupPosition;
            ((ExpandableListView) parent).performItemClick(v, groupPosition, groupPosition);
        });

        // Taps outside the expand area report the group index instead of expanding.
        holder.groupFrame.setOnClickListener(v -> {
            mListener.onCallGroupSelected(groupPosition);
        });

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // mCallGroups is assigned in the constructor, so this guard only matters if that has not
        // happened.
        if (mCallGroups == null) {
            return convertView;
        }
        ChildViewHolder holder;

        // Unlike group rows, child rows are inflated against the parent without attaching, and a
        // recycled view is assumed to carry its holder tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_call_child, parent, false);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // The child position indexes the group's calls directly, matching the count returned by
        // getChildrenCount.
        Call call = mCallGroups.get(groupPosition).getCalls().get(childPosition);
        Drawable callIcon;
        Drawable playAudio;

        if (call.isMissed() == 1) {
            callIcon = mContext.getResources().getDrawable(R.drawable.ic_call_missed_small);
        } else if (call.getIncoming() == 1) {
            callIcon = mContext.getResources().getDrawable(R.drawable.ic_call_incoming_small);
        } else {
            callIcon = mContext.getResources().getDrawable(R.drawable.ic_call_outgoing_small);
        }

        // Only in queue mode, and only for a call that is both missed and incoming, the arrow is
        // drawn on the right and the row stops taking clicks. Every other row is reset to
        // clickable, because views are recycled.
        if (mIsQueue && call.isMissed() == 1 && call.getIncoming() == 1) {
            playAudio = mContext.getResources().getDrawable(R.drawable.ic_arrow_right);
            holder.callItem.setClickable(false);
        } else {
            playAudio = null;
            holder.callItem.setClickable(true);
        }

        // Places the call icon on the left and the optional arrow on the right, each at its own
        // size.
        holder.callItem.setCompoundDrawablesWithIntrinsicBounds(callIcon, null, playAudio, null);
        holder.callItem.setText(getDateString(call.getDate()));

        return convertView;
    }

    /**
     * Static holder for group rows, with fields filled through the binding class by id.
     */
    static class GroupViewHolder {
        @BindView(R.id.group_frame)
        RelativeLayout groupFrame;
        @BindView(R.id.phone_icon)
        ImageView phoneIcon;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.count)
        TextView count;
        @BindView(R.id.subtitle1)
        TextView subtitle1;
        @BindView(R.id.subtitle2)
        TextView subtitle2;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.queue)
        TextView queueName;
        @BindView(R.id.expand_area)
        FrameLayout expandArea;
        @BindView(R.id.expander)
        ImageView expander;


        private GroupViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for child rows, with one text view that shows the icon, the arrow and the time.
     */
    class ChildViewHolder {
        @BindView(R.id.call_item)
        TextView callItem;

        private ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Every child row reports itself selectable, whether or not its view was made clickable.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Runs in O(calls × groups): each call is compared against the existing groups in order and
     * joins the first one whose equals accepts it, otherwise it starts a new group. A new group
     * uses that call as its representative and as its first entry, so groups keep the input order.
     */
    private void groupCallItems(List<Call> callList) {
        boolean hasGroup;
        CallGroup tempCallGroup;
        for (Call call : callList) {
            hasGroup = false;

            for (CallGroup group : mCallGroups) {
                // Matching relies on CallGroup.equals accepting a Call argument.
                if (group.equals(call)) {
                    group.addCall(call);
                    hasGroup = true;
                    break;
                }
            }

            if (!hasGroup) {
                tempCallGroup = new CallGroup();
                tempCallGroup.setGroup(call);
                tempCallGroup.addCall(call);
                mCallGroups.add(tempCallGroup);
            }

        }
    }

    /**
     * Builds the relative label shown for a call, from its stored date string and the current
     * time.
     */
    private String getDateString(String dateString) {
        Calendar currentTime = Calendar.getInstance();
        Calendar callTime = Calendar.getInstance();
        callTime.setTime(DateUtils.dateFromString(dateString));

        // The recent branch needs the same year and a day-of-year difference below 7. A call on
        // day 98 seen on day 100 therefore gives 2 and falls to the short format. A call late in
        // the previous year, even a day back, fails the year test and gets the full date.
        if (currentTime.get(Calendar.YEAR) == callTime.get(Calendar.YEAR)
                && currentTime.get(Calendar.DAY_OF_YEAR) - callTime.get(Calendar.DAY_OF_YEAR) < 7) {
            // Year equal + comparing day in year
            // Less than 7 days older than current time
            if (currentTime.get(Calendar.DAY_OF_YEAR) == callTime.get(Calendar.DAY_OF_YEAR)) {
                // today
                if (currentTime.get(Calendar.HOUR_OF_DAY) == callTime.get(Calendar.HOUR_OF_DAY)) {
                    // Within the same clock hour only the minute difference counts: 50 minus 35
                    // gives 15 minutes ago.
                    int mins = currentTime.get(Calendar.MINUTE) - callTime.get(Calendar.MINUTE);
                    return String.format(mContext.getString(R.string.mins_ago_format), mins);
                } else {
                    // Across hours only the hour fields are subtracted, so 16:10 against 13:40
                    // gives 3, and a difference of exactly 1 uses the singular string.
                    int hours = currentTime.get(Calendar.HOUR_OF_DAY) - callTime.get(Calendar.HOUR_OF_DAY);
                    if (hours == 1) {
                        return mContext.getString(R.string.hour_ago_format);
                    } else {
                        return String.format(mContext.getString(R.string.hours_ago_format), hours);
                    }
                }
            } else if (currentTime.get(Calendar.DAY_OF_YEAR) - callTime.get(Calendar.DAY_OF_YEAR) == 1) {
                //yesterday
                return mContext.getString(R.string.yesterday_format) + YESTARDAY_DATE_FORMAT.format(DateUtils.dateFromString(dateString));
            } else {
                // 2 to 6 days ago
                return SHORT_DATE_FORMAT.format(DateUtils.dateFromString(dateString));
            }
        } else {
            // Older calls in the current year leave out the year, while calls from earlier years
            // show the full date.
            if (currentTime.get(Calendar.YEAR) == callTime.get(Calendar.YEAR)) {
                // This year
                return SHORT_DATE_FORMAT.format(DateUtils.dateFromString(dateString));
            } else {
                //not this year
                return DATE_FORMAT.format(DateUtils.dateFromString(dateString));
            }
        }
    }

    /**
     * Implemented by the hosting context and told the index of a tapped group row.
     */
    public interface OnCallGroupActionListener {
        void onCallGroupSelected(int group);
    }
}
