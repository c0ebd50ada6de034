package com.solmeria.Keralabloodbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

/** Jobs 6 and 7: email login and the donation details it opens, with their checks in order. */
public class LoginTest extends AppTest {

	static Login2 loginScreen() {
		LoginActivity first = launch();
		first.findViewById(R.id.button1).performClick();
		return next(first, Login2.class);
	}

	static void login(Login2 login, String email, String password) {
		view(login, R.id.editText1).setText(email);
		view(login, R.id.editText2).setText(password);
		login.findViewById(R.id.button1).performClick();
	}

	/** Logs a newly registered donor in and waits until registration2 has loaded the details. */
	static registration2 donationDetails(String email) {
		register("Meera", email, "O-", "1", "2", "pass123");
		Login2 login = loginScreen();
		login(login, email, "pass123");
		registration2 details = next(login, registration2.class);
		await(() -> text(details, R.id.editText2).length() > 0);
		return details;
	}

	@Test
	public void registeredEmailAndPasswordOpenDonationDetails() {
		registration2 details = donationDetails("meera@Login.Kerala.in");
		assertEquals("Meera", text(details, R.id.textView2));
	}

	@Test
	public void unknownOrWrongLoginIsRefused() {
		register("Meera", "meera@login.com", "O-", "1", "2", "pass123");
		Login2 login = loginScreen();
		login(login, "nobody@login.com", "pass123");
		toast("Your Not Register in This App");
		login(login, "meera@login.com", "wrong1");
		toast("Your Not Register in This App");
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void loginChecksEmailThenPassword() {
		Login2 login = loginScreen();
		login(login, "not-an-email", "");
		toast("Invalid email address");
		login(login, "meera@login.com", "");
		toast("Enter Password");
	}

	@Test
	public void donationDetailsLoadUnlockSaveAndLogout() {
		registration2 details = donationDetails("meera@update.com");
		assertEquals("9847012345", text(details, R.id.editText2));
		assertEquals("", text(details, R.id.editText1));
		assertEquals("Enter Your Weight", view(details, R.id.editText1).getHint().toString());
		assertFalse(view(details, R.id.editText1).isEnabled());

		details.findViewById(R.id.button2).performClick();
		assertTrue(view(details, R.id.editText1).isEnabled());
		view(details, R.id.editText1).setText("62");
		view(details, R.id.editText2).setText("9447011111");
		details.findViewById(R.id.checkBox1).performClick();
		assertEquals("Not Donated", text(details, R.id.textView5));
		details.findViewById(R.id.button1).performClick();
		toast("Update Your Profile");
		assertFalse(view(details, R.id.editText1).isEnabled());
		assertEquals("Meera,9447011111,Not Donated,62", Webservices.getdonordetails("meera@update.com"));

		details.onBackPressed();
		assertFalse(details.isFinishing());
		details.findViewById(R.id.button3).performClick();
		next(details, LoginActivity.class);
	}

	@Test
	public void unreachableServiceSaysNotUpdated() throws Exception {
		registration2 details = donationDetails("meera@offline.com");
		unplug("getdonorupdation");
		details.findViewById(R.id.button2).performClick();
		view(details, R.id.editText1).setText("62");
		details.findViewById(R.id.checkBox1).performClick();
		details.findViewById(R.id.button1).performClick();
		toast("Not Updated");
		assertFalse(details.pDialog.isShowing());
	}

	@Test
	public void saveChecksWeightThenDateThenMobile() {
		registration2 details = donationDetails("meera@checks.com");
		details.findViewById(R.id.button2).performClick();
		details.findViewById(R.id.button1).performClick();
		toast("Enter Your Weight");
		view(details, R.id.editText1).setText("62");
		details.findViewById(R.id.button1).performClick();
		toast("Enter Your Last Donated Date");
		view(details, R.id.textView5).setText(" 1/2/2026");
		view(details, R.id.editText2).setText("12345");
		details.findViewById(R.id.button1).performClick();
		toast("Enter Valide Phone Number");
	}
}
