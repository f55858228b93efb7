package com.belrevio.cotacao.home.onlineStore.myCards;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.DatePicker;
import android.widget.ListView;

import com.belrevio.cotacao.AppTestCase;
import com.belrevio.cotacao.R;
import com.belrevio.cotacao.home.HomeActivity;
import com.belrevio.cotacao.home.onlineStore.RechargeActivity;
import com.belrevio.cotacao.home.onlineStore.SelectValueActivity;
import com.belrevio.cotacao.util.FisDialog;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class MyCardsTest extends AppTestCase {

	/** Rows of the seed customer's card list: the COMPASS USD card and the CONFIANCA EUR card. */
	private static final int USD_CARD = 0, EUR_CARD = 1;

	private MyCardsActivity myCards;

	private HomeActivity home() {
		HomeActivity home = loginToHome(CPF, PASSWORD);
		shadowOf(app).clearNextStartedActivities(); // Home's fingerprint offer, declined
		return home;
	}

	/** Home → "Meus cartões" → the card of the row, once its balance and status are shown. */
	private CardDetailActivity openCard(int row) {
		if (myCards == null) {
			click(home(), R.id.cartoesMenuBtn);
			myCards = openNext(MyCardsActivity.class);
		}
		tapRow(myCards, row);
		CardDetailActivity detail = openNext(CardDetailActivity.class);
		waitUntil(() -> texts(detail).contains("Saldo: ") && texts(detail).contains("Cartão "));
		return detail;
	}

	private void tapRow(Activity screen, int row) {
		ListView list = screen.findViewById(R.id.currencyList);
		waitUntil(() -> list.getChildCount() > row);
		list.getChildAt(row).findViewById(R.id.cel).performClick();
		idle();
	}

	private static void assertFisDialogShown() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof FisDialog && dialog.isShowing());
		dialog.dismiss();
	}

	/** Waits for the app's alert with this message (the login screen may show its own) and closes it. */
	private void dismissAlert(String text) {
		waitUntil(() -> {
			AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
			return alert != null && alert.isShowing() && message(alert).equals(text);
		});
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
	}

	private static void pickPeriod(CardStatementActivity statement, LocalDate from, LocalDate to) {
		click(statement, R.id.csaDateChangeBtn);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((DatePicker) dialog.findViewById(R.id.csdpFromDateP)).updateDate(from.getYear(), from.getMonthValue() - 1, from.getDayOfMonth());
		((DatePicker) dialog.findViewById(R.id.csdpToDateP)).updateDate(to.getYear(), to.getMonthValue() - 1, to.getDayOfMonth());
		dialog.findViewById(R.id.csdpOkBtn).performClick();
	}

	private CardStatementActivity statement() {
		click(openCard(USD_CARD), R.id.cdaExtratoBtn);
		return openNext(CardStatementActivity.class);
	}

	/** The card list leads to a card with its balance and holder status from the service. */
	@Test
	public void openCardShowsBalanceAndStatus() {
		CardDetailActivity detail = openCard(USD_CARD);
		String screen = texts(detail);
		assertTrue(screen, screen.contains("USD - 5555 **** **** 8888\n12/2029\nSaldo:  1250,75\nCartão Desbloqueado\nBloquear Cartão"));
	}

	/** Last month's movements, then those of a chosen period; a row opens its details. */
	@Test
	public void statementOfLastMonthAndOfAChosenPeriod() {
		CardStatementActivity statement = statement();
		waitUntil(() -> texts(statement).contains("ATM TIMES SQUARE"));
		String screen = texts(statement);
		assertTrue(screen, screen.contains("CAFE CENTRAL") && screen.contains("LOJA DE DEPARTAMENTOS NY"));
		assertFalse(screen, screen.contains("CAMBIO"));

		ListView list = statement.findViewById(R.id.csaList);
		list.getChildAt(0).findViewById(R.id.img1).performClick();
		idle();
		assertTrue(texts(list.getChildAt(0)).contains("Valor em reais:\nR$ 196,03"));

		LocalDate today = LocalDate.now();
		pickPeriod(statement, today.minusDays(50), today.minusDays(10));
		waitUntil(() -> texts(statement).contains("CAMBIO"));
		screen = texts(statement);
		assertTrue(screen, screen.contains("ATM TIMES SQUARE") && !screen.contains("CAFE CENTRAL"));
	}

	/** The statement's error replies: a period that ends before it starts, and one without movements, whose list is empty. */
	@Test
	public void statementPeriodMistakesAreReported() {
		CardStatementActivity statement = statement();
		waitUntil(() -> texts(statement).contains("ATM TIMES SQUARE"));
		LocalDate today = LocalDate.now();
		pickPeriod(statement, today, today.minusDays(5));
		dismissAlert("A data inicial deve ser anterior à data final.");

		pickPeriod(statement, today.minusDays(100), today.minusDays(60));
		dismissAlert("Não foram encontrado extratos");
		assertFalse(texts(statement), texts(statement).contains("ATM TIMES SQUARE"));
	}

	/** Blocking and unblocking; the service keeps the state; cancelling changes nothing. */
	@Test
	public void blockAndUnblockCard() {
		CardDetailActivity detail = openCard(USD_CARD);
		click(detail, R.id.btnAlterarStatusCartao);
		ShadowDialog.getLatestDialog().findViewById(R.id.btnCancelar).performClick();
		click(detail, R.id.btnAlterarStatusCartao);
		ShadowDialog.getLatestDialog().findViewById(R.id.btnAlterarStatus).performClick();
		dismissAlert("Bloqueado");
		assertTrue(texts(detail).contains("Cartão Bloqueado\nDesbloquear Cartão"));

		detail.finish();
		CardDetailActivity again = openCard(USD_CARD);
		assertTrue(texts(again).contains("Cartão Bloqueado"));
		click(again, R.id.btnAlterarStatusCartao);
		ShadowDialog.getLatestDialog().findViewById(R.id.btnAlterarStatus).performClick();
		dismissAlert("Desbloqueado");
		assertTrue(texts(again).contains("Cartão Desbloqueado\nBloquear Cartão"));
	}

	/** Recharge from Home: a COMPASS card reaches the value screen, another provider gets the FisDialog. */
	@Test
	public void homeRechargeReachesValueScreenForCompassCards() {
		click(home(), R.id.rechargeBtn);
		RechargeActivity recharge = openNext(RechargeActivity.class);
		tapRow(recharge, EUR_CARD);
		assertFisDialogShown();
		tapRow(recharge, USD_CARD);
		String screen = texts(openNext(SelectValueActivity.class));
		assertTrue(screen, screen.contains("RECARGA\nDOLAR AMERICANO"));
	}

	/** Recharge from the card screens: the same rule for "Recarregar" on a card and on its statement. */
	@Test
	public void cardRechargeReachesValueScreenForCompassCards() {
		CardDetailActivity eur = openCard(EUR_CARD);
		click(eur, R.id.cdaRecargaBtn);
		assertFisDialogShown();
		click(eur, R.id.cdaExtratoBtn);
		CardStatementActivity statement = openNext(CardStatementActivity.class);
		click(statement, R.id.csaRecarga);
		assertFisDialogShown();
		statement.finish();
		eur.finish();

		click(openCard(USD_CARD), R.id.cdaRecargaBtn);
		String screen = texts(openNext(SelectValueActivity.class));
		assertTrue(screen, screen.contains("RECARGA\nDOLAR AMERICANO"));
	}
}
