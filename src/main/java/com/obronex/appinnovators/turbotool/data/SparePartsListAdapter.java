/*
 * List adapter in which each item is a card for one SparePartSubsection. The card's title is the
 * subsection name, and its row container is rebuilt on every getView with one cause_row per spare
 * part, separated by divider views. The listener given to setSparePartClickListener is attached to
 * each row and finds the tapped part in the row's tag. getItem returns the subsection name, not
 * the subsection object.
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
import com.obronex.appinnovators.turbotool.data.models.SparePart;
import com.obronex.appinnovators.turbotool.data.models.SparePartSubsection;
import com.obronex.appinnovators.turbotool.utils.Constants;

import java.util.List;

/**
 * One card per subsection, with a row per spare part; each row is tagged with its SparePart and
 * shows the price in the currency that Constants.symbolType selects.
 */
public class SparePartsListAdapter extends BaseAdapter {
    /**
     * Held by reference, so later changes to the list appear only after the adapter is notified.
     */
    private final List<SparePartSubsection> dataSource;
    private LayoutInflater inflater;
    /**
     * May be null until set; rows already built keep the listener they were given until they are
     * rebuilt.
     */
    private View.OnClickListener sparePartClickListener;

    /**
     * A ViewHolder records references to the children views to avoid unneeded calls to findViewById() on each row.
     */
    static class ViewHolder {
        TextView title;
        LinearLayout rowContainer;
    }

    public SparePartsListAdapter(Context context, List<SparePartSubsection> dataSource) {
        this.dataSource = dataSource;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return dataSource.size();
    }

    @Override
    public Object getItem(int position) {
        return dataSource.get(position).getSubsection();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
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
            // A recycled card still holds the previous subsection's rows, which must be removed
            // before new ones are added.
            holder.rowContainer.removeAllViews();
        }

        SparePartSubsection subsection = dataSource.get(position);
        holder.title.setText(subsection.getSubsection());
        for (SparePart sparePart : subsection.getSpareParts()) {
            // A divider goes before every row except the first, so 3 parts give 3 rows and 2
            // dividers, 5 children in all; attachToRoot true adds the divider directly.
            if (holder.rowContainer.getChildCount() > 0)
                inflater.inflate(R.layout.row_divider, holder.rowContainer, true);

            // Inflated against the container to get its layout params but not attached, so it can
            // be filled before addView. Its label has three lines: part number, description and
            // price.
            View rowContentView = inflater.inflate(R.layout.cause_row, holder.rowContainer, false);
            ((TextView) rowContentView.findViewById(R.id.cause_row_label)).setText(
                    sparePart.getPartNumber() + "\n" + sparePart.getDescription() + "\n" + getPrice(sparePart));
            holder.rowContainer.addView(rowContentView);

            // The tag is what the shared click listener reads to know which part was tapped.
            rowContentView.setTag(sparePart);
            rowContentView.setOnClickListener(sparePartClickListener);
        }

        return convertView;
    }

    private String getPrice(SparePart sparePart) {
        // Compared as strings: "2" gives € with the EUR price, "3" gives ¥ with the RMB price, and
        // any other value gives $ with the USD price.
        switch (Constants.symbolType) {
            case "2":
                return "€" + sparePart.getPriceEur();
            case "3":
                return "¥" + sparePart.getPriceRmb();
            default:
                return "$" + sparePart.getPriceUsd();
        }
    }

    public void setSparePartClickListener(View.OnClickListener clickListener) {
        sparePartClickListener = clickListener;
    }
}
