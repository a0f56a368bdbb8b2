/*
 * Hosts the three section fragments in one container beneath a home view of three rows. Tapping a
 * row hides the home view and shows that section. Back is offered first to registered listeners;
 * otherwise it returns home by hiding every section, or leaves the activity. On a fresh start the
 * sections are created, added under tags made from their title strings and hidden in one
 * transaction; after recreation they are looked up again by those tags. So SECTION_TITLES, the
 * sections array and the indexes 0–2 used by onClick must stay in the same order. Sections call
 * fragmentBackstackChanged to put their title and up arrow in the action bar.
 */
package com.obronex.appinnovators.turbotool;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obronex.appinnovators.turbotool.fragments.NavigationFragment;
import com.obronex.appinnovators.turbotool.fragments.documents.DocumentsNavigationFragment;
import com.obronex.appinnovators.turbotool.fragments.spareparts.SparePartsNavigationFragment;
import com.obronex.appinnovators.turbotool.fragments.troubleshoot.TroubleshootNavigationFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's start: a first screen with the three sections, each a {@link NavigationFragment}
 * that is shown while its section is open and hidden otherwise.
 */
public class NavigationHandlerActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Return true when the back press was handled; the activity then asks no further listeners and
     * does not go home.
     */
    public interface NavigationListener {
        boolean onBackPressed();
    }

    /**
     * Index i is both the title and the fragment tag of sections[i], in the order troubleshoot,
     * spare parts, documents.
     */
    private static final int[] SECTION_TITLES = {R.string.troubleshoot, R.string.spare_parts,
            R.string.documents};

    private final List<NavigationListener> navigationListeners = new ArrayList<>();
    /**
     * Filled in onCreate, either with new fragments or with those the fragment manager restored.
     */
    private final Fragment[] sections = new Fragment[SECTION_TITLES.length];
    private View home;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_handler);
        home = findViewById(R.id.home);
        findViewById(R.id.row_troubleshoot).setOnClickListener(this);
        findViewById(R.id.row_spare_parts).setOnClickListener(this);
        findViewById(R.id.row_documents).setOnClickListener(this);

        FragmentManager manager = getSupportFragmentManager();
        // Only a fresh start creates fragments; after recreation the fragment manager has already
        // re-added them, and adding again would put a second copy under the same tag.
        if (savedInstanceState == null) {
            sections[0] = TroubleshootNavigationFragment.newInstance();
            sections[1] = SparePartsNavigationFragment.newInstance();
            sections[2] = DocumentsNavigationFragment.newInstance();
            FragmentTransaction transaction = manager.beginTransaction();
            for (int i = 0; i < sections.length; i++) {
                // Adding and hiding in the same transaction keeps every section out of sight until
                // a row is tapped.
                transaction.add(R.id.section_container, sections[i], getString(SECTION_TITLES[i]))
                        .hide(sections[i]);
            }
            transaction.commit();
        } else {
            for (int i = 0; i < sections.length; i++) {
                sections[i] = manager.findFragmentByTag(getString(SECTION_TITLES[i]));
                // A restored section that is not hidden was open before recreation, so the home
                // view is hidden to match it.
                if (!sections[i].isHidden()) {
                    home.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.row_troubleshoot:
                showSection(0);
                break;
            case R.id.row_spare_parts:
                showSection(1);
                break;
            case R.id.row_documents:
                showSection(2);
                break;
        }
    }

    /**
     * Other sections are not hidden here: a row is reachable only from the home view, and showHome
     * hides all sections before showing it.
     */
    private void showSection(int index) {
        home.setVisibility(View.GONE);
        getSupportFragmentManager().beginTransaction().show(sections[index]).commit();
    }

    private void showHome() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment section : sections) {
            transaction.hide(section);
        }
        transaction.commit();
        // The action bar goes back to the app name with no up arrow, undoing what
        // fragmentBackstackChanged set.
        home.setVisibility(View.VISIBLE);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setTitle(R.string.app_name);
    }

    public void addNavigationListener(NavigationListener listener) {
        navigationListeners.add(listener);
    }

    public void removeNavigationListener(NavigationListener listener) {
        navigationListeners.remove(listener);
    }

    /**
     * Called by a section whenever it is shown or its own back stack changes: the action bar
     * shows the section's title and the up arrow, which leads back through that stack to the
     * first screen.
     */
    public void fragmentBackstackChanged(NavigationFragment fragment) {
        // Only a visible section that is one of these three updates the bar, so a hidden section's
        // stack change leaves the shown section's title alone.
        for (int i = 0; i < sections.length; i++) {
            if (sections[i] == fragment && !fragment.isHidden()) {
                ActionBar actionBar = getSupportActionBar();
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setTitle(SECTION_TITLES[i]);
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow reuses the back logic, so listeners get the first chance, and otherwise it
        // returns home.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Listeners are asked in registration order; the first that returns true consumes the
        // press.
        for (NavigationListener listener : navigationListeners) {
            if (listener.onBackPressed()) {
                return;
            }
        }
        // With a section open, back returns to the home view; only from the home view does the
        // default behaviour finish the activity.
        if (home.getVisibility() != View.VISIBLE) {
            showHome();
        } else {
            super.onBackPressed();
        }
    }
}
