/*
 * Drives HomeActivity against CambioService, checking the quote cards, token expiry, the banner
 * link, a prospect's path to the online store and the drawer logout. Most tests start logged in
 * through HomeTestCase.home, which also answers the fingerprint first-access screen. Because the
 * service replies arrive on worker threads, each check waits on the main looper until the expected
 * text or started intent appears.
 */
package com.belrevio.cotacao.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import androidx.test.platform.app.InstrumentationRegistry;

import com.belrevio.cotacao.R;
import com.belrevio.cotacao.home.onlineStore.OnlineStoreActivity;
import com.belrevio.cotacao.login.LoginActivity;
import com.belrevio.cotacao.login.forgotPassword.ForgotPasswordSendEmailActivity;
import com.belrevio.cotacao.login.registeruser.UserRegisterActivity;
import com.belrevio.cotacao.login.registeruser.UserRegisterActivityTest;

import org.junit.Test;
import org.tempuri.network.WsCambioCotacaoSoap;
import org.tempuri.service.CambioService;

public class HomeActivityTest extends HomeTestCase {

	/** The five quotes; when the token has expired, coming back to Home alerts and logs out. */
	@Test
	public void quotesThenExpiredTokenLogsOut() {
		HomeActivity home = home(CPF, PASSWORD);
		// Waits for the CAD card to show, then checks each of the five quotes as consecutive
		// lines: label, paper-money price and card price.
		waitUntil(() -> texts(home).contains("Dólar - CAD"));
		String screen = texts(home);
		assertTrue(screen, screen.contains("Dólar - USD\nPapel-moeda:\nR$ 5,4520\nCartão:\nR$ 5,6230"));
		assertTrue(screen, screen.contains("Euro - EUR\nPapel-moeda:\nR$ 5,9140\nCartão:\nR$ 6,0980"));
		assertTrue(screen, screen.contains("Libra - GBP\nPapel-moeda:\nR$ 6,9210\nCartão:\nR$ 7,1350"));
		assertTrue(screen, screen.contains("Dólar - AUD\nPapel-moeda:\nR$ 3,6120\nCartão:\nR$ 3,7240"));
		assertTrue(screen, screen.contains("Dólar - CAD\nPapel-moeda:\nR$ 3,9830\nCartão:\nR$ 4,1060"));

		// Expires only this customer's token in CambioService, so Home's next call with it is
		// refused.
		CambioService.expireToken(CPF);
		// Re-runs onStart as when the user returns to Home; the following lines expect that to
		// raise the expiry alert and finish Home.
		InstrumentationRegistry.getInstrumentation().callActivityOnStart(home);
		assertEquals("Sua sessão expirou. Faça o login novamente.", ok(waitForAlert()));
		assertTrue(home.isFinishing());
	}

	/** A day whose quote list starts with USD shows USD's paper-money and card quotes. */
	@Test
	public void quotesListedFromUsd() {
		// Removing ARS from the day's list makes USD its first entry, which is the case this test
		// covers.
		CambioService.dropCurrency("ARS");
		HomeActivity home = home(CPF, PASSWORD);
		waitUntil(() -> texts(home).contains("Dólar - CAD"));
		assertTrue(texts(home), texts(home).contains("Dólar - USD\nPapel-moeda:\nR$ 5,4520\nCartão:\nR$ 5,6230"));
	}

	/** The banner opens the portal with the token the service gives. */
	@Test
	public void bannerOpensPortalWithToken() {
		HomeActivity home = home(CPF, PASSWORD);
		click(home, R.id.imgByPass);
		waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The token must be exactly 32 lowercase hex characters, followed by a utm_source
		// parameter of any value.
		assertTrue(intent.getDataString(), intent.getDataString()
				.matches("https://exchange-portal\\.example/login\\.aspx\\?token=[0-9a-f]{32}&utm_source=.*"));
	}

	/**
	 * A prospect's store button asks to complete the registration, which opens the form; once
	 * sent, his next login opens the store.
	 */
	@Test
	public void prospectCompletesRegistration() throws Exception {
		HomeActivity home = home("11144477735", "prospect1");
		// INVISIBLE rather than GONE: for a prospect the recharge button keeps its place in the
		// layout but is hidden.
		assertEquals(View.INVISIBLE, home.findViewById(R.id.rechargeBtn).getVisibility());
		click(home, R.id.onlineStoreBtn);
		ProspectClientActivity prospect = openNext(ProspectClientActivity.class);
		assertTrue(texts(prospect).contains("COMPLETE SEU CADASTRO"));
		click(prospect, R.id.linkBtn);
		UserRegisterActivity register = openNext(UserRegisterActivity.class);
		View loading = register.findViewById(R.id.base_loading);
		// Waits until the country spinner holds more than one entry and the loading view is
		// hidden, so the form is ready before any field is typed.
		waitUntil(() -> ((Spinner) register.findViewById(R.id.countrySpin)).getCount() > 1 && loading.getVisibility() != View.VISIBLE);
		type(register, R.id.cpf1ETxt, "11144477735");
		waitUntil(() -> loading.getVisibility() != View.VISIBLE);
		// Typing the postal code starts an address lookup; the neighbourhood appearing on screen
		// shows the reply was applied.
		type(register, R.id.cepETxt, "04538132");
		waitUntil(() -> texts(register).contains("ITAIM BIBI"));
		UserRegisterActivityTest.fillAndContinue(register, "JOAO PEREIRA SILVA", "joao.silva@example.com");
		// The form ends on the send-email screen, which shows the address with part of it masked.
		assertTrue(texts(openNext(ForgotPasswordSendEmailActivity.class)).contains("joao.*****@example.com"));

		// Sets the prospect's new password through the SOAP client, using the reset code
		// CambioService holds for that CPF, so the login below can use it.
		new WsCambioCotacaoSoap().changeCredentials("11144477735", "joao4321", CambioService.resetCode("11144477735"));
		click(loginToHome("11144477735", "joao4321"), R.id.onlineStoreBtn);
		openNext(OnlineStoreActivity.class);
	}

	/** "Sair" in the drawer goes back to the login screen, which clears the session. */
	@Test
	public void drawerLogoutClearsSession() {
		HomeActivity home = home(CPF, PASSWORD);
		// Takes the login screen from Home's session map under that key, so the test can check it
		// stays open after logout.
		LoginActivity login = (LoginActivity) home.session().get("LoginViewController");
		drawer(home, R.id.logoutBtn);
		idle();
		assertTrue(home.isFinishing());
		assertFalse(login.isFinishing());
		// Runs the login screen's onStart before the checks, because the session entries are
		// expected to be gone once it has started again.
		InstrumentationRegistry.getInstrumentation().callActivityOnStart(login);
		assertFalse(home.session().containsKey("Cards"));
		assertFalse(home.session().containsKey("vLogin"));
	}
}
