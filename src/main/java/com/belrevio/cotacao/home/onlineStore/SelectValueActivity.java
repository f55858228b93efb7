/*
 * Lets the user type an amount of foreign currency for a product chosen earlier, shows a live
 * total in reais with IOF added, and sends the amount to the SOAP addToCart service. Product type,
 * rate, currency and IOF percents are all read from the shared session map, and results are
 * written back to it. Views and listeners are wired once, on the first onStart. Proceeding parses
 * the field again and calls the service on a worker thread. Success opens the wallet screen; each
 * known error code gets its own alert.
 */
package com.belrevio.cotacao.home.onlineStore;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belrevio.cotacao.R;
import com.belrevio.cotacao.home.onlineStore.yourWallet.YourWalletActivity;
import com.belrevio.cotacao.util.CotacaoActivity;
import com.belrevio.cotacao.util.Mask;
import com.belrevio.cotacao.util.Util;

import java.net.UnknownHostException;
import java.text.NumberFormat;
import java.util.Locale;

import javax.net.ssl.SSLException;

import org.tempuri.model.OperItemAdded;
import org.tempuri.network.WsCambioCotacaoSoap;

public class SelectValueActivity extends CotacaoActivity implements View.OnClickListener {
	/**
	 * Indexed by the product type enum's ordinal in addToCart, so the entry order must follow the
	 * order of the enum's constants.
	 */
	private static final String[] PRODUCT_LIST = new String[] { "VT", "PM", "VT" };

	/**
	 * Set in init and read later by the worker thread in addToCart.
	 */
	private Util.cotacaoProductType _type;
	/**
	 * onStart runs each time the screen becomes visible, so this flag keeps init from adding the
	 * text watchers and listeners a second time.
	 */
	private boolean _init = false;
	/**
	 * Written on the worker thread and read by the UI runnable that refills the amount field.
	 */
	private double _newValue;

	@Override
	protected View getSlotElement(int position) {
		// Slot 1 holds the back button and slot 2 the title; any other position gets null.
		if (position == 1) {
			return createNavBarBackButton();
		} else if (position == 2) {
			TextView label = createNavBarTitle();
			label.setText("COMPRAR");
			return label;
		}

		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_value_activity);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// The session values are read only here, so a change to them while this screen stays alive
		// is not picked up.
		if (!_init)
			init();
	}

	private void init() {
		_init = true;

		// Enum constants are singletons, so == compares the session value directly; recharge
		// passes 4 to initPagination and other types pass 5.
		if (session().get("cotacaoProductType") == Util.cotacaoProductType.cotacaoProductTypeRecharge)
			super.initPagination(4, 1);
		else
			super.initPagination(5, 1);

		_type = (Util.cotacaoProductType) session().get("cotacaoProductType");

		((TextView) findViewById(R.id.productTypeTxt)).setText((String) session().get("cotacaoProductTypeLabel"));
		((TextView) findViewById(R.id.currencyTxt)).setText((String) session().get("cotacaoCurrencyNameText"));
		((TextView) findViewById(R.id.rateTxt))
				.setText(Util.format5Decimals((Double) session().get("cotacaoSaleValue")));
		final TextView totalTxt = ((TextView) findViewById(R.id.totalTxt));
		final EditText valueTxt = ((EditText) findViewById(R.id.valueETxt));
		// Mask.insert builds a watcher that prefixes the currency symbol and a space, with 17
		// passed as its last argument; it is registered after the total watcher below.
		TextWatcher simpleValueMask = Mask.insert(session().get("CurrencySymbol") + " ", valueTxt, 17);
		Locale locale = new Locale("pt", "BR");
		// Character class built from the pt-BR currency symbol; with the letter pass below, "US$
		// 1.234,56" becomes "1.234,56", then 1234.56 once '.' is dropped and ',' becomes '.'.
		final String regexColateral = String.format("[%s$\\s]",
		NumberFormat.getCurrencyInstance(locale).getCurrency().getSymbol());

		valueTxt.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String text = s.toString();
				text = text.replaceAll(regexColateral, "");
				text = text.replaceAll("[a-zA-Z]*", "");
				double value;
				double taxIof;
				
				// Picks the IOF percent from the session by product type; a recharge label uses
				// the VT percent, and any other product falls back to 1.1 percent.
				if(session().get("ProductType").toString().equals("PAPEL_MOEDA")){
					taxIof = Double.parseDouble(session().get("iofPercentPM").toString());
				}else if((session().get("ProductType").toString().equals("NOVO_TRAVELMONEY"))||((String) session().get("cotacaoProductTypeLabel")).equalsIgnoreCase("RECARGA")){
					taxIof = Double.parseDouble(session().get("iofPercentVT").toString());
				}else{
					taxIof = 1.1;
				}
			

				// An empty field gives a total of 0.0 rather than a parse error.
				if (text == null || text.equals(""))
					value = 0.0;
				else
					value = Double.parseDouble(text.replace(".", "").replace(',', '.'))
							* ((Double) session().get("cotacaoSaleValue"));

				// Adds the tax as a percent of that total: 5000.0 with 1.1 gives 5055.0.
				value = value + (taxIof / 100.0 * value);

				TextView currencyTypeTxt = (TextView) findViewById(R.id.currencyType);
				TextView iof1 = (TextView) findViewById(R.id.iof1);
				TextView iof2 = (TextView) findViewById(R.id.iof2);

				totalTxt.setText("R$" + Util.formatCurrency(value));
				currencyTypeTxt.setText(session().get("CurrencySymbol").toString() + ":");
				iof1.setText(" + IOF(" + taxIof + "%): ");
				// Recovers the tax from the gross total: 5055.0 - 5055.0 / 1.011 gives 55.0.
				iof2.setText(Util.format2Decimals(value - value / (1 + taxIof / 100.0)));
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		valueTxt.addTextChangedListener(simpleValueMask);
		valueTxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int id, KeyEvent event) {
				// On Done the keyboard is hidden; returning false leaves the editor's default
				// handling in place.
				if (id == EditorInfo.IME_ACTION_DONE) {
					InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

					if (in != null)
						in.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}

				return false;
			}
		});

		// The edit value is removed from the session so it prefills only one opening; each '.'
		// becomes '0' so the text is digits only.
		if (session().containsKey("editValue"))
			valueTxt.setText(session().remove("editValue").toString().replace(".", "0"));
		else
			valueTxt.setText("100000");

		((Button) findViewById(R.id.prosseguirBtn)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Only the proceed button is handled; clicks from any other view are ignored.
			case R.id.prosseguirBtn:
				addToCart();
			break;
		}
	}

	/**
	 * Parses the field the same way as the live total, with an empty field read as 0.
	 */
	private void addToCart() {
		final EditText valueETxt = ((EditText) findViewById(R.id.valueETxt));
		String strValue = valueETxt.getText().toString();
		Locale locale = new Locale("pt", "BR");
		String regex = String.format("[%s$\\s]",
				NumberFormat.getCurrencyInstance(locale).getCurrency().getSymbol());
		strValue = strValue.replaceAll(regex, "");
		strValue = strValue.replaceAll("[a-zA-Z]*", "");

		if (strValue.length() <= 0)
			strValue = "0";

		// The amount may carry cents, but it is cast to int when sent, so 1234.56 is sent as 1234.
		final double value = Double
				.parseDouble(strValue.replace(".", "").replace(',', '.'));

		showLoading();
		// The SOAP call runs off the UI thread; the view updates and navigation that follow are
		// posted back with runOnUiThread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Resources resources = getResources();
				final WsCambioCotacaoSoap service = new WsCambioCotacaoSoap();
				final OperItemAdded[] res = new OperItemAdded[1];
				// Sent as 0 when the session holds no operation id yet.
				long operationId = 0;

				try {
					if (session().containsKey("OpeID"))
						operationId = (Long) session().get("OpeID");

					String productId = PRODUCT_LIST[_type.ordinal()];
					String productType = (String) session().get("ProductType");
					int currencyId = ((Integer) session().get("CurrencyID")).intValue();
					String cardNum = null;

					// Only recharge sends a card number; other types send an empty string.
					if (_type == Util.cotacaoProductType.cotacaoProductTypeRecharge)
						cardNum = ((String) session().get("cotacaoCardNumber"));

					res[0] = service.addToCart(operationId,
							Util.getDataWithKey(SelectValueActivity.this, "USER_DEFAULT_LOGIN_BK"),
							Util.getDataWithKey(SelectValueActivity.this, "USER_DEFAULT_TOKEN"),
							productId, productType, currencyId, 0, (int) value, cardNum == null ? ""
									: cardNum);

					// A status of OK goes on to store the result; otherwise the code field picks
					// the alert.
					if (res[0].getStatus().compareTo("OK") == 0)
						processSoapReturnWithResult(res[0]);
					else if (res[0].getCode().compareTo("INVALID_TOKEN") == 0
							|| res[0].getCode().compareTo("EXPIRED_TOKEN") == 0)
						Util.alert(
								SelectValueActivity.this,
								new AlertDialog.Builder(SelectValueActivity.this)
										.setTitle(resources.getString(R.string.ALERT_TITLE_ERROR))
										.setMessage(res[0].getMessage())
										.setNeutralButton(resources.getString(R.string.ALERT_OK_BUTTON),
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog, int which) {
														// Token errors end the session: confirming the alert
														// logs the user out.
														onLogoutClick();
													}
												}));
					else if (res[0].getCode().compareTo("MULTIPLE_ERROR") == 0) {
						// The field keeps the amount sent unless a suggestion is found below. It is
						// value * 10 because the mask reads the ".0" String.valueOf adds as a digit.
						_newValue = 10 * value;
						// A new value is suggested only for the type whose toString is
						// cotacaoProductTypePM; other types get the amount they sent back.
						if (_type.toString().equalsIgnoreCase("cotacaoProductTypePM")) {
							double nextVal = 0;
							int i;
							// Suggest a new value from the range of ten the requested value falls in
							flag: {
								// A value below 50 suggests 500 (50,00). Otherwise the loop finds i with
								// 10*i < value < 10*(i+1): for 123, i is 12, nextVal is 130 and
								// _newValue becomes 1300. Exact multiples of ten and values from
								// 41000 up match no range and keep the amount sent.
								for (i = 1; i < 4100; i++) {

										if (value < 50) {
											_newValue = 500;
											break flag;
										}else if (value > 10 * i && value < 10 * (i + 1)) {
										nextVal = 10 * (i + 1);
										_newValue = 10 * nextVal;

										break flag;
									}
								}

							}
						}

						// Views may only be changed on the UI thread, so the refill is posted
						// there.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								valueETxt.setText(String.valueOf(_newValue));
							}
						});
						Util.alert(
								SelectValueActivity.this,
								new AlertDialog.Builder(SelectValueActivity.this)
										.setTitle(resources.getString(R.string.ALERT_TITLE_ATENTION))
										.setMessage(res[0].getMessage())
										.setNeutralButton(resources.getString(R.string.ALERT_OK_BUTTON), null));
					} else if (res[0].getCode().equalsIgnoreCase("ITEM_ALREADY_EXISTS_IN_CART")) {
							// A duplicate item cannot be added again, so confirming the alert
							// returns the user to the store.
							Util.alert(
								SelectValueActivity.this,
								new AlertDialog.Builder(SelectValueActivity.this)
										.setTitle(resources
												.getString(R.string.ALERT_TITLE_ATENTION))
										.setMessage(
												"Este item j\u00e1 consta no seu carrinho de compra. Selecione outro produto.")
										.setNeutralButton(resources.getString(R.string.ALERT_OK_BUTTON),
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog, int which) {
														pushActivity(OnlineStoreActivity.class);
													}
												}));
					} else
						Util.alert(
								SelectValueActivity.this,
								new AlertDialog.Builder(SelectValueActivity.this)
										.setTitle(resources.getString(R.string.ALERT_TITLE_ERROR))
										.setMessage(res[0].getMessage())
										.setNeutralButton(resources.getString(R.string.ALERT_OK_BUTTON), null));
				} catch (UnknownHostException e) {
					// A host that cannot be resolved is reported as no network connection.
					hideLoading();
					Util.alert(SelectValueActivity.this, new AlertDialog.Builder(
							SelectValueActivity.this)
							.setTitle(resources.getString(R.string.ALERT_TITLE_ERROR))
							.setMessage("Sem conex\u00e3o com a rede")
							.setNeutralButton(resources.getString(R.string.ALERT_OK_BUTTON), null));
				} catch (SSLException e) {
					// An SSL failure is reported as a lost network connection.
					hideLoading();
					Util.alert(SelectValueActivity.this, new AlertDialog.Builder(
							SelectValueActivity.this)
							.setTitle(resources.getString(R.string.ALERT_TITLE_ERROR))
							.setMessage("Perda de conex\u00e3o com a rede")
							.setNeutralButton(resources.getString(R.string.ALERT_OK_BUTTON), null));
				} catch (Exception e) {
					// Any other failure, including a parse or cast error in the session reads
					// above, gets the generic SOAP error message.
					e.printStackTrace();
					Util.alert(
							SelectValueActivity.this,
							new AlertDialog.Builder(SelectValueActivity.this)
									.setTitle(resources.getString(R.string.ALERT_TITLE_ERROR))
									.setMessage(resources.getString(R.string.SOAP_GLOBAL_ERROR_MSG))
									.setNeutralButton(resources.getString(R.string.ALERT_OK_BUTTON), null));
				} finally {
					// Runs on every path, so the loading indicator is also hidden after a success
					// has posted the wallet screen.
					hideLoading();
				}
			}
		}).start();
	}

	/**
	 * Runs on the worker thread: it stores the limit and totals in the session, then posts the
	 * push to the wallet screen to the UI thread.
	 */
	private void processSoapReturnWithResult(OperItemAdded res) {
		session().put("AvailableLimit", res.getAvailableLimit());
		session().put("TotalUSD", res.getTotalUSD());
		session().put("TotalREA", res.getTotalREA());

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				pushActivity(YourWalletActivity.class);
			}
		});
	}
}
