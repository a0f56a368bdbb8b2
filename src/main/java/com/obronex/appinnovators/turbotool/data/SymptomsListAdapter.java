/*
 * Adapts a list of symptoms, each with its causes, into card rows for a list view, and narrows and
 * highlights those rows by a search text. The caller sets the text with setQuery and then calls
 * notifyDataSetChanged, which rebuilds the filtered copy that getCount, getItem and getView read.
 * Setting the text alone changes only which causes getView lists and bolds. Each card's title is
 * the symptom text, and its body holds one row per matching cause, split by dividers. Every cause
 * row is tagged with its symptom and cause and shares one click listener, which reads the tags to
 * learn which cause was tapped.
 */
package com.obronex.appinnovators.turbotool.data;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obronex.appinnovators.turbotool.R;
import com.obronex.appinnovators.turbotool.data.models.Cause;
import com.obronex.appinnovators.turbotool.data.models.Symptom;

import java.util.ArrayList;
import java.util.List;

public class SymptomsListAdapter extends BaseAdapter {
    /**
     * Full list as passed in; filterData always reads from it, and no filtered result ever
     * replaces it.
     */
    private final List<Symptom> dataSource;
    /**
     * What the list actually shows. It starts as a copy of every symptom and is replaced on each
     * notifyDataSetChanged.
     */
    private List<Symptom> filteredDataSource;

    private LayoutInflater inflater;

    private View.OnClickListener causeClickListener;
    /**
     * Lower-cased search text, or null for no search; it is set only through setQuery.
     */
    private CharSequence query;

    /**
     * A ViewHolder records references to the children views to avoid unneeded calls to findViewById() on each row.
     */
    static class ViewHolder {
        TextView title;
        LinearLayout rowContainer;
    }

    public SymptomsListAdapter(Context context, List<Symptom> dataSource) {
        this.dataSource = dataSource;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        filteredDataSource = new ArrayList<>(dataSource);
    }

    @Override
    public void notifyDataSetChanged() {
        // Filtering runs before the base call so that the list view, when it asks for counts and
        // rows, already sees the new results.
        filteredDataSource = filterData();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return filteredDataSource.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the symptom text, not the Symptom object.
        return filteredDataSource.get(position).getSymptomText();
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
        int causeIndex = 0;
        View rowContentView;
        ViewHolder holder;

        Symptom symptom = filteredDataSource.get(position);
        ArrayList<Cause> causesList = symptom.getCausesList();
        // Causes are filtered again here, so a query set without a later notifyDataSetChanged
        // still limits and highlights the rows.
        if (query != null && query.length() > 0)
            causesList = filterCauseList(causesList);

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
            // A recycled card still holds the previous symptom's rows, so they are cleared before
            // the new ones are added.
            holder.rowContainer.removeAllViews();
        }

        holder.title.setText(filteredDataSource.get(position).getSymptomText());
        for (Cause cause: causesList) {
            causeIndex++;
            // Dividers go only between rows: three causes produce row, divider, row, divider, row.
            if (causeIndex > 1)
                inflater.inflate(R.layout.row_divider, holder.rowContainer, true);

            rowContentView = inflater.inflate(R.layout.cause_row, holder.rowContainer, false);

            if (query != null && query.length() > 0) { //handle highlighting of the search query
                SpannableStringBuilder spannableCauseText = new SpannableStringBuilder(cause.getCauseText());
                // The cause passed filterCauseList's lower-cased test, so the match is found. For
                // cause text "Low oil" and query "oil", the index is 4 and the bold span covers
                // characters 4 to 7.
                int spanStart = cause.getCauseText().toLowerCase().indexOf(query.toString().toLowerCase());
                int spanEnd = spanStart + query.length();
                StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                spannableCauseText.setSpan(boldSpan, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((TextView)rowContentView.findViewById(R.id.cause_row_label)).setText(spannableCauseText);
            }
            else {
                ((TextView)rowContentView.findViewById(R.id.cause_row_label)).setText(cause.getCauseText());
            }
            holder.rowContainer.addView(rowContentView);

            // The click listener reads these two tags to find the tapped symptom and cause. A
            // listener set later reaches only rows built after it.
            rowContentView.setTag(R.id.symptom_tag_key, symptom);
            rowContentView.setTag(R.id.cause_tag_key, cause);
            rowContentView.setOnClickListener(causeClickListener);
        }

        return convertView;
    }

    private ArrayList<Symptom> filterData() {
        // An empty query still takes this branch. Every cause contains the empty text, so each
        // symptom with at least one cause is kept and a symptom with none is dropped.
        if (query != null) {
            ArrayList<Symptom> filterResults = new ArrayList<>();
            for (Symptom symptom : dataSource) {
                ArrayList<Cause> causeList = filterCauseList(symptom.getCausesList());
                if (causeList.size() > 0) {
                    // The copy, not the entry in dataSource, receives the narrowed cause list.
                    Symptom newSymptom = new Symptom(symptom);
                    newSymptom.setCausesList(causeList);
                    filterResults.add(newSymptom);
                }
            }
            return filterResults;
        }
        else {
            return new ArrayList<>(dataSource);
        }
    }

    /**
     *
     * @param causes list of causes for a specific symptom
     * @return filtered list of causes
     */
    private ArrayList<Cause> filterCauseList(ArrayList<Cause> causes) {
        ArrayList<Cause> filteredCauses = new ArrayList<>();
        for (Cause cause : causes) {
            // Needs a non-null query, and both callers check for one first. The query is already
            // lower case from setQuery, so both sides compare in lower case.
            if (cause.getCauseText().toLowerCase().contains(query))
                filteredCauses.add(cause);
        }
        return filteredCauses;
    }

    public void setQuery(CharSequence query) {
        if (query != null) {
            // Lower-cased once here, so filtering need not lower-case the query for every cause.
            this.query = query.toString().toLowerCase();
        }
        else {
            this.query = null;
        }

    }

    public void setCauseClickListener(View.OnClickListener clickListener) {
        causeClickListener = clickListener;
    }
}
