/*
 * Lists call-transfer targets in a RecyclerView and lets the user transfer the current call to one
 * by tapping its row. onBindViewHolder fills a row from its TransferEntry, choosing icons by the
 * entry's type string. A tap goes to transferCallRequest, which builds a dialog of transfer
 * options for that type. The chosen item is mapped to a transfer method number in transferCall,
 * which hands it with the number to the hosting context when that context implements
 * PhoneInterface.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.interfaces.PhoneInterface;
import no.gartelio.phonerobedriftsnett.model.TransferEntry;
import no.gartelio.phonerobedriftsnett.model.TransferMethod;
import no.gartelio.phonerobedriftsnett.network.NetworkManager;
import no.gartelio.phonerobedriftsnett.ui.views.RoundedImageView;
import no.gartelio.phonerobedriftsnett.utils.CacheUtils;
import no.gartelio.phonerobedriftsnett.utils.ImageMemoryDiskCache;
import no.gartelio.phonerobedriftsnett.utils.StatusUtils;

import timber.log.Timber;

public class TransferredRecentlyAdapter extends RecyclerView.Adapter<TransferredRecentlyAdapter.MyViewHolder> {
    private Context mContext;
    private NetworkManager mNetworkManager;
    private ArrayList<TransferEntry> mEntries;

    public TransferredRecentlyAdapter(Context mContext, NetworkManager mNetworkManager, ArrayList<TransferEntry> mEntries) {
        this.mContext = mContext;
        this.mNetworkManager = mNetworkManager;
        this.mEntries = mEntries;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_transfer_entry, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The entry is captured by the listener, and the listener is replaced on every bind, so a
        // recycled row always transfers to its current entry.
        final TransferEntry entry = mEntries.get(position);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transferCallRequest(entry);
            }
        };
        holder.transferView.setOnClickListener(clickListener);

        // An entry with an empty name shows its number as the title and hides the subtitle;
        // otherwise the name is the title and the number the subtitle.
        if (entry.getName().equals("")) {
            holder.title.setText(entry.getNumber());
            holder.subtitle.setVisibility(View.GONE);
        } else {
            holder.title.setText(entry.getName());
            holder.subtitle.setText(entry.getNumber());
            holder.subtitle.setVisibility(View.VISIBLE);
        }

        holder.photoIcon.setTag(entry.getId());

        holder.favoriteIcon.setVisibility(entry.getFavorite() ? View.VISIBLE : View.GONE);

        // Types "number" and "private" show no photo or status; "person" and "contact" show a
        // status icon whose image comes from the cache by static presence and whose background
        // comes from agent status; "queue" and "mainNumber" show fixed drawables.
        switch  (entry.getType()) {
            case "number":
            case "private":
                // The photo is cleared so a recycled row does not keep an earlier entry's image.
                holder.photoIcon.setImageDrawable(null);
                holder.statusIcon.setVisibility(View.GONE);
                break;
            case "person":
            case "contact":
                holder.photoIcon.setImageDrawable(null);
                holder.statusIcon.setVisibility(View.VISIBLE);
                // The static presence value, as decimal text, together with the variant "white",
                // selects the cached status image.
                CacheUtils.setImageWithTypeToImageView(mContext, mNetworkManager, ImageMemoryDiskCache.ResourcesType.STATUS_ICON,
                        Integer.toString(entry.getStaticPresence()), "white", holder.statusIcon);
                holder.statusIcon.setBackground(StatusUtils.getDrawableByStatus(entry.getAgentStatus(), mContext));
                break;
            case "queue":
                holder.statusIcon.setVisibility(View.GONE);
                holder.favoriteIcon.setVisibility(entry.getFavorite() ? View.VISIBLE : View.GONE);
                holder.photoIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_queue));
                break;
            case "mainNumber":
                holder.statusIcon.setVisibility(View.GONE);
                holder.favoriteIcon.setVisibility(entry.getFavorite() ? View.VISIBLE : View.GONE);
                holder.photoIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_main_number));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mEntries.size();
    }

    private void transferCallRequest(TransferEntry entry) {
        String number = entry.getNumber();
        List<String> optionsList = new ArrayList<>();

        // A missing or empty number is only logged; the dialog is still shown and the same value
        // is passed on.
        if (number == null || number.equals("")) {
            Timber.w("Undefined number");
        }

        // A person gets three options, a queue gets normal plus assisted only when its extension
        // is non-empty, and every other type gets normal alone.
        if (entry.getType().equals("person")) {
            optionsList.add(mContext.getString(R.string.transfer_call_normal));
            optionsList.add(mContext.getString(R.string.transfer_call_no_return));
            optionsList.add(mContext.getString(R.string.transfer_call_assisted));
        } else if (entry.getType().equals("queue")){
            optionsList.add(mContext.getString(R.string.transfer_call_normal));
            if(!entry.getExtension().equals(""))
                optionsList.add(mContext.getString(R.string.transfer_call_assisted));
        } else {
            optionsList.add(mContext.getString(R.string.transfer_call_normal));
        }

        // Wrapping the context in the Holo light dialog theme styles the dialog with that theme
        // rather than the host's.
        Context context = new ContextThemeWrapper(mContext,android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(entry.getName().equals("") ? entry.getNumber() : entry.getName())
                .setCancelable(true)
                .setNegativeButton(R.string.cancel, null)
                .setItems(optionsList.toArray(new String[optionsList.size()]), (dialogInterface, which) -> {
                    // The item index becomes the method number: for a person, indexes 0, 1 and 2
                    // pass as 0, 1 and 2; for a queue, index 0 becomes 1 and index 1 becomes 2;
                    // any other type always sends 1.
                    if (entry.getType().equals("person")) {
                        transferCall(which, number);
                    } else if (entry.getType().equals("queue")) {
                        if (which == 0) transferCall(1, number);
                        else transferCall(2, number);
                    } else {
                        transferCall(1, number);
                    }
                }).create();
        dialog.show();
    }

    private void transferCall(int transferMethodType, String number) {
        // TransferMethod turns the method number into the tag passed to the host.
        TransferMethod transferMethod = new TransferMethod(transferMethodType);

        // If the context does not implement PhoneInterface, the tap does nothing further and no
        // error is reported.
        if (mContext instanceof PhoneInterface) {
            PhoneInterface activity = (PhoneInterface) mContext;
            activity.transferCall(transferMethod.getTransferMethodTag(), number);
        }
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.transfer_entry)
        LinearLayout transferView;
        @BindView(R.id.photo_icon)
        RoundedImageView photoIcon;
        @BindView(R.id.favorite_icon)
        ImageView favoriteIcon;
        @BindView(R.id.status_icon)
        ImageView statusIcon;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.subtitle)
        TextView subtitle;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
