/*
 * Lists queues with a title and a switch that shows whether each queue is visible. The switch is
 * on when the item is not hidden, and toggling it reports the queue's tag and the new state to
 * OnQueueFilterCheckListener. Rows are reused through a ViewHolder kept in the view's tag.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.beppi.tristatetogglebutton_library.TriStateToggleButton;

import java.util.List;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.interfaces.OnQueueFilterCheckListener;
import no.gartelio.phonerobedriftsnett.model.QueueItem;

public class QueueFilterAdapter extends ArrayAdapter<QueueItem> {

    private LayoutInflater mInflater;
    private OnQueueFilterCheckListener mListener;

    public QueueFilterAdapter(Context context, OnQueueFilterCheckListener listener, List<QueueItem> items) {
        super(context, 0, items);
        mInflater = LayoutInflater.from(context);
        mListener = listener;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        ViewHolder holder;

        if (view == null) {
            // With a null parent, the root's layout_ attributes are not applied against the list.
            view = mInflater.inflate(R.layout.item_queue_filter_child, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        QueueItem item = getItem(position);

        holder.title.setText(item.getQueueDescription());
        // On means shown, so an item whose isHidden is true shows the switch off.
        holder.switcher.setToggleStatus(!item.isHidden());
        // A fresh listener on each bind captures this position's item and replaces the one left by
        // the row's previous item, so a reused row reports the tag of the queue it now displays.
        holder.switcher.setOnToggleChanged(new TriStateToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(TriStateToggleButton.ToggleStatus toggleStatus, boolean on, int i) {
                mListener.onQueueFilterChanged(item.getTag(), on);
            }
        });

        return view;
    }

    /**
     * Its fields are filled by ButterKnife from the annotated ids when the row is first inflated.
     */
    class ViewHolder {
        @BindView(R.id.item_title)
        TextView title;
        @BindView(R.id.item_switcher)
        TriStateToggleButton switcher;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
