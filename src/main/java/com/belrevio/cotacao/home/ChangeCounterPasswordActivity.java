/*
 * Screen for changing the card's counter-password. It shows the card proxy number from the session
 * and lets the user toggle an options panel. On the change button it checks the new value locally,
 * then calls the SOAP service on a background thread. onCreate inflates the layout, onStart
 * attaches the listeners once through init, and onClick sends each tap to revealOptions or
 * changePassword. The service reply decides what happens next: success closes the screen, an
 * invalid or expired token logs the user out, and other failures only show the returned message.
 */
package com.belrevio.cotacao.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrevio.cotacao.R;
import com.belrevio.cotacao.util.CotacaoActivity;
import com.belrevio.cotacao.util.Util;

import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import org.tempuri.model.AlterarContraSenha;
import org.tempuri.network.WsCambioCotacaoSoap;

public class ChangeCounterPasswordActivity extends CotacaoActivity implements View.OnClickListener {
    /**
     * Set by init so the listeners are attached only on the first onStart; onStart runs again each
     * time the activity comes back to the foreground.
     */
    private boolean _init = false;

    /**
     * Supplies the navigation bar contents for each slot: slot 1 gets a back button and slot 2 the
     * screen title. Any other slot gets null, meaning it has no element.
     */
    protected View getSlotElement(int slot) {
        if ( slot == 1 ) {
            return createNavBarBackButton();
        }

        if ( slot == 2 ) {
            TextView txt = createNavBarTitle();
            txt.setText("ALTERAR CONTRASSENHA");
            return txt;
        }

        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_counterpassword_activity);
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
        // The card proxy number is read from the shared session under cardProxyNumber and shown as
        // plain text.
        String proxyNumber = String.valueOf(session().get("cardProxyNumber"));
        ((TextView)findViewById(R.id.proxyNumberTxt)).setText(proxyNumber);
        ((TextView)findViewById(R.id.revealOptionsTxt)).setOnClickListener(this);

        ((Button)findViewById(R.id.cpaChangePassBtn)).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if( id == R.id.revealOptionsTxt ) {
            revealOptions();

        } else if( id == R.id.cpaChangePassBtn ) {
            changePassword();
        }
    }

    /**
     * Toggles the options panel. INVISIBLE and GONE both count as hidden, so the first tap shows
     * the panel whichever of the two the layout starts with. The link text turns dark gray while
     * the panel is open and red while it is closed.
     */
    private void revealOptions() {
        LinearLayout optionsLayout = (LinearLayout)findViewById(R.id.optionsLayout);
        TextView optionsTxt        = (TextView)findViewById(R.id.revealOptionsTxt);
        if( optionsLayout.getVisibility() == View.INVISIBLE || optionsLayout.getVisibility() == View.GONE ) {
            optionsLayout.setVisibility(View.VISIBLE);
            optionsTxt.setTextColor(getResources().getColor(R.color.cotacao_gray_dark_dark_color));

        } else {
            optionsLayout.setVisibility(View.GONE);
            optionsTxt.setTextColor(getResources().getColor(R.color.cotacao_red_color));
        }
    }

    /**
     * Checks the entered values, then makes the service call off the main thread, because Android
     * does not allow network I/O on it. The locals are final because the anonymous Runnable
     * captures them.
     */
    private void changePassword() {
        final EditText currentPasswordTxt = (EditText)findViewById(R.id.cpaCurrentPasswordTxt);
        final EditText newPasswordTxt     = (EditText)findViewById(R.id.cpaNewPasswordTxt);
        final EditText confirmPasswordTxt = (EditText)findViewById(R.id.cpaConfirmPasswordTxt);

        final String counterPasswordStr = currentPasswordTxt.getText().toString();
        final String newCounterPassword = newPasswordTxt.getText().toString();
        final String confirmCounterPassword = confirmPasswordTxt.getText().toString();

        final Resources res = getResources();

        // Lengths are checked on trimmed text, but the untrimmed strings are what get compared and
        // sent. For example, "  12 " trims to 2 characters and fails here. Each failure clears
        // both new-value fields and leaves the current value in place.
        if( !(newCounterPassword.trim().length() >= 4 && confirmCounterPassword.trim().length() >= 4) ) {
            newPasswordTxt.setText("");
            confirmPasswordTxt.setText("");

            new AlertDialog.Builder(this)
                    .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                    .setMessage(res.getString(R.string.PASSWORD_4DIGITS_ERROR))
                    .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null)
                    .show();
            return;
        }

        // Upper bound of 10 characters: an 11-character entry such as 12345678901 passes the first
        // check and is rejected here.
        if( !(newCounterPassword.trim().length() <= 10 && confirmCounterPassword.trim().length() <= 10) ) {
            newPasswordTxt.setText("");
            confirmPasswordTxt.setText("");

            new AlertDialog.Builder(this)
                    .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                    .setMessage(res.getString(R.string.PASSWORD_10DIGITS_ERROR))
                    .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null)
                    .show();
            return;
        }

        // Exact comparison, so "1234" and "1234 " differ even though both pass the length checks.
        // Focus goes back to the new-value field for re-entry.
        if( confirmCounterPassword.compareTo(newCounterPassword) != 0 ) {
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

        new Thread(new Runnable() {
            public void run () {
                final WsCambioCotacaoSoap webService = new WsCambioCotacaoSoap();
                try {
                    // Login and token come from stored data, and the current value is passed
                    // before the new one.
                    AlterarContraSenha senha = webService.
                            alterarContraSenha(Util.getDataWithKey(ChangeCounterPasswordActivity.this, "USER_DEFAULT_LOGIN_BK"),
                                    Util.getDataWithKey(ChangeCounterPasswordActivity.this, "USER_DEFAULT_TOKEN"),
                                    counterPasswordStr, newCounterPassword);

                    // Only status OK counts as success. The button on its dialog calls
                    // onBackPressed to leave the screen.
                    if (senha.getStatus().compareTo("OK") == 0) {
                        Util.alert(ChangeCounterPasswordActivity.this, new AlertDialog.Builder(ChangeCounterPasswordActivity.this)
                                .setTitle(res.getString(R.string.ALERT_TITLE_ATENTION))
                                .setMessage(senha.getMessage())
                                .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                        ChangeCounterPasswordActivity.this.onBackPressed();
                                    }
                                }));
                    } else {
                        // A token reported as invalid or expired ends the session, because the
                        // dialog's button triggers logout. Any other code only shows the server's
                        // message.
                        if (senha.getCode().compareTo("INVALID_TOKEN") == 0 || senha.getCode().compareTo("EXPIRED_TOKEN") == 0) {
                            Util.alert(ChangeCounterPasswordActivity.this, new AlertDialog.Builder(ChangeCounterPasswordActivity.this)
                                    .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                                    .setMessage(senha.getMessage())
                                    .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialogInterface, int i) {

                                            ChangeCounterPasswordActivity.this.onLogoutClick();
                                        }
                                    }));
                        } else
                            Util.alert(ChangeCounterPasswordActivity.this, new AlertDialog.Builder(ChangeCounterPasswordActivity.this)
                                    .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                                    .setMessage(senha.getMessage())
                                    .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));
                    }
                } catch( UnknownHostException e ) {
                    // UnknownHostException and SSLException are caught before the general
                    // Exception, because Java rejects a catch for a subclass placed after its
                    // superclass. Each gets its own network message.
                    hideLoading();
                    Util.alert(ChangeCounterPasswordActivity.this, new AlertDialog.Builder(ChangeCounterPasswordActivity.this)
                            .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                            .setMessage("Sem conexão com a rede")
                            .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));

                } catch( SSLException e ) {
                    hideLoading();
                    Util.alert(ChangeCounterPasswordActivity.this, new AlertDialog.Builder(ChangeCounterPasswordActivity.this)
                            .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                            .setMessage("Perda de conexão com a rede")
                            .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));

                } catch (Exception e) {
                    // Any other failure, including a reply whose status or code is null, is logged
                    // and shown with the generic SOAP error text.
                    hideLoading();
                    e.printStackTrace();

                    Util.alert(ChangeCounterPasswordActivity.this, new AlertDialog.Builder(ChangeCounterPasswordActivity.this)
                            .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                            .setMessage(res.getString(R.string.SOAP_GLOBAL_ERROR_MSG))
                            .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null));
                }

                // Reached after the success branch and after each handled failure, so the
                // indicator shown before the thread started is hidden.
                hideLoading();
            }
        }).start();
    }
}
