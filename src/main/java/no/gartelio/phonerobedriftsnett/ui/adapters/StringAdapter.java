/*
 * Shows a list of strings through an ArrayAdapter, each row with a title and a check image that
 * appears only on rows whose text equals the selected string given at construction.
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

public class StringAdapter extends ArrayAdapter<String> {
    private LayoutInflater inflater;
    private String selectedItem;

    public StringAdapter(Context context, List<String> list, String selectedItem) {
        // Resource id 0 is passed because getView inflates its own row layout and never uses
        // ArrayAdapter's default view.
        super(context, 0, list);
        inflater = LayoutInflater.from(context);
        this.selectedItem = selectedItem;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView != null) {
            // A recycled row already carries its holder as its tag, so the child views are not
            // looked up again.
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_select_layout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        String name = getItem(position);
        holder.title.setText(name);

        // Matching is by string equality, so duplicate entries equal to the selection are all
        // marked, and a null selection marks none.
        if (selectedItem != null && name.equals(selectedItem)) {
            holder.selectImage.setVisibility(View.VISIBLE);
        } else {
            holder.selectImage.setVisibility(View.GONE);
        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.select_image)
        ImageView selectImage;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
