/*
 * Shows one donor's details, received as string extras, and offers three ways to reach the donor's
 * mobile number: a direct call, an SMS compose screen, or a send-to intent limited to one
 * messaging package. A PhoneCallListener is registered with the telephony service in onCreate and
 * removed in onDestroy, so the relaunch-after-call behaviour lasts only while this screen exists.
 * The call and SMS actions call trim on the mobile value, so they need the MOBILE extra to be
 * present.
 */
package com.solmeria.Keralabloodbank;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class Donor_Detail extends Activity{

	EditText t_donorname, t_mobile, t_gender, t_weight, t_dob, t_lastdonated_date;
	String donorname,mobile,gender,lastdonated_date,dob,weight;
	Button phone_call, whatsapp,messaging;
	TelephonyManager telephonyManager;
	PhoneCallListener phoneListener;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.donor_details);
		
		t_donorname= (EditText) findViewById(R.id.editText1);
		t_mobile= (EditText) findViewById(R.id.editText2);
		t_gender= (EditText) findViewById(R.id.editText3);
		t_weight= (EditText) findViewById(R.id.editText4);
		t_dob= (EditText) findViewById(R.id.editText5);
		Intent	i = getIntent();
		 donorname = i.getStringExtra("DONOR_NAME");
		 mobile = i.getStringExtra("MOBILE");
		 gender = i.getStringExtra("GENDER");
		 lastdonated_date= i.getStringExtra("LAST_DONATED");
		 weight= i.getStringExtra("WEIGHT");
		 dob= i.getStringExtra("DOB");
			phone_call = (Button)findViewById(R.id.button1);	
			// Registered here so that when a call placed from this screen ends, the listener
			// relaunches the app. onDestroy removes it.
			phoneListener = new PhoneCallListener();
			telephonyManager = (TelephonyManager) this
					.getSystemService(Context.TELEPHONY_SERVICE);
			telephonyManager.listen(phoneListener,
					PhoneStateListener.LISTEN_CALL_STATE);
		 
		 t_donorname.setText(donorname);
		 t_mobile.setText(mobile);
		 t_gender.setText(gender);
		 t_weight.setText(weight);
		 t_dob.setText(dob);
		 
		 t_donorname.setEnabled(false);
		 t_mobile.setEnabled(false);
		 t_gender.setEnabled(false);
		 t_weight.setEnabled(false);
		 t_dob.setEnabled(false);
		 
		 
			phone_call.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v)
				{
					// For a mobile of " 9876543210 " the URI becomes tel:9876543210. ACTION_CALL
					// places the call directly instead of showing the dialer first.
					String uri = "tel:" +mobile.trim() ;
					Intent intent = new Intent(Intent.ACTION_CALL);
					intent.setData(Uri.parse(uri));
					startActivity(intent);
				}
			});	
			}
	
	@Override
	protected void onDestroy() {
		telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
		super.onDestroy();
	}
	
	/**
	 * Tracks whether a call went off-hook. Only the IDLE that ends such a call triggers a
	 * relaunch, not the IDLE reported right after registration.
	 */
	private class PhoneCallListener extends PhoneStateListener {

		private boolean isPhoneCalling = false;

		String LOG_TAG = "LOGGING 123";

		public void onCallStateChanged(int state, String incomingNumber) {

			if (TelephonyManager.CALL_STATE_RINGING == state) {
				// phone ringing
				Log.i(LOG_TAG, "RINGING, number: " 
				+ incomingNumber);
			}

			if (TelephonyManager.CALL_STATE_OFFHOOK == state) {
				// active
				Log.i(LOG_TAG, "OFFHOOK");

				isPhoneCalling = true;
			}

			if (TelephonyManager.CALL_STATE_IDLE == state) {
				// run when class initial and phone call ended, 
				// need detect flag from CALL_STATE_OFFHOOK
				Log.i(LOG_TAG, "IDLE");

				if (isPhoneCalling) {

					Log.i(LOG_TAG, "restart app");

					// restart app
					Intent i = getBaseContext().getPackageManager()
							.getLaunchIntentForPackage(
									getBaseContext().getPackageName());
					// The package's launch intent, with CLEAR_TOP, brings the app back after the
					// call. The flag is then cleared, so later IDLE reports do nothing until
					// another call goes off-hook.
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);

					isPhoneCalling = false;
				}

			}
		}
	}

	/**
	 * Takes a View so it can act as a click handler. Only a view with id button2 opens the SMS
	 * screen for the trimmed number with a one-space body; any other view does nothing.
	 */
	public void message(View v) {
		switch (v.getId()) {
		case R.id.button2:
			Intent intentsms = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:"+mobile.trim()));
			intentsms.putExtra("sms_body", " ");
			startActivity(intentsms);
			break;
		}
		
	}
	
	/**
	 * Unlike message, this does not trim the number. The send-to intent is pinned to one package
	 * and wrapped in a chooser with an empty title.
	 */
	public void whatsapp(View v)
	{
		Uri uri = Uri.parse("smsto:" + mobile);
		Intent i = new Intent(Intent.ACTION_SENDTO, uri);
		i.setPackage("com.whatsapp");
		startActivity(Intent.createChooser(i, ""));
	}
}
