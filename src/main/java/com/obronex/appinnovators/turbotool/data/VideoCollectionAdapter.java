/*
 * Supplies video cards to a list or grid view, each showing a thumbnail background, a title and a
 * running time. The list of videos is built once in the constructor from the device's primary
 * locale. Twelve videos are always included, and six more are added when the language is English,
 * so an English device shows eighteen cards and any other shows twelve. Because the list is fixed
 * at construction, a later change of language appears only in a newly created adapter. getView
 * recycles cards through a ViewHolder.
 */
package com.obronex.appinnovators.turbotool.data;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obronex.appinnovators.turbotool.R;
import com.obronex.appinnovators.turbotool.data.models.Video;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class VideoCollectionAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Resources resources;
    private Video[] mVideos;

    private Context mContext;

    /**
     * A ViewHolder records references to the children views to avoid unneeded calls to findViewById() on each row.
     */
    static class ViewHolder {
        /**
         * A container view whose background, rather than an image view, carries the thumbnail
         * drawable.
         */
        ViewGroup thumbnail;
        TextView titleLabel;
        TextView runtimeLabel;
    }

    public VideoCollectionAdapter(Context c) {
        inflater = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        resources = c.getResources();
        mVideos = getVideos(c);
    }

    @Override
    public int getCount() {
        return mVideos.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the Video object itself.
        return mVideos[position];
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
            convertView = inflater.inflate(R.layout.video_card, null);

            // configure view holder
            holder = new ViewHolder();
            holder.thumbnail = convertView.findViewById(R.id.video_card_container);
            holder.titleLabel = convertView.findViewById(R.id.video_card_label);
            holder.runtimeLabel = convertView.findViewById(R.id.video_card_running_label);
            convertView.setTag(holder);
        }
        else {
            // recycle view holder
            holder = (ViewHolder) convertView.getTag();
        }

        // All three views are set on every bind, so a recycled card never keeps the previous
        // video's image or text.
        holder.thumbnail.setBackgroundResource(mVideos[position].getDrawableId());
        holder.titleLabel.setText(resources.getString(mVideos[position].getTitleResourceId()));
        // The running time is stored as display text, such as "9:22", and set as it is.
        holder.runtimeLabel.setText(mVideos[position].getRunningTime());

        return convertView;
    }

    private Video[] getVideos(Context c) {
        Locale currentLocale;
        // From API 24 the configuration holds a locale list, and its first entry is the primary
        // locale. Older versions expose only the single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            currentLocale = c.getResources().getConfiguration().getLocales().get(0);
        } else {
            //noinspection deprecation
            currentLocale = c.getResources().getConfiguration().locale;
        }

        // Each Video holds, in order, a title string resource, a file name, a thumbnail drawable,
        // a running-time label and an identifier string.
        Video[] videos = new Video[]{
                new Video(R.string.video_igv_rebuild, "igv_rebuild.mp4", R.drawable.igv_rebuild, "9:22", "video_igv_rebuild"),
                new Video(R.string.video_igv_removal_install, "igv_removal_and_install.mp4", R.drawable.igv_removal_and_install, "3:28", "video_igv_removal_and_install"),
                new Video(R.string.video_backplane_title, "backplane_removal_installation.mp4", R.drawable.video_backplane, "4:38", "video_backplane_removal_installation"),
                new Video(R.string.video_bmcc_title, "bmcc_removal_installation.mp4", R.drawable.video_bmcc, "2:43","video_bmcc_removal_installation"),
                new Video(R.string.video_dc_bus_title, "dc_bus_removal_installation.mp4", R.drawable.video_dc_bus, "5:15", "video_dc_bus_removal_installation"),
                new Video(R.string.video_dc_dc_title, "dc_dc_removal_installation.mp4", R.drawable.video_dc_dc, "3:07", "video_dc_dc_removal_installation"),
                new Video(R.string.video_inverter_board_title, "idb_removal_installation.mp4", R.drawable.video_inverter_board, "8:33", "video_idb_removal_installation"),
                new Video(R.string.video_inverter_title, "inverter_removal_installation.mp4", R.drawable.video_inverter, "8:03", "video_inverter_removal_installation"),
                new Video(R.string.video_pwm_title, "pwm_removal_installation.mp4", R.drawable.video_pwm, "3:09", "video_pwm_removal_installation"),
                new Video(R.string.video_scr_title, "scr_removal_installation.mp4", R.drawable.video_scr, "5:44", "video_scr_removal_installation"),
                new Video(R.string.video_soft_start_title, "soft_start_removal_installation.mp4", R.drawable.video_soft_start, "3:03", "video_soft_start_removal_installation"),
                new Video(R.string.video_temp_sensor_title, "temp_sensor_removal_installation.mp4", R.drawable.video_temp_sensor, "3:32", "video_temp_sensor_removal_installation")

        };
        // Arrays.asList gives a fixed-size list that rejects addAll, so it is copied into an
        // ArrayList before the English-only videos are appended.
        List<Video> videoList = new ArrayList<>(Arrays.asList(videos));

        // getLanguage gives only the language code, so en_US and en_GB both match while fr_CA does
        // not.
        if (currentLocale.getLanguage().equals("en")) {
            videoList.addAll(Arrays.asList(
                new Video(R.string.video_bearings_verification_title, "tt_tg_bearings_verification.mp4", R.drawable.video_tt_tg_bearings_verification, "4:22", "video_tt_tg_bearings_verification"),
                new Video(R.string.video_cavity_sensor_verification_title, "tt_tg_temp_sensor_verification.mp4", R.drawable.video_tt_tg_cavity_sensor_verification, "2:53", "video_tt_tg_temp_sensor_verification"),
                new Video(R.string.video_igv_motor_verification_title, "tt_tg_igv_motor_function_verification.mp4", R.drawable.video_tt_tg_igv_motor_verification, "4:24", "video_tt_tg_igv_motor_function_verification"),
                new Video(R.string.video_pwm_verification_title, "tt_tg_pwm_verification.mp4", R.drawable.video_tt_tg_pwm_verification, "5:41", "video_tt_tg_pwm_verification"),
                new Video(R.string.video_scr_verification_title, "tt_tg_scr_verification.mp4", R.drawable.video_tt_tg_scr_verification, "4:31", "video_tt_tg_scr_verification"),
                new Video(R.string.video_tt300_tg230_inverter_title, "tt300_tg230_inverter_conversion.mp4", R.drawable.video_tt300_tg230_inverter_conversion, "11:14", "video_tt300_tg230_inverter_conversion")

            ));
        }

        // Passing an empty array lets toArray allocate a Video array of the right size, 12 or 18.
        return videoList.toArray(new Video[0]);
    }
}
