/*
 * Collects a new donor's sign-up details, checks them, and sends them to the server on background
 * threads. On start, a thread fetches the community list. Each district pick shows a loading
 * dialog and starts a thread that fetches that district's areas, keyed by the district's list
 * position. Each thread stores its raw reply in a field of the activity and posts a message to a
 * Handler, which parses the reply on the main thread and fills the matching spinner. reg()
 * validates the form and, once every check passes, starts the registration thread; its reply
 * decides whether registration2 opens with the name and email.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

/**
 * The activity itself is the listener for the district spinner (onItemSelected below), while the
 * other three spinners get their own anonymous listeners.
 */
public class manual_reg extends Activity implements AdapterView.OnItemSelectedListener {
	public static final String mp = " ";
	Spinner community,bloodgroup,district,area;
	String[] loginresponse,taluk_name,Tid,comunitys; 
	String TalukNameThred_newsresponce,communityThred_newsresponce,UserRegThred_newsresponce;
	String selected_community,selected_blood_grp,selected_district,selected_area,date,gender,selected_Dis_tid,pos,selected_area_Tid,conform_password;
	ProgressDialog pDialog;
	ArrayAdapter cc;
	Button registratn;
	RadioGroup radiosexgroup;
	RadioButton radiosexbutton;
	int selectedId,l;
    TextView t_dateofbirth;
	EditText et_name,et_mob,et_email,pasw,confmpsw;
	String name,mob,email,password;
	/**
	 * String.matches needs the whole input to match, so only exactly ten digits pass: "9876543210"
	 * is accepted, while "98765 43210" or "+919876543210" is rejected.
	 */
	String MobilePattern = "[0-9]{10}";
	String DATE_PATTERN = "(0?[1-9]|[12][0-9]|3[01])/(0?[1-9]|1[012])/((19|20)\\d\\d)";
	/**
	 * One-entry fallback used when parsing a reply throws, so the spinner and the parallel Tid
	 * array still hold one element each.
	 */
	String nullarray[] = {""};
	String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";
	SharedPreferences sp;
	SharedPreferences.Editor edit;
	private int year;
    private int month;
    private int day;
    private DatePicker dpResult;
    /**
     * Set to 1 when the date dialog is created; the date listener writes the chosen date to the
     * screen only while this is 1.
     */
    int cur = 0;
	static final int DATE_DIALOG_ID = 1;
	/**
	 * Index 0 is a prompt that reg() rejects by its text. The position of the chosen entry, not a
	 * looked-up id, is what gets sent as the district id, so Kollam sends "1" and reordering this
	 * array changes the ids sent.
	 */
	String[] districts = {"Select District","Thiruvananthapuram","Kollam","Pathanamthitta","Alappuzha","Kottayam","Idukki","Ernakulam","Thrissur","Palakkad","Malappuram","Kozhikode","Wayanadu","Kannur","Kasarkode"};
	/**
	 * Index 0 is a heading, and the chosen item's text is sent as the blood group just as it
	 * appears here.
	 */
	String[] blodgp = {"Blood Group","A+","A-","B+","B-","O+","O-","AB+","AB-","A1+","A1-","A2+","A2-","A1B+","A1B-","A2B+","A2B-"};
	String  location;

	
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manual_reg);
		et_name=(EditText) findViewById(R.id.editText1);
		et_email=(EditText)findViewById(R.id.editText3);
		et_mob=(EditText)findViewById(R.id.editText5);
		pasw=(EditText)findViewById(R.id.editText4);
		confmpsw=(EditText)findViewById(R.id.editText6);
		t_dateofbirth=(TextView)findViewById(R.id.textView9);
		radiosexgroup=(RadioGroup)findViewById(R.id.radioGroup1);
		 // The community fetch starts before the spinners are looked up; this order is harmless
		 // because cmu_rnewshandler looks up spinner4 again before setting the adapter.
		 CommunityThred communitythr=new CommunityThred();
		 communitythr.start();
		 // Seeds year, month and day with today, so the date picker first opens on the current
		 // date.
		 setCurrentDateOnView();
		 t_dateofbirth.setOnClickListener(new View.OnClickListener() {
				@SuppressWarnings("deprecation")
				public void onClick(View v) { 
					showDialog(DATE_DIALOG_ID);
				}
			});
		
		bloodgroup = (Spinner) findViewById(R.id.spinner1);
		district = (Spinner) findViewById(R.id.spinner2);
		area = (Spinner) findViewById(R.id.spinner3);
		community = (Spinner) findViewById(R.id.spinner4);

		ArrayAdapter aa = new ArrayAdapter(this, android.R.layout.simple_spinner_item, blodgp);
		aa.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
		
		// A Spinner reports its initial selection once it is laid out, so this listener fires for
		// position 0 without a user action. That starts an area fetch for "0" and sets
		// selected_district to "Select District".
		district.setOnItemSelectedListener(this);
		ArrayAdapter bb = new ArrayAdapter(this, android.R.layout.simple_spinner_item, districts);
		bb.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		bloodgroup.setAdapter(aa);
		district.setAdapter(bb);

		bloodgroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int position,long arg3) {
			
				selected_blood_grp = bloodgroup.getSelectedItem().toString();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		
			
		area.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1, int position,long arg3) {
					selected_area= area.getSelectedItem().toString();
					// Tid is parallel to taluk_name, so the area id is taken from the same
					// position as the area name shown.
					selected_area_Tid=Tid[position];
					
					
				}
				@Override
				public void onNothingSelected(AdapterView<?> arg0) {

				}
		});
		community.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int position,long arg3) {
				 selected_community = community.getSelectedItem().toString();
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
}
	
	/**
	 * Reads every field, then runs the checks in a fixed order and shows a toast for the first
	 * failing one only; the registration thread starts only when all of them pass.
	 */
	public void reg(View v){
		 name=et_name.getText().toString();
		 mob=et_mob.getText().toString();		
		 // The date picker writes its text with a leading space, for example " 5-3-1990"; this
		 // text is sent as it stands, with no pattern check.
		 date=t_dateofbirth.getText().toString();
		 email=et_email.getText().toString().trim();
		 password=pasw.getText().toString();
		 selectedId = radiosexgroup.getCheckedRadioButtonId();
		conform_password=confmpsw.getText().toString();
		 	
		// getCheckedRadioButtonId gives -1 when nothing is checked, and findViewById then finds no
		// view.
		radiosexbutton = (RadioButton) findViewById(selectedId);
		// no radio button checked means no gender chosen
		gender=(radiosexbutton == null) ? "" : (String) radiosexbutton.getText();
		
		if (name.trim().length() == 0) {
			Toast.makeText(getApplicationContext(), "Enter Your Name",Toast.LENGTH_SHORT).show();
		}else if (!email.matches(emailPattern)) {
			Toast.makeText(getApplicationContext(), "Invalid email address",Toast.LENGTH_SHORT).show();	
		}
		
		else if (gender.trim().length() == 0) {
			Toast.makeText(getApplicationContext(), "please select gender",Toast.LENGTH_SHORT).show();
		}		 
		else if (!mob.matches(MobilePattern)) {
			Toast.makeText(getApplicationContext(),"Enter Valide Phone Number", Toast.LENGTH_LONG).show();
		
		}
		else if(selected_district.equals("Select District")){
			Toast.makeText(getApplicationContext(),"Select Your District", Toast.LENGTH_LONG).show();
		}
		else if(selected_area.equals("--Select--")){
			Toast.makeText(getApplicationContext(),"Select Your Area", Toast.LENGTH_LONG).show();
		}
		
		else if(pasw.getText().toString().trim().length()<=4){
			Toast.makeText(getApplicationContext(),"Password Length More Than 4", Toast.LENGTH_LONG).show();
		}
		else if(!password.equals(conform_password)) {
			Toast.makeText(getApplicationContext(),"mismatch conform password and password", Toast.LENGTH_LONG).show();
			}

		else{
			UserRegThred userregis=new UserRegThred();
			userregis.start();
			
		}
	}
	

	
    /**
     * Fetches the area list for the district position held in pos and hands the reply to
     * rnewshandler.
     */
    private  class TalukNameThred extends Thread {
        public  final static int SUCCESS = 0;
        
        public TalukNameThred() {
        }
        
        public void run() {
            try {
            	TalukNameThred_newsresponce = Webservices.TalukName(pos);
            	System.out.println("bbbbbbb"+TalukNameThred_newsresponce);
            	// The result goes back in a shared field. SUCCESS tells rnewshandler to read it
            	// on the main thread. If the call throws, message 1 only closes the dialog.
            	rnewshandler.sendEmptyMessage(SUCCESS);
            	
            } catch (Exception e) {
                e.printStackTrace();
                rnewshandler.sendEmptyMessage(1);
            }
        }
    }
    /**
     * Fetches the community list once per onCreate. On an exception no message is posted, so the
     * community spinner gets no adapter.
     */
    private  class CommunityThred extends Thread {
        public  final static int SUCCESS = 0;
        
        public CommunityThred() {
        }
        
        public void run() {
            try {
            	communityThred_newsresponce = Webservices.CommunityThread();
            	System.out.println("bbbbbbb"+communityThred_newsresponce);
            	cmu_rnewshandler.sendEmptyMessage(SUCCESS);
                
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Sends the values that reg() captured into fields. On an exception no message is posted, so
     * neither a toast nor the next screen follows.
     */
    private  class UserRegThred extends Thread {
        public  final static int SUCCESS = 0;
        
        public UserRegThred() {
        }
        
        public void run() {
            try {
            	UserRegThred_newsresponce = Webservices.userRegThread(name,gender,mob,email,selected_blood_grp,date,selected_Dis_tid,selected_area_Tid,selected_community,password);
            	System.out.println("VVVVVVVV"+UserRegThred_newsresponce);
            	UserReg_rnewshandler.sendEmptyMessage(SUCCESS);
                
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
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
				// DatePicker months start at 0, hence month + 1: picking 5 March 1990 shows "
				// 5-3-1990".
				t_dateofbirth.setText(" " + (new StringBuilder().append(day).append("-").append(month + 1).append("-").append(year)));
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
	  * The position doubles as the district id; for example, Ernakulam at index 6 gives pos "6".
	  * Each pick shows a non-cancelable dialog that only rnewshandler dismisses, so the screen
	  * stays blocked until the area thread posts a message.
	  */
	 public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		 pos=String.valueOf(position);
			selected_district = district.getSelectedItem().toString();
		
			selected_Dis_tid=pos;
			
			pDialog = new ProgressDialog(this);
	        pDialog.setMessage("Loading...");
	        pDialog.setCancelable(false);
	        pDialog.show();
			TalukNameThred taluk=new TalukNameThred();
			taluk.start();
		 
	 }
	 /**
	  * Builds each row from the comunitys field rather than from the array passed in, so the two
	  * must be the same array, as they are where this adapter is created. Every call inflates a
	  * new row instead of reusing convertView.
	  */
	 public class MyAdapter extends ArrayAdapter<String> {

			public MyAdapter(Context context, int textViewResourceId,String[] objects) {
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

			public View getCustomView(int position, View convertView,ViewGroup parent) {

				LayoutInflater inflater = getLayoutInflater();
				View row = inflater.inflate(R.layout.custom, parent, false);
				TextView label = (TextView) row.findViewById(R.id.main);
				label.setText(comunitys[position]);
				
				return row;
			}
			

		}
	    

	public void onNothingSelected(AdapterView<?> parent) {
	}
	
	/**
	 * The dismiss after the switch runs for every message, including message 1 from a failed
	 * fetch, so the loading dialog closes either way.
	 */
	private Handler rnewshandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TalukNameThred.SUCCESS:
                	
                	try {
                		loginresponse = JsonParse.TalukName(TalukNameThred_newsresponce);
                		System.out.println("aaaaaaaaaaa"+loginresponse);
			        	// The parser leaves its results in static fields of JsonParse, so they are
			        	// copied out right after this parse call.
			        	l=JsonParse.length;
			        	taluk_name = JsonParse.Taluk_Name;
			        	Tid = JsonParse.Tid;
					} catch (Exception e) {
						e.printStackTrace();
						taluk_name = nullarray;
						Tid = nullarray;
					}
					
					// If parsing threw, the adapter is built from a single empty area.
					ArrayAdapter<String> adapter =new ArrayAdapter<String>(manual_reg.this,
							android.R.layout.simple_spinner_item, taluk_name);

					adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					area.setAdapter(adapter);
					                    
                    break;
                 
            }   
         pDialog.dismiss();
        super.handleMessage(msg);
        }
        
    };
    
    private Handler cmu_rnewshandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CommunityThred.SUCCESS:
                	
                	try {
                		// Parses the reply on the main thread; the results are again read from the
                		// static fields of JsonParse.
                		loginresponse = JsonParse.bloodbank_community(communityThred_newsresponce);
                		System.out.println("aaaaaaaaaaa"+loginresponse);
			        	l=JsonParse.length;
			        	comunitys = JsonParse.community;
			        	// With fewer than two entries this index throws, but comunitys is already
			        	// assigned by then, so the catch keeps the parsed list.
			        	System.out.println("aaaaaaaaaaa"+comunitys[1]);
			        	
					} catch (Exception e) {
						e.printStackTrace();
						// Only a failed parse leaves comunitys unset; it then shows one empty row.
						if (comunitys == null) {
							comunitys = nullarray;
						}
					}
                	
		            // Looks up the same spinner again; the listener set in onCreate stays
		            // attached, so picks still update selected_community.
		            community = (Spinner) findViewById(R.id.spinner4);
					community.setAdapter(new MyAdapter(manual_reg.this,R.layout.custom, comunitys));       	
					                    
                    break;
                 
            }   
        super.handleMessage(msg);
        }
        
    };
    private Handler UserReg_rnewshandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case UserRegThred.SUCCESS:
            	 try {
					 // No reply means the request failed. A reply of "0" means the account already
					 // exists. Any other reply opens the next screen.
					 if(UserRegThred_newsresponce == null){
			    		  Toast.makeText(getApplicationContext(), "Registration Failed", Toast.LENGTH_LONG).show();
					 }
					 else if(UserRegThred_newsresponce.equals("0")){
			    		  Toast.makeText(getApplicationContext(), "You Are Already Register In This Application", Toast.LENGTH_LONG).show();
			    		  
			    	  }else{
			    		  // Passes name and email under the keys "name0" and "email0", which
			    		  // registration2 reads from its starting intent.
			    		  Intent in=new Intent(manual_reg.this,registration2.class);
								in.putExtra("name0", name);
								in.putExtra("email0", email);
							
								startActivity(in);
			    	  }
					  
				} catch (Exception e) {
					e.printStackTrace();
				} 
                break;
               
            }   
        super.handleMessage(msg);
        }
        
    };
	}
