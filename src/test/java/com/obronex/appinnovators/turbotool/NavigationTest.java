/*
 * Checks, under Robolectric, how the single activity moves between its first screen and the three
 * sections reached from its rows. Each test starts the activity through Screens, which runs the
 * main looper and 40 frames after every tap or back. Each test then asserts which views are on
 * screen, what the action bar title is and whether the up arrow is shown.
 */
package com.obronex.appinnovators.turbotool;

import static com.obronex.appinnovators.turbotool.Screens.back;
import static com.obronex.appinnovators.turbotool.Screens.shown;
import static com.obronex.appinnovators.turbotool.Screens.tap;
import static com.obronex.appinnovators.turbotool.Screens.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.appcompat.app.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Test
    public void eachRowOpensItsSectionAndBackReturnsToTheFirstScreen() {
        NavigationHandlerActivity activity = Screens.start();
        assertEquals("TurboTool", title(activity));
        int[] rows = {R.id.row_troubleshoot, R.id.row_spare_parts, R.id.row_documents};
        String[] titles = {"Troubleshoot", "Spare Parts", "Documents"};
        // These are parallel arrays: index i pairs a row with its section's title and with a view
        // found only on that section's first screen, so all three must keep the same order and
        // length.
        int[] firstScreens = {R.id.button_bearing, R.id.search_field, R.id.manual_grid};
        for (int i = 0; i < rows.length; i++) {
            tap(shown(activity, rows[i]));
            // R.id.home belongs to the first screen, and shown returns null for a view that is
            // hidden or outside the visible area, so null here means the section has replaced it.
            assertNull(shown(activity, R.id.home));
            assertNotNull(shown(activity, firstScreens[i]));
            assertEquals(titles[i], title(activity));
            assertEquals(ActionBar.DISPLAY_HOME_AS_UP,
                    activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);

            // Back must return to the first screen before the next pass, because each pass taps
            // its row from there.
            back(activity);
            assertNotNull(shown(activity, R.id.home));
            assertNull(shown(activity, firstScreens[i]));
            assertEquals("TurboTool", title(activity));
        }
    }

    @Test
    public void backAndUpPopTheSectionsOwnStackFirst() {
        NavigationHandlerActivity activity = Screens.open(R.id.row_troubleshoot);
        tap(shown(activity, R.id.button_igv));
        assertNull(shown(activity, R.id.button_bearing));
        assertNotNull(Screens.shownText(activity, "IGV does not move"));

        // Up, like the back below, first pops the symptom screen inside the Troubleshoot section
        // rather than leaving the section. It is called directly rather than through Screens, so
        // idle must be run by hand for the queued work to take effect.
        activity.onSupportNavigateUp();
        Screens.idle();
        assertNotNull(shown(activity, R.id.button_bearing));
        // This is checked through getVisibility, because shown alone can't tell a GONE view from
        // one that is merely outside the visible rect.
        assertEquals(View.GONE, activity.findViewById(R.id.home).getVisibility());

        back(activity);
        assertNotNull(shown(activity, R.id.home));
    }
}
