// Stand-in for AgentWeb (com.just.agentweb.AgentWeb): an android.webkit.WebView (JavaScript and DOM
// storage on) put into the given parent under a thin progress bar that follows the page's load, with
// the caller's clients, and forwarding the activity's pause, resume and destroy to the WebView.
package com.just.agentweb;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class AgentWeb {
    private final WebView webView;
    private final Indicator indicator;

    private AgentWeb(Builder b) {
        Activity activity = b.activity;
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(b.webViewClient != null ? b.webViewClient : new WebViewClient());
        indicator = b.defaultIndicator ? new Indicator(activity) : null;
        android.webkit.WebChromeClient chrome = b.webChromeClient;
        // Only progress and titles reach the caller's chrome client through this wrapper, so its
        // other callbacks, such as JavaScript dialogs or file choosers, are never called; AgentWeb
        // passes those on to the client it was given.
        webView.setWebChromeClient(new android.webkit.WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (indicator != null) indicator.setProgress(newProgress);
                if (chrome != null) chrome.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (chrome != null) chrome.onReceivedTitle(view, title);
            }
        });
        FrameLayout frame = new FrameLayout(activity);
        frame.addView(webView, -1, -1);
        if (indicator != null) {
            frame.addView(indicator, new FrameLayout.LayoutParams(-1, (int) (3 * activity.getResources().getDisplayMetrics().density)));
        }
        b.parent.addView(frame, b.layoutParams);
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public IndicatorController getIndicatorController() {
        return new IndicatorController();
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle();
    }

    public WebView getWebView() {
        return webView;
    }

    public static class Builder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private boolean defaultIndicator;
        private WebChromeClient webChromeClient;
        private WebViewClient webViewClient;
        private AgentWeb agentWeb;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        public Builder useDefaultIndicator() {
            defaultIndicator = true;
            return this;
        }

        public Builder setWebChromeClient(WebChromeClient client) {
            webChromeClient = client;
            return this;
        }

        public Builder setWebViewClient(WebViewClient client) {
            webViewClient = client;
            return this;
        }

        public Builder createAgentWeb() {
            agentWeb = new AgentWeb(this);
            return this;
        }

        /**
         * Only returns the builder: the WebView already exists once createAgentWeb has run, so go
         * needs createAgentWeb first and works with or without ready.
         */
        public Builder ready() {
            return this;
        }

        public AgentWeb go(String url) {
            agentWeb.webView.loadUrl(url);
            return agentWeb;
        }
    }

    /** The progress bar; hidden once the load reaches 100. */
    public static class Indicator extends ProgressBar {
        Indicator(Activity activity) {
            super(activity, null, android.R.attr.progressBarStyleHorizontal);
            setMax(100);
        }

        @Override
        public synchronized void setProgress(int progress) {
            super.setProgress(progress);
            setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
        }
    }

    public class IndicatorController {
        /** The progress bar (null without useDefaultIndicator). */
        public Indicator offerIndicator() {
            return indicator;
        }
    }

    public class WebLifeCycle {
        public void onPause() {
            webView.onPause();
        }

        public void onResume() {
            webView.onResume();
        }

        public void onDestroy() {
            if (webView.getParent() instanceof ViewGroup) ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
        }
    }
}
