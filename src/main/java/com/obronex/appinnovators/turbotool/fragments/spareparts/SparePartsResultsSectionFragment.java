/*
 * One results page for a single section. On resume it calls the search API with the criteria
 * identifier, the section and the query, groups the returned parts by subsection and shows them in
 * a list; tapping a part adds a detail fragment to the navigation back stack. shouldLoad is set in
 * onCreate, cleared only after a response that has a parts list, and set again on failure, so a
 * page requests its data once per instance unless the request fails. onPause removes the click
 * listener and cancels a running call, and onResume adds the listener back. The three mark buttons
 * choose a symbol type kept in the static Constants.symbolType, so the choice is shared by all
 * pages and applied again on each resume.
 */
package com.obronex.appinnovators.turbotool.fragments.spareparts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obronex.appinnovators.turbotool.R;
import com.obronex.appinnovators.turbotool.data.RESTClient;
import com.obronex.appinnovators.turbotool.data.SparePartsListAdapter;
import com.obronex.appinnovators.turbotool.data.models.ApiResponse;
import com.obronex.appinnovators.turbotool.data.models.SparePart;
import com.obronex.appinnovators.turbotool.data.models.SparePartSubsection;
import com.obronex.appinnovators.turbotool.fragments.TabFragment;
import com.obronex.appinnovators.turbotool.utils.Constants;
import com.obronex.appinnovators.turbotool.utils.Constants.SearchCriteria;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SparePartsResultsSectionFragment extends TabFragment implements View.OnClickListener {

    private static final String SEARCH_CRITERIA_KEY = "search_criteria_key";
    private static final String RESULT_SECTION_KEY = "result_section_key";
    private static final String SEARCH_QUERY_KEY = "search_query_key";


    private String mSection;
    private String mQuery;
    private SearchCriteria mSearchCriteria;

    private SparePartsListAdapter adapter;
    private ListView listView;
    private LayoutInflater inflater;
    private View loadingView;

    /**
     * Controls whether onResume starts a request. It stays true until a response with a parts list
     * has been shown.
     */
    private boolean shouldLoad;
    /**
     * The call is kept so onPause can cancel it and onFailure can tell a cancel apart from a real
     * failure.
     */
    private Call<ApiResponse> rfCall;
    LinearLayout layoutSymbol;
    TextView mark;
    TextView mark2;
    TextView mark3;

    public SparePartsResultsSectionFragment() {

    }

    public static SparePartsResultsSectionFragment newInstance(String name, int pageNumber, String section,
                                                         SearchCriteria criteria, String query) {
        SparePartsResultsSectionFragment fragment = new SparePartsResultsSectionFragment();

        Bundle args = new Bundle();
        args.putString(TAB_NAME_KEY, name);
        args.putInt(PAGE_NUMBER_KEY, pageNumber);
        args.putString(RESULT_SECTION_KEY, section);
        args.putSerializable(SEARCH_CRITERIA_KEY, criteria);
        args.putString(SEARCH_QUERY_KEY, query);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mSection = getArguments().getString(RESULT_SECTION_KEY);
            mSearchCriteria = (SearchCriteria) getArguments()
                    .getSerializable(SEARCH_CRITERIA_KEY);
            mQuery = getArguments().getString(SEARCH_QUERY_KEY);
        }
        shouldLoad = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.troubleshoot_compressor_fragment,
                container, false);

        listView = view.findViewById(R.id.list_view);
        loadingView = view.findViewById(R.id.gear_loading);
        layoutSymbol = view.findViewById(R.id.layoutSymbol);
        mark = view.findViewById(R.id.mark);
        mark2 = view.findViewById(R.id.mark2);
        mark3 = view.findViewById(R.id.mark3);

        // The symbol row is visible only for the tab names EXT, IGV, SRV and TOP, and hidden for
        // any other name. The string switch needs the tab name to be present.
        if (getArguments() != null){
            String code = getArguments().getString(TAB_NAME_KEY);
            switch (code){
                case "EXT":
                case "IGV":
                case "SRV":
                case "TOP":
                    layoutSymbol.setVisibility(View.VISIBLE);
                    break;
                default:
                    layoutSymbol.setVisibility(View.GONE);
                    break;
            }
        }



        mark.setOnClickListener(this);
        mark2.setOnClickListener(this);
        mark3.setOnClickListener(this);
        return view;
    }



    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The shared symbol type is applied to the three marks. Any value other than "1", "2" or
        // "3", including null before any mark has been picked, leaves the marks as they are.
        if ( Objects.equals(Constants.symbolType, "1")) {
            mark.setSelected(true);
            mark2.setSelected(false);
            mark3.setSelected(false);

        } else if ( Objects.equals(Constants.symbolType, "2") ) {
            mark.setSelected(false);
            mark2.setSelected(true);
            mark3.setSelected(false);

        } else if ( Objects.equals(Constants.symbolType, "3") ) {
            mark.setSelected(false);
            mark2.setSelected(false);
            mark3.setSelected(true);
        }


        // After a successful load, a later resume skips the request and only rebinds the existing
        // adapter below.
        if (shouldLoad){
            showLoading();
            rfCall = RESTClient.getInstance().getApiService()
                    .searchSpareParts2(mSearchCriteria.getIdentifier(), mSection, mQuery);
            rfCall.enqueue(new Callback<ApiResponse>() {
                @Override
                public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                    ApiResponse apiresponse = response.body();
                    // A missing body or a missing parts list counts as no results. It returns
                    // before shouldLoad is cleared, so the next resume asks again.
                    List<SparePart> parts = apiresponse != null ? apiresponse.getParts() : null;
                    if(parts == null){
                        hideLoading();
                        getView().findViewById(R.id.no_results_view).setVisibility(View.VISIBLE);
                        return;
                    }
                    adapter = new SparePartsListAdapter(getContext(),parseSparePartsBySubsection(parts));
                    listView.setAdapter(adapter);

                    // The count comes from the adapter built from the grouped subsections. An
                    // empty parts list gives a count of 0 and shows the no-results view.
                    if(listView.getAdapter().getCount() != 0){
                        getView().findViewById(R.id.no_results_view).setVisibility(View.GONE);
                    }else{
                        getView().findViewById(R.id.no_results_view).setVisibility(View.VISIBLE);
                    }
                    // The listener is set here as well, because the response can arrive after
                    // onResume has already run its adapter checks below.
                    adapter.setSparePartClickListener(sparePartClickListener);

                    hideLoading();
                    shouldLoad = false;
                }

                @Override
                public void onFailure(Call<ApiResponse> call, Throwable t) {
                    // A cancel from onPause also ends up here. In that case the views are left
                    // alone, but shouldLoad is still set, so the next resume loads again.
                    if(!rfCall.isCanceled()) {
                        hideLoading();
                        getView().findViewById(R.id.no_results_view).setVisibility(View.VISIBLE);
                    }
                    shouldLoad = true;
                }
            });
        }

        // This adds back the listener that onPause removed. The refresh picks up a symbol type
        // changed on another page.
        if(adapter != null){
            adapter.setSparePartClickListener(sparePartClickListener);
        }
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        //detaching the listener from the lists' adapter
        if(adapter != null) {
            // With the listener removed, a tap on a list item while paused does not open a detail
            // screen.
            adapter.setSparePartClickListener(null);
        }
        //stopping the api call if it is still running
        if(rfCall != null) {
            rfCall.cancel();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    /**
     * Performs the parsing of a list of SpareParts and adds each group of SpareParts with the
     * same subsection to a SparePartSubsection object.
     *
     * @param spareParts the list of SpareParts of the same Section
     * @return the list of SparePartSubsection objects
     */
    private List<SparePartSubsection> parseSparePartsBySubsection(List<SparePart> spareParts){
        // Parts are grouped by their subsection string, and parts with a null subsection form
        // their own group. For parts with subsections A, B, A, this gives two groups, with A
        // holding the first and third part in their list order. The order of the groups follows
        // the HashMap, not the order of the parts.
        Map<String, SparePartSubsection> subsectionsMap = new HashMap<>();

        for (SparePart sparePart :
                spareParts) {
            String currentSubsection = sparePart.getSubsection();
            SparePartSubsection section = subsectionsMap.get(currentSubsection);

            if (section == null) {
                // Each new group is labelled with this page's section and the subsection it was
                // created for.
                section = new SparePartSubsection(mSection, currentSubsection);
                subsectionsMap.put(currentSubsection, section);
            }

            section.addSparePart(sparePart);
        }

        return new ArrayList<>(subsectionsMap.values());
    }

    private void showLoading(){
        Animation loadingAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate);
        // fillAfter keeps the animation's end state applied after it finishes.
        loadingAnimation.setFillAfter(true);
        loadingView.startAnimation(loadingAnimation);
        loadingView.setVisibility(View.VISIBLE);
    }

    private void hideLoading(){
        // INVISIBLE keeps the loading view's space in the layout, and clearing the animation stops
        // the rotation.
        loadingView.setVisibility(View.INVISIBLE);
        loadingView.clearAnimation();
    }

    /**
     * Listener attached to each Spare Part list item.
     * When clicked, the associated tag will be used to obtain the corresponding Spare Part object
     */
    public View.OnClickListener sparePartClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // This depends on each list item's tag holding its SparePart.
            SparePart sparePart = (SparePart) view.getTag();
            showSparePartDetail(sparePart);
        }
    };

    protected void showSparePartDetail(SparePart sparePart){
        SparePartDetailFragment fragment = SparePartDetailFragment.newInstance(sparePart);
        // The detail screen goes onto the navigation back stack held in the inherited navFragment
        // field.
        navFragment.addFragmentToBackstack(fragment);
    }



    @Override
    public void onClick(View v) {
        // Each mark selects itself, clears the other two and writes its number to the shared
        // symbol type, which other pages read when they resume.
        switch (v.getId()) {
            case R.id.mark:
                mark.setSelected(true);
                mark2.setSelected(false);
                mark3.setSelected(false);
                Constants.symbolType = "1";
                break;
            case R.id.mark2:
                mark.setSelected(false);
                mark2.setSelected(true);
                mark3.setSelected(false);
                Constants.symbolType = "2";
                break;
            case R.id.mark3:
                mark.setSelected(false);
                mark2.setSelected(false);
                mark3.setSelected(true);
                Constants.symbolType = "3";
                break;
        }
        // The list is redrawn after every click so the new symbol choice shows. The adapter is
        // null until the first successful load.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
