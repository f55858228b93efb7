package com.belrevio.cotacao.home;

import android.app.AlertDialog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

import com.belrevio.cotacao.AppTestCase;
import com.belrevio.cotacao.R;
import com.belrevio.cotacao.home.biometric.BiometricFirstAccessActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowAlertDialog;
import org.tempuri.service.CambioService;

/** Home-side jobs start here: logged in, past the fingerprint first-access screen. */
public abstract class HomeTestCase extends AppTestCase {

	private ProxySelector system;

	/** Home loads its banner from a host the code names: the stand-in answers in its place. */
	@Before
	public void noOutsideHost() {
		system = ProxySelector.getDefault();
		Proxy standIn = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", URI.create(CambioService.url()).getPort()));
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				return Collections.singletonList("127.0.0.1".equals(uri.getHost()) ? Proxy.NO_PROXY : standIn);
			}

			@Override
			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
	}

	@After
	public void restoreProxy() {
		ProxySelector.setDefault(system);
	}

	/** Logs in and answers "Agora não" on the first-access screen Home opens. */
	protected HomeActivity home(String cpf, String password) {
		HomeActivity home = loginToHome(cpf, password);
		playServicesAlert();
		click(openNext(BiometricFirstAccessActivity.class), R.id.biometricDisableBtn);
		return home;
	}

	/** Taps OK on the login screen's alert that Google Play services (absent here) could not update. */
	protected void playServicesAlert() {
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& message(ShadowAlertDialog.getLatestAlertDialog()).contains("Google Play"));
		ok(ShadowAlertDialog.getLatestAlertDialog());
	}

	/** Taps a drawer item, as the open drawer does. */
	protected static void drawer(HomeActivity home, int item) {
		((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
	}

	/** Taps the alert's only button; returns its message. */
	protected String ok(AlertDialog dialog) {
		String message = message(dialog);
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idle();
		return message;
	}
}
