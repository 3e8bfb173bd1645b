/*
 * Abstract contract for a flat, reorderable list of shortcut entries, addressed by zero-based
 * index, with move, remove and add operations.
 */
package no.gartelio.phonerobedriftsnett.ui.GridDraggable;

import no.gartelio.phonerobedriftsnett.model.ActionRowEntry;

public abstract class AbstractShortcutDataProvider
{
    public abstract int getCount();

    public abstract ActionRowEntry getItem(int index);

    public abstract void moveItem(int fromPosition, int toPosition);

    public abstract void removeItem(int position);

    public abstract void addItem(ActionRowEntry actionEntry);
}
