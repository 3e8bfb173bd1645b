/*
 * Feeds an expandable list with voicemails. Each voicemail is a group row showing the caller name,
 * formatted number, date and duration, with exactly one child row holding the playback controls.
 * Rows are recycled through view holders stored as view tags. Each child holder records its group
 * position so its click handlers can report which voicemail was acted on through the
 * UserActivityListener. The list comes from the VoicemailList, and removeGroup changes that same
 * list.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.Voicemail;
import no.gartelio.phonerobedriftsnett.model.VoicemailList;
import no.gartelio.phonerobedriftsnett.utils.PhoneUtils;

public class VoiceMailAdapter extends BaseExpandableListAdapter {
    /**
     * The pattern uses HH, which gives the hour on a 24-hour clock.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd. MMM HH:mm");
    /**
     * Minutes and seconds are zero-padded to two digits, so 5 minutes 7 seconds prints as "05:07".
     */
    private static final String TIME_FORMAT = "%02d:%02d";

    private Context context;
    private LayoutInflater inflater;
    private List<Voicemail> voicemails;
    private UserActivityListener listener;

    /**
     * Removing shifts every later voicemail down one index; the holders get fresh positions only
     * when the list rebinds them after the notify.
     */
    public void removeGroup(int index) {
        voicemails.remove(index);
        notifyDataSetChanged();
    }
    class GroupViewHolder{
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.phone)
        TextView phone;
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.time)
        TextView time;

        int position;
        public GroupViewHolder(View v){
            ButterKnife.bind(this, v);
        }
    }
    class ChildViewHolder{
        @BindView(R.id.current_time)
        TextView currentTime;
        @BindView(R.id.full_time)
        TextView fullTime;
        @BindView(R.id.play_position)
        SeekBar playPosition;
        @BindView(R.id.play)
        CheckBox play;
        /**
         * Group index of the voicemail this row belongs to, rewritten on every getChildView so a
         * recycled row reports its current voicemail.
         */
        int position;
        public ChildViewHolder(View v){
            ButterKnife.bind(this, v);
        }

        @OnClick(R.id.play)
        void play(){
            // The listener may be null, in which case taps do nothing.
            if (listener != null)
                listener.onPlay(position, playPosition, play);
        }

        @OnClick(R.id.speaker)
        void switchSpeaker(CheckBox speaker){
            if (listener != null)
                listener.onSwitchSpeaker(speaker.isChecked());
        }

        @OnClick(R.id.call_back)
        void callBack(){
            if (listener != null)
                listener.onCallBack(position);
        }

        @OnClick(R.id.delete)
        void delete(){
            if (listener != null)
                listener.onDelete(position);
        }
    }

    public VoiceMailAdapter(Context context, VoicemailList voicemailList, UserActivityListener listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The adapter keeps this list reference rather than a copy, so removals through
        // removeGroup also show in it.
        voicemails = voicemailList.getVoicemails();
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        return voicemails.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every voicemail has exactly one child row, holding its player.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return voicemails.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child maps to the same voicemail as its group.
        return voicemails.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every id is 0 and hasStableIds returns false, so the list cannot track rows by id.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean expandable, View view, ViewGroup viewGroup) {
        GroupViewHolder holder;
        // A view is inflated only when no recycled view is offered; otherwise the holder saved in
        // its tag is reused.
        if (view == null) {
            view = inflater.inflate(R.layout.item_voicemail_group, null);
            holder = new GroupViewHolder(view);
            view.setTag(holder);
        }else{
            holder = (GroupViewHolder) view.getTag();
        }

        holder.position = groupPosition;
        Voicemail voicemail = voicemails.get(groupPosition);
        holder.name.setText(voicemail.getName());
        holder.phone.setText(PhoneUtils.formatPhoneNumber(voicemail.getCallerid()));
        // origtime is parsed as seconds since the epoch and multiplied by 1000 for the millisecond
        // Date constructor; a non-numeric value throws NumberFormatException.
        holder.date.setText(DATE_FORMAT.format(new Date(Long.valueOf(voicemail.getOrigtime()) * 1000L)));
        // Duration is in seconds: 125 gives 125 / 60 = 2 minutes and 125 % 60 = 5 seconds, printed
        // as "02:05".
        int value = Integer.valueOf(voicemail.getDuration());
        int seconds = value % 60;
        int minutes = value / 60;

        holder.time.setText(String.format(TIME_FORMAT, minutes, seconds));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        ChildViewHolder holder;
        if (view == null){
            view = inflater.inflate(R.layout.item_voicemail_child, null);
            holder = new ChildViewHolder(view);
            view.setTag(holder);
        }else{
            holder = (ChildViewHolder) view.getTag();
        }

        holder.position = groupPosition;

        // A recycled child row may still show an earlier playback, so progress and the current
        // time are reset to zero.
        holder.playPosition.setProgress(0);

        int full = Integer.valueOf(voicemails.get(groupPosition).getDuration());
        int seconds = full % 60;
        int minutes = full / 60;

        holder.fullTime.setText(String.format(TIME_FORMAT, minutes, seconds));
        holder.currentTime.setText(String.format(TIME_FORMAT, 0, 0));

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // The child row is not selectable; its buttons handle taps through their own listeners.
        return false;
    }

    /**
     * Each position passed here is a group index into the voicemail list.
     */
    public interface UserActivityListener {
        void onPlay(int position, SeekBar progressBar, CheckBox playButton);
        void onSwitchSpeaker(boolean isSpeakerOn);
        void onCallBack(int position);
        void onDelete(int position);
    }
}
