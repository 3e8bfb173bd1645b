/*
 * Shows dashboard shortcuts in a RecyclerView grid whose order the user can change by dragging.
 * onBindViewHolder sets each cell's icon and title from the item's action type. In edit state it
 * also shows either an add badge or a shaking delete badge, and tapping the badge flips the item's
 * added flag. Dragging is allowed only for items in edit state, a move is passed to the provider's
 * moveItem, and the whole list is rebound when a drag starts and when it ends. Outside edit state,
 * tapping the icon reports the position to the EventListener.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.ActionRowEntry;
import no.gartelio.phonerobedriftsnett.model.DashboardItemType;
import no.gartelio.phonerobedriftsnett.ui.GridDraggable.AbstractShortcutDataProvider;
import no.gartelio.phonerobedriftsnett.ui.GridDraggable.ShortcutDataProvider;

public class ShortcutDashboardAdapter extends RecyclerView.Adapter<ShortcutDashboardAdapter.MyViewHolder> implements DraggableItemAdapter<ShortcutDashboardAdapter.MyViewHolder> {

    /**
     * Receives icon taps outside edit state. It may be null, in which case those taps are ignored.
     */
    public EventListener mEventListener;

    public interface EventListener {
        void onShortcutClicked(int position);
    }

    private AbstractShortcutDataProvider mProvider;

    private static final String TAG = "MyDraggableItemAdapter";
    private Context mContext;

    public ShortcutDashboardAdapter(Context context, ShortcutDataProvider dataProvider, EventListener eventListener) {
        mProvider = dataProvider;
        mContext = context;
        mEventListener = eventListener;
        // Stable ids let the RecyclerView follow each item by its provider id instead of by
        // position while items change places.
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        return mProvider.getItem(position).getId();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View v = inflater.inflate(R.layout.shortcut_grid_item, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final ActionRowEntry item = mProvider.getItem(position);
        // The shake animation is loaded on every bind. It is attached only to items in edit state
        // that are not added, and cleared in every other case so that a recycled cell stops
        // shaking.
        final Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.shake);
        setImageIcon(holder, item.getActionType());

        // There are three looks. Edit state and added shows the add badge without motion. Edit
        // state and not added shows the delete badge and shakes. Normal state hides both badges
        // and uses the default round background.
        if (item.getEditState()) {

            holder.mIcon.setBackground(mContext.getResources().getDrawable(R.drawable.round_gray));

            if (item.getIsAdded()) {

                holder.mDeleteImage.setVisibility(View.GONE);
                holder.mAddImage.setVisibility(View.VISIBLE);
                holder.wholeImage.setAnimation(null);

            } else {

                holder.mDeleteImage.setVisibility(View.VISIBLE);
                holder.mAddImage.setVisibility(View.GONE);
                holder.wholeImage.setAnimation(animation);

            }


        } else {

            holder.mIcon.setBackground(mContext.getResources().getDrawable(R.drawable.round_button_background_selector));

            holder.mDeleteImage.setVisibility(View.GONE);
            holder.mAddImage.setVisibility(View.GONE);
            holder.wholeImage.setAnimation(null);
        }

        // Tapping delete marks the item added and switches the cell to the add look at once,
        // without notifying the adapter. The add listener below reverses both changes, so in edit
        // state the added flag toggles with each badge tap.
        holder.mDeleteImage.setOnClickListener(v -> {

            holder.mDeleteImage.setVisibility(View.GONE);
            holder.mAddImage.setVisibility(View.VISIBLE);

            holder.wholeImage.setAnimation(null);

            item.setIsAdded(true);
        });


        holder.mAddImage.setOnClickListener(v -> {

            holder.mDeleteImage.setVisibility(View.VISIBLE);
            holder.mAddImage.setVisibility(View.GONE);
            holder.wholeImage.setAnimation(animation);
            item.setIsAdded(false);

        });

        // The edit-state check runs at tap time. The position comes from the last bind, and
        // because every drag ends with a full rebind, that position is refreshed after each move.
        holder.mIcon.setOnClickListener(v -> {

            if (!item.getEditState()) {

                if (mEventListener != null) {
                    mEventListener.onShortcutClicked(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mProvider.getCount();
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        Log.d(TAG, "onMoveItem(fromPosition = " + fromPosition + ", toPosition = " + toPosition + ")");
        // Applies the move from fromPosition to toPosition to the provider, so later getItem and
        // getItemId calls follow the new order.
        mProvider.moveItem(fromPosition, toPosition);
    }

    @Override
    public boolean onCheckCanStartDrag(MyViewHolder holder, int position, int x, int y) {

        // Only items in edit state can be picked up, so dragging is off in normal mode. The touch
        // coordinates are not used.
        final ActionRowEntry  item = mProvider.getItem(position);
        return item.getEditState();
    }

    @Override
    public void onItemDragStarted(int position) {
        // Rebinding every cell at drag start and drag end refreshes the badges, the shake
        // animations and the positions captured by the click listeners.
        notifyDataSetChanged();
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
        notifyDataSetChanged();
    }


    /**
     * Holder that exposes the cell's views as public fields, bound by ButterKnife in the
     * constructor. Extending AbstractDraggableItemViewHolder lets the drag library keep its drag
     * state on the holder.
     */
    public static class MyViewHolder extends AbstractDraggableItemViewHolder {

        @BindView(R.id.container)
        public FrameLayout mContainer;

        @BindView(R.id.image_frameLayout)
        public FrameLayout wholeImage;

        @BindView(R.id.icon)
        public ImageView mIcon;

        @BindView(R.id.add_icon)
        public ImageView mAddImage;

        @BindView(R.id.delete_icon)
        public ImageView mDeleteImage;

        @BindView(R.id.title)
        public TextView mTitle;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public boolean onCheckCanDrop(int x, int y) {
        // Any drop location is accepted.
        return true;
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(MyViewHolder holder, int position) {
        // No draggable range is returned, so dragging this item is not limited to a range.
        return null;
    }

    /**
     * Picks the icon and title for an action type. A type without a case leaves the cell's
     * previous icon and title in place.
     */
    private void setImageIcon(MyViewHolder holder, DashboardItemType type) {

        switch (type){

            case SHORTCUT_AVAILABILITY:

                holder.mIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_availability));
                holder.mTitle.setText(mContext.getResources().getString(R.string.section_01));

                break;

            case SHORTCUT_COMPANY_CATALOGUE:

                holder.mIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_company_catalog));
                holder.mTitle.setText(mContext.getResources().getString(R.string.section_02));

                break;

            case SHORTCUT_IN_OUT_QUEUE:

                holder.mIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_in_out_of_queue));
                holder.mTitle.setText(mContext.getResources().getString(R.string.section_03));

                break;

            case SHORTCUT_CALL_HISTORY:

                holder.mIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_call_history));
                holder.mTitle.setText(mContext.getResources().getString(R.string.section_09));

                break;

            case SHORTCUT_MESSAGES:

                holder.mIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_messages));
                holder.mTitle.setText(mContext.getResources().getString(R.string.section_13));

                break;

            case SHORTCUT_PHONE_CONFERENCES:

                holder.mIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_phone_meeting));
                holder.mTitle.setText(mContext.getResources().getString(R.string.section_08));

                break;

            case SHORTCUT_FAVORITES:

                holder.mIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_favourite));
                holder.mTitle.setText(mContext.getResources().getString(R.string.favorites));

                break;

            case SHORTCUT_CONTACTS:

                holder.mIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_kontakter));
                holder.mTitle.setText(mContext.getResources().getString(R.string.contact));

                break;

            case SHORTCUT_NUMBER_LOOKUP:

                holder.mIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_number_lookup));
                holder.mTitle.setText(mContext.getResources().getString(R.string.number_lookup_shortcut));

                break;

            case SHORTCUT_ONE_NUMBER:

                holder.mIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_one_number));
                holder.mTitle.setText(mContext.getResources().getString(R.string.onenumber));

                break;

            case SHORTCUT_UNANSWERED_QUEUE_CALLS:

                holder.mIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_call_history));
                holder.mTitle.setText(mContext.getResources().getString(R.string.unanswered_queue_calls_shortcut));

                break;
        }
    }
}
