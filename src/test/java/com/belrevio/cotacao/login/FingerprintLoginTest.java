/*
 * Checks fingerprint login end to end: a password login, then enabling biometrics on the
 * first-access screen, then a fresh login screen where a successful biometric prompt leads to
 * Home.
 */
package com.belrevio.cotacao.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.belrevio.cotacao.AppTestCase;
import com.belrevio.cotacao.R;
import com.belrevio.cotacao.home.HomeActivity;
import com.belrevio.cotacao.home.biometric.BiometricFirstAccessActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowBiometricPrompt;

public class FingerprintLoginTest extends AppTestCase {

	/**
	 * After a password login the user turns fingerprint login on; on the next visit of the
	 * login screen a tap on the password field and a matching finger lead to Home.
	 */
	@Test
	public void fingerprintLogsInWithSavedCpfAndPassword() {
		// A secure lock screen and fingerprint hardware are set up before the login that is
		// expected to lead to the biometric first-access screen.
		shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsKeyguardSecure(true);
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);

		loginToHome(CPF, PASSWORD);
		BiometricFirstAccessActivity first = openNext(BiometricFirstAccessActivity.class);
		click(first, R.id.biometricEnableBtn);
		// The first tap comes with the password field still empty and must raise the app's
		// password error. Enabling succeeds only on the second tap, after the password is typed.
		assertEquals(app.getString(R.string.base_biometric_password_error), message(waitForAlert()));
		waitForAlert().dismiss();
		type(first, R.id.biometricPasswordETxt, PASSWORD);
		click(first, R.id.biometricEnableBtn);

		LoginActivity login = open(LoginActivity.class);
		// The CPF saved while enabling biometrics is shown, formatted, on the new login screen.
		assertEquals("529.982.247-25", ((android.widget.EditText) login.findViewById(R.id.userTxt)).getText().toString());
		click(login, R.id.passwordTxt);
		waitUntil(() -> ShadowBiometricPrompt.getCurrentPrompt() != null);
		ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
		openNext(HomeActivity.class);
	}
}
