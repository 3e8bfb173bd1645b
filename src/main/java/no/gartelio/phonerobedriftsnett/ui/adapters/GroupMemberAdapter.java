/*
 * Shows a searchable list of SMS group members, each as a contact row with a fixed group-member
 * icon, the member's name and formatted number. Two lists are kept: originalList holds every
 * member, and searchList holds the ones currently shown. getCount, getItem and getView read only
 * searchList. filterData rebuilds searchList from originalList, while removeMember and addAllItems
 * change both lists and then notify the list view to redraw.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.SmsGroupMember;
import no.gartelio.phonerobedriftsnett.ui.views.RoundedImageView;
import no.gartelio.phonerobedriftsnett.utils.PhoneUtils;
import no.gartelio.phonerobedriftsnett.utils.Utils;

public class GroupMemberAdapter extends BaseAdapter {

    /**
     * Members currently visible. The indices passed to getItem and getView refer to this list, not
     * to originalList.
     */
    private List<SmsGroupMember> searchList = new ArrayList<>();
    /**
     * Full set of members that every filter starts from.
     */
    private List<SmsGroupMember> originalList = new ArrayList<>();

    private LayoutInflater inflater;
    private Context context;

    public GroupMemberAdapter(Context context, List<SmsGroupMember> groupMembers) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        searchList.addAll(groupMembers);
        // Both lists start with the same members but are separate ArrayLists, so clearing
        // searchList during filtering leaves originalList intact.
        originalList.addAll(searchList);
    }

    @Override
    public int getCount() {
        return searchList.size();
    }

    @Override
    public SmsGroupMember getItem(int position) {
        return searchList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change when filtering or removal shifts rows.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        ViewHolder viewHolder;
        // Ten dp converted to pixels for the current screen density, used as padding around the
        // icon.
        int padding = Utils.PixelFromDP(context, 10);

        if (view == null) {
            view = inflater.inflate(R.layout.item_contact_child, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // The row layout also holds contact parts this adapter does not use. Every optional part
        // is hidden and the icon shown on each call, because a reused view may have been left in
        // another state.
        viewHolder.roundedImageView.setVisibility(View.GONE);
        viewHolder.favoriteIcon.setVisibility(View.GONE);
        viewHolder.statusIcon.setVisibility(View.GONE);
        viewHolder.subtitleText.setVisibility(View.GONE);
        viewHolder.mobileStatus.setVisibility(View.GONE);
        viewHolder.workPhoneRow.setVisibility(View.GONE);
        viewHolder.groupMemberImage.setVisibility(View.VISIBLE);

        viewHolder.groupMemberImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_sms_group_member));
        viewHolder.groupMemberImage.setPadding(padding,padding,padding,padding);

        SmsGroupMember member = searchList.get(position);

        viewHolder.name.setText(member.getName());
        viewHolder.mobilePhoneNumber.setText(PhoneUtils.formatPhoneNumber(member.getNumber()));

        return view;
    }

    class ViewHolder {
        @BindView(R.id.photo_icon)
        RoundedImageView roundedImageView;
        @BindView(R.id.main_icon)
        ImageView groupMemberImage;
        @BindView(R.id.favorite_icon)
        ImageView favoriteIcon;
        @BindView(R.id.status_icon)
        ImageView statusIcon;
        @BindView(R.id.title)
        TextView name;
        @BindView(R.id.subtitle)
        TextView subtitleText;
        @BindView(R.id.colored_status_mobile)
        ImageView mobileStatus;
        @BindView(R.id.mobile_phone)
        TextView mobilePhoneNumber;
        @BindView(R.id.work_phone_row)
        LinearLayout workPhoneRow;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Removes the member from both lists, so it stays gone when the filter changes. In each list
     * only the first entry equal to it is removed.
     */
    public void removeMember(SmsGroupMember member){
        searchList.remove(member);
        originalList.remove(member);
        notifyDataSetChanged();
    }

    /**
     * New members go into both lists, so they show even if they do not match a filter that is
     * active at the time.
     */
    public void addAllItems(List<SmsGroupMember> list) {
        searchList.addAll(list);
        originalList.addAll(list);
        notifyDataSetChanged();
    }

    // Filter Data
    public void filterData(String query) {

        // Lowercasing both the query and the fields makes matching case-insensitive. For example,
        // query "OLA" becomes "ola" and matches the name "Ola Nordmann", and query "123" matches
        // any number containing those digits.
        query = query.toLowerCase();
        searchList.clear();

        if (query.isEmpty()) {
            searchList.addAll(originalList);
        } else {
            List<SmsGroupMember> filteredList = new ArrayList<>();
            for (SmsGroupMember member : originalList) {
                if (member.getName().toLowerCase().contains(query) || member.getNumber().toLowerCase().contains(query)) {
                    filteredList.add(member);
                }
            }
            // With no match, searchList stays empty after the clear above, so the list shows no
            // rows.
            if (filteredList.size() > 0){
                searchList.addAll(filteredList);
            }
        }
        notifyDataSetChanged();
    }
}
