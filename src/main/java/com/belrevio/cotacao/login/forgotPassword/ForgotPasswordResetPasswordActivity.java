/*
 * Second step of password recovery: the user types the code received, a new password and its
 * repeat, which are sent with the CPF to the SOAP service. The screen is filled from session keys
 * saved by ForgotPasswordActivity, so those keys must be present. A send tap first checks that the
 * two passwords match, then runs the request on a background thread. An ERRO status shows the
 * server's detail, OK opens ForgotPasswordSuccessfulActivity, and exceptions map to network or
 * generic messages.
 */
package com.belrevio.cotacao.login.forgotPassword;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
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

import org.tempuri.model.ChangeCredential;
import org.tempuri.network.WsCambioCotacaoSoap;

public class ForgotPasswordResetPasswordActivity extends CotacaoActivity {

  private String errorTitle;
  private String errorMessage;
  private Resources res;

  @BindView(R.id.cpfTxt)
  EditText cpfTxt;
  @BindView(R.id.codeTxt)
  EditText codeTxt;
  @BindView(R.id.passwordTxt)
  EditText passwordTxt;
  @BindView(R.id.repeatPasswordTxt)
  EditText repeatPasswordTxt;
  @BindView(R.id.txtCustomerEmail)
  TextView txtCustomerEmail;
  @BindView(R.id.ll)
  LinearLayout ll;

    @OnClick(R.id.sendBtn)
    public void onSendBtnClick() {
    startResetPassword(cpfTxt.getText().toString(), codeTxt.getText().toString(), passwordTxt.getText().toString(), repeatPasswordTxt.getText().toString());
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
    setContentView(R.layout.forgot_password_reset_password_activity);
    ButterKnife.bind(this);

    prepareActivity();
  }

  private TextView setNavBarTitle() {
    TextView title = createNavBarTitle();
    title.setText("ESQUECI MINHA SENHA");

    return title;
  }

  private void prepareActivity() {

    res = getResources();

    // A missing session entry makes toString throw, and the screen fails to open.
    String customerCpf = session().get("forgotCustomerCpf").toString();
    cpfTxt.setText(customerCpf);

    // Touching the layout's background hides the keyboard. Returning false leaves the event to the
    // layout's normal handling.
    ll.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        hideKeyboard(ForgotPasswordResetPasswordActivity.this);
        return false;
      }
    });

    // maskEmail ignores its argument and picks its own mask. The CPF watcher is added after
    // setText, so the prefilled value does not pass through it.
    maskEmail("");
    maskCpf();

  }

  //controladores privados da renderizacao da tela
    private void startResetPassword(String cpf, String code, String password, String repeatPassword){

        // A mismatch is handled locally and no request is sent. Equal but empty passwords still go
        // to the server.
        if (!password.equals(repeatPassword)){
            errorTitle = res.getString(R.string.ALERT_TITLE_ATENTION);
            errorMessage = res.getString(R.string.NEW_PASSWORD_ERROR);
            showError(errorTitle, errorMessage);
        } else {
            resetPassword(cpf, code, password);
        }

    }

  private void resetPassword(String cpf, String code, String password) {
    showLoading();

    new Thread(() -> {

      try {

        resetPasswordRequest(cpf, code, password);

      } catch (UnknownHostException e) {
        errorTitle = res.getString(R.string.ALERT_TITLE_ERROR);
        errorMessage = "Sem conexão com a rede";
        showError(errorTitle, errorMessage);
      } catch (SSLException e) {
        e.printStackTrace();
        errorTitle = res.getString(R.string.ALERT_TITLE_ERROR);
        errorMessage = "Perda de conexão com a rede";
        showError(errorTitle, errorMessage);
      } catch (Exception e) {
        e.printStackTrace();
        errorTitle = res.getString(R.string.ALERT_TITLE_ERROR);
        errorMessage = res.getString(R.string.SOAP_GLOBAL_ERROR_MSG);
        showError(errorTitle, errorMessage);
      }

      // Runs after every outcome. showError also calls hideLoading, so error paths hide it twice.
      hideLoading();

    }).start();

  }

  private void resetPasswordRequest(String cpf, String code, String password) throws Exception {

    WsCambioCotacaoSoap wsCambioCotacaoSoap = new WsCambioCotacaoSoap();
    // The service takes the new password before the code, which differs from this method's
    // parameter order.
    ChangeCredential response = wsCambioCotacaoSoap.changeCredentials(cpf, password, code);

    onResetPasswordResponse(response);

  }

  private void onResetPasswordResponse(ChangeCredential response) {

    // Status is compared ignoring case. A status other than ERRO or OK shows nothing, and the
    // caller still hides the loading view.
    if (response.getStatus().equalsIgnoreCase("ERRO")) /* Caso ocorra algum erro */ {

      errorTitle = res.getString(R.string.ALERT_TITLE_ERROR);
      errorMessage = response.getMoreInfo();
      showError(errorTitle, errorMessage);

    } else if (response.getStatus().equalsIgnoreCase("OK")) {
      pushActivity(ForgotPasswordSuccessfulActivity.class);

    }

  }

  //controladores privados relativos ao layout da tela
  private void maskEmail( String mask ){

      String email = session().get("forgotCustomerEmail").toString();
      String initialEmail = "";
      int stringRuler = 0;
      int positionEmail = 0;

      // positionEmail ends as the index of the first '@', or as the full length when there is
      // none.
      while (stringRuler < email.length() && email.charAt(stringRuler) != '@'){
          stringRuler++;
          positionEmail ++;
      }

      // The star count depends on the local part's length: up to 2 characters gives 1 star, up to
      // 5 gives 2, up to 14 gives 5, and longer gives 6.
      if (positionEmail<=2){
          mask = "*";
      }else if (positionEmail<=5) {
            mask = "**";
      }else if (positionEmail<15) {
            mask = "*****";
      }else{
            mask = "******";
      }

      // Keeps the first half of the local part, then the stars, then the text from endEmail
      // onward. For abcdefghi@host: positionEmail is 9, the mask is five stars, the prefix is
      // abcd, endEmail is min(4+5, 9) = 9, and the result is abcd*****@host. An empty e-mail skips
      // this step and is shown empty.
      if( email.length() > 0 ){
         initialEmail = email.substring(0, positionEmail/2);
         // The -1 and +1 cancel out. The min stops endEmail at the '@', so a short local part can
         // get more stars than there are hidden characters.
         int endEmail = Math.min(positionEmail/2 - 1 + mask.length() + 1, positionEmail);
         String finalEmail = email.substring(endEmail, email.length());
         email = initialEmail + mask + finalEmail;
      }

      txtCustomerEmail.setText(email);
  }

  private void maskCpf(){
      TextWatcher maskCpf = Mask.insert("###.###.###-##", cpfTxt);
      cpfTxt.addTextChangedListener(maskCpf);
  }

  /**
   * Hides the loading view before alerting. The OK button has no listener, so it only dismisses
   * the dialog.
   */
  private void showError(String errorTitle, String errorMessage) {

    hideLoading();

    Util.alert(this, new AlertDialog.Builder(ForgotPasswordResetPasswordActivity.this)
      .setTitle(errorTitle)
      .setMessage(errorMessage)
      .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));

  }

  /**
   * Nothing is done when there is no activity, window, decor view or input service. The decor
   * view's token identifies the window whose keyboard is closed.
   */
  private static void hideKeyboard(Activity activity) {
    if (activity != null && activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
      InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
      if (imm != null) {
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
      }
    }
  }
}
