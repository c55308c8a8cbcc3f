package com.seldador.smart.ui.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seldador.smart.MyApp;
import com.seldador.smart.ui.model.User;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Logins remembered for the login screen's drop-down, newest first, kept as JSON in the "config"
 * preferences under "users". A gateway id and user name pair is kept once.
 */
public class UserUtil {

	public static ArrayList<User> loadUsers() {
		String json = SPUtils.getApplicationStringValue(context(), "config", "users", "");
		ArrayList<User> users = null;
		if (!json.equals("")) {
			users = new Gson().fromJson(json, new TypeToken<ArrayList<User>>() {
			}.getType());
		}
		return users != null ? users : new ArrayList<User>();
	}

	public static void addUser(String houseIeee, String userName, String passWord) {
		ArrayList<User> users = remove(loadUsers(), houseIeee, userName);
		users.add(0, new User(houseIeee, userName, passWord));
		save(users);
	}

	public static void delUser(String houseIeee, String userName) {
		save(remove(loadUsers(), houseIeee, userName));
	}

	private static ArrayList<User> remove(ArrayList<User> users, String houseIeee, String userName) {
		Iterator<User> it = users.iterator();
		while (it.hasNext()) {
			User u = it.next();
			if (u.getHouseIeee().equals(houseIeee) && u.getUserName().equals(userName)) {
				it.remove();
			}
		}
		return users;
	}

	private static void save(ArrayList<User> users) {
		SPUtils.setApplicationStringValue(context(), "config", "users", new Gson().toJson(users));
	}

	private static Context context() {
		return MyApp.getAppContext();
	}
}
