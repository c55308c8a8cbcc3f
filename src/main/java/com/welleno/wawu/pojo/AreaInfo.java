/*
 * Holds a place: a name, a detail line, and latitude and longitude as doubles.
 */
package com.welleno.wawu.pojo;

import java.io.Serializable;

/**
 * A place picked on the map: its name, address and position.
 */
public class AreaInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String addressName;
	private String addressDetail;
	/**
	 * Doubles default to 0.0, so an unset position reads as 0,0 rather than as missing, and no
	 * range is checked.
	 */
	private double lat;
	private double lng;

	public String getAddressName() {
		return addressName;
	}

	public void setAddressName(String addressName) {
		this.addressName = addressName;
	}

	public String getAddressDetail() {
		return addressDetail;
	}

	public void setAddressDetail(String addressDetail) {
		this.addressDetail = addressDetail;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}
}
