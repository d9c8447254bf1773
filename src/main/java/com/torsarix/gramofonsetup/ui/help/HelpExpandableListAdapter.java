/*
 * Adapts a flat list of help items to an expandable list. Each item is one group showing its
 * question, with a single child that shows its answer as HTML with clickable links. Group rows
 * also show the section title and dividers, but only for the first item of a section, relying on
 * indexInSection. Runs of whitespace in all displayed text collapse to single spaces. Rows are
 * recycled, and subviews are looked up through ViewCache.
 */
package com.torsarix.gramofonsetup.ui.help;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.torsarix.gramofonsetup.R;
import com.torsarix.gramofonsetup.support.ViewCache;

import java.util.List;

public class HelpExpandableListAdapter extends BaseExpandableListAdapter {
    private final List<HelpItem> items;
    private final LayoutInflater inflater;

    public HelpExpandableListAdapter(Context context, List<HelpItem> items) {
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public HelpItem getGroupItem(int groupPosition) {
        return items.get(groupPosition);
    }

    /**
     * childPosition is ignored because every group has exactly one child, the answer.
     */
    public String getChildAnswer(int groupPosition, int childPosition) {
        return items.get(groupPosition).answer;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildAnswer(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Always 0, since each group has one child; BaseExpandableListAdapter combines it with the
        // group id.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             final boolean isLastChild, final View convertView,
                             final ViewGroup parent) {
        View view = convertView;
        // Inflate the view if the view is null, otherwise reuse it.
        if (convertView == null) {
            view = inflater.inflate(R.layout.list_item_help_detail, parent, false);
        }

        String answer = getChildAnswer(groupPosition, childPosition);

        TextView textViewValue = ViewCache.findViewCached(view, R.id.textViewAnswer);

        // Clickable with LinkMovementMethod, so links in the answer HTML respond to taps.
        textViewValue.setClickable(true);
        textViewValue.setMovementMethod(LinkMovementMethod.getInstance());
        // Trimmed and whitespace-collapsed before parsing; for example, "  Hold\n   the button "
        // becomes "Hold the button".
        textViewValue.setText(Html.fromHtml(answer.trim().replaceAll("\\s+", " ")));

        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupItem(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are list positions, so they stay stable only while the item list is unchanged.
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded,
                             final View convertView, final ViewGroup parent) {
        View view = convertView;
        // Inflate the view if the view is null, otherwise reuse it.
        if (convertView == null) {
            view = inflater.inflate(R.layout.list_item_help_group, parent, false);
        }

        HelpItem item = getGroupItem(groupPosition);

        TextView textViewType = ViewCache.findViewCached(view, R.id.textViewSection);
        View dividerSectionView = ViewCache.findViewCached(view, R.id.dividerSection);
        View dividerWhiteSectionView = ViewCache.findViewCached(view, R.id.dividerWhiteSection);

        // The section header is only shown above the first item of a section.
        if (item.indexInSection == 0) {
            textViewType.setText(item.sectionTitle.trim().replaceAll("\\s+", " "));
            textViewType.setVisibility(View.VISIBLE);
            dividerSectionView.setVisibility(View.VISIBLE);
            dividerWhiteSectionView.setVisibility(View.VISIBLE);
        } else {
            // A recycled row may come from a first-in-section item, so the header and dividers
            // must be hidden explicitly here.
            textViewType.setVisibility(View.GONE);
            dividerSectionView.setVisibility(View.GONE);
            dividerWhiteSectionView.setVisibility(View.GONE);
        }

        TextView textViewName = ViewCache.findViewCached(view, R.id.textViewGroup);
        textViewName.setText(item.question.trim().replaceAll("\\s+", " "));

        return view;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
