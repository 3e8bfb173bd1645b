/*
 * Fills each row of a queue's member list. getView inflates or reuses a row and binds the person's
 * photo, presence icon and full name. It then binds up to two of the person's agents, each with a
 * formatted number and a toggle showing whether that agent is ready. Toggling an enabled switch
 * reports the agent UUID, the queue's tag and the new ready state to the
 * OnAgentQueueStateListener. A switch is enabled for the user's own mobile or work agent, and for
 * any other agent only when agentSetStatusEnabled is true.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.beppi.tristatetogglebutton_library.TriStateToggleButton;

import java.util.Iterator;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.interfaces.OnAgentQueueStateListener;
import no.gartelio.phonerobedriftsnett.model.QueueItem;
import no.gartelio.phonerobedriftsnett.model.QueuePerson;
import no.gartelio.phonerobedriftsnett.model.QueuePersonAgent;
import no.gartelio.phonerobedriftsnett.network.NetworkManager;
import no.gartelio.phonerobedriftsnett.ui.views.RoundedImageView;
import no.gartelio.phonerobedriftsnett.utils.CacheUtils;
import no.gartelio.phonerobedriftsnett.utils.ImageMemoryDiskCache;
import no.gartelio.phonerobedriftsnett.utils.PhoneUtils;

public class QueuePersonAdapter extends ArrayAdapter<QueuePerson> {

    private LayoutInflater mInflater;
    private NetworkManager mNetworkManager;
    private Context mContext;
    private OnAgentQueueStateListener mListener;
    /**
     * Queue whose tag is sent with every toggle; its member list is the adapter's data.
     */
    private QueueItem mQueueItem;
    /**
     * When false, only switches for mMobileAgent or mWorkAgent can be toggled.
     */
    private boolean mAgentSetStatusEnabled;
    private String mMobileAgent;
    private String mWorkAgent;

    public QueuePersonAdapter(@NonNull Context context, NetworkManager networkManager, OnAgentQueueStateListener listener, QueueItem item, String mobileAgent, String workAgent, boolean agentSetStatusEnabled) {
        // Resource ID 0 is passed because getView inflates its own row layout instead of using
        // ArrayAdapter's default view creation.
        super(context, 0, item.getMembers());
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mNetworkManager = networkManager;
        mListener = listener;
        mQueueItem = item;
        mMobileAgent = mobileAgent;
        mWorkAgent = workAgent;
        mAgentSetStatusEnabled = agentSetStatusEnabled;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated and its holder is stored in the view's tag. A recycled row
        // recovers the holder from the tag, so it skips both inflation and view lookup.
        if (convertView == null){
            convertView = mInflater.inflate(R.layout.item_queue_person, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        QueuePerson person = getItem(position);

        CacheUtils.setImageWithTypeToImageView(mContext, mNetworkManager, ImageMemoryDiskCache.ResourcesType.PROFILE_ICON, person.getPersonId(), holder.icon);
        CacheUtils.setImageWithTypeToImageView(mContext, mNetworkManager, ImageMemoryDiskCache.ResourcesType.STATUS_ICON, person.getStaticPresence(), "white", holder.statusIcon);
        holder.title.setText(String.format("%s %s",person.getFirstname(), person.getLastname()));

        // The first agent is read without a check, so each person must have at least one agent or
        // next() throws NoSuchElementException. A third or later agent is not shown.
        Iterator<String> iterator = person.getAgents().keySet().iterator();

        String agentUuid = iterator.next();
        QueuePersonAgent queuePersonAgent = person.getAgents().get(agentUuid);
        holder.agent1Number.setText(PhoneUtils.formatPhoneNumber(queuePersonAgent.getNumber()));
        holder.agent1Switcher.setToggleStatus(queuePersonAgent.isReady());
        // The agent UUID is kept in the switch's tag, and both the enable check and the toggle
        // callback read it back from there.
        holder.agent1Switcher.setTag(agentUuid);

        // Example: if the tag equals mWorkAgent, the switch is enabled even when
        // mAgentSetStatusEnabled is false. Any other agent follows that flag.
        if (holder.agent1Switcher.getTag().equals(mMobileAgent) || holder.agent1Switcher.getTag().equals(mWorkAgent)) {
            holder.agent1Switcher.setEnabled(true);
        } else {
            holder.agent1Switcher.setEnabled(mAgentSetStatusEnabled);
        }

        if (holder.agent1Switcher.isEnabled()) {
            // The callback reads the UUID from the tag at toggle time, so it reports whichever
            // agent the row currently shows.
            holder.agent1Switcher.setOnToggleChanged(new TriStateToggleButton.OnToggleChanged() {
                @Override
                public void onToggle(TriStateToggleButton.ToggleStatus toggleStatus, boolean booleanToggleStatus, int toggleIntValue) {
                    mListener.onStateChanged(holder.agent1Switcher.getTag().toString(), mQueueItem.getTag(), booleanToggleStatus);
                }
            });
        }

        // When there is a second agent, it fills and shows the second agent block. With only one
        // agent that block is hidden, so a reused row does not keep showing the previous person's
        // second agent.
        if (iterator.hasNext()) {
            agentUuid = iterator.next();
            queuePersonAgent = person.getAgents().get(agentUuid);
            holder.agent2Number.setText(PhoneUtils.formatPhoneNumber(queuePersonAgent.getNumber()));
            holder.agent2Switcher.setToggleStatus(queuePersonAgent.isReady());
            holder.agent2Switcher.setTag(agentUuid);

            if (holder.agent2Switcher.getTag().equals(mMobileAgent) || holder.agent2Switcher.getTag().equals(mWorkAgent)) {
                holder.agent2Switcher.setEnabled(true);
            } else {
                holder.agent2Switcher.setEnabled(mAgentSetStatusEnabled);
            }

            if (holder.agent2Switcher.isEnabled()) {
                holder.agent2Switcher.setOnToggleChanged(new TriStateToggleButton.OnToggleChanged() {
                    @Override
                    public void onToggle(TriStateToggleButton.ToggleStatus toggleStatus, boolean booleanToggleStatus, int toggleIntValue) {
                        mListener.onStateChanged(holder.agent2Switcher.getTag().toString(), mQueueItem.getTag(), booleanToggleStatus);
                    }
                });
            }
            holder.agent2.setVisibility(View.VISIBLE);
        }
        else {
            holder.agent2.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.photo_icon) RoundedImageView icon;
        @BindView(R.id.title) TextView title;
        @BindView(R.id.status_icon) ImageView statusIcon;
        @BindView(R.id.agent1) LinearLayout agent1;
        @BindView(R.id.agent2) LinearLayout agent2;
        @BindView(R.id.agent1_number) TextView agent1Number;
        @BindView(R.id.agent2_number) TextView agent2Number;
        @BindView(R.id.agent1_switcher) TriStateToggleButton agent1Switcher;
        @BindView(R.id.agent2_switcher) TriStateToggleButton agent2Switcher;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
