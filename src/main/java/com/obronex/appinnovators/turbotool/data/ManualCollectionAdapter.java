/*
 * Grid adapter over a fixed array of two manuals, each shown as a card with a thumbnail and a
 * title. A card view and its ViewHolder are built once per new view and then refilled from
 * mManuals by position. Item ids are positions, which stay valid because the array never changes.
 */
package com.obronex.appinnovators.turbotool.data;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obronex.appinnovators.turbotool.R;
import com.obronex.appinnovators.turbotool.data.models.Manual;

/**
 * The manuals; each url names a PDF bundled under assets/pdfs/ (and assets/pdfs/zh/).
 */
public class ManualCollectionAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Resources resources;

    /**
     * Array order is grid order: position 0 is the service manual and 1 the installation manual.
     */
    private Manual[] mManuals = {
            new Manual(R.string.manual_service, "service_manual.pdf", R.drawable.manual_service, "manual_service"),
            new Manual(R.string.manual_installation, "installation_manual.pdf", R.drawable.manual_installation, "manual_installation")
    };

    /**
     * A ViewHolder records references to the children views to avoid unneeded calls to findViewById() on each row.
     */
    static class ViewHolder {
        ImageView thumbnail;
        TextView titleLabel;
    }

    public ManualCollectionAdapter(Context c) {
        // The inflater and resources are taken once from the given Context and used for every
        // card.
        inflater = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        resources = c.getResources();
    }

    @Override
    public int getCount() {
        return mManuals.length;
    }

    @Override
    public Object getItem(int position) {
        return mManuals[position];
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
            // Inflating with no parent drops the layout_ attributes of the card's root from the
            // XML, so the grid sizes the card itself.
            convertView = inflater.inflate(R.layout.tool_card, null);

            // configure view holder
            holder = new ViewHolder();
            holder.thumbnail = convertView.findViewById(R.id.img_card_thumb);
            holder.titleLabel = convertView.findViewById(R.id.img_card_label);

            // The holder is kept as the view's tag so that a recycled view reaches its children
            // without searching again.
            convertView.setTag(holder);
        }
        else {
            // recycle view holder
            holder = (ViewHolder) convertView.getTag();
        }

        // Both fields are set on every call, because a recycled card still shows whichever manual
        // it held before.
        holder.thumbnail.setImageResource(mManuals[position].getDrawableId());
        holder.titleLabel.setText(resources.getString(mManuals[position].getTitleResourceId()));

        return convertView;
    }
}
