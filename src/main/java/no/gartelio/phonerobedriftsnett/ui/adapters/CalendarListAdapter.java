/*
 * Lists calendars for the sync picker, grouped under account headers, each with a colour swatch
 * and a toggle that marks it for synchronisation. The selected calendar ids are stored through
 * PreferencesUtils: the constructor loads them, getView marks matching entries checked, and every
 * toggle change writes the full checked set back and reloads it before the list redraws. Each
 * entry's isChecked flag is changed in place in the list passed to the constructor.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.beppi.tristatetogglebutton_library.TriStateToggleButton;

import java.util.ArrayList;
import java.util.List;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.ui.activities.SynchronizeCalendarPickerActivity;
import no.gartelio.phonerobedriftsnett.utils.PreferencesUtils;
import no.gartelio.phonerobedriftsnett.utils.Utils;

public class CalendarListAdapter extends ArrayAdapter<SynchronizeCalendarPickerActivity.CalendarInfo> {

    private final List<SynchronizeCalendarPickerActivity.CalendarInfo> objects;
    private final Context context;

    private LayoutInflater inflater;
    /**
     * Ids read from preferences, reloaded after every store so that getView sees the saved
     * selection.
     */
    private List<Long> calendarsFromPrefs;

    public CalendarListAdapter(Context context, List<SynchronizeCalendarPickerActivity.CalendarInfo> objects) {
        super(context, 0, objects);
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.objects = objects;
        // Loads the saved ids before the first getView, so rows are checked correctly from the
        // first draw.
        retrieveSynchronizedCalendars();
    }

    /**
     * Holder for the list items.
     */
    class ViewHolder {
        @BindView(R.id.groupHeader)
        LinearLayout groupHeader;
        @BindView(R.id.groupTitle)
        TextView groupTitle;
        @BindView(R.id.itemRow)
        LinearLayout itemRow;
        @BindView(R.id.itemCheckbox)
        TriStateToggleButton itemCheckbox;
        @BindView(R.id.itemTitle)
        TextView title;
        @BindView(R.id.colorView)
        ImageView colorView;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Returns a view for each object in the list.
     *
     * @param position    the position of the item.
     * @param convertView a convertible view.
     * @param parent      the parent Viewgroup.
     * @return the newly generated view.
     */
    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {

        ViewHolder viewHolder;

        // reuse views
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_calendar_selection, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final SynchronizeCalendarPickerActivity.CalendarInfo info = objects.get(position);
        // Only entries flagged showHeader draw an account header. The first row gets 20dp of top
        // padding and later headers 50dp to space the groups apart, and the account name "My
        // calendar" is replaced by a localised string.
        if (info.showHeader) {
            viewHolder.groupHeader.setVisibility(View.VISIBLE);
            String groupTitleText = info.accountName.equals("My calendar") ? context.getResources().getString(R.string.calendar_sync_my_calendar_text) : info.accountName;
            viewHolder.groupTitle.setText(groupTitleText);

            if (position == 0) {
                viewHolder.groupHeader.setPadding(0, Utils.dpToPx(context, 20), 0, 0);
            } else {
                viewHolder.groupHeader.setPadding(0, Utils.dpToPx(context, 50), 0, 0);
            }
        } else {
            viewHolder.groupHeader.setVisibility(View.GONE);
        }

        viewHolder.title.setText(info.displayName);

        // The colour string is parsed as a decimal integer; a null or unparseable value leaves the
        // swatch grey.
        int color = Color.GRAY;
        if (info.color != null) {
            try {
                color = Integer.parseInt(info.color);
            } catch (Exception e) {

            }
        }
        viewHolder.colorView.setColorFilter(color);

        // An id found in the stored list sets isChecked to true; an id not found leaves the flag
        // as it was, so only the toggle listener below clears a check.
        if (calendarsFromPrefs != null) {
            if (calendarsFromPrefs.contains(info.id)) {
                info.isChecked = true;
            }
        }

        viewHolder.itemCheckbox.setToggleStatus(info.isChecked);
        // Each bind replaces the listener, so a recycled row reports changes for the item at this
        // position. The listener saves the whole checked set, reloads it, then redraws so every
        // row shows the saved state.
        viewHolder.itemCheckbox.setOnToggleChanged((toggleStatus, booleanToggleStatus, toggleIntValue) -> {
            objects.get(position).isChecked = booleanToggleStatus;
            storeSynchronizedCalendars();
            retrieveSynchronizedCalendars();
            notifyDataSetChanged();
        });

        return convertView;
    }

    private void retrieveSynchronizedCalendars() {
        List<Long> syncList = PreferencesUtils.getInstance().getSyncCalendarList();
        calendarsFromPrefs = syncList;
    }

    /**
     * Collects the ids of all entries whose isChecked is true, in list order, and replaces the
     * stored list with them; if nothing is checked, an empty list is stored.
     */
    public void storeSynchronizedCalendars() {
        List<Long> selectedSyncCalendarList = new ArrayList<>();

        int size = objects.size();
        SynchronizeCalendarPickerActivity.CalendarInfo calendarInfo;
        for (int i = 0; i < size; i++) {
            calendarInfo = objects.get(i);
            if (calendarInfo.isChecked) {
                selectedSyncCalendarList.add(calendarInfo.id);
            }
        }
        PreferencesUtils.getInstance().setSyncCalendarList(selectedSyncCalendarList);
    }
}
