/*
 * Calls the SOAP client directly: validateLogin is checked for its status, token, cards and error
 * codes, and getQuoteComplete for the order of its rows and its token check.
 */
package org.tempuri.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belrevio.cotacao.AppTestCase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.tempuri.model.Login;
import org.tempuri.model.QuoteHeader;

/** The SOAP client against the web-service stand-in, through the app's own calls. */
public class WsCambioCotacaoSoapTest extends AppTestCase {

	/**
	 * JUnit builds a new test object for each test method, so this client is never shared between
	 * tests.
	 */
	private final WsCambioCotacaoSoap ws = new WsCambioCotacaoSoap();

	@Test
	public void loginGivesTokenAndCardsOnlyForTheRightPassword() throws Exception {
		Login ok = ws.validateLogin(CPF, PASSWORD, "", "ANDROID 7.7(231)", "WSCAMBIOCOTACAO LU20180917");
		assertEquals("OK", ok.getStatus());
		assertFalse(ok.getToken().isEmpty());
		assertTrue(ok.getCards().size() > 0);

		// Only the password differs from the call above, so this code must come from the password
		// check. The unknown-CPF call below keeps the right password.
		Login wrongPassword = ws.validateLogin(CPF, "wrong", "", "ANDROID 7.7(231)", "WSCAMBIOCOTACAO LU20180917");
		assertEquals("INVALID_PASSWORD", wrongPassword.getCode());
		Login unknown = ws.validateLogin("00000000191", PASSWORD, "", "ANDROID 7.7(231)", "WSCAMBIOCOTACAO LU20180917");
		assertEquals("INVALID_USERNAME", unknown.getCode());
	}

	@Test
	public void todaysQuotesPutEachPaperMoneyRowBeforeItsCardRow() throws Exception {
		// Locale.US keeps the formatted digits the same whatever the device locale.
		String today = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());
		QuoteHeader quotes = ws.getQuoteComplete("COTACOES.SITE", "", today, "SAO PAULO", "");
		assertEquals("OK", quotes.getStatus());
		int usd = -1;
		// Stops at the first USD row, so the checks below cover that row and the one right after
		// it.
		for (int i = 0; i < quotes.getQuotes().size(); i++) {
			if (quotes.getQuotes(i).getCurrencySymbol().equals("USD")) {
				usd = i;
				break;
			}
		}
		assertEquals("PM", quotes.getQuotes(usd).getProductID());
		assertEquals("VT", quotes.getQuotes(usd + 1).getProductID());

		// A token that was never issued must be refused with the code INVALID_TOKEN.
		QuoteHeader badToken = ws.getQuoteComplete("MARIA.SOUZA", "no-such-token", today, "SAO PAULO", "");
		assertEquals("INVALID_TOKEN", badToken.getCode());
	}
}
