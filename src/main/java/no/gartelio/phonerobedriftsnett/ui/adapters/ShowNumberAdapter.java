/*
 * Lists a caller's number settings in a RecyclerView, one row per NumberHolder. Each row shows the
 * type name, the formatted caller ID and, when present, a time-management line. Tapping the number
 * row or the time-management row reports the row's position to the EventListener through separate
 * callbacks.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.NumberHolder;
import no.gartelio.phonerobedriftsnett.utils.PhoneUtils;

public class ShowNumberAdapter extends RecyclerView.Adapter<ShowNumberAdapter.ViewHolder> {

    /**
     * Backing list, read directly by position. Changes to it must be followed by a notify call
     * before the rows update.
     */
    private List<NumberHolder> mNumberHolders;
    private Context mContext;
    private EventListener mEventListener;

    public interface EventListener {
        void onShowNumberClickListener(int position);
        void onTimeManagementClickListener(int position);
    }

    public ShowNumberAdapter(Context context, List<NumberHolder> numberHolders, EventListener listener) {
        mContext = context;
        mNumberHolders = numberHolders;
        mEventListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_show_number, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        NumberHolder numberHolder = mNumberHolders.get(position);
        holder.headerText.setText(numberHolder.getTypeName());
        holder.number.setText(PhoneUtils.formatPhoneNumber(numberHolder.getCallerId()));

        // Without a mobile caller ID the time-management part is hidden; otherwise it shows that
        // ID's time-check name. Both branches set the visibility because a recycled row may carry
        // the other state.
        if (numberHolder.getMobileCallerId() == null) {
            holder.timeManagementLayout.setVisibility(View.GONE);
        }
        else {
            holder.timeManagementLayout.setVisibility(View.VISIBLE);
            holder.time.setText(numberHolder.getMobileCallerId().getTimeCheckName());
        }

        // The listeners are replaced on every bind, so each one reports the position it was last
        // bound at. mEventListener is called without a null check, so a listener must be supplied.
        holder.showNumberRow.setOnClickListener(v -> {
            mEventListener.onShowNumberClickListener(position);
        });
        holder.timeCheckRow.setOnClickListener(v -> {
            mEventListener.onTimeManagementClickListener(position);
        });
    }

    @Override
    public int getItemCount() {
        return mNumberHolders.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.header) TextView headerText;
        @BindView(R.id.show_number) LinearLayout showNumberRow;
        @BindView(R.id.numberText) TextView number;
        @BindView(R.id.time_management_field) LinearLayout timeManagementLayout;
        @BindView(R.id.time_management) LinearLayout timeCheckRow;
        @BindView(R.id.time_text) TextView time;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
