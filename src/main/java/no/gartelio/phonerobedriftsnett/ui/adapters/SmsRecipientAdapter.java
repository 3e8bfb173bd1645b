/*
 * Shows SMS recipients in an expandable list grouped by recipient type, where each child row shows
 * an icon, a name, and either a phone number or a member count. The constructor and
 * refreshRecipientsList run getExpandableChildList to sort recipients into up to five typed
 * buckets keyed by a title from a string array, then rebuild groupList from the map's keys.
 * getGroupView and getChildView resolve positions through groupList into childList. originalList
 * collects every recipient passed in and is what filterData searches. Type codes 1 to 4, and any
 * other value, decide both the bucket and the row icon.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.SmsRecipient;
import no.gartelio.phonerobedriftsnett.network.NetworkManager;
import no.gartelio.phonerobedriftsnett.ui.views.RoundedImageView;
import no.gartelio.phonerobedriftsnett.utils.CacheUtils;
import no.gartelio.phonerobedriftsnett.utils.ImageMemoryDiskCache;
import no.gartelio.phonerobedriftsnett.utils.PhoneUtils;

public class SmsRecipientAdapter extends BaseExpandableListAdapter {

  /**
   * Section titles in display order; rebuilt from childList's keys, so the order follows HashMap
   * iteration rather than the order in which buckets were added.
   */
  private ArrayList<String> groupList;
  /**
   * Maps each section title to its recipients; every title in groupList must be a key here, or the
   * count and child lookups throw a NullPointerException.
   */
  private HashMap<String, List<SmsRecipient>> childList;
  private LayoutInflater inflate;
  private Context context;
  /**
   * Every recipient received so far, unfiltered, used as the source for filterData.
   */
  private ArrayList<SmsRecipient> originalList;
  private NetworkManager networkManager;

  public SmsRecipientAdapter(Context context,
                             NetworkManager networkManager,
                             ArrayList<SmsRecipient> list,
                             String groupName) {
    childList = new HashMap<>();
    originalList = new ArrayList<>();
    inflate = LayoutInflater.from(context);
    this.context = context;
    this.networkManager = networkManager;
    // The groupName given here is appended to the phone, department and queue section titles;
    // refreshRecipientsList passes null and adds no suffix.
    childList.putAll(getExpandableChildList(list, groupName));
    groupList = new ArrayList<>(childList.keySet());
    originalList.addAll(list);
  }

  @Override
  public int getGroupCount() {
    return groupList.size();
  }

  @Override
  public int getChildrenCount(int groupPosition) {
    return childList.get(groupList.get(groupPosition)).size();
  }

  @Override
  public String getGroup(int groupPosition) {
    return groupList.get(groupPosition);
  }

  @Override
  public long getGroupId(int groupPosition) {
    // Ids come from the title string's hash, which stays the same for a section as long as its
    // title does, matching hasStableIds.
    return groupList.get(groupPosition).hashCode();
  }

  @Override
  public boolean hasStableIds() {
    return true;
  }

  @Override
  public SmsRecipient getChild(int groupPosition, int childPosition) {
    return childList.get(groupList.get(groupPosition)).get(childPosition);
  }

  /**
   * Only forwards to the superclass and adds no behavior.
   */
  @Override
  public void registerDataSetObserver(DataSetObserver observer) {
    super.registerDataSetObserver(observer);
  }

  @Override
  public long getChildId(int groupPosition, int childPosition) {
    // Child ids are plain positions, so they shift whenever a filter changes which recipients sit
    // in a section.
    return childPosition;
  }

  @Override
  public View getGroupView(int groupPosition,
                           boolean isExpanded,
                           View convertView,
                           ViewGroup parent) {
    GroupViewHolder holder = null;
    if (convertView == null) {
      convertView = inflate.inflate(R.layout.item_contact_group, null);
      holder = new GroupViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (GroupViewHolder) convertView.getTag();
    }

    String title = groupList.get(groupPosition);

    holder.title.setText(title);

    // ic_expand is drawn for an open section and ic_collapse for a closed one.
    if (isExpanded) {
      holder.indicatorImage
          .setImageDrawable(context.getResources().getDrawable(R.drawable.ic_expand));
    } else {
      holder.indicatorImage
          .setImageDrawable(context.getResources().getDrawable(R.drawable.ic_collapse));
    }

    return convertView;
  }

  @Override
  public View getChildView(int groupPosition,
                           int childPosition,
                           boolean isLastChild,
                           View convertView,
                           ViewGroup parent) {
    ChildViewHolder holder = null;
    if (convertView == null) {
      convertView = inflate.inflate(R.layout.item_recipient_child, null);
      holder = new ChildViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ChildViewHolder) convertView.getTag();
    }

    // Both blocks are hidden on every bind, so a recycled row never keeps them visible from
    // earlier use.
    holder.groupInfor.setVisibility(View.GONE);
    holder.statusRow.setVisibility(View.GONE);

    SmsRecipient item = childList.get(groupList.get(groupPosition)).get(childPosition);

    holder.name.setText(item.getName());

    // A recipient without a number is shown by member count: with typeCount 8, the
    // recipients_count format string gets 8 in its placeholder and the phone field is hidden.
    // Otherwise the formatted number shows and the count is hidden.
    if (item.getNumber() == null) {
      holder.recipientsNum.setText(String.format(
          context.getResources().getString(R.string.recipients_count), item.getTypeCount()));
      holder.recipientsNum.setVisibility(View.VISIBLE);
      holder.phone.setVisibility(View.GONE);
    } else {
      holder.recipientsNum.setVisibility(View.GONE);
      holder.phone.setText(PhoneUtils.formatPhoneNumber(item.getNumber()));
      holder.phone.setVisibility(View.VISIBLE);
    }

    // Types 1, 2 and 3 get a fixed icon in the plain image view, type 4 loads a profile picture by
    // typeId through CacheUtils into the rounded view, and any other type gets the default photo.
    // Each branch sets the visibility of both views, since a recycled row may carry the other
    // state.
    switch (item.getType()) {
      case 1:
        holder.photoIcon.setVisibility(View.GONE);
        holder.imageIcon.setVisibility(View.VISIBLE);
        holder.imageIcon.setImageDrawable(
            context.getResources().getDrawable(R.drawable.ic_phone_meeting));
        break;
      case 2:
        holder.photoIcon.setVisibility(View.GONE);
        holder.imageIcon.setVisibility(View.VISIBLE);
        holder.imageIcon
            .setImageDrawable(context.getResources().getDrawable(R.drawable.ic_department));
        break;
      case 3:
        holder.photoIcon.setVisibility(View.GONE);
        holder.imageIcon.setVisibility(View.VISIBLE);
        holder.imageIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_queue));
        break;
      case 4:
        holder.imageIcon.setVisibility(View.GONE);
        holder.photoIcon.setVisibility(View.VISIBLE);
        CacheUtils.setImageWithTypeToImageView(context, networkManager,
            ImageMemoryDiskCache.ResourcesType.PROFILE_ICON, item.getTypeId(), holder.photoIcon);
        break;
      default:
        holder.imageIcon.setVisibility(View.GONE);
        holder.photoIcon.setVisibility(View.VISIBLE);
        holder.photoIcon
            .setImageDrawable(context.getResources().getDrawable(R.drawable.ic_default_photo));
        break;
    }

    // Selected recipients get the mountain_mist background; the else branch resets it so a reused
    // row does not stay highlighted.
    if (item.isSelected()) {
      convertView.setBackgroundColor(context.getResources().getColor(R.color.mountain_mist));
    } else {
      convertView
          .setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
    }

    return convertView;
  }

  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition) {
    return true;
  }

  /**
   * Sorts type 1 into phoneList, 2 into departmentList, 3 into queue_list, 4 into photo_list and
   * any other type into profile_list. Each nonempty bucket is keyed by recipient_type_array
   * entries 0 to 4 in that order, and an empty bucket adds no section and its title is never read.
   * With groupTitle "Team" and two type-1 recipients, the result holds one key, typeArr[0] + ":
   * Team", mapped to those two; only the first three titles take the suffix.
   */
  public HashMap<String, List<SmsRecipient>> getExpandableChildList(ArrayList<SmsRecipient> list,
                                                                    String groupTitle) {
    List<SmsRecipient> phoneList = new ArrayList<>();
    List<SmsRecipient> departmentList = new ArrayList<>();
    List<SmsRecipient> queue_list = new ArrayList<>();
    List<SmsRecipient> photo_list = new ArrayList<>();
    List<SmsRecipient> profile_list = new ArrayList<>();
    HashMap<String, List<SmsRecipient>> resultMap = new HashMap<>();

    String[] typeArr = context.getResources().getStringArray(R.array.recipient_type_array);

    for (SmsRecipient item : list) {
      switch (item.getType()) {
        case 1:
          phoneList.add(item);
          break;
        case 2:
          departmentList.add(item);
          break;
        case 3:
          queue_list.add(item);
          break;
        case 4:
          photo_list.add(item);
          break;
        default:
          profile_list.add(item);
          break;
      }
    }

    if (phoneList.size() > 0) {
      String phoneType = typeArr[0];
      if (groupTitle != null) {
        phoneType = phoneType + ": " + groupTitle;
      }
      resultMap.put(phoneType, phoneList);
    }

    if (departmentList.size() > 0) {
      String deptType = typeArr[1];
      if (groupTitle != null) {
        deptType = deptType + ": " + groupTitle;
      }
      resultMap.put(deptType, departmentList);
    }

    if (queue_list.size() > 0) {
      String queType = typeArr[2];
      if (groupTitle != null) {
        queType = queType + ": " + groupTitle;
      }
      resultMap.put(queType, queue_list);
    }

    if (photo_list.size() > 0) {
      resultMap.put(typeArr[3], photo_list);
    }

    if (profile_list.size() > 0) {
      resultMap.put(typeArr[4], profile_list);
    }

    return resultMap;
  }

  /**
   * Merges new sections into childList: a title already present has its list replaced by the new
   * bucket, not extended, while originalList gets the new recipients appended. No suffix is added,
   * so titles match constructor-made ones only if that call also had a null groupName.
   */
  public void refreshRecipientsList(ArrayList<SmsRecipient> list) {
    childList.putAll(getExpandableChildList(list, null));
    groupList = new ArrayList<>(childList.keySet());
    originalList.addAll(list);
    notifyDataSetChanged();
  }

  /**
   * Clears all three collections; groupList is cleared in place, so it stays empty until a refresh
   * rebuilds it.
   */
  public void emptyAll() {
    childList.clear();
    groupList.clear();
    originalList.clear();
    notifyDataSetChanged();
  }

  /**
   * Only the first section in groupList is rewritten: the matches from all of originalList,
   * whatever their type, go under that one key, while other sections keep their lists. Names and
   * numbers are compared lower-cased; query "98" keeps anyone whose number contains 98, and
   * recipients with a null number match by name only.
   */
  public void filterData(String query) {
    String newQuery = query.toLowerCase();

    // Requires at least one section: groupList.get(0) throws IndexOutOfBoundsException when
    // groupList is empty, as it is after emptyAll.
    String key = groupList.get(0);
    childList.get(key).clear();
    if (newQuery.isEmpty()) {
      // A copy, so that the next clear() leaves the original list intact
      childList.put(key, new ArrayList<>(originalList));
    } else {
      ArrayList<SmsRecipient> newList = new ArrayList<>();
      for (SmsRecipient c : originalList) {
        if (c.getName().toLowerCase().contains(newQuery)
            || (c.getNumber() != null && c.getNumber().toLowerCase().contains(newQuery))) {
          newList.add(c);
        }
      }
      // When nothing matches, the section keeps the list cleared above, so the view shows it with
      // no children.
      if (newList.size() > 0) {
        childList.put(key, newList);
      }
    }

    notifyDataSetChanged();
  }

  static class GroupViewHolder {
    @BindView(R.id.indicator) ImageView indicatorImage;
    @BindView(R.id.section_title) TextView title;

    public GroupViewHolder(View v) {
      ButterKnife.bind(this, v);
    }
  }

  static class ChildViewHolder {
    @BindView(R.id.photo_icon) RoundedImageView photoIcon;
    @BindView(R.id.image_icon) ImageView imageIcon;
    @BindView(R.id.name) TextView name;
    @BindView(R.id.recipient_type_information) LinearLayout groupInfor;
    @BindView(R.id.number_recipients) TextView recipientsNum;
    @BindView(R.id.phone) TextView phone;
    @BindView(R.id.message_status) LinearLayout statusRow;

    public ChildViewHolder(View v) {
      ButterKnife.bind(this, v);
    }
  }
}
