/*
 * Parses JSON array text from the web service into static parallel string arrays, with one parser
 * per kind of reply: taluks, donor search results and communities. Each parser sets the shared
 * static length, replaces its own arrays and returns null, so callers read the results through the
 * instance getters afterwards. Because length is shared, length() reports the most recent parse of
 * any kind and must be read straight after the matching parser.
 */
package com.solmeria.Keralabloodbank;

import org.json.JSONArray;

public class JsonParse
{
	static String Taluk_Name[], Tid[], Cid[], Donar_Name[], Mobile[],Gender[],Last_D[],Weight[],DOB[],community[];
	static  int length;
	
	 public static String[] TalukName(String data) throws Exception
	    {

	           JSONArray weArray = new JSONArray(data);
	             length=weArray.length();
	             Taluk_Name = new String[length];
		       	  Tid = new String[length];
	             // Element a of the input feeds index a of both arrays, so Taluk_Name[a] and
	             // Tid[a] come from the same object. An input of [] gives two empty arrays.
	             for(int a=0;a<length;a++)
	             {
			        	 Taluk_Name[a] = weArray.getJSONObject(a).getString("TalukName");
						Tid[a] = weArray.getJSONObject(a).getString("TId");
	        }
	return null;
	        	 }
	
	
	
	 public static String[] Search(String data) throws Exception
	    {

	           JSONArray weArray = new JSONArray(data);
	             length=weArray.length();
	             Donar_Name = new String[length];
		       	  Mobile = new String[length];
		       	  Gender = new String[length];
		       	  Last_D = new String[length];
		       	  Weight= new String[length];
		       	  DOB = new String[length];
	             // getString throws when a key is missing. That leaves this row and the later rows
	             // null in arrays that are already sized and assigned. The prints echo every field
	             // to standard output.
	             for(int a=0;a<length;a++)
	             {
			        	 Donar_Name[a] = weArray.getJSONObject(a).getString("DonorName");
						System.out.println("@@@@"+Donar_Name[a]);
						Mobile[a] = weArray.getJSONObject(a).getString("Mobile");
						System.out.println("@@@@"+Mobile[a]);
						Gender[a] = weArray.getJSONObject(a).getString("Gender");
						System.out.println("@@@@"+Gender[a]);
						Last_D[a] = weArray.getJSONObject(a).getString("LastDonDate");
						System.out.println("@@@@"+Last_D[a]);
						Weight[a] = weArray.getJSONObject(a).getString("Weight");
						System.out.println("@@@@"+Weight[a]);
						DOB[a] = weArray.getJSONObject(a).getString("DOB");
						System.out.println("@@@@"+DOB[a]);
	        }
	return null;
	        	 }
			
	 
	 
	 
	 
	 /**
	  * Expects objects with ComName and CId, stored in community and Cid at the same index.
	  */
	 public static String[] bloodbank_community(String data) throws Exception
	    {

	           JSONArray weArray = new JSONArray(data);
	             length=weArray.length();
	             community = new String[length];
		       	  Cid = new String[length];
	             for(int a=0;a<length;a++)
	             {
		        	 community[a] = weArray.getJSONObject(a).getString("ComName");
					System.out.println("@@@@"+community[a]);
					Cid[a] = weArray.getJSONObject(a).getString("CId");
					System.out.println("@@@@"+Cid[a]);
				         
					}
	return null;
	        	 }
	 
	 
	 
	 
	 /**
	  * These instance getters expose the static state, so every JsonParse instance sees the same
	  * values.
	  */
	 public int length()
	 {
		return length; 
	 }

	 public String[] taluk_name() {
			return Taluk_Name;
	  }
	 public String[] tid() {
			return Tid;
	  }
	 
	 public String[] cid() {
			return Cid;
	  }
	 public String[] donar_name() {
			return Donar_Name;
	  }
	 public String[] mobile() {
			return Mobile;
	  }
	 public String[] gender() {
			return Gender;
	  }
	 
	 public String[] last_donated_date() {
			return Last_D;
	  }
	 public String[] weight() {
			return Weight;
	  }
	 public String[] dob() {
			return DOB;
	  }
	
	 public String[] community() {
			return community;
	  }
}
