/*
 * Shows verification sections as cards, each titled with its section and listing the section's
 * items as tappable rows split by dividers. The data list is shown as given, with no filtering,
 * and getView rebuilds a card's rows on each bind. Each row carries its section and item as tags
 * and shares the one listener from setItemClickListener, which reads those tags to know which item
 * was tapped.
 */
package com.obronex.appinnovators.turbotool.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obronex.appinnovators.turbotool.R;
import com.obronex.appinnovators.turbotool.data.models.VerificationItem;
import com.obronex.appinnovators.turbotool.data.models.VerificationSection;

import java.util.ArrayList;
import java.util.List;

public class VerificationListAdapter extends BaseAdapter {
    private final List<VerificationSection> dataSource;
    private LayoutInflater inflater;
    private View.OnClickListener itemClickListener;

    /**
     * A ViewHolder records references to the children views to avoid unneeded calls to findViewById() on each row.
     */
    static class ViewHolder {
        TextView title;
        LinearLayout rowContainer;
    }

    public VerificationListAdapter(Context context, List<VerificationSection> dataSource) {
        this.dataSource = dataSource;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return dataSource.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the section title, not the section.
        return dataSource.get(position).getTitle();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int itemIndex = 0;
        View rowContentView;
        ViewHolder holder;

        //reuse views
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_card, null);

            // configure view holder
            holder = new ViewHolder();
            holder.title = convertView.findViewById(R.id.list_card_title);
            holder.rowContainer = convertView.findViewById(R.id.list_card_row_container);

            convertView.setTag(holder);
        }
        else {
            // recycle view holder
            holder = (ViewHolder) convertView.getTag();
            // Clears the rows left over from the section this recycled card showed before.
            holder.rowContainer.removeAllViews();
        }

        VerificationSection verificationSection = dataSource.get(position);
        holder.title.setText(verificationSection.getTitle());
        ArrayList<VerificationItem> sectionItems = verificationSection.getSectionItems();
        for (VerificationItem item: sectionItems) {
            itemIndex++;

            rowContentView = inflater.inflate(R.layout.cause_row, holder.rowContainer, false);
            ((TextView)rowContentView.findViewById(R.id.cause_row_label)).setText(item.getTitle());
            holder.rowContainer.addView(rowContentView);
            // Adds a divider after every row but the last, so three items give row, divider, row,
            // divider, row.
            if (itemIndex < sectionItems.size())
                inflater.inflate(R.layout.row_divider, holder.rowContainer, true);

            rowContentView.setTag(R.id.verification_section_tag_key, verificationSection);
            rowContentView.setTag(R.id.verification_item_tag_key, item);
            // Listeners are attached as rows are built, so a listener set later reaches only rows
            // built after it.
            rowContentView.setOnClickListener(itemClickListener);
        }

        return convertView;
    }

    public void setItemClickListener(View.OnClickListener clickListener) {
        itemClickListener = clickListener;
    }
}
