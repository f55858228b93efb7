/*
 * Shows a bundled local HTML page in the inherited web view, under a nav bar with a back button
 * and a fixed title.
 */
package com.belrevio.cotacao.home.onlineStore.yourWallet;

import android.view.View;
import android.widget.TextView;

import com.belrevio.cotacao.util.WebViewActivity;

public class PurchaseLimitsActivity extends WebViewActivity {

    public PurchaseLimitsActivity() {
    }

    //
    // Overridden Methods
    //

    protected View getSlotElement(int slot) {
        View view = null;

        // Slot 1 gets the back button and slot 2 the title; any other slot returns null.
        if (slot == 1) {
            view = createNavBarBackButton();
        } else if (slot == 2) {
            TextView lblTitle = createNavBarTitle();
            lblTitle.setText("SUA CARTEIRA");
            view = lblTitle;
        }

        return view;
    }

    protected String getUrl() {
        return "file:///android_asset/www/limites.html";
    }
}
