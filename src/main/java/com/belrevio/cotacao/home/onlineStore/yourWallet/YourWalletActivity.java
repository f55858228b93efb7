/*
 * Shows the cart of an online currency store, lets the user edit, delete or close its items, and
 * sends each choice to a SOAP service on a worker thread. init starts getOperComplement, which
 * fetches bank, account and payment data and stores it in the shared session through
 * onGetOperComplementResponse and processSoapReturnWithResult. Cart items arrive in
 * onGetOperationCartResult, which keeps them in _operationItems, the same Vector the
 * OperationItemAdapter rows read and removeFromCart edits by index. The proceed button runs
 * closeCart, and processCloseCartResult picks the next screen from the server's next step and from
 * session keys. Results return to the UI through runOnUiThread and the session.
 */
package com.belrevio.cotacao.home.onlineStore.yourWallet;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belrevio.cotacao.R;
import com.belrevio.cotacao.home.onlineStore.OnlineStoreActivity;
import com.belrevio.cotacao.home.onlineStore.SelectCurrencyActivity;
import com.belrevio.cotacao.home.onlineStore.SelectValueActivity;
import com.belrevio.cotacao.home.onlineStore.deliveryForm.DeliveryFormActivity;
import com.belrevio.cotacao.home.onlineStore.payment.PurchaseDetailsActivity;
import com.belrevio.cotacao.home.onlineStore.payment.TravelerDataActivity;
import com.belrevio.cotacao.util.Util;

import java.net.UnknownHostException;
import java.util.Vector;

import javax.net.ssl.SSLException;

import org.tempuri.model.BankAccount;
import org.tempuri.model.OperCartClosed;
import org.tempuri.model.OperComplement;
import org.tempuri.model.OperItem;
import org.tempuri.model.OperItemAdded;
import org.tempuri.model.Operation;
import org.tempuri.model.PaymentMethod;
import org.tempuri.model.QuoteOper;
import org.tempuri.model.Traveler;
import org.tempuri.network.WsCambioCotacaoSoap;

/**
 * Overrides init and onGetOperationCartResult from SelectCurrencyActivity, and is the click
 * listener for the proceed, buy-other-product and purchase-limits buttons.
 */
public class YourWalletActivity extends SelectCurrencyActivity implements View.OnClickListener {

	/**
	 * Pairs of product type code and label. The "RECARGA" label is what
	 * processCloseCartResult checks under cotacaoProductTypeLabel.
	 */
	private final static String[][] PRODUCT_LIST = {{"NOVO_RENDCARD", "NOVO RENDIMENTO TRAVEL CARD MASTERCARD"},
		 {"NOVO_TRAVELMONEY", "NOVO RENDIMENTO VISA TRAVELMONEY"},
		 {"PAPEL_MOEDA", "PAPEL MOEDA"},
		 {"RECARGA", "RECARGA"}};

	/**
	 * Set by the buy-other-product button so that processSoapReturnWithResult opens
	 * OnlineStoreActivity only after fresh complement data is in the session; onRestart clears it.
	 */
	private boolean _shouldGoToStoreActivity;
	/**
	 * Makes onStart run init only once per visit; onRestart clears it, so coming back to this
	 * screen runs init again and reloads the complement data.
	 */
	private boolean _init = false;
	/**
	 * Cart rows from the last cart result; the adapter wraps this same Vector, so removing by
	 * index here changes what the list shows, and the session's cotacaoOperationItems entry holds
	 * this object too.
	 */
	private Vector<OperItem> _operationItems;

	/**
	 * Set just before each showError call in the complement load paths, which run on the worker
	 * thread.
	 */
	private String errorTitle;
	private String errorMessage;
	private Resources res;


	@Override
	protected View getSlotElement(int slot) {
		// Only slot 2 gets a slot element, the title bar. Other slots get none.
		if (slot == 2) {
			TextView navBarTitle = createNavBarTitle();
			navBarTitle.setText("SUA CARTEIRA");
			return navBarTitle;
		}
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.your_wallet_activity);
		// Cached here because onCreate runs before onStart, so the complement error handlers
		// started from init can read it.
		this.res = this.getResources();
	}

	@Override
	protected void onStart() {
		super.onStart();

		if (_init == false) {
			init();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		// onRestart runs before onStart when the user returns, so clearing both flags here makes
		// the next onStart reload everything and keeps a store navigation from repeating.
		_init = false;
		_shouldGoToStoreActivity = false;
	}

	@Override
	protected void init() {
		_init = true;

		// Returns at once because the request runs on its own thread, so the pagination and button
		// wiring below don't wait for the network.
		getOperComplement();

		// The recharge flow passes 4 as the first initPagination argument and every other product
		// type passes 5; the check compares by reference against the Util constant.
		if (this.session().get("cotacaoProductType") == Util.cotacaoProductType.cotacaoProductTypeRecharge) {
			super.initPagination(4, 1);
		}else {
			super.initPagination(5, 1);
		}

		this.<Button>findViewById(R.id.prosseguirBtn).setOnClickListener(this);
		this.<TextView>findViewById(R.id.buyOtherProductBtn).setOnClickListener(this);
		this.<TextView>findViewById(R.id.purchaseLimitsBtn).setOnClickListener(this);

		super.init();
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
			case R.id.prosseguirBtn:
				closeCart();
				break;
			case R.id.buyOtherProductBtn:
				// The store opens only after this reload ends, once processSoapReturnWithResult
				// sees the flag set.
				_shouldGoToStoreActivity = true;
				getOperComplement();
				break;
			case R.id.purchaseLimitsBtn:
				pushActivity(PurchaseLimitsActivity.class);
				break;
		}
	}

	@Override
	protected void onGetOperationCartResult(final Operation data) {
		super.onGetOperationCartResult(data);

		// Copies the server's list, so later removals change only this app-side Vector and not the
		// Operation object.
		_operationItems = new Vector<OperItem>(data.getOperItems());
		session().put("cotacaoOperationItems", _operationItems);

		session().put("YourWalletActivity", this);
		final TextView totalRealTxt = this.findViewById(R.id.totalRealTxt);
		final ListView operationItemList = findViewById(R.id.operationItemList);
		// If the layout has no item list, the total label isn't updated either, because the whole
		// UI update sits inside this check.
		if (operationItemList != null) {
			runOnUiThread(new Runnable() {
				public void run() {

					// The shown total includes IOF, so totalREA 1000.00 with iofValue 11.00 shows
					// "R$: " followed by the formatted 1011.00.
					String value = Util.formatCurrency(data.getTotalREA() + data.getIofValue());
					totalRealTxt.setText(String.format("R$: %s", value));

					//Adiciona o valor total da carteira com IOF na session
					session().put("totalWithIof", value);

					// Builds a new adapter over the same Vector each time, so the list shows the
					// current contents.
					OperationItemAdapter adapter = new OperationItemAdapter(YourWalletActivity.this, YourWalletActivity.this._operationItems);
					operationItemList.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}
			});
		}
	}

	/**
	 * Runs on the UI thread, posted by removeFromCart's worker thread. When editing,
	 * SelectValueActivity opens so the removed item can be entered again.
	 * Otherwise the store opens only once the last item is gone.
	 */
	private void processRemoveFromCartResult(final OperItemAdded data, boolean edit) {
		// The totals stored in the session come from the server's reply to the removal, not from
		// adding up the items that remain.
		this.session().put("AvailableLimit", data.getAvailableLimit());
		this.session().put("TotalUSD", data.getTotalUSD());
		this.session().put("TotalREA", data.getTotalREA());

		final TextView totalRealTxt = YourWalletActivity.this.findViewById(R.id.totalRealTxt);
		final ListView operationItemList = findViewById(R.id.operationItemList);

		runOnUiThread(new Runnable() {

			public void run() {
				//Calcula o total com IOF
				String value = Util.formatCurrency(data.getTotalREA() + data.getIofValue());
				totalRealTxt.setText(String.format("R$: %s", value));
				//Armazena na session
				session().put("totalWithIof", value);
				OperationItemAdapter adapter = new OperationItemAdapter(YourWalletActivity.this, YourWalletActivity.this._operationItems);
				operationItemList.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		});
		if (edit) {
			pushActivity(SelectValueActivity.class);
		} else {
			// The caller has already removed the item, so the size counts only what is left: with
			// one item in the cart, deleting it gives 0 and opens the store.
			if (_operationItems.size() <= 0) {
				pushActivity(OnlineStoreActivity.class);
			}
		}
	}

	/**
	 * Sends the close request on a worker thread. An OK status goes to processCloseCartResult.
	 * INVALID_TOKEN and EXPIRED_TOKEN show the server message, and its OK button logs the user
	 * out. Any other failing code shows the message with a plain OK button.
	 */
	private void closeCart() {

		showLoading();

		new Thread(new Runnable() {
			public void run() {
				final Resources res = getResources();
				WsCambioCotacaoSoap service = new WsCambioCotacaoSoap();
				try {
					// OpeID is 0 when the session has no such key, and otherwise it is unboxed
					// from the stored Long.
					long opeID = YourWalletActivity.this.session().containsKey("OpeID") ? (Long) YourWalletActivity.this.session().get("OpeID") : 0;
					OperCartClosed data = service.closeCart(opeID, Util.getDataWithKey(YourWalletActivity.this, "USER_DEFAULT_LOGIN_BK"), Util.getDataWithKey(YourWalletActivity.this, "USER_DEFAULT_TOKEN"));
					// Status and code checks here match exactly and are case-sensitive, while the
					// complement status check ignores case.
					if (data.getStatus().compareTo("OK") == 0) {
						processCloseCartResult(data);
					} else {
						if (data.getCode().compareTo("INVALID_TOKEN") != 0 && data.getCode().compareTo("EXPIRED_TOKEN") != 0) {
							hideLoading();
							Util.alert(YourWalletActivity.this, new AlertDialog.Builder(YourWalletActivity.this).setTitle(res.getString(R.string.ALERT_TITLE_ERROR)).setMessage(data.getMessage()).setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));
						} else {
							Util.alert(YourWalletActivity.this, new AlertDialog.Builder(YourWalletActivity.this).setTitle(res.getString(R.string.ALERT_TITLE_ERROR)).setMessage(data.getMessage()).setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog, int which) {
									onLogoutClick();
								}
							}));
						}
					}
				} catch (UnknownHostException e) {
					// UnknownHostException, raised when the host name can't be resolved, gets the
					// no-network message, and SSLException gets the connection-lost message. Both
					// must be caught before the general Exception handler, which gets the generic
					// SOAP error text.
					hideLoading();
					Util.alert(YourWalletActivity.this, new AlertDialog.Builder(YourWalletActivity.this).setTitle(res.getString(R.string.ALERT_TITLE_ERROR)).setMessage("Sem conex\u00e3o com a rede").setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));
				} catch (SSLException e) {
					hideLoading();
					Util.alert(YourWalletActivity.this, new AlertDialog.Builder(YourWalletActivity.this).setTitle(res.getString(R.string.ALERT_TITLE_ERROR)).setMessage("Perda de conex\u00e3o com a rede").setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));
				} catch (Exception e) {
					hideLoading();
					e.printStackTrace();
					Util.alert(YourWalletActivity.this, new AlertDialog.Builder(YourWalletActivity.this).setTitle(res.getString(R.string.ALERT_TITLE_ERROR)).setMessage(res.getString(R.string.SOAP_GLOBAL_ERROR_MSG)).setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));
				}
			}
		}).start();
	}

	/**
	 * Runs the request on a new thread. Inside the lambda, this is still the activity, and that is
	 * what is passed to showError in each handler below.
	 */
	private void getOperComplement() {

		showLoading();
		new Thread(() -> {
			try {
				getOperComplementRequest();
			} catch (UnknownHostException e) {
				YourWalletActivity.this.hideLoading();
				errorTitle = res.getString(R.string.ALERT_TITLE_ERROR);
				errorMessage = "Sem conex\u00e3o com a rede";
				showError(errorTitle, errorMessage, this);
			} catch(SSLException e) {
				YourWalletActivity.this.hideLoading();
				errorTitle = res.getString(R.string.ALERT_TITLE_ERROR);
				errorMessage = "Perda de conex\u00e3o com a rede";
				showError(errorTitle, errorMessage, this);
			} catch(Exception e) {
				YourWalletActivity.this.hideLoading();
				e.printStackTrace();
				errorTitle = res.getString(R.string.ALERT_TITLE_ERROR);
				errorMessage = res.getString(R.string.SOAP_GLOBAL_ERROR_MSG);
				showError(errorTitle, errorMessage, this);
			}
		}).start();
	}

	/**
	 * Runs on the worker thread started by getOperComplement. Any exception it throws goes to the
	 * handlers there, which choose the error message.
	 */
	private void getOperComplementRequest() throws Exception {

		WsCambioCotacaoSoap wsCambioCotacao = new WsCambioCotacaoSoap();
		OperComplement operationComplement = wsCambioCotacao.getOperComplement
				((Long) session().get("OpeID"), Util.getDataWithKey(this,"USER_DEFAULT_LOGIN_BK"),
						Util.getDataWithKey(this, "USER_DEFAULT_TOKEN"));
		// The response is handled on this same worker thread, not on the UI thread.
		this.onGetOperComplementResponse(operationComplement);
	}

	private void onGetOperComplementResponse(OperComplement operationComplement) {

		// On an OK status, cardsDataCount is stored as an Integer: the number of cards, or 0 when
		// the card list is null. On any other status, the server's message is shown.
		if (operationComplement.getStatus().equalsIgnoreCase("OK")) {
			if(operationComplement.getCards() != null) {
				int cardsDataCount = operationComplement.getCards().size();
				this.session().put("cardsDataCount", cardsDataCount);
			}else{
				this.session().put("cardsDataCount", 0);
			}
			processSoapReturnWithResult(operationComplement);
		} else {
			hideLoading();
			this.errorTitle = res.getString(R.string.ALERT_TITLE_ERROR);
			this.errorMessage = operationComplement.getMessage();
			showError(errorTitle, errorMessage, this);
		}
	}

	/**
	 * Null bank account and payment method lists are replaced by empty Vectors, so the session
	 * never holds null for those keys; the bank list is copied into a new Vector.
	 */
	private void processSoapReturnWithResult(final OperComplement data) {
		Vector<BankAccount> bankAccounts = new Vector<BankAccount>();
		if (data.getBankAccounts() != null) {
			bankAccounts = data.getBankAccounts();
		}
		Vector banks = new Vector<>(data.getBanks());
		Vector<PaymentMethod> paymentMethods = new Vector<PaymentMethod>();
		if (data.getPaymentMethods() != null) {
			paymentMethods = data.getPaymentMethods();
		}
		// The selected bank is stored only when its ID is positive, and agency, account and
		// remarks only when they are non-null. Otherwise any earlier session value stays as it
		// was.
		if (data.getSelBankID() > 0) {
			this.session().put("cotacaoBankID", data.getSelBankID());
		}
		if (data.getSelAgency() != null) {
			this.session().put("cotacaoAgency", data.getSelAgency());
		}
		if (data.getSelAccount() != null) {
			this.session().put("cotacaoAccount", data.getSelAccount());
		}
		if (data.getRemarks() != null) {
			this.session().put("cotacaoRemarks", data.getRemarks());
		}
		// The only-recharge flag is written every time, unlike the selected values above.
		this.session().put("cotacaoOnlyRecharge", data.getOnlyRecharge());
		this.session().put("Banks", banks);
		this.session().put("BankAccounts", bankAccounts);
		this.session().put("PaymentMethods", paymentMethods);
		session().put("TravelerDataViewController", this);

		// Loading is hidden only after the navigation choice, so the store opens while the spinner
		// is still up.
		if (_shouldGoToStoreActivity) {
			pushActivity(OnlineStoreActivity.class);
		}
		hideLoading();
	}

	private void processCloseCartResult(final OperCartClosed data) {
		runOnUiThread(new Runnable() {
			public void run() {
				// When a PurchaseDetailsViewController key is in the session, DELIVERY opens the
				// delivery form only if no DeliveryFormViewController key exists, and any other
				// step opens purchase details. Without that key, DELIVERY opens the delivery form,
				// COMPLETE_OPER goes on below, and any other step opens no screen.
				if (YourWalletActivity.this.session().containsKey("PurchaseDetailsViewController")) {
					if (data.getNextStep().compareTo("DELIVERY") == 0 && !YourWalletActivity.this.session().containsKey("DeliveryFormViewController")) {
						pushActivity(DeliveryFormActivity.class);
					} else {
						pushActivity(PurchaseDetailsActivity.class);
					}
				} else {
					if (data.getNextStep().compareTo("DELIVERY") == 0) {
						pushActivity(DeliveryFormActivity.class);
					} else {
						if (data.getNextStep().compareTo("COMPLETE_OPER") == 0) {

							// The label is written by the edit button and matched ignoring case,
							// so "RECARGA" or "recarga" both take the shortcut to
							// PurchaseDetailsActivity.
							if (session().containsKey("cotacaoProductTypeLabel")
									&& String.valueOf(session().get("cotacaoProductTypeLabel")).equalsIgnoreCase("RECARGA")) {

								// Recharge skips TravelerDataActivity, so a blank traveler with
								// zero IDs and empty strings fills the session entries that screen
								// would otherwise set.
								Traveler travelerOriginal = new Traveler();
								travelerOriginal.setTravelerID(0L);
								travelerOriginal.setTravelerName("");
								travelerOriginal.setTravelerDocTypeID(0);
								travelerOriginal.setTravelerDocNumber("");
								travelerOriginal.setTravelerCPF("");
								travelerOriginal.setTravelerBirthDate("");

								session().put("cotacaoTraveler", travelerOriginal);
								// Concatenating with an empty string stores the String "134", not
								// a Long.
								session().put("TripDestination", 134L + "");
								session().put("TripReason", "OUTROS");
								session().put("TripDate", "");

								pushActivity(PurchaseDetailsActivity.class);
							} else {
								pushActivity(TravelerDataActivity.class);
							}

						}
					}
				}
			}
		});
	}


	/**
	 * Sends the item's product, type, currency and card number to the service on a worker thread.
	 * position is the row index captured when getView built the row. The token and network error
	 * handling matches closeCart's.
	 */
	private void removeFromCart(final OperItem operItem, final int position, final boolean edit) {
		new Thread(new Runnable() {
			public void run() {
				final Resources res = getResources();
				WsCambioCotacaoSoap service = new WsCambioCotacaoSoap();
				try {
					long opeID = YourWalletActivity.this.session().containsKey("OpeID") ? (Long) YourWalletActivity.this.session().get("OpeID") : 0;
					OperItemAdded result = service.removeFromCart(opeID, Util.getDataWithKey(YourWalletActivity.this, "USER_DEFAULT_LOGIN_BK"), Util.getDataWithKey(YourWalletActivity.this, "USER_DEFAULT_TOKEN"), operItem.getProductID(), operItem.getProductType(), operItem.getCurrencyID(), operItem.getCardNumber());
					if (result.getStatus().compareTo("OK") == 0) {
						// The adapter wraps this same Vector, so it changes on the UI thread only.
						runOnUiThread(new Runnable() {
							public void run() {
								// An int argument selects Vector.remove(int index), not
								// remove(Object). The removal runs here on the UI thread because
								// the adapter reads the same Vector.
								_operationItems.remove(position);
								//Remove o valor total com IOF da session
								session().remove("totalWithIof");
								processRemoveFromCartResult(result, edit);
							}
						});
					} else {
						if (result.getCode().compareTo("INVALID_TOKEN") != 0 && result.getCode().compareTo("EXPIRED_TOKEN") != 0) {
							hideLoading();
							Util.alert(YourWalletActivity.this, new AlertDialog.Builder(YourWalletActivity.this).setTitle(res.getString(R.string.ALERT_TITLE_ERROR)).setMessage(result.getMessage()).setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));
						} else {
							Util.alert(YourWalletActivity.this, new AlertDialog.Builder(YourWalletActivity.this).setTitle(res.getString(R.string.ALERT_TITLE_ERROR)).setMessage(result.getMessage()).setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog, int which) {
									onLogoutClick();
								}
							}));
						}
					}
				} catch (UnknownHostException e) {
					hideLoading();
					Util.alert(YourWalletActivity.this, new AlertDialog.Builder(YourWalletActivity.this).setTitle(res.getString(R.string.ALERT_TITLE_ERROR)).setMessage("Sem conex\u00e3o com a rede").setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));
				} catch (SSLException e) {
					hideLoading();
					Util.alert(YourWalletActivity.this, new AlertDialog.Builder(YourWalletActivity.this).setTitle(res.getString(R.string.ALERT_TITLE_ERROR)).setMessage("Perda de conex\u00e3o com a rede").setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));
				} catch (Exception e) {
					hideLoading();
					e.printStackTrace();
					Util.alert(YourWalletActivity.this, new AlertDialog.Builder(YourWalletActivity.this).setTitle(res.getString(R.string.ALERT_TITLE_ERROR)).setMessage(res.getString(R.string.SOAP_GLOBAL_ERROR_MSG)).setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));
				}
				// Runs after every path, including the catch blocks that have already hidden
				// loading.
				hideLoading();
			}
		}).start();
	}


	/**
	 * Leaving out the super call makes the back button do nothing on this screen.
	 */
	@Override
	public void onBackPressed() {
	}

	/**
	 * Keeps a reference to the activity's Vector, not a copy; getItemId returns 0 for every row.
	 */
	private class OperationItemAdapter extends BaseAdapter {

		private final Vector<OperItem> list;
		final Activity activity;

		OperationItemAdapter(Activity _activity, Vector<OperItem> _list) {
			activity = _activity;
			list = _list;
		}

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Caches the row's child views in the row's tag, so a reused row skips the findViewById
		 * lookups.
		 */
		private class ViewHolder {
			public ImageView img1;
			public ImageView img2;
			public ImageView img3;
			public TextView txt1;
			public TextView txt2;
			public TextView txt3;
			public TextView txt4;
			public TextView txt5;
			public TextView txt6;
			public TextView txtIof;
			public LinearLayout layoutDetails;
			public LinearLayout layoutImg;
		}

		public View getView(final int position, View convertView, final ViewGroup parent) {
			LayoutInflater inflator = activity.getLayoutInflater();

			final ViewHolder holder;
			// A row is inflated once and then reused. Listeners are set again on every getView, so
			// each one points to the item and position now shown.
			if (convertView == null) {
				convertView = inflator.inflate(R.layout.your_wallet_row, null);
				holder = new ViewHolder();
				holder.img1 = convertView.findViewById(R.id.img1);
				holder.layoutImg = convertView.findViewById(R.id.layoutImg);
				holder.txt1 = convertView.findViewById(R.id.txt1);
				holder.txt2 = convertView.findViewById(R.id.txt2);
				holder.layoutDetails = convertView.findViewById(R.id.layoutDetails);
				holder.txt3 = convertView.findViewById(R.id.txt3);
				holder.txt4 = convertView.findViewById(R.id.txt4);
                holder.txtIof = convertView.findViewById(R.id.txtIof);
				holder.txt5 = convertView.findViewById(R.id.txt5);
				holder.txt6 = convertView.findViewById(R.id.txt6);
				holder.img2 = convertView.findViewById(R.id.img2);//botao de edição
				holder.img3 = convertView.findViewById(R.id.img3);//botao de exclusão
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final OperItem operItem = list.get(position);

			//Verifica qual produto foi comprado e mostra o seu nome na tela
			String productName = "";
			// Looks up the display label by product type code; "PAPEL_MOEDA" gives "PAPEL MOEDA",
			// and an unknown code leaves the name empty.
			for (String[] product : PRODUCT_LIST) {
				if (product[0].compareTo(operItem.getProductType()) == 0) {
					productName = product[1];
					break;
				}
			}
			holder.txt1.setText(productName);
			holder.txt2.setText(Util.format(operItem.getTotal(), operItem.getCurrencySymbol() + " "));
			holder.txt3.setText(Util.format2Decimals(operItem.getTotalREA()));
			holder.txt4.setText(Util.format(operItem.getQuoteValue()));

			//Adiciona o texto de IOF e soma o IOF ao total
			holder.txtIof.setText(String.format("IOF(%s%%): ", operItem.getIofPercent()));
			holder.txt5.setText(Util.format2Decimals(operItem.getIofValue()));
			//Calcula o valor em reais (com IOF) por unidade da moeda comprada
			double currencyValue = ((operItem.getTotalREA() + operItem.getIofValue()) / operItem.getTotal());
			holder.txt6.setText(Util.format5Decimals(currencyValue, "R$: "));

			// Tapping the arrow shows or hides the details at once. The arrow fades out over 50
			// ms, and at the end of the fade its image swaps and it fades back in. Clearing the
			// listener on the fade-in stops that animation's end from starting another swap,
			// because the view's animator keeps its listener.
			holder.img1.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					if (holder.layoutDetails.getVisibility() != View.VISIBLE) {
						holder.img1.animate().alpha(0).setDuration(50).setListener(new AnimatorListenerAdapter() {

							@Override
							public void onAnimationEnd(Animator animation) {
								super.onAnimationEnd(animation);

								holder.img1.animate().alpha(1).setDuration(50).setListener(null);
								holder.img1.setImageResource(R.drawable.arrowup);
							}
						});
						holder.layoutDetails.setVisibility(View.VISIBLE);
					} else {
						holder.img1.animate().alpha(0).setDuration(50).setListener(new AnimatorListenerAdapter() {

							@Override
							public void onAnimationEnd(Animator animation) {
								super.onAnimationEnd(animation);

								holder.img1.animate().alpha(1).setDuration(50).setListener(null);
								holder.img1.setImageResource(R.drawable.arrowdown);
							}
						});
						holder.layoutDetails.setVisibility(View.GONE);
					}
				}
			});

			// Same toggle as the arrow listener, so tapping anywhere in the image area also opens
			// or closes the details.
			holder.layoutImg.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					if (holder.layoutDetails.getVisibility() != View.VISIBLE) {
						holder.img1.animate().alpha(0).setDuration(50).setListener(new AnimatorListenerAdapter() {

							@Override
							public void onAnimationEnd(Animator animation) {
								super.onAnimationEnd(animation);

								holder.img1.animate().alpha(1).setDuration(50).setListener(null);
								holder.img1.setImageResource(R.drawable.arrowup);
							}
						});
						holder.layoutDetails.setVisibility(View.VISIBLE);
					} else {
						holder.img1.animate().alpha(0).setDuration(50).setListener(new AnimatorListenerAdapter() {

							@Override
							public void onAnimationEnd(Animator animation) {
								super.onAnimationEnd(animation);

								holder.img1.animate().alpha(1).setDuration(50).setListener(null);
								holder.img1.setImageResource(R.drawable.arrowdown);
							}
						});
						holder.layoutDetails.setVisibility(View.GONE);
					}
				}
			});

			// productName is reassigned in the loop, so the inner class needs this final copy.
			final String finalProductName = productName;
			holder.img2.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					//Verifica qual é o tipo do produto da compra e armazena no session
					switch (operItem.getProductType()) {
						case "NOVO_TRAVELMONEY":
							YourWalletActivity.this.session().put("cotacaoProductType", Util.cotacaoProductType.cotacaoProductTypeVT);
							break;
						case "PAPEL_MOEDA":
							YourWalletActivity.this.session().put("cotacaoProductType", Util.cotacaoProductType.cotacaoProductTypePM);
							break;
						default:
							YourWalletActivity.this.session().put("cotacaoProductType", Util.cotacaoProductType.cotacaoProductTypeRecharge);
							YourWalletActivity.this.session().put("cotacaoCardNumber", operItem.getCardNumber());
							break;
					}
					// Finds the currency name by ID in a copy of the session's quote list; if no
					// quote matches, the name stays empty.
					final Vector<QuoteOper> quotes = new Vector<QuoteOper>((Vector<QuoteOper>) YourWalletActivity.this.session().get("cotacaoQuotes"));
					String currencyNameText = "";
					for (int i = 0; i < quotes.size(); i++) {
						if (quotes.get(i).getCurrencyID() == operItem.getCurrencyID()) {
							currencyNameText = quotes.get(i).getCurrencyName();
							break;
						}
					}
					//Armazena todas as informações da compra na session
					YourWalletActivity.this.session().put("cotacaoProductTypeLabel", finalProductName);
					YourWalletActivity.this.session().put("ProductType", operItem.getProductType());
					YourWalletActivity.this.session().put("cotacaoCurrencyNameText", currencyNameText);
					YourWalletActivity.this.session().put("CurrencyID", operItem.getCurrencyID());
					YourWalletActivity.this.session().put("cotacaoSaleValue", operItem.getQuoteValue());
					YourWalletActivity.this.session().put("CurrencySymbol", operItem.getCurrencySymbol());
					YourWalletActivity.this.session().put("editValue", operItem.getTotal());

					// Editing first takes the item out of the cart; with edit set to true,
					// processRemoveFromCartResult then opens SelectValueActivity.
					removeFromCart(operItem, position, true);

				}
			});

			holder.img3.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					showLoading();
					//Diminui em 1 a contagem de cartões quando o item removido é VT
					if (operItem.getProductID().equalsIgnoreCase("VT") &&
							YourWalletActivity.this.session().containsKey("cardsDataCount")) {
						String cardsDataCounter = String.valueOf(Integer.valueOf(session().get("cardsDataCount").
								toString()) - 1);
						YourWalletActivity.this.session().put("cardsDataCount", cardsDataCounter);
					}
					// With edit set to false, the store opens only if this removal empties the
					// cart.
					removeFromCart(operItem, position, false);


				}
			});

			return convertView;
		}
	}
}
