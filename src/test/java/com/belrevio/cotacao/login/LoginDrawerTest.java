/*
 * Exercises the start screen's navigation drawer by choosing each item through the NavigationView
 * menu and checking the screen or Intent it starts. fromDrawer and openDrawer open a new
 * LoginActivity each time. settle advances the drawer's slide so its open or closed state can be
 * asserted. Dialling is verified through the ACTION_DIAL intent recorded by the shadow
 * application.
 */
package com.belrevio.cotacao.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.WebView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.belrevio.cotacao.AppTestCase;
import com.belrevio.cotacao.R;
import com.belrevio.cotacao.home.TreatmentActivity;
import com.belrevio.cotacao.login.products.ProductCartoesActivity;
import com.belrevio.cotacao.login.products.ProductDeliveryActivity;
import com.belrevio.cotacao.login.products.ProductMoedasActivity;
import com.belrevio.cotacao.login.products.ProductRemessaActivity;
import com.belrevio.cotacao.login.products.ProductTransferenciasActivity;
import com.belrevio.cotacao.login.products.SelectProductActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;

/** The start screen's drawer: products and services, about us, customer service, stores. */
public class LoginDrawerTest extends AppTestCase {

	/** Each product opens its page; a number dials once the CALL_PHONE request is granted. */
	@Test
	public void productsPagesAndDialling() {
		SelectProductActivity select = fromDrawer(R.id.productsAndServicesBtn, SelectProductActivity.class);
		// buttons and pages are parallel arrays. Index i pairs a product button with the page it
		// must open; for example, index 2 pairs btnDelivery with ProductDeliveryActivity.
		int[] buttons = {R.id.btnCartoesViagem, R.id.btnMoedasEstrangeiras, R.id.btnDelivery, R.id.btnRemessaExpressa};
		Class<? extends Activity>[] pages = new Class[] {ProductCartoesActivity.class, ProductMoedasActivity.class,
				ProductDeliveryActivity.class, ProductRemessaActivity.class};
		for (int i = 0; i < buttons.length; i++) {
			click(select, buttons[i]);
			openNext(pages[i]);
		}
		click(select, R.id.btnTransferenciasInternacionais);
		ProductTransferenciasActivity page = openNext(ProductTransferenciasActivity.class);
		click(page, R.id.txtPhoneSecond);
		// CALL_PHONE is not granted yet, so tapping the number requests it instead of dialling.
		assertEquals(Manifest.permission.CALL_PHONE, shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);
		// Clears the started intents so the check after the denial can show that nothing new was
		// started.
		shadowOf(app).clearNextStartedActivities();
		// The test delivers the permission result itself, with request code 1. A denial must start
		// no activity.
		page.onRequestPermissionsResult(1, new String[] {Manifest.permission.CALL_PHONE},
				new int[] {PackageManager.PERMISSION_DENIED});
		assertNull(shadowOf(app).getNextStartedActivity());

		page.onRequestPermissionsResult(1, new String[] {Manifest.permission.CALL_PHONE},
				new int[] {PackageManager.PERMISSION_GRANTED});
		// Delivering a grant for the same request then dials the page's second number.
		assertDialled("0800 000 0002");
	}

	/** About us; with CALL_PHONE granted a tap on a number opens the dialler with it. */
	@Test
	public void aboutUsDialsItsNumbers() {
		// The permission is granted up front, so the tap dials immediately with no permission
		// request.
		shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
		AboutActivity about = fromDrawer(R.id.aboutBtn, AboutActivity.class);
		assertTrue(texts(about).contains("QUEM SOMOS"));
		click(about, R.id.txtPrincipaisCidades);
		assertDialled("4000-0000");
	}

	/** The customer service page shows the bundled page. */
	@Test
	public void customerServicePage() throws Exception {
		TreatmentActivity page = fromDrawer(R.id.atendimentoBtn, TreatmentActivity.class);
		assertEquals("file:///android_asset/www/treatment.html",
				shadowOf((WebView) page.findViewById(R.id.treatmentWebView)).getLastLoadedUrl());
		// Opening the asset proves the bundled page actually exists, not only that the WebView was
		// pointed at its URL; a missing file would throw and fail the test.
		app.getAssets().open("www/treatment.html").close();
	}

	/** The store list goes to the browser, and the drawer closes. */
	@Test
	public void storesOpenInTheBrowser() {
		LoginActivity login = open(LoginActivity.class);
		DrawerLayout drawer = openDrawer(login);
		((NavigationView) login.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.storesBtn, 0);
		// The stores item starts an ACTION_VIEW intent for a web page rather than an app screen.
		Intent browser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("https://www.stores.example/nossas-lojas/", browser.getDataString());
		// The drawer closes through its slide, which has to be run before isDrawerOpen reports it
		// shut.
		settle(drawer);
		assertFalse(drawer.isDrawerOpen(GravityCompat.START));
	}

	/** Opens the drawer of a new start screen, picks the item and opens the screen it starts. */
	private <T extends Activity> T fromDrawer(int item, Class<T> screen) {
		LoginActivity login = open(LoginActivity.class);
		openDrawer(login);
		((NavigationView) login.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
		return openNext(screen);
	}

	private DrawerLayout openDrawer(LoginActivity login) {
		click(login, R.id.menuButton);
		DrawerLayout drawer = login.findViewById(R.id.drawer_layout);
		settle(drawer);
		assertTrue(drawer.isDrawerOpen(GravityCompat.START));
		return drawer;
	}

	/** Runs the drawer's slide, which only moves in computeScroll (Robolectric draws no frames). */
	private void settle(DrawerLayout drawer) {
		// Forty rounds of idle plus computeScroll let the slide finish in either direction. Fewer
		// rounds could leave the drawer mid-slide, and the isDrawerOpen asserts would fail.
		for (int i = 0; i < 40; i++) {
			idle();
			drawer.computeScroll();
		}
	}

	private void assertDialled(String number) {
		// getNextStartedActivity consumes the intent, so each call checks a newly started one.
		Intent dial = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + number, dial.getDataString());
	}
}
