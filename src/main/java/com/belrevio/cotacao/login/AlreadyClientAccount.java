/*
 * Lets an existing customer enter a CPF, checks it against the SOAP service on a background thread
 * and reports the outcome in alert dialogs. The field is masked once in init, and the button sends
 * its text to validateCustomer, which rejects short input locally before calling the service. When
 * the service finds the customer, tapping OK on the dialog stores the returned email in the
 * session and pushes ForgotPasswordSendEmailActivity. A loading indicator is shown before the
 * thread starts and hidden when it ends.
 */
package com.belrevio.cotacao.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belrevio.cotacao.R;
import com.belrevio.cotacao.login.forgotPassword.ForgotPasswordSendEmailActivity;
import com.belrevio.cotacao.util.CotacaoActivity;
import com.belrevio.cotacao.util.Mask;
import com.belrevio.cotacao.util.Util;

import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import org.tempuri.model.CustomerValidate;
import org.tempuri.network.WsCambioCotacaoSoap;

public class AlreadyClientAccount extends CotacaoActivity implements View.OnClickListener {

    /**
     * Guards init so it runs once. onStart runs each time the activity becomes visible, and
     * without this flag another mask watcher would be added each time, masking the text again.
     */
    private boolean _init = false;

    public AlreadyClientAccount() {
        super();
    }

    //
    // Overridden Methods
    //

    protected View getSlotElement(int slot) {
        View view = null;

        if (slot == 1) {
            view = createNavBarBackButton();
        } else if (slot == 2) {
            TextView lblTitle = createNavBarTitle();

            if (session().containsKey("ja_sou_cliente")) {
                lblTitle.setText("CLIENTE COTAÇÃO");
            } else {
                lblTitle.setText("CLIENTE COTAÇÃO");
            }

            view = lblTitle;
        }

        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.already_and_client);
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (! _init) {
            _init = true;
            init();
        }
    }

    private void init() {
        EditText cpfTxt = findViewById(R.id.cpfTxt);
        // The pattern is 14 characters long, which is the length validateCustomer requires: for
        // example 123.456.789-01 passes, while 123.456.789-0, at 13 characters, is rejected.
        cpfTxt.addTextChangedListener(Mask.insert("###.###.###-##", cpfTxt));

        Button sendBtn = findViewById(R.id.sendBtn);
        sendBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.sendBtn) {
            validateCustomer(((EditText)findViewById(R.id.cpfTxt)).getText().toString());
        }
    }

    private void validateCustomer(String cpf) {
        // Final references captured by the anonymous Runnable and the dialog listeners.
        final AlreadyClientAccount me = this;
        final Resources res = getResources();

        EditText cpfTxt = findViewById(R.id.cpfTxt);

        // onClick always passes the field text, so this fallback to reading the field only matters
        // for a null argument.
        if (cpf == null) {
            cpf = cpfTxt.getText().toString();
        }

        // Checked on the calling thread before any network work, so an incomplete CPF never
        // reaches the service or shows the loading indicator.
        if (cpf.length() < 14) {
            AlertDialog.Builder error = new AlertDialog.Builder(this)
                    .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                    .setMessage(res.getString(R.string.USER_REGISTER_CPF_ERROR))
                    .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null);

            Util.alert(this, error);
            return;
        }

        showLoading();

        // cpf is reassigned above, so the anonymous Runnable needs a final copy to capture.
        final String tmpCpf = cpf;
        Thread task = new Thread(new Runnable(){

            @Override
            public void run() {
                // The service call runs off the main thread because Android disallows network
                // access on the main thread.
                WsCambioCotacaoSoap cambio = new WsCambioCotacaoSoap();
                try {
                    final CustomerValidate data = cambio.validateCustomer(tmpCpf);

                    // Status is checked first, and a null status or code throws here and lands in
                    // the generic Exception handler. With status OK, only the codes NOT_FOUND and
                    // FOUND produce a dialog; any other code shows nothing.
                    if (data.getStatus().compareTo("OK") == 0) {

                        if (data.getCode().compareTo("NOT_FOUND") == 0) {
                            AlertDialog.Builder msg = new AlertDialog.Builder(me)
                                    .setTitle(res.getString(R.string.ALERT_TITLE_ATENTION))
                                    .setMessage(data.getMessage())
                                    .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null);
                            Util.alert(me, msg);
                        } else if (data.getCode().compareTo("FOUND") == 0) {
                            // Only this dialog continues the flow: the customer data is forwarded
                            // when the user taps OK, not when the reply arrives.
                            AlertDialog.Builder msg = new AlertDialog.Builder(me)
                                    .setTitle(res.getString(R.string.ALERT_TITLE_ATENTION))
                                    .setMessage(data.getMessage())
                                    .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            onValidateCostumerResult(data);
                                        }
                                    });
                            Util.alert(me, msg);
                        }

                    } else if (data.getCode().compareTo("INVALID_TOKEN") == 0 || data.getCode().compareTo("EXPIRED_TOKEN") == 0) {
                        // Token errors and every other non-OK status both show the server message
                        // under the error title.
                        AlertDialog.Builder msg = new AlertDialog.Builder(AlreadyClientAccount.this)
                                .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                                .setMessage(data.getMessage())
                                .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null);
                        Util.alert(AlreadyClientAccount.this, msg);
                    }
                    else {
                        AlertDialog.Builder msg = new AlertDialog.Builder(AlreadyClientAccount.this)
                                .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                                .setMessage(data.getMessage())
                                .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null);
                        Util.alert(AlreadyClientAccount.this, msg);
                    }
                }
                catch (UnknownHostException e) {
                    // Network failures are split into cases: an unknown host reads as no
                    // connection, an SSL failure as a lost connection, and anything else logs the
                    // stack trace and shows the generic SOAP error.
                    hideLoading();

                    AlertDialog.Builder msg = new AlertDialog.Builder(AlreadyClientAccount.this)
                            .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                            .setMessage("Sem conexão com a rede")
                            .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null);
                    Util.alert(AlreadyClientAccount.this, msg);
                }
                catch (SSLException e) {
                    hideLoading();

                    AlertDialog.Builder msg = new AlertDialog.Builder(AlreadyClientAccount.this)
                            .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                            .setMessage("Perda de conexão com a rede")
                            .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null);
                    Util.alert(AlreadyClientAccount.this, msg);
                }
                catch (Exception e) {
                    hideLoading();

                    e.printStackTrace();

                    AlertDialog.Builder msg = new AlertDialog.Builder(AlreadyClientAccount.this)
                            .setTitle(res.getString(R.string.ALERT_TITLE_ERROR))
                            .setMessage(res.getString(R.string.SOAP_GLOBAL_ERROR_MSG))
                            .setNeutralButton(res.getString(R.string.ALERT_OK_BUTTON), null);
                    Util.alert(AlreadyClientAccount.this, msg);
                }

                // Reached after the try block and after every catch, so the loading indicator is
                // hidden on each path.
                hideLoading();
            }
        });

        task.start();
    }

    /**
     * The email goes into the session under forgotCustomerEmail before the next activity is
     * pushed.
     */
    private void onValidateCostumerResult(CustomerValidate data) {
        //--- Conteudo
        session().put("forgotCustomerEmail", data.getCustomerEmail());

        //--- Next
        pushActivity(ForgotPasswordSendEmailActivity.class);
    }
}
