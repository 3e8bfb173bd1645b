/*
 * Wraps one catalog entry, which may hold a contact, a queue or a main number, plus a selection
 * flag; the nested List is an ArrayList of such entries.
 */
package no.gartelio.phonerobedriftsnett.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CatalogItem implements Serializable
{
    public Contact contact;
    public Queue queue;
    public MainNumber mainNumber;
    private boolean isSelected;

    public boolean isSelected()
    {
        return isSelected;
    }

    public void setSelected(boolean selected)
    {
        isSelected = selected;
    }


    public static class List extends ArrayList<CatalogItem>
    {
    }
}
