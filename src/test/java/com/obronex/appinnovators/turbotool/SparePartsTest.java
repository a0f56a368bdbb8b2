/*
 * Exercises the spare parts section against the local stub API server, which Screens.startApi
 * brings up before each test. It covers typed and scanned searches, the section tabs of a result,
 * currency marks, a part's detail and a failed call. Searches go over HTTP through the app's REST
 * client, so the tests call Screens.waitFor, which runs frames until an expected text appears or
 * ten seconds pass. The part names, numbers and prices expected here come from the server's JSON
 * data file, so editing that file changes what these tests must see. The barcode tests drive
 * ScannerActivity on its own, with a shadowed camera and permission results delivered by hand.
 */
package com.obronex.appinnovators.turbotool;

import static com.obronex.appinnovators.turbotool.Screens.shown;
import static com.obronex.appinnovators.turbotool.Screens.shownText;
import static com.obronex.appinnovators.turbotool.Screens.tap;
import static com.obronex.appinnovators.turbotool.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.obronex.appinnovators.turbotool.utils.Constants;

import apiserver.SparePartsApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class SparePartsTest {

    @Before
    public void startApi() {
        Screens.startApi();
        // Constants.symbolType is static, so it keeps its value between tests in one JVM; setting
        // it here makes each test begin from the same value.
        Constants.symbolType = "1";
    }

    /**
     * Builds a fresh activity, opens Spare Parts, picks the criterion by its view id, types the
     * query and taps go. It does not wait for the answer, so callers follow it with waitFor.
     */
    private static NavigationHandlerActivity search(int criterion, String query) {
        NavigationHandlerActivity activity = Screens.open(R.id.row_spare_parts);
        tap(shown(activity, criterion));
        ((EditText) shown(activity, R.id.search_field)).setText(query);
        tap(shown(activity, R.id.button_go));
        return activity;
    }

    private static void waitForText(Activity activity, String text) {
        // This passes only once a text view containing the text is on screen. shownText skips
        // views outside the visible area, so a match on another pager page does not count.
        waitFor(() -> shownText(activity, text) != null);
    }

    @Test
    public void serialSearchShowsTheCompressorsPartsBySectionAndSubsection() {
        NavigationHandlerActivity activity = Screens.open(R.id.row_spare_parts);
        EditText field = shown(activity, R.id.search_field);
        // The hint shows which criterion is in effect, and serial is the one in effect before any
        // criterion is tapped.
        assertEquals("ex: TT300-1001", field.getHint().toString());
        tap(shown(activity, R.id.search_description));
        assertEquals("ex: bearing", field.getHint().toString());
        assertTrue(shown(activity, R.id.search_description).isSelected());
        assertFalse(shown(activity, R.id.search_serial).isSelected());
        // An empty query gives a toast and leaves the search screen in place instead of starting a
        // search.
        tap(shown(activity, R.id.button_go));
        assertEquals("Please enter a search term", ShadowToast.getTextOfLatestToast());
        assertNotNull(shown(activity, R.id.search_field));

        // The lower-case serial still matches, because the server compares serials ignoring case.
        activity = search(R.id.search_serial, "tt300-1001");
        waitForText(activity, "Discharge check valve");
        // All four section codes appear as tabs. The server answers one section per request, so an
        // IGV part is absent from the first tab.
        for (String tab : new String[]{"EXT", "IGV", "SRV", "TOP"}) {
            assertNotNull(shownText(activity, tab));
        }
        assertNotNull(shownText(activity, "Suction pressure sensor"));
        assertNull(shownText(activity, "IGV stepper motor"));

        tap(shownText(activity, "TOP"));
        waitForText(activity, "DC-DC converter kit");
        // Electronics is a subsection heading, and its parent holds the heading plus one container
        // per part row. The rows' texts are joined with | so that a failed assertion prints every
        // row.
        ViewGroup electronics = (ViewGroup) shownText(activity, "Electronics").getParent();
        String rows = "";
        for (int i = 0; i < electronics.getChildCount(); i++) {
            if (electronics.getChildAt(i) instanceof ViewGroup) {
                ViewGroup container = (ViewGroup) electronics.getChildAt(i);
                for (int j = 0; j < container.getChildCount(); j++) {
                    if (container.getChildAt(j) instanceof TextView) {
                        rows += ((TextView) container.getChildAt(j)).getText() + "|";
                    }
                }
            }
        }
        assertTrue(rows, rows.contains("KIT-1001") && rows.contains("KIT-1002") && !rows.contains("KIT-1003"));
        assertNotNull(shownText(activity, "Cooling solenoid valve"));
        assertNull(shownText(activity, "Inverter kit"));
    }

    @Test
    public void sectionsWithoutMatchesAndAFailedCallShowNoResults() throws Exception {
        // A part-number search is filtered by section as well, so the first tab can be empty and
        // show no_results_view while the IGV tab holds the match.
        NavigationHandlerActivity activity = search(R.id.search_part, "KIT-2001");
        waitFor(() -> shown(activity, R.id.no_results_view) != null);
        tap(shownText(activity, "IGV"));
        waitForText(activity, "IGV stepper motor");

        // The port is kept so that finally can recreate the server on it. The base URL property
        // set once in startApi still names that port, and the static api field is shared with
        // later tests.
        int port = Screens.api.getPort();
        Screens.api.stop();
        try {
            NavigationHandlerActivity failed = search(R.id.search_description, "bearing");
            waitFor(() -> shown(failed, R.id.no_results_view) != null);
            // A failed call must end with the empty view and no loading indicator left on screen.
            assertNull(shown(failed, R.id.gear_loading));
        } finally {
            // The server is restarted even when an assertion fails, so later tests in the same JVM
            // still reach it.
            Screens.api = new SparePartsApiServer(port, Paths.get(SparePartsApiServer.DATA_FILE));
        }
    }

    @Test
    public void currencyMarksSwitchThePricesShown() {
        NavigationHandlerActivity activity = search(R.id.search_serial, "TT300-1001");
        // Prices are checked as shown text, so the symbol and the two decimals are tested along
        // with the conversion. The same part reads $260.00, €239.20 and ¥1872.00, which is a
        // factor of 0.92 for euros and 7.2 for yen.
        waitForText(activity, "$260.00");
        tap(shown(activity, R.id.mark2));
        assertNotNull(shownText(activity, "€239.20"));
        assertTrue(shown(activity, R.id.mark2).isSelected());
        assertFalse(shown(activity, R.id.mark).isSelected());
        tap(shown(activity, R.id.mark3));
        assertNotNull(shownText(activity, "¥1872.00"));
        assertNull(shownText(activity, "€239.20"));

        // The chosen mark survives a tab change: the IGV tab loads in yen with mark3 still
        // selected. Switching back to dollars gives $350.00, which is ¥2520.00 divided by the same
        // 7.2.
        tap(shownText(activity, "IGV"));
        waitForText(activity, "¥2520.00");
        assertTrue(shown(activity, R.id.mark3).isSelected());
        tap(shown(activity, R.id.mark));
        assertNotNull(shownText(activity, "$350.00"));
    }

    @Test
    public void aPartOpensItsDetail() {
        // The description search finds "converter" as a case-insensitive substring, and the DC-DC
        // converter kit sits on the TOP tab.
        NavigationHandlerActivity activity = search(R.id.search_description, "converter");
        tap(shownText(activity, "TOP"));
        waitForText(activity, "DC-DC converter kit");
        tap(shownText(activity, "DC-DC converter kit"));
        assertNotNull(shownText(activity, "KIT-1001"));
        assertNotNull(shownText(activity, "Replace as a set"));
        // The detail must show a loaded image, not just an empty ImageView.
        assertNotNull(((ImageView) shown(activity, R.id.spare_part_image)).getDrawable());
    }

    @Test
    public void aScannedBarcodeRunsTheSerialSearch() throws Exception {
        NavigationHandlerActivity activity = Screens.open(R.id.row_spare_parts);
        // The description criterion is selected first, which shows that a scan runs a serial
        // search whatever criterion was chosen.
        tap(shown(activity, R.id.search_description));
        tap(shown(activity, R.id.button_barcode));
        // Robolectric does not start the scanner itself. The intent the search screen asked to
        // start is taken here and used to build ScannerActivity by hand.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, started.intent).setup().get();

        // Without the permission the scanner asks for it during setup. Granting it and delivering
        // the result by hand lets the scanner go on to its preview.
        ShadowActivity.PermissionsRequest asked = shadowOf(scanner).getLastRequestedPermission();
        assertEquals(Constants.PERMISSIONS_CAMERA_REQUEST, asked.requestCode);
        shadowOf(scanner.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        scanner.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The preview surface is the first child of the content view. Its callbacks never fire
        // under Robolectric, so surfaceCreated is called on each one by hand.
        SurfaceView preview = (SurfaceView) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // The camera is read from the scanner's private field named camera, because the test needs
        // it to feed preview frames.
        Camera camera = ReflectionHelpers.getField(scanner, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // This is the size of a 4:2:0 YUV frame: width*height luma bytes plus half as many again.
        // For example, 640x480 gives 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // An all-white frame holds no barcode, so the scanner must keep running.
        java.util.Arrays.fill(frame, (byte) 255);
        shadowOf(camera).invokePreviewCallback(frame);
        assertFalse(scanner.isFinishing());

        // A Code 128 image of the serial, full width and half the frame height, is written into
        // the top rows of the luma plane as 0 for black and 255 for white, with the colour bytes
        // left white. This second frame decodes, and the scanner finishes with RESULT_OK.
        BitMatrix code = new MultiFormatWriter().encode("TT300-1001", BarcodeFormat.CODE_128, size.width, size.height / 2);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                frame[y * size.width + x] = code.get(x, y) ? 0 : (byte) 255;
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());

        // The result is delivered between pause and resume, as when the scanner covered the search
        // screen. Screens.controller holds the activity that Screens.open started.
        Screens.controller.pause();
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        Screens.controller.resume();
        // The search then runs for the scanned serial, so the same first-tab part as in the typed
        // serial search appears.
        waitForText(activity, "Discharge check valve");
    }

    @Test
    public void aRefusedCameraOrBackReturnsNothing() {
        // The intent only has to let Robolectric build the scanner on its own, with no search
        // screen waiting for its result.
        Intent intent = new Intent(Intent.ACTION_MAIN).setClassName("com.obronex.turbocorapp", ScannerActivity.class.getName());
        ScannerActivity refused = Robolectric.buildActivity(ScannerActivity.class, intent).setup().get();
        // A denied camera permission makes the scanner finish at once with RESULT_CANCELED.
        refused.onRequestPermissionsResult(Constants.PERMISSIONS_CAMERA_REQUEST,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(refused.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(refused).getResultCode());

        // With the permission already granted, setup requests nothing, and back alone cancels.
        shadowOf(refused.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScannerActivity backed = Robolectric.buildActivity(ScannerActivity.class, intent).setup().get();
        assertNull(shadowOf(backed).getLastRequestedPermission());
        backed.onBackPressed();
        assertTrue(backed.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(backed).getResultCode());
    }
}
