/*
 * Shows a PDF manual from the app's assets, with a Chinese subfolder chosen by locale, and offers
 * a menu action to download the same manual through DownloadManager. The raw URL and the file name
 * come from the arguments set by newInstance. cleanUrl is used for the download and a wrapped form
 * goes into mUrl. Download first checks the storage-write permission; if it is missing, the
 * permission is requested and the download runs in the result callback once granted.
 */
package com.obronex.appinnovators.turbotool.fragments;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.obronex.appinnovators.turbotool.R;
import com.obronex.appinnovators.turbotool.utils.Constants;
import com.github.barteksc.pdfviewer.PDFView;

import java.util.Locale;

public class PDFWebViewFragment extends WebViewFragment implements View.OnClickListener {

    /**
     * Argument key for the file name, used both as the asset name and as the saved download name.
     */
    public static final String WEB_VIEW_DOWNLOAD_FILENAME = "web_view_download_filename";

    /**
     * The unwrapped URL from the arguments. downloadManual uses it directly.
     */
    protected String cleanUrl;
    private TextView downloadWarning;
    protected PDFView pdfView;

    /**
     * Expected to be set before onCreateView, because the asset path is built from it.
     */
    protected String filename;

    /**
     * Also stores the zoom flag under the parent's key. This class itself only reads the URL and
     * file name.
     */
    public static PDFWebViewFragment newInstance(String url, boolean zoomControls, String filename) {
        final PDFWebViewFragment fragment = new PDFWebViewFragment();
        final Bundle args = new Bundle();
        args.putString(WEB_VIEW_URL, url);
        args.putBoolean(WEB_VIEW_ZOOM, zoomControls);
        args.putString(WEB_VIEW_DOWNLOAD_FILENAME, filename);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            cleanUrl = getArguments().getString(WEB_VIEW_URL);
            filename = getArguments().getString(WEB_VIEW_DOWNLOAD_FILENAME);
        }

        // Wrap the PDF url in the Google Docs viewer
        mUrl = "http://docs.google.com/gview?embedded=true&url=" + cleanUrl;
        // Needed so onCreateOptionsMenu runs and the download action appears.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View fragView = inflater.inflate(R.layout.fragment_pdf_view, container, false);

        pdfView = fragView.findViewById(R.id.pdfView);
        downloadWarning = fragView.findViewById(R.id.download_warning);

        // Make sure pdfView is visible and downloadWarning is gone
        pdfView.setVisibility(View.VISIBLE);
        downloadWarning.setVisibility(View.GONE);

        // From Android N onward, the first locale in the configured list is used; older versions
        // have only the single locale field.
        Locale currentLocale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            currentLocale = getResources().getConfiguration().getLocales().get(0);
        } else {
            currentLocale =  getResources().getConfiguration().locale;
        }

        // Only Chinese gets a subfolder. With file name "m.pdf", a zh locale loads
        // "pdfs/zh/m.pdf"; any other language loads "pdfs/m.pdf".
        String prefix = "";
        if (currentLocale.getLanguage().equals("zh")) {
            prefix = currentLocale.getLanguage() + "/";
        }

        // Vertical scrolling with double-tap zoom, starting at the first page, with annotation
        // rendering off, no password and no scroll handle.
        pdfView.fromAsset("pdfs/" + prefix + filename)
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .defaultPage(0)
                .enableAnnotationRendering(false)
                .password(null)
                .scrollHandle(null)
                .load();

        return fragView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears items added by other fragments or the activity, so only the manual menu shows.
        menu.clear();
        inflater.inflate(R.menu.manual, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    public void requestWritePermission() {
        // The request code lets onRequestPermissionsResult pick out this request among others.
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Constants.PERMISSIONS_WRITE_EXTERNAL_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Other request codes fall through without action.
        switch (requestCode) {
            case Constants.PERMISSIONS_WRITE_EXTERNAL_REQUEST: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The enqueue can still be refused at run time, so a SecurityException is
                    // logged rather than crashing the app.
                    try {
                        downloadManual();
                    } catch (SecurityException e) {
                        Log.e(Constants.LOG_TAG, "Do not have permission to start the camera", e);
                    }
                } else {
                    // Tells the user the download cannot go ahead without storage permission.
                    new AlertDialog.Builder(getContext())
                            .setTitle(R.string.manual_download)
                            .setMessage(R.string.no_write_permission)
                            .setNegativeButton(R.string.ok, null)
                            .show();
                }
            }
            break;
        }
    }

    /**
     * Enqueues the raw URL with the file name as description and as the target name in the public
     * Downloads folder. A notification shows progress and stays after completion, and the file is
     * offered to the media scanner. getActivity() must be non-null here, so the fragment must be
     * attached.
     */
    private void downloadManual() {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(cleanUrl));
        request.setDescription(filename);
        request.setTitle(getString(R.string.dmanager_download_title));
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);

        DownloadManager manager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_download:
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                {
                    downloadManual();
                } else {
                    requestWritePermission();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_next:
                webView.loadUrl("javascript:goNext();");
                break;
            case R.id.button_prev:
                webView.loadUrl("javascript:goPrevious();");
                break;
        }
    }

}
