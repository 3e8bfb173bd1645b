/*
 * Lists one-number destinations, each row showing a title and up to two tri-state toggles, one for
 * mobile and one for fixed (work). Each toggle is visible only when the adapter-wide hasMobile or
 * hasFixed flag is set. getView loads each toggle from the item's active state and reports user
 * changes through EventListener, passing the item's number and a type code. Acting on the change
 * is left to whoever implements the listener.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.beppi.tristatetogglebutton_library.TriStateToggleButton;

import java.util.List;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.OneNumberDestination;

public class OneNumberAdapter extends ArrayAdapter<OneNumberDestination> {

    private LayoutInflater mInflater;
    /**
     * This field is public and is read inside the toggle callbacks at the moment each toggle
     * fires, so replacing it later redirects events from rows that are already shown.
     */
    public EventListener mEventListener;
    /**
     * These flags apply to every row alike and are set only in the constructor.
     */
    private boolean hasMobile;
    private boolean hasFixed;
    private Context mContext;

    public OneNumberAdapter(Context context, List<OneNumberDestination> destinationsList, boolean hasMobile, boolean hasFixed, EventListener eventListener) {
        super(context, 0, destinationsList);
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mEventListener = eventListener;
        this.hasMobile = hasMobile;
        this.hasFixed = hasFixed;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(R.layout.item_one_number, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        final OneNumberDestination item = getItem(position);
        // Reset
        holder.mobileSwitcherField.setVisibility(View.GONE);
        holder.workSwitcherField.setVisibility(View.GONE);

        holder.title.setText(item.getTypeName());

        // Each toggle's status is loaded only when its side is shown. A hidden toggle keeps
        // whatever status it had before, although its listener is still replaced below.
        if (hasMobile) {
            // mobile number
            holder.mobileSwitcherField.setVisibility(View.VISIBLE);

            holder.switcherOnMobile.setToggleStatus(item.isActiveMobile());
        }
        if (hasFixed) {
            // fixed number
            holder.workSwitcherField.setVisibility(View.VISIBLE);

            holder.switcherOnWork.setToggleStatus(item.isActiveFixed());
        }

        // Listeners are attached anew on every bind so that a recycled row reports the number of
        // its current item. The mobile toggle sends type "1" and the work toggle type "7", and b
        // is passed on as the active flag.
        holder.switcherOnMobile.setOnToggleChanged(new TriStateToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(TriStateToggleButton.ToggleStatus toggleStatus, boolean b, int i) {
                mEventListener.sendDestinationNumberConfiguration(b, item.getNumber(), "1");
            }
        });

        holder.switcherOnWork.setOnToggleChanged(new TriStateToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(TriStateToggleButton.ToggleStatus toggleStatus, boolean b, int i) {
                mEventListener.sendDestinationNumberConfiguration(b, item.getNumber(), "7");
            }
        });

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.section_title)
        TextView title;
        @BindView(R.id.mobile_switcher_field)
        FrameLayout mobileSwitcherField;
        @BindView(R.id.work_switcher_field)
        FrameLayout workSwitcherField;
        @BindView(R.id.switcher_on_mobile)
        TriStateToggleButton switcherOnMobile;
        @BindView(R.id.switcher_on_work)
        TriStateToggleButton switcherOnWork;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives every toggle change: the new active flag, the destination number, and the type code
     * "1" for mobile or "7" for fixed.
     */
    public interface EventListener {
        void sendDestinationNumberConfiguration(boolean isActive, final String number, final String type);
    }
}
