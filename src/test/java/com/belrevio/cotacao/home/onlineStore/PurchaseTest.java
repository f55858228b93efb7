package com.belrevio.cotacao.home.onlineStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.belrevio.cotacao.AppTestCase;
import com.belrevio.cotacao.R;
import com.belrevio.cotacao.home.HomeActivity;
import com.belrevio.cotacao.home.onlineStore.deliveryForm.DeliveryFormActivity;
import com.belrevio.cotacao.home.onlineStore.deliveryForm.SelectAddressActivity;
import com.belrevio.cotacao.home.onlineStore.payment.PurchaseDetailsActivity;
import com.belrevio.cotacao.home.onlineStore.payment.StatementActivity;
import com.belrevio.cotacao.home.onlineStore.payment.TravelerDataActivity;
import com.belrevio.cotacao.home.onlineStore.payment.TravelerDataCardsDataActivity;
import com.belrevio.cotacao.home.onlineStore.yourWallet.YourWalletActivity;
import com.belrevio.cotacao.util.FisDialog;
import com.belrevio.cotacao.util.RateDialog;
import com.belrevio.cotacao.util.Util;

import java.lang.reflect.Field;
import java.util.Set;

import org.junit.Test;
import org.tempuri.model.CardData;
import org.tempuri.model.Traveler;
import org.tempuri.network.WsCambioCotacaoSoap;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The online store from Home to the receipt and the card recharge. */
public class PurchaseTest extends AppTestCase {

	/** Foreign cash delivered home, from Home to the receipt; wrong amounts get suggestions. */
	@Test
	public void buyCashWithHomeDelivery() {
		SelectValueActivity value = chooseCurrency(R.id.purchasePapelMoedaCardBtn, "DOLAR AMERICANO");
		type(value, R.id.valueETxt, "3000");
		click(value, R.id.prosseguirBtn);
		waitForAlert().dismiss();
		waitUntil(() -> shown(value).contains("USD 50,00"));
		type(value, R.id.valueETxt, "12300");
		assertTrue(shown(value), shown(value).contains("R$ 677,97\n + IOF(1.1%): \nR$ 7,38"));
		click(value, R.id.prosseguirBtn);
		assertEquals("O valor em papel moeda deve ser múltiplo de 10, a partir de 50.", message(waitForAlert()));
		waitUntil(() -> shown(value).contains("USD 130,00"));
		click(value, R.id.prosseguirBtn);
		YourWalletActivity wallet = openNext(YourWalletActivity.class);
		waitUntil(() -> shown(wallet).contains("R$:  716,56"));
		deliverHome(wallet);
		PurchaseDetailsActivity review = openNext(PurchaseDetailsActivity.class);
		waitUntil(() -> shown(review).contains("R$:  741,56"));
		// a joint holder typed and then unchecked is not sent
		click(review, R.id.cbContaConjunta);
		type(review, R.id.secondOwnerTxt, "JOAO SOUZA");
		click(review, R.id.cbContaConjunta);
		confirm(review);
		StatementActivity receipt = openNext(StatementActivity.class);
		waitUntil(() -> shown(receipt).contains("Valor em moeda:") && shown(receipt).contains("Total da compra:\nR$:  741,56"));
		String screen = shown(receipt);
		assertTrue(screen, screen.contains("PAPEL MOEDA \nDOLAR AMERICANO\nValor em moeda:\nUSD 130,00"));
		assertTrue(screen, screen.contains("Valor do IOF(1,1%)\nR$ 7,80\nVET:\nR$ 5,51200"));
		assertTrue(screen, screen.contains("Valor da entrega:\nR$  25,00\nDesconto:\nR$  0,00\nTotal da compra:\nR$:  741,56"));
		assertTrue(screen, screen.contains("AV PAULISTA, 1578 APTO 12\nBELA VISTA - SAO PAULO - SP\nCEP: 01310-100"));
		assertFalse(screen, screen.contains("Segundo titular"));
		click(receipt, R.id.goToHomeBtn);
		openNext(HomeActivity.class);
	}

	/**
	 * A new travel card, one per operation, with the holder's data; a short phone is refused.
	 * Cash bought after it: each receipt row shows its own product's IOF rate.
	 */
	@Test
	public void buyTravelCard() throws Exception {
		SelectValueActivity value = chooseCurrency(R.id.purchaseVisaTravelCardBtn, "EURO");
		type(value, R.id.valueETxt, "50000");
		click(value, R.id.prosseguirBtn);
		YourWalletActivity wallet = openNext(YourWalletActivity.class);
		waitUntil(() -> shown(wallet).contains("NOVO RENDIMENTO VISA TRAVELMONEY"));
		click(wallet, R.id.buyOtherProductBtn);
		OnlineStoreActivity store = openNext(OnlineStoreActivity.class);
		click(store, R.id.purchaseVisaTravelCardBtn);
		assertTrue(message(waitForAlert()).startsWith("Você já possui um cartão de viagem."));
		waitForAlert().dismiss();
		click(store, R.id.purchasePapelMoedaCardBtn);
		click(pick(openNext(SelectCurrencyActivity.class), "DOLAR AMERICANO"), R.id.prosseguirBtn);
		deliverHome(openNext(YourWalletActivity.class));
		TravelerDataCardsDataActivity holder = openNext(TravelerDataCardsDataActivity.class);
		Spinner travelers = holder.findViewById(R.id.travelerSpin);
		Spinner states = holder.findViewById(R.id.stateSpin);
		waitUntil(() -> travelers.getCount() > 1 && states.getCount() > 1);
		travelers.setSelection(1);
		idle();
		type(holder, R.id.tdaCpfETxt, "52998224725");
		type(holder, R.id.bornETxt, "01021980");
		type(holder, R.id.cepETxt, "01310100");
		type(holder, R.id.addressETxt, "AV PAULISTA 1578");
		type(holder, R.id.complementETxt, "APTO 12");
		type(holder, R.id.cityETxt, "SAO PAULO");
		states.setSelection(3);
		type(holder, R.id.telResETxt, "11");
		type(holder, R.id.telCelETxt, "11987654321");
		type(holder, R.id.travelerEmailETxt, "maria@example.com");
		type(holder, R.id.passwordETxt, "1234");
		click(holder, R.id.tdaContinueBtn);
		assertEquals(holder.getString(R.string.REGISTER_TEL_ERROR), message(waitForAlert()));
		waitForAlert().dismiss();
		type(holder, R.id.telResETxt, "1133334444");
		states.setSelection(5);
		click(holder, R.id.tdaContinueBtn);
		// both copies of the holder's card data carry the state chosen last
		assertEquals(5, ((CardData) holder.session().get("cotacaoCardData")).getStateID());
		PurchaseDetailsActivity review = openNext(PurchaseDetailsActivity.class);
		waitUntil(() -> shown(review).contains("Total:\nR$:"));
		confirm(review);
		// the holder's data as the service received it, before the receipt closes the operation
		waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertEquals("APTO 12", new WsCambioCotacaoSoap().getOperComplement((Long) review.session().get("OpeID"),
				Util.getDataWithKey(app, "USER_DEFAULT_LOGIN_BK"), Util.getDataWithKey(app, "USER_DEFAULT_TOKEN"))
				.getCards().get(0).getComplement());
		StatementActivity receipt = openNext(StatementActivity.class);
		waitUntil(() -> shown(receipt).contains("Valor em moeda:") && shown(receipt).contains("Total da compra:\nR$:"));
		assertTrue(shown(receipt), shown(receipt).contains("NOVO VISA TRAVELMONEY \nEURO\nValor em moeda:\nEUR 500,00"));
		assertTrue(shown(receipt), shown(receipt).matches(
				"(?s).*EUR 500,00\n[^%]*Valor do IOF\\(6,38%\\).*USD 1000,00\n[^%]*Valor do IOF\\(1,1%\\).*"));
	}

	/**
	 * The cart lists its items and total with IOF; a row's arrow opens and closes its details;
	 * an item is edited, another removed, a product added.
	 */
	@Test
	public void cartEditsRemovesAndAdds() throws Exception {
		SelectValueActivity value = chooseCurrency(R.id.purchaseVisaTravelCardBtn, "DOLAR AMERICANO");
		click(value, R.id.prosseguirBtn);
		YourWalletActivity wallet = openNext(YourWalletActivity.class);
		waitUntil(() -> shown(wallet).contains("NOVO RENDIMENTO VISA TRAVELMONEY"));
		click(wallet, R.id.buyOtherProductBtn);
		click(openNext(OnlineStoreActivity.class), R.id.purchasePapelMoedaCardBtn);
		SelectValueActivity cash = pick(openNext(SelectCurrencyActivity.class), "EURO");
		type(cash, R.id.valueETxt, "20000");
		click(cash, R.id.prosseguirBtn);
		YourWalletActivity cart = openNext(YourWalletActivity.class);
		waitUntil(() -> shown(cart).contains("EUR  200,00"));
		// USD 1000 on a card at 5,623 plus 6,38% IOF, EUR 200 in cash at 5,914 plus 1,1% IOF
		assertTrue(shown(cart), shown(cart).contains("R$:  7.177,56"));
		for (int details : new int[] {View.VISIBLE, View.GONE}) {
			rowButton(cart, 0, R.id.img1).performClick();
			idle();
			assertEquals(details, ((ListView) cart.findViewById(R.id.operationItemList)).getChildAt(0)
					.findViewById(R.id.layoutDetails).getVisibility());
		}

		rowButton(cart, 1, R.id.img2).performClick();
		SelectValueActivity edit = openNext(SelectValueActivity.class);
		assertTrue(shown(edit), shown(edit).contains("EUR 200,00"));
		type(edit, R.id.valueETxt, "30000");
		click(edit, R.id.prosseguirBtn);
		YourWalletActivity edited = openNext(YourWalletActivity.class);
		waitUntil(() -> shown(edited).contains("EUR  300,00"));

		View delete = rowButton(edited, 0, R.id.img3);
		Set<Thread> running = Thread.getAllStackTraces().keySet();
		delete.performClick();
		// the deletion's worker ends; until the main thread takes its answer, the list keeps its rows
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (!running.contains(thread) && thread.getName().startsWith("Thread-")) {
				thread.join(20000);
			}
		}
		ListView rows = edited.findViewById(R.id.operationItemList);
		assertEquals(rows.getCount(), rows.getAdapter().getCount());
		waitUntil(() -> !shown(edited).contains("USD"));
		assertTrue(shown(edited), shown(edited).contains("R$:  1.793,72"));
		click(edited, R.id.buyOtherProductBtn);
		click(openNext(OnlineStoreActivity.class), R.id.purchasePapelMoedaCardBtn);
		SelectValueActivity next = pick(openNext(SelectCurrencyActivity.class), "LIBRA ESTERLINA");
		assertTrue(shown(next), shown(next).contains("GBP 1.000,00"));
	}

	/**
	 * A customer who confirmed the review and left before the receipt comes back later, adds a
	 * product and finds the saved traveler; then gives the traveler's data: chosen from the list,
	 * the document typed; a short birth date is refused.
	 */
	@Test
	public void travelerDataChosenAndTyped() {
		SelectValueActivity value = chooseCurrency(R.id.purchasePapelMoedaCardBtn, "DOLAR AMERICANO");
		click(value, R.id.prosseguirBtn);
		deliverHome(openNext(YourWalletActivity.class));
		confirm(openNext(PurchaseDetailsActivity.class));
		// the receipt, which would close the operation, is not opened
		waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		shadowOf(app).getNextStartedActivity();

		SelectValueActivity more = chooseCurrency(R.id.purchasePapelMoedaCardBtn, "EURO");
		type(more, R.id.valueETxt, "10000");
		click(more, R.id.prosseguirBtn);
		YourWalletActivity wallet = openNext(YourWalletActivity.class);
		waitUntil(() -> shown(wallet).contains("EUR  100,00") && shown(wallet).contains("USD  1000,00"));
		click(wallet, R.id.prosseguirBtn);
		TravelerDataActivity traveler = openNext(TravelerDataActivity.class);
		Spinner travelers = traveler.findViewById(R.id.travelerSpin);
		waitUntil(() -> travelers.getCount() > 1);
		assertEquals("MARIA SOUZA", ((TextView) traveler.findViewById(R.id.nameETxt)).getText().toString());
		travelers.setSelection(1);
		idle();
		type(traveler, R.id.docNumETxt, "123456789");
		type(traveler, R.id.bornETxt, "0102");
		click(traveler, R.id.tdaContinueBtn);
		assertEquals(traveler.getString(R.string.TRAVELER_BIRTH_DAY_ERROR), message(waitForAlert()));
		waitForAlert().dismiss();
		type(traveler, R.id.bornETxt, "01021980");
		click(traveler, R.id.tdaContinueBtn);
		PurchaseDetailsActivity review = openNext(PurchaseDetailsActivity.class);
		waitUntil(() -> shown(review).contains("Total:\nR$:"));
		confirm(review);
		StatementActivity receipt = openNext(StatementActivity.class);
		waitUntil(() -> shown(receipt).contains("USD 1000,00") && shown(receipt).contains("EUR 100,00"));
	}

	/** A COMPASS card is recharged from the value screen through the cart to the receipt. */
	@Test
	public void rechargeCompassCard() {
		HomeActivity home = home();
		click(home, R.id.rechargeBtn);
		RechargeActivity cards = openNext(RechargeActivity.class);
		tap(cards, "EUR - 4111 **** **** 4444");
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof FisDialog);
		ShadowDialog.getLatestDialog().dismiss();
		SelectValueActivity value = pick(cards, "USD - 5555 **** **** 8888");
		assertTrue(shown(value), shown(value).contains("RECARGA\nDOLAR AMERICANO"));
		type(value, R.id.valueETxt, "20000");
		click(value, R.id.prosseguirBtn);
		YourWalletActivity wallet = openNext(YourWalletActivity.class);
		waitUntil(() -> shown(wallet).contains("USD  200,00"));
		click(wallet, R.id.prosseguirBtn);
		PurchaseDetailsActivity review = openNext(PurchaseDetailsActivity.class);
		waitUntil(() -> shown(review).contains("Total:\nR$:"));
		click(review, R.id.pdaContinueBtn);
		StatementActivity receipt = openNext(StatementActivity.class);
		waitUntil(() -> shown(receipt).contains("Valor em moeda:") && shown(receipt).contains("Total da compra:\nR$:"));
		assertTrue(shown(receipt), shown(receipt).contains("RECARGA CARTAO \nDOLAR AMERICANO\nValor em moeda:\nUSD 200,00"));
		assertFalse(shown(receipt), shown(receipt).contains("Entrega"));
	}

	/** After a new login the recharge is edited from the cart and keeps its card. */
	@Test
	public void rechargeEditedAfterNewLogin() {
		click(home(), R.id.rechargeBtn);
		click(pick(openNext(RechargeActivity.class), "USD - 5555 **** **** 8888"), R.id.prosseguirBtn);
		openNext(YourWalletActivity.class);
		SelectValueActivity cash = chooseCurrency(R.id.purchasePapelMoedaCardBtn, "EURO");
		click(cash, R.id.prosseguirBtn);
		YourWalletActivity cart = openNext(YourWalletActivity.class);
		waitUntil(() -> shown(cart).contains("USD  1000,00") && shown(cart).contains("EUR  1000,00"));
		rowButton(cart, 0, R.id.img2).performClick();
		SelectValueActivity edit = openNext(SelectValueActivity.class);
		type(edit, R.id.valueETxt, "30000");
		click(edit, R.id.prosseguirBtn);
		YourWalletActivity edited = openNext(YourWalletActivity.class);
		waitUntil(() -> shown(edited).contains("RECARGA\nUSD  300,00"));
	}

	/**
	 * The review shows the items, discount, delivery fee and total; confirming closes the
	 * operation, the receipt shows it, and the rating dialog comes with the first receipt only.
	 */
	@Test
	public void reviewConfirmAndReceipt() {
		for (int purchase = 1; purchase <= 2; purchase++) {
			click(home(), R.id.rechargeBtn);
			SelectValueActivity value = pick(openNext(RechargeActivity.class), "USD - 5555 **** **** 8888");
			click(value, R.id.prosseguirBtn);
			YourWalletActivity wallet = openNext(YourWalletActivity.class);
			waitUntil(() -> shown(wallet).contains("USD  1000,00"));
			click(wallet, R.id.prosseguirBtn);
			PurchaseDetailsActivity review = openNext(PurchaseDetailsActivity.class);
			waitUntil(() -> shown(review).contains("Total:\nR$:"));
			// USD 1000 at 5,623 plus 6,38% IOF, no delivery
			assertTrue(shown(review), shown(review).contains("RECARGA CARTAO\nDOLAR AMERICANO\nValor:\nUSD  1000,00"));
			assertTrue(shown(review), shown(review).contains("Desconto:\n 0,00\nTaxa de entrega:\n 0,00\nTotal:\nR$:  5.981,75"));
			click(review, R.id.pdaContinueBtn);
			StatementActivity receipt = openNext(StatementActivity.class);
			waitUntil(() -> shown(receipt).contains("Total da compra:\nR$:  5.981,75"));
			if (purchase == 1) {
				waitUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog instanceof RateDialog));
			} else {
				// the receipt's worker decides on the rating dialog after the totals it shows
				long decided = System.currentTimeMillis() + 1000;
				waitUntil(() -> System.currentTimeMillis() > decided);
				assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog instanceof RateDialog));
			}
			ShadowDialog.reset();
		}
	}

	/** Confirms the review once its traveler has arrived, which is what the confirmation sends. */
	private void confirm(PurchaseDetailsActivity review) {
		loaded(review);
		click(review, R.id.pdaContinueBtn);
	}

	/** Waits for both of the review's requests: its totals and its traveler. */
	private void loaded(PurchaseDetailsActivity review) {
		waitUntil(() -> shown(review).contains("Total:\nR$:"));
		waitUntil(() -> {
			try {
				Field traveler = PurchaseDetailsActivity.class.getDeclaredField("_traveler");
				traveler.setAccessible(true);
				String name = ((Traveler) traveler.get(review)).getTravelerName();
				return name != null && !name.isEmpty();
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		});
	}

	/** Logs in, leaves the offers Home opens on its own, and opens Home. */
	private HomeActivity home() {
		HomeActivity home = loginToHome(CPF, PASSWORD);
		idle();
		while (shadowOf(app).getNextStartedActivity() != null) {
			// the fingerprint offer Home opens on a first start
		}
		if (ShadowAlertDialog.getLatestAlertDialog() != null) {
			ShadowAlertDialog.getLatestAlertDialog().dismiss();
		}
		return home;
	}

	private SelectValueActivity chooseCurrency(int product, String currency) {
		click(home(), R.id.onlineStoreBtn);
		click(openNext(OnlineStoreActivity.class), product);
		return pick(openNext(SelectCurrencyActivity.class), currency);
	}

	/** Taps the list row showing the text and opens the value screen. */
	private SelectValueActivity pick(Activity list, String text) {
		tap(list, text);
		return openNext(SelectValueActivity.class);
	}

	private void tap(Activity list, String text) {
		waitUntil(() -> find(list.getWindow().getDecorView(), text) != null);
		View row = find(list.getWindow().getDecorView(), text);
		while (!row.isClickable()) {
			row = (View) row.getParent();
		}
		row.performClick();
	}

	/** The screen's texts, with the currency format's non-breaking spaces as plain ones. */
	private static String shown(Activity screen) {
		return texts(screen).replace('\u00a0', ' ');
	}

	private static View find(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private View rowButton(YourWalletActivity wallet, int row, int id) {
		ListView list = wallet.findViewById(R.id.operationItemList);
		waitUntil(() -> list.getChildCount() > row);
		return list.getChildAt(row).findViewById(id);
	}

	/** Cart → home delivery → the customer's address with its first date and period. */
	private void deliverHome(YourWalletActivity wallet) {
		click(wallet, R.id.prosseguirBtn);
		click(openNext(DeliveryFormActivity.class), R.id.deliveryBtn);
		SelectAddressActivity address = openNext(SelectAddressActivity.class);
		// the state list loads beside the addresses; a tap before it arrives fails (SelectAddressActivity:374)
		waitUntil(() -> shown(address).contains("CEP: 01310-100") && address.session().containsKey("cotacaoStateList"));
		click(address, R.id.addressRadioBtn);
		waitUntil(() -> ((Spinner) address.findViewById(R.id.timeSpin)).getCount() > 0);
		idle();
		click(address, R.id.continueBtn);
	}
}
