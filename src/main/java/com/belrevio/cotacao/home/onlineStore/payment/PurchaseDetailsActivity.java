/*
 * Shows the totals of the current exchange operation and collects the traveler and card data
 * needed before moving on to the statement screen. On first start, init wires the joint-account
 * checkbox and the continue button, then starts two background SOAP calls: one fetches cart totals
 * that fill the summary fields and the item list, the other sets the traveler kept in _traveler.
 * Pressing continue reads trip data and cards from the shared session map and sends them with
 * _traveler for validation, and an OK answer pushes StatementActivity. All three calls share one
 * error scheme: token errors offer a logout, while other errors and network exceptions show an
 * alert.
 */
package com.belrevio.cotacao.home.onlineStore.payment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrevio.cotacao.R;
import com.belrevio.cotacao.util.CotacaoActivity;
import com.belrevio.cotacao.util.Util;

import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import javax.net.ssl.SSLException;

import org.tempuri.model.CardData;
import org.tempuri.model.OperComplement;
import org.tempuri.model.OperTotal;
import org.tempuri.model.OperTotalItem;
import org.tempuri.model.OperValidateComplement;
import org.tempuri.model.Traveler;
import org.tempuri.network.WsCambioCotacaoSoap;

public class PurchaseDetailsActivity extends CotacaoActivity implements
		View.OnClickListener {

	/**
	 * Set on the first onStart so views are wired and the server calls are made once per activity
	 * instance, not on every return to the screen.
	 */
	private boolean _init = false;
	/**
	 * Starts as an empty Traveler and is replaced only by a successful getOperComplement; the
	 * validation worker thread reads it.
	 */
	private Traveler _traveler = new Traveler();
	/**
	 * The trip fields keep these defaults unless the session holds TripDate, TripReason or
	 * TripDestination when continue is pressed.
	 */
	private String _tripDate = "";
	private String _tripReason = "OUTROS";
	/**
	 * Parsed with Long.parseLong when sending, so a non-numeric session value throws and ends in
	 * the generic error alert.
	 */
	private String _tripDestination = "134";
	/**
	 * Holds the items returned by the cart totals call and backs the list adapter.
	 */
	private Vector<OperTotalItem> _operationTotalItems;
	/**
	 * Rebuilt from the session on each press of continue; the vector is new but its CardData
	 * elements are the same objects the session holds.
	 */
	private Vector<CardData> cotacaoCardData2;

	/**
	 * Slot 1 yields a back button, slot 2 a title reading SUA CARTEIRA, and any other slot number
	 * yields null.
	 */
	@Override
	protected View getSlotElement(int slot) {
		if (slot == 1)
			return this.createNavBarBackButton();
		else if (slot == 2) {
			TextView titleTxt = createNavBarTitle();
			titleTxt.setText("SUA CARTEIRA");
			return titleTxt;
		} else
			return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the layout is set here; wiring and server calls wait for the first onStart.
		setContentView(R.layout.purchase_details_activity);
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (!this._init) {
			_init = true;
			this.init();
		}
	}

	private void init() {
		// The recharge product type gets pagination 4 and 4; any other type, including a missing
		// session value (null compares unequal), gets 5 and 5.
		if ((Util.cotacaoProductType) this.session().get("cotacaoProductType") == Util.cotacaoProductType.cotacaoProductTypeRecharge)
			super.initPagination(4, 4);
		else
			super.initPagination(5, 5);

		// Stores a reference to this activity in the shared session map.
		this.session().put("PurchaseDetailsViewController", this);

		final CheckBox cbContaConjunta = (CheckBox) this
				.findViewById(R.id.cbContaConjunta);
		final EditText secondOwnerTxt = (EditText) this
				.findViewById(R.id.secondOwnerTxt);
		// Checking shows the second-owner field and unchecking sets it GONE, leaving its text in
		// place.
		cbContaConjunta
				.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							secondOwnerTxt.setVisibility(View.VISIBLE);
						} else {
							secondOwnerTxt.setVisibility(View.GONE);
						}
					}
				});

		Button pdaContinueBtn = (Button) this
				.findViewById(R.id.pdaContinueBtn);
		pdaContinueBtn.setOnClickListener(this);

		// Each call starts its own worker thread, so both requests run at the same time, each
		// showing the loading indicator and hiding it when done.
		this.getOperationCartTotals();
		this.getOperComplement();
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();

		switch (viewId) {
		// The continue button is the only view routed to this listener.
		case R.id.pdaContinueBtn:
			this.validateOperComplement();
			break;
		}
	}

	/**
	 * Fetches cart totals on a worker thread, sending the session's OpeID and the login and token
	 * stored under USER_DEFAULT_LOGIN_BK and USER_DEFAULT_TOKEN.
	 */
	private void getOperationCartTotals() {
		this.showLoading();
		final PurchaseDetailsActivity that = this;
		new Thread(new Runnable() {
			public void run() {
				Resources resources = that.getResources();
				WsCambioCotacaoSoap wscambio = new WsCambioCotacaoSoap();
				try {
					// The ternary unboxes the session Long to a long; with no OpeID key, 0 is
					// sent.
					OperTotal gettedOper = wscambio.getOperCartTotals(
							that.session().containsKey("OpeID") ? (Long) that
									.session().get("OpeID") : 0,
							Util.getDataWithKey(that, "USER_DEFAULT_LOGIN_BK"),
							Util.getDataWithKey(that, "USER_DEFAULT_TOKEN"));
					// Status OK hands the result on; otherwise the code decides whether the
					// alert's OK button logs out (INVALID_TOKEN or EXPIRED_TOKEN) or just closes
					// the dialog.
					if (gettedOper.getStatus().compareTo("OK") == 0) {
						that.onGettedOperationCartTotals(gettedOper);
					} else if ((gettedOper.getCode().compareTo(
							"INVALID_TOKEN") == 0)
							|| (gettedOper.getCode().compareTo(
									"EXPIRED_TOKEN") == 0)) {
						Util.alert(that, new AlertDialog.Builder(that)
								.setTitle(
										resources
												.getString(R.string.ALERT_TITLE_ERROR))
								.setMessage(gettedOper.getMessage())
								.setNeutralButton(
										resources
												.getString(R.string.ALERT_OK_BUTTON),
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												that.onLogoutClick();
											}
										}));
					} else {
						Util.alert(that, new AlertDialog.Builder(that)
								.setTitle(
										resources
												.getString(R.string.ALERT_TITLE_ERROR))
								.setMessage(gettedOper.getMessage())
								.setNeutralButton(
										resources
												.getString(R.string.ALERT_OK_BUTTON),
										null));
					}
				} catch (UnknownHostException e) {
					// hideLoading runs here and again after the try block, so network exceptions
					// call it twice.
					that.hideLoading();
					Util.alert(that, new AlertDialog.Builder(that).setTitle(
							resources.getString(R.string.ALERT_TITLE_ERROR))
							.setMessage("Sem conex\u00e3o com a rede")
							.setNeutralButton(
									resources
											.getString(R.string.ALERT_OK_BUTTON),
									null));
				} catch (SSLException e) {
					that.hideLoading();
					Util.alert(that, new AlertDialog.Builder(that).setTitle(
							resources.getString(R.string.ALERT_TITLE_ERROR))
							.setMessage("Perda de conex\u00e3o com a rede")
							.setNeutralButton(
									resources
											.getString(R.string.ALERT_OK_BUTTON),
									null));
				} catch (Exception e) {
					// Catches any other failure, including runtime exceptions thrown while
					// handling the response above, and shows the global SOAP error message.
					e.printStackTrace();
					Util.alert(that, new AlertDialog.Builder(that).setTitle(
							resources.getString(R.string.ALERT_TITLE_ERROR))
							.setMessage(
									resources
											.getString(R.string.SOAP_GLOBAL_ERROR_MSG))
							.setNeutralButton(
									resources
											.getString(R.string.ALERT_OK_BUTTON),
									null));
				}
				// Runs after every outcome, including the OK path, which has only queued its UI
				// update.
				that.hideLoading();
			}
		}).start();
	}

	/**
	 * Called on the worker thread: the views are looked up and the items copied there, then the
	 * text and adapter updates are posted to the UI thread with runOnUiThread.
	 */
	private void onGettedOperationCartTotals(final OperTotal data) {
		final PurchaseDetailsActivity that = this;
		final TextView pdaDiscountText = (TextView) findViewById(R.id.pdaDiscountText);
		final TextView pdaDeliveryRateTxt = (TextView) findViewById(R.id.pdaDeliveryRateTxt);
		final TextView pdaTotalTxt = (TextView) findViewById(R.id.pdaTotalTxt);
		final ListView pdaOperationItemList = (ListView) that
				.findViewById(R.id.pdaOperationItemList);
		// The new Vector holds its own list of references, separate from the collection returned
		// by the service.
		this._operationTotalItems = new Vector<OperTotalItem>(
				data.getOperationTotalItems());
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Discount
				pdaDiscountText.setText(Util.format(data.getDiscount(), ""));
				// Delivery
				pdaDeliveryRateTxt.setText(Util.format(
						data.getDeliveryValue(), ""));
				// TOTAL
				String total = Util.formatCurrency(data.getTotalValue());
				pdaTotalTxt.setText(String.format("R$: %s", total));
				// Operation List
				OperationItemAdapter adapter = new OperationItemAdapter(that,
						that._operationTotalItems);
				// notifyDataSetChanged right after setAdapter asks the list to redraw from the new
				// adapter.
				pdaOperationItemList.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Fetches the operation complement with the same OpeID, login and token as the totals call,
	 * only to fill _traveler; nothing on screen changes on success.
	 */
	private void getOperComplement() {
		this.showLoading();
		final PurchaseDetailsActivity that = this;
		new Thread(new Runnable() {
			public void run() {
				Resources resources = that.getResources();
				WsCambioCotacaoSoap wscambio = new WsCambioCotacaoSoap();
				try {
					OperComplement gettedOper = wscambio.getOperComplement(
							that.session().containsKey("OpeID") ? (Long) that
									.session().get("OpeID") : 0,
							Util.getDataWithKey(that, "USER_DEFAULT_LOGIN_BK"),
							Util.getDataWithKey(that, "USER_DEFAULT_TOKEN"));
					if (gettedOper.getStatus().compareTo("OK") == 0) {
						// On any non-OK status _traveler keeps its earlier value, which is the
						// empty default Traveler if this call never succeeded. Validation then
						// sends those fields. The traveler chosen on the traveler screens wins.
						that._traveler = that.session().containsKey("cotacaoTraveler") ? (Traveler) that.session().get("cotacaoTraveler") : gettedOper.getTraveler(1);
					} else if ((gettedOper.getCode().compareTo(
							"INVALID_TOKEN") == 0)
							|| (gettedOper.getCode().compareTo(
									"EXPIRED_TOKEN") == 0)) {
						Util.alert(that, new AlertDialog.Builder(that)
								.setTitle(
										resources
												.getString(R.string.ALERT_TITLE_ERROR))
								.setMessage(gettedOper.getMessage())
								.setNeutralButton(
										resources
												.getString(R.string.ALERT_OK_BUTTON),
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												that.onLogoutClick();
											}
										}));
					} else {
						Util.alert(that, new AlertDialog.Builder(that)
								.setTitle(
										resources
												.getString(R.string.ALERT_TITLE_ERROR))
								.setMessage(gettedOper.getMessage())
								.setNeutralButton(
										resources
												.getString(R.string.ALERT_OK_BUTTON),
										null));
					}
				} catch (UnknownHostException e) {
					that.hideLoading();
					Util.alert(that, new AlertDialog.Builder(that).setTitle(
							resources.getString(R.string.ALERT_TITLE_ERROR))
							.setMessage("Sem conex\u00e3o com a rede")
							.setNeutralButton(
									resources
											.getString(R.string.ALERT_OK_BUTTON),
									null));
				} catch (SSLException e) {
					that.hideLoading();
					Util.alert(that, new AlertDialog.Builder(that).setTitle(
							resources.getString(R.string.ALERT_TITLE_ERROR))
							.setMessage("Perda de conex\u00e3o com a rede")
							.setNeutralButton(
									resources
											.getString(R.string.ALERT_OK_BUTTON),
									null));
				} catch (Exception e) {
					e.printStackTrace();
					Util.alert(that, new AlertDialog.Builder(that).setTitle(
							resources.getString(R.string.ALERT_TITLE_ERROR))
							.setMessage(
									resources
											.getString(R.string.SOAP_GLOBAL_ERROR_MSG))
							.setNeutralButton(
									resources
											.getString(R.string.ALERT_OK_BUTTON),
									null));
				}
				that.hideLoading();
			}
		}).start();
	}

	/**
	 * Up to the thread start this runs on the UI thread and gathers cards and trip data from the
	 * session into fields; the worker thread then reads the second-owner field, stores it in the
	 * session and sends everything for validation.
	 */
	private void validateOperComplement() {
		if (this.session().containsKey("cotacaoCardData2")) {
			this.cotacaoCardData2 = new Vector<CardData>(
					(Vector<CardData>) this.session()
							.get("cotacaoCardData2"));
		} else {
			this.cotacaoCardData2 = new Vector<CardData>();
		}
		// Only the first card is checked: a complement holding the literal text anyType{} becomes
		// an empty string, and because the copy shares its CardData objects, the session's card
		// changes too.
		if (!cotacaoCardData2.isEmpty()) {
			if (cotacaoCardData2.get(0).getComplement().equals("anyType{}"))
				cotacaoCardData2.get(0).setComplement("");
		}
		if (this.session().containsKey("TripDate"))
			_tripDate = (String) this.session().get("TripDate");
		// A TripDate loaded on an earlier press stays in _tripDate, so only a still-empty value
		// falls back to today's date in dd/MM/yyyy form.
		if (_tripDate.equals("")) {
			_tripDate = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
					.format(new Date());
		}
		// toString is used, so any object stored under these keys is accepted as text.
		if (this.session().containsKey("TripReason"))
			_tripReason = this.session().get("TripReason").toString();
		if (this.session().containsKey("TripDestination"))
			_tripDestination = this.session().get("TripDestination")
					.toString();

		this.showLoading();
		final PurchaseDetailsActivity that = this;
		new Thread(new Runnable() {
			public void run() {
				Resources resources = that.getResources();
				WsCambioCotacaoSoap wscambio = new WsCambioCotacaoSoap();
				try {
					// Unchecking the joint-account box only hides this field and does not clear
					// it, so its text is sent only while the box is checked.
					EditText secondOwner = (EditText) findViewById(R.id.secondOwnerTxt);
					// Both views are looked up from the worker thread; if the second-owner view is
					// not found, an empty string is sent.
					String secondHolder = secondOwner != null && ((CheckBox) findViewById(R.id.cbContaConjunta)).isChecked() ? secondOwner
							.getText().toString() : "";
					// Saved before the call, so the session holds this value even when validation
					// fails.
					that.session().put("secondHolder", secondHolder);
					OperValidateComplement gettedOper = wscambio
							.validateOperComplement(
									that.session().containsKey("OpeID") ? (Long) that
											.session().get("OpeID") : 0,
									Util.getDataWithKey(that,
											"USER_DEFAULT_LOGIN_BK"), Util
											.getDataWithKey(that,
													"USER_DEFAULT_TOKEN"),
									that._traveler.getTravelerID(),
									that._traveler.getTravelerName(),
									that._traveler.getTravelerDocTypeID(),
									that._traveler.getTravelerDocNumber(),
									that._traveler.getTravelerCPF(),
									that._traveler.getTravelerBirthDate(),
									that.cotacaoCardData2,
									that._tripDate,
									that._tripReason,
									Long.parseLong(that._tripDestination),
									1, "123456", "123456",
									secondHolder, 1, "");
					// OK moves on to the statement screen, called from this worker thread.
					if (gettedOper.getStatus().compareTo("OK") == 0) {
						that.onValidatedOperComplement();
					} else if ((gettedOper.getCode().compareTo(
							"INVALID_TOKEN") == 0)
							|| (gettedOper.getCode().compareTo(
									"EXPIRED_TOKEN") == 0)) {
						Util.alert(that, new AlertDialog.Builder(that)
								.setTitle(
										resources
												.getString(R.string.ALERT_TITLE_ERROR))
								.setMessage(gettedOper.getMessage())
								.setNeutralButton(
										resources
												.getString(R.string.ALERT_OK_BUTTON),
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												that.onLogoutClick();
											}
										}));
					} else {
						Util.alert(that, new AlertDialog.Builder(that)
								.setTitle(
										resources
												.getString(R.string.ALERT_TITLE_ERROR))
								.setMessage(gettedOper.getMessage())
								.setNeutralButton(
										resources
												.getString(R.string.ALERT_OK_BUTTON),
										null));
					}
				} catch (UnknownHostException e) {
					that.hideLoading();
					Util.alert(that, new AlertDialog.Builder(that).setTitle(
							resources.getString(R.string.ALERT_TITLE_ERROR))
							.setMessage("Sem conex\u00e3o com a rede")
							.setNeutralButton(
									resources
											.getString(R.string.ALERT_OK_BUTTON),
									null));
				} catch (SSLException e) {
					that.hideLoading();
					Util.alert(that, new AlertDialog.Builder(that).setTitle(
							resources.getString(R.string.ALERT_TITLE_ERROR))
							.setMessage("Perda de conex\u00e3o com a rede")
							.setNeutralButton(
									resources
											.getString(R.string.ALERT_OK_BUTTON),
									null));
				} catch (Exception e) {
					// Unlike the other two calls, the generic catch here also hides the loading
					// indicator before the final call hides it again.
					that.hideLoading();
					e.printStackTrace();
					Util.alert(that, new AlertDialog.Builder(that).setTitle(
							resources.getString(R.string.ALERT_TITLE_ERROR))
							.setMessage(
									resources
											.getString(R.string.SOAP_GLOBAL_ERROR_MSG))
							.setNeutralButton(
									resources
											.getString(R.string.ALERT_OK_BUTTON),
									null));
				}
				that.hideLoading();
			}
		}).start();
	}

	private void onValidatedOperComplement() {
		// StatementActivity is pushed as the next screen once the server accepts the complement.
		this.pushActivity(StatementActivity.class);
	}

	/**
	 * Binds each OperTotalItem to a purchase_details_row with eight cells, reusing rows through
	 * convertView and a ViewHolder kept in the view's tag.
	 */
	private class OperationItemAdapter extends BaseAdapter {
		private final Vector<OperTotalItem> list;
		final Activity activity;

		OperationItemAdapter(Activity activity, Vector<OperTotalItem> list) {
			this.activity = activity;
			this.list = list;
		}

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			// Always 0, so item ids cannot tell rows apart.
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			LayoutInflater inflater = activity.getLayoutInflater();
			// Only a freshly inflated row builds a ViewHolder; a recycled view already carries one
			// in its tag.
			if (view == null) {
				view = inflater.inflate(R.layout.purchase_details_row, null);
				final ViewHolder viewHolder = new ViewHolder();
				viewHolder.txtFirst = (TextView) view.findViewById(R.id.cel1);
				viewHolder.txtSecond = (TextView) view.findViewById(R.id.cel2);
				viewHolder.txtThird = (TextView) view.findViewById(R.id.cel3);
				viewHolder.txtFourth = (TextView) view.findViewById(R.id.cel4);
				viewHolder.txtFifth = (TextView) view.findViewById(R.id.cel5);
				viewHolder.txtSixth = (TextView) view.findViewById(R.id.cel6);
				viewHolder.txtSeventh = (TextView) view.findViewById(R.id.cel7);
				viewHolder.txtEighth = (TextView) view.findViewById(R.id.cel8);
				view.setTag(viewHolder);
			}
			ViewHolder holder = (ViewHolder) view.getTag();
			OperTotalItem item = (OperTotalItem) getItem(position);
			int tamDescription = item.getItemDescription().length();
			String itemDescription = item.getItemDescription();
			String typeDescription = item.getItemDescription();
			// Cut the description before the last '-' (dropping the preceding character)
			for (int i = 0; i < tamDescription; i++) {
				// Example: in "PAPEL MOEDA - USD" the '-' is at index 12, so substring(0, 11)
				// yields "PAPEL MOEDA"; a description without '-' is used whole.
				if ((itemDescription.charAt(i) == '-'))
					typeDescription = itemDescription.substring(0, i - 1);
			}
			// Two card names map to longer display labels; any other type passes through
			// unchanged.
			switch (typeDescription) {
			case "NOVO VISA TRAVELMONEY":
				typeDescription = "NOVO RENDIMENTO VISA TRAVELMONEY";
				break;
			case "NOVO RENDIMENTO TRAVEL CARD":
				typeDescription = "NOVO RENDIMENTO TRAVEL CARD MASTERCARD";
				break;
			}
			double percent;
			// Only PAPEL MOEDA uses iofPercentPM; every other type, renamed ones included, uses
			// iofPercentVT, and both keys must hold numeric text in the session or parsing throws.
			if (typeDescription.equals("PAPEL MOEDA"))
				percent = Double.parseDouble(session().get("iofPercentPM")
						.toString());
			else
				percent = Double.parseDouble(session().get("iofPercentVT")
						.toString());
			// Cells: cel1 type, cel2 currency name, cel3 symbol and amount, cel4 quote with five
			// decimals, cel5 IOF value, cel6 VET value, cel7 total in reais, cel8 the IOF label.
			holder.txtFirst.setText(typeDescription);
			holder.txtSecond.setText(item.getCurrencyName());
			holder.txtThird.setText(String.format("%s %s",
					item.getCurrencySymbol(),
					Util.format(item.getTotal(), "")));
			String total = Util.formatCurrency(item.getTotalREA());
			holder.txtSeventh.setText(String.format("R$: %s", total));
			holder.txtFourth.setText(Util.format5Decimals(item.getQuoteValue()));
			// %% prints a literal percent sign, so a rate of 1.1 gives "IOF(1.1%): ".
			holder.txtEighth.setText(String.format("IOF(%s%%): ",
					String.valueOf(percent)));
			holder.txtFifth
					.setText(Util.format2Decimals(item.getIofValue(), "R$: "));
			holder.txtSixth.setText(Util.format5Decimals(item.getVetValue(),
					"R$: "));
			return view;
		}

		/**
		 * Keeps the eight cell views so getView skips findViewById on recycled rows.
		 */
		private class ViewHolder {
			TextView txtFirst;
			TextView txtSecond;
			TextView txtThird;
			TextView txtFourth;
			TextView txtFifth;
			TextView txtSixth;
			TextView txtSeventh;
			TextView txtEighth;
		}
	}
}
