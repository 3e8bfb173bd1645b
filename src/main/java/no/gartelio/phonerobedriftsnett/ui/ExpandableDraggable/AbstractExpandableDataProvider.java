/*
 * Abstract contract for the data behind an expandable, reorderable list: groups of ActionRowEntry
 * items, each holding an ordered list of child items, addressed by zero-based group and child
 * positions.
 */
package no.gartelio.phonerobedriftsnett.ui.ExpandableDraggable;

import java.util.List;

import no.gartelio.phonerobedriftsnett.model.ActionRowEntry;
import no.gartelio.phonerobedriftsnett.model.DashboardExpandableChildItem;

public abstract class AbstractExpandableDataProvider {

    public abstract int getGroupCount();

    public abstract int getChildCount(int groupPosition);

    public abstract ActionRowEntry getGroupItem(int groupPosition);

    public abstract DashboardExpandableChildItem getChildItem(int groupPosition, int childPosition);

    public abstract List<DashboardExpandableChildItem> getChildList(int groupPosition);

    public abstract void moveGroupItem(int fromGroupPosition, int toGroupPosition);

    public abstract void removeGroupItem(int groupPosition);

    public abstract void addGroupItem(ActionRowEntry actionEntry);


    /**
     * Return the position of the mobile or work queue group; ActionDataProvider returns -1 when
     * there is none.
     */
    public abstract int getMobileQueueIndex();
    public abstract int getWorkQueueIndex();
}
