/*
 * Pairs an Integer step type with the text shown for it; ListWheelAdapter uses stepStr as a wheel
 * item's label.
 */
package com.welleno.wawu.pojo;

import java.io.Serializable;

public class Step implements Serializable{
	
	private static final long serialVersionUID = -5385525771379388675L;
	
	private Integer stepType;
	private String stepStr;
	
	/**
	 * Leaves both fields null until the setters fill them.
	 */
	public Step(){}
	
	public Step(Integer stepType, String stepStr){
		this.stepType = stepType;
		this.stepStr = stepStr;
	}
	
	public Integer getStepType() {
		return stepType;
	}
	public void setStepType(Integer stepType) {
		this.stepType = stepType;
	}
	public String getStepStr() {
		return stepStr;
	}
	public void setStepStr(String stepStr) {
		this.stepStr = stepStr;
	}

}
