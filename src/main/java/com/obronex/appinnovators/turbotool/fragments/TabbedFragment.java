/*
 * Hosts a ViewPager under a row of equal-width tab buttons, with a marker view that slides under
 * the selected button. onCreate reads the section name, starting page and offscreen limit from the
 * arguments, and saved state later replaces the first two. onViewStateRestored attaches the
 * subclass's adapter, then either jumps to the starting page or resyncs which button is selected.
 * Buttons come from pages registering through addButtonToPaging or from setUpNavigation walking
 * the adapter. A click goes through selectTab to the pager, whose page listener, attached only
 * between onResume and onPause, calls setSelectedTab to highlight the button and animate the
 * marker.
 */
package com.obronex.appinnovators.turbotool.fragments;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obronex.appinnovators.turbotool.R;
import com.obronex.appinnovators.turbotool.data.TabbedFragmentAdapter;
import com.obronex.appinnovators.turbotool.ui.ToggleableViewPager;

import java.util.ArrayList;

public abstract class TabbedFragment extends Fragment{
    /**
     * SECTION_KEY and SUBSECTION_KEY serve both as argument keys and as saved-state keys;
     * SUBSECTION_KEY holds a zero-based page index.
     */
    public static final String SECTION_KEY = "section";
    public static final String SUBSECTION_KEY = "subsection";
    public static final String OFFSCREEN_PAGE_LIMIT = "offscreen_page_limit";
    protected static final String FRAGMENT_PAGE_INDEX_KEY = "fragpageindex";

    /**
     * Holds one Button per page, each tagged with a TabData; setSelectedTab finds a page's button
     * by child index, so child order must match page order.
     */
    protected LinearLayout mTabContainer;
    /**
     * Sits in a FrameLayout and is positioned only through the left and right margins in
     * mTabMarkerLayoutParams.
     */
    protected View mTabMarker;
    protected  Button mTabButtons[];
    protected FrameLayout mTabContainerWrapper;

    protected ToggleableViewPager mViewPager;
    protected TabbedFragmentAdapter mViewPagerAdapter;

    protected String mSectionName;
    protected int mStartTab;
    protected int mOffscreenPageLimit;

    /**
     * Set as the tag of every tab button; index is the pager position the button selects, and
     * addButtonToPaging uses it to spot duplicates.
     */
    protected class TabData{
        final String name;
        final int index;

        TabData(String tabName, int tabNumber){
            name = tabName;
            index = tabNumber;
        }
    }

    protected View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Every view given this listener must carry a TabData tag, or the cast fails.
            TabData data = (TabData) view.getTag();
            selectTab(data.index);
        }
    };

    protected ViewPager.OnPageChangeListener pageChangeListener =
            new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // Fires for swipes and for programmatic setCurrentItem calls alike, so the highlight
            // and marker follow the pager whatever started the change.
            setSelectedTab(i);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    /**
     * Shared and mutated in place by setUpTabMarker and the marker animators; changing a field
     * does not relayout the marker by itself, which is why each change is followed by
     * requestLayout.
     */
    FrameLayout.LayoutParams mTabMarkerLayoutParams;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments all three fields keep Java defaults: a null name, page 0 and an
        // offscreen limit of 0.
        if(getArguments()!=null){
            mSectionName = getArguments().getString(SECTION_KEY);
            mStartTab = getArguments().getInt(SUBSECTION_KEY, 0);
            mOffscreenPageLimit = getArguments().getInt(OFFSCREEN_PAGE_LIMIT,1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_tabbed, container, false);

        mViewPager = view.findViewById(R.id.fragment_tabbed_pager);
        mViewPager.setOffscreenPageLimit(mOffscreenPageLimit);

        mTabContainer = view.findViewById(R.id.tab_navigation);
        mTabContainerWrapper = view.findViewById(R.id.tab_navigation_wrapper);
        mTabMarker = view.findViewById(R.id.tab_marker);
        // Cached once so setUpTabMarker and the animators edit the same params object the marker
        // already holds.
        mTabMarkerLayoutParams = (FrameLayout.LayoutParams) mTabMarker.getLayoutParams();

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Values written by onSaveInstanceState replace the ones read from the arguments.
        if(savedInstanceState!=null){
            mSectionName = savedInstanceState.getString(SECTION_KEY);
            mStartTab = savedInstanceState.getInt(SUBSECTION_KEY,0);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // The adapter is reattached every time view state is restored, always from
        // getFragmentPagerAdapter.
        mViewPager.setAdapter(getFragmentPagerAdapter());

        if(savedInstanceState==null){
            // Only on a fresh start does the pager jump to the starting page; the page listener is
            // not attached yet, so the matching button gets its highlight when it is added,
            // through the current-item check in addButtonToPaging.
            mViewPager.setCurrentItem(mStartTab);
        }

        if(savedInstanceState != null){
            // With saved state, the buttons that already exist are synced to the pager's current
            // item and the marker is placed under the matching one.
            for(int i = 0; i< mTabContainer.getChildCount(); i++){
                mTabContainer.getChildAt(i).setSelected(i == mViewPager.getCurrentItem());
                if(i == mViewPager.getCurrentItem()) {
                    setUpTabMarker(mTabContainer.getChildAt(i));
                }
            }
        }
    }

    /**
     * Subclasses supply the adapter that onViewStateRestored attaches to the pager.
     */
    protected abstract FragmentPagerAdapter getFragmentPagerAdapter();

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause, so page changes made while the fragment is not resumed do not reach
        // setSelectedTab.
        mViewPager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        mViewPager.removeOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(SECTION_KEY, mSectionName);
        // The live pager position is saved rather than mStartTab, so recreation returns to the
        // page last shown.
        outState.putInt(SUBSECTION_KEY, mViewPager.getCurrentItem());
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void addButtonToPaging(TabFragment fragment){
        // a tab registers again each time its view is recreated
        for(int i = 0; i < mTabContainer.getChildCount(); i++){
            // Every existing child must carry a TabData tag; a tab number already present means
            // its button exists and nothing is added.
            if(((TabData) mTabContainer.getChildAt(i).getTag()).index == fragment.getTabNumber()){
                return;
            }
        }
        String tabName = fragment.getTabName();

        ContextThemeWrapper wrapper = new ContextThemeWrapper(getContext(), R.style.SubSectionTabButton);

        Button newButton = new Button(wrapper,null,0);
        newButton.setText(tabName);
        // Width 0 with weight 1 gives every button an equal share of the row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,1.0f);
        int margin = getResources().getDimensionPixelSize(R.dimen.section_tab_button_margin);
        params.leftMargin = margin;
        params.rightMargin = margin;
        params.weight = 1.0f;
        newButton.setLayoutParams(params);
        newButton.setTag(new TabData(tabName, fragment.getTabNumber()));
        newButton.setOnClickListener(tabClickListener);

        // Clamping to the child count keeps the index valid when a higher tab number registers
        // before lower ones: tab 2 arriving first goes in at 0, then tab 0 at min(0,1)=0 and tab 1
        // at min(1,2)=1, giving 0, 1, 2.
        mTabContainer.addView(newButton, Math.min(fragment.getTabNumber(),mTabContainer.getChildCount()));

        // The pager does not report a page that is already current, so a button added for the
        // current page is highlighted and given the marker here.
        newButton.setSelected(mViewPager.getCurrentItem() == fragment.getTabNumber());

        if(mViewPager.getCurrentItem()==fragment.getTabNumber()) {
            setUpTabMarker(newButton);
        }
    }

    public void setUpPages(){
        // Pages are owned by this fragment's child fragment manager.
        mViewPagerAdapter = new TabbedFragmentAdapter(getChildFragmentManager());

        ArrayList<TabFragment> fragmentList = new ArrayList<>();

        TabFragment frag = TabFragment.newInstance("First", 0);
        TabFragment frag2 = TabFragment.newInstance("Second", 1);
        TabFragment frag3 = TabFragment.newInstance("Third", 2);

        fragmentList.add(frag);
        fragmentList.add(frag2);
        fragmentList.add(frag3);

        mViewPagerAdapter.setFragments(fragmentList);

        // Replaces whatever adapter onViewStateRestored attached; setUpNavigation reads
        // mViewPagerAdapter, so this must run first.
        mViewPager.setAdapter(mViewPagerAdapter);
    }

    public void setUpNavigation(){
        // Any existing button, even one added through addButtonToPaging, turns this into a no-op,
        // so no duplicates are made but missing buttons are not filled in either.
        if( mTabContainer.getChildCount() > 0 )
            return;
        for( int i = 0; i<mViewPagerAdapter.getCount(); i++){
            TabFragment fragment = (TabFragment)mViewPagerAdapter.getItem(i);

            String tabName = fragment.getTabName();

            ContextThemeWrapper wrapper = new ContextThemeWrapper(getContext(), R.style.SubSectionTabButton);

            Button newButton = new Button(wrapper,null,0);
            newButton.setText(tabName);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,1.0f);
            int margin = getResources().getDimensionPixelSize(R.dimen.section_tab_button_margin);
            params.leftMargin = margin;
            params.rightMargin = margin;
            params.weight = 1.0f;
            newButton.setLayoutParams(params);
            // Buttons are appended in adapter order and tagged with the adapter position, so child
            // index and page index match; none is marked selected here.
            newButton.setTag(new TabData(tabName, i));
            newButton.setOnClickListener(tabClickListener);

            mTabContainer.addView(newButton);
        }
    }

    public void setUpTabMarker(final View tab){
        if(ViewCompat.isLaidOut(tab)){
            int left = tab.getLeft();
            int right = tab.getRight();

            // Insets the marker by 5% of the tab's width on each side: for a 900 px row and a tab
            // from 300 to 600, margin is 15, so leftMargin is 315 and rightMargin 900 - 600 + 15 =
            // 315.
            int margin = (int) (tab.getWidth() * 0.05f);

            mTabMarkerLayoutParams.leftMargin = left + margin ;
            // Tab coordinates are relative to mTabContainer yet are used as the marker's
            // FrameLayout margins, so both layouts must share a horizontal origin; the right
            // margin is counted back from the row's width.
            mTabMarkerLayoutParams.rightMargin = mTabContainer.getWidth() - right + margin;

            mTabMarker.requestLayout();

            // The marker is shown only after the next layout pass, so it does not appear at a
            // stale position; the listener removes itself after one call.
            mTabMarker.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mTabMarker.setVisibility(View.VISIBLE);
                    mTabMarker.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        } else {
            // Wait until the tab has been laid out, then position the marker
            tab.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // If the tab still has no layout when this fires, setUpTabMarker registers
                    // another listener and waits again.
                    setUpTabMarker(tab);
                    tab.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    /**
     * The running marker animation, kept so a new selection can cancel it.
     */
    AnimatorSet markerMove;

    public void setSelectedTab(int position){
        for(int j =0; j< mTabContainer.getChildCount(); j++){
            View child = mTabContainer.getChildAt(j);
            child.setSelected(false);
        }

        // position must be a valid child index, since it is used directly to look up the button.
        final View selectedTab = mTabContainer.getChildAt(position);
        selectedTab.setSelected(true);

        // If the tab has no layout yet, only the highlight changes and the marker stays put.
        if(ViewCompat.isLaidOut(selectedTab)) {

            // forward means the marker travels right, judged by the tab's left edge against the
            // marker's current left margin.
            final boolean forward = selectedTab.getLeft() > mTabMarkerLayoutParams.leftMargin;

            final int margin = (int) (selectedTab.getWidth() * 0.05f);
            final int addition = (int) (selectedTab.getWidth() * 0.1f);

            // Example, 900 px row of 300 px tabs, marker on tab 0 (left 15, right 615), selecting
            // tab 1: margin 15, addition 30, forward true, endLeft 345, endRight 315, swell from
            // 345 to 315.
            final int endLeftMarker = selectedTab.getLeft() + margin + (forward? addition : 0);
            final int endRightMarker = mTabContainer.getWidth() - selectedTab.getRight() + margin + (forward? 0 : addition);

            final int startAdditionMarker;
            final int endAdditionMarker;

            if(forward) {
                startAdditionMarker = selectedTab.getLeft() + margin + addition;
                endAdditionMarker = selectedTab.getLeft() + margin;
            } else {
                startAdditionMarker = mTabContainer.getWidth() - selectedTab.getRight() + margin + addition;
                endAdditionMarker = mTabContainer.getWidth() - selectedTab.getRight() + margin;
            }

            // Start values come from the live margins, so an animation cut short by cancel
            // continues from wherever the marker stopped.
            ValueAnimator moveLeft = ValueAnimator.ofInt(mTabMarkerLayoutParams.leftMargin, endLeftMarker).setDuration(forward? 300 : 100);
            moveLeft.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    mTabMarkerLayoutParams.leftMargin = (int)valueAnimator.getAnimatedValue();
                    mTabMarker.requestLayout();
                }
            });

            ValueAnimator moveRight = ValueAnimator.ofInt(mTabMarkerLayoutParams.rightMargin, endRightMarker).setDuration(forward? 100 : 300);
            moveRight.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    mTabMarkerLayoutParams.rightMargin = (int)valueAnimator.getAnimatedValue();
                    mTabMarker.requestLayout();
                }
            });

            // Trailing edge overshoots by "addition", then settles back onto the tab
            ValueAnimator swell = ValueAnimator.ofInt(startAdditionMarker, endAdditionMarker).setDuration(100);
            swell.setInterpolator(new DecelerateInterpolator());
            swell.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    if( forward )
                        mTabMarkerLayoutParams.leftMargin = (int) valueAnimator.getAnimatedValue();
                    else
                        mTabMarkerLayoutParams.rightMargin = (int) valueAnimator.getAnimatedValue();
                    mTabMarker.requestLayout();
                }
            });

            // Cancelling leaves the margins where the last update set them, which the new
            // animators have already read as their start values.
            if (markerMove != null){
                markerMove.cancel();
            }

            markerMove = new AnimatorSet();
            // Leading edge first in 100 ms, then trailing edge in 300 ms, then swell: in the
            // example rightMargin goes 615 to 315, leftMargin 15 to 345, then leftMargin settles
            // to 315.
            markerMove.play( forward ? moveRight : moveLeft).before(forward ? moveLeft : moveRight);
            markerMove.play(swell).after( forward ? moveLeft : moveRight);
            markerMove.start();
        }
    }

    public void selectTab(int index){
        // The pager reports nothing when asked for the page it already shows, so selecting page 0
        // while the marker is still INVISIBLE drives the highlight and marker animation directly.
        if( index == 0 && mTabMarker.getVisibility()== View.INVISIBLE ){
            setSelectedTab(index);
        }
        mViewPager.setCurrentItem(index);
    }
}
