/*
 * Builds a WebView in onCreateView and loads the URL from its arguments, with zoom controls on or
 * off as newInstance set them. Arguments are read in onCreate, so they are in place before the
 * view is made; mUrl and webView are protected for subclasses.
 */
package com.obronex.appinnovators.turbotool.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * Shows mUrl in a WebView, with the built-in zoom controls when asked for.
 */
public class WebViewFragment extends Fragment {

    public static final String WEB_VIEW_URL = "web_view_url";
    public static final String WEB_VIEW_ZOOM = "web_view_zoom";

    protected String mUrl;
    protected WebView webView;
    private boolean mZoomControls;

    public static WebViewFragment newInstance(String url, boolean zoomControls) {
        final WebViewFragment fragment = new WebViewFragment();
        final Bundle args = new Bundle();
        args.putString(WEB_VIEW_URL, url);
        args.putBoolean(WEB_VIEW_ZOOM, zoomControls);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mUrl stays null and zoom controls stay off.
        if (getArguments() != null) {
            mUrl = getArguments().getString(WEB_VIEW_URL);
            mZoomControls = getArguments().getBoolean(WEB_VIEW_ZOOM);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getContext());
        // A plain WebViewClient keeps the links a page follows inside this WebView rather than
        // handing them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setBuiltInZoomControls(mZoomControls);
        // Loading happens in every onCreateView, so the page reloads whenever the view is
        // recreated.
        webView.loadUrl(mUrl);
        return webView;
    }
}
