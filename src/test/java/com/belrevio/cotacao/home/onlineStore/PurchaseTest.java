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
import com.belrevio.cotacao.util.RateDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The online store from Home to the receipt (S1, S3, S4, S8, S9) and the card recharge (C4). */
public class PurchaseTest extends AppTestCase {

	/** S1: foreign cash delivered home, from Home to the receipt; a wrong amount gets a suggestion. */
	@Test
	public void buyCashWithHomeDelivery() {
		SelectValueActivity value = chooseCurrency(R.id.purchasePapelMoedaCardBtn, "DOLAR AMERICANO");
		type(value, R.id.valueETxt, "12300");
		assertTrue(texts(value), texts(value).contains("R$ 677,97\n + IOF(1.1%): \nR$ 7,38"));
		click(value, R.id.prosseguirBtn);
		assertEquals("O valor em papel moeda deve ser múltiplo de 10, a partir de 50.", message(waitForAlert()));
		waitUntil(() -> texts(value).contains("USD 130,00"));
		click(value, R.id.prosseguirBtn);
		YourWalletActivity wallet = openNext(YourWalletActivity.class);
		waitUntil(() -> texts(wallet).contains("R$:  716,56"));
		deliverHome(wallet);
		PurchaseDetailsActivity review = openNext(PurchaseDetailsActivity.class);
		waitUntil(() -> texts(review).contains("R$:  741,56"));
		click(review, R.id.pdaContinueBtn);
		StatementActivity receipt = openNext(StatementActivity.class);
		waitUntil(() -> texts(receipt).contains("Total da compra:"));
		String screen = texts(receipt);
		assertTrue(screen, screen.contains("PAPEL MOEDA \nDOLAR AMERICANO\nValor em moeda:\nUSD 130,00"));
		assertTrue(screen, screen.contains("Valor do IOF(1,1%)"));
		assertTrue(screen, screen.contains("Valor da entrega:\nR$  25,00\nDesconto:\nR$  0,00\nTotal da compra:\nR$:  741,56"));
		assertTrue(screen, screen.contains("AV PAULISTA, 1578 APTO 12\nBELA VISTA - SAO PAULO - SP\nCEP: 01310-100"));
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof RateDialog);
		click(receipt, R.id.goToHomeBtn);
		openNext(HomeActivity.class);
	}

	/** S3: a new travel card, one per operation, with the holder's data; a short phone is refused. */
	@Test
	public void buyTravelCard() {
		SelectValueActivity value = chooseCurrency(R.id.purchaseVisaTravelCardBtn, "EURO");
		type(value, R.id.valueETxt, "50000");
		click(value, R.id.prosseguirBtn);
		YourWalletActivity wallet = openNext(YourWalletActivity.class);
		waitUntil(() -> texts(wallet).contains("NOVO RENDIMENTO VISA TRAVELMONEY"));
		click(wallet, R.id.buyOtherProductBtn);
		click(openNext(OnlineStoreActivity.class), R.id.purchaseVisaTravelCardBtn);
		assertTrue(message(waitForAlert()).startsWith("Você já possui um cartão de viagem."));
		waitForAlert().dismiss();
		deliverHome(wallet);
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
		click(holder, R.id.tdaContinueBtn);
		PurchaseDetailsActivity review = openNext(PurchaseDetailsActivity.class);
		waitUntil(() -> texts(review).contains("Taxa de entrega:"));
		click(review, R.id.pdaContinueBtn);
		StatementActivity receipt = openNext(StatementActivity.class);
		waitUntil(() -> texts(receipt).contains("Total da compra:"));
		assertTrue(texts(receipt), texts(receipt).contains("NOVO VISA TRAVELMONEY \nEURO\nValor em moeda:\nEUR 500,00"));
		assertTrue(texts(receipt), texts(receipt).contains("Valor do IOF(6,38%)"));
	}

	/** S4: the cart lists its items and total with IOF; an item is edited, another removed, a product added. */
	@Test
	public void cartEditsRemovesAndAdds() {
		SelectValueActivity value = chooseCurrency(R.id.purchaseVisaTravelCardBtn, "DOLAR AMERICANO");
		click(value, R.id.prosseguirBtn);
		YourWalletActivity wallet = openNext(YourWalletActivity.class);
		waitUntil(() -> texts(wallet).contains("NOVO RENDIMENTO VISA TRAVELMONEY"));
		click(wallet, R.id.buyOtherProductBtn);
		click(openNext(OnlineStoreActivity.class), R.id.purchasePapelMoedaCardBtn);
		SelectValueActivity cash = pick(openNext(SelectCurrencyActivity.class), "EURO");
		type(cash, R.id.valueETxt, "20000");
		click(cash, R.id.prosseguirBtn);
		YourWalletActivity cart = openNext(YourWalletActivity.class);
		waitUntil(() -> texts(cart).contains("EUR  200,00"));
		// USD 1000 on a card at 5,623 plus 6,38% IOF, EUR 200 in cash at 5,914 plus 1,1% IOF
		assertTrue(texts(cart), texts(cart).contains("R$:  7.177,56"));

		rowButton(cart, 1, R.id.img2).performClick();
		SelectValueActivity edit = openNext(SelectValueActivity.class);
		assertTrue(texts(edit), texts(edit).contains("EUR 200,00"));
		type(edit, R.id.valueETxt, "30000");
		click(edit, R.id.prosseguirBtn);
		YourWalletActivity edited = openNext(YourWalletActivity.class);
		waitUntil(() -> texts(edited).contains("EUR  300,00"));

		rowButton(edited, 0, R.id.img3).performClick();
		waitUntil(() -> !texts(edited).contains("USD"));
		assertTrue(texts(edited), texts(edited).contains("R$:  1.793,72"));
		click(edited, R.id.buyOtherProductBtn);
		click(openNext(OnlineStoreActivity.class), R.id.purchasePapelMoedaCardBtn);
		SelectValueActivity next = pick(openNext(SelectCurrencyActivity.class), "LIBRA ESTERLINA");
		assertTrue(texts(next), texts(next).contains("GBP 1.000,00"));
	}

	/**
	 * S8: a customer who chose the delivery and comes back later adds a product and gives the
	 * traveler's data: chosen from the list, the document typed; a missing document type is refused.
	 */
	@Test
	public void travelerDataChosenAndTyped() {
		SelectValueActivity value = chooseCurrency(R.id.purchasePapelMoedaCardBtn, "DOLAR AMERICANO");
		click(value, R.id.prosseguirBtn);
		deliverHome(openNext(YourWalletActivity.class));
		openNext(PurchaseDetailsActivity.class);

		SelectValueActivity more = chooseCurrency(R.id.purchasePapelMoedaCardBtn, "EURO");
		type(more, R.id.valueETxt, "10000");
		click(more, R.id.prosseguirBtn);
		YourWalletActivity wallet = openNext(YourWalletActivity.class);
		waitUntil(() -> texts(wallet).contains("EUR  100,00") && texts(wallet).contains("USD  1.000,00"));
		click(wallet, R.id.prosseguirBtn);
		TravelerDataActivity traveler = openNext(TravelerDataActivity.class);
		Spinner travelers = traveler.findViewById(R.id.travelerSpin);
		waitUntil(() -> travelers.getCount() > 1);
		travelers.setSelection(1);
		idle();
		type(traveler, R.id.docNumETxt, "123456789");
		type(traveler, R.id.bornETxt, "01021980");
		click(traveler, R.id.tdaContinueBtn);
		assertEquals(traveler.getString(R.string.DOCUMENT_TYPE_ERROR), message(waitForAlert()));
		waitForAlert().dismiss();
		((Spinner) traveler.findViewById(R.id.docTypeSpin)).setSelection(2);
		idle();
		click(traveler, R.id.tdaContinueBtn);
		PurchaseDetailsActivity review = openNext(PurchaseDetailsActivity.class);
		waitUntil(() -> texts(review).contains("Taxa de entrega:"));
		click(review, R.id.pdaContinueBtn);
		StatementActivity receipt = openNext(StatementActivity.class);
		waitUntil(() -> texts(receipt).contains("Total da compra:"));
	}

	/** C4: a COMPASS card is recharged from the value screen through the cart to the receipt. */
	@Test
	public void rechargeCompassCard() {
		HomeActivity home = home();
		click(home, R.id.rechargeBtn);
		RechargeActivity cards = openNext(RechargeActivity.class);
		SelectValueActivity value = pick(cards, "USD - 5555 **** **** 8888");
		assertTrue(texts(value), texts(value).contains("RECARGA\nDOLAR AMERICANO"));
		type(value, R.id.valueETxt, "20000");
		click(value, R.id.prosseguirBtn);
		YourWalletActivity wallet = openNext(YourWalletActivity.class);
		waitUntil(() -> texts(wallet).contains("USD  200,00"));
		click(wallet, R.id.prosseguirBtn);
		PurchaseDetailsActivity review = openNext(PurchaseDetailsActivity.class);
		waitUntil(() -> texts(review).contains("Taxa de entrega:"));
		click(review, R.id.pdaContinueBtn);
		StatementActivity receipt = openNext(StatementActivity.class);
		waitUntil(() -> texts(receipt).contains("Total da compra:"));
		assertTrue(texts(receipt), texts(receipt).contains("RECARGA CARTAO \nDOLAR AMERICANO\nValor em moeda:\nUSD 200,00"));
		assertFalse(texts(receipt), texts(receipt).contains("Entrega"));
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
		waitUntil(() -> find(list.getWindow().getDecorView(), text) != null);
		find(list.getWindow().getDecorView(), text).performClick();
		return openNext(SelectValueActivity.class);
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
		waitUntil(() -> texts(address).contains("CEP: 01310-100"));
		click(address, R.id.addressRadioBtn);
		waitUntil(() -> ((Spinner) address.findViewById(R.id.timeSpin)).getCount() > 0);
		idle();
		click(address, R.id.continueBtn);
	}
}
