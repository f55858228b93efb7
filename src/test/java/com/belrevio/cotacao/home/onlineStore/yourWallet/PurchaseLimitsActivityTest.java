/*
 * Drives a logged-in user from Home through the online store's currency and value screens to the
 * wallet. It then checks that the purchase-limits screen shows its heading and loads the bundled
 * limits page into its WebView. Each screen is reached through openNext, so the taps must happen
 * in this order.
 */
package com.belrevio.cotacao.home.onlineStore.yourWallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ListView;

import com.belrevio.cotacao.R;
import com.belrevio.cotacao.home.HomeTestCase;
import com.belrevio.cotacao.home.onlineStore.OnlineStoreActivity;
import com.belrevio.cotacao.home.onlineStore.SelectCurrencyActivity;
import com.belrevio.cotacao.home.onlineStore.SelectValueActivity;

import org.junit.Test;

public class PurchaseLimitsActivityTest extends HomeTestCase {

	/** The cart ("Sua carteira") opens the purchase-limits page. */
	@Test
	public void cartOpensPurchaseLimits() {
		click(home(CPF, PASSWORD), R.id.onlineStoreBtn);
		click(openNext(OnlineStoreActivity.class), R.id.purchaseVisaTravelCardBtn);
		SelectCurrencyActivity currencies = openNext(SelectCurrencyActivity.class);
		ListView list = currencies.findViewById(R.id.currencyList);
		// The currency list fills from the service in the background. Waiting for a non-empty
		// adapter before populateItems ensures getChildAt(0) has a row to tap.
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		shadowOf(list).populateItems();
		list.getChildAt(0).findViewById(R.id.cel1).performClick();
		SelectValueActivity value = openNext(SelectValueActivity.class);
		click(value, R.id.prosseguirBtn);
		YourWalletActivity wallet = openNext(YourWalletActivity.class);
		// The wallet loads its contents asynchronously, so its limits button is tapped only after
		// the card text appears.
		waitUntil(() -> texts(wallet).contains("TRAVELMONEY"));
		click(wallet, R.id.purchaseLimitsBtn);
		PurchaseLimitsActivity limits = openNext(PurchaseLimitsActivity.class);
		assertTrue(texts(limits).contains("SUA CARTEIRA"));
		assertEquals("file:///android_asset/www/limites.html", shadowOf((WebView) limits.findViewById(R.id.waWebView)).getLastLoadedUrl());
	}
}
