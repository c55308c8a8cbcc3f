/*
 * Holds a list of LiveData entries as the message payload of a BeanBase response, and each
 * LiveData carries one site's id, cover picture, design type, project name, current step, distance
 * and total money through plain getters and setters.
 */
package com.welleno.wawu.site.bean;

import com.welleno.wawu.bean.BeanBase;

import java.util.List;

public class BeanSiteLive extends BeanBase{

	private static final long serialVersionUID = 3193962915038830672L;


	private List<LiveData> message ;


	public List<LiveData> getMessage() {
		return message;
	}


	public void setMessage(List<LiveData> message) {
		this.message = message;
	}




	/**
	 * LiveData is a non-static inner class, so in Java code each instance must be created through
	 * an enclosing BeanSiteLive and keeps a reference to it; unlike LiveDetail it does not
	 * implement Serializable.
	 */
	public class LiveData {
		//直播的ID
		private int id;
		private String picIndex ;
		private String designTypeStr ;
		private String projectName ;
		private String nowStep;
		/**
		 * The primitive fields id, distance and sumMoney read as 0 when never set, so a real 0
		 * cannot be told apart from a missing value.
		 */
		private int distance ;
		private double sumMoney ;

		public double getSumMoney() {
			return sumMoney;
		}

		public void setSumMoney(double sumMoney) {
			this.sumMoney = sumMoney;
		}

		public int getDistance() {
			return distance;
		}
		public void setDistance(int distance) {
			this.distance = distance;
		}

		public int getId() {
			return id;
		}
		public void setId(int id) {
			this.id = id;
		}

		public String getDesignTypeStr() {
			return designTypeStr;
		}
		public void setDesignTypeStr(String designTypeStr) {
			this.designTypeStr = designTypeStr;
		}
		public String getNowStep() {
			return nowStep;
		}
		public void setNowStep(String nowStep) {
			this.nowStep = nowStep;
		}

		public String getPicIndex() {
			return picIndex;
		}
		public void setPicIndex(String picIndex) {
			this.picIndex = picIndex;
		}

		public String getProjectName() {
			return projectName;
		}
		public void setProjectName(String projectName) {
			this.projectName = projectName;
		}
	}

}
