package com.belrevio.cotacao.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.EditText;

import com.belrevio.cotacao.AppTestCase;
import com.belrevio.cotacao.R;
import com.belrevio.cotacao.home.HomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.tempuri.service.CambioService;

public class LoginActivityTest extends AppTestCase {

	/** The start screen shows today's USD, EUR and GBP quotes of the service. */
	@Test
	public void startScreenShowsTodaysQuotes() {
		LoginActivity login = open(LoginActivity.class);
		waitUntil(() -> texts(login).contains("Libra - GBP"));
		String screen = texts(login);
		assertTrue(screen, screen.contains("Dólar - USD\nPapel-moeda:\nR$ 5,4520\nCartão:\nR$ 5,6230"));
		assertTrue(screen, screen.contains("Euro - EUR"));
	}

	/** A day whose quote list starts with USD shows USD's paper-money and card quotes. */
	@Test
	public void quotesListedFromUsd() {
		CambioService.dropCurrency("ARS");
		LoginActivity login = open(LoginActivity.class);
		waitUntil(() -> texts(login).contains("Libra - GBP"));
		assertTrue(texts(login), texts(login).contains("Dólar - USD\nPapel-moeda:\nR$ 5,4520\nCartão:\nR$ 5,6230"));
	}

	/** CPF and password lead to Home; a wrong password clears the password field. */
	@Test
	public void loginReachesHomeAndWrongPasswordIsCleared() {
		LoginActivity login = open(LoginActivity.class);
		type(login, R.id.userTxt, CPF);
		assertEquals("529.982.247-25", ((EditText) login.findViewById(R.id.userTxt)).getText().toString());
		type(login, R.id.passwordTxt, "wrong");
		click(login, R.id.loginBtn);
		EditText password = login.findViewById(R.id.passwordTxt);
		waitUntil(() -> password.getText().length() == 0);

		type(login, R.id.passwordTxt, PASSWORD);
		click(login, R.id.loginBtn);
		openNext(HomeActivity.class);
	}

	/** The app's own checks of empty fields; an unknown CPF clears the CPF field, with no alert. */
	@Test
	public void emptyFieldsAlertAndUnknownCpfIsCleared() {
		LoginActivity login = open(LoginActivity.class);
		alertOnLogin(login, "Erro: Informe o seu CPF.");
		type(login, R.id.userTxt, "39053344705");
		alertOnLogin(login, "Erro: Informe a sua senha.");

		type(login, R.id.passwordTxt, PASSWORD);
		click(login, R.id.loginBtn);
		EditText cpf = login.findViewById(R.id.userTxt);
		waitUntil(() -> cpf.getText().length() == 0);
		assertEquals(PASSWORD, ((EditText) login.findViewById(R.id.passwordTxt)).getText().toString());
	}

	/** The service's other refusals each bring up their alert, and none reaches Home. */
	@Test
	public void serverRefusalsShowTheirAlerts() {
		LoginActivity login = open(LoginActivity.class);
		type(login, R.id.userTxt, "52998224724");
		type(login, R.id.passwordTxt, PASSWORD);
		alertOnLogin(login, "Erro: Usuário não existe ou Inválido");

		type(login, R.id.userTxt, CPF);
		CambioService.requireClient(232, "20180917");
		alertOnLogin(login, "Atenção: Esta versão do aplicativo não é mais aceita. Atualize o aplicativo.");
		CambioService.requireClient(231, "20190101");
		alertOnLogin(login, "Erro: O login único não aceita mais esta versão do aplicativo.");
		assertEquals(null, shadowOf(app).peekNextStartedActivity());
	}

	/** The first start stores the consent SDK data and shows the banner; later starts do not. */
	@Test
	public void consentBannerOnFirstStartOnly() {
		open(LoginActivity.class);
		AlertDialog banner = consentBanner();
		banner.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		open(LoginActivity.class);
		assertEquals(banner, consentBanner());
	}

	/** The latest consent banner shown. */
	private static AlertDialog consentBanner() {
		AlertDialog banner = null;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof AlertDialog && message((AlertDialog) d).contains("cookies")) {
				banner = (AlertDialog) d;
			}
		}
		assertTrue(banner != null);
		return banner;
	}

	/** Taps Entrar and waits for the alert "title: message" that it brings up, then closes it. */
	private void alertOnLogin(LoginActivity login, String expected) {
		int before = ShadowDialog.getShownDialogs().size();
		click(login, R.id.loginBtn);
		waitUntil(() -> ShadowDialog.getShownDialogs().stream().skip(before).anyMatch(d -> d.isShowing()
				&& expected.equals(shadowOf((AlertDialog) d).getTitle() + ": " + message((AlertDialog) d))));
		ShadowDialog.getLatestDialog().dismiss();
	}
}
