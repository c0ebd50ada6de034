/*
 * Immutable holder for one donor's six text fields. Donars_List builds it from parallel arrays,
 * and ListViewAdapter reads it for display and for the detail screen's extras.
 */
package com.solmeria.Keralabloodbank;

public class Lists {
	private String donor_name;
	private String mobile;
	private String gender;
	private String last_donated;
	private String weight;
	private String dob;

	public Lists(String donor,String mob,String gndr,String last_d,String wegh,String DOB) {
		this.donor_name = donor;
		this.mobile  = mob;
		this.gender = gndr;
		this.last_donated = last_d;
		this.weight = wegh;
		this.dob=DOB;
	}

	public String getdonor_name() {
		return this.donor_name;
	}
	public String getmobile_number() {
		return this.mobile;
	}
	public String getsex() {
		return this.gender;
	}
	public String getlast_donate() {
		return this.last_donated;
	}
	public String getweight() {
		return this.weight;
}
	public String getdob() {
		return this.dob;
}
}
