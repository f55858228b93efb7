package com.belrevio.cotacao.util;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The WebView the app's layouts hold (ids waWebView, treatmentWebView); its screens set it up.
 */
public class CotacaoWebView extends WebView {

    public CotacaoWebView(Context context) {
        super(context);
    }

    public CotacaoWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
