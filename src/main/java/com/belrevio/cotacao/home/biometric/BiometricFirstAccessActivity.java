package com.belrevio.cotacao.home.biometric;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrevio.cotacao.R;
import com.belrevio.cotacao.util.CotacaoActivity;
import com.belrevio.cotacao.util.Util;

/**
 * First access to fingerprint login, opened by HomeActivity while nothing is stored under
 * Util.USER_SAVED_BIOMETRIC_PASSWORD_ENCRYPTED. "Usar digital" stores the login password typed
 * here, which LoginActivity sends after a fingerprint match; "Agora não" and back store "NO". Either
 * way the value is no longer empty, so HomeActivity does not open this screen again.
 */
public class BiometricFirstAccessActivity extends CotacaoActivity implements View.OnClickListener {

    @Override
    protected View getSlotElement(int slot) {
        if (slot == 1) {
            return createNavBarBackButton();
        }
        if (slot == 2) {
            TextView title = createNavBarTitle();
            title.setText(R.string.base_biometric_title);
            return title;
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biometric_first_access_activity);
        findViewById(R.id.biometricEnableBtn).setOnClickListener(this);
        findViewById(R.id.biometricDisableBtn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.biometricEnableBtn) {
            String password = ((EditText) findViewById(R.id.biometricPasswordETxt)).getText().toString();
            if (password.isEmpty()) {
                showError(getString(R.string.ALERT_TITLE_ATENTION), getString(R.string.base_biometric_password_error), this);
                return;
            }
            Util.saveEncryptedDataWithKey(this, Util.USER_SAVED_BIOMETRIC_PASSWORD_ENCRYPTED, password);
            finish();
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        Util.saveEncryptedDataWithKey(this, Util.USER_SAVED_BIOMETRIC_PASSWORD_ENCRYPTED, "NO");
        super.onBackPressed();
    }
}
