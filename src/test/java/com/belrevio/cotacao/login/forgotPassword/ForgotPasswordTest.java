/*
 * Tests two password flows: a first access that the service turns into defining a password, and a
 * forgotten password replaced from the login screen. Both go through requestCode, which sends the
 * CPF and follows the e-mail notice to the reset screen. Both then enter the code CambioService
 * issued and end in backToLoginAndEnter, which proves the new password by reaching Home. alert
 * polls every shown dialog for an exact message and is also used by other tests.
 */
package com.belrevio.cotacao.login.forgotPassword;

import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.SystemClock;

import com.belrevio.cotacao.AppTestCase;
import com.belrevio.cotacao.R;
import com.belrevio.cotacao.home.HomeActivity;
import com.belrevio.cotacao.login.LoginActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.tempuri.service.CambioService;

public class ForgotPasswordTest extends AppTestCase {

	/** The service asks for a first password; the user defines it with the e-mailed code and logs in. */
	@Test
	public void firstAccessDefinesPassword() {
		LoginActivity login = open(LoginActivity.class);
		type(login, R.id.userTxt, "12345678909");
		type(login, R.id.passwordTxt, "temp1234");
		// This CPF with a temporary password makes login open the reset screen in its first-login
		// wording instead of Home.
		click(login, R.id.loginBtn);
		ForgotPasswordActivity forgot = openNext(ForgotPasswordActivity.class);
		assertTrue(texts(forgot), texts(forgot).startsWith("REDEFINIR SENHA"));
		assertTrue(texts(forgot), texts(forgot).contains(app.getString(R.string.FIRST_LOGIN_MESSAGE)));

		ForgotPasswordResetPasswordActivity reset = requestCode(forgot, "12345678909");
		assertTrue(texts(reset), texts(reset).contains("ana.*****@example.com"));
		type(reset, R.id.codeTxt, CambioService.resetCode("12345678909"));
		type(reset, R.id.passwordTxt, "nova5678");
		// The repeated password differs by one character, which triggers the mismatch alert before
		// the matching retry.
		type(reset, R.id.repeatPasswordTxt, "nova5679");
		click(reset, R.id.sendBtn);
		alert(app.getString(R.string.NEW_PASSWORD_ERROR)).dismiss();
		type(reset, R.id.repeatPasswordTxt, "nova5678");
		click(reset, R.id.sendBtn);
		backToLoginAndEnter("12345678909", "nova5678");
	}

	/** A forgotten password is replaced with the e-mailed code; a wrong code is refused. */
	@Test
	public void forgottenPasswordIsReplaced() {
		LoginActivity login = open(LoginActivity.class);
		click(login, R.id.forgotPasswordBtn);
		ForgotPasswordActivity forgot = openNext(ForgotPasswordActivity.class);
		assertTrue(texts(forgot), texts(forgot).startsWith("ESQUECI MINHA SENHA"));
		click(forgot, R.id.sendBtn);
		alert("Usuário não existe ou Inválido").dismiss();

		ForgotPasswordResetPasswordActivity reset = requestCode(forgot, CPF);
		assertTrue(texts(reset), texts(reset).contains("maria*****a@example.com"));
		// Chooses a code that cannot match the issued one: 111111 if the service issued 000000,
		// otherwise 000000.
		type(reset, R.id.codeTxt, "000000".equals(CambioService.resetCode(CPF)) ? "111111" : "000000");
		type(reset, R.id.passwordTxt, "outra999");
		type(reset, R.id.repeatPasswordTxt, "outra999");
		click(reset, R.id.sendBtn);
		alert("Código de verificação inválido.").dismiss();
		// Only the code is corrected here; the password fields still hold outra999 from the
		// refused attempt.
		type(reset, R.id.codeTxt, CambioService.resetCode(CPF));
		click(reset, R.id.sendBtn);
		backToLoginAndEnter(CPF, "outra999");
	}

	private ForgotPasswordResetPasswordActivity requestCode(ForgotPasswordActivity forgot, String cpf) {
		type(forgot, R.id.cpfTxt, cpf);
		click(forgot, R.id.sendBtn);
		// The neutral button closes the e-mail notice and leads on to the reset screen.
		alert("Enviamos um código de verificação para o seu e-mail.").getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		return openNext(ForgotPasswordResetPasswordActivity.class);
	}

	/**
	 * Waits for a shown alert with this message and returns it; unlike waitForAlert it is not
	 * misled by another alert shown meanwhile (the start screen reports that Play Services are missing).
	 */
	public static AlertDialog alert(String message) {
		// Polls for up to 20 seconds of wall-clock time. Each round runs the main looper for 50 ms
		// and sleeps 20 ms, giving background replies time to arrive.
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			// Every shown dialog is checked, not only the latest, so an unrelated alert on top
			// cannot hide the one being looked for.
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				if (d instanceof AlertDialog && d.isShowing() && message.equals(message((AlertDialog) d))) {
					return (AlertDialog) d;
				}
			}
			SystemClock.sleep(20);
		}
		throw new AssertionError("no alert: " + message);
	}

	private void backToLoginAndEnter(String cpf, String password) {
		// A successful change lands on the success screen, whose button returns to login for the
		// proof login.
		ForgotPasswordSuccessfulActivity done = openNext(ForgotPasswordSuccessfulActivity.class);
		click(done, R.id.sendBtn);
		LoginActivity login = openNext(LoginActivity.class);
		type(login, R.id.userTxt, cpf);
		type(login, R.id.passwordTxt, password);
		click(login, R.id.loginBtn);
		openNext(HomeActivity.class);
	}
}
