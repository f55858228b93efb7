/*
 * Covers customer registration and the path by which an existing customer gets an access e-mail.
 * openRegister builds the register screen from the intent the start screen fired and waits for its
 * lists. It returns the controller so a test can pause and restart the screen around a child
 * screen. fillAndContinue fills the fields the CPF and CEP lookups leave empty.
 * newCustomerRegisters then checks through the SOAP client that the e-mailed code sets a password
 * that passes a login check.
 */
package com.belrevio.cotacao.login.registeruser;

import static com.belrevio.cotacao.login.forgotPassword.ForgotPasswordTest.alert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.Spinner;

import com.belrevio.cotacao.AppTestCase;
import com.belrevio.cotacao.R;
import com.belrevio.cotacao.login.AlreadyClientAccount;
import com.belrevio.cotacao.login.LoginActivity;
import com.belrevio.cotacao.login.forgotPassword.ForgotPasswordSendEmailActivity;
import com.belrevio.cotacao.login.registeruser.zip.FindZipActivityExt;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.tempuri.network.WsCambioCotacaoSoap;
import org.tempuri.service.CambioService;

public class UserRegisterActivityTest extends AppTestCase {

	/**
	 * A new customer registers (lists loaded, CPF checked, then CEP found by street) and is told
	 * where the code went; that code sets the password, which then logs in.
	 */
	@Test
	public void newCustomerRegisters() throws Exception {
		ActivityController<UserRegisterActivity> screen = openRegister();
		UserRegisterActivity register = screen.get();
		// A CPF the service does not know raises the not-found alert and leaves the form open for
		// a new customer.
		type(register, R.id.cpf1ETxt, "39053344705");
		alert(app.getString(R.string.CPF_NOT_FOUND)).dismiss();
		// A CEP the service cannot find is refused, which leads on to the search by street.
		type(register, R.id.cepETxt, "99999999");
		alert("CEP não encontrado.").dismiss();
		click(register, R.id.findCepBtn);
		// The register screen's lifecycle is driven by hand around the street search: it is paused
		// and stopped here, then restarted and resumed once a result row is picked.
		screen.pause().stop();
		FindZipActivityExt find = openNext(FindZipActivityExt.class);
		((Spinner) find.findViewById(R.id.stateSpin)).setSelection(26);
		type(find, R.id.cityETxt, "SAO PAULO");
		click(find, R.id.searchBtn);
		// City alone is refused; a street name is needed before the search returns results.
		alert(app.getString(R.string.ZIP_STREET_ERROR)).dismiss();
		type(find, R.id.logradouroETxt, "PAULISTA");
		click(find, R.id.searchBtn);
		ListView zips = find.findViewById(R.id.zipList);
		// Results arrive asynchronously. Once the adapter exists, its first row is built with
		// getView and tapped, without depending on laid-out children.
		waitUntil(() -> zips.getAdapter() != null);
		zips.getAdapter().getView(0, null, zips).findViewById(R.id.cel2).performClick();
		screen.restart().resume();
		waitUntil(() -> texts(register).contains("BELA VISTA"));

		fillAndContinue(register, "PEDRO ALVES", "pedro.alves@example.com");
		ForgotPasswordSendEmailActivity sent = openNext(ForgotPasswordSendEmailActivity.class);
		assertTrue(texts(sent), texts(sent).startsWith("CADASTRO"));
		assertTrue(texts(sent), texts(sent).contains("pedro*****s@example.com"));
		// Calls the service directly, outside the UI. The e-mailed code sets pedro123, and the new
		// credentials then pass validateLogin.
		WsCambioCotacaoSoap soap = new WsCambioCotacaoSoap();
		assertEquals("OK", soap.changeCredentials("390.533.447-05", "pedro123", CambioService.resetCode("39053344705")).getStatus());
		assertEquals("OK", soap.validateLogin("39053344705", "pedro123", "", "ANDROID 7.7(231)", "WSCAMBIOCOTACAO LU20180917").getStatus());
	}

	/** When the street-type list fails to load, the form still goes on once filled in. */
	@Test
	public void prefixListFailing() {
		// Makes the street-type list call fail, so the form shows the global SOAP error when it
		// opens.
		CambioService.fail("GetPrefixListNoToken");
		UserRegisterActivity register = openRegister().get();
		alert(app.getString(R.string.SOAP_GLOBAL_ERROR_MSG)).dismiss();
		type(register, R.id.cpf1ETxt, "39053344705");
		alert(app.getString(R.string.CPF_NOT_FOUND)).dismiss();
		type(register, R.id.cepETxt, "01310100");
		// A CEP the service knows fills the address directly, with no street search.
		waitUntil(() -> texts(register).contains("BELA VISTA"));
		fillAndContinue(register, "PEDRO ALVES", "pedro.alves@example.com");
		openNext(ForgotPasswordSendEmailActivity.class);
	}

	/** Fills the rest of the form (CPF checked and address found already) and taps Continuar. */
	public static void fillAndContinue(UserRegisterActivity register, String name, String email) {
		type(register, R.id.nomeETxt, name);
		type(register, R.id.dtBornETxt, "10031985");
		((Spinner) register.findViewById(R.id.countrySpin)).setSelection(2);
		((Spinner) register.findViewById(R.id.documentSpin)).setSelection(1);
		type(register, R.id.numDocETxt, "123456789");
		type(register, R.id.dtDocETxt, "01022010");
		type(register, R.id.emailETxt, email);
		type(register, R.id.emailConfirmETxt, email);
		type(register, R.id.numberETxt, "900");
		type(register, R.id.editPrefixFixo, "11");
		type(register, R.id.editFixo, "33334444");
		type(register, R.id.editPrefixCelular, "11");
		type(register, R.id.editCelular, "999998888");
		// Expects the CPF to be validated and the address filled already; without a validated CPF,
		// Continuar raises the CPF alert seen in existingCustomerGetsAccessEmail.
		click(register, R.id.aaContinueBtn);
	}

	/**
	 * A CPF that is already a customer's gets an access e-mail, shown masked, from the register
	 * form and from the start screen's "Já sou cliente" (short and unknown CPFs told apart).
	 */
	@Test
	public void existingCustomerGetsAccessEmail() {
		UserRegisterActivity register = openRegister().get();
		// Continuar before any CPF has been checked is refused with the validation alert.
		click(register, R.id.aaContinueBtn);
		alert("Por favor, validar o CPF").dismiss();
		type(register, R.id.cpf1ETxt, CPF);
		alert(app.getString(R.string.CPF_FOUND)).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		ForgotPasswordSendEmailActivity sent = openNext(ForgotPasswordSendEmailActivity.class);
		assertTrue(texts(sent), texts(sent).startsWith("ALTERAÇÃO DE SENHA"));
		assertTrue(texts(sent), texts(sent).contains("maria*****a@example.com"));
		// Confirms that the service issued a reset code for this customer.
		assertTrue(CambioService.resetCode(CPF) != null);

		click(open(LoginActivity.class), R.id.alreadyClientBtn);
		AlreadyClientAccount already = openNext(AlreadyClientAccount.class);
		assertTrue(texts(already), texts(already).startsWith("CLIENTE COTAÇÃO"));
		// Three CPFs are tried in turn: a ten-digit one gets the app's CPF error, an unknown
		// eleven-digit one gets the not-found message, and a known one gets the access e-mail.
		type(already, R.id.cpfTxt, "1114447773");
		click(already, R.id.sendBtn);
		alert(app.getString(R.string.USER_REGISTER_CPF_ERROR)).dismiss();
		type(already, R.id.cpfTxt, "39053344705");
		click(already, R.id.sendBtn);
		alert("CPF não encontrado em nossa base.").dismiss();
		type(already, R.id.cpfTxt, "11144477735");
		click(already, R.id.sendBtn);
		alert("CPF já cadastrado. Enviaremos um e-mail para definir sua senha.").getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		sent = openNext(ForgotPasswordSendEmailActivity.class);
		assertTrue(texts(sent), texts(sent).contains("joao.p*****a@example.com"));
	}

	/** From the start screen's "not a customer" link, with its lists loaded. */
	private ActivityController<UserRegisterActivity> openRegister() {
		click(open(LoginActivity.class), R.id.imNotClientBtn);
		// The started intent is taken from the shadow application rather than through openNext, so
		// that a controller is kept for driving the lifecycle.
		waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		ActivityController<UserRegisterActivity> screen =
				Robolectric.buildActivity(UserRegisterActivity.class, shadowOf(app).getNextStartedActivity()).setup();
		Spinner countries = screen.get().findViewById(R.id.countrySpin);
		// The screen is ready once the country spinner has more than one entry and the loading
		// view is no longer VISIBLE (0).
		waitUntil(() -> countries.getCount() > 1 && screen.get().findViewById(R.id.base_loading).getVisibility() != 0);
		return screen;
	}
}
