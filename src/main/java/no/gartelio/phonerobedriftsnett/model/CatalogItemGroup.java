/*
 * Holds a named group of catalog items plus an int that is stored for the group header's
 * visibility. Each findItem overload walks the list in order and returns the first entry whose
 * contact id, queue value or main number equals the argument's, or null if none does. updateItem
 * replaces an entry in place at the position that indexOf finds.
 */
package no.gartelio.phonerobedriftsnett.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import timber.log.Timber;

public class CatalogItemGroup implements Serializable
{
    private String mName;
    private ArrayList<CatalogItem> mItemList = new ArrayList<>();
    /**
     * Starts at 0 and is stored and returned unchanged, with no check on the value.
     */
    private int mVisibility = 0;

    public CatalogItemGroup(String name)
    {
        mName = name;
    }

    public String getName()
    {
        return mName;
    }

    public void setName(String name)
    {
        this.mName = name;
    }

    public ArrayList<CatalogItem> getItemList()
    {
        return mItemList;
    }

    public void setItemList(ArrayList<CatalogItem> itemList)
    {
        mItemList = itemList;
    }

    public void clearItemList()
    {
        mItemList.clear();
    }

    public void updateItem(CatalogItem item)
    {
        // The CatalogItem shown here does not override equals, so indexOf matches the same object;
        // if the item is absent, index is -1 and set throws IndexOutOfBoundsException.
        int index = mItemList.indexOf(item);
        Timber.v("Update item with index %s", index);
        mItemList.set(index, item);
    }


    public CatalogItem findItem(Contact contact)
    {
        for (CatalogItem item : mItemList)
        {
            // Entries with no contact are skipped. equals is called on the stored contact's id, so
            // that id must not be null for an entry that has a contact.
            if (item.contact != null && item.contact.getId().equals(contact.getId()))
            {
                return item;
            }
        }

        return null;
    }

    public CatalogItem findItem(Queue queue)
    {
        for (CatalogItem item : mItemList)
        {
            // The same first-match rule applies, comparing queue values with equals.
            if (item.queue != null && item.queue.getQueue().equals(queue.getQueue()))
            {
                return item;
            }
        }

        return null;
    }

    public CatalogItem findItem(MainNumber number)
    {
        for (CatalogItem item : mItemList)
        {
            if (item.mainNumber != null && item.mainNumber.getNumber().equals(number.getNumber()))
            {
                return item;
            }
        }

        return null;
    }

    public int getGroupHeaderVisibility()
    {
        return mVisibility;
    }

    public void setGroupHeaderVisibility(int visibility)
    {
        mVisibility = visibility;
    }
}
