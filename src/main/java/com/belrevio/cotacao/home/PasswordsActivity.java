/*
 * Lists the password options and sends each tapped row to its screen: four rows open app screens
 * and one opens a web page in an external viewer. Each description is HTML with a red, underlined
 * action word, and the fingerprint row shows whether the stored biometric setting is enabled. That
 * row is refreshed in onResume, so it changes when the user comes back from the biometric screen.
 */
package com.belrevio.cotacao.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrevio.cotacao.R;
import com.belrevio.cotacao.home.biometric.BiometricActivity;
import com.belrevio.cotacao.util.CotacaoActivity;
import com.belrevio.cotacao.util.Util;

public class PasswordsActivity extends CotacaoActivity implements View.OnClickListener {
	
	/**
	 * Only set by init, which does nothing else, so this flag controls no other behaviour here.
	 */
	private boolean 	_init = false;
	
    @Override
    protected View getSlotElement(int slot) {
		if (slot == 1) {
			return createNavBarBackButton();
			
		} else if (slot == 2) {
			TextView tv = createNavBarTitle();
			tv.setText("SENHAS");
			return tv;
		}
		return null;
    }
    
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.passwords_activity);
		// The click listeners sit on the whole row layouts, not on the underlined words, so a tap
		// anywhere in a row triggers its action.
		LinearLayout siteEAppLayout = (LinearLayout) findViewById(R.id.siteEAppLayout);
		LinearLayout cardPasswordLayout = (LinearLayout) findViewById(R.id.cardPasswordLayout);
		LinearLayout eletronicPassword = (LinearLayout) findViewById(R.id.eletronicPassword);
		LinearLayout counterPasswordLayout = (LinearLayout) findViewById(R.id.counterPasswordLayout);
		LinearLayout digitalLayout = (LinearLayout) findViewById(R.id.digitalLayout);
		siteEAppLayout.setOnClickListener(this);
		cardPasswordLayout.setOnClickListener(this);
		eletronicPassword.setOnClickListener(this);
		counterPasswordLayout.setOnClickListener(this);
		digitalLayout.setOnClickListener(this);
		
		TextView site_and_appTxt = (TextView) findViewById(R.id.site_and_appTxt);
		// The SPANNABLE buffer type keeps the colour and underline spans produced by
		// Html.fromHtml.
		site_and_appTxt.setText(Html.fromHtml("Senha de acesso do Site e aplicativo Cotação utilizada para efetuar login. <font color='red'><u>Alterar</u></font>"), TextView.BufferType.SPANNABLE);
		
		TextView senha_do_cartaoTxt = (TextView) findViewById(R.id.senha_do_cartaoTxt);
		senha_do_cartaoTxt.setText(Html.fromHtml("Senha de 4 dígitos utilizada para compras e saques. <font color='red'><u>Alterar</u></font>"), TextView.BufferType.SPANNABLE);
		
		TextView senha_eletronicaTxt = (TextView) findViewById(R.id.senha_eletronicaTxt);
		senha_eletronicaTxt.setText(Html.fromHtml("Utilizada para efetivar sua operação em algumas lojas virtuais. <font color='red'><u>Criar/Alterar</u></font>"), TextView.BufferType.SPANNABLE);
		
		TextView contrassenhaTxt = (TextView) findViewById(R.id.contrassenhaTxt);
		contrassenhaTxt.setText(Html.fromHtml("Utilizada para alterar a senha de 4 dígitos do cartão ou a senha eletrônica. <font color='red'><u>Alterar/Esqueci minha contrassenha</u></font>"), TextView.BufferType.SPANNABLE);
		
		// verificar se o usuário tem biometria habilitada
		checkBiometricIsEnabled();

	}

	/**
	 * Only the exact stored value "NO" counts as disabled. Any other value, including an empty
	 * string, shows "Habilitado".
	 */
	private void checkBiometricIsEnabled() {
		TextView digitalTxt = (TextView) findViewById(R.id.digitalTxt);
		String txt = Util.getEncryptedDataWithKey(PasswordsActivity.this, Util.USER_SAVED_BIOMETRIC_PASSWORD_ENCRYPTED);
		String modifiedTxt = "Utilize sua impressão digital para efetuar login pelo aplicativo Cotação.";
		if (txt.equals("NO")) {
			modifiedTxt += " <font color='red'><u>Desabilitado</u></font>";
		} else {
			modifiedTxt += " <font color='red'><u>Habilitado</u></font>";
		}
		
		digitalTxt.setText(Html.fromHtml(modifiedTxt), TextView.BufferType.SPANNABLE);

	}


	
	

	@Override protected void onStart() {
		super.onStart();
		if ( ! _init) {
			init();
		}
	}
	
	// ao voltar já buscar se tem biometria ativa
	@Override protected void onResume() {
		super.onResume();
		// onCreate has already set this text once, so on a first launch the check runs twice;
		// after returning from BiometricActivity it picks up the new setting.
		checkBiometricIsEnabled();
	}

	private void init() {
		_init = true;
	}
	
	/**
	 * Ids that do not match any case are ignored. Only the five rows wired in onCreate reach this
	 * method.
	 */
	@Override public void onClick(View v) {
		switch (v.getId()) {
		case R.id.siteEAppLayout:
			pushActivity(ChangePasswordActivity.class);
			break;
			
		case R.id.cardPasswordLayout:
			pushActivity(CardsListViewChangePasswordActivity.class);
			break;
			
		case R.id.eletronicPassword:
			// ACTION_VIEW hands the address to whatever app handles it, usually a browser, instead
			// of opening a screen inside this app.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("http://www.exchange-portal.example/cartaoprepago/"));
			startActivity(intent);
			break;
			
		case R.id.counterPasswordLayout:
			pushActivity(CardsListViewChangeCounterPasswordActivity.class);
			break;
			
		case R.id.digitalLayout:
			pushActivity(BiometricActivity.class);
			break;
		}
	}

	

}
