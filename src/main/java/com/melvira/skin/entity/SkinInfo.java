package com.melvira.skin.entity;

import java.util.HashMap;

/**
 * What a skin package's description file says about it: one field per element (set by name),
 * and its title in each language.
 */
public class SkinInfo {
	public String name;
	public String author;
	public String version;
	public String desc;
	public Integer order;
	public HashMap<String, String> titles = new HashMap<String, String>();

	/**
	 * Adds the title for a language, e.g. ("en", "Blue").
	 */
	public void addTitle(String language, String title) {
		titles.put(language, title);
	}
}
