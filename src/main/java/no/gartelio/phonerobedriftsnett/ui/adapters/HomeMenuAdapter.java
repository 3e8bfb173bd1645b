/*
 * Turns HomeMenuItem entries into rows with an icon and a title taken from their resource ids,
 * reusing the rows the list recycles.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.HomeMenuItem;

/**
 * The rows of the side menu: an icon and a title per screen.
 */
public class HomeMenuAdapter extends ArrayAdapter<HomeMenuItem> {

    public HomeMenuAdapter(Context context, List<HomeMenuItem> items) {
        // The layout id 0 is never used, because getView inflates item_home_menu itself.
        super(context, 0, items);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is filled again, so only new rows are inflated.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_home_menu, parent, false);
        }
        HomeMenuItem item = getItem(position);
        ((ImageView) view.findViewById(R.id.icon)).setImageResource(item.getIconResId());
        ((TextView) view.findViewById(R.id.title)).setText(item.getTitleResId());
        return view;
    }
}
