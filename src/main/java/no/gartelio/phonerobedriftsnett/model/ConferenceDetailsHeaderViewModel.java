/*
 * Exposes the header fields of a conference screen to Android data binding. The constructor copies
 * the title, a date range string, the pin and the call number from a Conference, maps the
 * conference type string to a color and hides the details. Each setter stores its value and calls
 * notifyPropertyChanged with the matching BR id so bound views refresh. updateConference later
 * refreshes only the text fields and leaves the color and the detail flag untouched, and
 * onInfoImageClicked toggles the details.
 */
package no.gartelio.phonerobedriftsnett.model;

import android.content.Context;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import no.gartelio.phonerobedriftsnett.BR;
import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.utils.DateUtils;

public class ConferenceDetailsHeaderViewModel extends BaseObservable
{

    private String title;
    private String duration;
    private String pin;
    private String callNumber;
    private int typeColor;
    private boolean showDetail;
    private Context mContext;

    public ConferenceDetailsHeaderViewModel(Context context, Conference conference, String conferenceType)
    {
        // The context must be assigned before setTypeColor runs, because that method reads colors
        // from the context's resources.
        mContext = context;

        setTitle(conference.getTitle());
        // The duration shown is a range built from both the start and end strings, not the
        // conference's own duration field.
        setDuration(DateUtils.getDateRangeString(conference.getDateFrom(), conference.getDateTo()));
        setPin(conference.getPin());
        setCallNumber(conference.getCallnumber());
        setTypeColor(conferenceType);
        //Initialize the visibility of show details
        setShowDetail(false);
    }

    public void updateConference(Conference conference)
    {
        setTitle(conference.getTitle());
        setDuration(DateUtils.getDateRangeString(conference.getDateFrom(), conference.getDateTo()));
        setPin(conference.getPin());
        setCallNumber(conference.getCallnumber());
    }

    @Bindable
    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
        notifyPropertyChanged(BR.title);
    }

    @Bindable
    public String getDuration()
    {
        return duration;
    }

    public void setDuration(String duration)
    {
        this.duration = duration;
        notifyPropertyChanged(BR.duration);
    }

    @Bindable
    public String getPin()
    {
        return pin;
    }

    public void setPin(String pin)
    {
        this.pin = pin;
        notifyPropertyChanged(BR.pin);
    }

    @Bindable
    public String getCallNumber()
    {
        return callNumber;
    }

    public void setCallNumber(String callNumber)
    {
        this.callNumber = callNumber;
        notifyPropertyChanged(BR.callNumber);
    }

    @Bindable
    public int getTypeColor()
    {
        return typeColor;
    }

    /**
     * The argument is a conference type string, not a color. A null type throws
     * NullPointerException at the switch on a String.
     */
    public void setTypeColor(String color)
    {

        switch (color)
        {
            case Conference.TYPE_ONGOING:
                this.typeColor = mContext.getResources().getColor(R.color.activeButton);
                break;

            case Conference.TYPE_PLANNED:
                this.typeColor = mContext.getResources().getColor(R.color.status_ringing);
                break;

            case Conference.TYPE_HISTORY:
                this.typeColor = mContext.getResources().getColor(R.color.light_button_default);
                break;

            // An unknown type leaves typeColor at its previous value, which is 0 on first use.
            default:

                break;
        }


        // The notification runs after every case, including the default one, so views rebind even
        // when the color is unchanged.
        notifyPropertyChanged(BR.typeColor);
    }

    @Bindable
    public boolean getShowDetail()
    {
        return showDetail;
    }

    public void setShowDetail(boolean showDetail)
    {
        this.showDetail = showDetail;
        notifyPropertyChanged(BR.showDetail);
    }

    public void onInfoImageClicked()
    {
        // Flips the current flag, so a second click hides the details again.
        setShowDetail(!this.showDetail);
    }
}
