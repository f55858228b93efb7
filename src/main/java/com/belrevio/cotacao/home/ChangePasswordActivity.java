/*
 * Screen for changing the password used on the site and in the app. The button checks the new
 * password locally, then calls the SOAP service on a background thread with the stored login.
 * onStart attaches the button listener once through init, and onClick sends the tap to
 * changePassword. A reply with status OK closes the screen after its dialog, an invalid or expired
 * token leads to logout, and any other result or exception shows an error dialog.
 */
package com.belrevio.cotacao.home;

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

import org.tempuri.model.ChangePassword;
import org.tempuri.network.WsCambioCotacaoSoap;

public class ChangePasswordActivity extends CotacaoActivity implements View.OnClickListener {
    /**
     * Guards init so the listener is attached only on the first onStart, not on every return to
     * the foreground.
     */
    private boolean _init = false;

    /**
     * Slot 1 gets the back button and slot 2 the title; any other slot gets null.
     */
    protected View getSlotElement(int slot) {
        if ( slot == 1 ) {
            return createNavBarBackButton();
        }

        if ( slot == 2 ) {
            TextView txt = createNavBarTitle();
            txt.setText("ALTERAR SENHA SITE E APLICATIVO");
            return txt;
        }

        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password_activity);
    }

    @Override
    protected void onStart() {
        super.onStart();

        if( _init == false ) {
            init();
        }
    }

    private void init() {
        _init = true;
        ((Button)findViewById(R.id.cpaChangePassBtn)).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if( id == R.id.cpaChangePassBtn ) {
            changePassword();
        }
    }

    private void changePassword() {
        final EditText currentPasswordTxt = (EditText)findViewById(R.id.cpaCurrentPasswordTxt);
        final EditText newPasswordTxt     = (EditText)findViewById(R.id.cpaNewPasswordTxt);
        final EditText confirmPasswordTxt = (EditText)findViewById(R.id.cpaConfirmPasswordTxt);

        // Login is read from stored data under USER_DEFAULT_LOGIN. Unlike the counter-password
        // call, no token is sent to this service.
        final String login = Util.getDataWithKey(this, "USER_DEFAULT_LOGIN").equals("") == false ? Util.getDataWithKey(this, "USER_DEFAULT_LOGIN") : "";

        final String passwordStr = currentPasswordTxt.getText().toString();
        final String newPasswordStr = newPasswordTxt.getText().toString();
        final String confirmPasswordStr = confirmPasswordTxt.getText().toString();

        final Resources res = getResources();

        // Requires at least 6 characters after trimming, with no upper bound here, so "abc12"
        // fails. The trimmed value is used only for the count; the raw text is what gets sent.
        if (!(newPasswordStr.trim().length() >= 6 && confirmPasswordStr.trim().length() >= 6)) {
            newPasswordTxt.setText("");
            confirmPasswordTxt.setText("");

            new AlertDialog.Builder(this)
                    .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                    .setMessage(res.getString(R.string.PASSWORD_6DIGITS_ERROR))
                    .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null)
                    .show();
            return;
        }

        // The two entries must match exactly, so trailing spaces make them differ. Both new fields
        // are cleared and focus goes back to the first one.
        if (newPasswordStr.compareTo(confirmPasswordStr) != 0) {
            newPasswordTxt.setText("");
            confirmPasswordTxt.setText("");
            newPasswordTxt.requestFocus();

            new AlertDialog.Builder(this)
                    .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                    .setMessage(res.getString(R.string.NEW_PASSWORD_ERROR))
                    .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null)
                    .show();
            return;
        }

        showLoading();

        // The call runs on a worker thread because Android forbids network I/O on the main thread.
        // The captured locals are final for the anonymous Runnable.
        new Thread(new Runnable() {
            public void run () {
                final WsCambioCotacaoSoap webService = new WsCambioCotacaoSoap();
                try {
                    // Arguments are passed in the order login, new password, then current
                    // password.
                    ChangePassword changePassword = webService.changePassword(login, newPasswordStr, passwordStr);

                    // Only status OK is success; dismissing its dialog calls onBackPressed.
                    if (changePassword.getStatus().compareTo("OK") == 0)
                        Util.alert(ChangePasswordActivity.this, new AlertDialog.Builder(ChangePasswordActivity.this)
                                .setTitle(res.getString(R.string.ALERT_TITLE_ATENTION))
                                .setMessage(changePassword.getMessage())
                                .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                        ChangePasswordActivity.this.onBackPressed();
                                    }
                                }));
                    else {
                        // An invalid or expired token sends the user through logout when the
                        // dialog is dismissed. Other codes only show the server's message.
                        if (changePassword.getCode().compareTo("INVALID_TOKEN") == 0 || changePassword.getCode().compareTo("EXPIRED_TOKEN") == 0) {
                            Util.alert(ChangePasswordActivity.this, new AlertDialog.Builder(ChangePasswordActivity.this)
                                    .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                                    .setMessage(changePassword.getMessage())
                                    .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialogInterface, int i) {

                                            ChangePasswordActivity.this.onLogoutClick();
                                        }
                                    }));
                        } else
                            Util.alert(ChangePasswordActivity.this, new AlertDialog.Builder(ChangePasswordActivity.this)
                                    .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                                    .setMessage(changePassword.getMessage())
                                    .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));
                    }
                } catch (UnknownHostException e) {
                    // The specific network exceptions are caught before Exception, as Java
                    // requires for subclasses. A missing host and a broken TLS connection get
                    // different messages.
                    hideLoading();
                    Util.alert(ChangePasswordActivity.this, new AlertDialog.Builder(ChangePasswordActivity.this)
                            .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                            .setMessage("Sem conexão com a rede")
                            .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));

                } catch( SSLException e ) {
                    hideLoading();
                    Util.alert(ChangePasswordActivity.this, new AlertDialog.Builder(ChangePasswordActivity.this)
                            .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                            .setMessage("Perda de conexão com a rede")
                            .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));

                } catch (Exception e) {
                    // Anything else, such as a reply whose status or code is null, is logged and
                    // reported with the generic SOAP error.
                    hideLoading();
                    e.printStackTrace();

                    Util.alert(ChangePasswordActivity.this, new AlertDialog.Builder(ChangePasswordActivity.this)
                            .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                            .setMessage(res.getString(R.string.SOAP_GLOBAL_ERROR_MSG))
                            .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));
                }

                // Runs after success and after each handled failure, hiding the indicator shown
                // before the thread started.
                hideLoading();
            }
        }).start();
    }
}
