package com.belrevio.cotacao;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belrevio.cotacao.home.HomeActivity;
import com.belrevio.cotacao.login.LoginActivity;
import com.squareup.picasso.PicassoProvider;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.tempuri.network.Configuration;
import org.tempuri.service.CambioService;

/**
 * Runs the app's screens in Robolectric against the web-service stand-in, as a phone and its user
 * would: screens the app starts are opened from the intents it sends, and the main looper runs what
 * the app's worker threads post back.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	/** A customer of the stand-in's seed data, with cards, an address and orders. */
	protected static final String CPF = "52998224725";
	protected static final String PASSWORD = "senha123";

	protected Application app;
	private final List<ActivityController<?>> screens = new ArrayList<>();

	@Before
	public void startService() throws Exception {
		Configuration.setConfiguration(CambioService.start());
		CambioService.reset();
		app = RuntimeEnvironment.getApplication();
		Robolectric.setupContentProvider(PicassoProvider.class, "com.belrevio.cotacao.com.squareup.picasso");
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		noOutsideHost();
	}

	@After
	public void closeScreens() {
		for (int i = screens.size() - 1; i >= 0; i--) {
			try {
				screens.get(i).pause().stop().destroy();
			} catch (RuntimeException alreadyClosed) {
				// a screen the app finished itself
			}
		}
	}

	private ProxySelector system;

	/** Home loads its banner from a host the code names: the stand-in answers in its place. */
	private void noOutsideHost() {
		system = ProxySelector.getDefault();
		Proxy standIn = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", URI.create(CambioService.url()).getPort()));
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				return Collections.singletonList("127.0.0.1".equals(uri.getHost()) ? Proxy.NO_PROXY : standIn);
			}

			@Override
			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
	}

	@After
	public void restoreProxy() {
		ProxySelector.setDefault(system);
	}

	protected <T extends Activity> T open(Class<T> cls) {
		return open(cls, new Intent(app, cls));
	}

	protected <T extends Activity> T open(Class<T> cls, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
		screens.add(controller);
		idle();
		return controller.get();
	}

	/** Waits for the app to start a screen, checks which one, and opens it. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T openNext(Class<T> expected) {
		waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent intent = shadowOf(app).getNextStartedActivity();
		if (!intent.getComponent().getClassName().equals(expected.getName())) {
			fail("expected " + expected.getSimpleName() + " but the app started " + intent.getComponent().getClassName());
		}
		return open(expected, intent);
	}

	protected void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	/** Runs the main looper until the condition holds, while the app's worker threads call the service. */
	protected void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The alert the app shows next, with its message. */
	protected AlertDialog waitForAlert() {
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	protected static String message(AlertDialog dialog) {
		return String.valueOf(shadowOf(dialog).getMessage());
	}

	/** Every text the screen shows, one per line. */
	protected static String texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	protected static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			sb.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				sb.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return sb.toString();
	}

	protected static void type(Activity activity, int id, String text) {
		EditText field = activity.findViewById(id);
		field.setText(text);
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/** Logs in from the launcher with CPF and password and opens Home. */
	protected HomeActivity loginToHome(String cpf, String password) {
		LoginActivity login = open(LoginActivity.class);
		type(login, R.id.userTxt, cpf);
		type(login, R.id.passwordTxt, password);
		click(login, R.id.loginBtn);
		return openNext(HomeActivity.class);
	}
}
