package com.solmeria.Keralabloodbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Jobs 2 to 5: areas, searching donors, a donor's details and contacting the donor. */
public class SearchTest extends AppTest {

	/** Searches from the first page with blood group, district and area given by position. */
	static Donars_List search(int blood, int district, int area) {
		register("Anu", "anu@search.com", "A2B-", "7", "37", "secret");
		register("Biju", "biju@search.com", "A2B-", "7", "36", "secret");
		register("Chacko", "chacko@search.com", "A2B+", "7", "37", "secret");
		register("Devi", "devi@search.com", "A2B-", "8", "42", "secret");
		LoginActivity first = launch();
		select(first, R.id.spinner1, blood);
		if (district > 0) {
			district(first, district);
			select(first, R.id.spinner3, area);
		}
		first.findViewById(R.id.button2).performClick();
		return next(first, Donars_List.class);
	}

	static View row(Donars_List list, int position) {
		ListView rows = list.findViewById(R.id.listView1);
		return rows.getAdapter().getView(position, null, rows);
	}

	static int colour(View row) {
		return ((ColorDrawable) row.getBackground()).getColor();
	}

	@Test
	public void districtFillsTheAreasFromTheService() {
		LoginActivity first = launch();
		district(first, 3);
		Spinner area = first.findViewById(R.id.spinner3);
		assertEquals(7, area.getCount());
		assertEquals("--Select--", area.getItemAtPosition(0));
		assertEquals("Thiruvalla", area.getItemAtPosition(1));
	}

	@Test
	public void searchListsTheDonorsOfThatGroupDistrictAndArea() {
		Donars_List list = search(16, 7, 3);
		assertEquals("A2B-", text(list, R.id.editText1));
		assertEquals("Aluva", text(list, R.id.editText2));
		assertEquals("Ernakulam", text(list, R.id.editText3));
		assertFalse(view(list, R.id.editText3).isEnabled());
		ListView rows = list.findViewById(R.id.listView1);
		assertEquals(1, rows.getCount());
		assertEquals("Anu", ((Lists) rows.getItemAtPosition(0)).getdonor_name());

		Donars_List any = search(16, 0, 0);
		assertEquals("", text(any, R.id.editText3));
		assertEquals("", text(any, R.id.editText2));
		assertEquals(3, ((ListView) any.findViewById(R.id.listView1)).getCount());
		assertNotEquals(colour(row(any, 0)), colour(row(any, 1)));
		assertEquals(colour(row(any, 0)), colour(row(any, 2)));
	}

	@Test
	public void unreachableServiceLeavesNoStaleAreasOrDonors() throws Exception {
		LoginActivity first = launch();
		unplug("gettaluk", "Search");
		district(first, 3);
		Spinner area = first.findViewById(R.id.spinner3);
		assertEquals(1, area.getCount());
		assertEquals("", area.getItemAtPosition(0));
		select(first, R.id.spinner1, 1);
		first.findViewById(R.id.button2).performClick();
		await(() -> !first.pDialog.isShowing());
		assertNull(shadowOf(first).getNextStartedActivity());
	}

	@Test
	public void searchWithoutBloodGroupAsksForOne() {
		LoginActivity first = launch();
		first.findViewById(R.id.button2).performClick();
		toast("Select Blood Group");
		assertNull(shadowOf(first).getNextStartedActivity());
	}

	static Donor_Detail openBiju() {
		Donars_List list = search(16, 7, 0);
		assertEquals(2, ((ListView) list.findViewById(R.id.listView1)).getCount());
		row(list, 1).performClick();
		return next(list, Donor_Detail.class);
	}

	@Test
	public void tappingARowShowsThatDonor() {
		Donor_Detail detail = openBiju();
		assertEquals("Biju", text(detail, R.id.editText1));
		assertEquals("9847012345", text(detail, R.id.editText2));
		assertEquals("Female", text(detail, R.id.editText3));
		assertEquals("0", text(detail, R.id.editText4));
		assertEquals(" 5/3/1990", text(detail, R.id.editText5));
		assertFalse(view(detail, R.id.editText2).isEnabled());
	}

	@Test
	public void callSmsAndWhatsAppReachTheDonorAndAnEndedCallReturns() {
		Donor_Detail detail = openBiju();
		detail.findViewById(R.id.button1).performClick();
		Intent call = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:9847012345", call.getDataString());

		detail.findViewById(R.id.button2).performClick();
		assertEquals("sms:9847012345", shadowOf(detail).getNextStartedActivity().getDataString());

		detail.findViewById(R.id.button3).performClick();
		Intent whatsapp = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("smsto:9847012345", whatsapp.getDataString());
		assertEquals("com.whatsapp", whatsapp.getPackage());

		TelephonyManager phone = (TelephonyManager) detail.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		Intent back = shadowOf(detail).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
	}

	@Test
	public void aClosedDonorScreenNoLongerRelaunchesTheApp() {
		Donars_List list = search(16, 7, 0);
		row(list, 1).performClick();
		ActivityController<Donor_Detail> detail = Robolectric.buildActivity(Donor_Detail.class, shadowOf(list).getNextStartedActivity()).setup();
		TelephonyManager phone = (TelephonyManager) detail.get().getSystemService(Context.TELEPHONY_SERVICE);
		detail.pause().stop().destroy();
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertNull(shadowOf(detail.get()).getNextStartedActivity());
	}
}
