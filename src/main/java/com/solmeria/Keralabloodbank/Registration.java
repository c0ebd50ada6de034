/*
 * Collects a donor's registration details and submits them to the web service. Name, email and
 * gender arrive in the launching intent and are shown read-only; the user picks blood group,
 * district, area and community, picks a date of birth and types a mobile number. Worker threads
 * fetch the community list at start and the area list each time a district is chosen. Each thread
 * stores the raw reply in a field and posts a message; a Handler on the UI thread parses it with
 * JsonParse and fills the matching spinner. reg validates the form and starts the registration
 * thread, whose handler reads the reply.
 */
package com.solmeria.Keralabloodbank;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

public class Registration extends Activity implements OnItemSelectedListener {
	/**
	 * Current form values, written by the spinner listeners and reg and read by UserRegThred when
	 * it runs.
	 */
	String name,email,gender,mob,selected_blood_grp,date,selected_district,selected_area,selected_community,pasw;
	Spinner bloodgroup,district,area,community;
	SharedPreferences sp;
	/**
	 * selected_Dis_tid and pos hold the district spinner position as text, e.g. Kollam at index 2
	 * gives "2", and that position is what the server receives as the district.
	 */
	String pos,selected_area_Tid,selected_communityid,selected_Dis_tid;
	/**
	 * l is overwritten by each parse; cur becomes 1 once the date dialog exists, and onDateSet
	 * writes the text only then.
	 */
	int l,cur=0;
	/**
	 * Parallel to the area and community spinner entries: the entry at index i has its id at
	 * Tid[i] or Cid[i].
	 */
	String[] Tid,Cid;
	String location;
	Button registratn;
	ArrayAdapter cc;
	//************Date***********
		TextView t_dateofbirth;
		private int year;
		private int month;
		private int day;
		//****************************Edit text********
		EditText et_email,et_mob,et_name,et_gender;ProgressDialog pDialog;
		private DatePicker dpResult;
		/**
		 * Prefix of the shown date, so 5 March 1990 appears as " 5/3/1990".
		 */
		public static final String mp=" ";
		static final int DATE_DIALOG_ID = 1;
		String[] loginresponse,taluk_name,comunitys;String TalukNameThred_newsresponce,UserRegThred_newsresponce,communityThred_newsresponce;
		
		/**
		 * String.matches must cover the whole input, so exactly ten digits pass: "9876543210"
		 * passes, "+919876543210" does not.
		 */
		String MobilePattern = "[0-9]{10}";
		String DATE_PATTERN= "(0?[1-9]|[12][0-9]|3[01])/(0?[1-9]|1[012])/((19|20)\\d\\d)";

		/**
		 * Index 0 is the placeholder that reg rejects; the other indexes become district ids.
		 */
		String [] districts={"Select District","Thiruvananthapuram","Kollam","Pathanamthitta","Alappuzha","Kottayam","Idukki","Ernakulam","Thrissur","Palakkad","Malappuram","Kozhikode","Wayanadu","Kannur","Kasarkode"};
		String [] blodgp={"Blood Group","A+","A-","B+","B-","O+","O-","AB+","AB-","A1+","A1-","A2+","A2-","A1B+","A1B-","A2B+","A2B-"};
		/**
		 * A single blank entry used when a reply cannot be parsed, so the spinner still has one
		 * row and index 0 of Tid or Cid exists for the listeners.
		 */
		String nullarray[]={""};


		SharedPreferences.Editor edit;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.registration);

			// The launching intent must carry extras, or getExtras returns null and the reads
			// below throw.
			Bundle t=getIntent().getExtras();
			 name=t.getString("name0");
			 email=t.getString("email0");
			 gender=t.getString("gender0");
			 
					et_name=(EditText) findViewById(R.id.editText1);
					et_email=(EditText) findViewById(R.id.editText3);
					et_gender=(EditText) findViewById(R.id.editText2);
					et_mob=(EditText) findViewById(R.id.editText5);
					t_dateofbirth=(TextView) findViewById(R.id.textView9);

					et_name.setEnabled(false);
					et_gender.setEnabled(false);
					et_email.setEnabled(false);
					
					// Started before the spinner fields are set; its handler looks the spinner up
					// again, so it does not depend on this order.
					communityThred thread2=new communityThred();
					  thread2.start();
					// Seeds year, month and day with today so the picker opens on today's date.
					setCurrentDateOnView();
					
				
					t_dateofbirth.setOnClickListener(new View.OnClickListener() {
						
						@SuppressWarnings("deprecation")
						@Override
						public void onClick(View v) {showDialog(DATE_DIALOG_ID);
					}
					});
			bloodgroup=(Spinner)findViewById(R.id.spinner1);
			district=(Spinner)findViewById(R.id.spinner2);
			area=(Spinner)findViewById(R.id.spinner3);
			community=(Spinner)findViewById(R.id.spinner4);
			et_name.setText(name);
			et_email.setText(email);
			et_gender.setText(gender);
			ArrayAdapter aa = new ArrayAdapter(this,android.R.layout.simple_spinner_item,blodgp);
			aa.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
		   
			// The activity itself is the district listener, so every district choice, including
			// the initial placeholder, starts an area fetch.
			district.setOnItemSelectedListener(this);
			 ArrayAdapter bb = new ArrayAdapter(this,android.R.layout.simple_spinner_item,districts);
			    bb.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			bloodgroup.setAdapter(aa);
			district.setAdapter(bb);
			

			bloodgroup.setOnItemSelectedListener(new OnItemSelectedListener(){

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					selected_blood_grp=bloodgroup.getSelectedItem().toString();
				}


			    public void onNothingSelected(AdapterView<?> parent) {   

			    } 



			});  //closing the listener
			area.setOnItemSelectedListener(new OnItemSelectedListener(){

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					selected_area=area.getSelectedItem().toString();
					
					// Valid only while the area adapter was built from taluk_name, which JsonParse
					// fills in step with Tid.
					selected_area_Tid=Tid[position];
				}


			    public void onNothingSelected(AdapterView<?> parent) {   

			    } 



			});  //closing the listener
			community.setOnItemSelectedListener(new OnItemSelectedListener(){

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					selected_communityid=Cid[position];
					
					selected_community=community.getSelectedItem().toString();
				}


			    public void onNothingSelected(AdapterView<?> parent) {   

			    } 



			});
			
}
			/**
			 * Checks run in order and only the first failure shows a toast, e.g. a chosen blood
			 * group with a 9-digit mobile stops at the phone check.
			 */
			public void reg(View v)
			{
				mob=et_mob.getText().toString();
				
				date=t_dateofbirth.getText().toString();
				if(selected_blood_grp.equals("Blood Group"))
				{
					Toast.makeText(getApplicationContext(), "Select Your Blood", Toast.LENGTH_LONG).show();

				}
					
				
				else if (!et_mob.getText().toString().matches(MobilePattern)) { 
					Toast.makeText(getApplicationContext(), "Enter Valide Phone Number", Toast.LENGTH_LONG).show();

			    }
				
				else if (t_dateofbirth.getText().toString().length()==0)
				{
					Toast.makeText(getApplicationContext(), "Enter Valide date", Toast.LENGTH_LONG).show();

			    }
				else if(selected_area.equals("--Select--"))
				{
					Toast.makeText(getApplicationContext(), "Select Your Area", Toast.LENGTH_LONG).show();

			    }
				else if (selected_district.equals("Select District"))
				{
					Toast.makeText(getApplicationContext(), "Select Your District", Toast.LENGTH_LONG).show();

			    }
				else
				{
					Toast.makeText(getApplicationContext(), "Please Wait...",Toast.LENGTH_LONG).show();
	
					// The thread reads the fields when it runs, not when it is created.
					UserRegThred thread2=new UserRegThred();
					  thread2.start();
				}
			}
			@SuppressWarnings("deprecation")
			@Override
			protected Dialog onCreateDialog(int id) {
				// Ids other than DATE_DIALOG_ID give null.
				DatePickerDialog dialog = null;
				
				switch (id) {
				case DATE_DIALOG_ID:
					System.out.println("onCreateDialog  : " + id);
					// set date picker as current date
					cur=1;
					  dialog = new DatePickerDialog(this, datePickerListener,
							year, month,day);
					return dialog;
				
				}
				return dialog;

			}

			private DatePickerDialog.OnDateSetListener datePickerListener 
	                = new DatePickerDialog.OnDateSetListener() {

				// when dialog box is closed, below method will be called.
				@Override
				public void onDateSet(DatePicker view, int selectedYear,
						int selectedMonth, int selectedDay) {
					year = selectedYear;
					month = selectedMonth;
					day = selectedDay;

					if(cur==1)
					t_dateofbirth.setText(mp+day+"/"+(month+1)+"/"+year);
					
					
				}
			};
			private void setCurrentDateOnView() {
				 
				final Calendar c = Calendar.getInstance();
				year = c.get(Calendar.YEAR);

				month = c.get(Calendar.MONTH);
				day = c.get(Calendar.DAY_OF_MONTH);
			
			}



			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				
				// Read later by TalukNameThred as its district argument.
				pos=String.valueOf(position);
				selected_district = district.getSelectedItem().toString();
			
				selected_Dis_tid=pos;
				pDialog = new ProgressDialog(Registration.this);
                pDialog.setMessage("Loading...");
                // Not cancelable; rnewshandler dismisses it after both message 0 and message 1.
                pDialog.setCancelable(false);
                pDialog.show();
				TalukNameThred thread1=new TalukNameThred();
				  thread1.start();
			}
/**
 * Builds each row by inflating the custom layout and taking the text from comunitys by position,
 * not from the adapter's own items; convertView is not reused.
 */
public class MyAdapter extends ArrayAdapter<String>{

	public MyAdapter(Context context, int textViewResourceId,   String[] objects) {
		super(context, textViewResourceId, objects);
	}

	@Override
	public View getDropDownView(int position, View convertView,ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}

	public View getCustomView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater=getLayoutInflater();
		View row=inflater.inflate(R.layout.custom, parent, false);
		TextView label=(TextView)row.findViewById(R.id.main);
		label.setText(comunitys[position]);
		return row;
	}
}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}

/**
 * Fetches the areas of district pos off the UI thread and passes the reply through
 * TalukNameThred_newsresponce.
 */
private class TalukNameThred extends Thread 
{
	public static final int SUCCESS = 0;


	public TalukNameThred()
	{

	}
	public void run() 
	{
		try 
		{
			TalukNameThred_newsresponce = Webservices.TalukName(pos);

			System.out.println("bbbbbbb"+TalukNameThred_newsresponce);
			
			rnewshandler.sendEmptyMessage(SUCCESS);


		} catch (Exception e) 
		{
			e.printStackTrace();
			// Message 1 only closes the loading dialog.
			rnewshandler.sendEmptyMessage(1);
		}
	}//run()
}
// *************************************************Rnews handler********************
private Handler rnewshandler = new Handler() 
{
	// Runs on the UI thread, so spinner adapters can be set here.
	public void handleMessage(Message msg) 
	{
		switch (msg.what) 
		{
		case TalukNameThred.SUCCESS:
			try
			{
				loginresponse=JsonParse.TalukName(TalukNameThred_newsresponce);
				System.out.println("aaaaaaaaaaa"+loginresponse);
				// JsonParse returns its results through static fields, so they are read right
				// after the call.
				l=JsonParse.length;
				taluk_name=JsonParse.Taluk_Name;
				Tid=JsonParse.Tid;

				
			}catch(Exception e){
				e.printStackTrace();
				// No reply or an unreadable one leaves a single empty area.
				taluk_name=nullarray;
				Tid=nullarray;
			}
			 ArrayAdapter<String> adapter = new ArrayAdapter<String>(Registration.this,android.R.layout.simple_spinner_item,taluk_name);	
		    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);		                
		    
		    area.setAdapter(adapter);
	break;
}
// Outside the switch, so a failure message also closes the dialog.
pDialog.dismiss();
	super.handleMessage(msg);
	}

};
/**
 * Fetches the community list once, at start; when the call throws no message is posted and the
 * community spinner stays empty.
 */
private class communityThred extends Thread 
{
	public static final int SUCCESS = 0;


	public communityThred()
	{

	}
	public void run() 
	{
		try 
		{
			communityThred_newsresponce = Webservices.CommunityThread();

			System.out.println("bbbbbbb"+TalukNameThred_newsresponce);
			
			cmu_rnewshandler.sendEmptyMessage(SUCCESS);


		} catch (Exception e) 
		{
			e.printStackTrace();
		}
	}//run()
}
// *************************************************Rnews handler********************
private Handler cmu_rnewshandler = new Handler() 
{
	public void handleMessage(Message msg) 
	{
		switch (msg.what) 
		{
		case communityThred.SUCCESS:
			try
			{
				loginresponse=JsonParse.bloodbank_community(communityThred_newsresponce);
				System.out.println("aaaaaaaaaaa"+loginresponse);
				l=JsonParse.length;
				comunitys=JsonParse.community;
				Cid=JsonParse.Cid;



				
			}catch(Exception e){
				e.printStackTrace();
				// No reply or an unreadable one leaves a single empty community.
				comunitys=nullarray;
				Cid=nullarray;
			}
			
			 // Looked up again so this does not depend on onCreate having set the field.
			 community =(Spinner) findViewById(R.id.spinner4);
			 community.setAdapter(new MyAdapter(Registration.this, R.layout.custom, comunitys));
		 
	break;
}
	super.handleMessage(msg);
	}

};

//********************************************Thred**
private class UserRegThred extends Thread 
{
	public static final int SUCCESS = 0;


	public UserRegThred()
	{

	}
	public void run() 
	{
		try 
		{
			// The district goes as the spinner position, the area as its Tid and the community as
			// its display name.
			UserRegThred_newsresponce = Webservices.userRegThread(name, gender, mob, email, selected_blood_grp, date, selected_Dis_tid, selected_area_Tid, selected_community, pasw);

			System.out.println("VVVVVVVV"+UserRegThred_newsresponce);
			
			UserReg_rnewshandler.sendEmptyMessage(SUCCESS);


		} catch (Exception e) 
		{
			e.printStackTrace();
		}
	}//run()
}
private Handler UserReg_rnewshandler = new Handler() 
{
	public void handleMessage(Message msg) 
	{
		switch (msg.what) 
		{
		case UserRegThred.SUCCESS:
			try
			{
				// A null reply means the request failed; "0" means the account already exists; any
				// other reply is a success.
				if(UserRegThred_newsresponce==null)
				{
					Toast.makeText(getApplicationContext(), "Registration Failed", Toast.LENGTH_LONG).show();
				}
				else if(UserRegThred_newsresponce.equals("0"))
				{
					Toast.makeText(getApplicationContext(), "You Are Already Register In This Application", Toast.LENGTH_LONG).show();

					
				}
				else
				{
				// The next screen gets the same name0 and email0 keys this screen read.
				Intent in=new Intent(Registration.this,registration2.class);
				
				in.putExtra("name0",name);
				in.putExtra("email0",email);
				
				startActivity(in);
				Toast.makeText(getApplicationContext(), "Successfully Register", Toast.LENGTH_LONG).show();

				}
			}catch(Exception e){
				e.printStackTrace();
			}
	break;
}

	super.handleMessage(msg);
	}

};


@Override
public void onBackPressed() {
	// Opens the login screen without calling super, so this activity is not finished.
	Intent in=new Intent(Registration.this,LoginActivity.class);
	startActivity(in);
}}
