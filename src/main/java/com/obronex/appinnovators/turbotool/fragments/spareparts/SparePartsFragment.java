/*
 * Search screen for spare parts. The user picks one of three criteria buttons, then either types a
 * query or scans one, and is moved to a results fragment added to the parent navigation back
 * stack. Each criteria button carries its SearchCriteria as a view tag, and setSearchCriteria uses
 * that tag to mark the matching button as selected, to store currentCriteria and to set the hint.
 * A scan result comes back through onActivityResult, which fills the field and raises
 * moveToResults; onResume then performs the navigation. Only searches started with the go button
 * are logged to analytics, and only when the query is not empty.
 */
package com.obronex.appinnovators.turbotool.fragments.spareparts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import com.obronex.appinnovators.turbotool.R;
import com.obronex.appinnovators.turbotool.ScannerActivity;
import com.obronex.appinnovators.turbotool.fragments.NavigationChildFragment;
import com.obronex.appinnovators.turbotool.utils.Constants;
import com.obronex.appinnovators.turbotool.utils.Constants.SearchCriteria;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Fragment used for implementing the search functionality
 */
public class SparePartsFragment extends NavigationChildFragment implements View.OnClickListener {

    private AppCompatEditText searchField;
    private Button searchSerial;
    private Button searchPartNumber;
    private Button searchDescription;
    private ImageButton scannerButton;
    private ImageButton searchButton;
    private LinearLayout searchCriteria;

    /**
     * The criteria that is sent with the query. It starts as serial number and changes only
     * through setSearchCriteria.
     */
    private SearchCriteria currentCriteria;
    /**
     * Set after a successful scan and consumed in onResume, so the move to the results screen
     * waits until the fragment is resumed instead of running inside onActivityResult.
     */
    private boolean moveToResults;

    public SparePartsFragment() {
    }

    public static SparePartsFragment newInstance(){
        return new SparePartsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentCriteria = SearchCriteria.SERIAL_NUMBER;
        moveToResults = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_spare_parts, container, false);

        searchField = view.findViewById(R.id.search_field);
        searchSerial = view.findViewById(R.id.search_serial);
        searchPartNumber = view.findViewById(R.id.search_part);
        searchDescription = view.findViewById(R.id.search_description);
        scannerButton = view.findViewById(R.id.button_barcode);
        searchButton = view.findViewById(R.id.button_go);

        searchSerial.setOnClickListener(this);
        // The enum tag is how both setSearchCriteria and the default branch of onClick tell the
        // three criteria buttons apart.
        searchSerial.setTag(SearchCriteria.SERIAL_NUMBER);
        searchPartNumber.setOnClickListener(this);
        searchPartNumber.setTag(SearchCriteria.PART_NUMBER);
        searchDescription.setOnClickListener(this);
        searchDescription.setTag(SearchCriteria.DESCRIPTION);
        scannerButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        // setSearchCriteria walks this container's children, so it can only run after onCreateView
        // has found the container.
        searchCriteria = view.findViewById(R.id.search_criteria);

        return view;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Runs each time the view is rebuilt. Whatever criteria was chosen before, the serial
        // number button is selected again and its hint is shown.
        setSearchCriteria(SearchCriteria.SERIAL_NUMBER);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is cleared before navigating, so a later resume does not open the results a
        // second time.
        if (moveToResults) {
            moveToResults = false;
            goToResults();
        }
    }

    public void setSearchCriteria(SearchCriteria criteria){
        // Tags are compared by reference, which works because enum constants are single instances.
        // Every child whose tag is not the given criteria, including a child with no tag, becomes
        // unselected.
        for (int i = 0; i < searchCriteria.getChildCount(); i++) {
            View child = searchCriteria.getChildAt(i);
            child. setSelected(child.getTag() == criteria);
        }

        currentCriteria = criteria;

        //setting hint for the search field
        switch (criteria) {
            case SERIAL_NUMBER:
                searchField.setHint("ex: " + getString(R.string.serial_hint));
                break;
            case PART_NUMBER:
                searchField.setHint("ex: " + getString(R.string.part_number_hint));
                break;
            case DESCRIPTION:
                searchField.setHint("ex: " + getString(R.string.description_hint));
                break;
        }
    }

    private void goToResults(){

        //hiding the virtual keyboard
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);

        // The results screen gets the results title, subsection 0, an offscreen limit of 3, the
        // current criteria and the field text as it is at this moment. After a scan, that text is
        // the scanned value set in onActivityResult.
        SparePartsResultsFragment fragment = SparePartsResultsFragment
                .newInstance(getString(R.string.results), 0, 3,
                        searchField.getText().toString(), currentCriteria);
        navFragment.addFragmentToBackstack(fragment);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the scanner's request code with an OK result is handled. A cancelled scan or any
        // other request leaves the screen as it was.
        if(requestCode == Constants.SCAN_REQUEST){
            if(resultCode == Activity.RESULT_OK){
                // A scanned code is taken to be a serial number, so the criteria is switched
                // before the text is placed in the field.
                setSearchCriteria(SearchCriteria.SERIAL_NUMBER);
                searchField.setText(data.getStringExtra(ScannerActivity.SCAN_RESULT));

                //move to results on resume
                moveToResults = true;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.button_go:
                String query = searchField.getText().toString();
                // An empty field shows a long warning toast and stays on this screen. Text made
                // only of spaces is not empty, so it goes through to the search.
                if (!query.isEmpty()) {

                    Bundle analyticsBundle = new Bundle();
                    analyticsBundle.putString(FirebaseAnalytics.Param.SEARCH_TERM, query);
                    analyticsBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE,
                            "Spare Parts");
                    fbAnalytics.logEvent(FirebaseAnalytics.Event.SEARCH, analyticsBundle);

                    goToResults();
                }else{
                    Toast toast = Toast.makeText(getContext(),
                            R.string.warning_no_search_query, Toast.LENGTH_LONG);
                    toast.show();
                }
                break;

            case R.id.button_barcode:
                // The scanner is started for a result. Its answer comes back in onActivityResult
                // under the same request code.
                Intent intent = new Intent(getActivity(), ScannerActivity.class);
                startActivityForResult(intent, Constants.SCAN_REQUEST);
                break;

            default:
                // Only the three criteria buttons reach this branch, since they and the two
                // buttons handled above are the only views that use this listener.
                setSearchCriteria((SearchCriteria)view.getTag());
        }
    }
}
