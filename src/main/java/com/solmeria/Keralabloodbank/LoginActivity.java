/*
 * Runs the donor search screen. On create it checks connectivity once; when offline it shows a
 * dialog whose buttons end the process, otherwise it fills the blood group and district spinners.
 * Choosing a district starts a worker thread that fetches area names, and its handler fills the
 * area spinner. The search button starts another thread with blood group, district position and
 * area, and its handler parses the reply and opens the donor list. Workers hand replies to
 * main-thread handlers through shared string fields. Facebook sign-in uses the same
 * thread-and-handler pattern.
 */
package com.solmeria.Keralabloodbank;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.facebook.FacebookSignIn;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Acts as the item listener for the district spinner only; the blood group and area spinners get
 * their own anonymous listeners in onCreate.
 */
public class LoginActivity extends Activity  implements android.widget.AdapterView.OnItemSelectedListener{
	Button b_search,b_login,b_manualregister;
	Spinner bloodgroup,district,area;
	String selected_district,selected_area,selected_blood_grp;
	/**
	 * Index 0 is a prompt. onItemSelected sends the selected index, not the name, so
	 * Thiruvananthapuram goes as "1" and Kasarkode as "14"; reordering this array changes what the
	 * server receives.
	 */
	String[] districts={"Select District","Thiruvananthapuram","Kollam","Pathanamthitta","Alappuzha","Kottayam","Idukki","Ernakulam","Thrissur","Palakkad","Malappuram","Kozhikode","Wayanadu","Kannur","Kasarkode"};
	/**
	 * Index 0 is a prompt that search() refuses; any other entry is sent as its text, for example
	 * "AB-".
	 */
	String[] blodgp={"Blood Group","A+","A-","B+","B-","O+","O-","AB+","AB-","A1+","A1-","A2+","A2-","A1B+","A1B-","A2B+","A2B-"};
	/**
	 * A single empty entry, used as the area list when fetching areas fails.
	 */
	String[] nullarray={""};
	ProgressDialog pDialog;
	/**
	 * Each reply is written by its worker thread and read by the matching handler once its message
	 * arrives; the next request of the same kind overwrites it.
	 */
	String FB_LoginThred_newsresponce,TalukNameThred_newsresponce,SearchThred_newsresponce;
	private static String APP_ID = "YOUR_APP_ID";
	private Context context;
	String name,email,gender,name1,email1,gender1;
	/**
	 * Filled from JsonParse's static fields after each parse; loginresponse holds whichever parse
	 * ran last, area or search.
	 */
	String []loginresponse,taluk_name,donor_name,sex,mobile,last_donated,weight,dob;
	/**
	 * Network flag written by isNetworkConnected(): 0 means not yet checked, 1 means no connected
	 * network, 2 means a network was connected. Callers read this field and ignore the method's
	 * return value.
	 */
	int l,network=0;
	ArrayAdapter cc;
	/**
	 * District position as text, set on each district selection and read by both worker threads.
	 */
	String pos;
	SharedPreferences.Editor edit;
	SharedPreferences sp;
	public static final String mp = " ";
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.first_page);
		
		try {
			// Must run before the branch below, which reads the flag this call sets.
			isNetworkConnected();
		if(network==1){
			AlertDialog.Builder adb=new AlertDialog.Builder(this);
			adb.setTitle("No Internet Connection");
			adb.setMessage("Please Connect Your Internet Connection");
			adb.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog,int which) {
			        // Both buttons end the process; in this branch the spinners and search button
			        // are never looked up.
			        System.exit(0);                               
			    }
			});
			adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog,int which) {
			    	System.exit(0);                              
			    }
			});
			adb.show();
			
			}
		else{
		bloodgroup=(Spinner)findViewById(R.id.spinner1);
		district=(Spinner)findViewById(R.id.spinner2);
		area=(Spinner)findViewById(R.id.spinner3);
		b_search=(Button)findViewById(R.id.button2);
		ArrayAdapter aa=new ArrayAdapter(this,android.R.layout.simple_spinner_item,blodgp);
		// Drop-down rows use a single-choice layout, unlike the district list.
		aa.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
		district.setOnItemSelectedListener(this);
	ArrayAdapter bb=new ArrayAdapter(this,android.R.layout.simple_spinner_item,districts);
	 bb.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	 bloodgroup.setAdapter(aa);
	 district.setAdapter(bb);
	 
	 bloodgroup.setOnItemSelectedListener(new OnItemSelectedListener() {
		 public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			 selected_blood_grp=bloodgroup.getSelectedItem().toString();
		 }
		 public void onNothingSelected(AdapterView<?> parent) {
		 }
		});

	area.setOnItemSelectedListener(new OnItemSelectedListener() {
		 public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			 selected_area=area.getSelectedItem().toString();
			 // An area reading "--Select--" is sent as an empty area.
			 if(area.getSelectedItem().toString().equals("--Select--")){
				 selected_area="";
			 }
		 }
	 	public void onNothingSelected(AdapterView<?> parent) {
	 	}
		});
	
	// Log the signing key hash
	try {
	       PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
	       for (Signature signature : info.signatures) {
	           // Each signing certificate is hashed and logged in Base64; both exceptions are
	           // swallowed, so a failure here leaves the spinners already set up.
	           MessageDigest md = MessageDigest.getInstance("SHA");
	           md.update(signature.toByteArray());
	           Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
	       System.out.println("jjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjj");}
	   } catch (PackageManager.NameNotFoundException e) {

	   } catch (NoSuchAlgorithmException e) {

	   }
		}
		} catch (NullPointerException e) {
			// A null pointer anywhere in setup is only printed; the screen keeps whatever was set
			// up before it.
			e.printStackTrace();
		}
		
	}

	//Search Button click Actions........ 
	public void search(View v){
		// network is only set by the check in onCreate, so this reflects connectivity at start-up.
		if(network==1){
			sleep(20);
			Toast.makeText(getApplicationContext(), "No Internet Connetion", Toast.LENGTH_LONG).show();
		}
		else if (selected_blood_grp.equals("Blood Group")) {
			Toast.makeText(getApplicationContext(), "Select Blood Group", Toast.LENGTH_LONG).show();
		}
		
		else {
			// The dialog cannot be cancelled, so it stays until SearchThredrnewshandler dismisses
			// it, which it does for both message codes.
			pDialog = new ProgressDialog(this);
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.show();
			SearchThred thread2 = new SearchThred();
			thread2.start();
		}
	}
	
	//Talukname Array 
	private class TalukNameThred extends Thread {
		/**
		 * Code 0 marks a reply ready; failures post 1, which matches no case and only reaches the
		 * dismiss.
		 */
		public static final int SUCCESS = 0;
		
		public void run() {
			try {
				// Runs off the main thread; pos is the district index, "0" for the prompt.
				TalukNameThred_newsresponce = Webservices.TalukName(
						pos);
				System.out.println("bbbbbbb" + TalukNameThred_newsresponce);
				rnewshandler.sendEmptyMessage(SUCCESS);
				
				
			} catch (Exception e) {
				e.printStackTrace();
				// Message 1 only closes the loading dialog.
				rnewshandler.sendEmptyMessage(1);
				}
		}
	}
	/**
	 * Created while the activity is constructed on the main thread, so its messages run there and
	 * may change the area spinner.
	 */
	private Handler rnewshandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case TalukNameThred.SUCCESS:
				try {
					loginresponse = JsonParse
							.TalukName(TalukNameThred_newsresponce);
					System.out.println("aaaaaaaaaaa" + loginresponse);
					
					l = JsonParse.length;
					taluk_name = JsonParse.Taluk_Name;

				} catch (Exception e) {
					e.printStackTrace();
					// No reply or an unreadable one leaves a single empty area.
					taluk_name = nullarray;
				}
				// On success or failure the area spinner is replaced; after a failure it shows one
				// empty item.
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						LoginActivity.this,
						android.R.layout.simple_spinner_item, taluk_name);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				area.setAdapter(adapter);

				break;

			}
			// Runs for either code, closing the dialog opened in onItemSelected whether the fetch
			// worked or not.
			pDialog.dismiss();
			super.handleMessage(msg);
		}
	};
	
	//Search Donars Array 
	private class SearchThred extends Thread {
		public static final int SUCCESS = 0;
		public void run() {
			try {
				// The prompt position is sent as an empty district, so searching with no district
				// chosen sends "" rather than "0".
				if(pos.equals("0")){
					pos="";
				}
				SearchThred_newsresponce = Webservices.SearchThread(
						selected_blood_grp,pos,selected_area);
				System.out.println("bbbbbbb" + SearchThred_newsresponce);
				SearchThredrnewshandler.sendEmptyMessage(SUCCESS);
				
				
			} catch (Exception e) {
				e.printStackTrace();
				SearchThredrnewshandler.sendEmptyMessage(1);
				}
		}
	}
	/**
	 * Also created on the main thread; it alone starts the donor list, and only after a reply has
	 * parsed.
	 */
	private Handler SearchThredrnewshandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SearchThred.SUCCESS:
				try {
					loginresponse = JsonParse
							.Search(SearchThred_newsresponce);
					System.out.println("aaaaaaaaaaa" + loginresponse);
					
					l = JsonParse.length;
					donor_name = JsonParse.Donar_Name;
					mobile=JsonParse.Mobile;
					sex=JsonParse.Gender;
					last_donated=JsonParse.Last_D;
					weight=JsonParse.Weight;
					dob=JsonParse.DOB;
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "Search Failed", Toast.LENGTH_LONG).show();
					// Leaving the case here skips opening the list, but the dialog is still
					// dismissed below.
					break;
				}
				// Donars_List receives each parsed array and the three selections under these
				// keys.
				Intent in=new Intent(LoginActivity.this,Donars_List.class);
				in.putExtra("Donor_name", donor_name);
				in.putExtra("Mobile", mobile);
				in.putExtra("Gender", sex);
				in.putExtra("Last_donated", last_donated);
				in.putExtra("Weight", weight);
				in.putExtra("DOB", dob);
				in.putExtra("District",selected_district);
				in.putExtra("Area", selected_area);
				in.putExtra("Blood Group", selected_blood_grp);
				startActivity(in);
				
				break;

			}
			pDialog.dismiss();
			super.handleMessage(msg);
		}
	};
	
	private void sleep(int i) {
		
	}
	//LoginActivity Button Click Actions....................
	public void login(View v){
		Intent in=new Intent(LoginActivity.this,Login2.class);
		startActivity(in);
		
	}
	
	//Register Button Click Actions....................
	public void b_manualregister(View v){
		Intent in=new Intent(LoginActivity.this,manual_reg.class);
		startActivity(in);
	}
	
	//Facebook Button Click Actions....................
	public void facebook(View v){
		FacebookSignIn user=FacebookSignIn.signIn(APP_ID);
		// A null user is treated as a failed login and no request is sent.
		if(user==null){
			Toast.makeText(getApplicationContext(), "Facebook Login Failed", Toast.LENGTH_LONG).show();
		}
		else{
			name=user.name;
			email=user.email;
			gender=user.gender;
			// name, email and gender are stored before start(), so the worker sees them.
			FB_LoginThred thread3 = new FB_LoginThred();
			thread3.start();
		}
	}
	
	private class FB_LoginThred extends Thread {
		public static final int SUCCESS = 0;
		public void run() {
			try {
				// If this throws, no message is posted and the handler does not run for this
				// attempt.
				FB_LoginThred_newsresponce = Webservices.Fb_Loginthread(email, name);
				System.out.println("bbbbbbb" + FB_LoginThred_newsresponce);
				FB_LoginThrednewshandler.sendEmptyMessage(SUCCESS);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Opens no dialog, so unlike the other handlers it has nothing to dismiss.
	 */
	private Handler FB_LoginThrednewshandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case FB_LoginThred.SUCCESS:
				// No reply means the call failed. A reply of "not" means the user is not registered
				// yet. Any other reply is the registered name.
				if (FB_LoginThred_newsresponce == null) {
					Toast.makeText(getApplicationContext(), "Facebook Login Failed", Toast.LENGTH_LONG).show();
				}
				else if (FB_LoginThred_newsresponce.equals("not")) {
					// An unregistered user goes to Registration with the Facebook name, email and
					// gender.
					Intent in=new Intent(LoginActivity.this,Registration.class);
					in.putExtra("name0", name);
					in.putExtra("email0", email);
					in.putExtra("gender0", gender);
					startActivity(in);
				}
				else {
					Intent in=new Intent(LoginActivity.this,registration2.class);
					in.putExtra("name0", FB_LoginThred_newsresponce);
					in.putExtra("email0", email);
					startActivity(in);
				}
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	//Check Internet Connecetion Availibility
	private boolean isNetworkConnected() {
	    ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
	    NetworkInfo ni = cm.getActiveNetworkInfo();
	    // No active network, or one that is not connected, means nothing is connected.
	    if (ni == null || !ni.isConnected()) {
	        // There are no connected networks.
	        network=1;
	        return false;
	    } else {
	    	network=2;
	    	return true;
	    }
	}
	
	//When User Select a Outer Spinner Value
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Both branches fetch areas for the selected position; the prompt only differs by storing
		// an empty district name, so choosing it still requests areas with position "0".
		if(district.getSelectedItem().toString().equals("Select District")){
			selected_district="";
			// The index, not the district name, is what TalukNameThred sends.
			pos=String.valueOf(position);
			pDialog = new ProgressDialog(this);
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.show();
			TalukNameThred thread1 = new TalukNameThred();
			thread1.start();
		}
		else{
		selected_district=district.getSelectedItem().toString();
		pos=String.valueOf(position);
		pDialog = new ProgressDialog(this);
		pDialog.setMessage("Loading...");
		pDialog.setCancelable(false);
		pDialog.show();
		TalukNameThred thread1 = new TalukNameThred();
		thread1.start();
		}
	}
	/**
	 * The district spinner does nothing when its selection is cleared.
	 */
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}
	
	//Exit the App
	public void onBackPressed() {
		
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle("Exit Blood Bank");
		alertDialogBuilder
		.setMessage("Click yes to exit!")
		.setCancelable(false)
		.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog,int id) {
		// Yes starts a new instance of this screen, then the home screen in a new task, then
		// finishes the current instance.
		Intent intent = new Intent(LoginActivity.this, LoginActivity.class);
		startActivity(intent);
		Intent intent1 = new Intent(Intent.ACTION_MAIN);
		intent1.addCategory(Intent.CATEGORY_HOME);
		intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent1);
		finish();
	}
	})
	.setNegativeButton("No",new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int id) {
		// No only closes the dialog and leaves the screen as it was.
		dialog.cancel();
		}
		});

		AlertDialog alertDialog = alertDialogBuilder.create();

		alertDialog.show();
		}
	
}
