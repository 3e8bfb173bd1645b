/*
 * Shows SMS templates in an expandable list: each template is a group header with its description
 * and has one child row with description, message and edit and delete buttons. originalList holds
 * every template and searchList holds the ones shown, and every getter reads searchList.
 * filterData rebuilds searchList from originalList, while removeTemplate and renewGroups change
 * both lists and then refresh the view. A click on a child row's button reports that row's group
 * position to the TemplatesMessageFragmentListener.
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
import no.gartelio.phonerobedriftsnett.model.SmsTemplate;

public class SmsTemplateAdapter extends BaseExpandableListAdapter {
    /**
     * The visible subset: group count, items and ids all come from here, so positions passed to
     * the listener index this list and not originalList.
     */
    private ArrayList<SmsTemplate> searchList = new ArrayList<>();
    private ArrayList<SmsTemplate> originalList = new ArrayList<>();
    private LayoutInflater inflater;
    private TemplatesMessageFragmentListener listener;

    /**
     * Each list gets its own ArrayList holding the caller's elements, so later adds or removes on
     * the passed-in list do not reach the adapter.
     */
    public SmsTemplateAdapter(Context context, ArrayList<SmsTemplate> templates, TemplatesMessageFragmentListener listener) {
        inflater = LayoutInflater.from(context);
        searchList.addAll(templates);
        originalList.addAll(templates);
        this.listener = listener;
    }

    /**
     * ArrayList.remove drops the first element equal to template from each list; if none matches,
     * nothing changes, but the view is still refreshed.
     */
    public void removeTemplate(SmsTemplate template) {
        searchList.remove(template);
        originalList.remove(template);
        this.notifyDataSetChanged();
    }

    public void renewGroups(ArrayList<SmsTemplate> templates) {
        searchList.clear();
        originalList.clear();
        searchList.addAll(templates);
        originalList.addAll(templates);
        this.notifyDataSetChanged();
    }

    /**
     * Every template has exactly one child, its detail row, so the only valid child index is 0.
     */
    @Override
    public int getChildrenCount(int i) {
        return 1;
    }

    @Override
    public int getGroupCount() {
        return searchList.size();
    }

    @Override
    public Object getGroup(int i) {
        return searchList.get(i);
    }

    /**
     * The child maps to the same template as its group, and the child index is ignored.
     */
    @Override
    public Object getChild(int i, int i1) {
        return searchList.get(i);
    }

    /**
     * Group ids come from the template object's identity hash, so a group keeps its id when
     * filtering moves it to another position.
     */
    @Override
    public long getGroupId(int i) {
        return System.identityHashCode(searchList.get(i));
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int position, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // Rows are recycled: a row is inflated only when convertView is null; otherwise the holder
        // stored in its tag is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_template_group, null);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // Reset on every bind, because a recycled row may now show a different template.
        holder.position = position;
        SmsTemplate template = searchList.get(position);
        holder.name.setText(template.getDescription());
        return convertView;
    }

    @Override
    public View getChildView(int position, int childPosition, boolean b, View convertView, ViewGroup viewGroup) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_template_item, null);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // This is the group position, which editTemplate and deleteTemplate pass on to the
        // listener.
        holder.position = position;
        SmsTemplate template = searchList.get(position);
        holder.title.setText(template.getDescription());
        holder.message.setText(template.getMessage());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    class GroupViewHolder {
        @BindView(R.id.template_name)
        TextView name;

        int position;

        public GroupViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    class ChildViewHolder {
        @BindView(R.id.template_title)
        TextView title;
        @BindView(R.id.template_message)
        TextView message;

        int position;

        public ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.edit_template)
        void editTemplate(){
            // With no listener set, the click is ignored.
            if(listener != null){
                listener.onEdit(position);
            }
        }

        @OnClick(R.id.delete_template)
        void deleteTemplate(){
            if (listener != null){
                listener.onDelete(position);
            }
        }
    }

    /**
     * Matches case-insensitively as a substring of the description or the message; for example
     * "møte" matches a template whose message contains "MØTE i dag". Empty text restores every
     * template, and a null argument throws NullPointerException at toLowerCase.
     */
    public void filterData(String searchText){
        searchText = searchText.toLowerCase();
        // searchList is emptied first so each branch rebuilds it from scratch; when nothing
        // matches it stays empty and the list shows no groups.
        searchList.clear();
        if (searchText.isEmpty()){
            searchList.addAll(originalList);
        } else {
            ArrayList<SmsTemplate> searchTemp = new ArrayList<>();
            for (SmsTemplate row: originalList){
                if (row.getDescription().toLowerCase().contains(searchText)
                      || row.getMessage().toLowerCase().contains(searchText)) {
                    searchTemp.add(row);
                }
            }
            if (searchTemp.size() > 0){
                searchList.addAll(searchTemp);
            }
        }

        // Called in every case, including the empty search, so the view always follows the new
        // searchList.
        SmsTemplateAdapter.this.notifyDataSetChanged();
    }

    /**
     * Positions are indexes into the filtered searchList at the time of the click.
     */
    public interface TemplatesMessageFragmentListener {
        void onEdit(int position);
        void onDelete(int position);
    }
}
