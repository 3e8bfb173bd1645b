/*
 * Lists sound files by description and shows a marker image on each row whose id equals the id
 * given at construction. toggle sets the selected flag on the items, while getView chooses the
 * marker from soundId alone.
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

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.SoundFile;

public class SoundFilesAdapter extends ArrayAdapter<SoundFile>{
    private LayoutInflater inflater;
    private String soundId;

    public SoundFilesAdapter(Context context, SoundFile.List soundFilesList, String id) {
        // Resource id 0 is passed because getView inflates its own item_select_layout row.
        super(context, 0, soundFilesList);
        this.inflater = LayoutInflater.from(context);
        this.soundId = id;
    }

    /**
     * Selects only the item at position and clears all others; with 3 items and position 1 the
     * flags become false, true, false, and a position outside 0..count-1 clears every item.
     */
    public void toggle(int position) {
        final int count = getCount();

        for (int index = 0; index < count; index++) {
            final SoundFile item = getItem(index);
            item.setSelected(index == position);
        }

        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder as a tag; a new row is inflated against parent
        // without attaching and gets a fresh holder.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_select_layout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        final SoundFile file = getItem(position);
        holder.title.setText(file.getDescription());
        // equals is called on the file's id, so that id must not be null; a null soundId marks no
        // row.
        if(file.getId().equals(soundId)){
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
