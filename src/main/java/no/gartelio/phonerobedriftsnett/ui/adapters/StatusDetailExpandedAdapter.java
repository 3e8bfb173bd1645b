/*
 * Lists the choices of one expandable drop-down and records the user's pick. The adapter holds one
 * header item paired with its child rows. Each row is drawn according to its row type and action
 * type. A check icon marks the child that matches the header's current display text or, for some
 * types, its id. A tap writes the chosen child's text, action type and, where relevant, id into
 * the shared header, notifies the listener method for that row type, and rebinds all rows so the
 * check moves.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.ActionType;
import no.gartelio.phonerobedriftsnett.model.StatusActionRowType;
import no.gartelio.phonerobedriftsnett.model.StatusDetailDropDownChildItem;
import no.gartelio.phonerobedriftsnett.model.StatusDetailDropDownItem;
import no.gartelio.phonerobedriftsnett.utils.PhoneUtils;
import no.gartelio.phonerobedriftsnett.utils.Utils;

public class StatusDetailExpandedAdapter extends RecyclerView.Adapter<StatusDetailExpandedAdapter.MyViewHolder>{
    private Context mContext;
    /**
     * The header is changed in place when a row is selected, so anyone holding the same object
     * sees the new choice.
     */
    private Pair<StatusDetailDropDownItem, List<StatusDetailDropDownChildItem>> mActionItem;
    /**
     * Passed unchanged to onFirstDropDownItemSelected and used nowhere else.
     */
    private String mSection;
    public EventListener mEventListener;

    public StatusDetailExpandedAdapter(Context context,
                                       Pair<StatusDetailDropDownItem, List<StatusDetailDropDownChildItem>> headerItem,
                                       String section,
                                       EventListener eventListener) {

        this.mContext = context;
        this.mActionItem = headerItem;
        this.mSection = section;
        this.mEventListener = eventListener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.frameLayout)
        FrameLayout mFrameLayout;
        @BindView(R.id.selected_item)
        public RelativeLayout mSelectedChildItem;
        @BindView(R.id.header)
        public TextView mHeaderText;
        @BindView(R.id.selected_image)
        public ImageView mSelectedIcon;
        @BindView(R.id.line_view)
        public View mView;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * One callback per row type: option rows, value rows and audio-message rows. Each receives the
     * header after it has been updated.
     */
    public interface EventListener {
        void onFirstDropDownItemSelected(StatusDetailDropDownItem header, String section);
        void onSecondDropDownItemSelected(StatusDetailDropDownItem header);
        void onThirdDropDownItemSelected(StatusDetailDropDownItem header);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_status_action_child, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The position indexes only the child list; every row shares the same header object.
        StatusDetailDropDownChildItem childItem = mActionItem.second.get(position);
        StatusDetailDropDownItem headerItem = mActionItem.first;

        // Option rows are matched by text: the check shows when the row's text equals the header's
        // display text.
        if (childItem.getActionRowType().equals(StatusActionRowType.STATUS_ACTION_OPTION)) {

            holder.mHeaderText.setText(childItem.getText());
            holder.mSelectedIcon.setVisibility(
                    holder.mHeaderText.getText().toString().equals(headerItem.getDisplayText()) ?
                            View.VISIBLE
                            : View.GONE
            );

        } else if (childItem.getActionRowType().equals(StatusActionRowType.STATUS_ACTION_VALUE)) {

            // Main-number and queue rows are matched by their shown text, while sound-file and IVR
            // rows are matched by id.
            if (childItem.getActionType().equals(ActionType.MAIN_NUMBER.getText())) {

                holder.mHeaderText.setEllipsize(TextUtils.TruncateAt.END);
                // The comparison uses the formatted number. The click handler stores this same
                // shown text as the display text, so a selected main number matches on the next
                // bind.
                holder.mHeaderText.setText(PhoneUtils.formatPhoneNumber(childItem.getText()));
                holder.mSelectedIcon.setVisibility(
                        holder.mHeaderText.getText().toString().equals(headerItem.getDisplayText()) ?
                                View.VISIBLE
                                : View.GONE
                );

            } else if (childItem.getActionType().equals(ActionType.QUEUE.getText())) {

                holder.mHeaderText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                holder.mHeaderText.setText(childItem.getQueue().getQueueName());
                holder.mSelectedIcon.setVisibility(
                        holder.mHeaderText.getText().toString().equals(headerItem.getDisplayText()) ?
                                View.VISIBLE
                                : View.GONE
                );

            } else if (childItem.getActionType().equals(ActionType.SOUND_FILE.getText())) {

                holder.mHeaderText.setEllipsize(TextUtils.TruncateAt.END);
                holder.mHeaderText.setText(childItem.getSoundFile().getSoundFileName(mContext));
                holder.mSelectedIcon.setVisibility(
                        childItem.getSoundFile().getId().equals(headerItem.getId()) ? View.VISIBLE : View.GONE
                );

            } else if (childItem.getActionType().equals(ActionType.IVR.getText())) {

                holder.mHeaderText.setEllipsize(TextUtils.TruncateAt.END);
                // An IVR option without a title shows the localised unknown-name string instead.
                holder.mHeaderText.setText(
                Utils.isNullOrEmpty(childItem.getIvrOption().getTitle()) ?
                        mContext.getResources().getString(R.string.unknown_name)
                        : childItem.getIvrOption().getTitle()
                );
                holder.mSelectedIcon.setVisibility(
                        childItem.getIvrOption().getId().equals(headerItem.getId()) ? View.VISIBLE : View.GONE
                );

            }
        } else if (childItem.getActionRowType().equals(StatusActionRowType.AUDIO_MESSAGE)) {

            // Audio-message rows are drawn only for sound files, matched by id against the header.
            if (childItem.getActionType().equals(ActionType.SOUND_FILE.getText())) {

                holder.mHeaderText.setText(childItem.getSoundFile().getSoundFileName(mContext));
                holder.mSelectedIcon.setVisibility(
                        childItem.getSoundFile().getId().equals(headerItem.getId()) ? View.VISIBLE : View.GONE
                );

            }
        }

        // The handler captures this bind's child and header. The display text is copied from what
        // the row currently shows, so the formatting and fallbacks above become the stored text.
        holder.mSelectedChildItem.setOnClickListener(item -> {

            if (childItem.getActionRowType().equals(StatusActionRowType.STATUS_ACTION_OPTION)) {

                headerItem.setDisplayText(holder.mHeaderText.getText().toString());
                headerItem.setActionType(childItem.getActionType());
                mEventListener.onFirstDropDownItemSelected(headerItem, mSection);

            } else if (childItem.getActionRowType().equals(StatusActionRowType.STATUS_ACTION_VALUE)) {

                if (childItem.getActionType().equals(ActionType.MAIN_NUMBER.getText())) {
                    // Choosing the main number sets the header id to an empty string. The other
                    // value types store the id of the queue, sound file or IVR option.
                    headerItem.setId("");
                } else if (childItem.getActionType().equals(ActionType.QUEUE.getText())) {
                    headerItem.setId(childItem.getQueue().getQueue());
                } else if (childItem.getActionType().equals(ActionType.SOUND_FILE.getText())) {
                    headerItem.setId(childItem.getSoundFile().getId());
                } else if (childItem.getActionType().equals(ActionType.IVR.getText())) {
                    headerItem.setId(childItem.getIvrOption().getId());
                }

                headerItem.setDisplayText(holder.mHeaderText.getText().toString());
                headerItem.setActionType(childItem.getActionType());
                mEventListener.onSecondDropDownItemSelected(headerItem);

            } else if (childItem.getActionRowType().equals(StatusActionRowType.AUDIO_MESSAGE)) {

                headerItem.setId(childItem.getSoundFile().getId());
                headerItem.setDisplayText(holder.mHeaderText.getText().toString());
                headerItem.setActionType(childItem.getActionType());
                mEventListener.onThirdDropDownItemSelected(headerItem);

            }

            // Rebinds every row so the check icon follows the updated header to the chosen child.
            notifyDataSetChanged();

        });

    }

    @Override
    public int getItemCount() {
        // One row per child item; the header itself is not drawn as a row.
        return mActionItem.second.size();
    }

}
