/*
 * Robolectric tests that drive the delivery and pickup screens of a purchase and check what each
 * screen shows or refuses. Most tests start from toDeliveryForm, which logs in, builds and closes
 * a USD 1.000 paper-money cart through the SOAP client, and seeds the shared session map as the
 * earlier screens would before it opens the delivery choice. The tests then tap rows found by
 * their exact text and wait for asynchronous loads with waitUntil. newAlert returns only a dialog
 * raised by the given action. The session field is set by toDeliveryForm and read later by
 * secondAddressNotice and the CEP test, so toDeliveryForm has to run before either of them.
 */
package com.belrevio.cotacao.home.onlineStore.deliveryForm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.belrevio.cotacao.AppTestCase;
import com.belrevio.cotacao.R;
import com.belrevio.cotacao.home.HomeActivity;
import com.belrevio.cotacao.home.onlineStore.OnlineStoreActivity;
import com.belrevio.cotacao.home.onlineStore.SelectCurrencyActivity;
import com.belrevio.cotacao.home.onlineStore.SelectValueActivity;
import com.belrevio.cotacao.home.onlineStore.deliveryForm.zip.FindZipActivity;
import com.belrevio.cotacao.home.onlineStore.payment.PurchaseDetailsActivity;
import com.belrevio.cotacao.home.onlineStore.yourWallet.YourWalletActivity;
import com.belrevio.cotacao.util.Util;

import java.util.Map;
import java.util.Vector;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.tempuri.model.NewAddress;
import org.tempuri.model.Operation;
import org.tempuri.network.WsCambioCotacaoSoap;
import org.tempuri.service.CambioService;

/** Delivery and pickup of a purchase: from the delivery choice to the screen after it. */
public class DeliveryFormTest extends AppTestCase {

	/**
	 * One SOAP client for the test's direct service calls: building the cart, saving addresses and
	 * replacing a customer's credentials.
	 */
	private final WsCambioCotacaoSoap ws = new WsCambioCotacaoSoap();
	/**
	 * Taken from the logged-in Home in toDeliveryForm and null before that; tests read it to see
	 * what the screens stored, such as the state list and the delivery dates.
	 */
	private Map<String, Object> session;

	/** Pickup at a store chosen by state, then city; a wrong state is left with VOLTAR. */
	@Test
	public void pickupAtAStoreChosenByStateAndCity() {
		HomeActivity home = loginToHome(CPF, PASSWORD);
		shadowOf(app).clearNextStartedActivities(); // the biometric offer Home opens on top
		click(home, R.id.onlineStoreBtn);
		click(openNext(OnlineStoreActivity.class), R.id.purchasePapelMoedaCardBtn);
		tap(openNext(SelectCurrencyActivity.class), "DOLAR AMERICANO");
		click(openNext(SelectValueActivity.class), R.id.prosseguirBtn);
		YourWalletActivity wallet = openNext(YourWalletActivity.class);
		// Waits until the wallet shows its total, the same figure toDeliveryForm puts in the
		// session, before moving on.
		waitUntil(() -> texts(wallet).contains("5.511,97"));
		click(wallet, R.id.prosseguirBtn);
		click(openNext(DeliveryFormActivity.class), R.id.storeBtn);

		WithdrawStateActivity states = openNext(WithdrawStateActivity.class);
		// Rio de Janeiro is opened first to check that its city list holds only its own cities;
		// VOLTAR then returns to the same states screen, which is tapped again.
		tap(states, "RIO DE JANEIRO");
		WithdrawCityActivity rio = openNext(WithdrawCityActivity.class);
		waitUntil(() -> texts(rio).contains("RIO DE JANEIRO"));
		assertFalse(texts(rio).contains("CAMPINAS"));
		click(rio, R.id.base_nav_back);
		tap(states, "SÃO PAULO");
		WithdrawCityActivity cities = openNext(WithdrawCityActivity.class);
		tap(cities, "SAO PAULO");
		WithdrawStoreActivity stores = openNext(WithdrawStoreActivity.class);
		String list = texts(stores);
		// The city's store list holds the street stores but not the airport one, which only the
		// airport path lists.
		assertTrue(list, list.contains("LOJA FARIA LIMA") && !list.contains("LOJA AEROPORTO GUARULHOS"));
		tap(stores, "LOJA PAULISTA");
		PurchaseDetailsActivity details = openNext(PurchaseDetailsActivity.class);
		// A pickup carries no delivery fee; the currency format's non-breaking spaces are turned
		// into plain ones before matching.
		waitUntil(() -> texts(details).replace('\u00a0', ' ').contains("Taxa de entrega:\n 0,00"));
	}

	/** The airport pickup lists only the airport store, which gets its 48-hour notice. */
	@Test
	public void airportPickupGivesTheFortyEightHourNotice() throws Exception {
		click(toDeliveryForm(), R.id.airportBtn);
		WithdrawAirportPickActivity airport = openNext(WithdrawAirportPickActivity.class);
		waitUntil(() -> texts(airport).contains("LOJA AEROPORTO GUARULHOS"));
		assertFalse(texts(airport).contains("LOJA PAULISTA"));
		// The tap runs inside newAlert so the dialog returned is the one this tap raised.
		AlertDialog notice = newAlert(() -> tap(airport, "LOJA AEROPORTO GUARULHOS"));
		assertEquals(airport.getString(R.string.AFFILIATE_AIRPORT_GUARULHOS_48HOURS), message(notice));
		// Accepting the notice is what leads on to the purchase review.
		notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		openNext(PurchaseDetailsActivity.class);
	}

	/**
	 * An address is added (after an incomplete form is refused), edited and deleted, each
	 * change seen in the list; a third one is refused by the screen, and pickup still lists its
	 * states after an edit.
	 */
	@Test
	public void addressesAreAddedEditedAndDeleted() throws Exception {
		DeliveryFormActivity form = toDeliveryForm();
		click(form, R.id.deliveryBtn);
		SelectAddressActivity select = openNext(SelectAddressActivity.class);
		waitUntil(() -> texts(select).contains("PAULISTA, 1578 - APTO 12"));
		click(select, R.id.addNewAddressTxt);
		AdressActivity add = openNext(AdressActivity.class);
		waitUntil(() -> ((Spinner) add.findViewById(R.id.prefixSpin)).getCount() > 0);
		// With nothing typed, the first refusal is the city error; with everything but the state
		// filled, the next one is the state error.
		assertEquals(add.getString(R.string.ADRESS_CITY_ERROR), message(newAlert(() -> click(add, R.id.aaContinueBtn))));
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		type(add, R.id.cepETxt, "04538132");
		type(add, R.id.endETxt, "RUA SEM ESTADO");
		type(add, R.id.numberETxt, "1");
		type(add, R.id.neighborhoodETxt, "CENTRO");
		type(add, R.id.cityETxt, "SAO PAULO");
		assertEquals(add.getString(R.string.ADRESS_STATE_ERROR), message(newAlert(() -> click(add, R.id.aaContinueBtn))));
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		// Looking up the CEP replaces the typed street with the CEP's own street, neighbourhood
		// and city.
		click(add, R.id.validateCepBtn);
		waitUntil(() -> texts(add).contains("BRIGADEIRO FARIA LIMA"));
		type(add, R.id.numberETxt, "300");
		type(add, R.id.nickNameETxt, "TRABALHO");
		click(add, R.id.aaContinueBtn);
		SelectAddressActivity two = openNext(SelectAddressActivity.class);
		// The new address has no complement, so the row shows an empty field after the dash.
		waitUntil(() -> texts(two).contains("BRIGADEIRO FARIA LIMA, 300 -  \nITAIM BIBI - SAO PAULO - SP"));
		// The add screen's loading overlay is hidden by the time the list is back.
		assertFalse(loading(add));

		// With two addresses saved, asking for a third raises the limit alert instead of opening
		// the form.
		assertEquals(two.getString(R.string.ADDRESS_LIMIT), message(newAlert(() -> click(two, R.id.addNewAddressTxt))));
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		click(two, R.id.cel52);
		waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		// The edit screen is built by hand instead of through openNext, so that a watcher can be
		// put on the nickname field between create and start.
		ActivityController<AdressActivity> editing = Robolectric.buildActivity(AdressActivity.class, shadowOf(app).getNextStartedActivity()).create();
		AdressActivity edit = editing.get();
		// A one-element array lets the anonymous watcher record a result the test can read.
		boolean[] offUiThread = {false};
		((TextView) edit.findViewById(R.id.nickNameETxt)).addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			public void afterTextChanged(Editable s) {
				// Notes whether any change to the nickname field ran on a thread other than the
				// main one.
				offUiThread[0] |= Looper.myLooper() != Looper.getMainLooper();
			}
		});
		// The rest of the lifecycle runs only after the watcher is in place, so the filling of the
		// form is observed.
		editing.start().postCreate(null).resume().visible();
		waitUntil(() -> texts(edit).contains("TRABALHO\n04538-132"));
		assertFalse("the edit form is filled off the UI thread", offUiThread[0]);
		type(edit, R.id.numberETxt, "301");
		click(edit, R.id.aaContinueBtn);
		SelectAddressActivity edited = openNext(SelectAddressActivity.class);
		waitUntil(() -> texts(edited).contains("BRIGADEIRO FARIA LIMA, 301"));

		// Deleting asks first; confirming raises a second alert and then reopens the address list.
		AlertDialog sure = newAlert(() -> click(edited, R.id.cel62));
		assertEquals(edited.getString(R.string.ADDRESS_SURE_DELETE_MSG), message(sure));
		assertEquals(edited.getString(R.string.ADDRESS_DELETED),
				message(newAlert(() -> sure.getButton(AlertDialog.BUTTON_POSITIVE).performClick())));
		SelectAddressActivity one = openNext(SelectAddressActivity.class);
		waitUntil(() -> texts(one).contains("CASA"));
		assertFalse(texts(one).contains("TRABALHO"));

		// The delivery choice opened at the start still works after the edits; its store button
		// lists the states.
		click(form, R.id.storeBtn);
		WithdrawStateActivity states = openNext(WithdrawStateActivity.class);
		waitUntil(() -> texts(states).contains("SÃO PAULO"));
	}

	/** An unknown CEP is refused; a CEP found by state, city and street fills the address and brings the dates. */
	@Test
	public void cepFoundByStreetFillsTheAddress() throws Exception {
		toDeliveryForm();
		// toDeliveryForm is called for the login and the session; the address form is opened
		// straight away without the list.
		AdressActivity address = open(AdressActivity.class);
		waitUntil(() -> ((Spinner) address.findViewById(R.id.prefixSpin)).getCount() > 0);
		type(address, R.id.cepETxt, "99999999");
		assertEquals("CEP não encontrado.", message(newAlert(() -> click(address, R.id.validateCepBtn))));
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		click(address, R.id.findCepBtn);
		FindZipActivity find = openNext(FindZipActivity.class);
		type(find, R.id.cityETxt, "São Paulo");
		type(find, R.id.logradouroETxt, "faria lima");
		// A search with city and street but no state is refused.
		assertEquals(find.getString(R.string.ZIP_STATE_ERROR), message(newAlert(() -> click(find, R.id.searchBtn))));
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		Spinner state = find.findViewById(R.id.stateSpin);
		// The state is chosen by its text; if several items matched, the last would be selected.
		for (int i = 0; i < state.getCount(); i++) {
			if ("SAO PAULO".equals(state.getItemAtPosition(i))) {
				state.setSelection(i);
			}
		}
		click(find, R.id.searchBtn);
		tap(find, "04538-132");
		// Robolectric does not go back to the address screen on its own, so restart and start are
		// called by hand; after them the form is expected to show the chosen CEP's address.
		InstrumentationRegistry.getInstrumentation().callActivityOnRestart(address); // back from the search
		InstrumentationRegistry.getInstrumentation().callActivityOnStart(address);
		waitUntil(() -> texts(address).contains("AVENIDA\nBRIGADEIRO FARIA LIMA\nITAIM BIBI\nSAO PAULO"));
		assertEquals("04538-132", ((TextView) address.findViewById(R.id.cepETxt)).getText().toString());
		assertEquals("SAO PAULO", ((Spinner) address.findViewById(R.id.stateSpin)).getSelectedItem());
		// Filling the address also left the delivery dates in the session.
		assertFalse(((Vector<?>) session.get("DeliveryDates")).isEmpty());
	}

	/**
	 * Another receiver, then date and period, chosen after an address without a calendar was
	 * tapped; the delivery charge enters the operation.
	 */
	@Test
	public void deliveryDatePeriodAndReceiverAddTheCharge() throws Exception {
		DeliveryFormActivity form = toDeliveryForm();
		// The Campinas CEP gives the saved second address a delivery time of up to 6 working days
		// and no calendar.
		saveAddress("13015904");
		click(form, R.id.deliveryBtn);
		SelectAddressActivity select = openNext(SelectAddressActivity.class);
		waitUntil(() -> texts(select).contains("CASA"));
		click(select, R.id.continueBtn); // no address chosen yet: nothing happens
		idle();
		// No screen was started.
		assertEquals(null, shadowOf(app).peekNextStartedActivity());
		assertTrue(secondAddressNotice(select).contains("até 6 dias úteis"));
		click(select, R.id.otherPersonToReceiveTxt); // the receiver's fields show before the address is chosen
		idle();
		click(select, R.id.addressRadioBtn);
		Spinner dates = select.findViewById(R.id.dateSpin);
		Spinner periods = select.findViewById(R.id.timeSpin);
		// At least three dates are needed for index 2 to exist, and exactly three periods.
		waitUntil(() -> dates.getCount() > 2 && periods.getCount() == 3);
		type(select, R.id.txtReceiverName, "JOSE SOUZA");
		dates.setSelection(2);
		periods.setSelection(1);
		assertEquals("DAS 14:00 AS 18:00", periods.getSelectedItem());
		idle();
		click(select, R.id.continueBtn);
		PurchaseDetailsActivity details = openNext(PurchaseDetailsActivity.class);
		// The 25,00 charge is added to the 5.511,97 cart: 5.511,97 + 25,00 = 5.536,97.
		waitUntil(() -> texts(details).replace('\u00a0', ' ').contains("Taxa de entrega:\n 25,00\nTotal:\nR$:  5.536,97"));
	}

	/**
	 * An address delivered in up to 6 working days, added with the form, gets its notice and
	 * no dates, and goes on without a date with its charge; one outside the delivery area gets its
	 * notice and no dates.
	 */
	@Test
	public void addressesOutsideTheAreaOrCalendarGetNoDates() throws Exception {
		click(toDeliveryForm(), R.id.deliveryBtn);
		SelectAddressActivity one = openNext(SelectAddressActivity.class);
		waitUntil(() -> texts(one).contains("CASA"));
		click(one, R.id.addNewAddressTxt);
		AdressActivity add = openNext(AdressActivity.class);
		waitUntil(() -> ((Spinner) add.findViewById(R.id.prefixSpin)).getCount() > 0);
		type(add, R.id.cepETxt, "13015904");
		click(add, R.id.validateCepBtn);
		waitUntil(() -> texts(add).contains("BARAO DE JAGUARA\nCENTRO\nCAMPINAS"));
		type(add, R.id.numberETxt, "10");
		type(add, R.id.nickNameETxt, "LONGE");
		click(add, R.id.aaContinueBtn);
		SelectAddressActivity select = openNext(SelectAddressActivity.class);
		assertTrue(secondAddressNotice(select).contains("até 6 dias úteis"));
		// This address has no calendar, so continuing without a date goes on to the review.
		click(select, R.id.continueBtn);
		PurchaseDetailsActivity details = openNext(PurchaseDetailsActivity.class);
		// The up-to-6-days address carries a 45,00 charge.
		waitUntil(() -> texts(details).replace('\u00a0', ' ').contains("Taxa de entrega:\n 45,00"));

		// A Manaus CEP gives a second LONGE address that lies outside the delivery area.
		saveAddress("69005040");
		assertTrue(secondAddressNotice(open(SelectAddressActivity.class)).contains("fora de nossa área de entregas"));
	}

	/** A customer without a saved address is offered no address row to tap, only the link to add one. */
	@Test
	public void noSavedAddressOffersNoRow() throws Exception {
		// Another customer's password is reset and replaced through the service, so the test can
		// log in as that customer with a known password.
		ws.resetPassword("12345678909");
		assertEquals("OK", ws.changeCredentials("12345678909", "nova5678", CambioService.resetCode("12345678909")).getStatus());
		click(toDeliveryForm("12345678909", "nova5678"), R.id.deliveryBtn);
		SelectAddressActivity select = openNext(SelectAddressActivity.class);
		// Loading this customer's addresses ends in the error alert, and the test waits for its
		// message.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "ERRO AO RECUPERAR ENDEREÇOS".equals(message(ShadowAlertDialog.getLatestAlertDialog())));
		assertEquals(View.GONE, select.findViewById(R.id.addressLayout1).getVisibility());
		assertEquals(View.GONE, select.findViewById(R.id.addressLayout2).getVisibility());
	}

	/** Taps the second address once the list and the states are in; its notice, which leaves no dates. */
	private String secondAddressNotice(SelectAddressActivity select) {
		// The tap waits for both the LONGE row and the state list in the session.
		waitUntil(() -> texts(select).contains("LONGE") && session.containsKey("cotacaoStateList"));
		String notice = message(newAlert(() -> click(select, R.id.addressRadioBtn2)));
		// After the notice, the date spinner stays empty.
		assertEquals(0, ((Spinner) select.findViewById(R.id.dateSpin)).getCount());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		return notice;
	}

	/** Saves a second address, LONGE, with this CEP. */
	private void saveAddress(String zip) throws Exception {
		NewAddress far = new NewAddress();
		far.setPrefixID(87L);
		far.setAddress("RUA LONGE");
		far.setAddressNumber("10");
		far.setComplement(" ");
		far.setNeighborhood("CENTRO");
		far.setCity("LONGE");
		far.setStateID(0L);
		far.setZipCode(zip);
		far.setNickname("LONGE");
		assertEquals("OK", ws.saveAddress(login(), token(), far).getStatus());
	}

	/** Logs in and puts USD 1.000 of paper money in a cart with the app's SOAP calls, then opens the delivery choice. */
	private DeliveryFormActivity toDeliveryForm() throws Exception {
		return toDeliveryForm(CPF, PASSWORD);
	}

	private DeliveryFormActivity toDeliveryForm(String cpf, String password) throws Exception {
		// Clearing the started activities keeps whatever Home opened on top from being taken for
		// the next screen.
		session = loginToHome(cpf, password).session();
		shadowOf(app).clearNextStartedActivities();
		// The cart comes from the service rather than the screens; closing it must answer DELIVERY
		// as the next step.
		Operation cart = ws.getOperCart(0, login(), token(), "APP");
		long opeID = cart.getOpeID();
		assertEquals("OK", ws.addToCart(opeID, login(), token(), "PM", "PAPEL_MOEDA", 220, 0, 1000, "").getStatus());
		assertEquals("DELIVERY", ws.closeCart(opeID, login(), token()).getNextStep());
		// The session is filled with what the wallet and the earlier screens would have left
		// there, so the delivery screens can read the operation, the IOF rates and the total.
		session.put("OpeID", opeID);
		session.put("iofPercentPM", cart.getIofPercentPM());
		session.put("iofPercentVT", cart.getIofPercentVT());
		session.put("cardsDataCount", 0);
		session.put("totalWithIof", Util.formatCurrency(5511.97));
		return open(DeliveryFormActivity.class);
	}

	private String login() {
		// The login and the token are the ones stored by the earlier login.
		return Util.getDataWithKey(app, "USER_DEFAULT_LOGIN_BK");
	}

	private String token() {
		return Util.getDataWithKey(app, "USER_DEFAULT_TOKEN");
	}

	/** Waits for a row with this text to show, then taps it. */
	private void tap(Activity activity, String text) {
		waitUntil(() -> find(activity.getWindow().getDecorView(), text) != null);
		// Clicks the matching text view itself, then lets the main looper run the click's work.
		find(activity.getWindow().getDecorView(), text).performClick();
		idle();
	}

	private static View find(View view, String text) {
		// contentEquals compares the view's CharSequence with the text, so only an exact match
		// counts.
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return view;
		}
		// Depth-first search; the first match in child order is returned.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The alert the action brings up (not one an earlier screen left open). */
	private AlertDialog newAlert(Runnable action) {
		// Keeps the latest dialog from before the action, so a dialog left open earlier is not
		// taken for the new one.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		action.run();
		// Waits until a different dialog is the latest and is showing.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static boolean loading(Activity activity) {
		// True while the screen's loading overlay is visible.
		return activity.findViewById(R.id.base_loading).getVisibility() == View.VISIBLE;
	}
}
