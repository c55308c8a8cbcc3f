/*
 * Holds one inspiration card: its title, picture, tags, the foreman's name, picture and city, and
 * three counts. Besides plain accessors, it builds display text. getFormatCityHouseStyleStyle
 * joins the three tags, and the getStr*Count methods all pass through countText, so every count
 * label follows one rule.
 */
package com.welleno.wawu.pojo;

import java.io.Serializable;

/**
 * A designed room shown as inspiration, with its designer and counts.
 */
public class Inspiration implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String title;
	private String pic;
	private String autograph;
	private String cityName;
	private String houseType;
	private String style;
	private String foremanName;
	private String foremanPic;
	private String foremanCityName;
	/**
	 * Primitive counts default to 0, which countText turns into an empty label.
	 */
	private int visitCount;
	private int collectCount;
	private int orderCount;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getAutograph() {
		return autograph;
	}

	public void setAutograph(String autograph) {
		this.autograph = autograph;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getHouseType() {
		return houseType;
	}

	public void setHouseType(String houseType) {
		this.houseType = houseType;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getForemanName() {
		return foremanName;
	}

	public void setForemanName(String foremanName) {
		this.foremanName = foremanName;
	}

	public String getForemanPic() {
		return foremanPic;
	}

	public void setForemanPic(String foremanPic) {
		this.foremanPic = foremanPic;
	}

	public String getForemanCityName() {
		return foremanCityName;
	}

	public void setForemanCityName(String foremanCityName) {
		this.foremanCityName = foremanCityName;
	}

	public int getVisitCount() {
		return visitCount;
	}

	public void setVisitCount(int visitCount) {
		this.visitCount = visitCount;
	}

	public int getCollectCount() {
		return collectCount;
	}

	public void setCollectCount(int collectCount) {
		this.collectCount = collectCount;
	}

	public int getOrderCount() {
		return orderCount;
	}

	public void setOrderCount(int orderCount) {
		this.orderCount = orderCount;
	}

	/** City, house type and style, as one line. */
	public String getFormatCityHouseStyleStyle() {
		// Parts are added in the fixed order city, house type, style.
		StringBuilder sb = new StringBuilder();
		for (String part : new String[] { cityName, houseType, style }) {
			// Null or whitespace-only parts are skipped, so an inspiration with no tags gives "".
			if (part != null && part.trim().length() > 0) {
				// The separator goes in only when something is already written, so there is no
				// leading bar: cityName "Shanghai", houseType null, style "Modern" gives "Shanghai
				// | Modern".
				sb.append(sb.length() > 0 ? " | " : "").append(part);
			}
		}
		return sb.toString();
	}

	public String getStrVisitCount() {
		return countText(visitCount);
	}

	public String getStrCollectCount() {
		return countText(collectCount);
	}

	public String getStrOrderCount() {
		return countText(orderCount);
	}

	/** A count for a label: "" for none, past 10000 in 万. */
	private static String countText(int count) {
		// Zero gives an empty label rather than "0".
		if (count == 0) {
			return "";
		}
		// Integer division truncates before dividing by 10.0, so one decimal is kept without
		// rounding. For example, 12345 / 1000 = 12, and 12 / 10.0 = 1.2 gives "1.2万". 19999 gives
		// "1.9万", exactly 10000 gives "1.0万", and 100000 gives "10.0万". Negative counts fall in
		// the first branch and print as plain digits.
		return count < 10000 ? String.valueOf(count) : (count / 1000) / 10.0 + "万";
	}
}
