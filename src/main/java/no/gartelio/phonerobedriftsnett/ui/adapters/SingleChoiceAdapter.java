/*
 * Shows a list of ChoiceItem rows in which a check image appears beside each item whose selected
 * flag is set. toggle rewrites that flag on every item and redraws the list, and getCheckedItem
 * reads it back. getView reuses recycled rows through a ViewHolder stored in the row's tag.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.ChoiceItem;

public class SingleChoiceAdapter extends ArrayAdapter<ChoiceItem> {

    private LayoutInflater inflater;

    public SingleChoiceAdapter(Context context, List<ChoiceItem> objects) {
        super(context, 0, objects);
        inflater = LayoutInflater.from(context);
    }

    /**
     * Selecting position 2 in a list of four sets items 0, 1 and 3 to false and item 2 to true; a
     * position outside 0 to count minus 1 clears every item.
     */
    public void toggle(int position) {
        int numItems = getCount();
        for (int i = 0; i < numItems; i++) {
            getItem(i).setSelected(i == position);
        }

        notifyDataSetChanged();
    }

    public int getCheckedItem() {
        int numItems = getCount();
        for (int i = 0; i < numItems; i++) {
            if (getItem(i).isSelected()) return i;
        }

        // Falls back to index 0 when no item is flagged, so this result matches a real selection
        // of the first row.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view != null) {
            viewHolder = (ViewHolder) view.getTag();
        } else {
            view = inflater.inflate(R.layout.item_select_layout, parent, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }

        ChoiceItem item = getItem(position);
        viewHolder.title.setText(item.getTitle());
        if (item.isSelected()) {
            viewHolder.selectImage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectImage.setVisibility(View.GONE);
        }

        return view;
    }

    static class ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.select_image)
        ImageView selectImage;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
