/*
 * Renders NewsFeed entries through ArrayAdapter and recycles rows through a tagged ViewHolder. A
 * row is greyed out when its item is read and drawn in normal colours otherwise. Tapping the row
 * asks the EventListener to open the item; the mark icon opens a popup that offers only the
 * opposite of the current read state and reports the choice by position. updateNewsData stores a
 * new read flag and redraws the list.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.NewsFeed;

public class NewsFeedAdapter extends ArrayAdapter<NewsFeed> {

    public interface EventListener {

        void openUrl(final int currentPosition);

        void markNewsRead(final int currentPosition);

        void markNewsUnread(final int currentPosition);
    }

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * The click handlers call this without a null check, so it must be non-null whenever rows can
     * be tapped.
     */
    public EventListener mEventListener;
    private List<NewsFeed> mNewsList;

    class ViewHolder {

        @BindView(R.id.mark_read)
        ImageView markReadIcon;

        @BindView(R.id.item_click)
        LinearLayout itemClick;

        @BindView(R.id.bell_icon)
        ImageView bellImage;

        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.description)
        TextView description;

        @BindView(R.id.read_more_text)
        TextView readMoreText;

        @BindView(R.id.read_more_icon)
        ImageView readMoreImage;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public NewsFeedAdapter(Context context, List<NewsFeed> objects, EventListener listener) {
        // A layout id of 0 is passed because getView inflates item_news itself and never relies on
        // ArrayAdapter's default row view.
        super(context, 0, objects);
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mNewsList = objects;
        mEventListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_news, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final NewsFeed newsFeed = getItem(position);

        // Both branches set all five colours, so a recycled row never keeps colours from the item
        // it showed before.
        if (newsFeed.getIsRead()) {
            newsMarkReadColor(holder);
        } else {
            newsMarkUnreadColor(holder);
        }

        holder.title.setText(newsFeed.getTitle());
        holder.description.setText(newsFeed.getIngress());

        // The listeners are replaced on every bind, and the lambdas capture this call's position,
        // so a recycled row reports the item it currently shows.
        holder.itemClick.setOnClickListener(v -> mEventListener.openUrl(position));

        holder.markReadIcon.setOnClickListener(v -> {

            PopupMenu popup = new PopupMenu(mContext, holder.markReadIcon);
            popup.getMenuInflater().inflate(R.menu.news_mark_menu, popup.getMenu());

            MenuItem markReadItem = popup.getMenu().findItem(R.id.action_mark_read);
            MenuItem markUnreadItem = popup.getMenu().findItem(R.id.action_mark_unread);

            // Only the action that changes the state is visible, e.g. a read item offers only
            // mark-unread.
            if (newsFeed.getIsRead()) {
                markReadItem.setVisible(false);
                markUnreadItem.setVisible(true);
            } else {
                markReadItem.setVisible(true);
                markUnreadItem.setVisible(false);
            }

            popup.setOnMenuItemClickListener(menuItem -> selectMenuItem(menuItem, position));

            popup.show();
        });

        return convertView;
    }

    /**
     * Returning true tells PopupMenu that the click was handled; any other item id returns false.
     */
    private boolean selectMenuItem(MenuItem menuItem, int position) {

        switch (menuItem.getItemId()) {
            case R.id.action_mark_read:
                mEventListener.markNewsRead(position);
                return true;

            case R.id.action_mark_unread:
                mEventListener.markNewsUnread(position);
                return true;

            default:
                return false;
        }
    }

    /**
     * Read items use disable_text for both icon tints and all three texts.
     */
    private void newsMarkReadColor(ViewHolder holder) {

        holder.bellImage.setColorFilter(mContext.getResources().getColor(R.color.disable_text));
        holder.title.setTextColor(mContext.getResources().getColor(R.color.disable_text));
        holder.description.setTextColor(mContext.getResources().getColor(R.color.disable_text));
        holder.readMoreImage.setColorFilter(mContext.getResources().getColor(R.color.disable_text));
        holder.readMoreText.setTextColor(mContext.getResources().getColor(R.color.disable_text));
    }

    /**
     * Unread items get core_color on the bell and black elsewhere, which undoes every tint that
     * the read style sets.
     */
    private void newsMarkUnreadColor(ViewHolder holder) {

        holder.bellImage.setColorFilter(mContext.getResources().getColor(R.color.core_color));
        holder.title.setTextColor(mContext.getResources().getColor(R.color.black));
        holder.description.setTextColor(mContext.getResources().getColor(R.color.black));
        holder.readMoreImage.setColorFilter(mContext.getResources().getColor(R.color.black));
        holder.readMoreText.setTextColor(mContext.getResources().getColor(R.color.black));
    }

    /**
     * mNewsList is the list passed to super, so getItem sees the new flag; notifyDataSetChanged
     * then reruns getView, so the colours and popup choices follow it.
     */
    public void updateNewsData(int position, boolean isRead) {

        mNewsList.get(position).setIsRead(isRead);
        notifyDataSetChanged();
    }
}
