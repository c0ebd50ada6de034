package com.solmeria.Keralabloodbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.content.pm.Signature;
import android.os.Looper;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Jobs 1, 10 and 11: the launch screen, leaving it and its key-hash log. */
public class StartTest extends AppTest {

	@Test
	public void launcherOpensFirstPageWithItsSpinners() {
		LoginActivity first = launch();
		Spinner blood = first.findViewById(R.id.spinner1);
		Spinner district = first.findViewById(R.id.spinner2);
		assertEquals(17, blood.getCount());
		assertEquals("Blood Group", blood.getItemAtPosition(0));
		assertEquals(15, district.getCount());
		assertEquals("Select District", district.getItemAtPosition(0));
		Spinner area = first.findViewById(R.id.spinner3);
		assertEquals(1, area.getCount());
		assertEquals("--Select--", area.getItemAtPosition(0));
	}

	@Test
	public void withoutNetworkTheFirstPageSaysSo() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		Robolectric.setupActivity(LoginActivity.class);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("No Internet Connection", shadowOf(dialog).getTitle());
	}

	@Test
	public void backAsksBeforeExitYesGoesHomeNoStays() {
		LoginActivity first = launch();
		first.onBackPressed();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Click yes to exit!", shadowOf(ask).getMessage());
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ask.isShowing());
		assertFalse(first.isFinishing());

		first.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(first).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		assertTrue(first.isFinishing());
	}

	@Test
	public void firstPageLogsTheAppsKeyHash() {
		Context c = RuntimeEnvironment.getApplication();
		shadowOf(c.getPackageManager()).getInternalMutablePackageInfo(c.getPackageName()).signatures =
				new Signature[] {new Signature("30820122")};
		launch();
		assertEquals(1, ShadowLog.getLogsForTag("KeyHash:").size());
	}
}
