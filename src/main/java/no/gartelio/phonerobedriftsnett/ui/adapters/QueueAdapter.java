/*
 * Lists queues as rows with a title and, for each of the mobile and work agents, either a switch
 * showing that agent's ready state or a frame. Either one is shown only when that agent is a
 * member of the queue. Toggling a switch reports the agent kind, the queue tag stored on the
 * switch and the new state to OnAgentQueueStateListener. The two presence flags come from the
 * constructor and from setters that do not refresh the list, so new values only affect rows bound
 * afterwards.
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
import no.gartelio.phonerobedriftsnett.interfaces.OnAgentQueueStateListener;
import no.gartelio.phonerobedriftsnett.model.QueueItem;

public class QueueAdapter extends ArrayAdapter<QueueItem> {
    private boolean mLinkedMobileAgentPresent;
    private boolean mLinkedWorkAgentPresent;
    private LayoutInflater mInflater;
    private OnAgentQueueStateListener mListener;

    public QueueAdapter(Context context, OnAgentQueueStateListener listener, List<QueueItem> items,
                        boolean linkedMobileAgent, boolean linkedWorkAgent) {
        super(context, 0, items);
        mInflater = LayoutInflater.from(context);
        mListener = listener;
        mLinkedMobileAgentPresent = linkedMobileAgent;
        mLinkedWorkAgentPresent = linkedWorkAgent;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            // Inflating with a null parent means the root layout's layout_ attributes are not
            // resolved against the list.
            convertView = mInflater.inflate(R.layout.item_queue_group, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        QueueItem item = getItem(position);
        // The listeners below read the switch tags through this reference.
        ViewHolder viewHolder = holder;

        holder.sectionTitle.setText(item.getQueueDescription());

        // Toggle agent visibility
        if (mLinkedMobileAgentPresent) {
            holder.switcherQueueMobile.setVisibility(item.getIsMobileAgentMember() ? View.VISIBLE : View.GONE);
            // The switch is on only when the ready value is exactly "1", so "0" or any other
            // string turns it off. A null value throws here.
            holder.switcherQueueMobile.setToggleStatus(item.getMobileAgentReady().equals("1"));
            // The listener sends this tag as the queue id, so it is set on every bind to follow
            // the row's current item.
            holder.switcherQueueMobile.setTag(item.getTag());
        } else {
            holder.frameQueueMobile.setVisibility(item.getIsMobileAgentMember() ? View.VISIBLE : View.GONE);
        }

        if (mLinkedWorkAgentPresent) {
            holder.switcherQueueWork.setVisibility(item.getIsWorkAgentMember() ? View.VISIBLE : View.GONE);
            holder.switcherQueueWork.setToggleStatus(item.getWorkAgentReady().equals("1"));
            holder.switcherQueueWork.setTag(item.getTag());
        } else {
            holder.frameQueueWork.setVisibility(item.getIsWorkAgentMember() ? View.VISIBLE : View.GONE);
        }

        // Set switch listeners
        holder.switcherQueueMobile.setOnToggleChanged(new TriStateToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(TriStateToggleButton.ToggleStatus toggleStatus, boolean on, int i) {
                mListener.onStateChanged("mobileAgent", viewHolder.switcherQueueMobile.getTag().toString(), on);
            }
        });

        holder.switcherQueueWork.setOnToggleChanged(new TriStateToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(TriStateToggleButton.ToggleStatus toggleStatus, boolean on, int i) {
                mListener.onStateChanged("workAgent", viewHolder.switcherQueueWork.getTag().toString(), on);
            }
        });

        return convertView;
    }

    /**
     * Changes only the flag. Rows already bound keep their state until getView runs for them
     * again.
     */
    public void setLinkedMobileAgentPresent(boolean visible) {
        mLinkedMobileAgentPresent = visible;
    }

    public void setLinkedWorkAgentPresent(boolean visible) {
        mLinkedWorkAgentPresent = visible;
    }

    class ViewHolder {
        @BindView(R.id.section_title)
        TextView sectionTitle;
        @BindView(R.id.frame_queue_mobile)
        FrameLayout frameQueueMobile;
        @BindView(R.id.frame_queue_work)
        FrameLayout frameQueueWork;
        @BindView(R.id.switcher_queue_mobile)
        TriStateToggleButton switcherQueueMobile;
        @BindView(R.id.switcher_queue_work)
        TriStateToggleButton switcherQueueWork;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
