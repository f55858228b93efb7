/*
 * Final screen of a password reset. On creation it removes the forgot-password CPF and e-mail from
 * the session, and its button opens the login screen.
 */
package com.belrevio.cotacao.login.forgotPassword;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrevio.cotacao.R;
import com.belrevio.cotacao.login.LoginActivity;
import com.belrevio.cotacao.util.CotacaoActivity;

public class ForgotPasswordSuccessfulActivity extends CotacaoActivity {

    @Override
    protected View getSlotElement(int index) {
        // Only the title slot is filled, so this screen has no back button.
        if (index == 2) return setNavBarTitle();
        return null;
    }

    private TextView setNavBarTitle(){
        TextView title = createNavBarTitle();
        title.setText("SENHA ALTERADA COM SUCESSO");
        return title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_password_sucessful_activity);
        ButterKnife.bind(this);

        prepareActivity();
    }

    private void prepareActivity() {
        // Clearing both keys means a later reset starts without the old values, since
        // ForgotPasswordSendEmailActivity reads forgotCustomerEmail.
        session().remove("forgotCustomerCpf");
        session().remove("forgotCustomerEmail");
    }

    /**
     * Works only because ButterKnife.bind runs in onCreate.
     */
    @OnClick(R.id.sendBtn)
    public void onSendBtnClick() {
        pushActivity(LoginActivity.class);
    }
}
