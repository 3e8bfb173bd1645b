/*
 * Drives a two-row dashboard list in which one row hosts an expandable, draggable list of action
 * groups and the other a three-column draggable grid of shortcuts. The first element of each row's
 * list decides the row type. getItemViewType records which position holds which row, and the
 * binding and holder code read those positions back. Each inner holder builds its nested
 * RecyclerView, data provider and wrapped adapter when created and stores them in this adapter,
 * where the edit, cancel and expand helpers later act on them. Until the matching holder exists,
 * those helpers do nothing or report false.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.animator.GeneralItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

import java.util.ArrayList;
import java.util.List;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.ActionRowEntry;
import no.gartelio.phonerobedriftsnett.model.DashboardExpandableChildItem;
import no.gartelio.phonerobedriftsnett.model.DashboardItem;
import no.gartelio.phonerobedriftsnett.ui.ExpandableDraggable.ActionDataProvider;
import no.gartelio.phonerobedriftsnett.ui.GridDraggable.ShortcutDataProvider;
import no.gartelio.phonerobedriftsnett.utils.Utils;

/**
 * Adapter class for the dashboard.
 */
public class DashboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Built once in the constructor, one item per row object, and indexed by adapter position.
     */
    public List<DashboardItem> items = new ArrayList<>();
    public DashboardAdapter.EventListener mEventListener;
    public ShortcutDataProvider mShortcutDataProvider;
    public ActionDataProvider mActionDataProvider;
    public ActionDashboardAdapter mActionAdapter;
    /**
     * Row index of the action list. It is set from the constructor, overwritten by
     * getItemViewType, and read by the shortcut holder to find the other row's data.
     */
    public int actionPosition;
    /**
     * Group most recently expanded in the action list, written by the expand listener.
     */
    public int expandGroupPosition;
    /**
     * View type codes returned by getItemViewType. A row matching neither gets -1 and an empty
     * default holder.
     */
    private final int ACTION = 0;
    private final int SHORTCUT = 1;
    /**
     * getItemViewType sets this together with actionPosition, treating the two rows as positions 0
     * and 1.
     */
    private int shortcutPosition;
    private int margin_10dp;
    private int margin_20dp;
    private int margin_30dp;
    private Context mContext;
    private RecyclerView.LayoutManager mActionLayoutManager;
    private RecyclerView.LayoutManager mShortcutLayoutManager;
    private RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;
    private RecyclerViewDragDropManager mActionRecyclerViewDragDropManager;
    private RecyclerViewDragDropManager mShortcutRecyclerViewDragDropManager;
    private ShortcutDashboardAdapter mShortcutAdapter;
    private RecyclerView.Adapter mActionWrappedAdapter;
    private RecyclerView.Adapter mShortcutWrappedAdapter;
    /**
     * Raw row data. Entries are cast to ArrayList and to the provider list types by index, so each
     * entry must be a list.
     */
    private List<Object> mObjects;
    private ShortcutDashboardAdapter.EventListener mShortcutEventListener;
    private ActionDashboardAdapter.EventListener mActionEventListener;
    private Parcelable eimSavedState;


    /**
     * eimSavedState restores the action list's expanded groups when its holder is created. objects
     * must hold the two row lists in display order.
     */
    public DashboardAdapter(Context context, Parcelable eimSavedState, List<Object> objects, int actionPosition,
                            EventListener eventListener, ActionDashboardAdapter.EventListener actionEventListener,
                            ShortcutDashboardAdapter.EventListener shortcutEventListener) {
        this.mContext = context;
        this.eimSavedState = eimSavedState;
        this.mObjects = objects;
        this.actionPosition = actionPosition;
        this.mEventListener = eventListener;
        this.mActionEventListener = actionEventListener;
        this.mShortcutEventListener = shortcutEventListener;

        // Loop through the rows and add to items list
        for (int i = 0; i < mObjects.size(); i++) {
            // Each item is built from its row index and that row's list.
            items.add(new DashboardItem(i, mObjects.get(i)));
        }

        // dp (or dip) as margin and calculate it to pixels
        margin_10dp = Utils.PixelFromDP(mContext, 10);
        margin_20dp = Utils.PixelFromDP(mContext, 20);
        margin_30dp = Utils.PixelFromDP(mContext, 30);

        // Stable ids let RecyclerView match rows across changes by getItemId rather than by
        // position, so ids must stay unique per row.
        setHasStableIds(true);
    }

    /**
     * Single callback, raised by a tap on either row's drag handle.
     */
    public interface EventListener {
        void switchPosition();
    }

    /**
     * Returns the id of the item at the given position in the dataset.
     *
     * @param position The position of the item.
     * @return The id of the item at the given position.
     */
    @Override
    public long getItemId(int position) {
        return items.get(position).getId();
    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Get the view type of the data based on what info it has.
     * @param position position to query.
     * @return Return the type of view
     */
    @Override
    public int getItemViewType(int position) {
        // Precondition: every row object is an ArrayList. Any other type throws ClassCastException
        // here.
        ArrayList mObject =  (ArrayList)items.get(position).getObject();
        // An empty list falls through to -1 and gets the default placeholder row.
        if (mObject.size() != 0) {
            if (mObject.get(0) instanceof Pair) {
                // Calling this method records row positions as a side effect. Example: the action
                // list at position 1 sets actionPosition 1 and shortcutPosition 0; at position 0
                // they become 0 and 1.
                actionPosition = position;
                if (position == 0) {
                    shortcutPosition = 1;
                }else {
                    shortcutPosition = 0;
                }
                return ACTION;
            }else if (mObject.get(0) instanceof ActionRowEntry) {
                // A first element that is an ActionRowEntry marks the shortcut grid. The action
                // position is then set to the opposite row in the same way.
                shortcutPosition = position;
                if (position == 0) {
                    actionPosition = 1;
                }else {
                    actionPosition = 0;
                }
                return SHORTCUT;
            }
        }
        return -1;
    }

    /**
     * Called when RecyclerView needs a new ViewHolder of the given type to represent
     * @param parent The ViewGroup into which the new View will be added after it is bound to
     *               an adapter position
     * @param viewType The view type of the new View
     * @return A new ViewHolder that holds a View of the given view type
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ACTION:
                View actionView = inflater.inflate(R.layout.action_recycler_view, parent, false);
                viewHolder = new ActionViewHolder(actionView);
                break;
            case SHORTCUT:
                View shortcutView = inflater.inflate(R.layout.shortcut_recycler_view, parent, false);
                viewHolder = new ShortcutViewHolder(shortcutView);
                break;
            // Handles -1 and any unknown type with an empty holder, which onBindViewHolder leaves
            // untouched.
            default:
                View defaultView = inflater.inflate(R.layout.default_recycler_view, parent, false);
                viewHolder = new DefaultViewHolder(defaultView);
                break;
        }
        return viewHolder;
    }

    /**
     * Called by RecyclerView to display the data at the specified position.
     * @param holder The ViewHolder which should be updated to represent the contents of
     *               the item at the given position in the data set
     * @param position The position of the item within the adapter's data set
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's own type, and the position argument is not used. The
        // configure methods read the stored row positions instead.
        int type = holder.getItemViewType();
        switch (type) {
            case ACTION:
                configureActionViewHolder((ActionViewHolder) holder);
                break;
            case SHORTCUT:
                configureShortcutViewHolder((ShortcutViewHolder) holder);
                break;
            default:
                break;
        }
    }

    private void configureActionViewHolder(ActionViewHolder holder) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                holder.mActionRecyclerView.getLayoutParams();

        // Edit state comes from the row at actionPosition, which getItemViewType keeps current,
        // not from the bound position.
        if (items.get(actionPosition).getIsEdite()) {
            // Edit mode uses 10dp side margins, 20dp vertical padding, an outline border and a
            // visible drag handle.
            params.setMargins(margin_10dp, 0, margin_10dp, 0);
            holder.mActionRecyclerView.setLayoutParams(params);
            holder.mActionRecyclerView.setPadding(0, margin_20dp,0, margin_20dp);

            holder.mDragHandler.setVisibility(View.VISIBLE);

            holder.mActionRecyclerView.setBackground(mContext.getResources().getDrawable(R.drawable.segmented_outline_border));

            // The top row shows a move-down arrow and the lower row a move-up arrow. For example,
            // in edit mode the top row gets 10dp top padding and the lower row 20dp.
            if (actionPosition == 0) {
                holder.mFrameLayout.setPadding(0, margin_10dp,0, 0);
                holder.mDragIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_move_down));
            }else {
                holder.mFrameLayout.setPadding(0, margin_20dp,0, 0);
                holder.mDragIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_move_up));
            }
        }else {
            // Outside edit mode every margin, padding and background is reset, because a reused
            // holder keeps whatever edit-mode values were set on it before.
            params.setMargins(0, 0, 0, 0);
            holder.mActionRecyclerView.setLayoutParams(params);
            holder.mActionRecyclerView.setPadding(0, 0,0, 0);

            holder.mDragHandler.setVisibility(View.GONE);

            holder.mActionRecyclerView.setBackground(null);

            // Resting top padding is 20dp for the top row and 30dp for the lower row.
            if (actionPosition == 0) {
                holder.mFrameLayout.setPadding(0, margin_20dp,0, 0);
            }else {
                holder.mFrameLayout.setPadding(0, margin_30dp,0, 0);
            }
        }

        // The listener is set again on every bind, replacing the previous one. A plain tap on the
        // handle asks for the swap, and nothing happens when no listener was given.
        holder.mDragHandler.setOnClickListener((View v) -> {
            if(mEventListener != null){
                mEventListener.switchPosition();
            }
        });
    }

    /**
     * Mirrors the action configuration for the shortcut grid, keyed on shortcutPosition, but with
     * its own spacing.
     */
    private void configureShortcutViewHolder(ShortcutViewHolder holder) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                holder.mShortcutRecycler.getLayoutParams();

        if (items.get(shortcutPosition).getIsEdite()) {
            params.setMargins(margin_10dp, 0, margin_10dp, 0);
            holder.mShortcutRecycler.setLayoutParams(params);
            // Edit padding is only on the left and top (10dp), unlike the action list's symmetric
            // vertical padding.
            holder.mShortcutRecycler.setPadding(margin_10dp, margin_10dp,0, 0);

            holder.mDragHandler.setVisibility(View.VISIBLE);

            holder.mShortcutRecycler.setBackground(mContext.getResources().getDrawable(R.drawable.segmented_outline_border));

            if (shortcutPosition == 0) {
                holder.mFrameLayout.setPadding(0, margin_10dp,0, 0);
                holder.mDragIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_move_down));
            }else {
                holder.mFrameLayout.setPadding(0, margin_20dp,0, 0);
                holder.mDragIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_move_up));
            }
        }else {
            // At rest the grid keeps a 20dp left margin, while the action list has none.
            params.setMargins(margin_20dp, 0, 0, 0);
            holder.mShortcutRecycler.setLayoutParams(params);
            holder.mShortcutRecycler.setPadding(0, 0,0, 0);

            holder.mDragHandler.setVisibility(View.GONE);

            holder.mShortcutRecycler.setBackground(null);

            if (shortcutPosition == 0) {
                holder.mFrameLayout.setPadding(0, margin_20dp,0, 0);
            }else {
                holder.mFrameLayout.setPadding(0, margin_30dp,0, 0);
            }
        }
        holder.mDragHandler.setOnClickListener((View v) -> {
            if(mEventListener != null){
                mEventListener.switchPosition();
            }
        });
    }

    /**
     * Replaces the provider's list reference with new_data, so later changes to new_data show in
     * the list. All groups are collapsed first, so the manager holds no expanded state from the
     * old data.
     */
    public void editActionData(ArrayList<Pair<ActionRowEntry, List<DashboardExpandableChildItem>>> new_data) {
        if (mActionAdapter!= null && mActionDataProvider!= null) {
            // The expandable manager is set in the same holder constructor as mActionAdapter, so
            // it is non-null whenever the guard passes.
            mRecyclerViewExpandableItemManager.collapseAll();
            mActionDataProvider.mData = new_data;
            mActionAdapter.notifyDataSetChanged();
        }
    }

    public void editShortcutData(List<ActionRowEntry> new_data) {
        if (mShortcutDataProvider!= null && mShortcutAdapter!= null) {
            mShortcutDataProvider.mData = new_data;
            mShortcutAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Unlike editActionData, this copies new_data into the provider's existing list, keeping that
     * list object and discarding its contents. Expanded groups are not collapsed.
     */
    public void cancelActionData(ArrayList<Pair<ActionRowEntry, List<DashboardExpandableChildItem>>> new_data) {
        if (mActionAdapter!= null && mActionDataProvider!= null) {
            mActionDataProvider.mData.clear();
            mActionDataProvider.mData.addAll(new_data);
            mActionAdapter.notifyDataSetChanged();
        }
    }

    public void cancelShortcutData(List<ActionRowEntry> new_data) {
        if (mShortcutAdapter!= null && mShortcutDataProvider!= null) {
            // Copies into the existing shortcut list in place, rather than swapping the reference
            // as editShortcutData does.
            mShortcutDataProvider.mData.clear();
            mShortcutDataProvider.mData.addAll(new_data);
            mShortcutAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Refreshes the grid after its list was changed elsewhere. Does nothing before the shortcut
     * holder exists.
     */
    public void notifyShortcutDataSet() {
        if (mShortcutAdapter!= null) {
            mShortcutAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Both expand helpers act on the manager of the most recently created action holder. Before
     * one exists, collapsing does nothing and the query reports false.
     */
    public void collapseActionGroup(int groupPosition) {
        if (mRecyclerViewExpandableItemManager!= null) {
            mRecyclerViewExpandableItemManager.collapseGroup(groupPosition);
        }
    }

    public boolean isGroupExpanded(int groupPosition) {
        if (mRecyclerViewExpandableItemManager!= null) {
           return mRecyclerViewExpandableItemManager.isGroupExpanded(groupPosition);
        }
        return false;
    }


    /*********************************************************************
     * Default view holder for rows of unknown type.
     *********************************************************************/
    public class DefaultViewHolder extends RecyclerView.ViewHolder {
        /**
         * Placeholder for rows with an empty list or an unrecognized first element.
         */
        public DefaultViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /*********************************************************************
     * Custom view holder for the shortcut part.
     * It binds the components for easier access with butterknife.
     *********************************************************************/
    public class ShortcutViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.shortcut_frameLayout) FrameLayout mFrameLayout;
        @BindView(R.id.shortcut_recycler_view) RecyclerView mShortcutRecycler;
        @BindView(R.id.drag_handle) FrameLayout mDragHandler;
        @BindView(R.id.move_icon) ImageView mDragIcon;

        /**
         * Creating this holder replaces the adapter's shortcut provider, adapter and drag manager.
         * The edit and cancel helpers therefore act on the latest shortcut holder.
         */
        public ShortcutViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            final GeneralItemAnimator animator;
            mShortcutLayoutManager =
                    new GridLayoutManager(mContext, 3, RecyclerView.VERTICAL, false);

            mShortcutRecyclerViewDragDropManager = new RecyclerViewDragDropManager();

            // A drag starts only after a 750 ms long press, not on plain movement, and the start
            // animation runs for 250 ms.
            mShortcutRecyclerViewDragDropManager.setInitiateOnLongPress(true);
            mShortcutRecyclerViewDragDropManager.setInitiateOnMove(false);
            mShortcutRecyclerViewDragDropManager.setLongPressTimeout(750);
            mShortcutRecyclerViewDragDropManager.setDragStartItemAnimationDuration(250);

            // Picks the other row's list: actionPosition 0 means the shortcuts are objects entry
            // 1, otherwise entry 0. This relies on getItemViewType having set actionPosition
            // before the holder is created.
            if (actionPosition == 0){
                mShortcutDataProvider = new ShortcutDataProvider((List) mObjects.get(1));
            }else {
                mShortcutDataProvider = new ShortcutDataProvider((List) mObjects.get(0));
            }

            mShortcutAdapter = new ShortcutDashboardAdapter(mContext, mShortcutDataProvider,
                    mShortcutEventListener);

            // The RecyclerView gets the drag-drop wrapper, while the unwrapped adapter is kept for
            // change notifications.
            mShortcutWrappedAdapter = mShortcutRecyclerViewDragDropManager.
                    createWrappedAdapter(mShortcutAdapter);

            animator = new DraggableItemAnimator();

            mShortcutRecycler.setLayoutManager(mShortcutLayoutManager);
            mShortcutRecycler.setAdapter(mShortcutWrappedAdapter);
            mShortcutRecycler.setItemAnimator(animator);

            // Attaching lets the manager watch touches on the grid so it can start drags.
            mShortcutRecyclerViewDragDropManager.attachRecyclerView(mShortcutRecycler);
        }
    }

    /*********************************************************************
     * Custom view holder for the expandable action part.
     * It binds the components for easier access with butterknife.
     *********************************************************************/
    public class ActionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.action_frameLayout) FrameLayout mFrameLayout;
        @BindView(R.id.action_recycler_view) RecyclerView mActionRecyclerView;
        @BindView(R.id.drag_handle) FrameLayout mDragHandler;
        @BindView(R.id.move_icon) ImageView mDragIcon;

        /**
         * Like the shortcut holder, this constructor overwrites the adapter's shared action
         * provider, adapter and managers.
         */
        public ActionViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            final GeneralItemAnimator animator;

            mActionLayoutManager = new LinearLayoutManager(mContext);

            mRecyclerViewExpandableItemManager =
                    new RecyclerViewExpandableItemManager(eimSavedState);

            mRecyclerViewExpandableItemManager.setOnGroupExpandListener((groupPosition, fromUser,
                                                                         payload) -> {
                expandGroupPosition = groupPosition;
            });

            // Collapse events are accepted but ignored, so expandGroupPosition keeps the last
            // expanded group even after that group collapses.
            mRecyclerViewExpandableItemManager.setOnGroupCollapseListener((groupPosition, fromUser,
                                                                           payload) -> {

            });

            mActionRecyclerViewDragDropManager = new RecyclerViewDragDropManager();

            // Reads the action list from the objects entry at actionPosition. The cast is
            // unchecked, so a list with the wrong element type fails only when its elements are
            // used.
            mActionDataProvider = new ActionDataProvider(
                    (ArrayList<Pair<ActionRowEntry, List<DashboardExpandableChildItem>>>)
                            mObjects.get(actionPosition));
            mActionAdapter = new ActionDashboardAdapter(mContext,
                    mRecyclerViewExpandableItemManager, mActionDataProvider, mActionEventListener);

            // Wrapping order: the expandable wrapper sits inside, the drag-drop wrapper outside,
            // and the RecyclerView receives the outer one.
            mActionWrappedAdapter = mRecyclerViewExpandableItemManager
                    .createWrappedAdapter(mActionAdapter);
            mActionWrappedAdapter = mActionRecyclerViewDragDropManager
                    .createWrappedAdapter(mActionWrappedAdapter);

            animator = new DraggableItemAnimator();

            // Change animations are off, so notifyDataSetChanged from the edit helpers redraws
            // rows without cross-fades.
            animator.setSupportsChangeAnimations(false);

            mActionRecyclerView.setLayoutManager(mActionLayoutManager);
            mActionRecyclerView.setAdapter(mActionWrappedAdapter);
            mActionRecyclerView.setItemAnimator(animator);
            // Not fixed size, because expanding or collapsing groups changes the list's height.
            mActionRecyclerView.setHasFixedSize(false);

            // Both managers attach to the same RecyclerView once its adapter is set.
            mActionRecyclerViewDragDropManager.attachRecyclerView(mActionRecyclerView);
            mRecyclerViewExpandableItemManager.attachRecyclerView(mActionRecyclerView);
        }
    }
}
