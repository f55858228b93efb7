/*
 * Shows a products-and-services HTML page from the app's assets in the layout's web view. The
 * navigation bar gets a back button and a fixed title.
 */
package com.belrevio.cotacao.login;

import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.belrevio.cotacao.R;
import com.belrevio.cotacao.util.CotacaoWebView;
import com.belrevio.cotacao.util.Util;
import com.belrevio.cotacao.util.WebViewActivity;

public class ProductsAndServicesActivity extends WebViewActivity {

  @Override
  protected View getSlotElement(int elementIndex) {
    // Slot 1 gets the back button and slot 2 the title. Any other slot gets null.
    if (1 == elementIndex) {
      return createNavBarBackButton();
    } else if (2 == elementIndex){
      TextView title = createNavBarTitle();
      title.setText("PRODUTOS E SERVIÇOS");
      return title;
    }

    return null;
  }

  @Override
  protected void init() {
    CotacaoWebView webView = (CotacaoWebView) this.findViewById(R.id.waWebView);

    String url = getUrl();

    // getUrl here returns a fixed asset path, so this check only matters if getUrl is overridden.
    if (null != url) {
      if (Util.Debug()) {
        Log.d("WebViewActivity", this.getClass() + " try load:" + url);
      }

      // JavaScript is enabled for the local page. Setting a plain WebViewClient keeps link
      // navigation inside this view instead of handing it to a browser.
      webView.getSettings().setJavaScriptEnabled(true);
      webView.setHorizontalScrollBarEnabled(false);
      webView.setVerticalScrollBarEnabled(true);
      webView.setWebViewClient(new WebViewClient());
      webView.setWebChromeClient(new WebChromeClient());

      webView.loadUrl(url);
    }
  }

  @Override
  protected String getUrl() {
    return "file:///android_asset/www/produtos_servicos.html";
  }
}
