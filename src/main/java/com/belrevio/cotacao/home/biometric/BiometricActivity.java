/*
 * Shows whether fingerprint login is on and changes it through one encrypted preference. onStart
 * reads the value to set the status text, and onClick writes either the typed password or the
 * marker before closing. The base class builds the nav bar in its own onStart from getSlotElement,
 * so the bar is rebuilt each time the screen starts.
 */
package com.belrevio.cotacao.home.biometric;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrevio.cotacao.R;
import com.belrevio.cotacao.util.CotacaoActivity;
import com.belrevio.cotacao.util.Util;

/**
 * Fingerprint login on/off, opened from PasswordsActivity. Enabling stores the login password
 * typed here under Util.USER_SAVED_BIOMETRIC_PASSWORD_ENCRYPTED, disabling stores "NO"; the screen
 * then closes and PasswordsActivity shows the new state.
 */
public class BiometricActivity extends CotacaoActivity implements View.OnClickListener {

    /**
     * Slot 1 gets a back button that calls onBackPressed and slot 2 gets the title, while slot 3
     * stays empty. This class does not override onBackPressed, so going back leaves the stored
     * value as it was.
     */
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
        // The layout goes inside the base frame. Both buttons share this activity as listener, and
        // onClick tells them apart by id.
        setContentView(R.layout.biometric_activity);
        findViewById(R.id.biometricEnableBtn).setOnClickListener(this);
        findViewById(R.id.biometricDisableBtn).setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Enabled only when a password is stored: neither "NO" nor the empty value.
        String stored = Util.getEncryptedDataWithKey(this, Util.USER_SAVED_BIOMETRIC_PASSWORD_ENCRYPTED);
        boolean enabled = !stored.equals("NO") && !stored.equals("");
        ((TextView) findViewById(R.id.biometricStatusTxt))
                .setText(enabled ? R.string.base_biometric_enabled : R.string.base_biometric_disabled);
    }

    @Override
    public void onClick(View v) {
        // Any view other than the enable button counts as disable, and only the two buttons are
        // registered.
        if (v.getId() == R.id.biometricEnableBtn) {
            String password = ((EditText) findViewById(R.id.biometricPasswordETxt)).getText().toString();
            // The error path returns before finish, so nothing is stored and the screen stays open
            // for another try. Otherwise the text is saved exactly as typed.
            if (password.isEmpty()) {
                showError(getString(R.string.ALERT_TITLE_ATENTION), getString(R.string.base_biometric_password_error), this);
                return;
            }
            Util.saveEncryptedDataWithKey(this, Util.USER_SAVED_BIOMETRIC_PASSWORD_ENCRYPTED, password);
        } else {
            Util.saveEncryptedDataWithKey(this, Util.USER_SAVED_BIOMETRIC_PASSWORD_ENCRYPTED, "NO");
        }
        finish();
    }
}
