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

    protected String mUrl;
    protected WebView webView;
    private boolean mZoomControls;

    public static WebViewFragment newInstance(String url, boolean zoomControls) {
        final WebViewFragment fragment = new WebViewFragment();
        final Bundle args = new Bundle();
        args.putString("web_view_url", url);
        args.putBoolean("web_view_zoom", zoomControls);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mUrl = getArguments().getString("web_view_url");
            mZoomControls = getArguments().getBoolean("web_view_zoom");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getContext());
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setBuiltInZoomControls(mZoomControls);
        webView.loadUrl(mUrl);
        return webView;
    }
}
