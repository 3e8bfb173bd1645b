/*
 * Shows a dashboard of actions (availability status, shown number, queue in/out) as expandable,
 * draggable RecyclerView rows, with each group read from an ActionRowEntry in the data provider.
 * Each group row is drawn in one of two modes, chosen by the entry's edit state: edit mode shows
 * add/delete/drag controls, and normal mode shows current values and live queue toggles. Child
 * rows are the choices under a group; taps on them, and on the toggles, go to the EventListener,
 * while the adapter itself only changes row flags and provider order. The isHidden flags on
 * queue-picker children tie those children to the IN_OUT_QUEUE groups: picking a queue hides its
 * child, and deleting the queue row shows the child again. Every position used refers to the
 * provider's current order, so removals end in notifyDataSetChanged so that the rows are bound
 * again.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableDraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemState;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;

import it.beppi.tristatetogglebutton_library.TriStateToggleButton;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.ActionRowEntry;
import no.gartelio.phonerobedriftsnett.model.DashboardAvailableStatus;
import no.gartelio.phonerobedriftsnett.model.DashboardDisplayNumber;
import no.gartelio.phonerobedriftsnett.model.DashboardExpandableChildItem;
import no.gartelio.phonerobedriftsnett.model.DashboardInOutQueue;
import no.gartelio.phonerobedriftsnett.model.DashboardInOutQueueNew;
import no.gartelio.phonerobedriftsnett.model.DashboardItemType;
import no.gartelio.phonerobedriftsnett.ui.ExpandableDraggable.AbstractExpandableDataProvider;
import no.gartelio.phonerobedriftsnett.ui.ExpandableDraggable.ActionDataProvider;
import no.gartelio.phonerobedriftsnett.utils.DateUtils;
import no.gartelio.phonerobedriftsnett.utils.PhoneUtils;
import no.gartelio.phonerobedriftsnett.utils.StatusUtils;
import no.gartelio.phonerobedriftsnett.utils.Utils;
import no.gartelio.phonerobedriftsnett.utils.ViewUtils;

/**
 * Connects the provider to the expandable item manager, which calls the group/child count, id,
 * bind and drag callbacks below, and turns taps and drags into provider changes or listener
 * events.
 */
public class ActionDashboardAdapter extends AbstractExpandableItemAdapter<ActionDashboardAdapter.GroupViewHolder, ActionDashboardAdapter.ChildViewHolder>
        implements ExpandableDraggableItemAdapter<ActionDashboardAdapter.GroupViewHolder, ActionDashboardAdapter.ChildViewHolder> {

    private Context mContext;
    /**
     * Single source of groups and children; moveGroupItem and removeGroupItem change its order,
     * and every groupPosition captured in a listener refers to it.
     */
    private AbstractExpandableDataProvider mProvider;
    /**
     * Receives every user action that needs work outside the adapter; the adapter only updates row
     * flags such as isAdded and isHidden itself.
     */
    public EventListener mEventListener;
    /**
     * Position of the group last tapped through the dropdown or indicator, or -1 when none has
     * been recorded; it keeps only one group expanded at a time.
     */
    private int lastExpandedPosition = -1;
    /**
     * Overwritten on every expandItem call with the bound holder's state, so it only means
     * something inside that method.
     */
    private ExpandableItemState expandState;
    private RecyclerViewExpandableItemManager mExpandableItemManager;
    /**
     * One shake animation shared by every icon that is on the dashboard in edit mode;
     * setAnimation(null) detaches it when a row leaves that state.
     */
    private Animation animation;
    /**
     * The dp sizes are converted to pixels once here; the margins pad child rows and width_100dp
     * fixes the number title width.
     */
    private int margin_20dp;
    private int margin_40dp;
    private int width_100dp;

    public ActionDashboardAdapter(Context context, RecyclerViewExpandableItemManager mExpandableItemManager,
                                  ActionDataProvider mProvider, EventListener eventListener){
        this.mContext = context;
        this.mExpandableItemManager = mExpandableItemManager;
        this.mProvider = mProvider;
        this.mEventListener = eventListener;
        // Stable ids require getGroupId to return the same id for an entry after drag moves; that
        // id comes from the provider's group item.
        setHasStableIds(true);
        animation = AnimationUtils.loadAnimation(mContext, R.anim.shake);
        margin_20dp = Utils.PixelFromDP(mContext, 20);
        margin_40dp = Utils.PixelFromDP(mContext, 40);
        width_100dp = Utils.PixelFromDP(mContext, 100);
    }

    @Override
    public int getGroupCount() {
        return mProvider.getGroupCount();
    }

    @Override
    public int getChildCount(int groupPosition) {
        return mProvider.getChildCount(groupPosition);
    }

    /**
     * The drag reordering relies on this id following the entry when moveGroupItem changes its
     * position.
     */
    @Override
    public long getGroupId(int groupPosition) {
        // This method need to return a stable group ID.
        return mProvider.getGroupItem(groupPosition).getGroupId();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // This method need to return a stable child ID.
        return childPosition;
    }

    @Override
    public GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View v = inflater.inflate(R.layout.action_group_item, parent, false);
        return new GroupViewHolder(v);
    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View v = inflater.inflate(R.layout.action_child_item, parent, false);
        return new ChildViewHolder(v);
    }

    /**
     * Holders are recycled, so each branch sets every visibility, tint and clickable flag again
     * rather than relying on earlier values. The listeners are also registered again on each bind,
     * so they capture this item and groupPosition. The clickable flag set here later decides
     * whether the group may expand.
     */
    @Override
    public void onBindGroupViewHolder(final GroupViewHolder holder, final int groupPosition, int viewType) {
        final ActionRowEntry item = mProvider.getGroupItem(groupPosition);

        // Edit mode; an entry with isAdded true is drawn as taken off the dashboard and false as
        // on it.
        if(item.getEditState()){

            // Taken off: disabled tint, no drag handle, no delete and no shake. The add icon
            // appears except on the two queue-picker rows, which therefore cannot be added back
            // here.
            if(item.getIsAdded()){
                holder.mDragHandle.setVisibility(View.GONE);
                holder.mDeleteIcon.setVisibility(View.GONE);
                holder.mIcon.setAnimation(null);
                holder.mImageIcon.setBackgroundTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.action_disabled)));
                if(item.getActionType().equals(DashboardItemType.IN_OUT_QUEUE_MOBILE) || item.getActionType().equals(DashboardItemType.IN_OUT_QUEUE_WORK)){
                    holder.mAddIcon.setVisibility(View.GONE);
                } else {
                    holder.mAddIcon.setVisibility(View.VISIBLE);
                }
            } else {
                // On the dashboard: normal tint, delete icon and drag handle visible, and a
                // shaking icon to show the row can be moved or removed.
                holder.mImageIcon.setBackgroundTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.action)));
                holder.mDeleteIcon.setVisibility(View.VISIBLE);
                holder.mAddIcon.setVisibility(View.GONE);
                holder.mDragHandle.setVisibility(View.VISIBLE);
                holder.mIcon.setAnimation(animation);
            }

            // Subtitle visible by default; a case without a subtitle, such as AVAILABLE_STATUS,
            // hides it again.
            holder.mSubtitle.setVisibility(View.VISIBLE);

            // In edit mode only IN_OUT_QUEUE_MOBILE and IN_OUT_QUEUE_WORK are made clickable, so
            // only those rows can expand while editing.
            switch (item.getActionType()){

                case AVAILABLE_STATUS: {
                    holder.mImageIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_availability));
                    holder.mTitle.setEllipsize(TextUtils.TruncateAt.END);
                    holder.mTitle.setText(mContext.getResources().getString(R.string.availability));
                    holder.mSubtitle.setVisibility(View.GONE);
                    holder.mIndicator.setVisibility(View.GONE);
                    holder.mSwitcherQueue.setVisibility(View.GONE);
                    holder.mSwitcherAllQueue.setVisibility(View.GONE);
                    holder.itemView.setClickable(false);

                    break;
                }

                case DISPLAY_NUMBER_MOBILE: {
                    holder.mImageIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_show_number));
                    holder.mTitle.setEllipsize(TextUtils.TruncateAt.END);
                    holder.mTitle.setText(mContext.getResources().getString(R.string.show_number));
                    holder.mSubtitle.setText(mContext.getResources().getString(R.string.mobile_number));
                    holder.mIndicator.setVisibility(View.GONE);
                    holder.mSwitcherQueue.setVisibility(View.GONE);
                    holder.mSwitcherAllQueue.setVisibility(View.GONE);
                    holder.itemView.setClickable(false);

                    break;
                }

                case DISPLAY_NUMBER_WORK: {
                    holder.mImageIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_show_number));
                    holder.mTitle.setEllipsize(TextUtils.TruncateAt.END);
                    holder.mTitle.setText(mContext.getResources().getString(R.string.show_number));
                    holder.mSubtitle.setText(mContext.getResources().getString(R.string.work_number));
                    holder.mIndicator.setVisibility(View.GONE);
                    holder.mSwitcherQueue.setVisibility(View.GONE);
                    holder.mSwitcherAllQueue.setVisibility(View.GONE);
                    holder.itemView.setClickable(false);

                    break;
                }

                // The subtitle shows the queue's formatted number, with the mobile or work wording
                // chosen from the queue object's getIsMobile.
                case IN_OUT_QUEUE: {
                    DashboardInOutQueue queue = (DashboardInOutQueue) item.getActionObject();

                    holder.mImageIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_in_out_queue_action));
                    holder.mSubtitle.setVisibility(View.VISIBLE);

                    if (queue.getIsMobile()) {
                        holder.mSubtitle.setText(mContext.getResources().getString(R.string.show_mobile_number, PhoneUtils.formatPhoneNumber(queue.getNumber())));
                    } else {
                        holder.mSubtitle.setText(mContext.getResources().getString(R.string.show_work_number, PhoneUtils.formatPhoneNumber(queue.getNumber())));
                    }

                    holder.mIndicator.setVisibility(View.GONE);
                    holder.itemView.setClickable(false);
                    holder.mTitle.setEllipsize(TextUtils.TruncateAt.MIDDLE);

                    // Queue id "ALL" marks the aggregate row, which uses the tri-state switch
                    // through mapAgentStatus; for example, ready "2" shows mid.
                    if (queue.getQueueId().equals("ALL")) {
                        holder.mTitle.setText(mContext.getString(R.string.all_queue));
                        holder.mSwitcherQueue.setVisibility(View.GONE);
                        holder.mSwitcherAllQueue.setVisibility(View.VISIBLE);
                        // The switch is enabled only around setToggleStatus and is left disabled,
                        // so it cannot be flipped while editing; the toggle listeners also ignore
                        // edit state.
                        holder.mSwitcherAllQueue.setEnabled(true);
                        holder.mSwitcherAllQueue.setToggleStatus(mapAgentStatus(queue.getReady()));
                        holder.mSwitcherAllQueue.setEnabled(false);

                    } else {
                        holder.mTitle.setText(queue.getQueueName());
                        holder.mSwitcherAllQueue.setVisibility(View.GONE);
                        holder.mSwitcherQueue.setVisibility(View.VISIBLE);
                        holder.mSwitcherQueue.setEnabled(true);
                        // A single queue is only on or off: ready "1" gives on, and anything else,
                        // including "0", gives off.
                        holder.mSwitcherQueue.setToggleStatus(queue.getReady().equals("1") ? true : false);
                        holder.mSwitcherQueue.setEnabled(false);
                    }

                    break;
                }

                // The queue-picker rows use the add icon and a visible indicator, and are
                // clickable so they can expand to list the queues available to add.
                case IN_OUT_QUEUE_MOBILE: {
                    holder.mImageIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_add));
                    holder.mTitle.setEllipsize(TextUtils.TruncateAt.END);
                    holder.mTitle.setText(mContext.getResources().getString(R.string.section_03));
                    holder.mSubtitle.setText(mContext.getResources().getString(R.string.mobile_number));
                    holder.mIndicator.setVisibility(View.VISIBLE);
                    holder.mSwitcherQueue.setVisibility(View.GONE);
                    holder.mSwitcherAllQueue.setVisibility(View.GONE);
                    holder.itemView.setClickable(true);

                    break;
                }

                case IN_OUT_QUEUE_WORK: {
                    holder.mImageIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_add));
                    holder.mTitle.setEllipsize(TextUtils.TruncateAt.END);
                    holder.mTitle.setText(mContext.getResources().getString(R.string.section_03));
                    holder.mSubtitle.setText(mContext.getResources().getString(R.string.work_number));
                    holder.mIndicator.setVisibility(View.VISIBLE);
                    holder.mSwitcherQueue.setVisibility(View.GONE);
                    holder.mSwitcherAllQueue.setVisibility(View.GONE);
                    holder.itemView.setClickable(true);
                    break;
                }

            }
        } else {
            // Normal mode: the edit controls are hidden, the icon stops shaking and the normal
            // tint is used, whatever isAdded holds.
            holder.mSubtitle.setVisibility(View.VISIBLE);
            holder.mDeleteIcon.setVisibility(View.GONE);
            holder.mDragHandle.setVisibility(View.GONE);
            holder.mAddIcon.setVisibility(View.GONE);
            holder.mIcon.setAnimation(null);
            holder.mImageIcon.setBackgroundTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.action)));


            switch (item.getActionType()){

                case AVAILABLE_STATUS: {
                    // The action object's class must match the action type; an object of another
                    // class throws ClassCastException here and in the other casts on
                    // getActionObject.
                    DashboardAvailableStatus availableAction = (DashboardAvailableStatus) item.getActionObject();
                    holder.mImageIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_availability));
                    holder.mTitle.setEllipsize(TextUtils.TruncateAt.END);
                    holder.mTitle.setText(availableAction.getSelectedStatus() );

                    // An expiry subtitle appears only for statuses other than "Free" and "Ledig"
                    // that have a non-empty time; that time must parse with
                    // DateUtils.dateFromString before DATE_FORMAT formats it into
                    // expires_date_format.
                    if(!availableAction.getSelectedStatus().equals("Free") && !availableAction.getSelectedStatus().equals("Ledig")) {

                        // An empty time string hides the subtitle.
                        if (availableAction.getTime().length() > 0) {
                            holder.mSubtitle.setVisibility(View.VISIBLE);

                            holder.mSubtitle.setText(mContext.getResources().getString(R.string.expires_date_format,
                                        DateUtils.DATE_FORMAT.format(DateUtils.dateFromString(availableAction.getTime()))));
                        } else {
                            holder.mSubtitle.setVisibility(View.GONE);
                        }

                    } else {
                        holder.mSubtitle.setVisibility(View.GONE);
                    }

                    // Clickable, so the manager may expand it to list the statuses to choose from.
                    holder.mIndicator.setVisibility(View.VISIBLE);
                    holder.mSwitcherQueue.setVisibility(View.GONE);
                    holder.mSwitcherAllQueue.setVisibility(View.GONE);
                    holder.itemView.setClickable(true);

                    break;
                }

                // Both number types share this binding; the mobile or work subtitle follows the
                // object's getIsMobile, not the action type.
                case DISPLAY_NUMBER_MOBILE:
                case DISPLAY_NUMBER_WORK: {
                    DashboardDisplayNumber displayNumber = (DashboardDisplayNumber) item.getActionObject();
                    holder.mImageIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_show_number));
                    holder.mTitle.setEllipsize(TextUtils.TruncateAt.END);
                    holder.mTitle.setText(PhoneUtils.formatPhoneNumber(displayNumber.getNumber()));

                    if (displayNumber.getIsMobile()) {
                        holder.mSubtitle.setText(mContext.getResources().getString(R.string.display_mobile_number));
                    } else {
                        holder.mSubtitle.setText(mContext.getResources().getString(R.string.display_work_number));
                    }

                    holder.mIndicator.setVisibility(View.VISIBLE);
                    holder.mSwitcherQueue.setVisibility(View.GONE);
                    holder.mSwitcherAllQueue.setVisibility(View.GONE);
                    holder.itemView.setClickable(true);

                    break;
                }

                // Bound as in edit mode, except that the switches stay enabled so the user can
                // toggle readiness; the row is never clickable, so it never expands.
                case IN_OUT_QUEUE: {
                    DashboardInOutQueue queue = (DashboardInOutQueue) item.getActionObject();
                    holder.mImageIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_in_out_queue_action));

                    if (queue.getIsMobile()) {
                        holder.mSubtitle.setText(mContext.getResources().getString(R.string.show_mobile_number, PhoneUtils.formatPhoneNumber(queue.getNumber())));
                    } else {
                        holder.mSubtitle.setText(mContext.getResources().getString(R.string.show_work_number, PhoneUtils.formatPhoneNumber(queue.getNumber())));
                    }

                    holder.mIndicator.setVisibility(View.GONE);
                    holder.itemView.setClickable(false);
                    holder.mTitle.setEllipsize(TextUtils.TruncateAt.MIDDLE);

                    if (queue.getQueueId().equals("ALL")) {
                        holder.mTitle.setText(mContext.getString(R.string.all_queue));
                        holder.mSwitcherAllQueue.setVisibility(View.VISIBLE);
                        holder.mSwitcherQueue.setVisibility(View.GONE);
                        holder.mSwitcherAllQueue.setEnabled(true);
                        holder.mSwitcherAllQueue.setToggleStatus(mapAgentStatus(queue.getReady()));

                    } else {
                        holder.mTitle.setText(queue.getQueueName());
                        holder.mSwitcherAllQueue.setVisibility(View.GONE);
                        holder.mSwitcherQueue.setVisibility(View.VISIBLE);
                        holder.mSwitcherQueue.setEnabled(true);
                        holder.mSwitcherQueue.setToggleStatus(queue.getReady().equals("1") ? true : false);
                    }

                    break;
                }
            }
        }

        // Must run after the switch: expandItem reads the indicator visibility set above to choose
        // the collapsed background.
        expandItem(holder);

        // Delete sets isAdded to true and restyles the row in place. Only IN_OUT_QUEUE rows
        // actually leave the provider; other types stay in the list as addable rows.
        holder.mDeleteIcon.setOnClickListener(view -> {
            mEventListener.onCollapseGroupItem();

            holder.mDeleteIcon.setVisibility(View.GONE);
            holder.mAddIcon.setVisibility(View.VISIBLE);
            holder.mImageIcon.setBackgroundTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.action_disabled)));
            holder.mDragHandle.setVisibility(View.GONE);
            holder.mIcon.setAnimation(null);
            item.setIsAdded(true);

            if (item.getActionType().equals(DashboardItemType.IN_OUT_QUEUE)) {
                // markRemovingQueue has to run before removeGroupItem, because it reads the queue
                // object still stored at groupPosition.
                markRemovingQueue(groupPosition);
                mProvider.removeGroupItem(groupPosition);
                // A full refresh binds every row again, so the listeners capture the positions
                // that hold after the removal.
                notifyDataSetChanged();
            }
        });

        // Add reverses delete visually and sets isAdded to false; the provider's list is not
        // changed.
        holder.mAddIcon.setOnClickListener(view -> {
            mEventListener.onCollapseGroupItem();

            holder.mDeleteIcon.setVisibility(View.VISIBLE);
            holder.mAddIcon.setVisibility(View.GONE);
            holder.mImageIcon.setBackgroundTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.action)));
            holder.mDragHandle.setVisibility(View.VISIBLE);
            holder.mIcon.setAnimation(animation);
            item.setIsAdded(false);
        });

        // Reports readiness only outside edit mode, passing the queue's linked agent, its id, true
        // for on, false for off, and the bound position; mid has no case and is ignored.
        holder.mSwitcherQueue.setOnToggleChanged((TriStateToggleButton.ToggleStatus toggleStatus, boolean toggled, int toggleIntValue) -> {

            DashboardInOutQueue queue = (DashboardInOutQueue) item.getActionObject();

            if (!item.getEditState()) {
                switch (toggleStatus) {
                    case off:
                        mEventListener.onSingleQueueToggleChanged(queue.getLinkedAgent(), queue.getQueueId(), false, groupPosition);
                        break;

                    case on:
                        mEventListener.onSingleQueueToggleChanged(queue.getLinkedAgent(), queue.getQueueId(), true, groupPosition);
                        break;
                }
            }

        });

        // Outside edit mode, on and off report readiness for all queues of the linked agent, and
        // mid is ignored.
        holder.mSwitcherAllQueue.setOnToggleChanged((TriStateToggleButton.ToggleStatus toggleStatus, boolean toggled, int toggleIntValue) -> {

            DashboardInOutQueue allQueue = (DashboardInOutQueue) item.getActionObject();

            if (!item.getEditState()) {
                switch (toggleStatus) {
                    case off:
                        mEventListener.onAllQueueToggleChanged(allQueue.getLinkedAgent(), false, groupPosition);
                        break;

                    case on:
                        mEventListener.onAllQueueToggleChanged(allQueue.getLinkedAgent(), true, groupPosition);
                        break;
                }
            }

        });

        // Keeps one group open: for example, with group 2 recorded and group 5 tapped,
        // collapseGroup(2) runs and 5 is recorded. Tapping the same group again collapses nothing
        // here.
        holder.mDropDown.setOnClickListener(view -> {
            if (lastExpandedPosition != -1 && groupPosition != lastExpandedPosition)
                mExpandableItemManager.collapseGroup(lastExpandedPosition);

            lastExpandedPosition = groupPosition;
        });

        // Same rule as the dropdown, so a tap on either view collapses the previously recorded
        // group.
        holder.mIndicator.setOnClickListener(view -> {
            if (lastExpandedPosition != -1 && groupPosition != lastExpandedPosition)
                mExpandableItemManager.collapseGroup(lastExpandedPosition);

            lastExpandedPosition = groupPosition;
        });
    }

    /**
     * Sets the padding from the child's place in its group, sets the content from the group's
     * action type, and attaches the tap handler. Every branch sets the title layout params again
     * because holders are recycled.
     */
    @Override
    public void onBindChildViewHolder(final ChildViewHolder holder, int groupPosition, int childPosition, int viewType) {

        final DashboardExpandableChildItem child = mProvider.getChildItem(groupPosition, childPosition);
        final ActionRowEntry groupItem = mProvider.getGroupItem(groupPosition);

        //Handle padding of child items
        if (childPosition == 0 && mProvider.getChildCount(groupPosition) == 1) {
            // A lone child gets both 20dp on top and 40dp at the bottom. Otherwise the first child
            // gets the top padding, the last gets the bottom, and middle ones get none; with three
            // children: 0 → top 20dp, 1 → none, 2 → bottom 40dp.
            holder.mFrameLayout.setPadding(0, margin_20dp, 0, margin_40dp);

        } else if (childPosition == 0) {
            holder.mFrameLayout.setPadding(0, margin_20dp, 0, 0);

        } else if (childPosition < mProvider.getChildCount(groupPosition) - 1) {
            holder.mFrameLayout.setPadding(0, 0, 0, 0);

        } else if (childPosition == mProvider.getChildCount(groupPosition) -1) {
            holder.mFrameLayout.setPadding(0, 0, 0,margin_40dp);
        }

        // The check mark goes on the status child whose title equals the group's selected status;
        // its icon is looked up from the child's status.
        if (groupItem.getActionType().equals(DashboardItemType.AVAILABLE_STATUS)) {
            DashboardAvailableStatus action = (DashboardAvailableStatus) groupItem.getActionObject();
            Drawable drawable = StatusUtils.findPresentStatusIcon(mContext, child.getStatusItem().getStatus());

            //Handle selected icon of status items
            if (child.getStatusItem().getTitle().equals(action.getSelectedStatus())) {
                holder.mSelectedIcon.setVisibility(View.VISIBLE);

            } else {
                holder.mSelectedIcon.setVisibility(View.GONE);
            }

            holder.mDescriptionText.setVisibility(View.GONE);
            holder.mStatusIcon.setVisibility(View.VISIBLE);
            holder.mStatusIcon.setColorFilter(mContext.getResources().getColor(R.color.expand_child_text));

            holder.mTitleText.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            holder.mTitleText.setTextColor(mContext.getResources().getColor(R.color.expand_child_text));
            holder.mTitleText.setEllipsize(TextUtils.TruncateAt.END);
            holder.mTitleText.setText(child.getStatusItem().getTitle());

            // When no icon is found, setImageDrawable is skipped and the view keeps its current
            // drawable.
            if (drawable != null) {
                holder.mStatusIcon.setImageDrawable(drawable);
            }

        } else if (groupItem.getActionType().equals(DashboardItemType.IN_OUT_QUEUE_MOBILE) || groupItem.getActionType().equals(DashboardItemType.IN_OUT_QUEUE_WORK)) {
            // Queue-picker children show the queue description and never a check mark, and are
            // greyed when hidden.
            holder.mDescriptionText.setVisibility(View.GONE);
            holder.mStatusIcon.setVisibility(View.VISIBLE);
            holder.mStatusIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_in_out_queue_action));

            holder.mTitleText.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            holder.mTitleText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            holder.mTitleText.setText(child.getQueueItem().getQueueDescription());
            holder.mSelectedIcon.setVisibility(View.GONE);

            // isHidden is set by isSelectedQueueExisting when the queue is picked and cleared by
            // markRemovingQueue when that queue row is deleted.
            if (child.getIsHidden()) {
                holder.mStatusIcon.setColorFilter(mContext.getResources().getColor(R.color.outline_grey));
                holder.mTitleText.setTextColor(mContext.getResources().getColor(R.color.outline_grey));

            } else {
                holder.mStatusIcon.setColorFilter(mContext.getResources().getColor(R.color.expand_child_text));
                holder.mTitleText.setTextColor(mContext.getResources().getColor(R.color.expand_child_text));
            }

        } else if (groupItem.getActionType().equals(DashboardItemType.DISPLAY_NUMBER_MOBILE)) {
            // Mobile caller-id children: the check mark goes on the child whose caller id equals
            // the number the group currently shows.
            DashboardDisplayNumber displayNumberGroupItem = (DashboardDisplayNumber) groupItem.getActionObject();

            if (child.getCallerIdItem().getCallerId().equals(displayNumberGroupItem.getNumber())) {
                holder.mSelectedIcon.setVisibility(View.VISIBLE);

            } else {
                holder.mSelectedIcon.setVisibility(View.GONE);
            }

            holder.mDescriptionText.setVisibility(View.VISIBLE);

            // The description is the "my number" text when the caller id has any number types;
            // otherwise it is the item's own description.
            if (child.getCallerIdItem().getMyNumberTypes().size() > 0) {
                holder.mDescriptionText.setText(mContext.getResources().getString(R.string.my_number_text));

            } else {
                holder.mDescriptionText.setText(child.getCallerIdItem().getDescription());
            }

            holder.mStatusIcon.setVisibility(View.VISIBLE);
            holder.mStatusIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_show_number));
            holder.mStatusIcon.setColorFilter(mContext.getResources().getColor(R.color.expand_child_text));

            // A fixed 100dp title width leaves room for the description beside it; the other
            // branches reset the width to wrap_content.
            holder.mTitleText.setLayoutParams(new LinearLayout.LayoutParams(
                    width_100dp,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            holder.mTitleText.setTextColor(mContext.getResources().getColor(R.color.expand_child_text));
            holder.mTitleText.setEllipsize(TextUtils.TruncateAt.END);
            holder.mTitleText.setText(PhoneUtils.formatPhoneNumber(child.getCallerIdItem().getCallerId()));

        } else {
            // Any other group type shows plain text only, with no icon and no description.
            holder.mStatusIcon.setVisibility(View.GONE);
            holder.mDescriptionText.setVisibility(View.GONE);

            holder.mTitleText.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            holder.mTitleText.setEllipsize(TextUtils.TruncateAt.END);
            holder.mTitleText.setText(child.getText());
        }

        // set listeners
        holder.mSelectedChildItem.setOnClickListener(view -> {   // call back to the event listener
            // For queue pickers, a selection is reported only when isSelectedQueueExisting returns
            // false, and that call also hides the child; a queue already on the dashboard for that
            // number is ignored. Other groups always report the tap.
            if (groupItem.getActionType().equals(DashboardItemType.IN_OUT_QUEUE_WORK) || groupItem.getActionType().equals(DashboardItemType.IN_OUT_QUEUE_MOBILE)) {

                if (!isSelectedQueueExisting(groupPosition, childPosition)) {
                    mEventListener.onChildItemSelected(groupPosition, childPosition, child);
                }

            } else {
                mEventListener.onChildItemSelected(groupPosition, childPosition, child);
            }
        });
    }

    /**
     * Expansion is allowed only for rows whose itemView was made clickable in
     * onBindGroupViewHolder: status and number rows in normal mode, and queue pickers in edit
     * mode.
     */
    @Override
    public boolean onCheckCanExpandOrCollapseGroup(GroupViewHolder holder, int groupPosition, int x, int y, boolean expand) {

        if (!holder.itemView.isClickable()) {
            return false;

        } else {
            return true;
        }
    }

    /**
     * Holds the group row's views; the library writes expand flags into mExpandState, and
     * expandItem reads them during binding.
     */
    public class GroupViewHolder extends AbstractDraggableItemViewHolder implements ExpandableItemViewHolder {
        public FrameLayout mContainer;
        public FrameLayout mIcon;
        public LinearLayout mDropDown;
        public ImageView mImageIcon;
        public ImageView mDeleteIcon;
        public View mDragHandle;
        public ImageView mAddIcon;
        public TextView mTitle;
        public TextView mSubtitle;
        public TriStateToggleButton mSwitcherQueue;
        public TriStateToggleButton mSwitcherAllQueue;
        public ImageView mIndicator;

        private final ExpandableItemState mExpandState = new ExpandableItemState();

        public GroupViewHolder(View v) {
            super(v);
            mContainer = (FrameLayout) v.findViewById(R.id.container);
            mIcon = (FrameLayout) v.findViewById(R.id.whole_icon);
            mDropDown = (LinearLayout) v.findViewById(R.id.dropdown_layout);
            mImageIcon = (ImageView) v.findViewById(R.id.image_icon);
            mDeleteIcon = (ImageView) v.findViewById(R.id.delete_icon);
            mAddIcon = (ImageView) v.findViewById(R.id.add_icon);
            mTitle = (TextView) v.findViewById(R.id.title);
            mSubtitle = (TextView) v.findViewById(R.id.subtitle);
            mSwitcherQueue = (TriStateToggleButton) v.findViewById(R.id.switcher_each_queue);
            mSwitcherAllQueue = (TriStateToggleButton) v.findViewById(R.id.switcher_all_queue);
            mIndicator = (ImageView) v.findViewById(R.id.indicator);
            mDragHandle = v.findViewById(R.id.drag_handle);
        }

        @Override
        public void setExpandStateFlags(int flags) {
            mExpandState.setFlags(flags);
        }

        @Override
        public int getExpandStateFlags() {
            return mExpandState.getFlags();
        }

        @Override
        public ExpandableItemState getExpandState() {
            return mExpandState;
        }
    }

    /**
     * Holds the child row's views; mSelectedChildItem is the tap target for selections and
     * mFrameLayout takes the position padding.
     */
    public class ChildViewHolder extends AbstractExpandableItemViewHolder {
        public FrameLayout mFrameLayout;
        public ImageView mSelectedIcon;
        public RelativeLayout mSelectedChildItem;
        public TextView mDescriptionText;
        public ImageView mStatusIcon;
        public TextView mTitleText;
        public View mView;

        public ChildViewHolder(View v) {
            super(v);
            mFrameLayout = (FrameLayout) v.findViewById(R.id.frameLayout);
            mSelectedChildItem = (RelativeLayout) v.findViewById(R.id.selected_item);
            mStatusIcon = (ImageView) v.findViewById(R.id.status_image);
            mTitleText = (TextView) v.findViewById(R.id.text);
            mDescriptionText = (TextView) v.findViewById(R.id.description);
            mSelectedIcon = (ImageView) v.findViewById(R.id.selected_image);
            mView = v.findViewById(R.id.line_view);
        }
    }


    @Override
    public boolean onCheckChildCanStartDrag(ChildViewHolder holder, int groupPosition, int childPosition, int x, int y) {
        // child items are never draggable
        return false;
    }

    @Override
    public ItemDraggableRange onGetChildItemDraggableRange(ChildViewHolder holder, int groupPosition, int childPosition) {
        // no drag-sortable range specified
        return null;
    }

    /**
     * Dragging starts only in edit mode, and only when the touch lands on the drag handle; the
     * touch point is relative to itemView and is shifted into the container's coordinates.
     */
    @Override
    public boolean onCheckGroupCanStartDrag(GroupViewHolder holder, int groupPosition, int x, int y) {
        if (!mProvider.getGroupItem(groupPosition).getEditState()) {
            return false;

        } else {
            // x, y --- relative from the itemView's top-left

            final View containerView = holder.mContainer;

            // Translation is rounded to the nearest pixel; for example, 3.6 becomes (int) 4.1 = 4.
            final int tx = (int) (containerView.getTranslationX() + 0.5f);
            final int ty = (int) (containerView.getTranslationY() + 0.5f);

            // For example, x = 120, container left 16 and tx 4 give a test point x of 100 inside
            // the container.
            final boolean hitResults = ViewUtils.hitTest(holder.mDragHandle, x - (containerView.getLeft() + tx), y - (containerView.getTop() + ty));

            // Groups are collapsed before a drag begins, so the rows move as collapsed groups.
            if (hitResults)
                mEventListener.onCollapseGroupItem();

            return hitResults;
        }
    }

    @Override
    public ItemDraggableRange onGetGroupItemDraggableRange(GroupViewHolder holder, int groupPosition) {
        // no drag-sortable range specified
        return null;
    }

    /**
     * Called while a group is being dragged; reorders the provider so positions and stable ids
     * follow the moved entry.
     */
    @Override
    public void onMoveGroupItem(int fromGroupPosition, int toGroupPosition) {
        mProvider.moveGroupItem(fromGroupPosition, toGroupPosition);
    }

    /**
     * Left empty because child drags never start, as onCheckChildCanStartDrag returns false.
     */
    @Override
    public void onMoveChildItem(int fromGroupPosition, int fromChildPosition, int toGroupPosition, int toChildPosition) {
    }

    /**
     * Any group position is accepted as a drop target, so a group can move anywhere in the list.
     */
    @Override
    public boolean onCheckGroupCanDrop(int draggingGroupPosition, int dropGroupPosition) {
        return true;
    }

    @Override
    public boolean onCheckChildCanDrop(int draggingGroupPosition, int draggingChildPosition, int dropGroupPosition, int dropChildPosition) {
        return false;
    }

    @Override
    public void onGroupDragStarted(int groupPosition) {
        // Notify about visual updates (i.e. expand state).
        notifyDataSetChanged();
    }

    @Override
    public void onChildDragStarted(int groupPosition, int childPosition) {}

    @Override
    public void onGroupDragFinished(int fromGroupPosition, int toGroupPosition, boolean result) {
        // Notify about visual updates (i.e. expand state).
        notifyDataSetChanged();
    }

    @Override
    public void onChildDragFinished(int fromGroupPosition, int fromChildPosition, int toGroupPosition, int toChildPosition, boolean result) {}

    /**
     * Callbacks for user actions; positions given are provider group positions at the time of the
     * last bind.
     */
    public interface EventListener {
        /**
         * Called before add, before delete and when a drag starts on the handle.
         */
        void onCollapseGroupItem();

        void onChildItemSelected(int groupPosition, int childPosition, DashboardExpandableChildItem child);

        /**
         * ready is true when the switch turned on and false when it turned off.
         */
        void onSingleQueueToggleChanged(String linkedAgent, String queueId, boolean ready, int groupPosition);

        void onAllQueueToggleChanged(String linkedAgent, boolean ready, int groupPosition);
    }

    /**
     * Acts only when the state reports an update. Expanded rows get the expanded background, white
     * text and 15px of bottom padding; collapsed rows get the normal background when the indicator
     * is visible, or the dropdown background when it is not.
     */
    private void expandItem(GroupViewHolder holder) {
        expandState = holder.getExpandState();
        int mVisibility = holder.mIndicator.getVisibility();

        if (expandState.isUpdated()) {
            int bgResId;

            if (expandState.isExpanded()) {
                bgResId = R.drawable.bg_group_action_expanded_selector;
                holder.mIndicator.setColorFilter(mContext.getResources().getColor(R.color.whiter));
                holder.mTitle.setTextColor(mContext.getResources().getColor(R.color.whiter));
                holder.mSubtitle.setTextColor(mContext.getResources().getColor(R.color.whiter));
                holder.mContainer.setPadding(0, 0, 0, 15);

            } else {

                // A visible indicator marks an expandable row, so only those rows get the normal
                // selector background when collapsed.
                if (mVisibility == View.VISIBLE) {
                    bgResId = R.drawable.bg_group_action_normal_selector;

                } else {
                    bgResId = R.drawable.dropdown_background;
                }

                holder.mIndicator.setColorFilter(mContext.getResources().getColor(R.color.black));
                holder.mTitle.setTextColor(mContext.getResources().getColor(R.color.navigation_background));
                holder.mSubtitle.setTextColor(mContext.getResources().getColor(R.color.subtitle_text));
                holder.mContainer.setPadding(0, 0, 0, 0);
            }

            holder.mDropDown.setBackgroundResource(bgResId);

        }
    }

    /**
     * Maps "0" to off, "1" to on, and any other value to mid; a null status throws
     * NullPointerException in the string switch.
     */
    private TriStateToggleButton.ToggleStatus mapAgentStatus(String status) {

        switch (status) {
            case "0":
                return TriStateToggleButton.ToggleStatus.off;

            case "1":
                return TriStateToggleButton.ToggleStatus.on;

            default:
                return TriStateToggleButton.ToggleStatus.mid;
        }
    }

    /**
     * Finds the mobile or work picker group through the provider's stored indices and un-hides its
     * first child whose tag equals the removed queue's id, so that queue can be picked again.
     */
    private void markRemovingQueue(int position) {
        DashboardInOutQueue queueItem = (DashboardInOutQueue) mProvider.getGroupItem(position).getActionObject();

        if (queueItem.getIsMobile()) {

            // The loop stops at the first match, so only one child is un-hidden even if several
            // have the same tag.
            for (int i = 0; i < mProvider.getChildList(mProvider.getMobileQueueIndex()).size(); i ++) {
                DashboardExpandableChildItem child = mProvider.getChildItem(mProvider.getMobileQueueIndex(), i);

                if (queueItem.getQueueId().equals(child.getQueueItem().getTag())) {
                    child.setIsHidden(false);
                    break;
                }
            }

        } else {

            for (int i = 0; i < mProvider.getChildList(mProvider.getWorkQueueIndex()).size(); i ++) {
                DashboardExpandableChildItem child = mProvider.getChildItem(mProvider.getWorkQueueIndex(), i);

                if (queueItem.getQueueId().equals(child.getQueueItem().getTag())) {
                    child.setIsHidden(false);
                    break;
                }
            }
        }
    }

    /**
     * The group's action object must be a DashboardInOutQueueNew. A queue counts as existing only
     * when an IN_OUT_QUEUE row has the child's tag as its queue id and the same number as the
     * picker's agent status; the same queue under the other number does not count.
     */
    private boolean isSelectedQueueExisting(int groupPosition, int childPosition) {
        DashboardInOutQueueNew parentItem = (DashboardInOutQueueNew) mProvider.getGroupItem(groupPosition).getActionObject();
        DashboardExpandableChildItem childItem = mProvider.getChildItem(groupPosition, childPosition);
        boolean isExisted = false;

        for (int i = 0; i < mProvider.getGroupCount(); i ++) {

            if (mProvider.getGroupItem(i).getActionType().equals(DashboardItemType.IN_OUT_QUEUE)) {
                DashboardInOutQueue queue = (DashboardInOutQueue) mProvider.getGroupItem(i).getActionObject();

                if (queue.getQueueId().equals(childItem.getQueueItem().getTag()) && queue.getNumber().equals(parentItem.getAgentStatus().getNumber())) {
                    isExisted = true;
                    break;
                }
            }
        }

        // Hiding the child marks it as taken, which greys it on the next bind and lets
        // markRemovingQueue reverse it.
        if (!isExisted) {
            childItem.setIsHidden(true);
        }

        return isExisted;
    }

    private void rotateIndicatorIcon(GroupViewHolder holder, Float rotate) {
        holder.mIndicator.animate().setDuration(200);
        holder.mIndicator.animate().rotation(rotate);
    }
}
