package com.seldador.smart.ui.model;

/**
 * A saved login: gateway id, user name and password.
 */
public class User {
	private String houseIeee;
	private String userName;
	private String passWord;

	public User(String houseIeee, String userName, String passWord) {
		this.houseIeee = houseIeee;
		this.userName = userName;
		this.passWord = passWord;
	}

	public String getHouseIeee() {
		return houseIeee;
	}

	public String getUserName() {
		return userName;
	}

	public String getPassWord() {
		return passWord;
	}

	/**
	 * As the login drop-down lists it.
	 */
	@Override
	public String toString() {
		return houseIeee + "  " + userName;
	}
}
