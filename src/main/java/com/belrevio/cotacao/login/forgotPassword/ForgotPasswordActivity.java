/*
 * Lets a user ask for a password reset code by CPF, then moves on to the screen where that code is
 * entered. onCreate binds the views and records whether the launching intent carried a firstLogin
 * extra; that extra changes the texts, the button label and the title. A send tap calls the SOAP
 * service on a background thread. On success, an alert's OK button saves the CPF and the returned
 * e-mail in the session and opens ForgotPasswordResetPasswordActivity, which reads those keys.
 * Failures and network errors go to showError.
 */
package com.belrevio.cotacao.login.forgotPassword;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrevio.cotacao.R;
import com.belrevio.cotacao.util.CotacaoActivity;
import com.belrevio.cotacao.util.Mask;
import com.belrevio.cotacao.util.Util;

import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import org.tempuri.model.NewPassword;
import org.tempuri.network.WsCambioCotacaoSoap;

public class ForgotPasswordActivity extends CotacaoActivity {

  /**
   * True when the launching intent has a firstLogin extra. It is set in onCreate and passed on to
   * the next screen.
   */
  private boolean firstLoginBool = false;
  private String errorTitle;
  private String errorMessage;
  private Resources res;

  @BindView(R.id.cpfTxt)
  EditText cpfTxt;
  @BindView(R.id.txtMsgUser)
  TextView txtMsgUser;
  @BindView(R.id.txtSubMsgUser)
  TextView txtSubMsgUser;
  @BindView(R.id.sendBtn)
  Button sendBtn;

  @OnClick(R.id.sendBtn)
  public void onsendBtnClick() {
    resetPassword(cpfTxt.getText().toString());
  }

  @Override
  protected View getSlotElement(int elementIndex) {
    if (1 == elementIndex) {
      return createNavBarBackButton();
    } else if (2 == elementIndex) {
      return setNavBarTitle();
    }

    return null;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.forgot_password_activity);
    ButterKnife.bind(this);

    res = getResources();

    checkFirstLogin();
  }

  /**
   * Makes init run on the first onStart only. Without it, a later start, such as returning from
   * the next screen, would add a second CPF mask watcher.
   */
  private boolean _init;
  @Override
  protected void onStart() {
    super.onStart();
    if (_init)return;
    _init = true;
    init();
  }

  private void init(){
    if(getIntent().hasExtra("firstLogin")) {
      txtMsgUser.setText(R.string.FIRST_LOGIN_MESSAGE);
      txtSubMsgUser.setVisibility(View.VISIBLE);
      sendBtn.setText("Receber Código de Verificação");
    }

    TextWatcher maskCpf = Mask.insert("###.###.###-##", cpfTxt);
    cpfTxt.addTextChangedListener(maskCpf);
  }

  //controladores privados da renderizacao da tela
  private void resetPassword(String cpf) {
    showLoading();

    // The intent is built up front. The dialog button below may add the firstLogin extra to it
    // before starting it.
    Intent i = new Intent(this, ForgotPasswordResetPasswordActivity.class);

    new Thread(() -> {
      WsCambioCotacaoSoap service = new WsCambioCotacaoSoap();
      try {

        NewPassword response = service.resetPassword(cpf);

        // compareTo(...) == 0 is an exact, case-sensitive match on "OK". A null status throws here
        // and ends in the generic error branch.
        if( response.getStatus().compareTo("OK") == 0 ){
           Util.alert(ForgotPasswordActivity.this, new AlertDialog.Builder(ForgotPasswordActivity.this)
              .setTitle(res.getString(R.string.ALERT_TITLE_ATENTION))
              .setMessage(response.getMessage())
              .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), (dialog, id) -> {

                if (firstLoginBool) {
                  i.putExtra("firstLogin", "firstLoginTrue");
                }

                // Both keys must be in the session before startActivity, because the next screen
                // reads them while it is being created and calls toString on the results.
                session().put("forgotCustomerCpf", cpf); // COLOCA A SESSAO PARA EXIBIR O CPF
                session().put("forgotCustomerEmail", response.getEmail()); // COLOCA A SESSAO PARA EXIBIR O EMAIL
                startActivity(i);
              }));

        } else if (response.getMoreInfo().compareTo("Usuário não existe ou Inválido") == 0) {
          errorTitle = res.getString(R.string.ALERT_TITLE_ERROR);
          errorMessage = response.getMoreInfo();
          showError(errorTitle, errorMessage, this);

        } else {
          errorTitle = res.getString(R.string.ALERT_TITLE_ERROR);
          errorMessage = response.getMessage();
          showError(errorTitle, errorMessage, this);

        }

        // The button is re-enabled on the UI thread, and only when a reply arrived; no catch block
        // below re-enables it.
        runOnUiThread(() -> sendBtn.setEnabled(true));

      } catch (UnknownHostException e) {
        errorTitle = res.getString(R.string.ALERT_TITLE_ERROR);
        errorMessage = "Sem conexão com a rede";
        showError(errorTitle, errorMessage, this);
      } catch (SSLException e) {
        errorTitle = res.getString(R.string.ALERT_TITLE_ERROR);
        errorMessage = "Perda de conexão com a rede";
        showError(errorTitle, errorMessage, this);
      } catch (Exception e) {
        e.printStackTrace();
        errorTitle = res.getString(R.string.ALERT_TITLE_ERROR);
        errorMessage = res.getString(R.string.SOAP_GLOBAL_ERROR_MSG);
        showError(errorTitle, errorMessage, this);

      }

      // hideLoading runs after every outcome, including the exceptions caught above.
      hideLoading();

    }).start();

  }

  //controladores privados relativos ao layout da tela

  private TextView setNavBarTitle() {
    TextView title = createNavBarTitle();
    // The ja_sou_cliente session key takes priority over the firstLogin flag; if neither applies,
    // the default title is used.
    if(session().containsKey("ja_sou_cliente")){
      title.setText("RECUPERAR DADOS DE ACESSO");
    } else if (firstLoginBool) {
      title.setText("REDEFINIR SENHA");
    }else{
      title.setText("ESQUECI MINHA SENHA");
    }

    return title;
  }

  private void checkFirstLogin(){
    if (getIntent().hasExtra("firstLogin")) {
      firstLoginBool = true;
    }
  }
}
