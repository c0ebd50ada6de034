package com.solmeria.Keralabloodbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import webservice.WebService;

/**
 * Starts the web service's stand-in once for the whole run, points the app at it, and follows the
 * app from its launcher through the screens it opens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@BeforeClass
	public static void startService() throws IOException {
		if (System.getProperty("webservice.url") == null) {
			WebService service = WebService.start(0, Paths.get(WebService.DATA));
			System.setProperty("webservice.url", "http://localhost:" + service.port() + "/webservice/service.asmx");
		}
	}

	private static final Map<String, Object> unplugged = new HashMap<>();

	/** Sends the named Webservices calls where nothing listens until the test ends, as with the network down. */
	static void unplug(String... calls) throws Exception {
		try (ServerSocket closed = new ServerSocket(0)) {
			for (String call : calls) {
				Field url = Webservices.class.getDeclaredField(call);
				unplugged.putIfAbsent(call, url.get(null));
				url.set(null, "http://localhost:" + closed.getLocalPort() + "/" + call);
			}
		}
	}

	@After
	public void plugIn() throws Exception {
		for (Map.Entry<String, Object> call : unplugged.entrySet()) {
			Webservices.class.getDeclaredField(call.getKey()).set(null, call.getValue());
		}
		unplugged.clear();
	}

	/** Idles the main looper until done holds, while worker threads wait on the service. */
	static void await(BooleanSupplier done) {
		for (int n = 0; n < 1000; n++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		fail("timed out");
	}

	/** Waits for a toast with this text; the next call waits for a new one. */
	static void toast(String text) {
		await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
	}

	/** Opens the first page from the launch intent, once its area spinner has its first reply. */
	static LoginActivity launch() {
		Context c = RuntimeEnvironment.getApplication();
		Intent start = c.getPackageManager().getLaunchIntentForPackage(c.getPackageName());
		assertEquals(LoginActivity.class.getName(), start.getComponent().getClassName());
		LoginActivity first = Robolectric.buildActivity(LoginActivity.class, start).setup().get();
		Spinner area = first.findViewById(R.id.spinner3);
		await(() -> area.getAdapter() != null);
		return first;
	}

	/** Opens the screen that from started last, checking that it is of the given type. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent[] started = new Intent[1];
		await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
		assertEquals(type.getName(), started[0].getComponent().getClassName());
		return Robolectric.buildActivity(type, started[0]).setup().get();
	}

	/** Waits for the areas of the first district, then selects one and waits for its areas, the first being "--Select--". */
	static void district(Activity screen, int position) {
		Spinner area = screen.findViewById(R.id.spinner3);
		await(() -> area.getAdapter() != null);
		Object before = area.getAdapter();
		select(screen, R.id.spinner2, position);
		await(() -> area.getAdapter() != before);
	}

	/** Selects as a person does: the spinner reports it once, on its next layout. */
	static void select(Activity screen, int spinner, int position) {
		((Spinner) screen.findViewById(spinner)).setSelection(position, false);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static TextView view(Activity screen, int id) {
		return (TextView) screen.findViewById(id);
	}

	static String text(Activity screen, int id) {
		return view(screen, id).getText().toString();
	}

	/** Registers a donor through the service's own UserRegistration call; area is a taluk's TId. */
	static void register(String name, String email, String bloodgroup, String district, String area, String pwd) {
		Webservices.userRegThread(name, "Female", "9847012345", email, bloodgroup, " 5/3/1990", district, area, "Hindu", pwd);
	}
}
