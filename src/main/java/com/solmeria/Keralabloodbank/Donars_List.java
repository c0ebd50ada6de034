/*
 * Shows a read-only list of blood donors passed in by the launching screen. onCreate reads the
 * search terms and six parallel string arrays from the intent extras, shows the terms in disabled
 * fields, builds a Lists object from each index of the arrays, and hands the resulting list to a
 * ListViewAdapter bound to the ListView.
 */
package com.solmeria.Keralabloodbank;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class Donars_List extends Activity 
{
 ListView donor_list;
 String district,bloodgrp,area;
 EditText  t_district, t_bloodgrp, t_area; 
 TextView Txtv_district;
 String	 donor_name[],mobile[],gender[],last_donated[],weight[],dob[];
 ArrayList<Lists> arraylist = new ArrayList<Lists>();
 ListViewAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.donors_list);
		t_district= (EditText) findViewById(R.id.editText3);
		t_bloodgrp= (EditText) findViewById(R.id.editText1);
		t_area= (EditText) findViewById(R.id.editText2);
		donor_list = (ListView)findViewById(R.id.listView1);
		Txtv_district = (TextView)findViewById(R.id.textView2);
		
		Bundle t = getIntent().getExtras();
		district = t.getString("District");
		bloodgrp = t.getString("Blood Group");
		area = t.getString("Area");
		donor_name = t.getStringArray("Donor_name");
		mobile = t.getStringArray("Mobile");
		gender = t.getStringArray("Gender");
		last_donated = t.getStringArray("Last_donated");
		weight= t.getStringArray("Weight");
		dob = t.getStringArray("DOB");
		t_district.setText(district);
		t_bloodgrp.setText(bloodgrp);
		t_area.setText(area);
		
		t_district.setEnabled(false);
		t_area.setEnabled(false);
		t_bloodgrp.setEnabled(false);
		
		donor_list.setTextFilterEnabled(true);
 	  // donor_name sets the row count. Each other array must be at least as long, or the lookup at
 	  // that index throws. An empty donor_name array gives an empty list.
 	  for (int i = 0; i < donor_name.length; i++) {
			Lists wp = new Lists(donor_name[i],mobile[i],gender[i],last_donated[i],weight[i],dob[i]);
			
			arraylist.add(wp);
		}
 	  
		// Binds the Adapter to the ListView
 	  adapter = new ListViewAdapter(Donars_List.this, arraylist);
		donor_list.setAdapter(adapter);
	}
}
