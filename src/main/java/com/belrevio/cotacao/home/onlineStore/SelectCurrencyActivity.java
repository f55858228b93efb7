/*
 * Runs the buy-currency screen. On first start it fetches the operation cart from the SOAP service
 * on a background thread. It stores the cart's limits, totals, sorted quotes and filtered
 * currencies in the shared session map, then shows three or four fixed currency rows. Tapping a
 * row either opens the other-currency screen or writes the chosen currency's name and its quote
 * values for the current product type to the session before opening the value screen. The cart
 * must have loaded before a fixed row is tapped, because onChooseCurrency reads the fields that
 * onGetOperationCartResult fills.
 */
package com.belrevio.cotacao.home.onlineStore;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrevio.cotacao.R;
import com.belrevio.cotacao.util.CotacaoActivity;
import com.belrevio.cotacao.util.Util;

import java.net.UnknownHostException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Vector;

import javax.net.ssl.SSLException;

import org.tempuri.model.Currency;
import org.tempuri.model.Operation;
import org.tempuri.model.QuoteOper;
import org.tempuri.model.TCFaceValue;
import org.tempuri.network.WsCambioCotacaoSoap;

@SuppressWarnings("unchecked")
public class SelectCurrencyActivity extends CotacaoActivity {
	/**
	 * Both vectors stay null until a cart call succeeds, and are then sorted by ascending currency
	 * ID.
	 */
	Vector<Currency> _currencies;
	Vector<QuoteOper> _quotes;
	/**
	 * Read from the session on every onStart; its ordinal indexes PRODUCT_LIST and it picks which
	 * quote values onChooseCurrency uses.
	 */
	Util.cotacaoProductType _type;
	/**
	 * Keeps the cart fetch to once per activity instance, although onStart runs each time the
	 * screen becomes visible again.
	 */
	private boolean _init = false;

	/**
	 * Indexed by the product type's ordinal, so ordinals 0 and 2 both give "VT"; an ordinal of 3
	 * or more would throw ArrayIndexOutOfBoundsException.
	 */
	private static final String[] PRODUCT_LIST = { "VT", "PM", "VT" };

	@Override
	protected View getSlotElement(int slot) {
		if (slot == 1)
			return createNavBarBackButton();
		else if (slot == 2) {
			TextView title = createNavBarTitle();
			title.setText("COMPRAR");
			return title;
		}
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_currency_activity);
	}

	@Override
	protected void onStart(){
		super.onStart();
		_type = (Util.cotacaoProductType) session().get("cotacaoProductType");
		super.initPagination(5, 1);
		this.init();
	}

	protected void init() {
		if (!_init) {
			_init = true;
			this.getOperationCart();
		}
	}

	/**
	 * The network call runs on a new thread; success, alerts and hiding the spinner all happen
	 * from that thread through onGetOperationCartResult, Util.alert and hideLoading.
	 */
	void getOperationCart() {
		this.showLoading();
		final Resources resources = this.getResources();
		new Thread(new Runnable() {
			public void run() {
				WsCambioCotacaoSoap service = new WsCambioCotacaoSoap();
				try {
					// With no OpeID in the session, 0 is sent; the returned cart's OpeID is saved
					// in onGetOperationCartResult so later calls send it.
					long operationId = session().containsKey("OpeID") ? (Long)session().get("OpeID") : 0;
					Operation operation = service.getOperCart(operationId, Util.getDataWithKey(SelectCurrencyActivity.this, "USER_DEFAULT_LOGIN_BK"), Util.getDataWithKey(SelectCurrencyActivity.this, "USER_DEFAULT_TOKEN"), "APP");
					// A status other than "OK" with code INVALID_TOKEN or EXPIRED_TOKEN shows an
					// alert whose OK button logs the user out; any other failing code only shows
					// the server message.
					if (operation.getStatus().compareTo("OK") == 0)
						SelectCurrencyActivity.this.onGetOperationCartResult(operation);
					else if (operation.getCode().compareTo("INVALID_TOKEN") == 0 || operation.getCode().compareTo("EXPIRED_TOKEN") == 0)
						Util.alert(SelectCurrencyActivity.this, new AlertDialog.Builder(SelectCurrencyActivity.this).setTitle(resources.getString(R.string.ALERT_TITLE_ERROR)).
								setMessage(operation.getMessage()).setNeutralButton(resources.getString(R.string.ALERT_OK_BUTTON), new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										onLogoutClick();
									}
								}));
					else
						Util.alert(SelectCurrencyActivity.this, new AlertDialog.Builder(SelectCurrencyActivity.this).setTitle(getResources().getString(R.string.ALERT_TITLE_ERROR)).
								setMessage(operation.getMessage()).setNeutralButton(resources.getString(R.string.ALERT_OK_BUTTON), null));
				} catch (UnknownHostException e) {
					hideLoading();
					Util.alert(SelectCurrencyActivity.this, new AlertDialog.Builder(SelectCurrencyActivity.this).setTitle(getResources().getString(R.string.ALERT_TITLE_ERROR)).
							setMessage("Sem conexão com a rede").setNeutralButton(resources.getString(R.string.ALERT_OK_BUTTON), null));
				} catch (SSLException e) {
					hideLoading();
					Util.alert(SelectCurrencyActivity.this, new AlertDialog.Builder(SelectCurrencyActivity.this).setTitle(getResources().getString(R.string.ALERT_TITLE_ERROR)).
							setMessage("Perda de conexão com a rede").setNeutralButton(resources.getString(R.string.ALERT_OK_BUTTON), null));
				} catch (Exception e) {
					e.printStackTrace();
					Util.alert(SelectCurrencyActivity.this, new AlertDialog.Builder(SelectCurrencyActivity.this).setTitle(getResources().getString(R.string.ALERT_TITLE_ERROR)).
							setMessage(resources.getString(R.string.SOAP_GLOBAL_ERROR_MSG)).setNeutralButton(resources.getString(R.string.ALERT_OK_BUTTON), null));
				}
				// Reached after success and after each caught exception, so the spinner is hidden
				// on every handled path.
				hideLoading();
			}
		}).start();
	}

	/**
	 * Runs on the worker thread; only the adapter setup is posted to the UI thread.
	 */
	protected void onGetOperationCartResult(Operation operation) {
		session().put("OpeID", operation.getOpeID());
		session().put("MinimumLimit", operation.getMinimumLimit());
		session().put("RegularLimit", operation.getRegularLimit());
		session().put("RechargeLimit", operation.getRechargeLimit());
		session().put("TotalUSD", operation.getTotalUSD());
		session().put("TotalREA", operation.getTotalREA());
		session().put("iofPercentPM",operation.getIofPercentPM());
		session().put("iofPercentVT",operation.getIofPercentVT());
		// Copies the cart's list into a new Vector, so sorting here leaves the operation's own
		// list in its original order.
		this._quotes = new Vector<QuoteOper>(operation.getQuotes());
		Collections.sort(this._quotes, new Comparator<QuoteOper>() {
			public int compare(QuoteOper o1, QuoteOper o2) {
				if (o1.getCurrencyID() > o2.getCurrencyID()) return 1;
				if (o1.getCurrencyID() < o2.getCurrencyID()) return -1;
				return 0;
			}
		});
		this._currencies = new Vector<Currency>(operation.getCurrencies());
		Collections.sort(this._currencies, new Comparator<Currency>() {
			public int compare(Currency o1, Currency o2) {
				if (o1.getCurrencyID() > o2.getCurrencyID()) return 1;
				if (o1.getCurrencyID() < o2.getCurrencyID()) return -1;
				return 0;
			}
		});
		Vector<TCFaceValue> faceValues = new Vector<TCFaceValue>(operation.getTCFaceValues());
		Collections.sort(faceValues, new Comparator<TCFaceValue>() {
			public int compare(TCFaceValue o1, TCFaceValue o2) {
				if (o1.getCurrencyID() > o2.getCurrencyID()) return 1;
				if (o1.getCurrencyID() < o2.getCurrencyID()) return -1;
				return 0;
			}
		});
		session().put("cotacaoQuotes", this._quotes);
		// Stores the filtered list from currencies(), not the full sorted _currencies.
		session().put("cotacaoCurrencies", this.currencies());
		final ListView currencyList = (ListView)findViewById(R.id.currencyList);
		// If the layout has no currencyList view, no adapter is set and the list stays empty.
		if (currencyList != null){
			this.runOnUiThread(new Runnable() {
				public void run() {
					CurrencyListAdapter currencyListAdapter = new CurrencyListAdapter(SelectCurrencyActivity.this);
					currencyList.setAdapter(currencyListAdapter);
					currencyListAdapter.notifyDataSetChanged();
				}
			});
		}
	}

	// Available currencies of the current product, without the ones listed directly (USD, EUR, GBP)
	private Vector<Currency> currencies() {
		Vector<Currency> currencies = new Vector<Currency>();
		// Example: with a product type of ordinal 1 the code is "PM". A currency with available
		// flag "S", product "PM" and ID 124 is kept, while one with ID 978, or with product "VT",
		// is skipped.
		String currencyProductID = PRODUCT_LIST[this._type.ordinal()];
		for(Currency currency : this._currencies) {
			if (currency.getAvailable().compareTo("S") == 0 &&
					currency.getProductID().compareTo(currencyProductID) == 0 &&
					currency.getCurrencyID() != 220 && 
					currency.getCurrencyID() != 978 &&
					currency.getCurrencyID() != 540)
				currencies.add(currency);
		}
		return currencies;
	}

	/**
	 * Rows are fixed labels from getItem and are not backed by _currencies.
	 */
	private class CurrencyListAdapter extends BaseAdapter implements View.OnClickListener {
		private class ViewHolder {
			ImageView imgFirst;
			TextView txtFirst;
		}
		final Activity activity;

		CurrencyListAdapter(Activity acty) { activity = acty; }
		public View getView(int position, View currentView, ViewGroup parent) {
			View view = currentView;
			LayoutInflater inflater = activity.getLayoutInflater();
			ViewHolder viewHolder;
			// Inflates only when the list has no recycled row, and caches the two child views in
			// the row's tag so reuse skips findViewById.
			if (null == view) {
				view = inflater.inflate(R.layout.select_currency_row2, null);
				viewHolder = new ViewHolder();
				viewHolder.imgFirst = (ImageView)view.findViewById(R.id.cel0);
				viewHolder.txtFirst = (TextView)view.findViewById(R.id.cel1);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder)view.getTag();
			}
			String currencyName = (String)this.getItem(position);
			// Picks the icon drawable by position: 1, 2 and 3 get their own names, and 0 or any
			// other position falls back to "usd". getIdentifier returns 0 when no drawable has
			// that name.
			String suffix = "usd";
			if (position == 1) suffix = "eur";
			else if (position == 2) suffix = "gbp";
			else if (position == 3) suffix = "moedaoutras";
			int resourceID = viewHolder.imgFirst.getContext().getResources().getIdentifier(suffix, "drawable", viewHolder.imgFirst.getContext().getPackageName());
			viewHolder.imgFirst.setImageResource(resourceID);
			viewHolder.txtFirst.setText(currencyName);
			// Only the text is clickable; its tag holds the row position, which onClick reads back
			// as an Integer.
			viewHolder.txtFirst.setOnClickListener(this);
			viewHolder.txtFirst.setTag(position);
			return view;
		}

		/**
		 * When the session's ProductType is "NOVO_RENDCARD", only 3 rows show, which hides the
		 * OUTRAS MOEDAS row at position 3.
		 */
		public int getCount() { 
			Boolean isNovoRendCard = false;
			if(session().containsKey("ProductType")) {
				isNovoRendCard = ((String)session().get("ProductType")).compareTo("NOVO_RENDCARD") == 0;
			}
			return isNovoRendCard ? 3 : 4;
		}

		public Object getItem(int position) {
			switch(position) {
			case 0: return "DOLAR AMERICANO";
			case 1: return "EURO";
			case 2: return "LIBRA ESTERLINA";
			case 3: return "OUTRAS MOEDAS";
			}
			return null;
		}
		
		public long getItemId(int position) { return position; }
		public void onClick(View src) {
			int position = (Integer)src.getTag();
			((SelectCurrencyActivity)activity).onListItemClick(position);
		}


	}

	/**
	 * Position 3 opens the other-currency screen. Positions 0, 1 and 2 map to IDs 220, 978 and
	 * 540, the same IDs that currencies() leaves out. Any other position keeps the 220 default.
	 */
	void onListItemClick(int position) {
		if (position == 3)
			pushActivity(OtherCurencyActivity.class);
		else {
			int currencyID = 220;
			switch(position) {
			case 0: currencyID = 220;break;
			case 1: currencyID = 978;break;
			case 2: currencyID = 540;break;
			}
			onChooseCurrency(currencyID);
		}
	}

	void onChooseCurrency(int currencyID) {
		String currencyName = "";
		// Requires _currencies to be loaded; the name stays an empty string if no currency has
		// this ID.
		for(Currency currency : _currencies) {
			if (currency.getCurrencyID() == currencyID) {
				currencyName = currency.getCurrencyName();
				break;
			}
		}
		// Takes the first quote with a matching ID; _quotes must be loaded as well.
		for(QuoteOper quote : _quotes)
			if (quote.getCurrencyID() == currencyID) {
				// For a product type other than VT or PM, both values stay 0.
				double cotacaoSaleValue = 0.0f;
				double cotacaoPurchaseValue = 0.0f;
				if (this._type == Util.cotacaoProductType.cotacaoProductTypeVT) {
					cotacaoSaleValue = quote.getValueVTVda();
					cotacaoPurchaseValue = quote.getValueVTCpa();
				} else if (this._type == Util.cotacaoProductType.cotacaoProductTypePM) {
					cotacaoSaleValue = quote.getValuePMVda();
					cotacaoPurchaseValue = quote.getValuePMCpa();
				}
				// If no quote matches, these four session keys are not written, so values stored
				// by an earlier pick stay in place.
				session().put("CurrencySymbol", quote.getCurrencySimbol());
				session().put("ValuePAVda",quote.getValuePAVda());
				session().put("cotacaoSaleValue", cotacaoSaleValue);
				session().put("cotacaoPurchaseValue", cotacaoPurchaseValue);
				break;
			}
		// Written whether or not a matching quote or name was found.
		session().put("CurrencyID", currencyID);
		session().put("cotacaoCurrencyNameText", currencyName);
		pushActivity(SelectValueActivity.class);
	}
}
