/*
 * Holds the logged-in user as one serializable bean, with identity and token strings, profile
 * fields, city and area ids and names, and a position kept as latitude and longitude strings.
 * getCityAndArea is the only derived value; all other members simply store and return what they
 * are given.
 */
package com.welleno.wawu.pojo;

import java.io.Serializable;

/**
 * The logged-in user, as the server sends it: id and token pair, name, phone, avatar, city and district (小区) with its position.
 */
public class User implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	/**
	 * tokenId and token are separate strings, and nothing here ties them together.
	 */
	private String tokenId;
	private String token;
	private String name;
	private String phone;
	private String pic;
	/**
	 * cityId and areaId are Integers, so they are null when no city or area has been chosen.
	 */
	private Integer cityId;
	private String cityName;
	private Integer areaId;
	private String area;
	private String areaTitle;
	/**
	 * lat and lng are kept as strings; nothing here parses or checks them.
	 */
	private String lat;
	private String lng;

	/** The city and the district, as one line. */
	public String getCityAndArea() {
		// A space is added only before a present areaTitle. For example, "Hangzhou" with "West
		// Garden" gives "Hangzhou West Garden", a null city with "West Garden" gives " West
		// Garden" with a leading space, and both null give "".
		return (cityName == null ? "" : cityName) + (areaTitle == null ? "" : " " + areaTitle);
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTokenId() {
		return tokenId;
	}

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public Integer getCityId() {
		return cityId;
	}

	public void setCityId(Integer cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public Integer getAreaId() {
		return areaId;
	}

	public void setAreaId(Integer areaId) {
		this.areaId = areaId;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getAreaTitle() {
		return areaTitle;
	}

	public void setAreaTitle(String areaTitle) {
		this.areaTitle = areaTitle;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}
}
