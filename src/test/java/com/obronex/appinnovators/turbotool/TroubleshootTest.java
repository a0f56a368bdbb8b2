/*
 * Covers the Troubleshoot section: component symptoms, the Compressor tab, the cause search with
 * its bold matches, search after a saved-state restore, the Verify pages, and the two data sources
 * read without any UI. The UI tests open the section through Screens and check which texts are on
 * screen after each tap or back. The symptom names, manual sections and asset paths they expect
 * come from the app's bundled data, so editing that data changes these tests.
 */
package com.obronex.appinnovators.turbotool;

import static com.obronex.appinnovators.turbotool.Screens.back;
import static com.obronex.appinnovators.turbotool.Screens.shown;
import static com.obronex.appinnovators.turbotool.Screens.shownText;
import static com.obronex.appinnovators.turbotool.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.obronex.appinnovators.turbotool.data.TroubleshootSymptomsDataSource;
import com.obronex.appinnovators.turbotool.data.VerificationDataSource;
import com.obronex.appinnovators.turbotool.data.models.Cause;
import com.obronex.appinnovators.turbotool.data.models.Symptom;
import com.obronex.appinnovators.turbotool.data.models.VerificationSection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TroubleshootTest {

    @Test
    public void componentListsItsSymptomsAndACauseOpensItsRemedy() {
        NavigationHandlerActivity activity = Screens.open(R.id.row_troubleshoot);
        int[] buttons = {R.id.button_top_side, R.id.button_service_side, R.id.button_bearing, R.id.button_igv};
        String[] symptoms = {"Top side cover hot", "Backplane fault alarm", "Bearing fault alarm", "IGV does not move"};
        for (int i = 0; i < buttons.length; i++) {
            tap(shown(activity, buttons[i]));
            for (int j = 0; j < symptoms.length; j++) {
                // For button i, only the symptom at index i may be on screen, so each component's
                // list must exclude the other three. The assertion message names the symptom that
                // broke this.
                assertEquals(symptoms[j], i == j, shownText(activity, symptoms[j]) != null);
            }
            // There is no back after the last button, so the loop leaves the IGV symptom list open
            // for the cause taps below.
            if (i < buttons.length - 1) {
                back(activity);
            }
        }

        // A cause with an image shows remedy_image, while the cable cause below has none, so that
        // view is not shown for it.
        tap(shownText(activity, "IGV motor failed"));
        assertNotNull(shownText(activity, "replace the IGV motor"));
        assertNotNull(shownText(activity, "Service Manual, section 7.2"));
        assertNotNull(((ImageView) shown(activity, R.id.remedy_image)).getDrawable());

        back(activity);
        tap(shownText(activity, "IGV cable loose"));
        assertNotNull(shownText(activity, "Reseat the IGV cable"));
        assertNull(shown(activity, R.id.remedy_image));
    }

    @Test
    public void compressorTabListsTheCompressorSymptomsAndACauseOpensItsRemedy() {
        NavigationHandlerActivity activity = Screens.open(R.id.row_troubleshoot);
        tap(shownText(activity, "Compressor"));
        assertNotNull(shownText(activity, "Compressor does not start"));
        assertNotNull(shownText(activity, "High discharge temperature"));
        assertNull(shownText(activity, "IGV does not move"));

        tap(shownText(activity, "Low line voltage"));
        assertNotNull(shownText(activity, "Measure the supply voltage"));
        assertNotNull(shownText(activity, "Service Manual, section 3.1"));
    }

    @Test
    public void searchKeepsTheMatchingCausesInBoldAndClosingRestoresTheList() {
        NavigationHandlerActivity activity = Screens.open(R.id.row_troubleshoot);
        Toolbar toolbar = activity.findViewById(androidx.appcompat.R.id.action_bar);
        // The search action is run through the toolbar menu by its id, and idle then runs the work
        // it queues.
        toolbar.getMenu().performIdentifierAction(R.id.action_search, 0);
        Screens.idle();
        // Opening search shows the full list, including a compressor symptom. It also hides the
        // tab bar and the search item itself.
        assertNotNull(shownText(activity, "Compressor does not start"));
        assertNull(shown(activity, R.id.tab_navigation));
        assertFalse(toolbar.getMenu().findItem(R.id.action_search).isVisible());

        EditText search = shown(activity, R.id.search_field);
        // Upper-case input still matches. The bold span covers "volt" as written in the cause, so
        // the cause's own text is bolded, not the query.
        search.setText("VOLT");
        Screens.idle();
        TextView match = shownText(activity, "Low line voltage");
        // Only the first StyleSpan within the first 20 characters is checked. In "Low line
        // voltage", "volt" runs from index 9 to 13.
        StyleSpan bold = ((Spanned) match.getText()).getSpans(0, 20, StyleSpan.class)[0];
        assertEquals(Typeface.BOLD, bold.getStyle());
        assertEquals("volt", match.getText().subSequence(((Spanned) match.getText()).getSpanStart(bold),
                ((Spanned) match.getText()).getSpanEnd(bold)).toString());
        // Causes without the text are removed, and because one cause matches, the empty view stays
        // hidden.
        assertNull(shownText(activity, "Interlock circuit open"));
        assertNull(shownText(activity, "High discharge temperature"));
        assertNull(shown(activity, R.id.no_results_view));

        search.setText("no such cause");
        Screens.idle();
        assertNotNull(shown(activity, R.id.no_results_view));
        assertNull(shownText(activity, "Low line voltage"));

        // Closing search must undo all of it: the field and the empty view go, and the full list,
        // the tabs and the search item come back.
        tap(shown(activity, R.id.button_search_close));
        assertNull(shown(activity, R.id.search_field));
        assertNull(shown(activity, R.id.no_results_view));
        assertNotNull(shownText(activity, "Interlock circuit open"));
        assertNotNull(shown(activity, R.id.tab_navigation));
        assertTrue(toolbar.getMenu().findItem(R.id.action_search).isVisible());
    }

    @Test
    public void searchWorksAfterTheFirstScreenIsRestored() {
        // Screens.restore needs the controller that start sets. It saves the first screen's state,
        // destroys that activity and rebuilds it from the state before the section is opened.
        Screens.start();
        NavigationHandlerActivity activity = Screens.restore();
        tap(activity.findViewById(R.id.row_troubleshoot));
        Toolbar toolbar = activity.findViewById(androidx.appcompat.R.id.action_bar);
        toolbar.getMenu().performIdentifierAction(R.id.action_search, 0);
        Screens.idle();
        ((EditText) shown(activity, R.id.search_field)).setText("VOLT");
        Screens.idle();
        assertNotNull(shownText(activity, "Low line voltage"));
        assertNull(shownText(activity, "Interlock circuit open"));
    }

    @Test
    public void verifyListsSectionsAndOpensTheirPages() {
        NavigationHandlerActivity activity = Screens.open(R.id.row_troubleshoot);
        // Inside the Verify tab, the same component buttons open verification sections instead of
        // symptoms.
        tap(shownText(activity, "Verify"));
        tap(shown(activity, R.id.button_top_side));
        assertNotNull(shownText(activity, "Power Electronics"));
        assertNotNull(shownText(activity, "Sensors"));
        assertNull(shownText(activity, "Bearings"));
        tap(shownText(activity, "SCR verification"));
        // Robolectric's WebView loads nothing, so the test checks the URL that was requested.
        // shown still finds the WebView at zero size, because find only tests the visible rect for
        // views wider than 0.
        assertEquals("file:///android_asset/verify/scr.html",
                shadowOf(Screens.shown(activity, WebView.class)).getLastLoadedUrl());

        // Two backs are needed: one from the page to the section list, then one to the component
        // buttons.
        back(activity);
        back(activity);
        tap(shown(activity, R.id.button_service_side));
        assertNotNull(shownText(activity, "Bearing sensor calibration"));
        assertNull(shownText(activity, "Power Electronics"));

        back(activity);
        // For IGV the button goes straight to a page, with no section list tapped in between.
        tap(shown(activity, R.id.button_igv));
        assertEquals("file:///android_asset/verify/igv_motor.html",
                shadowOf(Screens.shown(activity, WebView.class)).getLastLoadedUrl());
    }

    @Test
    public void dataSourcesReadNestedPlistsAndFilterByComponent() throws Exception {
        // The data sources are built on the application context and read without any screen. IGV
        // has one symptom with two causes.
        List<Symptom> igv = new TroubleshootSymptomsDataSource(RuntimeEnvironment.getApplication()).getSymptoms("IGV");
        assertEquals(1, igv.size());
        List<Cause> causes = igv.get(0).getCausesList();
        assertEquals(2, causes.size());
        assertEquals("remedy_igv_motor", causes.get(0).getImgName());
        // A cause without an image gives null from getImgName. This matches the cable cause above,
        // which shows no remedy_image.
        assertNull(causes.get(1).getImgName());
        assertEquals("cause_igv_cable", causes.get(1).getAnalyticsID());

        // Top Side has two verification sections, while IGV's first section exists but has no
        // items.
        List<VerificationSection> topSide = new VerificationDataSource(RuntimeEnvironment.getApplication())
                .getVerificationSection("Top Side");
        assertEquals(2, topSide.size());
        assertEquals("verify/dc_bus_voltage.html", topSide.get(0).getSectionItems().get(0).getFile());
        assertTrue(new VerificationDataSource(RuntimeEnvironment.getApplication())
                .getVerificationSection("IGV").get(0).getSectionItems().isEmpty());
    }
}
