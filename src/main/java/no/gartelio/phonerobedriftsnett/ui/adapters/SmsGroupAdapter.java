/*
 * Backs an expandable list of SMS groups in which each header shows a group's name and recipient
 * count and has exactly one child row holding show and delete buttons. originalList keeps every
 * group, while searchList holds the ones currently shown. filterData rebuilds searchList from
 * originalList, and renewGroups, removeGroup and updateGroup change both lists before notifying
 * the view. Button taps travel through ChildViewHolder to the listener, carrying the group's
 * position in searchList.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.SmsGroup;

public class SmsGroupAdapter extends BaseExpandableListAdapter {

  private LayoutInflater inflater;
  private Context context;
  private GroupsMessageFragmentListener listener;
  /**
   * Groups currently displayed; every position passed to the view or to the listener indexes this
   * list, not originalList.
   */
  private ArrayList<SmsGroup> searchList;
  /**
   * Full set of groups and the source that filterData narrows from.
   */
  private ArrayList<SmsGroup> originalList;

  public SmsGroupAdapter(Context context,
                         ArrayList<SmsGroup> list,
                         GroupsMessageFragmentListener listener) {
    searchList = new ArrayList<>();
    originalList = new ArrayList<>();
    inflater = LayoutInflater.from(context);
    this.context = context;
    searchList.addAll(list);
    originalList.addAll(searchList);
    this.listener = listener;
  }

  @Override
  public int getGroupCount() {
    return searchList.size();
  }

  @Override
  public Object getGroup(int groupPosition) {
    return searchList.get(groupPosition);
  }

  @Override
  public long getGroupId(int groupPosition) {
    // Uses the hash of the group's id, so a group keeps the same id while filtering shifts its
    // position; this is what hasStableIds promises. Two ids with equal hashes would share one id.
    return searchList.get(groupPosition).getId().hashCode();
  }

  @Override
  public boolean hasStableIds() {
    return true;
  }

  @Override
  public Object getChild(int groupPosition, int childPosition) {
    // The single child of a group stands for the group itself, so this returns the SmsGroup rather
    // than a separate child object.
    return searchList.get(groupPosition);
  }

  @Override
  public View getGroupView(int groupPosition,
                           boolean isExpanded,
                           View convertView,
                           ViewGroup parent) {
    GroupViewHolder holder;
    if (convertView == null) {
      // Inflating with a null root ignores the layout_ attributes on the row layout's root view.
      convertView = inflater.inflate(R.layout.item_groups_group, null);
      holder = new GroupViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (GroupViewHolder) convertView.getTag();
    }
    holder.position = groupPosition;

    SmsGroup smsGroup = searchList.get(groupPosition);

    // Set group name
    holder.name.setText(smsGroup.getGroupName());

    // Set group recipients number
    String recipientsStr = Integer.toString(smsGroup.getRecipients());
    // For 12 recipients the text reads "12 " followed by the recipients_text string.
    recipientsStr = recipientsStr + " " +
        context.getResources().getString(R.string.recipients_text);
    holder.number.setText(recipientsStr);
    return convertView;
  }

  @Override
  public long getChildId(int groupPosition, int childPosition) {
    return childPosition;
  }

  @Override
  public View getChildView(int groupPosition,
                           int childPosition,
                           boolean isLastChild,
                           View convertView,
                           ViewGroup parent) {
    ChildViewHolder holder;
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.item_groups_item, null);
      holder = new ChildViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ChildViewHolder) convertView.getTag();
    }
    // The child stores its group's position so its buttons report which group they act on; a
    // recycled row has this overwritten on every bind.
    holder.position = groupPosition;
    return convertView;
  }

  @Override
  public int getChildrenCount(int groupPosition) {
    // Every group has exactly one child: the row with the action buttons.
    return 1;
  }

  /**
   * Replaces both lists with the new contents, which drops any active filter until filterData runs
   * again.
   */
  public void renewGroups(ArrayList<SmsGroup> list) {
    searchList.clear();
    originalList.clear();
    searchList.addAll(list);
    originalList.addAll(list);
    notifyDataSetChanged();
  }

  public void removeGroup(SmsGroup group) {
    // List.remove drops only the first element equal to group under SmsGroup's equals.
    searchList.remove(group);
    originalList.remove(group);
    notifyDataSetChanged();
  }

  /**
   * Replaces the group with the same id in both lists, as its positions differ while a filter
   * narrows searchList.
   */
  public void updateGroup(SmsGroup group) {
    replaceGroup(searchList, group);
    replaceGroup(originalList, group);
    notifyDataSetChanged();
  }

  /**
   * Every entry whose id equals the group's id is replaced, not only the first; a list with no
   * match is left unchanged.
   */
  public static void replaceGroup(ArrayList<SmsGroup> list, SmsGroup group) {
    for (int i = 0; i < list.size(); i++) {
      if (group.getId().equals(list.get(i).getId())) {
        list.set(i, group);
      }
    }
  }

  /**
   * Matches case-insensitively on the group name, or on the recipient count as decimal text: query
   * "sal" keeps a group named "Sales", and query "5" keeps groups with 5, 15 or 50 recipients. An
   * empty query restores every group; if nothing matches, searchList stays empty.
   */
  public void filterData(String query) {
    String newQuery = query.toLowerCase();
    searchList.clear();
    if (newQuery.isEmpty()) {
      searchList.addAll(originalList);
    } else {
      ArrayList<SmsGroup> newList = new ArrayList<>();
      for (SmsGroup group : originalList) {
        if (group.getGroupName().toLowerCase().contains(newQuery)
            || Integer.toString(group.getRecipients()).contains(newQuery)) {
          newList.add(group);
        }
      }
      if (newList.size() > 0) {
        searchList.addAll(newList);
      }
    }
    notifyDataSetChanged();
  }

  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition) {
    return true;
  }

  public interface GroupsMessageFragmentListener {
    void onShowMembers(int position);

    void onDelete(int position);
  }

  class GroupViewHolder {
    @BindView(R.id.group_name) TextView name;
    @BindView(R.id.recipient_number) TextView number;

    int position;

    public GroupViewHolder(View v) {
      ButterKnife.bind(this, v);
    }
  }

  class ChildViewHolder {

    int position;

    public ChildViewHolder(View v) {
      ButterKnife.bind(this, v);
    }

    @OnClick(R.id.show_group)
    void showGroup() {
      if (listener != null) {
        listener.onShowMembers(position);
      }
    }

    @OnClick(R.id.delete_group)
    void deleteGroup() {
      if (listener != null) {
        listener.onDelete(position);
      }
    }
  }
}
