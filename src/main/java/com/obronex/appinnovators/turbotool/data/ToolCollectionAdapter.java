/*
 * Supplies a fixed set of three tool cards to a list or grid view, each showing a title and, when
 * the tool has one, a thumbnail image. getView inflates a new card or recycles an old one, then
 * fills the views held in its ViewHolder from the tool at that position.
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
import com.obronex.appinnovators.turbotool.data.models.Tool;

public class ToolCollectionAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private Resources resources;

    /**
     * Each tool holds a title string resource, a target string, a drawable resource and a further
     * identifier string. A drawable id of 0 means the card shows no image.
     */
    private Tool[] mTools = {
            new Tool(R.string.tool_refrigerator, "com.obronex.koolapp", R.drawable.refrigerant_slider, "tool_refrigerant_slider"),
            new Tool(R.string.tool_chiller_roi, "com.obronex.chillerroi", R.drawable.chiller_roi, "tool_chiller_roi"),
            new Tool(R.string.tool_service_training, "https://training.example/catalog", 0, "tool_training")
    };

    /**
     * A ViewHolder records references to the children views to avoid unneeded calls to findViewById() on each row.
     */
    static class ViewHolder {
        ImageView thumbnail;
        TextView titleLabel;
    }

    public ToolCollectionAdapter (Context c) {
        inflater = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        resources = c.getResources();
    }

    @Override
    public int getCount() {
        return mTools.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the Tool object itself, not its text.
        return mTools[position];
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
            convertView = inflater.inflate(R.layout.tool_card, null);

            // configure view holder
            holder = new ViewHolder();
            holder.thumbnail = convertView.findViewById(R.id.img_card_thumb);
            holder.titleLabel = convertView.findViewById(R.id.img_card_label);

            convertView.setTag(holder);
        }
        else {
            // recycle view holder
            holder = (ViewHolder) convertView.getTag();
        }

        // Hidden first because a recycled card may still show the previous tool's image. Only a
        // non-zero drawable id makes it visible again, so the third tool, with id 0, shows its
        // title alone.
        holder.thumbnail.setVisibility(View.GONE);
        if (mTools[position].getDrawableId() != 0) {
            holder.thumbnail.setImageResource(mTools[position].getDrawableId());
            holder.thumbnail.setVisibility(View.VISIBLE);
        }
        // The title is kept as a resource id and resolved to text on each bind.
        holder.titleLabel.setText(resources.getString(mTools[position].getTitleResourceId()));

        return convertView;
    }
}
