/*
 * Opens the other-currencies quote screen twice, first from the login screen and then from Home
 * after a login, and reads its rows through the list's adapter. The two helpers rebuild a row view
 * for a position and join selected cells into one string, so each assertion compares a whole row
 * at once.
 */
package com.belrevio.cotacao.quotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrevio.cotacao.AppTestCase;
import com.belrevio.cotacao.R;
import com.belrevio.cotacao.home.HomeActivity;
import com.belrevio.cotacao.login.LoginActivity;

import org.junit.Test;

public class OutrasMoedasActivityTest extends AppTestCase {

	/**
	 * From the start screen and from Home, one row per currency with its paper-money and card
	 * prices ("----" without a card, red when not offered); Home's visit hides the register prompt.
	 */
	@Test
	public void allCurrenciesFromLoginAndFromHome() {
		LoginActivity login = open(LoginActivity.class);
		click(login, R.id.otherQuotesBtn);
		OutrasMoedasActivity quotes = openNext(OutrasMoedasActivity.class);
		ListView list = quotes.findViewById(R.id.quotesList);
		// Rows can only be read once an adapter is attached. Before that, getAdapter() is null and
		// the row helpers would throw.
		waitUntil(() -> list.getAdapter() != null);
		assertEquals("DOLAR AMERICANO R$ 5,4520 R$ 5,6230", row(list, 0));
		assertEquals(8, list.getAdapter().getCount());
		assertEquals("IENE R$ 0,0372 R$ 0,0384", row(list, 5));
		// Row 5 is the yen row. Its name cell, cel1, must carry the red colour resource exactly,
		// so the raw colour ints are compared.
		assertEquals(quotes.getResources().getColor(R.color.cotacao_red_color), cell(list, 5, R.id.cel1).getCurrentTextColor());
		assertEquals("PESO ARGENTINO R$ 0,0061 ----", row(list, 7));
		assertTrue(texts(quotes).contains("Cadastre-se"));

		// Logging in with the shared test credentials leads to Home. Home's button then opens a
		// second, separate instance of the quotes screen.
		HomeActivity home = loginToHome(CPF, PASSWORD);
		click(home, R.id.otherQuotesBtn);
		OutrasMoedasActivity fromHome = openNext(OutrasMoedasActivity.class);
		ListView homeList = fromHome.findViewById(R.id.quotesList);
		waitUntil(() -> homeList.getAdapter() != null);
		assertEquals(8, homeList.getAdapter().getCount());
		assertFalse(texts(fromHome).contains("Cadastre-se"));
	}

	private static TextView cell(ListView list, int position, int id) {
		// getView with a null convertView inflates a new row view on each call, so every lookup
		// gets a fresh view bound to that position.
		return list.getAdapter().getView(position, null, list).findViewById(id);
	}

	/**
	 * Joins cel1, cel3 and cel4 with single spaces and leaves out cel2. For example, row 7 gives
	 * the currency name, one price and "----".
	 */
	private static String row(ListView list, int position) {
		return cell(list, position, R.id.cel1).getText() + " " + cell(list, position, R.id.cel3).getText() + " "
				+ cell(list, position, R.id.cel4).getText();
	}
}
