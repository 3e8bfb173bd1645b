/*
 * Keeps the expandable list's data as an ordered list of pairs, each pairing a group entry with
 * its children, and resets group ids to their positions after every move, removal and insertion.
 * Group lookups check the range first and throw IndexOutOfBoundsException. Queue lookups scan for
 * the first group of a given action type. The list passed to the constructor is used directly, so
 * changes made here show in the caller's list too.
 */
package no.gartelio.phonerobedriftsnett.ui.ExpandableDraggable;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;

import no.gartelio.phonerobedriftsnett.model.ActionRowEntry;
import no.gartelio.phonerobedriftsnett.model.DashboardExpandableChildItem;
import no.gartelio.phonerobedriftsnett.model.DashboardItemType;

public class ActionDataProvider extends AbstractExpandableDataProvider {

    /**
     * Index i holds group i: first is the group entry, second is its child list.
     */
    public ArrayList<Pair<ActionRowEntry, List<DashboardExpandableChildItem>>> mData;
    private Pair<ActionRowEntry, List<DashboardExpandableChildItem>> mLastRemovedGroup;

    /**
     * Position of the last removed group, with mLastRemovedGroup holding the removed pair; -1
     * until a removal happens.
     */
    private int mLastRemovedGroupPosition = -1;

    public ActionDataProvider(ArrayList<Pair<ActionRowEntry,List<DashboardExpandableChildItem>>> actionItemEntries)
    {
        mData = actionItemEntries;
    }

    @Override
    public int getGroupCount() {
        return mData.size();
    }

    @Override
    public int getChildCount(int groupPosition) {
        // No explicit range check here, so an invalid groupPosition fails inside ArrayList.get.
        return mData.get(groupPosition).second.size();
    }

    @Override
    public ActionRowEntry getGroupItem(int groupPosition) {
        if (groupPosition < 0 || groupPosition >= getGroupCount()) {
            throw new IndexOutOfBoundsException("groupPosition = " + groupPosition);
        }

        return mData.get(groupPosition).first;
    }

    @Override
    public DashboardExpandableChildItem getChildItem(int groupPosition, int childPosition) {
        // getChildList validates groupPosition first, so a bad group is reported with its group
        // position before the child range is checked.
        if (childPosition < 0 || childPosition >= getChildList(groupPosition).size()) {
            throw new IndexOutOfBoundsException("childPosition = " + childPosition);
        }

        return getChildList(groupPosition).get(childPosition);
    }

    @Override
    public List<DashboardExpandableChildItem> getChildList(int groupPosition) {
        if (groupPosition < 0 || groupPosition >= getGroupCount()) {
            throw new IndexOutOfBoundsException("groupPosition = " + groupPosition);
        }

        return mData.get(groupPosition).second;
    }

    @Override
    public void moveGroupItem(int fromGroupPosition, int toGroupPosition) {
        if (fromGroupPosition == toGroupPosition)
        {
            return;
        }

        // toGroupPosition indexes the list after the removal: moving 0 to 2 in [A,B,C,D] gives
        // [B,C,A,D]. Every group between the two positions shifts, so all ids are reset below.
        final Pair<ActionRowEntry, List<DashboardExpandableChildItem>> items = mData.remove(fromGroupPosition);
        mData.add(toGroupPosition, items);

        /* set new item ids as UI depends on it */
        for(int i = 0; i < mData.size(); ++i)
        {
            mData.get(i).first.setId(i);
        }
    }

    @Override
    public void removeGroupItem(int groupPosition) {
        mLastRemovedGroup = mData.remove(groupPosition);

        /* renumber the ids of the following items */
        for(int i = groupPosition ; i < mData.size() ;++i)
        {
            // Groups before groupPosition keep their positions, so only the ones after it move up
            // by one and need new ids.
            mData.get(i).first.setId(i);
        }

        mLastRemovedGroupPosition = groupPosition;
    }

    @Override
    public void addGroupItem(ActionRowEntry actionRowEntry)
    {
        // targetIndex stops at the first group that is both in edit state and added. If none is,
        // it ends at size and falls back to 0. Example: with [plain, plain, edited-and-added], the
        // new entry goes to index 2, just ahead of that block.
        int targetIndex = 0;

        // Search for the beginning of the block
        for(int i = 0 ; i < mData.size() ;i++)
        {
            if(mData.get(i).first.getEditState() && mData.get(i).first.getIsAdded())
            {
                break;
            }

            targetIndex++;
        }

        // no such block: insert at the top
        if(targetIndex >= mData.size())
        {
            targetIndex = 0;
        }

        int positionIndexEnd = targetIndex;

        // setIsAdded(false) keeps this entry from matching the search above on a later call. The
        // next new entry then lands just after this one and still ahead of the block. The entry's
        // id is its insert position, and the groups after it are renumbered below.
        actionRowEntry.setEditedState(true);
        actionRowEntry.setIsAdded(false);
        actionRowEntry.setId(targetIndex);
        mData.add(targetIndex,new Pair<>(actionRowEntry,new ArrayList<>()));

        if(positionIndexEnd+1 > mData.size())
        {
            return;
        }

        // set new item ids as UI depends on it
        for(int i = positionIndexEnd+1; i <mData.size() ; ++i)
        {
            mData.get(i).first.setId(i);
        }
    }

    @Override
    public int getMobileQueueIndex()
    {
        // Returns the first matching position, or -1 when no group has the mobile queue type;
        // getWorkQueueIndex does the same for the work queue type.
        for(int i=0; i<mData.size(); i++)
        {
            if(getGroupItem(i).getActionType().equals(DashboardItemType.IN_OUT_QUEUE_MOBILE))
                return i;
        }
        return -1;
    }

    @Override
    public int getWorkQueueIndex()
    {
        for(int i=0; i<mData.size(); i++)
        {
            if(getGroupItem(i).getActionType().equals(DashboardItemType.IN_OUT_QUEUE_WORK))
                return i;
        }
        return -1;
    }

}
