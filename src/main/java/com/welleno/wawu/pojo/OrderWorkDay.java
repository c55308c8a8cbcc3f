/*
 * Serializable bean for one day in an order's work-day plan, holding links to an order item, an
 * order material and a template work day, together with work text, a material name, and type,
 * state and day-index numbers. There is no logic: each getter returns its field and each setter
 * replaces it, and because every field is an Integer or a String, any unset value reads null.
 */
package com.welleno.wawu.pojo;

import java.io.Serializable;

/**
 * 订单工作日计划
 *
 */
public class OrderWorkDay implements Serializable{

	/**
	 * Pinned so that serialized work-day entries survive recompilation of this class.
	 */
	private static final long serialVersionUID = -4777228724848788783L;
	
	/**
	 * Unlike Order.id this is an Integer, so it stays null until assigned.
	 */
	private Integer id;
	private Integer orderItemId;
	private String workContent;
	/**
	 * Kept separately from workContent; nothing in this class keeps the two in sync.
	 */
	private String nowContent;
	private Integer type;
	private Integer orderMaterialId;
	private String materialName;
	private Integer state;
	private Integer templateWorkDayId;
	private Integer dayIndex;
	
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public Integer getOrderItemId() {
		return orderItemId;
	}
	public void setOrderItemId(Integer orderItemId) {
		this.orderItemId = orderItemId;
	}
	public String getWorkContent() {
		return workContent;
	}
	public void setWorkContent(String workContent) {
		this.workContent = workContent;
	}
	public String getNowContent() {
		return nowContent;
	}
	public void setNowContent(String nowContent) {
		this.nowContent = nowContent;
	}
	public Integer getType() {
		return type;
	}
	public void setType(Integer type) {
		this.type = type;
	}
	public Integer getOrderMaterialId() {
		return orderMaterialId;
	}
	public void setOrderMaterialId(Integer orderMaterialId) {
		this.orderMaterialId = orderMaterialId;
	}
	public String getMaterialName() {
		return materialName;
	}
	public void setMaterialName(String materialName) {
		this.materialName = materialName;
	}
	public Integer getState() {
		return state;
	}
	public void setState(Integer state) {
		this.state = state;
	}
	public Integer getTemplateWorkDayId() {
		return templateWorkDayId;
	}
	public void setTemplateWorkDayId(Integer templateWorkDayId) {
		this.templateWorkDayId = templateWorkDayId;
	}
	public Integer getDayIndex() {
		return dayIndex;
	}
	public void setDayIndex(Integer dayIndex) {
		this.dayIndex = dayIndex;
	}
}
