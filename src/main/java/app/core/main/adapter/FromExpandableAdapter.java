/*
 * Feeds an ExpandableListView from two parallel lists: groups.get(i) is a platform and
 * children.get(i) holds its sources, so both lists must have the same length. Group and child rows
 * are each a single TextView filled by textRow, and the ids are plain positions.
 */
package app.core.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.example.jiajiale.R;

import java.util.List;

/**
 * The client sources: platform groups (online, offline), each opening to its sources.
 */
public class FromExpandableAdapter extends BaseExpandableListAdapter {
    public Context context;
    public List<String> groups;
    public List<List<String>> children;

    public FromExpandableAdapter(Context context, List<String> groups, List<List<String>> children) {
        this.context = context;
        this.groups = groups;
        this.children = children;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Needs a child list for every group index, even an empty one for a platform with no
        // sources.
        return children.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups; ExpandableListView combines each one with its group id
        // into its own ids.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return textRow(R.layout.item_from_group, groups.get(groupPosition), convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return textRow(R.layout.item_from_child, children.get(groupPosition).get(childPosition), convertView, parent);
    }

    private View textRow(int layout, String text, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The layout's root must itself be a TextView, since the row is cast to one; a
            // recycled row only has its text replaced.
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        ((TextView) convertView).setText(text);
        return convertView;
    }

    /**
     * Every source can be picked.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false would keep ExpandableListView from reporting child clicks.
        return true;
    }
}
