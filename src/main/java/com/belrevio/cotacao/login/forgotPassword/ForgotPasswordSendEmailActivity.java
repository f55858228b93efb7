/*
 * Shows a confirmation that a code was e-mailed, with part of the address masked by stars. Intent
 * extras pick the mode: "changePassword" or "newUser" sets the nav bar title, and "newUser" also
 * writes a session entry and shows a completion message. The address comes from the session,
 * either the stored NewCustomer or "forgotCustomerEmail". The second source overrides the first
 * unless the newUser extra is present. Setup runs in onStart, after onCreate has read the extras.
 */
package com.belrevio.cotacao.login.forgotPassword;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belrevio.cotacao.R;
import com.belrevio.cotacao.util.CotacaoActivity;

import org.tempuri.model.NewCustomer;

public class ForgotPasswordSendEmailActivity extends CotacaoActivity {
    private boolean _init = false;
    /**
     * Stays empty when neither extra is present; slot 2 then gets a title view with no text set.
     */
    private String typeOfActivity = "";

    @Override
    protected View getSlotElement(int index) {
        if (index == 1) return createNavBarBackButton();
        if (index == 2) {
            TextView title = createNavBarTitle();
            if (typeOfActivity.equalsIgnoreCase("changePassword")) {
                title.setText("ALTERAÇÃO DE SENHA");
            } else {
                if (typeOfActivity.equalsIgnoreCase("newUser")) {
                    title.setText("CADASTRO");
                }
            }
            return title;
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_password_send_email_activity);

        // If both extras are present, changePassword wins and the session is not written.
        if (getIntent().hasExtra("changePassword")) {
            typeOfActivity = "changePassword";
        } else if (getIntent().hasExtra("newUser")) {
            typeOfActivity = "newUser";
            session().put("newUser", typeOfActivity);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The flag stops init from running again when the activity returns to the foreground, so
        // the label is filled once per instance.
        if (!_init) {
            _init = true;

            init();
        }
    }

    private void init() {
        TextView customerEmail = (TextView) findViewById(R.id.txtCustomerEmail);
        TextView txtMsgNewUser = (TextView) findViewById(R.id.txtMsgNewUser);
        if (getIntent().hasExtra("newUser")) {
            txtMsgNewUser.setText("Para finalização do seu cadastro foi gerado um código e encaminhado para o e-mail informado.");
        }

        // With no session entries the label is set to an empty string and masking is skipped.
        String newCustomerEmail = "";
        if (session().containsKey("NewCustomer")) {
            NewCustomer newCustomer = (NewCustomer) session().get("NewCustomer");
            newCustomerEmail = newCustomer.getEmail();
        }
        // A reset for a registered CPF (no newUser extra) shows the e-mail of its reply.
        if (!getIntent().hasExtra("newUser") && session().containsKey("forgotCustomerEmail")) {
            newCustomerEmail = session().get("forgotCustomerEmail").toString();
        }

        // After the loop, atIndex holds the position of the first '@', or the whole length if
        // there is none.
        int atIndex = 0;

        for (int i = 0; i < newCustomerEmail.length(); i++) {
            if (newCustomerEmail.charAt(i) == '@') {
                break;
            } else {
                atIndex++;
            }
        }

        String stars = "";

        // Star count by local-part length: 0–2 gives 1, 3–5 gives 2, 6–14 gives 5, and 15 or more
        // gives 6.
        if (atIndex <= 2) {
            stars = "*";
        } else if (atIndex > 2 && atIndex <= 5) {
            stars = "**";
        } else if (atIndex > 5 && atIndex < 15) {
            stars = "*****";
        } else {
            stars = "******";
        }

        String finalEmail = newCustomerEmail;

        if (newCustomerEmail.length() > 0) {
            finalEmail = newCustomerEmail.substring(0, atIndex / 2) + stars + newCustomerEmail.substring(Math.min(atIndex / 2 + stars.length(), atIndex), newCustomerEmail.length());
        }

        customerEmail.setText(finalEmail);
    }
}
