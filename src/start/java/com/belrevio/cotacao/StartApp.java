package com.belrevio.cotacao;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrevio.cotacao.login.LoginActivity;
import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.tempuri.network.Configuration;
import org.tempuri.service.CambioService;

/**
 * The start: runs the launcher screen in Robolectric against the web-service stand-in, as a phone
 * would, then saves a screenshot under target/ and prints the texts the screen shows.
 * Run it with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@After
	public void stopService() {
		CambioService.stop();
	}

	@Test
	public void start() throws Exception {
		Configuration.setConfiguration(CambioService.start());
		// What the phone does: create the manifest's providers, and the user grants the storage
		// permission the app asks for.
		Robolectric.setupContentProvider(PicassoProvider.class, "com.belrevio.cotacao.com.squareup.picasso");
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		View root = login.getWindow().getDecorView();
		// The quotes arrive from a worker thread; the main looper runs what it posts back.
		long end = System.currentTimeMillis() + 15000;
		do {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
		} while (!texts(root).contains("USD") && System.currentTimeMillis() < end);

		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/start-login.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + png.getAbsolutePath());
		System.out.println("The screen shows:\n" + texts(root));
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				System.out.println("Over it, a dialog shows:\n" + texts(dialog.getWindow().getDecorView()));
			}
		}
	}

	private static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			sb.append("  ").append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				sb.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return sb.toString();
	}
}
