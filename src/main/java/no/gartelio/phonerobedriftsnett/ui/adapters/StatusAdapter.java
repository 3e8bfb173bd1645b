/*
 * Shows a RecyclerView list of presence statuses, each with icon and title and a marker on the
 * active one. At construction the adapter takes the active state code, its time and its text from
 * PresenceState; the row whose status equals that code also shows a detail block with date, clock
 * and quoted message. updateActiveStatus replaces those three values from a SimplePresenceState,
 * moves the active flag to one item and redraws every row. A row tap reports its bound position to
 * OnItemClickListener.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.PresenceState;
import no.gartelio.phonerobedriftsnett.model.SimplePresenceState;
import no.gartelio.phonerobedriftsnett.model.StatusItem;
import no.gartelio.phonerobedriftsnett.utils.DateUtils;
import no.gartelio.phonerobedriftsnett.utils.StatusUtils;
import no.gartelio.phonerobedriftsnett.utils.Utils;

import org.apache.commons.lang3.StringUtils;

public class StatusAdapter extends RecyclerView.Adapter<StatusAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * The caller's list is held, not copied, so updateActiveStatus changes the caller's StatusItem
     * objects as well.
     */
    private List<StatusItem> mStatusItems;
    /**
     * Status code of the current state as a string; it is compared with each item's getStatus() to
     * pick the row that shows details.
     */
    private String mActiveState;
    private String mDate;
    private String mMessage;

    private final OnItemClickListener mListener;

    public StatusAdapter(Context mContext, List<StatusItem> statusItems, PresenceState presenceState, OnItemClickListener listener) {
        this.mContext = mContext;
        this.mListener = listener;
        this.mActiveState = presenceState.getActiveState();
        this.mDate = presenceState.getStaticPresenceTime();
        this.mMessage = presenceState.getActiveStateText();
        mStatusItems = statusItems;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with parent and false gives the row its parent's layout params without
        // attaching it; RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_status, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        StatusItem statusItem = mStatusItems.get(position);
        Drawable drawable = StatusUtils.findPresentStatusIcon(mContext, statusItem.getStatus());
        holder.title.setText(statusItem.getTitle());
        holder.title.setSelected(statusItem.isActive());
        // When StatusUtils finds no icon, the image view is left as it was.
        if(drawable != null)
            holder.icon.setImageDrawable(drawable);
        // The icon's tag stores the item's active flag as a Boolean.
        holder.icon.setTag(statusItem.isActive());
        if(statusItem.isActive()){
            holder.selectedTag.setVisibility(View.VISIBLE);
        } else {
            holder.selectedTag.setVisibility(View.GONE);
        }

        if(mActiveState.equals(statusItem.getStatus())) {
            // For state code "1" with an empty message the detail block stays hidden; any other
            // matching code shows it even when the message is empty.
            if (mActiveState.equals("1") && mMessage.isEmpty()) {
                holder.detailLayout.setVisibility(View.GONE);
            } else {
                holder.detailLayout.setVisibility(View.VISIBLE);
                // The params are read from the view, changed and set back so the new left margin
                // takes effect: 10 dp when the time block is shown beside the message, 0 when it
                // is hidden.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.messageLayout.getLayoutParams();
                if (mDate != null && !mDate.isEmpty()) {
                    holder.timeLayout.setVisibility(View.VISIBLE);
                    params.setMargins(Utils.PixelFromDP(mContext, 10), 0, 0, 0);
                    holder.date.setText(DateUtils.getDateWithMonth(mDate));
                    holder.clock.setText(DateUtils.hourMinuteFormat(mDate));
                } else {
                    holder.timeLayout.setVisibility(View.GONE);
                    params.setMargins(0, 0, 0, 0);
                }
                holder.messageLayout.setLayoutParams(params);
                if (mMessage.isEmpty()) {
                    holder.messageLayout.setVisibility(View.GONE);
                } else {
                    holder.messageLayout.setVisibility(View.VISIBLE);
                    // The message is trimmed and wrapped in double quotes, so "  Back soon " is
                    // shown as "Back soon" with quotes.
                    holder.message.setText("\"" + StringUtils.trim(mMessage) + "\"");
                }
            }
        } else {
            holder.detailLayout.setVisibility(View.GONE);
        }

        // Each bind replaces the listener, and the listener reports the position this row was
        // bound with.
        holder.itemClickLayout.setOnClickListener(v -> mListener.onChangeStatusListener(position));
    }

    @Override
    public int getItemCount() {
        return mStatusItems.size();
    }

    public StatusItem getItemByPosition(int position) {
        return mStatusItems.get(position);
    }

    /**
     * The numeric state becomes a string, e.g. 2 becomes "2", so it can match getStatus(). Only
     * the item at position is made active and given the new time; with 4 items and position 2 the
     * flags become false, false, true, false. A full refresh is used because both the old and new
     * active rows change their marker and detail block.
     */
    public void updateActiveStatus(int position, SimplePresenceState state){
        mActiveState = String.valueOf(state.getState());
        mDate = state.getTime();
        mMessage = state.getText();
        for(int i = 0; i < mStatusItems.size(); i++){
            mStatusItems.get(i).setActive(i == position);
            if(i == position) mStatusItems.get(i).setTime(mDate);
        }
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        /**
         * position indexes the list passed to the constructor, which getItemByPosition reads.
         */
        void onChangeStatusListener(int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_click)
        LinearLayout itemClickLayout;
        @BindView(R.id.status_icon)
        ImageView icon;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.time_clock)
        TextView clock;
        @BindView(R.id.message)
        TextView message;
        @BindView(R.id.selected_tag)
        ImageView selectedTag;
        @BindView(R.id.detail_layout)
        LinearLayout detailLayout;
        @BindView(R.id.time_layout)
        RelativeLayout timeLayout;
        @BindView(R.id.message_layout)
        FrameLayout messageLayout;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
