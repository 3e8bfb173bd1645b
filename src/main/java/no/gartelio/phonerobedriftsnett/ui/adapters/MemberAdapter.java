/*
 * Shows a meeting's people as a RecyclerView list in which String items are section headers and
 * Member items are rows under them. Each member row gets a name and a profile image. In "active"
 * or "future" lists it also gets a call/delete or mute/hang-up button group, chosen by the header
 * text above it; "history" lists hide both groups. Button taps go to a MemberEventListener. The
 * call and hang-up taps disable their buttons until callMemberClickEnable or
 * hangupMemberClickEnable sets the member's flag again and redraws. The data list is held as
 * passed in, not copied.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.Member;
import no.gartelio.phonerobedriftsnett.network.NetworkManager;
import no.gartelio.phonerobedriftsnett.ui.views.RoundedImageView;
import no.gartelio.phonerobedriftsnett.utils.CacheUtils;
import no.gartelio.phonerobedriftsnett.utils.ImageMemoryDiskCache;
import no.gartelio.phonerobedriftsnett.utils.PhoneUtils;

public class MemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Mixed list of String headers and Member rows in display order. Any other item type gets the
     * empty default row.
     */
    private List<Object> mData;
    private Context mContext;
    private MemberEventListener mListener;
    /**
     * Shared between binds: each header bind and each member bind overwrites it, so it only holds
     * a meaningful value right after it is set.
     */
    private String currentHeader;
    /**
     * List mode, compared in onBindMemberViewHolder against "active", "future" and "history". Any
     * other value sets no subtitle and no button visibility.
     */
    private String mType;
    private NetworkManager mNetworkManager;

    /**
     * View type codes returned by getItemViewType. The -1 code for unknown items falls to the
     * default case in onCreateViewHolder.
     */
    private final int HEADER = 0;
    private final int MEMBER = 1;

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (mData.get(position) instanceof String) {
            return HEADER;
        } else if (mData.get(position) instanceof Member) {
            return MEMBER;
        }
        // An item that is neither a String nor a Member, including null, gets type -1 and an empty
        // row.
        return -1;
    }

    public class MemberViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.photo_icon)
        RoundedImageView photo;
        @BindView(R.id.status_icon)
        ImageView memberStatus;
        @BindView(R.id.title)
        TextView memberName;
        @BindView(R.id.subtitle)
        TextView subtitle;
        @BindView(R.id.invite_time)
        ImageView invitedTime;
        @BindView(R.id.participant_buttons)
        LinearLayout participantButtons;
        @BindView(R.id.call_member)
        ImageButton callMember;
        @BindView(R.id.delete_member)
        ImageButton deleteMember;
        @BindView(R.id.in_meeting_buttons)
        LinearLayout memberInMeetingButtons;
        @BindView(R.id.mute_member)
        ImageButton muteMember;
        @BindView(R.id.hangup_member)
        ImageButton hangupMember;


        public MemberViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.header)
        TextView headerText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for rows of unknown type; it binds nothing.
     */
    public class DefaultViewHolder extends RecyclerView.ViewHolder {

        public DefaultViewHolder(View itemView) {
            super(itemView);
        }
    }

    public MemberAdapter(Context mContext, List<Object> mData, String type, NetworkManager networkManager, MemberEventListener listener) {
        this.mContext = mContext;
        this.mData = mData;
        this.mType = type;
        this.mNetworkManager = networkManager;
        this.mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case HEADER:
                // Inflating with the parent but without attaching lets the row take its layout
                // params from the RecyclerView, which attaches the row itself.
                view = inflater.inflate(R.layout.item_meeting_group, parent, false);
                viewHolder = new MemberAdapter.HeaderViewHolder(view);
                break;
            case MEMBER:
                view = inflater.inflate(R.layout.item_member, parent, false);
                viewHolder = new MemberAdapter.MemberViewHolder(view);
                break;
            default:
                view = inflater.inflate(R.layout.default_recycler_view, parent, false);
                viewHolder = new MemberAdapter.DefaultViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's view type is the one it was created with in onCreateViewHolder, so each
        // cast matches the holder class made there.
        switch (holder.getItemViewType()) {
            case HEADER:
                onBindHeaderViewHolder((HeaderViewHolder) holder, position);
                break;
            case MEMBER:
                onBindMemberViewHolder((MemberViewHolder) holder, position);
                break;
            default:
                break;
        }
    }

    private void onBindHeaderViewHolder(HeaderViewHolder holder, int position) {
        // The last bound header text is remembered. Member rows look up their own header above
        // them.
        currentHeader = (String) mData.get(position);
        holder.headerText.setText(currentHeader);
    }

    private void onBindMemberViewHolder(MemberViewHolder holder, int position) {
        Member member = (Member) mData.get(position);
        // Scans back to the nearest header. For example, for ["H1", A, "H2", B], position 3 finds
        // "H2". This does not depend on the header having been bound just before, which
        // RecyclerView does not guarantee while scrolling.
        currentHeader = findHeaderAbove(position);
        // When the member has no BnInfo, "0" is passed as the person id for the profile image
        // lookup.
        String mPersonId = "0";
        if (member.getBnInfo() != null) {
            mPersonId = member.getBnInfo().getPersonId();
        }

        holder.memberName.setText(member.getMemberName());
        CacheUtils.setImageWithTypeToImageView(mContext, mNetworkManager,
                ImageMemoryDiskCache.ResourcesType.PROFILE_ICON, mPersonId, holder.photo);

        switch (mType) {
            case "active":
            case "future":
                holder.subtitle.setText(PhoneUtils.formatPhoneNumber(member.getCallerId()));
                // The invite marker shows only when the member has a non-empty invite time.
                // TextUtils.isEmpty also treats null as empty.
                holder.invitedTime.setVisibility(TextUtils.isEmpty(member.getInviteTime()) ? View.GONE : View.VISIBLE);

                // The header is compared against localized string resources, so headers in mData
                // only match when they come from the same resources.
                if (currentHeader.equals(mContext.getResources().getString(R.string.participants_title))) {
                    holder.participantButtons.setVisibility(View.VISIBLE);
                    holder.memberInMeetingButtons.setVisibility(View.GONE);
                } else if (currentHeader.equals(mContext.getResources().getString(R.string.other_participants_title))) {
                    holder.participantButtons.setVisibility(View.VISIBLE);
                    holder.memberInMeetingButtons.setVisibility(View.GONE);
                } else if (currentHeader.equals(mContext.getResources().getString(R.string.in_meeting_title))) {
                    holder.participantButtons.setVisibility(View.GONE);
                    holder.memberInMeetingButtons.setVisibility(View.VISIBLE);
                    // A muted value of "0" shows the unmute selector; any other value shows the
                    // mute selector.
                    holder.muteMember.setImageDrawable(member.getMuted().equals("0") ? mContext.getDrawable(R.drawable.unmute_number_selector) : mContext.getDrawable(R.drawable.mute_number_selector));
                }

                // Call and delete share the in-call flag, and hang-up and mute share the hang-up
                // flag. A pending call therefore keeps both of its buttons disabled on every
                // rebind until the flag is restored.
                holder.callMember.setEnabled(member.getEnableInCallImage());
                holder.hangupMember.setEnabled(member.getEnableHangUpImage());
                holder.deleteMember.setEnabled(member.getEnableInCallImage());
                holder.muteMember.setEnabled(member.getEnableHangUpImage());

                break;
            case "history":
                holder.participantButtons.setVisibility(View.GONE);
                holder.memberInMeetingButtons.setVisibility(View.GONE);
                holder.subtitle.setText(PhoneUtils.formatPhoneNumber(member.getCallerId()));
                break;
        }

        // Listeners are set again on every bind and capture this bind's position and member; a
        // later rebind replaces them.
        holder.deleteMember.setOnClickListener(view -> mListener.onDeleteMember(position, member));

        // isMute is true when the muted value is "0", the same test that picked the drawable
        // above.
        holder.muteMember.setOnClickListener(v -> mListener.onMuteMember(position, member, member.getMuted().equals("0")));

        holder.callMember.setOnClickListener(v -> {
            // Clearing the flag on the model, not just on the buttons, keeps them disabled if the
            // row is rebound before callMemberClickEnable restores it.
            member.setEnableInCallImage(false);
            holder.callMember.setEnabled(false);
            holder.deleteMember.setEnabled(false);
            mListener.onCallMember(member);
        });

        holder.hangupMember.setOnClickListener(v -> {
            member.setEnableHangUpImage(false);
            holder.hangupMember.setEnabled(false);
            holder.muteMember.setEnabled(false);
            mListener.onHangupMember(member);
        });

    }

    /**
     * Re-enables calling for the first entry with the same id whose flag is off, then redraws the
     * whole list. Entries that are already enabled are skipped. If there is no disabled match,
     * only the redraw happens.
     */
    public void callMemberClickEnable(Member member) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i) instanceof Member) {
                if (((Member) mData.get(i)).getId().equals(member.getId())) {
                    if (((Member) mData.get(i)).getEnableInCallImage()) {
                        continue;
                    } else {
                        ((Member) mData.get(i)).setEnableInCallImage(true);
                        break;
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Same search as callMemberClickEnable, applied to the hang-up flag, which also governs the
     * mute button.
     */
    public void hangupMemberClickEnable(Member member) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i) instanceof Member) {
                if (((Member) mData.get(i)).getId().equals(member.getId())) {
                    if (((Member) mData.get(i)).getEnableHangUpImage()) {
                        continue;
                    } else {
                        ((Member) mData.get(i)).setEnableHangUpImage(true);
                        break;
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The scan starts at position itself, but for member rows that entry is a Member, so the first
     * String found is the nearest header above. Returns "" when there is none.
     */
    private String findHeaderAbove(int position) {
        for (int i = position; i >= 0; i--) {
            if (mData.get(i) instanceof String) {
                return (String) mData.get(i);
            }
        }
        return "";
    }

    /**
     * Callbacks for the row buttons. Delete and mute pass the adapter position from bind time;
     * call and hang-up pass only the member.
     */
    public interface MemberEventListener {
        void onDeleteMember(int position, Member member);

        void onCallMember(Member member);

        void onMuteMember(int position, Member member, boolean isMute);

        void onHangupMember(Member member);
    }
}
