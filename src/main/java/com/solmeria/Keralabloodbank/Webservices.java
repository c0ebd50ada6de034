/*
 * Blocking helpers, one per service operation, each POSTing a UTF-8 URL-encoded form to one
 * endpoint under a common base address. Each builds a new DefaultHttpClient, runs the request, and
 * returns the trimmed body as a string, whatever the HTTP status. An IOException is printed and
 * turns into a null return, so callers must treat null as failure. The calls block, so on Android
 * they must run off the main thread, as Registration does with its worker threads.
 */
package com.solmeria.Keralabloodbank;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class Webservices {
	static String str;
	
	// The service's address: the system property webservice.url, else the address below.
	static String service=System.getProperty("webservice.url", "https://www.donor-registry.example/webservice/service.asmx");
	
	/**
	 * Endpoints are built once when the class loads, so a webservice.url property set later has no
	 * effect.
	 */
	static String gettaluk=service+"/GetTaluk";
	
	static String Search=service+"/GetDonorDetails";
	static String community=service+"/GetCommunityDetails";
	static String userReg=service+"/UserRegistration";
	static String fblogin=service+"/FBUserLogin";
	static String userlogin=service+"/UserLogin";
	static String getdonordetails=service+"/GetDonationDetails";
	static String getdonorupdation=service+"/UpdateDonationDetails";



/**
 * Posts the district as field District; Registration sends the district spinner position, e.g.
 * "2".
 */
public static String TalukName(
		String District) {

	String response=null;
	try {

		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(gettaluk);

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("District", District));
		System.out.println("reached taluck_list");

		UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params, HTTP.UTF_8);
		post.setEntity(ent);
		// Blocks until the server replies or the connection fails.
		HttpResponse responsePOST = client.execute(post);
		HttpEntity resEntity = responsePOST.getEntity();
		response = EntityUtils.toString(resEntity);
		// Trimming removes surrounding whitespace, so a reply of "0" followed by a newline still
		// equals "0".
		response = response.trim();
		
	} catch (IOException e) {
		e.printStackTrace();
	}

return response;

}

/**
 * Posts blood group, district and area for a donor search and returns the raw reply.
 */
public static String SearchThread(
		String BLGroup,String District,String Area) {

	String response=null;
	try {

		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(Search);

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("BLGroup", BLGroup));
		params.add(new BasicNameValuePair("District",District));
		params.add(new BasicNameValuePair("Area",Area));
		
		System.out.println("reached search");

		UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params, HTTP.UTF_8);
		post.setEntity(ent);
		HttpResponse responsePOST = client.execute(post);
		HttpEntity resEntity = responsePOST.getEntity();
		response = EntityUtils.toString(resEntity);
		response = response.trim();
		System.out.println("rrrrrrrrrrrrrrrr"+response);

	} catch (IOException e) {
		e.printStackTrace();
	}

return response;
	
}
/**
 * Posts an empty form; the reply is parsed by JsonParse.bloodbank_community.
 */
public static String CommunityThread() {

	String response=null;
	try {

		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(community);

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		System.out.println("reached search");

		UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params, HTTP.UTF_8);
		post.setEntity(ent);
		HttpResponse responsePOST = client.execute(post);
		HttpEntity resEntity = responsePOST.getEntity();
		response = EntityUtils.toString(resEntity);
		response = response.trim();
		System.out.println("rrrrrrrrrrrrrrrr"+response);

	} catch (IOException e) {
		e.printStackTrace();
	}

return response;
	
}
/**
 * Sends ten form fields; each field name is what the server reads, so renaming one changes the
 * request.
 */
public static String userRegThread(String RegName,String Gender,String Mobile,String email,String bloodgroup,String dob,
		String district,String area,String community,String pwd) {

	String response=null;
	try {

		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(userReg);

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("RegName", RegName));
		params.add(new BasicNameValuePair("Gender",Gender));
		params.add(new BasicNameValuePair("Mobile",Mobile));
		params.add(new BasicNameValuePair("email", email));
		params.add(new BasicNameValuePair("bloodgroup",bloodgroup));
		params.add(new BasicNameValuePair("dob",dob));
		params.add(new BasicNameValuePair("district",district));
		params.add(new BasicNameValuePair("area",area));
		params.add(new BasicNameValuePair("community",community));
		params.add(new BasicNameValuePair("pwd",pwd));

		System.out.println("reached search");

		UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params, HTTP.UTF_8);
		post.setEntity(ent);
		HttpResponse responsePOST = client.execute(post);
		HttpEntity resEntity = responsePOST.getEntity();
		response = EntityUtils.toString(resEntity);
		response = response.trim();
		System.out.println("rrrrrrrrrrrrrrrr"+response);

	} catch (IOException e) {
		e.printStackTrace();
	}

return response;
}
/**
 * Posts the mail id and name to the social-login endpoint and returns the raw reply.
 */
public static String Fb_Loginthread(String MailID,String Name) {

	String response=null;
	try {

		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(fblogin);

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("MailID", MailID));
		params.add(new BasicNameValuePair("Name", Name));
		System.out.println("reached FBLOGIN");

		UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params, HTTP.UTF_8);
		post.setEntity(ent);
		HttpResponse responsePOST = client.execute(post);
		HttpEntity resEntity = responsePOST.getEntity();
		response = EntityUtils.toString(resEntity);
		response = response.trim();
		System.out.println("rrrrrrrrrrrrrrrr"+response);

	} catch (IOException e) {
		e.printStackTrace();
	}

return response;
}

/**
 * Sends the password as a plain form field beside the mail id.
 */
public static String user_Loginthread(String MailID,String Password) {

	String response=null;
	try {

		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(userlogin);

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("MailID", MailID));
		params.add(new BasicNameValuePair("Password", Password));
		System.out.println("reached FBLOGIN");

		UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params, HTTP.UTF_8);
		post.setEntity(ent);
		HttpResponse responsePOST = client.execute(post);
		HttpEntity resEntity = responsePOST.getEntity();
		response = EntityUtils.toString(resEntity);
		response = response.trim();
		System.out.println("rrrrrrrrrrrrrrrr"+response);

	} catch (IOException e) {
		e.printStackTrace();
	}

return response;
}

/**
 * The method shares its name with the endpoint field; Java keeps fields and methods apart, so
 * HttpPost below gets the endpoint address.
 */
public static String getdonordetails(String MailID) {

	String response=null;
	try {

		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(getdonordetails);

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("MailID", MailID));
		
		System.out.println("reached FBLOGIN");

		UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params, HTTP.UTF_8);
		post.setEntity(ent);
		HttpResponse responsePOST = client.execute(post);
		HttpEntity resEntity = responsePOST.getEntity();
		response = EntityUtils.toString(resEntity);
		response = response.trim();
		System.out.println("rrrrrrrrrrrrrrrr"+response);

	} catch (IOException e) {
		e.printStackTrace();
	}

return response;
}
/**
 * Posts weight, last donation date and mobile, keyed by the mail id, to the update endpoint.
 */
public static String UpdateDonationDetails(String MailID,String weight,String lastdonated,String mobile) {

	String response=null;
	try {

		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(getdonorupdation);

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("MailID", MailID));
		params.add(new BasicNameValuePair("weight", weight));
		params.add(new BasicNameValuePair("lastdonated", lastdonated));
		params.add(new BasicNameValuePair("mobile", mobile));
		System.out.println("reached updation");

		UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params, HTTP.UTF_8);
		post.setEntity(ent);
		HttpResponse responsePOST = client.execute(post);
		HttpEntity resEntity = responsePOST.getEntity();
		response = EntityUtils.toString(resEntity);
		response = response.trim();
		System.out.println("rrrrrrrrrrrrrrrr"+response);

	} catch (IOException e) {
		e.printStackTrace();
	}

return response;
}

}
