package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.Conference;
import no.gartelio.phonerobedriftsnett.utils.DateUtils;

/**
 * The list mixes String headers and Conference items. Each conference is styled by the nearest
 * header above it in the list.
 */
public class ConferenceTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids. Any item that is neither a String nor a Conference gets -1 and the empty
     * default view.
     */
    private final int HEADER = 0;
    private final int CONFERENCE = 1;

    private Context mContext;
    private List<Object> mConferences;
    private EventListener mEventListener;
    /**
     * The header most recently bound. Conference rows look up the header above them in the list
     * instead of reading this field.
     */
    private String currentHeader;

    /**
     * Constructor for conference type adapter
     *
     * @param context the current activity context.
     * @param conferences the model data.
     * @param eventListener conference type adapter listener.
     */
    public ConferenceTypeAdapter(Context context, List<Object> conferences, EventListener eventListener) {
        mContext = context;
        mConferences = conferences;
        mEventListener = eventListener;
    }

    @Override
    public int getItemCount() {
        return mConferences.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (mConferences.get(position) instanceof String) {
            return HEADER;
        } else if (mConferences.get(position) instanceof Conference) {
            return CONFERENCE;
        }
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        RecyclerView.ViewHolder viewHolder;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case HEADER:
                view = inflater.inflate(R.layout.item_meeting_group, parent, false);

                viewHolder = new HeaderViewHolder(view);
                break;
            case CONFERENCE:
                view = inflater.inflate(R.layout.item_meeting, parent, false);
                viewHolder = new ConferenceViewHolder(view);
                break;
            default:
                // Unknown item types get an empty placeholder row.
                view = inflater.inflate(R.layout.default_recycler_view, parent, false);
                viewHolder = new DefaultViewHolder(view);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (holder.getItemViewType()) {
            case HEADER:
                onBindHeaderViewHolder((HeaderViewHolder) holder, position);
                break;
            case CONFERENCE:
                onBindConferenceViewHolder((ConferenceViewHolder) holder, position);
                break;
            default:
                // The placeholder row has nothing to bind.
                DefaultViewHolder v = (DefaultViewHolder) holder;
                break;
        }
    }


    /**
     * Method for HEADER view holder bind operations.
     *
     * @param holder the view holder type.
     * @param position the selected item index on the list.
     */
    private void onBindHeaderViewHolder(HeaderViewHolder holder, int position) {
        // Only the keys "history", "active" and "future" set a title; any other string leaves the
        // recycled text unchanged.
        currentHeader = (String) mConferences.get(position);

        if (currentHeader.equals("history")) {
            holder.headerText.setText(mContext.getResources().getString(R.string.history_conference));
        } else if (currentHeader.equals("active")) {
            holder.headerText.setText(mContext.getResources().getString(R.string.active_conference));
        } else if (currentHeader.equals("future")) {
            holder.headerText.setText(mContext.getResources().getString(R.string.planned_conference));
        }
    }


    /**
     * Method for CONFERENCE view holder bind operations.
     *
     * @param holder the view holder type.
     * @param position the selected item index on the list.
     */
    private void onBindConferenceViewHolder(ConferenceViewHolder holder, int position) {
        Conference conference = (Conference) mConferences.get(position);

        // The nearest header above this row in the list; the row and the click both use it.
        String header = headerAbove(position);
        holder.name.setText(conference.getTitle());

        // "history" shows the date range and duration with a grey arrow. Any other header shows
        // the day and start time.
        if ("history".equals(header)) {

            //Hide active / future conference items
            holder.existingInfoField.setVisibility(View.GONE);

            //Show history items
            holder.historyInfoField.setVisibility(View.VISIBLE);

            holder.date.setText(DateUtils.getDateRangeString(conference.getDateFrom(), conference.getDateTo()));
            holder.duration.setText(DateUtils.getConferenceDurationByFormat(conference.getDuration()));

            holder.arrowImage.setImageTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.outline_grey)));

        } else {

            //Hide history items
            holder.historyInfoField.setVisibility(View.GONE);

            //Show active / future conference items
            holder.existingInfoField.setVisibility(View.VISIBLE);

            //Pick the current header and set its corresponding style
            if ("future".equals(header)) {
                // Only "future" and "active" set a status tint; any other key leaves the recycled
                // tint.
                holder.statusImage.setImageTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.status_ringing)));
            } else if ("active".equals(header)) {
                holder.statusImage.setImageTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.activeButton)));
            }

            holder.date.setText(DateUtils.getLongDayString(mContext,conference.getDateFrom()));
            holder.startTime.setText(DateUtils.hourMinuteFormat(conference.getDateFrom()));

            holder.arrowImage.setImageTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.normal_text)));
        }

        // The listener must be non-null; the click calls it without a check.
        holder.selectedItem.setOnClickListener(view -> mEventListener.onItemClick(header, conference));
    }

    private String headerAbove(int position) {
        for (int i = position; i >= 0; i--) {
            if (mConferences.get(i) instanceof String) {
                return (String) mConferences.get(i);
            }
        }
        return null;
    }


    /**
     * VIEWS ADAPTER VIEW HOLDER CLASSES AND FUNCTIONALITY
     */

    /**
     * Main list item ViewHolder class.
     */
    public class ConferenceViewHolder extends RecyclerView.ViewHolder {
        /**
         * These ids must exist in item_meeting, including both the history and the
         * existing-conference groups.
         */
        @BindView(R.id.meeting_item) LinearLayout selectedItem;
        @BindView(R.id.name) TextView name;
        @BindView(R.id.date) TextView date;

        //Existing conference view
        @BindView(R.id.existing_conference_info) LinearLayout existingInfoField;
        @BindView(R.id.conference_status) ImageView statusImage;
        @BindView(R.id.start_time) TextView startTime;

        //History conference view
        @BindView(R.id.history_conference_info) LinearLayout historyInfoField;
        @BindView(R.id.duration) TextView duration;
        @BindView(R.id.arrow_image) ImageView arrowImage;

        public ConferenceViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Default ViewHolder class.
     */
    public class DefaultViewHolder extends RecyclerView.ViewHolder {
        public DefaultViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Header ViewHolder class.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        /**
         * Must exist in item_meeting_group as a TextView.
         */
        @BindView(R.id.header) TextView headerText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Register a callback to be invoked when an item in the list is selected.
     */
    public interface EventListener {
        /**
         * header is the header key in effect when the row was bound.
         */
        void onItemClick(String header, Conference conference);
    }
}
