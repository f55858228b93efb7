/*
 * Shows the details of one closed operation. An id taken from the session or from the launching
 * intent is sent to the SOAP service on a worker thread, together with the stored login and token.
 * A successful reply goes to onGettedOperClose, which inflates one row per total item and fills
 * the delivery, discount, total and address views, posting layout changes through runOnUiThread.
 * Token errors raise an alert whose button logs out, and other failures raise a plain error alert.
 * The _init flag makes the fetch start only on the first onStart of each instance.
 */
package com.belrevio.cotacao.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrevio.cotacao.R;
import com.belrevio.cotacao.util.CotacaoActivity;
import com.belrevio.cotacao.util.Util;

import java.math.BigDecimal;
import java.net.UnknownHostException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.SSLException;

import org.tempuri.model.OperComplete;
import org.tempuri.model.OperTotalItem;
import org.tempuri.network.WsCambioCotacaoSoap;

public class MyOperationsDetailsActivity extends CotacaoActivity {

	/**
	 * Set by init so that later onStart calls, such as returning from another screen, do not fetch
	 * and append the rows again.
	 */
	private boolean 	_init = false;

    /**
     * Slot 1 gets the back button and slot 2 the title; any other slot number gets null.
     */
    @Override
    protected View getSlotElement(int slot) {
    if (slot == 1) {
			return createNavBarBackButton();
		} else if (slot == 2) {
			TextView title = createNavBarTitle();
			title.setText("MEUS PEDIDOS");
			return title;
		}
    	return null;
    }

	@Override protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_operations_details_activity);
	}

	@Override protected void onStart() {
		super.onStart();
		if ( ! _init) {
			init();
		}
	}


	private void init() {
		_init = true;
		// The cast and unboxing require an Integer stored under "operationId". Without it (the
		// screen re-created, e.g. on rotation) the id kept in the intent below is used.
		final int operID = session().containsKey("operationId") ? (Integer) session().get("operationId") : getIntent().getIntExtra("operationId", 0);
		// If neither the session nor the intent holds an id, 0 is stored here and sent to the
		// service.
		getIntent().putExtra("operationId", operID);
		// The id is consumed here, so it is read from the session once per stored value.
		session().remove("operationId");
		getOperClose(operID);
	}



	/**
	 * The service call runs off the main thread, and showLoading is called before the thread
	 * starts so the indicator covers the whole request.
	 */
	private void getOperClose(final int opeID) {
		showLoading();
		new Thread(new Runnable() {
	        public void run() {
	        	Resources res = getResources();

	    		WsCambioCotacaoSoap wco = new WsCambioCotacaoSoap();
	    	    try {
	    	    	// The login and token are read from the values stored under these keys, so
	    	    	// they must have been saved before this screen opens.
	    	    	OperComplete oc = wco.getOperClose(opeID, 
	    	    			Util.getDataWithKey(MyOperationsDetailsActivity.this, "USER_DEFAULT_LOGIN_BK"),
	    	    			Util.getDataWithKey(MyOperationsDetailsActivity.this, "USER_DEFAULT_TOKEN"));
	    	    	
	    	    	// Only a status of exactly "OK" counts as success. Otherwise the code field
	    	    	// decides whether the failure is a token problem that needs a new login.
	    	    	if (oc.getStatus().compareTo("OK") == 0) {
	    	    		onGettedOperClose(oc);
	    	    		
	    	    	} else if (oc.getCode().compareTo("INVALID_TOKEN") == 0 || oc.getCode().compareTo("EXPIRED_TOKEN") == 0) {
	    	        	Util.alert(MyOperationsDetailsActivity.this, new AlertDialog.Builder(MyOperationsDetailsActivity.this)
	    	        			.setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
	    	        			.setMessage(oc.getMessage())
	    	        			.setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON),
	    	        					new DialogInterface.OnClickListener() {
	    	        						public void onClick(DialogInterface dialog, int i) {
	    	        							// Tapping OK on an invalid or expired token alert
	    	        							// logs the user out instead of just closing the
	    	        							// dialog.
	    	        							onLogoutClick();
	    	        						}
	    	        					}
	    	        			));
	    	    		
	    	    	} else {
	    	        	Util.alert(MyOperationsDetailsActivity.this, new AlertDialog.Builder(MyOperationsDetailsActivity.this)
	    	        			.setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
	    	        			.setMessage(oc.getMessage())
	    	        			.setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));
	    	    	}

	    	    } catch (UnknownHostException uhe) {
	    	    	// An UnknownHostException is taken to mean there is no network, and it gets
	    	    	// its own message instead of the generic service error.
	    	    	hideLoading();
	    	    	Util.alert(MyOperationsDetailsActivity.this, new AlertDialog.Builder(MyOperationsDetailsActivity.this)
							.setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
							.setMessage("Sem conexão com a rede")
							.setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));
	    	    	
	    	    } catch (SSLException sslex) {
	    	    	hideLoading();
	    	    	Util.alert(MyOperationsDetailsActivity.this, new AlertDialog.Builder(MyOperationsDetailsActivity.this)
	    					.setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
	    					.setMessage("Perda de conexão com a rede")
	    					.setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));
	    	    			
	    	    } catch (Exception ex) {
					// Any other failure, including a failure inside onGettedOperClose, ends here
					// with the generic service error message.
					ex.printStackTrace();
		        	Util.alert(MyOperationsDetailsActivity.this, new AlertDialog.Builder(MyOperationsDetailsActivity.this)
		        			.setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
		        			.setMessage(res.getString(R.string.SOAP_GLOBAL_ERROR_MSG))
		        			.setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));
	    	    }
	    	    // Every branch reaches this line, because none of the catch blocks rethrows, so
	    	    // the loading indicator is dismissed after success and after each kind of failure.
	    	    hideLoading();
	        }
		}).start();
	}
	
	
	
	/**
	 * Runs on the worker thread. Rows are inflated and filled there while still detached, and only
	 * adding them to the layout and changing attached views is posted to the UI thread.
	 */
	private void onGettedOperClose(final OperComplete oc) {
		List<OperTotalItem> operTotalList = new ArrayList<OperTotalItem>(oc.getOperationTotalItems());
		final int len = operTotalList.size();
		final View[] statementViews = new View[len];
		LayoutInflater inflater = getLayoutInflater();
		
		final LinearLayout statementLayout = (LinearLayout) findViewById(R.id.statementLayout);
		// The loop walks backwards and inserts each row at index 0, which keeps the list order.
		// For items [A, B, C], C goes in first, then B in front of it, then A, giving A, B, C
		// above any views already in the layout.
		for(int i = len - 1; i >= 0 ; i--) {
			final OperTotalItem operTotalItem = operTotalList.get(i);
			statementViews[i] = inflater.inflate(R.layout.statement_activity_row, null);
			TextView currencyTypeTxt = (TextView) statementViews[i].findViewById(R.id.currencyTypeTxt);
			TextView currencyNameTxt = (TextView) statementViews[i].findViewById(R.id.currencyNameTxt);
			TextView currencyTotalTxt = (TextView) statementViews[i].findViewById(R.id.currencyTotalTxt);
			TextView brlTotalTxt = (TextView) statementViews[i].findViewById(R.id.brlTotalTxt);
			TextView changeTaxTxt = (TextView) statementViews[i].findViewById(R.id.changeTaxTxt);
			TextView iofText = (TextView) statementViews[i].findViewById(R.id.iofText);
			TextView iofValueTxt = (TextView) statementViews[i].findViewById(R.id.iofValueTxt);
			TextView vetValueTxt = (TextView) statementViews[i].findViewById(R.id.vetValueTxt);
			
			// Keeps the text before the first "-". For "PAPEL MOEDA - X" this gives "PAPEL MOEDA "
			// with its trailing space, which is the form tested below.
			String currencyType = operTotalItem.getItemDescription().split("-")[0];
			currencyTypeTxt.setText(currencyType);
			currencyNameTxt.setText(operTotalItem.getCurrencyName());
			currencyTotalTxt.setText(String.format("%s %s", operTotalItem.getCurrencySymbol(), Util.format2DecimalsNoSymbol2(operTotalItem.getTotal()) ));
			brlTotalTxt.setText(Util.format2Decimals(operTotalItem.getTotalREA()));
			changeTaxTxt.setText(Util.format5Decimals(operTotalItem.getQuoteValue()));
			
			
			
			// Both spellings include the trailing space left by the split, so a description
			// written without a space before "-" falls through to the other IOF label.
			if (currencyType.equals("PAPEL MOEDA ") || currencyType.equals("PAPEL_MOEDA ") ) {
				iofText.setText("Valor do IOF(1,1%)");
			} else {
				iofText.setText("Valor do IOF(6,38%)");
			}
			iofValueTxt.setText(Util.format2Decimals(operTotalItem.getIofValue()));
			vetValueTxt.setText(Util.format5Decimals(operTotalItem.getVetValue()));
			
			final int finalI = i;
			runOnUiThread(new Runnable() {
	            public void run() {
	            	statementLayout.addView(statementViews[finalI], 0, new LinearLayout.LayoutParams(
	                		LinearLayout.LayoutParams.MATCH_PARENT, 
	                		LinearLayout.LayoutParams.WRAP_CONTENT));
	            }
	        });
			
		} //FOR
		
		final TextView deliveryValueTxt = (TextView) findViewById(R.id.deliveryValueTxt);
		final TextView discountValueTxt = (TextView) findViewById(R.id.discountValueTxt);
		final TextView purchaseTotalTxt = (TextView) findViewById(R.id.purchaseTotalTxt);
		
		final LinearLayout deliveryLayout = (LinearLayout) findViewById(R.id.deliveryLayout);
		final TextView deliveryStreetTxt = (TextView) findViewById(R.id.deliveryStreetTxt);
		final TextView deliveryCityTxt = (TextView) findViewById(R.id.deliveryCityTxt);
		final TextView deliveryZipCodeTxt = (TextView) findViewById(R.id.deliveryZipCodeTxt);
		final TextView deliveryDateTxt = (TextView) findViewById(R.id.deliveryDateTxt);
		
		runOnUiThread(new Runnable() {
            public void run() {
            	NumberFormat nf = NumberFormat.getCurrencyInstance( new Locale( "pt", "BR" ) );
				BigDecimal deliveryValue = BigDecimal.valueOf( oc.getDeliveryValue() );
				BigDecimal discountValue = BigDecimal.valueOf( oc.getDiscount() );
				// The pt-BR currency format puts the symbol first; substring(2) drops those two
				// characters so the prefix can be written explicitly below.
				final String deliveryValueStr = nf.format(deliveryValue).substring(2);
				final String discountValueStr = nf.format(discountValue).substring(2);
				
				deliveryValueTxt.setText(String.format("R$ %s", deliveryValueStr));
				discountValueTxt.setText(String.format("R$ %s", discountValueStr));
				purchaseTotalTxt.setText(String.format("R$ %s", Util.format2DecimalsNoSymbol2(oc.getTotalValue())));
            }
        });
		
		// When the settlement type is null the delivery layout is left as it is in the XML.
		// "CUSTOMER_ADDRESS" shows it and any other type hides it.
		if (oc.getFormOfSettlementType() != null) {
			if (oc.getFormOfSettlementType().compareTo("CUSTOMER_ADDRESS") == 0) {
				final String street = oc.getCustomerAddress();
				// Joins the three parts with " - ", for example "Centro - Campinas - SP".
				final String city = oc.getCustomerNeighborhood() + " - " + oc.getCustomerCity() + " - " + oc.getCustomerState();
				final String zipCode = "CEP: " + oc.getCustomerZipCode();
				final String date = oc.getDeliveryDate() + " " + oc.getDeliveryTime();
				runOnUiThread(new Runnable() {
		            public void run() {
		            	deliveryLayout.setVisibility(View.VISIBLE);
		            	deliveryStreetTxt.setText(street);
		            	deliveryCityTxt.setText(city);
		            	deliveryZipCodeTxt.setText(zipCode);
		            	deliveryDateTxt.setText(date);
		            }
		        });
				
			} else {
				runOnUiThread(new Runnable() {
		            public void run() {
		            	deliveryLayout.setVisibility(View.GONE);
		            }
		        });
			}
		}
		
	}


} //CLASS END
