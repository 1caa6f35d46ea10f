/*
 * Shows a dialog that hosts a WebView loading a given URL, and locks the host activity to
 * landscape or portrait. The constructor only stores the settings. The first onCreate builds the
 * container, and initWebView builds the WebView through getContentView. Before loading the page,
 * the code sets a JSESSIONID cookie for the URL, using a value read from shared preferences. Any
 * WebViewClient must therefore be set before the dialog is first shown.
 */
package com.vellalin.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.vellalin.utils.Util;

public class WebViewDialog extends Dialog {

    private WebView webView;
    private String url;
    private FrameLayout container;
    private Context context;
    /**
     * This one static params object is shared by every instance and reused for both the WebView
     * and the container.
     */
    private static final FrameLayout.LayoutParams matchParent = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    private boolean landscape;
    private WebViewClient webViewClient;

    public WebViewDialog(Context context ,boolean landscape,String url){
        super(context);
        this.url = url;
        this.context = context;
        this.landscape = landscape;
    }

    private void initWebView(){
        container.addView(getContentView());
    }

    /**
     * Only a client stored before onCreate builds the WebView reaches it; later calls just replace
     * the field.
     */
    public void setWebViewClient(WebViewClient webViewClient){
        this.webViewClient = webViewClient;
    }

    /**
     * Each call creates a new WebView and overwrites the webView field; the WebView is wrapped in
     * its own FrameLayout.
     */
    private View getContentView(){
        FrameLayout frameLayout = new FrameLayout(getContext());
        webView = new WebView(getContext());
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setLayoutParams(matchParent);
        webView.setVisibility(View.VISIBLE);
        webView.getSettings().setSavePassword(true);
        webView.setWebChromeClient(new WebChromeClient());
        // This is null when setWebViewClient was never called.
        webView.setWebViewClient(webViewClient);
        webView.requestFocus();
        // The cookie is set and synced before loadUrl, so the first request already carries the
        // session id stored under "mg_prefix_scode".
        CookieSyncManager.createInstance(getContext()).sync();
        CookieManager.getInstance().setCookie(url, "JSESSIONID="+ Util.getValueFromSharedPreferencesSave("mg_prefix_scode",getContext()));
        CookieSyncManager.getInstance().sync();
        webView.loadUrl(url);
        final WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        frameLayout.addView(webView);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayout.setLayoutParams(layoutParams);
        return frameLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The feature has to be requested before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The cast requires the dialog's context to be an Activity; any other context throws
        // ClassCastException here.
        if(landscape)
            ((Activity)context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        else
            ((Activity)context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // The container must exist before initWebView, which adds the WebView frame to it.
        container = new FrameLayout(getContext());
        initWebView();
        container.setLayoutParams(matchParent);
        getContext().setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
        addContentView(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

}
