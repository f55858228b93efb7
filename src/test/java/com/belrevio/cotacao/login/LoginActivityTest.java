package com.belrevio.cotacao.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.belrevio.cotacao.AppTestCase;
import com.belrevio.cotacao.R;
import com.belrevio.cotacao.home.HomeActivity;

import org.junit.Test;

public class LoginActivityTest extends AppTestCase {

	/** L1: the start screen shows today's USD, EUR and GBP quotes of the service. */
	@Test
	public void startScreenShowsTodaysQuotes() {
		LoginActivity login = open(LoginActivity.class);
		waitUntil(() -> texts(login).contains("Libra - GBP"));
		String screen = texts(login);
		assertTrue(screen, screen.contains("Dólar - USD\nPapel-moeda:\nR$ 5,4520\nCartão:\nR$ 5,6230"));
		assertTrue(screen, screen.contains("Euro - EUR"));
	}

	/** L2: CPF and password lead to Home; a wrong password clears the password field. */
	@Test
	public void loginReachesHomeAndWrongPasswordIsCleared() {
		LoginActivity login = open(LoginActivity.class);
		type(login, R.id.userTxt, CPF);
		assertEquals("529.982.247-25", ((EditText) login.findViewById(R.id.userTxt)).getText().toString());
		type(login, R.id.passwordTxt, "wrong");
		click(login, R.id.loginBtn);
		EditText password = login.findViewById(R.id.passwordTxt);
		waitUntil(() -> password.getText().length() == 0);

		type(login, R.id.passwordTxt, PASSWORD);
		click(login, R.id.loginBtn);
		openNext(HomeActivity.class);
	}
}
