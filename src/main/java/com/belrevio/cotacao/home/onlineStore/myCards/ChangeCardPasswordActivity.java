/*
 * Lets the user change a card's PIN. On first start it shows the card's proxy number from the
 * session and wires the button. A click checks the new PIN and its confirmation locally. A worker
 * thread then sends login, token, proxy, counter password, current PIN and new PIN to the web
 * service. The result becomes an alert: success returns to the previous screen, token errors log
 * out, and anything else only reports.
 */
package com.belrevio.cotacao.home.onlineStore.myCards;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belrevio.cotacao.R;
import com.belrevio.cotacao.util.CotacaoActivity;
import com.belrevio.cotacao.util.Util;

import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import org.tempuri.model.AlterarSenhaCartaoPIN;
import org.tempuri.network.WsCambioCotacaoSoap;

@SuppressWarnings({ "javadoc", "serial" })
public class ChangeCardPasswordActivity extends CotacaoActivity implements View.OnClickListener {

	// Proxy number read from the session once in init and sent with every request; String.valueOf
	// turns a missing value into the text null.
	private String _cardProxy;
	// Limits init to the first onStart, so returning to the screen neither rereads the proxy nor
	// rewires the button.
	private boolean _init = false;
	
	@Override
	protected View getSlotElement(int slot) {
		// Slot 1 is the back button, slot 2 the fixed title, and any other slot gets null.
		switch(slot) {
        // left navbar slot
        case 1: {
        	return createNavBarBackButton();
        }
        
        // middle navbar slot
        case 2: {
            TextView itemTV = createNavBarTitle();
            itemTV.setText("ALTERAÇÃO DE SENHA DO CARTÃO");
            return itemTV;
        } 
        
        default: {
           return null;
        }
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_card_password_activity);
	}
	   
	@Override
	protected void onStart() {
		super.onStart();
		if(!_init){
			init();
		}
	}
	
	private void init() {
		_init = true;
		
		_cardProxy = String.valueOf(session().get("cardProxyNumber"));
		((TextView) findViewById(R.id.proxyNumberTxt)).setText(_cardProxy);
		((Button) findViewById(R.id.cpaChangePassBtn)).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cpaChangePassBtn:
			changePassword();
			break;

		default:
			break;
		}
	}
	
	// Validation runs on the UI thread before any network work; each failed check clears both
	// new-PIN fields, shows an alert and returns.
	private void changePassword() {
		final EditText counterPasswordField = (EditText) findViewById(R.id.cpaCounterPasswordTxt);
		final EditText currentPasswordField = (EditText) findViewById(R.id.cpaCurrentPasswordTxt);
		final EditText newPasswordField = (EditText) findViewById(R.id.cpaNewPasswordTxt);
		final EditText confirmPasswordField = (EditText) findViewById(R.id.cpaConfirmPasswordTxt);
		
		final String counterPasswordStr = counterPasswordField.getText().toString();
		final String vPIN = currentPasswordField.getText().toString();
		final String vNovoPin = newPasswordField.getText().toString();
		final String confirmPassword = confirmPasswordField.getText().toString();
		
		final Resources res = ChangeCardPasswordActivity.this.getResources();
		
		// Lengths are measured after trimming, 4 to 10 inclusive: 4 or 10 characters pass, 3 or 11
		// fail. The counter password and current PIN are not checked here.
		if (vNovoPin.trim().length() < 4 || confirmPassword.trim().length() < 4) {
			newPasswordField.setText("");
			confirmPasswordField.setText("");
				
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(res.getString(R.string.ALERT_TITLE_ERROR)).setMessage(res.getString(R.string.PASSWORD_4DIGITS_ERROR)).setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null);
			builder.show();
			return;
		}
		
		if (vNovoPin.trim().length() > 10 || confirmPassword.trim().length() > 10) {
			newPasswordField.setText("");
			confirmPasswordField.setText("");
				
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(res.getString(R.string.ALERT_TITLE_ERROR)).setMessage(res.getString(R.string.PASSWORD_10DIGITS_ERROR)).setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null);
			builder.show();
			return;
		}
		
		// The match compares untrimmed text, so trailing spaces in only one field count as a
		// mismatch; focus then returns to the new-PIN field.
		if (vNovoPin.compareTo(confirmPassword) != 0) {
			newPasswordField.setText("");
			confirmPasswordField.setText("");
			
			newPasswordField.requestFocus();
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(res.getString(R.string.ALERT_TITLE_ERROR)).setMessage(res.getString(R.string.NEW_PASSWORD_ERROR)).setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null);
			builder.show();
			return;
		}
		
		this.showLoading();
		
		// Values read above are final so the worker thread can use them even if the fields change
		// meanwhile.
		final Activity activity = this;
	  
		Thread t = new Thread(new Runnable() {	         
			public void run() {
		            WsCambioCotacaoSoap service = new WsCambioCotacaoSoap();
		            try {
		               AlterarSenhaCartaoPIN pin = service.alterarSenhaCartaoPIN(
		            		   	Util.getDataWithKey(activity, "USER_DEFAULT_LOGIN_BK"), 
		            		   	Util.getDataWithKey(activity, "USER_DEFAULT_TOKEN"), 
		            		   	_cardProxy,
		            		   	counterPasswordStr,
		            		   	vPIN,
		            		   	vNovoPin);
		            		   
		               // On OK the server message is shown, and its button leaves the screen
		               // through onBackPressed.
		               if(pin.getStatus().compareTo("OK") == 0) {
		            	  Util.alert(activity, new AlertDialog.Builder(activity).setTitle(res.getString(R.string.ALERT_TITLE_ATENTION)).setMessage(pin.getMessage()).setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), new DialogInterface.OnClickListener() {
		            		 @Override
		            		 public void onClick(DialogInterface dialog, int which) {
		            			ChangeCardPasswordActivity.this.onBackPressed(); 
		            		 }
						  }));
		               } else {
		                  // INVALID_TOKEN and EXPIRED_TOKEN end in logout when the alert is
		                  // acknowledged; other codes just show the message.
		                  if(pin.getCode().compareTo("INVALID_TOKEN") == 0 || pin.getCode().compareTo("EXPIRED_TOKEN") == 0) {
		                     AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(res.getString(R.string.ALERT_TITLE_ERROR)).setMessage(pin.getMessage()).setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), new DialogInterface.OnClickListener() {
		                        
		                        public void onClick(DialogInterface arg0, int arg1) {
		                           onLogoutClick();
		                        }
		                     });
		                     Util.alert(activity, builder);
		                  } else {
		                     Util.alert(activity, new AlertDialog.Builder(activity).setTitle(res.getString(R.string.ALERT_TITLE_ERROR)).setMessage(pin.getMessage()).setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));
		                  }
		               }
		            } catch(final UnknownHostException e) {
		        	   hideLoading();
		               AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(res.getString(R.string.ALERT_TITLE_ERROR)).setMessage("Sem conexão com a rede").setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null);
		               Util.alert(activity, builder);
		            } catch (SSLException e) {
		        	   hideLoading();
		        	   AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(res.getString(R.string.ALERT_TITLE_ERROR)).setMessage("Perda de conexão com a rede").setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null);
		        	   Util.alert(activity, builder);
		            }
		            catch(Exception e) {
		        	   hideLoading();
		        	   e.printStackTrace();
		        	   AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(res.getString(R.string.ALERT_TITLE_ERROR)).setMessage(res.getString(R.string.SOAP_GLOBAL_ERROR_MSG)).setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null);
		        	   Util.alert(activity, builder);
		            }
		            // Reached on every path, including success and after each catch.
		            hideLoading();
		        }
		});
		t.start();
	}
}
