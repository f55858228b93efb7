/*
 * Shows the detail screen for the card whose number is in the session under cotacaoCardNumber. The
 * card is looked up in the session's Cards list, and its icon, masked number and expiry are drawn.
 * Two background web requests then run: one fills in the balance, the other fills in the lock
 * status. From this screen the user can toggle the lock through a confirmation dialog, open the
 * statement, or start a recharge. A recharge fetches an operation cart, stores its limits, quotes
 * and currencies in the session, and opens the value-selection screen. The methods share state
 * through the session map and through _proxy, _status, _quotes and _currencies, so init must set
 * _proxy before the holder lookup reads it, and onGetOperationCartResult must fill the two lists
 * before continueRechargeCard reads them.
 */
package com.belrevio.cotacao.home.onlineStore.myCards;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrevio.cotacao.R;
import com.belrevio.cotacao.home.HomeActivity;
import com.belrevio.cotacao.home.ProspectClientActivity;
import com.belrevio.cotacao.home.onlineStore.SelectValueActivity;
import com.belrevio.cotacao.util.CotacaoActivity;
import com.belrevio.cotacao.util.FisDialog;
import com.belrevio.cotacao.util.Util;

import java.net.UnknownHostException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.net.ssl.SSLException;

import org.tempuri.model.Card;
import org.tempuri.model.ConsultarInformacoes;
import org.tempuri.model.Currency;
import org.tempuri.model.Operation;
import org.tempuri.model.QuoteOper;
import org.tempuri.model.TCFaceValue;
import org.tempuri.model.WSAgilAlterarStatus;
import org.tempuri.model.WSAgilConsultarSaldoSaida;
import org.tempuri.network.WsCambioCotacaoSoap;

/**
 * Every web call below runs on its own Thread and sends the stored login and token read with
 * Util.getDataWithKey. The UI changes are posted back with runOnUiThread.
 */
public class CardDetailActivity extends CotacaoActivity implements OnClickListener {
	
	/**
	 * onStart runs each time the activity becomes visible again, so this flag keeps the view setup
	 * and the first web requests to once per instance.
	 */
	private boolean _init = false;
	/**
	 * Filled only by onGetOperationCartResult, sorted by ascending currency ID, and read by
	 * continueRechargeCard; it stays null until a cart request succeeds.
	 */
	private Vector<QuoteOper> _quotes;
	/**
	 * Holds every currency the cart returned, not just the filtered ones; continueRechargeCard
	 * looks up the card's currency name here, and currencies() filters it for the session.
	 */
	private Vector<Currency>  _currencies;
	/**
	 * The matched card's number, sent as the card identifier to the holder-info and status-change
	 * services; it stays "0" when no card in the session matches cotacaoCardNumber.
	 */
	private String _proxy = "0";
	/**
	 * The last known card status string. It stays empty until the holder-info reply arrives, so a
	 * status click before then opens the unlocked-layout dialog, and changeStatus would send an
	 * empty reason.
	 */
	private String _status = "";

	/**
	 * Only index 0 is ever compared: a card flag exactly equal to it gets the first product icon,
	 * and any other flag gets the second.
	 */
	private static final String[] FLAG_LIST = {
		"MASTERCARD",
		"VISA",
	};
	
	/**
	 * Slot 1 gets a back button and slot 2 the screen title; any other slot gets null, which
	 * leaves it empty.
	 */
	@Override
		protected View getSlotElement (int slot) {
		
		if (slot == 1) return createNavBarBackButton();
		else if (slot == 2)
		{
			TextView text = createNavBarTitle();
			text.setText("MEUS CARTÕES");
			return text;
		}
		
		return null;
	}

	protected void onCreate (Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.card_detail_activity);
		
	}
	
	protected void onStart () {
		
		super.onStart();
		
		if (!_init) init();
		
	}
	
	/**
	 * Must run before any click handler, because the recharge path reads the cotacaoCardRecharge
	 * entry that is stored here.
	 */
	private void init () {
		
		_init = true;
		
		Vector<Card> cards;
		int drawable;
		TextView text;
		String cardNumber;
		
		// The session must hold a Cards vector here; the Vector copy constructor throws on null.
		// Copying means that iterating does not touch the shared list.
		cards = new Vector<Card>((Vector<Card>)session().get("Cards"));
		
		text = (TextView)findViewById(R.id.cdaCardTxt);
		

		((Button)findViewById(R.id.btnAlterarStatusCartao)).setOnClickListener(this);
		((Button)findViewById(R.id.cdaExtratoBtn)).setOnClickListener(this);
		((Button)findViewById(R.id.cdaRecargaBtn)).setOnClickListener(this);
		
		session().put("CardDetailViewController", this);
		
		cardNumber = (String)session().get("cotacaoCardNumber");
		
		// The first card whose number equals cotacaoCardNumber wins and the loop stops. With no
		// match, the text keeps its layout value, _proxy stays "0" and cotacaoCardRecharge keeps
		// whatever an earlier screen left in the session.
		for (Card card : cards) {
			
			if (card.getNumber().compareTo(cardNumber) != 0) continue;
			
			if (card.getFlag().compareTo(FLAG_LIST[0]) == 0) drawable = R.drawable.icone_produto_master;
			else drawable = R.drawable.icone_produto_visa;
			
			text.setCompoundDrawablesWithIntrinsicBounds(this.getResources().getDrawable(drawable), null, null, null);
			layoutIcoNavButton(text,drawable);
			// Renders as symbol, a dash and the masked number, then expiry on a second line, for
			// example "US$ - ****1234" over "12/30".
			text.setText(String.format("%s - %s\n%s", card.getCurrencySymbol(),  card.getNumberMasked(),  card.getExpirationDate()));
			
			_proxy = card.getNumber();
			
			session().put("cotacaoCardRecharge", card);
			
			break;
			
		}
		
		// Both requests start threads that run at the same time. The holder lookup reads _proxy,
		// so it has to come after the loop above.
		consultarSaldo();
		consultarInformacoesPortadorWS();
	}
	
	public void onClick (View v) {
		
		boolean isProspect;
		
		// Evaluated before the switch but used only by the recharge branch; a missing CustomerType
		// key counts as not prospect.
		isProspect = session().containsKey("CustomerType") && ((String)session().get("CustomerType")).compareTo("PROSPECT") == 0;
		
		switch (v.getId()) {
		
		// The dialog layout depends only on whether _status equals "Bloqueado" ignoring case.
		// Because the dialog is not cancelable, only its two buttons can close it.
		case R.id.btnAlterarStatusCartao:
			
			   final Dialog dialog = new Dialog(this);
			   dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			   dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			   if (_status.equalsIgnoreCase("Bloqueado")){
				   dialog.setContentView(R.layout.custom_dialog_alterar_status_cartao_bloqueado);
			   }
			   else{
				   dialog.setContentView(R.layout.custom_dialog_alterar_status_cartao_desbloqueado);
			   }
			   dialog.setCancelable(false);
			   dialog.show();

			Button btnAlterarStatus = (Button) dialog.findViewById(R.id.btnAlterarStatus);
			Button btnCancelar = (Button)dialog.findViewById(R.id.btnCancelar);

			// if button is clicked, close the custom dialog
			btnAlterarStatus.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// changeStatus does its work on a background thread, so the dialog is
					// dismissed right away without waiting for the reply.
					changeStatus();
					dialog.dismiss();
				
				}
			});

			btnCancelar.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				
				}
			});
			break;
			
			
		case R.id.cdaExtratoBtn:
			
			pushActivity(CardStatementActivity.class);
			
			break;
			
		// Checks run in order: a prospect goes to the prospect screen, a session without Cards
		// gets an alert, and a card whose provider differs from the one named below gets
		// FisDialog. Only the remaining cards request the cart.
		case R.id.cdaRecargaBtn:
			
			if (isProspect) {
				
				pushActivity(ProspectClientActivity.class);
				
				break;
			}
			
			if (!session().containsKey("Cards")) {
				
				Resources resources;
				
				resources = this.getResources();
				
				Util.alert(this, new AlertDialog.Builder(this)
					.setTitle(resources.getString(R.string.ALERT_TITLE_ATENTION))
					.setMessage(resources.getString(R.string.DONT_HAVE_CARDS_MSG))
					.setNeutralButton(resources.getString(R.string.ALERT_OK_BUTTON), null));
				
				break;
			}
			
			// Reads the card stored by init; the provider comparison ignores case.
			if (!((Card)session().get("cotacaoCardRecharge")).getProvider().equalsIgnoreCase("COMPASS")) {
				
				FisDialog  fisDialog;
				
				fisDialog = new FisDialog(this);
				
				// Skips showing the dialog while the activity is finishing for good, but still
				// shows it during a configuration change.
				if (isFinishing() && !this.isChangingConfigurations()) break;
				
				fisDialog.show();
				
				break;
			}
			
			getOperationCart();
			
			break;
		}
	}
	
	/**
	 * Queries the balance of the card in cotacaoCardNumber. An OK status fills the balance text.
	 * An invalid or expired token gives an alert whose OK button logs out. The nonexistent-card
	 * message returns to HomeActivity, and any other failure just shows the server's message.
	 */
	private void consultarSaldo () {
		
		showLoading();
		
		// Built on the calling thread and declared final so the nested dialog callback can capture
		// it.
		final Intent intent = new Intent(this, HomeActivity.class);
		
		(new Thread (new Runnable() {
			
			public void run() {
				
				WsCambioCotacaoSoap ws;
				WSAgilConsultarSaldoSaida output;
				Resources resources;
				
				resources = CardDetailActivity.this.getResources();
				
				ws = new WsCambioCotacaoSoap();
				
				try {
					
					output = ws.consultarSaldo(
							Util.getDataWithKey(CardDetailActivity.this, "USER_DEFAULT_LOGIN_BK"),
							Util.getDataWithKey(CardDetailActivity.this, "USER_DEFAULT_TOKEN"),
							(String)session().get("cotacaoCardNumber"));
					
					// The error code is only examined when the status is not OK; a null reply or
					// null status ends in the generic Exception branch.
					if (output.getStatus().compareTo("OK") == 0) {
						
						onConsultarSaldoResult(output);
					
					} else if (output.getCode().compareTo("INVALID_TOKEN") == 0 || output.getCode().compareTo("EXPIRED_TOKEN") == 0) {
						
						Util.alert(CardDetailActivity.this, new AlertDialog.Builder(CardDetailActivity.this)
							.setTitle(resources.getString(R.string.ALERT_TITLE_ERROR))
							.setMessage(output.getMoreInfo())
							.setNeutralButton(resources.getString(R.string.ALERT_OK_BUTTON), new DialogInterface.OnClickListener() {
							
							public void onClick (DialogInterface dialog, int which) {
								
								onLogoutClick();
								
								return;
							}
						}));
						
					} else {
						
						// This exact server message, ignoring case, is the only error that leads
						// back to the home screen.
						if (output.getMoreInfo().equalsIgnoreCase("Cartão informado inexistente.")){
						
							Util.alert(CardDetailActivity.this, new AlertDialog.Builder(CardDetailActivity.this)
									.setTitle(resources.getString(R.string.ALERT_TITLE_ERROR))
									.setMessage(output.getMoreInfo())
									.setNeutralButton(resources.getString(R.string.ALERT_OK_BUTTON), new DialogInterface.OnClickListener() {
									
									public void onClick (DialogInterface dialog, int which) {
										
										startActivity(intent);
										return;
									}
								}));
						} else
					
						Util.alert(CardDetailActivity.this, new AlertDialog.Builder(CardDetailActivity.this)
							.setTitle(resources.getString(R.string.ALERT_TITLE_ERROR))
							.setMessage(output.getMoreInfo())
							.setNeutralButton(resources.getString(R.string.ALERT_OK_BUTTON), null));
					}
				}
				catch (UnknownHostException e) {
					
					hideLoading();
					
					Util.alert(CardDetailActivity.this, new AlertDialog.Builder(CardDetailActivity.this)
						.setTitle(resources.getString(R.string.ALERT_TITLE_ERROR))
						.setMessage("Sem conexão com a rede")
						.setNeutralButton(resources.getString(R.string.ALERT_OK_BUTTON), null));
				}
				catch (SSLException e) {
					
					hideLoading();

					Util.alert(CardDetailActivity.this, new AlertDialog.Builder(CardDetailActivity.this)
						.setTitle(resources.getString(R.string.ALERT_TITLE_ERROR))
						.setMessage("Perda de conexão com a rede")
						.setNeutralButton(resources.getString(R.string.ALERT_OK_BUTTON), null));
				}
				catch (Exception e) {
					
					hideLoading();
					
					e.printStackTrace();
					
					Util.alert(CardDetailActivity.this, new AlertDialog.Builder(CardDetailActivity.this)
						.setTitle(resources.getString(R.string.ALERT_TITLE_ERROR))
						.setMessage(resources.getString(R.string.SOAP_GLOBAL_ERROR_MSG))
						.setNeutralButton(resources.getString(R.string.ALERT_OK_BUTTON), null));
				}
				
				// Reached after every branch, including the catches that already hid the
				// indicator.
				hideLoading();
			}
		})).start();
	}
	
	/**
	 * Called from the worker thread, so the view is found there but its text is set on the UI
	 * thread. The value goes through Util.format with an empty second argument, giving "Saldo: "
	 * followed by the formatted amount.
	 */
	private void onConsultarSaldoResult (final WSAgilConsultarSaldoSaida output) {
		
		final TextView cdaBalanceTxt;
		
		cdaBalanceTxt = (TextView)findViewById(R.id.cdaBalanceTxt);
		
		CardDetailActivity.this.runOnUiThread(new Runnable() {
			
			public void run() {
				
				cdaBalanceTxt.setText(String.format("Saldo: %s", Util.format(output.getValorDeSaldo(), "")));
			}
		});
	}
	
	
	
	/**
	 * Requests the operation cart for a recharge. The session's OpeID is sent when present and 0
	 * otherwise, together with the credentials and the channel string "APP". Unlike the balance
	 * call, its alerts show getMessage instead of getMoreInfo.
	 */
	private void getOperationCart () {
		
		showLoading();
		
		(new Thread (new Runnable() {
			
			public void run() {

				WsCambioCotacaoSoap ws;
				Operation output;
				Resources resources;
				
				resources = CardDetailActivity.this.getResources();

				ws = new WsCambioCotacaoSoap();
				
				try {

					output = ws.getOperCart(session().containsKey("OpeID") ? (Long)session().get("OpeID") : 0,
											Util.getDataWithKey(CardDetailActivity.this, "USER_DEFAULT_LOGIN_BK"),
											Util.getDataWithKey(CardDetailActivity.this, "USER_DEFAULT_TOKEN"),
											"APP");
					
					if (output.getStatus().compareTo("OK") == 0) {
						
						// Runs on the worker thread; the result handler ends by opening the next
						// activity.
						onGetOperationCartResult(output);
					
					} else if (output.getCode().compareTo("INVALID_TOKEN") == 0 || output.getCode().compareTo("EXPIRED_TOKEN") == 0) {
						
						Util.alert(CardDetailActivity.this, new AlertDialog.Builder(CardDetailActivity.this)
							.setTitle(resources.getString(R.string.ALERT_TITLE_ERROR))
							.setMessage(output.getMessage())
							.setNeutralButton(resources.getString(R.string.ALERT_OK_BUTTON), new DialogInterface.OnClickListener() {
							
							public void onClick (DialogInterface dialog, int which) {
								
								onLogoutClick();
								
								return;
							}
						}));
						
					} else {
						
						Util.alert(CardDetailActivity.this, new AlertDialog.Builder(CardDetailActivity.this)
							.setTitle(resources.getString(R.string.ALERT_TITLE_ERROR))
							.setMessage(output.getMessage())
							.setNeutralButton(resources.getString(R.string.ALERT_OK_BUTTON), null));
					}
				}
				catch (UnknownHostException e) {
					
					hideLoading();
					
					Util.alert(CardDetailActivity.this, new AlertDialog.Builder(CardDetailActivity.this)
						.setTitle(resources.getString(R.string.ALERT_TITLE_ERROR))
						.setMessage("Sem conexão com a rede")
						.setNeutralButton(resources.getString(R.string.ALERT_OK_BUTTON), null));
				}
				catch (SSLException e) {
					
					hideLoading();
					
					Util.alert(CardDetailActivity.this, new AlertDialog.Builder(CardDetailActivity.this)
						.setTitle(resources.getString(R.string.ALERT_TITLE_ERROR))
						.setMessage("Perda de conexão com a rede")
						.setNeutralButton(resources.getString(R.string.ALERT_OK_BUTTON), null));
				}
				catch (Exception e) {
					
					hideLoading();
					
					e.printStackTrace();
					
					Util.alert(CardDetailActivity.this, new AlertDialog.Builder(CardDetailActivity.this)
						.setTitle(resources.getString(R.string.ALERT_TITLE_ERROR))
						.setMessage(resources.getString(R.string.SOAP_GLOBAL_ERROR_MSG))
						.setNeutralButton(resources.getString(R.string.ALERT_OK_BUTTON), null));
				}
				
				hideLoading();
			}
		})).start();
	}
	
	/**
	 * Copies the cart's ID, limits, totals and the two IOF percentages into the session. The
	 * stored OpeID is sent back by the next getOperationCart call.
	 */
	private void onGetOperationCartResult (Operation data) {
		
		session().put("OpeID",          data.getOpeID());
		session().put("MinimumLimit",   data.getMinimumLimit());
		session().put("RegularLimit",   data.getRegularLimit());
		session().put("RechargeLimit",  data.getRechargeLimit());
		session().put("TotalUSD",       data.getTotalUSD());
		session().put("TotalREA",       data.getTotalREA());
		session().put("iofPercentVT",   data.getIofPercentVT());
		session().put("iofPercentPM",   data.getIofPercentPM());
		
		_quotes = new Vector<QuoteOper>(data.getQuotes());
		
		// Ascending by currency ID, with equal IDs keeping their relative order because
		// Collections.sort is stable; IDs 5, 3, 7 become 3, 5, 7.
		Collections.sort(_quotes, new Comparator<QuoteOper>() {
			
			public int compare (QuoteOper lhs, QuoteOper rhs) {
				
				if (lhs.getCurrencyID() > rhs.getCurrencyID()) return 1;
				else if (lhs.getCurrencyID() < rhs.getCurrencyID()) return -1;
				
				return 0;
			}
		});
		
		_currencies = new Vector<Currency>(data.getCurrencies());
		
		Collections.sort(_currencies, new Comparator<Currency>() {
			
			public int compare (Currency lhs, Currency rhs) {
				
				if (lhs.getCurrencyID() > rhs.getCurrencyID()) return 1;
				else if (lhs.getCurrencyID() < rhs.getCurrencyID()) return -1;
				
				return 0;
			}
		});
		
		Collections.sort(new Vector<TCFaceValue>(data.getTCFaceValues()), new Comparator<TCFaceValue>() {
			
			public int compare (TCFaceValue lhs, TCFaceValue rhs) {
				
				if (lhs.getCurrencyID() > rhs.getCurrencyID()) return 1;
				else if (lhs.getCurrencyID() < rhs.getCurrencyID()) return -1;
				
				return 0;
			}
		});
		
		// cotacaoQuotes receives every sorted quote, while cotacaoCurrencies receives only the
		// entries that currencies() lets through.
		session().put("cotacaoQuotes", _quotes);
		session().put("cotacaoCurrencies", currencies());
		
		continueRechargeCard();
	}
	
	/**
	 * Keeps a currency only if all three rules hold: Available is exactly "S", ProductID is
	 * exactly "VT", and its ID is none of the three excluded values. The result keeps the sorted
	 * order and may be empty.
	 */
	private Vector<Currency> currencies () {
		
		Vector<Currency> result;
		
		result = new Vector<Currency>();
		
		for (Currency currency : _currencies) {
			
			if (currency.getAvailable().compareTo("S") == 0 && // S - available
				currency.getProductID().compareTo("VT") == 0 && //PRODUCT ID VT ONLY ON RECHARGE
				currency.getCurrencyID() != 220 && // excluded currency IDs
				currency.getCurrencyID() != 978 &&
				currency.getCurrencyID() != 540) {
				
				result.add(currency);
			}
		}
		
		return result;
	}
	
	/**
	 * Sets up the recharge screen's session values for the card in cotacaoCardRecharge, then opens
	 * SelectValueActivity.
	 */
	private void continueRechargeCard () {
		
		String currencyName;
		double valueVta;
		double valueCpa;
		double valueVda;
		Card card;
		int currencyID;
		String cardNumber;
		Util.cotacaoProductType productType;
		
		card = (Card)session().get("cotacaoCardRecharge");
		
		valueVta = 0;
		valueCpa = 0;
		valueVda = 0;
		
		currencyID = card.getCurrencyID();
		
		// The first quote with the card's currency ID supplies the three prices, and the others
		// are ignored. With no match, all three stay 0 and 0 is what gets stored.
		for (QuoteOper quote : _quotes) {
			
			if (quote.getCurrencyID() == currencyID) {
				
				// The names cross over: the VT sale price becomes cotacaoSaleValue, the VT
				// purchase price becomes cotacaoPurchaseValue, and the PA sale price becomes
				// ValuePAVda. For example, a quote with VT sale 5.2, VT purchase 4.9 and PA sale
				// 5.4 stores 5.2, 4.9 and 5.4 under those keys.
				valueVta = quote.getValueVTVda();
				valueCpa = quote.getValueVTCpa();
				valueVda = quote.getValuePAVda();

				
				break;
			}
		}
		
		currencyName = null;
		
		// the last matching currency wins
		for (Currency currency : _currencies) {
			
			if (currency.getCurrencyID() == currencyID) {
				
				currencyName = currency.getCurrencyName();
			}
		}
		
		
		productType = Util.cotacaoProductType.cotacaoProductTypeRecharge;
		cardNumber = card.getNumber();
		
		// Writes back the same card's number, keeping cotacaoCardNumber consistent with
		// cotacaoCardRecharge.
		session().put("cotacaoCardNumber", cardNumber);
		session().put("CurrencySymbol", card.getCurrencySymbol());
		session().put("ValuePAVda", valueVda);
		session().put("cotacaoSaleValue", valueVta);
		session().put("cotacaoPurchaseValue", valueCpa);
		session().put("CurrencyID", card.getCurrencyID());
		session().put("cotacaoCurrencyNameText", currencyName);
		session().put("cotacaoProductTypeLabel", "RECARGA");
		session().put("ProductType", "RECARGA");
		session().put("cotacaoProductType", productType);
		
		pushActivity(SelectValueActivity.class);
		
	}
	
	/**
	 * Fetches the holder's card information for _proxy and shows the lock state. Only the first
	 * card of the reply is read.
	 */
	private void consultarInformacoesPortadorWS () {
		
		showLoading();
		
		(new Thread (new Runnable() {
			
			public void run() {
				
				WsCambioCotacaoSoap ws;
				ConsultarInformacoes data;
				Resources resources;
				
				resources = CardDetailActivity.this.getResources();
				
				ws = new WsCambioCotacaoSoap();
				
				try {
					
					data = ws.consultarInformacoesPortador(
							Util.getDataWithKey(CardDetailActivity.this, "USER_DEFAULT_LOGIN_BK"),
							Util.getDataWithKey(CardDetailActivity.this, "USER_DEFAULT_TOKEN"),
							_proxy);
					
					if (data.getStatus().compareTo("OK") == 0) {
						
						runOnUiThread (new Runnable() {
							
							@Override
							public void run() {
								// Runs on the UI thread, so _status changes there and the next
								// status-dialog click sees the new value.
								_status = data.getCartao(0).getStatus();
								ImageView imgCadeado = (ImageView)findViewById(R.id.imgCadeado);
								TextView cardBlockTxt = (TextView)findViewById(R.id.cardBlockTxt);
								Button btnAlterarStatusCartao = (Button)findViewById(R.id.btnAlterarStatusCartao);
								
								// Three status values, compared ignoring case, count as unlocked.
								// Any other value shows the locked icon, text and an unlock button
								// label.
								if (data.getCartao(0).getStatus().equalsIgnoreCase("DesbloqueadoReativo") || data.getCartao(0).getStatus().equalsIgnoreCase("Desbloqueado") || data.getCartao(0).getStatus().equalsIgnoreCase("Ativo")){
									imgCadeado.setImageResource(R.drawable.cadeadodesbloqueado);
									cardBlockTxt.setText("Cartão Desbloqueado");
									btnAlterarStatusCartao.setText("Bloquear Cartão");
								}
								else {
									imgCadeado.setImageResource(R.drawable.cadeadobloqueado);
									cardBlockTxt.setText("Cartão Bloqueado");
									btnAlterarStatusCartao.setText("Desbloquear Cartão");
									
								}
							
								}
						});
						
					} else if (data.getCode().compareTo("INVALID_TOKEN") == 0 || data.getCode().compareTo("EXPIRED_TOKEN") == 0) {
						
						Util.alert(CardDetailActivity.this, new AlertDialog.Builder(CardDetailActivity.this)
							.setTitle(resources.getString(R.string.ALERT_TITLE_ERROR))
							.setMessage(data.getMessage())
							.setNeutralButton(resources.getString(R.string.ALERT_OK_BUTTON), new DialogInterface.OnClickListener() {
							
							public void onClick (DialogInterface dialog, int which) {
								
								onLogoutClick();
								
								return;
							}
						}));
						
					} else {
						Util.alert(CardDetailActivity.this, new AlertDialog.Builder(CardDetailActivity.this)
							.setTitle(resources.getString(R.string.ALERT_TITLE_ERROR))
							.setMessage(data.getMessage())
							.setNeutralButton(resources.getString(R.string.ALERT_OK_BUTTON), null));
						
					}
					
				}
				catch (UnknownHostException e) {
					
					hideLoading();
					
					Util.alert(CardDetailActivity.this, new AlertDialog.Builder(CardDetailActivity.this)
						.setTitle(resources.getString(R.string.ALERT_TITLE_ERROR))
						.setMessage("Sem conexão com a rede")
						.setNeutralButton(resources.getString(R.string.ALERT_OK_BUTTON), null));
				}
				catch (SSLException e) {
					
					hideLoading();

					Util.alert(CardDetailActivity.this, new AlertDialog.Builder(CardDetailActivity.this)
						.setTitle(resources.getString(R.string.ALERT_TITLE_ERROR))
						.setMessage("Perda de conexão com a rede")
						.setNeutralButton(resources.getString(R.string.ALERT_OK_BUTTON), null));
				}catch (ClassCastException e) {
					
					hideLoading();
				
					
					e.printStackTrace();
				}
				catch (Exception e) {
					
					hideLoading();
					
					e.printStackTrace();
					
					Util.alert(CardDetailActivity.this, new AlertDialog.Builder(CardDetailActivity.this)
						.setTitle(resources.getString(R.string.ALERT_TITLE_ERROR))
						.setMessage(resources.getString(R.string.SOAP_GLOBAL_ERROR_MSG))
						.setNeutralButton(resources.getString(R.string.ALERT_OK_BUTTON), null));
				}
				
				hideLoading();
			}
		})).start();
		
		
	}
	
	
	/**
	 * Sends a status change for _proxy with a reason code picked from the current _status. On
	 * success it updates _status, redraws the lock views and shows the server's message.
	 */
	private void changeStatus () {
		
		showLoading();
		
		(new Thread (new Runnable() {
			
			public void run() {
				
				WsCambioCotacaoSoap ws;
				WSAgilAlterarStatus  data;
				Resources resources;
				
				
				resources = CardDetailActivity.this.getResources();
				
				ws = new WsCambioCotacaoSoap();
				
				try {
					String motivo = "";
					
					 // A String switch matches case exactly, unlike the equalsIgnoreCase checks
					 // elsewhere. "Bloqueado" sends 0005 and the other three listed statuses send
					 // 0004; any other value, including the initial empty string, sends an empty
					 // reason.
					 switch (_status) {
					 
				        case "Bloqueado":  
				        	motivo = "0005"; // este é o tipo de motivo para fazer o cartão desbloqueado;
				            break;
				        case "Desbloqueado":
				        	motivo = "0004";
				            break;
				        case "DesbloqueadoReativo":  
				        	motivo = "0004"; // este é o tipo de motivo para fazer o cartão bloqueado;
				            break;
				        case "Ativo":  
				        	motivo = "0004"; // este é o tipo de motivo para fazer o cartão bloqueado;
				            break;
				 }
					data = ws.alterarStatus(
							Util.getDataWithKey(CardDetailActivity.this, "USER_DEFAULT_LOGIN_BK"),
							Util.getDataWithKey(CardDetailActivity.this, "USER_DEFAULT_TOKEN"),
							_proxy, motivo,"");
					
					if (data.getStatus().compareTo("OK") == 0) {
						// The new status comes from MoreInfo. "Bloqueado" stores "Bloqueado" and
						// anything else stores "DesbloqueadoReativo", so the next toggle picks the
						// opposite reason code.
						if(data.getMoreInfo().equalsIgnoreCase("Bloqueado"))
						{
							_status = "Bloqueado";
						}
						else {
							_status = "DesbloqueadoReativo";
						}
						
						// The views are found on the worker thread and captured as final, so the
						// posted Runnable can change them on the UI thread.
						final ImageView imgCadeado = (ImageView)findViewById(R.id.imgCadeado);
						final TextView cardBlockTxt = (TextView)findViewById(R.id.cardBlockTxt);
						final Button btnAlterarStatusCartao = (Button)findViewById(R.id.btnAlterarStatusCartao);
						
						CardDetailActivity.this.runOnUiThread(new Runnable() {
							
							public void run() {
															
								if (data.getMoreInfo().equalsIgnoreCase("Bloqueado")){
									imgCadeado.setImageResource(R.drawable.cadeadobloqueado);
									cardBlockTxt.setText("Cartão Bloqueado");
									btnAlterarStatusCartao.setText("Desbloquear Cartão");
								}
								else {
									imgCadeado.setImageResource(R.drawable.cadeadodesbloqueado);
									cardBlockTxt.setText("Cartão Desbloqueado");
									btnAlterarStatusCartao.setText("Bloquear Cartão");
									
								}
								
							}
						});
						
						// Shown after the UI update is posted. It uses the attention title, not
						// the error title, and carries the server's MoreInfo text.
						Util.alert(CardDetailActivity.this, new AlertDialog.Builder(CardDetailActivity.this)
						.setTitle(resources.getString(R.string.ALERT_TITLE_ATENTION))
						.setMessage((data.getMoreInfo()))
						.setNeutralButton(resources.getString(R.string.ALERT_OK_BUTTON), null));						
						
					} else if (data.getCode().compareTo("INVALID_TOKEN") == 0 || data.getCode().compareTo("EXPIRED_TOKEN") == 0) {
															
						Util.alert(CardDetailActivity.this, new AlertDialog.Builder(CardDetailActivity.this)
							.setTitle(resources.getString(R.string.ALERT_TITLE_ERROR))
							.setMessage(data.getMoreInfo())
							.setNeutralButton(resources.getString(R.string.ALERT_OK_BUTTON), new DialogInterface.OnClickListener() {
							
							public void onClick (DialogInterface dialog, int which) {
								
								onLogoutClick();
								
								return;
							}
						}));
						
					} else {
						Util.alert(CardDetailActivity.this, new AlertDialog.Builder(CardDetailActivity.this)
							.setTitle(resources.getString(R.string.ALERT_TITLE_ERROR))
							.setMessage(data.getMoreInfo())
							.setNeutralButton(resources.getString(R.string.ALERT_OK_BUTTON), null));
						
					}
					
				}
				catch (UnknownHostException e) {
					
					hideLoading();
					
					Util.alert(CardDetailActivity.this, new AlertDialog.Builder(CardDetailActivity.this)
						.setTitle(resources.getString(R.string.ALERT_TITLE_ERROR))
						.setMessage("Sem conexão com a rede")
						.setNeutralButton(resources.getString(R.string.ALERT_OK_BUTTON), null));
				}
				catch (SSLException e) {
					
					hideLoading();

					Util.alert(CardDetailActivity.this, new AlertDialog.Builder(CardDetailActivity.this)
						.setTitle(resources.getString(R.string.ALERT_TITLE_ERROR))
						.setMessage("Perda de conexão com a rede")
						.setNeutralButton(resources.getString(R.string.ALERT_OK_BUTTON), null));
				}
				catch (Exception e) {
					
					hideLoading();
					
					e.printStackTrace();
					
					Util.alert(CardDetailActivity.this, new AlertDialog.Builder(CardDetailActivity.this)
						.setTitle(resources.getString(R.string.ALERT_TITLE_ERROR))
						.setMessage(resources.getString(R.string.SOAP_GLOBAL_ERROR_MSG))
						.setNeutralButton(resources.getString(R.string.ALERT_OK_BUTTON), null));
				}
				
				// Hides the indicator after every path, including the successful one, which does
				// not hide it anywhere else.
				hideLoading();
			}
		})).start();
		
	
		
	}	
	
	
	
}
