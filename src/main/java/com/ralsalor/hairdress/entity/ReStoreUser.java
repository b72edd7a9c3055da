/*
 * Username and password pair. isEmpty looks only at the username and is true when it is null or
 * has length zero, whatever the password holds.
 */
package com.ralsalor.hairdress.entity;

public class ReStoreUser {

	private String username;
	private String password;

	public ReStoreUser(String username, String password) {
		super();
		this.username = username;
		this.password = password;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}

	public boolean isEmpty() {
		return username == null || username.isEmpty();
	}

}
