/*
 * Keeps two LiveData lists of searched contacts, one for picked contacts and one for newly entered
 * numbers, and feeds both into a MediatorLiveData. The merged stream holds whichever list was set
 * most recently, not a combination of the two.
 */
package no.gartelio.phonerobedriftsnett.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

public class ConferenceSelectedContactViewModel extends ViewModel
{
    private final MutableLiveData<ArrayList<SearchedContact>> contactItem = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<SearchedContact>> newNumberItem = new MutableLiveData<>();

    private final MutableLiveData<ArrayList<SearchedContact>> totalContact = new MutableLiveData<>();
    /**
     * This is a raw MediatorLiveData, so its values are untyped and are handed out as the typed
     * LiveData from getTotalContact.
     */
    private MediatorLiveData liveDataMerger = new MediatorLiveData<>();

    public void setContactItem(ArrayList<SearchedContact> item)
    {
        // setValue must be called on the main thread, and it replaces the whole list.
        contactItem.setValue(item);
    }


    public LiveData<ArrayList<SearchedContact>> getContactItem()
    {
        return contactItem;
    }

    public void setNewNumberItem(ArrayList<SearchedContact> item)
    {
        newNumberItem.setValue(item);
    }

    public LiveData<ArrayList<SearchedContact>> getNewNumberItem()
    {
        return newNumberItem;
    }

    public void setTotalContact(ArrayList<SearchedContact> total)
    {

    }

    public LiveData<ArrayList<SearchedContact>> getTotalContact()
    {

        // Each source is removed before it is added again, so getTotalContact can be called more
        // than once. addSource throws if the same source is added again with a different observer,
        // and each call creates new observers.
        liveDataMerger.removeSource(contactItem);
        liveDataMerger.addSource(contactItem, o ->
        {
            liveDataMerger.setValue(o);
        });

        liveDataMerger.removeSource(newNumberItem);
        liveDataMerger.addSource(newNumberItem, new Observer()
        {
            @Override
            public void onChanged(Object o)
            {
                liveDataMerger.setValue(o);
            }
        });

        return liveDataMerger;
    }
}
