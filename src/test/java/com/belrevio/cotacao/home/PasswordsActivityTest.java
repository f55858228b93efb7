/*
 * Tests each entry of the Passwords screen reached from Home's drawer: the site password, a card's
 * PIN, the counter-password, the electronic-password link and the fingerprint setting. passwords()
 * logs in through HomeTestCase, taps the drawer item and opens the screen; pickFirstCard then goes
 * from a card list to the first card's change screen. Each change test first triggers a validation
 * alert, then the success alert. Where it can, it also checks that the old credential is refused
 * afterwards.
 */
package com.belrevio.cotacao.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.belrevio.cotacao.R;
import com.belrevio.cotacao.home.biometric.BiometricActivity;
import com.belrevio.cotacao.home.biometric.BiometricFirstAccessActivity;
import com.belrevio.cotacao.home.onlineStore.myCards.ChangeCardPasswordActivity;
import com.belrevio.cotacao.login.LoginActivity;
import com.belrevio.cotacao.util.Util;

import org.junit.Test;

public class PasswordsActivityTest extends HomeTestCase {

	/**
	 * Uses AppTestCase's seed customer, who has cards, an address and orders.
	 */
	private PasswordsActivity passwords() {
		return passwords(CPF, PASSWORD);
	}

	private PasswordsActivity passwords(String cpf, String password) {
		drawer(home(cpf, password), R.id.changePasswordBtn);
		return openNext(PasswordsActivity.class);
	}

	/** The new site/app password works at the next login; the old one no more. */
	@Test
	public void changeSitePassword() {
		PasswordsActivity passwords = passwords();
		click(passwords, R.id.siteEAppLayout);
		ChangePasswordActivity change = openNext(ChangePasswordActivity.class);
		type(change, R.id.cpaCurrentPasswordTxt, PASSWORD);
		type(change, R.id.cpaNewPasswordTxt, "nova");
		type(change, R.id.cpaConfirmPasswordTxt, "nova");
		click(change, R.id.cpaChangePassBtn);
		// The four-character password is refused with the minimum-length alert, and the valid
		// attempt follows on the same screen.
		assertEquals("A nova senha deve ter no mínimo 6 caracteres.", ok(waitForAlert()));
		type(change, R.id.cpaNewPasswordTxt, "nova1234");
		type(change, R.id.cpaConfirmPasswordTxt, "nova1234");
		click(change, R.id.cpaChangePassBtn);
		assertEquals("Senha alterada com sucesso.", ok(waitForAlert()));
		assertTrue(change.isFinishing());

		// Logs in again from a freshly opened login screen, first with the old password.
		LoginActivity login = open(LoginActivity.class);
		type(login, R.id.userTxt, CPF);
		type(login, R.id.passwordTxt, PASSWORD);
		click(login, R.id.loginBtn);
		EditText refused = login.findViewById(R.id.passwordTxt);
		// A refused login is detected by the password field being cleared, so the test waits for
		// that before logging in with the new password.
		waitUntil(() -> refused.getText().length() == 0);
		loginToHome(CPF, "nova1234");
	}

	/** A card's PIN changes with its counter-password and current PIN; the old PIN no more. */
	@Test
	public void changeCardPin() {
		PasswordsActivity passwords = passwords();
		click(passwords, R.id.cardPasswordLayout);
		// Opens the card list and then the first card's change screen; the card number shown
		// confirms which card was picked.
		ChangeCardPasswordActivity change = pickFirstCard(openNext(CardsListViewChangePasswordActivity.class), ChangeCardPasswordActivity.class);
		assertTrue(texts(change).contains("5555666677778888"));
		type(change, R.id.cpaCounterPasswordTxt, "4321");
		type(change, R.id.cpaCurrentPasswordTxt, "1234");
		type(change, R.id.cpaNewPasswordTxt, "9876");
		// The confirmation differs from the new PIN by one digit, so the mismatch alert comes
		// before the valid attempt.
		type(change, R.id.cpaConfirmPasswordTxt, "9875");
		click(change, R.id.cpaChangePassBtn);
		assertEquals("A nova senha e a confirmação não coincidem.", ok(waitForAlert()));
		type(change, R.id.cpaNewPasswordTxt, "9876");
		type(change, R.id.cpaConfirmPasswordTxt, "9876");
		click(change, R.id.cpaChangePassBtn);
		assertEquals("Senha do cartão alterada com sucesso.", ok(waitForAlert()));

		// Starts a second change from the same Passwords screen, again giving 1234 as the current
		// PIN, which must now be refused because the PIN is 9876.
		click(passwords, R.id.cardPasswordLayout);
		change = pickFirstCard(openNext(CardsListViewChangePasswordActivity.class), ChangeCardPasswordActivity.class);
		type(change, R.id.cpaCounterPasswordTxt, "4321");
		type(change, R.id.cpaCurrentPasswordTxt, "1234");
		type(change, R.id.cpaNewPasswordTxt, "1111");
		type(change, R.id.cpaConfirmPasswordTxt, "1111");
		click(change, R.id.cpaChangePassBtn);
		assertEquals("Senha atual do cartão inválida.", ok(waitForAlert()));
	}

	/** The counter-password changes from the current one. */
	@Test
	public void changeCounterPassword() {
		PasswordsActivity passwords = passwords();
		click(passwords, R.id.counterPasswordLayout);
		ChangeCounterPasswordActivity change = pickFirstCard(openNext(CardsListViewChangeCounterPasswordActivity.class), ChangeCounterPasswordActivity.class);
		type(change, R.id.cpaCurrentPasswordTxt, "4321");
		// Two digits fall below the four-digit minimum that the alert names.
		type(change, R.id.cpaNewPasswordTxt, "24");
		type(change, R.id.cpaConfirmPasswordTxt, "24");
		click(change, R.id.cpaChangePassBtn);
		assertEquals("A nova senha deve ter no mínimo 4 dígitos.", ok(waitForAlert()));
		type(change, R.id.cpaNewPasswordTxt, "2468");
		type(change, R.id.cpaConfirmPasswordTxt, "2468");
		click(change, R.id.cpaChangePassBtn);
		assertEquals("Contra-senha alterada com sucesso.", ok(waitForAlert()));
		assertTrue(change.isFinishing());
	}

	/** For a customer without cards, the counter-password's card list tells so instead of crashing. */
	@Test
	public void counterPasswordWithoutCards() {
		// The prospect has no cards, so the list screen shows an error alert and its list gets no
		// adapter.
		click(passwords("11144477735", "prospect1"), R.id.counterPasswordLayout);
		CardsListViewChangeCounterPasswordActivity list = openNext(CardsListViewChangeCounterPasswordActivity.class);
		assertEquals("Erro ao listar cartões.", ok(waitForAlert()));
		assertEquals(null, ((ListView) list.findViewById(R.id.cardsListView)).getAdapter());
	}

	/** The electronic password row opens its page in the browser. */
	@Test
	public void electronicPasswordLink() {
		click(passwords(), R.id.eletronicPassword);
		// Read right after the click, without waitUntil, so the browser intent must be started
		// synchronously by the click.
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://www.exchange-portal.example/cartaoprepago/", intent.getDataString());
	}

	/** First access stores the password the login sends; Passwords turns it off and shows so. */
	@Test
	public void fingerprintFirstAccessAndSetting() {
		HomeActivity home = loginToHome(CPF, PASSWORD);
		playServicesAlert();
		BiometricFirstAccessActivity first = openNext(BiometricFirstAccessActivity.class);
		click(first, R.id.biometricEnableBtn);
		// Tapping enable with an empty password field raises this alert; after the password is
		// typed, the second tap stores it and closes the screen.
		assertEquals("Informe a sua senha de acesso para usar a digital.", ok(waitForAlert()));
		type(first, R.id.biometricPasswordETxt, PASSWORD);
		click(first, R.id.biometricEnableBtn);
		assertTrue(first.isFinishing());
		// Reading the biometric key back gives the plain password that was typed on the
		// first-access screen.
		assertEquals(PASSWORD, Util.getEncryptedDataWithKey(app, Util.USER_SAVED_BIOMETRIC_PASSWORD_ENCRYPTED));

		drawer(home, R.id.changePasswordBtn);
		PasswordsActivity passwords = openNext(PasswordsActivity.class);
		assertTrue(texts(passwords).contains("Habilitado"));
		click(passwords, R.id.digitalLayout);
		BiometricActivity setting = openNext(BiometricActivity.class);
		click(setting, R.id.biometricDisableBtn);
		// Disabling replaces the stored value with the text NO rather than removing the key.
		assertEquals("NO", Util.getEncryptedDataWithKey(app, Util.USER_SAVED_BIOMETRIC_PASSWORD_ENCRYPTED));
		// Re-runs onResume on the Passwords screen, as when returning to it, so the label is
		// expected to read Desabilitado afterwards.
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(passwords);
		assertTrue(texts(passwords).contains("Desabilitado"));
	}

	/**
	 * Accepts any screen that has a cardsListView. populateItems lays out the rows so
	 * getChildAt(0) exists, and clicking that row's clickable area starts the screen of the given
	 * class, which is then opened.
	 */
	private <T extends android.app.Activity> T pickFirstCard(android.app.Activity list, Class<T> next) {
		ListView cards = list.findViewById(R.id.cardsListView);
		shadowOf(cards).populateItems();
		cards.getChildAt(0).findViewById(R.id.clickableLayout).performClick();
		return openNext(next);
	}
}
