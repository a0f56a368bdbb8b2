/*
 * Robolectric tests that drive the documents section from the home screen through the Screens
 * helpers. Each test opens a tab, clicks a grid item and checks what appears or which intent was
 * started. They cover manual PDFs and their download with and without storage permission, the zh
 * resources, the video screen, and tool items that open a web page, an installed app or its store
 * page. Results are read from Robolectric shadows of the activity, the download manager and the
 * package manager.
 */
package com.obronex.appinnovators.turbotool;

import static com.obronex.appinnovators.turbotool.Screens.shown;
import static com.obronex.appinnovators.turbotool.Screens.shownText;
import static com.obronex.appinnovators.turbotool.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;

import com.github.barteksc.pdfviewer.PDFView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {

    /**
     * Opens the documents section, switches to the tab whose shown text matches, clicks grid
     * position item (also passed as position and id), then calls Screens.idle before returning.
     */
    private static NavigationHandlerActivity openTab(String tab, int grid, int item) {
        NavigationHandlerActivity activity = Screens.open(R.id.row_documents);
        tap(shownText(activity, tab));
        GridView view = shown(activity, grid);
        // performItemClick calls the grid's item click listener directly; getChildAt counts only
        // the children on screen, so item must be visible.
        view.performItemClick(view.getChildAt(item), item, item);
        Screens.idle();
        return activity;
    }

    /** The menu's Download, then the answer to the storage permission when it is asked. */
    private static void download(NavigationHandlerActivity activity, int... answer) {
        Toolbar toolbar = activity.findViewById(androidx.appcompat.R.id.action_bar);
        // Runs the menu action as if it were tapped, without opening the menu.
        toolbar.getMenu().performIdentifierAction(R.id.action_download, 0);
        // No answer means the permission is expected to be held already, so no request is read.
        if (answer.length > 0) {
            ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
            assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
            if (answer[0] == PackageManager.PERMISSION_GRANTED) {
                // Granting in the shadow application before delivering the result makes later
                // permission checks pass as well; a denial is delivered only through
                // onRequestPermissionsResult.
                shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
            }
            // The test hands the answer to the activity itself instead of waiting for a system
            // reply.
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, answer);
        }
        Screens.idle();
    }

    @Test
    public void aManualOpensItsPdfAndDownloadsOnceStorageIsAllowed() {
        NavigationHandlerActivity activity = openTab("Manuals", R.id.manual_grid, 0);
        assertEquals("Service Manual\n", ((TextView) shown(activity, PDFView.class)).getText().toString());
        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(DownloadManager.class));

        // A refusal shows an explaining dialog and queues no download.
        download(activity, PackageManager.PERMISSION_DENIED);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Storage permission is needed to download the manual.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(0, downloads.getRequestCount());

        // an activity asks one set of permissions at a time: the answer above came from the test
        activity = openTab("Manuals", R.id.manual_grid, 0);
        // After the grant, the result handler queues the first download; a second Download with
        // the permission held adds another without asking.
        download(activity, PackageManager.PERMISSION_GRANTED);
        assertEquals(1, downloads.getRequestCount());
        download(activity);
        assertEquals(2, downloads.getRequestCount());
        // getRequest(1) is the second request, the one made with the permission already held.
        assertEquals(Uri.parse("https://files-host.example/pdfs/service_manual.pdf"),
                shadowOf(downloads.getRequest(1)).getUri());
    }

    @Test
    @Config(qualifiers = "zh")
    public void chineseReadsTheChinesePdfsAndLeavesOutTheEnglishOnlyVideos() {
        // Position 1 is the installation manual, and under the zh qualifier its Chinese PDF is the
        // one loaded.
        NavigationHandlerActivity activity = openTab("Manuals", R.id.manual_grid, 1);
        assertEquals("Installation Manual (ZH)\n", ((TextView) shown(activity, PDFView.class)).getText().toString());
        Screens.back(activity);
        tap(shownText(activity, "Videos"));
        // 12 videos here against 18 in the default resources: the zh resources leave six out.
        assertEquals(12, ((GridView) shown(activity, R.id.manual_grid)).getCount());
    }

    @Test
    public void aVideoOpensTheVideoScreenPlayingItsAddress() {
        NavigationHandlerActivity activity = openTab("Videos", R.id.manual_grid, 1);
        // Robolectric only records the started activity, so the grid is still on screen and counts
        // 18 items.
        assertEquals(18, ((GridView) shown(activity, R.id.manual_grid)).getCount());
        assertTrue(shownText(activity, "IGV Removal and Installation") != null);
        // The recorded intent is replayed into a real VideoActivity to check that the address
        // reaches its VideoView.
        Intent started = shadowOf(activity).getNextStartedActivity();
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, started).setup().get();
        assertEquals("https://files-host.example/videos/igv_removal_and_install.mp4",
                shadowOf((VideoView) video.findViewById(R.id.videoView)).getVideoURIString());
    }

    @Test
    public void toolsOpenTheWebTheInstalledAppOrElseItsStorePage() {
        // Item 2 of the tools grid opens a web page through ACTION_VIEW.
        NavigationHandlerActivity activity = openTab("Tools", R.id.tool_grid, 2);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://training.example/catalog", web.getDataString());

        GridView grid = shown(activity, R.id.tool_grid);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // With neither the app nor a store registered in the package manager, tapping the first
        // tool starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        // Once a store handles the market link, the same tap opens the app's store page.
        packages.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.obronex.koolapp")),
                resolveInfo("com.store"));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals("market://details?id=com.obronex.koolapp", shadowOf(activity).getNextStartedActivity().getDataString());

        // Once the second tool's package has a launcher activity, tapping it starts that app
        // directly.
        packages.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.obronex.chillerroi"), resolveInfo("com.obronex.chillerroi"));
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals("com.obronex.chillerroi", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }

    /**
     * Builds a ResolveInfo naming one activity, packageName + ".Main", in the given package.
     */
    private static ResolveInfo resolveInfo(String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        return info;
    }
}
