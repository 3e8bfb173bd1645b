/*
 * Fills one row per member from the given list, reading each member's name, formatted caller id
 * and person id at bind time. The photo is loaded through CacheUtils with the profile-icon image
 * type, using the activity and network manager passed in. Rows reuse the general member layout,
 * whose status, time and button parts are hidden once when each holder is made.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.Member;
import no.gartelio.phonerobedriftsnett.network.NetworkManager;
import no.gartelio.phonerobedriftsnett.utils.CacheUtils;
import no.gartelio.phonerobedriftsnett.utils.ImageMemoryDiskCache;
import no.gartelio.phonerobedriftsnett.utils.PhoneUtils;

/**
 * The conference members an invitation or cancellation goes to: photo, name and number, shown in
 * the member row without its buttons.
 */
public class ConferenceInviteReceiverAdapter extends RecyclerView.Adapter<ConferenceInviteReceiverAdapter.ReceiverViewHolder> {

    private final Activity mActivity;
    private final NetworkManager mNetworkManager;
    /**
     * Kept by reference, not copied, so getItemCount and binding follow the caller's list as it is
     * at each call.
     */
    private final List<Member> mMembers;

    public ConferenceInviteReceiverAdapter(Activity activity, NetworkManager networkManager, List<Member> members) {
        this.mActivity = activity;
        this.mNetworkManager = networkManager;
        this.mMembers = members;
    }

    static class ReceiverViewHolder extends RecyclerView.ViewHolder {
        final ImageView photo;
        final TextView name;
        final TextView number;

        ReceiverViewHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.photo_icon);
            name = itemView.findViewById(R.id.title);
            number = itemView.findViewById(R.id.subtitle);
            // Hidden here rather than in onBindViewHolder because binding never shows them again,
            // so a recycled row keeps them hidden.
            itemView.findViewById(R.id.status_icon).setVisibility(View.GONE);
            itemView.findViewById(R.id.invite_time).setVisibility(View.GONE);
            itemView.findViewById(R.id.participant_buttons).setVisibility(View.GONE);
            itemView.findViewById(R.id.in_meeting_buttons).setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public ReceiverViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, as RecyclerView adds the row to the parent itself.
        return new ReceiverViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ReceiverViewHolder holder, int position) {
        // position is below getItemCount, so it indexes the list directly.
        Member member = mMembers.get(position);
        // As in the member list, members without BnInfo load the photo of person "0".
        String personId = member.getBnInfo() != null ? member.getBnInfo().getPersonId() : "0";
        holder.name.setText(member.getMemberName());
        holder.number.setText(PhoneUtils.formatPhoneNumber(member.getCallerId()));
        CacheUtils.setImageWithTypeToImageView(mActivity, mNetworkManager,
                ImageMemoryDiskCache.ResourcesType.PROFILE_ICON, personId, holder.photo);
    }

    @Override
    public int getItemCount() {
        return mMembers.size();
    }
}
