/*
 * Base screen that shows a web page: onCreate sets the layout holding a CotacaoWebView, and each
 * onStart calls init, which takes the URL from the subclass through getUrl and loads it.
 */
package com.belrevio.cotacao.util;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;

import com.belrevio.cotacao.R;

public abstract class WebViewActivity extends CotacaoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so coming back to the screen loads the page again.
        init();
    }

    abstract protected String getUrl();

    protected void init() {
        CotacaoWebView wv = (CotacaoWebView) findViewById(R.id.waWebView);
        String url = getUrl();
        // A null URL leaves the view empty.
        if (url != null) {
            if (Util.Debug())
                Log.d("WebViewActivity", this.getClass() + " try load:" + url);
            // These settings fit the page to the screen width.
            wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            wv.getSettings().setLoadWithOverviewMode(true);
            wv.getSettings().setUseWideViewPort(true);
            wv.setHorizontalScrollBarEnabled(false);
            wv.loadUrl(url);
        }
    }
}
