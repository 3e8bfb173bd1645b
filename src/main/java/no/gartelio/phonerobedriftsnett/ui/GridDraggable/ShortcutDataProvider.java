/*
 * Backs a draggable shortcut grid with a plain list of entries. The list is used directly as
 * passed in, so moves, removals and additions change the caller's list. Unlike ActionDataProvider,
 * this class never renumbers entry ids.
 */
package no.gartelio.phonerobedriftsnett.ui.GridDraggable;

import java.util.List;

import no.gartelio.phonerobedriftsnett.model.ActionRowEntry;

public class ShortcutDataProvider extends AbstractShortcutDataProvider
{
    public List<ActionRowEntry> mData;

    private ActionRowEntry mLastRemovedData;
    private int mLastRemovedPosition = -1;

    public ShortcutDataProvider(List<ActionRowEntry> shortcutItemEntries)
    {
        mData = shortcutItemEntries;
    }

    @Override
    public int getCount()
    {
        return mData.size();
    }

    @Override
    public ActionRowEntry getItem(int index)
    {
        if (index < 0 || index >= getCount())
        {
            throw new IndexOutOfBoundsException("index = " + index);
        }

        return mData.get(index);
    }

    @Override
    public void moveItem(int fromPosition, int toPosition)
    {
        if (fromPosition == toPosition)
        {
            return;
        }

        // toPosition indexes the list after the removal, as in ActionDataProvider.moveGroupItem:
        // moving 0 to 2 in [A,B,C] gives [B,C,A].
        final ActionRowEntry item = mData.remove(fromPosition);

        mData.add(toPosition, item);
        // A move clears the recorded removal position but leaves mLastRemovedData as it was.
        mLastRemovedPosition = -1;

    }

    @Override
    public void removeItem(int position) {
        mLastRemovedData = mData.remove(position);
        mLastRemovedPosition = position;
    }

    @Override
    public void addItem(ActionRowEntry shortcutEntry)
    {
        // New shortcuts are always appended at the end, unlike the block-based insertion in
        // ActionDataProvider.
        mData.add(shortcutEntry);
    }

}
