/*
 * Checks an email and password locally, sends them to the web service on a worker thread, then
 * reacts on the main thread. The worker stores the reply in a shared field and signals a Handler
 * created with the activity, so handleMessage runs on the main looper. The handler then shows an
 * error toast or opens registration2 with the reply and the email. The click handler must validate
 * before starting the thread, because the thread reads the email and password fields directly.
 */
package com.solmeria.Keralabloodbank;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class Login2 extends Activity{
	EditText et_usrnme,et_paswd;
	Button b_login;
	String email,paswsd;
	String UserLogin_Thred_newsresponce;
	
	String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login2);
		
		et_usrnme= (EditText) findViewById(R.id.editText1);
		et_paswd= (EditText) findViewById(R.id.editText2);
		b_login = (Button) findViewById(R.id.button1);
		
		b_login.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				email=et_usrnme.getText().toString().trim();
				paswsd=et_paswd.getText().toString().trim();
				
				if (!email.matches(emailPattern)) {
					Toast.makeText(getApplicationContext(), "Invalid email address", Toast.LENGTH_SHORT).show();
		       
		    	  } 
				else if(paswsd.length()==0)
	    		  {
	    		  Toast.makeText(getApplicationContext(), "Enter Password", Toast.LENGTH_SHORT).show();
	    		  
	    	  }
	    	  else
	    	  {

	    		  // Each valid click starts a new thread, so repeated taps send repeated requests.
	    		  UserLogin_Thred thread1 = new UserLogin_Thred(); 
				thread1.start();
	    		 
					
	    	  }
	    	}				
	   
	  }
		        );
	}
	private Handler UserLogin_rnewshandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case UserLogin_Thred.SUCCESS:
				try {
					// No reply means the request failed. A reply of "not" means the user is not
					// registered. Any other reply is taken as the user's name and passed on with
					// the email.
					if (UserLogin_Thred_newsresponce == null) {
						Toast.makeText(getApplicationContext(), "Login Failed", Toast.LENGTH_LONG).show();
					}
					else if (UserLogin_Thred_newsresponce.equals("not")) {
						Toast.makeText(getApplicationContext(),
								"Your Not Register in This App", Toast.LENGTH_LONG).show();
												
					}
					
					else {
						
						Intent in = new Intent(Login2.this,	registration2.class);
						in.putExtra("name0", UserLogin_Thred_newsresponce);
						in.putExtra("email0", email);
						startActivity(in);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Other message codes fall through the switch to the base handler, whose default does
			// nothing.
			super.handleMessage(msg);
		};
	};
	
	private class UserLogin_Thred extends Thread {

		public static final int SUCCESS = 0;

		public UserLogin_Thred() {
		}
		

		@Override
		public void run() {
			try
			{
			// This runs off the main thread because the request blocks. The reply field is written
			// here and read later by the handler.
			UserLogin_Thred_newsresponce =Webservices. user_Loginthread(email, paswsd);
			System.out.println("bbbbbbb"+UserLogin_Thred_newsresponce);
			// If the request throws, no message is sent and the screen stays
			// as it was.
			UserLogin_rnewshandler.sendEmptyMessage(SUCCESS);

			}catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
}
