/*
 * Plain stand-in for Facebook sign-in, a sign-in service that can't be had here. It hands back the
 * signed-in person from the system properties facebook.name, facebook.email and facebook.gender;
 * while facebook.email is empty or unset, no one is signed in.
 */
package com.facebook;

public class FacebookSignIn {
	public final String name, email, gender;

	FacebookSignIn(String name, String email, String gender) {
		this.name = name;
		this.email = email;
		this.gender = gender;
	}

	/** The signed-in person, or null when no one is signed in. */
	public static FacebookSignIn signIn(String appId) {
		String email = System.getProperty("facebook.email", "");
		if (email.isEmpty()) {
			return null;
		}
		return new FacebookSignIn(System.getProperty("facebook.name", ""), email, System.getProperty("facebook.gender", ""));
	}
}
