/*
 * Fills each row of a list of caller IDs with three things: the formatted number as title, either
 * a fixed my-number text or the item's own description below it, and a check image on the row
 * whose caller ID equals the one given at construction. Each row is inflated once and then reused.
 * A ViewHolder is kept in each view's tag so later calls skip the view lookups.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.CallerIdWithDescription;
import no.gartelio.phonerobedriftsnett.utils.PhoneUtils;

public class DisplayNumberAdapter extends ArrayAdapter<CallerIdWithDescription> {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Caller ID to mark; null marks no row. Nothing in this class changes it after construction.
     */
    private String selectedItem;

    public DisplayNumberAdapter(Context context, List<CallerIdWithDescription> callerIdsWithDescriptions, String selectedCallerId) {
        super(context, 0, callerIdsWithDescriptions);
        inflater = LayoutInflater.from(context);
        this.context = context;
        selectedItem = selectedCallerId;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView != null) {
            // A recycled view already carries the holder stored on it in the else branch, so no
            // views are looked up again.
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_display_number, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        CallerIdWithDescription callerIdAndDescription = getItem(position);

        viewHolder.title.setText(PhoneUtils.formatPhoneNumber(callerIdAndDescription.getCallerId()));
        // Any my-number type takes priority over the description. For example, an item with one
        // type shows the string resource even if it has its own description.
        if (callerIdAndDescription.getMyNumberTypes().size() > 0){
            viewHolder.description.setText(context.getResources().getString(R.string.my_number_text));
        } else {
            viewHolder.description.setText(callerIdAndDescription.getDescription());
        }
        // The IDs are compared by string equality. The image is hidden in the else branch because
        // a recycled row may still show it from an earlier item.
        if (selectedItem != null && callerIdAndDescription.getCallerId().equals(selectedItem)) {
            viewHolder.selectImage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectImage.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.description)
        TextView description;
        @BindView(R.id.select_image)
        ImageView selectImage;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
