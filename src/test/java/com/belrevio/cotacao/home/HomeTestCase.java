package com.belrevio.cotacao.home;

import android.app.AlertDialog;

import com.belrevio.cotacao.AppTestCase;
import com.belrevio.cotacao.R;
import com.belrevio.cotacao.home.biometric.BiometricFirstAccessActivity;
import com.google.android.material.navigation.NavigationView;

import org.robolectric.shadows.ShadowAlertDialog;

/** Home-side jobs start here: logged in, past the fingerprint first-access screen. */
public abstract class HomeTestCase extends AppTestCase {

	/** Logs in and answers "Agora não" on the first-access screen Home opens. */
	protected HomeActivity home(String cpf, String password) {
		HomeActivity home = loginToHome(cpf, password);
		playServicesAlert();
		click(openNext(BiometricFirstAccessActivity.class), R.id.biometricDisableBtn);
		return home;
	}

	/** Taps OK on the login screen's alert that Google Play services (absent here) could not update. */
	protected void playServicesAlert() {
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& message(ShadowAlertDialog.getLatestAlertDialog()).contains("Google Play"));
		ok(ShadowAlertDialog.getLatestAlertDialog());
	}

	/** Taps a drawer item, as the open drawer does. */
	protected static void drawer(HomeActivity home, int item) {
		((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
	}

	/** Taps the alert's only button; returns its message. */
	protected String ok(AlertDialog dialog) {
		String message = message(dialog);
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idle();
		return message;
	}
}
