package com.solmeria.Keralabloodbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 8 and 9: registration by hand and after Facebook sign-in, with the checks of reg(). */
public class RegistrationTest extends AppTest {

	@After
	public void signOut() {
		System.clearProperty("facebook.email");
	}

	static manual_reg manualReg() {
		LoginActivity first = launch();
		first.findViewById(R.id.button3).performClick();
		manual_reg form = next(first, manual_reg.class);
		Spinner community = form.findViewById(R.id.spinner4);
		await(() -> community.getAdapter() != null);
		return form;
	}

	/** Picks a date of birth with the screen's date picker. */
	static void birthday(Activity form) {
		form.findViewById(R.id.textView9).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(1990, 2, 5);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void fillManualReg(manual_reg form, String email) {
		view(form, R.id.editText1).setText("Ravi");
		view(form, R.id.editText3).setText(email);
		form.findViewById(R.id.radio0).performClick();
		view(form, R.id.editText5).setText("9895012345");
		select(form, R.id.spinner1, 5);
		district(form, 2);
		select(form, R.id.spinner3, 1);
		view(form, R.id.editText4).setText("secret");
		view(form, R.id.editText6).setText("secret");
		birthday(form);
	}

	@Test
	public void manualRegistrationRegistersOnceAndOpensDonationDetails() {
		manual_reg form = manualReg();
		Spinner community = form.findViewById(R.id.spinner4);
		assertEquals(4, community.getCount());
		fillManualReg(form, "ravi@Manual.co.in");
		assertEquals(" 5-3-1990", text(form, R.id.textView9));
		form.findViewById(R.id.button1).performClick();
		registration2 details = next(form, registration2.class);
		await(() -> text(details, R.id.editText2).equals("9895012345"));
		assertEquals("Ravi", text(details, R.id.textView2));
		assertEquals("Ravi", Webservices.user_Loginthread("ravi@Manual.co.in", "secret"));

		manual_reg again = manualReg();
		fillManualReg(again, "ravi@Manual.co.in");
		again.findViewById(R.id.button1).performClick();
		toast("You Are Already Register In This Application");
	}

	@Test
	public void manualRegistrationChecksInOrder() {
		manual_reg form = manualReg();
		form.findViewById(R.id.button1).performClick();
		toast("Enter Your Name");
		view(form, R.id.editText1).setText("Ravi");
		form.findViewById(R.id.button1).performClick();
		toast("Invalid email address");
		view(form, R.id.editText3).setText("ravi@checks.com");
		form.findViewById(R.id.button1).performClick();
		toast("please select gender");
		form.findViewById(R.id.radio1).performClick();
		form.findViewById(R.id.button1).performClick();
		toast("Enter Valide Phone Number");
		view(form, R.id.editText5).setText("9895012345");
		form.findViewById(R.id.button1).performClick();
		toast("Select Your District");
		district(form, 2);
		form.findViewById(R.id.button1).performClick();
		toast("Select Your Area");
		select(form, R.id.spinner3, 1);
		view(form, R.id.editText4).setText("1234");
		form.findViewById(R.id.button1).performClick();
		toast("Password Length More Than 4");
		view(form, R.id.editText4).setText("12345");
		view(form, R.id.editText6).setText("54321");
		form.findViewById(R.id.button1).performClick();
		toast("mismatch conform password and password");
	}

	/** Area and community each hold one empty entry. */
	static void oneEmptyAreaAndCommunity(Activity form) {
		for (int id : new int[] {R.id.spinner3, R.id.spinner4}) {
			Spinner choices = form.findViewById(id);
			assertEquals(1, choices.getCount());
			assertEquals("", choices.getItemAtPosition(0));
		}
	}

	@Test
	public void unreachableServiceLeavesBothFormsOneEmptyAreaAndCommunity() throws Exception {
		unplug("community", "gettaluk");
		manual_reg form = manualReg();
		district(form, 2);
		oneEmptyAreaAndCommunity(form);
		assertFalse(form.pDialog.isShowing());
		Registration facebook = facebookRegistration("asha@offline.com");
		district(facebook, 2);
		oneEmptyAreaAndCommunity(facebook);
		assertFalse(facebook.pDialog.isShowing());
	}

	static LoginActivity signIn(String name, String email) {
		System.setProperty("facebook.name", name);
		System.setProperty("facebook.email", email);
		System.setProperty("facebook.gender", "Female");
		LoginActivity first = launch();
		first.findViewById(R.id.button4).performClick();
		return first;
	}

	static Registration facebookRegistration(String email) {
		Registration form = next(signIn("Asha", email), Registration.class);
		Spinner community = form.findViewById(R.id.spinner4);
		await(() -> community.getAdapter() != null);
		return form;
	}

	@Test
	public void facebookNewUserCompletesRegistrationKnownUserGoesStraightOn() {
		Registration form = facebookRegistration("asha@facebook.com");
		assertEquals("Asha", text(form, R.id.editText1));
		assertEquals("Female", text(form, R.id.editText2));
		assertEquals("asha@facebook.com", text(form, R.id.editText3));
		assertFalse(view(form, R.id.editText3).isEnabled());
		select(form, R.id.spinner1, 7);
		view(form, R.id.editText5).setText("9446012345");
		birthday(form);
		district(form, 13);
		select(form, R.id.spinner3, 2);
		select(form, R.id.spinner4, 2);
		form.findViewById(R.id.button1).performClick();
		registration2 details = next(form, registration2.class);
		await(() -> text(details, R.id.editText2).equals("9446012345"));
		assertEquals("Asha", text(details, R.id.textView2));

		registration2 known = next(signIn("Asha", "asha@facebook.com"), registration2.class);
		assertEquals("Asha", text(known, R.id.textView2));
	}

	@Test
	public void facebookWithNoOneSignedInSaysSo() {
		LoginActivity first = launch();
		first.findViewById(R.id.button4).performClick();
		toast("Facebook Login Failed");
	}

	@Test
	public void facebookRegistrationChecksInOrderAndBackOpensFirstPage() {
		Registration form = facebookRegistration("asha@checks.com");
		form.findViewById(R.id.button1).performClick();
		toast("Select Your Blood");
		select(form, R.id.spinner1, 7);
		form.findViewById(R.id.button1).performClick();
		toast("Enter Valide Phone Number");
		view(form, R.id.editText5).setText("9446012345");
		form.findViewById(R.id.button1).performClick();
		toast("Enter Valide date");
		birthday(form);
		form.findViewById(R.id.button1).performClick();
		toast("Select Your Area");
		form.onBackPressed();
		next(form, LoginActivity.class);
	}
}
