/*
 * Shows the service page bundled in the app assets inside the app's own web view, under the
 * "ATENDIMENTO" title. Layout settings make the page fit the screen width.
 */
package com.belrevio.cotacao.home;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.belrevio.cotacao.R;
import com.belrevio.cotacao.util.CotacaoActivity;
import com.belrevio.cotacao.util.CotacaoWebView;
import com.belrevio.cotacao.util.Util;

public class TreatmentActivity extends CotacaoActivity {
    @Override
    protected View getSlotElement(int slot) {
    if (slot == 1) {
			return createNavBarBackButton();
		} else if (slot == 2) {
			TextView title = createNavBarTitle();
			title.setText("ATENDIMENTO");
			return title;
		}
    	return null;
    }
	
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.treatment_activity);
	}
	
	@Override protected void onStart() {
	    super.onStart();
	    // There is no init guard, so the page is configured and loaded again on every onStart, for
	    // example after returning from another app.
	    init();
	}

	private void init() {
		// The layout view with this id must be a CotacaoWebView, or the cast fails.
		CotacaoWebView webview = (CotacaoWebView) findViewById(R.id.treatmentWebView);
		// The log line is written only when Util.Debug() returns true.
		if (Util.Debug()) Log.d("TreatmentActivity", getClass() + " try load:" + "file:///android_asset/www/treatment.html");

		// Single-column layout, overview mode and a wide viewport together scale the page to the
		// screen width. With the horizontal scroll bar disabled, only vertical scrolling is shown.
		webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webview.getSettings().setLoadWithOverviewMode(true);
	    webview.getSettings().setUseWideViewPort(true);
		webview.setHorizontalScrollBarEnabled(false);
		webview.loadUrl("file:///android_asset/www/treatment.html");
	}


}
