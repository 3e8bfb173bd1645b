/*
 * Shows presence statuses as cards in a RecyclerView, each summarising how calls are handled in
 * that status, both normally and when busy. onBindViewHolder reads the pair at the row's position:
 * the first element chooses the icon through StatusUtils, and the second supplies the state name
 * and its normal and busy ActionSettings. Each section's visibility comes from integer flags and
 * from the localised action label that StatusUtils returns. The value text is built from the
 * action's parameter list. A tap on a card reports the row index to the EventListener, and
 * getItemByPosition maps that index back to the row's data.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.ActionSettings;
import no.gartelio.phonerobedriftsnett.model.ActionType;
import no.gartelio.phonerobedriftsnett.model.Parameter;
import no.gartelio.phonerobedriftsnett.model.PresenceStateForAction;
import no.gartelio.phonerobedriftsnett.utils.DateUtils;
import no.gartelio.phonerobedriftsnett.utils.PhoneUtils;
import no.gartelio.phonerobedriftsnett.utils.StatusUtils;
import no.gartelio.phonerobedriftsnett.utils.Utils;

public class StatusConfigurationAdapter extends RecyclerView.Adapter<StatusConfigurationAdapter.MyViewHolder> {

    /**
     * Used during binding for string resources, icon lookup and dp-to-pixel conversion.
     */
    private Context mContext;
    /**
     * Stored as passed, without a copy. Each pair's first element selects the icon, and its second
     * holds the state shown on the card.
     */
    private ArrayList<Pair<String, PresenceStateForAction>> mStatusActions;
    /**
     * Called from every card's click handler with no null check, so it must be set before any card
     * can be tapped.
     */
    public EventListener mEventListener;

    public StatusConfigurationAdapter(Context context,
                                      ArrayList<Pair<String, PresenceStateForAction>> statusActions,
                                      EventListener eventListener) {
        this.mContext = context;
        this.mStatusActions = statusActions;
        this.mEventListener = eventListener;
    }

    /**
     * Holds one card's views. ButterKnife.bind fills the fields in the constructor, so they are
     * usable as soon as the holder exists.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.status_card)
        LinearLayout statusCardLayout;
        @BindView(R.id.status_icon)
        ImageView icon;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.announcement)
        LinearLayout announcement;

        @BindView(R.id.audio_message)
        LinearLayout audioMessage;

        @BindView(R.id.first_field)
        LinearLayout firstField;

        @BindView(R.id.calling_on_my_phone)
        LinearLayout callingMyPhoneFirst;
        @BindView(R.id.calling_option)
        TextView callingOption;
        @BindView(R.id.calling_option_value)
        TextView callingValue;

        @BindView(R.id.busy_on_my_phone)
        LinearLayout busyMyPhoneFirst;
        @BindView(R.id.busy_option)
        TextView busyOption;
        @BindView(R.id.busy_option_value)
        TextView busyValue;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_status_configure, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        Pair<String, PresenceStateForAction> presenceState = mStatusActions.get(position);

        // Both settings are read unconditionally, so every state must carry a state action with
        // both normal and busy settings.
        ActionSettings normalActionSettings = presenceState.second.getStateAction().getNormal();
        ActionSettings busyActionSettings = presenceState.second.getStateAction().getBusy();

        // StatusUtils turns the raw action code into a display label. Later checks compare this
        // label, not the code, and an empty label hides that whole section.
        String normalAction = StatusUtils.findActionType(normalActionSettings.getAction(), mContext);
        String busyAction = StatusUtils.findActionType(busyActionSettings.getAction(), mContext);
        Drawable icon = StatusUtils.findPresentStatusIcon(mContext, presenceState.first);
        holder.icon.setImageDrawable(icon);

        holder.title.setText(presenceState.second.getStateName());

        // Rows are recycled, so each view's visibility is set on every bind. A flag value of 1
        // shows the view and any other value hides it.
        holder.announcement.setVisibility(
                presenceState.second.getStateAction().getPresenceAnnouncement() == 1 ?
                        View.VISIBLE
                        : View.GONE
        );

        if (presenceState.second.getStateAction().getPresenceSoundfileEnabled() == 1) {
            holder.audioMessage.setVisibility(View.VISIBLE);

            // This reads the announcement visibility set just above for this same row. With an
            // announcement showing, the audio row gets a 5 dp left inset; without one it starts
            // flush.
            if (holder.announcement.getVisibility() == View.GONE) {
                holder.audioMessage.setPadding(0,0,0,0);
            } else {
                int padding = Utils.PixelFromDP(mContext, 5);
                holder.audioMessage.setPadding(padding,0,0,0);
            }

        } else {
            holder.audioMessage.setVisibility(View.GONE);
        }

        // firstField wraps both flag views and collapses only when announcement and audioMessage
        // are both gone. It must therefore be set after both of them.
        holder.firstField.setVisibility(
                holder.announcement.getVisibility() == View.GONE &&
                        holder.audioMessage.getVisibility() == View.GONE
                        ?
                        View.GONE
                        : View.VISIBLE
        );


        // The call-first line needs the flag at 1 and a normal action label other than the
        // call-without-diverting string. Any other case hides it.
        if (normalActionSettings.getCallFirstNormal() == 1) {
            if (normalAction.equals(mContext.getResources().getString(R.string.call_without_diverting))) {
                holder.callingMyPhoneFirst.setVisibility(View.GONE);
            } else {
                holder.callingMyPhoneFirst.setVisibility(View.VISIBLE);
            }
        } else {
            holder.callingMyPhoneFirst.setVisibility(View.GONE);
        }

        // Applies the same rule to the busy case, using getCallFirstBusy and the busy label.
        if (busyActionSettings.getCallFirstBusy() == 1) {
            if (busyAction.equals(mContext.getResources().getString(R.string.call_without_diverting))) {
                holder.busyMyPhoneFirst.setVisibility(View.GONE);
            } else {
                holder.busyMyPhoneFirst.setVisibility(View.VISIBLE);
            }
        } else {
            holder.busyMyPhoneFirst.setVisibility(View.GONE);
        }


        // The parameter count picks the layout. With none, only the label shows. With one, that
        // value is shown as a phone number. With more, values are read by index: 1 holds a name, 0
        // a number, and 2 a timestamp for sound files.
        if (normalAction.length() > 0) {

            holder.callingOption.setVisibility(View.VISIBLE);
            holder.callingValue.setVisibility(View.VISIBLE);

            if (normalActionSettings.getParameters().size() == 0) {
                holder.callingOption.setText(normalAction);
                // The value is cleared explicitly because a recycled row may still hold another
                // status's text.
                holder.callingValue.setText("");
            } else if (normalActionSettings.getParameters().size() == 1) {
                holder.callingOption.setText(normalAction + ": ");
                // A single parameter goes through formatPhoneNumber, which reformats only
                // numeric-looking strings. Any other value is shown unchanged.
                holder.callingValue.setText(
                        formatPhoneNumber(normalActionSettings.getParameters().get(0).getValue())
                );
            } else if (normalActionSettings.getParameters().size() > 1) {

                holder.callingOption.setText(normalAction + ": ");

                // Queue names truncate in the middle and all other multi-parameter values at the
                // end.
                holder.callingValue.setEllipsize(
                        normalActionSettings.getAction().equals(ActionType.QUEUE.getText()) ?
                                TextUtils.TruncateAt.MIDDLE
                                : TextUtils.TruncateAt.END
                );

                // Queue and IVR actions show the name at index 1. If that name is null or empty,
                // the localised unknown-name string is shown instead.
                if (normalActionSettings.getAction().equals(ActionType.QUEUE.getText()) ||
                        normalActionSettings.getAction().equals(ActionType.IVR.getText())) {

                    holder.callingValue.setText(
                        Utils.isNullOrEmpty(normalActionSettings.getParameters().get(1).getValue()) ?
                                mContext.getResources().getString(R.string.unknown_name)
                                : normalActionSettings.getParameters().get(1).getValue()
                    );

                } else if (normalActionSettings.getAction().equals(ActionType.SOUND_FILE.getText())) {

                    // A sound file with no name shows the unknown-name string, a space, and the
                    // short date formatted from index 2. So an unnamed sound file needs at least
                    // three parameters.
                    holder.callingValue.setText(
                            Utils.isNullOrEmpty(normalActionSettings.getParameters().get(1).getValue()) ?
                                    mContext.getResources().getString(R.string.unknown_name) + " " +
                                            DateUtils.shortDateTimeFormat(normalActionSettings.getParameters().get(2).getValue())
                                    : normalActionSettings.getParameters().get(1).getValue()
                    );

                } else {

                    // Generic actions combine name and number. Name "Reception" and number
                    // "22334455" show as "Reception (" plus the formatted number plus ")". If only
                    // one is non-empty, that one is shown; if neither is, the text is cleared.
                    // Unlike the isNullOrEmpty checks above, these length calls need both values
                    // to be non-null.
                    if (normalActionSettings.getParameters().get(1).getValue().length() > 0 &&
                            normalActionSettings.getParameters().get(0).getValue().length() > 0) {

                        holder.callingValue.setText(
                                normalActionSettings.getParameters().get(1).getValue()
                                        + " ("
                                        + formatPhoneNumber(normalActionSettings.getParameters().get(0).getValue())
                                        + ")"
                        );

                    } else if (normalActionSettings.getParameters().get(1).getValue().length() > 0 &&
                            normalActionSettings.getParameters().get(0).getValue().length() == 0) {

                        holder.callingValue.setText(normalActionSettings.getParameters().get(1).getValue());

                    } else if (normalActionSettings.getParameters().get(1).getValue().length() == 0 &&
                            normalActionSettings.getParameters().get(0).getValue().length() > 0) {

                        holder.callingValue.setText(
                                formatPhoneNumber(normalActionSettings.getParameters().get(0).getValue())
                        );
                    } else {
                        holder.callingValue.setText("");
                    }

                }
            }
        } else {
            holder.callingOption.setVisibility(View.GONE);
            holder.callingValue.setVisibility(View.GONE);
        }

        // The busy section repeats the normal section's logic branch for branch, using busyAction
        // and busyActionSettings.
        if (busyAction.length() > 0) {

            holder.busyOption.setVisibility(View.VISIBLE);
            holder.busyValue.setVisibility(View.VISIBLE);

            if (busyActionSettings.getParameters().size() == 0) {
                holder.busyOption.setText(busyAction);
                holder.busyValue.setText("");
            } else if (busyActionSettings.getParameters().size() == 1) {
                holder.busyOption.setText(busyAction + ": ");
                holder.busyValue.setText(formatPhoneNumber(busyActionSettings.getParameters().get(0).getValue()));
            } else if (busyActionSettings.getParameters().size() > 1) {

                holder.busyOption.setText(busyAction + ": ");

                holder.busyValue.setEllipsize(
                        busyActionSettings.getAction().equals(ActionType.QUEUE.getText()) ?
                                TextUtils.TruncateAt.MIDDLE
                            : TextUtils.TruncateAt.END
                );

                if (busyActionSettings.getAction().equals(ActionType.QUEUE.getText()) ||
                        busyActionSettings.getAction().equals(ActionType.IVR.getText())) {

                    holder.busyValue.setText(
                        Utils.isNullOrEmpty(busyActionSettings.getParameters().get(1).getValue()) ?
                                mContext.getResources().getString(R.string.unknown_name)
                                : busyActionSettings.getParameters().get(1).getValue()
                    );

                } else if (busyActionSettings.getAction().equals(ActionType.SOUND_FILE.getText())) {

                    holder.busyValue.setText(
                            Utils.isNullOrEmpty(busyActionSettings.getParameters().get(1).getValue()) ?
                                    mContext.getResources().getString(R.string.unknown_name) + " " +
                                            DateUtils.shortDateTimeFormat(busyActionSettings.getParameters().get(2).getValue())
                                    : busyActionSettings.getParameters().get(1).getValue()
                    );

                } else {

                    if (busyActionSettings.getParameters().get(1).getValue().length() > 0 &&
                            busyActionSettings.getParameters().get(0).getValue().length() > 0) {

                        holder.busyValue.setText(
                                busyActionSettings.getParameters().get(1).getValue()
                                        + " ("
                                        + formatPhoneNumber(busyActionSettings.getParameters().get(0).getValue())
                                        + ")"
                        );

                    } else if (busyActionSettings.getParameters().get(1).getValue().length() > 0 &&
                            busyActionSettings.getParameters().get(0).getValue().length() == 0) {

                        holder.busyValue.setText(busyActionSettings.getParameters().get(1).getValue());

                    } else if (busyActionSettings.getParameters().get(1).getValue().length() == 0
                            && busyActionSettings.getParameters().get(0).getValue().length() > 0) {

                        holder.busyValue.setText(
                                formatPhoneNumber(busyActionSettings.getParameters().get(0).getValue())
                        );

                    } else {
                        holder.busyValue.setText("");
                    }
                }
            }
        } else {
            holder.busyOption.setVisibility(View.GONE);
            holder.busyValue.setVisibility(View.GONE);
        }

        // The lambda captures the position from this bind and passes it to the listener.
        // setPressed then puts the card in its pressed state.
        holder.statusCardLayout.setOnClickListener(v -> {
            mEventListener.openStatusDetail(position);
            holder.statusCardLayout.setPressed(true);
        });
    }

    @Override
    public int getItemCount() {
        // Counts the list as the adapter currently holds it.
        return mStatusActions.size();
    }

    /**
     * Maps an index from openStatusDetail back to its pair. An out-of-range position throws, as
     * ArrayList.get does.
     */
    public Pair<String, PresenceStateForAction> getItemByPosition(int position) {
        Pair<String, PresenceStateForAction> presenceState = mStatusActions.get(position);
        return presenceState;
    }

    /**
     * The index is the adapter position captured when the tapped card was bound.
     */
    public interface EventListener {
        void openStatusDetail(int index);
    }

    /**
     * Only strings made entirely of digits, spaces and plus signs are formatted through
     * PhoneUtils. For example, "+47 22 33" is formatted, while "Support" and the empty string are
     * returned unchanged. A null value would throw on matches.
     */
    private String formatPhoneNumber(String value) {
        return value.matches("[0-9 +]+") ? PhoneUtils.formatPhoneNumber(value) : value;
    }

}
