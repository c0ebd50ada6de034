/*
 * Shows a registered donor's donation details and lets the donor edit and save them. onCreate
 * reads the name and email from the starting intent, shows a loading dialog and fetches the
 * details by email on a background thread; the handler splits the comma-separated reply and fills
 * the fields. The fields start disabled: update() unlocks them, and save(), once its checks pass,
 * locks them again and sends the new values on a second thread, whose handler reports the result.
 * Each thread hands its reply over through a field, and its message has what 0 for success and 1
 * for an exception.
 */
package com.solmeria.Keralabloodbank;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

public class registration2 extends Activity {
	TextView t_name;
	String name,GetDonationDetails_newsresponce,UpdateDonationDetails_newsresponce;
	String email;
	/**
	 * The plain names hold the values loaded from the server, and the names ending in 1 hold what
	 * the user entered at save time, which is what the update sends.
	 */
	String mob,mob1,weght1,weght,lastdontd1,lastdontd;
	EditText et_weight,et_mob;
	ProgressDialog pDialog;
	Button save,updaButton;
	CheckBox notdonot;
	TextView t_date;
	
	String selected_community;
	String MobilePattern = "[0-9]{10}";
	/**
	 * Set to 1 when the date dialog is created, which lets the date listener write to t_date.
	 */
	int cur = 0;
	static final int DATE_DIALOG_ID = 1;
	private int year;
    private int month;
    private int day;
    private DatePicker dpResult;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registration2);
		et_weight=(EditText)findViewById(R.id.editText1);
		et_mob=(EditText)findViewById(R.id.editText2);
		
		
		t_date=(TextView)findViewById(R.id.textView5);
		save=(Button)findViewById(R.id.button1);
		updaButton=(Button)findViewById(R.id.button2);
		notdonot=(CheckBox)findViewById(R.id.checkBox1);
		
		// Expects the extras "name0" and "email0" that manual_reg puts on its intent; the email is
		// the key used for both fetching and updating.
		Bundle t = getIntent().getExtras();
		name=t.getString("name0");
		email=t.getString("email0");
		// Shown before the fetch thread starts and dismissed by its handler for both the success
		// message and the failure message.
		pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        pDialog.show();
		GetDonationDetails getdetailsthred  =new GetDonationDetails();
		getdetailsthred.start();
		
		t_name=(TextView)findViewById(R.id.textView2);
		t_name.setText(name);
		setCurrentDateOnView();
		// Save stays disabled until update() runs, so nothing can be sent before the user asks to
		// edit.
		save.setEnabled(false);
		
		t_date.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			public void onClick(View v) {
				showDialog(DATE_DIALOG_ID);
			}
		});
		notdonot.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Is the view now checked?
				boolean checked = ((CheckBox) v).isChecked();
				// Ticking the box replaces the date with "Not Donated" and locks the field, so
				// save()'s empty-date check passes and that text is sent as the last donation
				// date.
				if (checked){
					t_date.setEnabled(false);
					t_date.setText("Not Donated");
				}else{
					t_date.setText("");
					t_date.setEnabled(true);
				}
						
			}
		});	
		
		// All inputs start locked, and only update() unlocks them.
		et_weight.setEnabled(false);
		et_mob.setEnabled(false);
		t_date.setEnabled(false);
		notdonot.setEnabled(false);
}
	
	public void update(View v){
		t_date.setEnabled(true);
		et_weight.setEnabled(true);
		et_mob.setEnabled(true);
		notdonot.setEnabled(true);
		save.setEnabled(true);
		updaButton.setEnabled(false);
	}
	
	public void save(View v){
		
		mob1=et_mob.getText().toString();
		weght1=et_weight.getText().toString();
		
		lastdontd1=t_date.getText().toString();
		// Weight is only checked for being non-empty. A picked date carries a leading space, so it
		// always passes the length check.
		if (et_weight.getText().toString().length() == 0) {
			Toast.makeText(getApplicationContext(), "Enter Your Weight",Toast.LENGTH_LONG).show();
		}
		else if (t_date.getText().toString().length() == 0) {
			Toast.makeText(getApplicationContext(), "Enter Your Last Donated Date",Toast.LENGTH_LONG).show();
		}
		else if (!mob1.matches(MobilePattern)) {
			Toast.makeText(getApplicationContext(),"Enter Valide Phone Number", Toast.LENGTH_LONG).show();
		}
		else{
			// A new dialog is shown for each save, and the controls are locked right away, before
			// the reply arrives; the thread sends the values captured at the top of this method.
			pDialog = new ProgressDialog(this);
	        pDialog.setMessage("Loading...");
	        pDialog.setCancelable(false);
	        pDialog.show();
			UpdateDonationDetails_Thred updatethred=new UpdateDonationDetails_Thred();
			updatethred.start();
			updaButton.setEnabled(true);
			et_weight.setEnabled(false);
			et_mob.setEnabled(false);
			t_date.setEnabled(false);
			notdonot.setEnabled(false);
			save.setEnabled(false);
		}
		
		
		
	}
	
	public void logout(View v){
		   Intent in=new Intent(registration2.this,LoginActivity.class);
		       startActivity(in);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog datepick = null;
		switch (id) {
		case DATE_DIALOG_ID:
			System.out.println("onCreateDialog  : " +id);
			cur=1;
			datepick = new DatePickerDialog(this, datePickerListener, year, month,day);

		}
		return datepick;
		
		
	}
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			if (cur==1)	{
				// This screen writes dates with slashes, so 5 March 2020 shows as " 5/3/2020".
				t_date.setText(" " + (new StringBuilder().append(day).append("/").append(month + 1).append("/").append(year)));
			}
			
		}
	};

	private void setCurrentDateOnView() {

		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);

	}
	
	/**
	 * Left empty so the back key does nothing; logout() is the way out, and it starts
	 * LoginActivity.
	 */
	@Override
	public void onBackPressed() {
	    // back navigation is disabled on this screen
	}
	
	private Handler GetDonationDetails_rnewshandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GetDonationDetails.SUCCESS:
                	
                	try {
                		// A limit of -1 keeps trailing empty fields, so "x,9876543210,,0" still
                		// gives four parts. Part 0 is not used, and parts 1 to 3 are the mobile,
                		// last donation date and weight. A reply with fewer than four parts
                		// throws, the catch leaves the fields unchanged, and a weight of "0" shows
                		// the hint instead.
                		String[] GetDonationDetailsArray=GetDonationDetails_newsresponce.split(",",-1);
                		
                		mob=GetDonationDetailsArray[1].trim();
                		lastdontd=GetDonationDetailsArray[2].trim();
                		weght=GetDonationDetailsArray[3].trim();
                		if(weght.equals("0")){
                			et_weight.setHint("Enter Your Weight");
                		}else{
                			et_weight.setText(weght);
                		}
                		
                		t_date.setText(lastdontd);
                		et_mob.setText(mob);
                		
					} catch (Exception e) {
						e.printStackTrace();
					}
                	break;
                default: break;
            }   
        // Runs after the switch for both message 0 and message 1, so a failed fetch still closes
        // the loading dialog.
        pDialog.dismiss();
        }
     };
     private Handler UpdateDonationDetails_rnewshandler = new Handler() {
         public void handleMessage(Message msg) {
             switch (msg.what) {
                 case UpdateDonationDetails_Thred.SUCCESS:
                 	
                 	try {
                 		// Only the exact reply "success" counts as updated; no reply does not.
                 		if("success".equals(UpdateDonationDetails_newsresponce))
                 		{
                 			Toast.makeText(getApplicationContext(), "Update Your Profile",Toast.LENGTH_LONG).show();
                 		}
                 		else
                 		{
                 			Toast.makeText(getApplicationContext(), "Not Updated",Toast.LENGTH_LONG).show();
                 		}
                 			
                 	} catch (Exception e) {
 						e.printStackTrace();
 					}
                 	break;
                 // Message 1, posted when the update call throws.
                 default:
                 	// The update call threw.
                 	Toast.makeText(getApplicationContext(), "Not Updated",Toast.LENGTH_LONG).show();
                 	break;
             }   
         pDialog.dismiss();
         }
      };
      /**
       * Fetches the donor's details by email and posts 0 with the reply stored, or 1 if the call
       * throws.
       */
      private  class GetDonationDetails extends Thread {
          public  final static int SUCCESS = 0;
          
          public GetDonationDetails() {
          }
          
          public void run() {
              try {
            	  GetDonationDetails_newsresponce = Webservices.getdonordetails(email);
            	System.out.println("bbbbbbb"+GetDonationDetails_newsresponce);
            	// If the call throws, message 1 only closes the loading dialog.
            	GetDonationDetails_rnewshandler.sendEmptyMessage(SUCCESS);
            	
                 
              } catch (Exception e) {
                  e.printStackTrace();
                  GetDonationDetails_rnewshandler.sendEmptyMessage(1);
              }
          }
      }
      
      /**
       * Sends the edited weight, last donation date and mobile, keyed by email, and posts 0 with
       * the reply stored, or 1 if the call throws.
       */
      private  class UpdateDonationDetails_Thred extends Thread {
          public  final static int SUCCESS = 0;
          
          public UpdateDonationDetails_Thred() {
          }
          
          public void run() {
              try {
            	UpdateDonationDetails_newsresponce = Webservices.UpdateDonationDetails(email,weght1,lastdontd1,mob1);
            	System.out.println("bbbllll"+UpdateDonationDetails_newsresponce);
            	UpdateDonationDetails_rnewshandler.sendEmptyMessage(SUCCESS);
            	
                 
              } catch (Exception e) {
                  e.printStackTrace();
                  UpdateDonationDetails_rnewshandler.sendEmptyMessage(1);
              }
          }
      }
}
