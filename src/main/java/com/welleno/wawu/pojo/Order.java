/*
 * Serializable data holder for one order: the owner's id, name and phone, the project name and its
 * area as an exact BigDecimal, and id, name, phone and picture fields for the design, executive
 * and receipter people, plus schedule and image fields. Apart from getProjectName and getUserName,
 * each getter returns its field unchanged and each setter overwrites it, with no validation or
 * cross-field checks. The id is a primitive int, so it reads 0 when never set, while every other
 * field is an object that reads null until set.
 */
package com.welleno.wawu.pojo;

import com.welleno.util.StringUtils;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 订单
 */
public class Order implements Serializable{

	/**
	 * Fixed so that serialized Order instances stay readable after the class is recompiled;
	 * changing it makes previously serialized data fail to deserialize.
	 */
	private static final long serialVersionUID = 7653463369344417718L;
	
	//主键ID
	private int id;
	/**
	 * Integer rather than int, so an order without a user id holds null instead of 0.
	 */
	private Integer userId;
	/**
	 * Stored exactly as given, including null or blank values; getUserName masks those on read.
	 */
	private String userName;
	//业主电话
	private String userPhone;
	//项目名称
	private String projectName;
	//项目面积
	private BigDecimal square;
	/**
	 * No range is enforced here; setState accepts any Integer, or null.
	 */
	private Integer state;
	//设计类型
	private Integer designType;
	//设计师
	private Integer designId;
	//设计师名字
	private String designName;
	//设计师电话
	private String designPhone;
	//设计师头像
	private String designPic;
	//执行人
	private Integer executiveId;
	//执行人姓名
	private String executiveName;
	//执行人电话
	private String executivePhone;
	//执行人头像
	private String executivePic;
	//保洁人
	private Integer receipterId;
	//保洁人姓名
	private String receipterName;
	//保洁人电话
	private String receipterPhone;
	//保洁人头像
	private String receipterPic;
    //预计天数
	private Integer dayNum;
	//是否周末施工
	private Integer isWeek;
	//二维图
	private String pic2d;
	//三维图
	private String pic3d;
	//当前类型
	private Integer nowType;
	//当前的工流
	private String nowStep;
	//首页显示的图
	private String picIndex;

	public Integer getUserId() {
		return userId;
	}
	public void setUserId(Integer userId) {
		this.userId = userId;
	}
	public String getUserPhone() {
		return userPhone;
	}
	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}
	/**
	 * BigDecimal is immutable, so handing out the stored reference cannot let a caller change this
	 * order's area.
	 */
	public BigDecimal getSquare() {
		return square;
	}
	public void setSquare(BigDecimal square) {
		this.square = square;
	}
	public String getNowStep() {
		return nowStep;
	}
	public void setNowStep(String nowStep) {
		this.nowStep = nowStep;
	}
	public Integer getDesignType() {
		return designType;
	}
	public void setDesignType(Integer designType) {
		this.designType = designType;
	}
	public Integer getDesignId() {
		return designId;
	}
	public void setDesignId(Integer designId) {
		this.designId = designId;
	}
	public Integer getExecutiveId() {
		return executiveId;
	}
	public void setExecutiveId(Integer executiveId) {
		this.executiveId = executiveId;
	}
	public Integer getReceipterId() {
		return receipterId;
	}
	public void setReceipterId(Integer receipterId) {
		this.receipterId = receipterId;
	}
	public Integer getIsWeek() {
		return isWeek;
	}
	public void setIsWeek(Integer isWeek) {
		this.isWeek = isWeek;
	}
	public String getPic2d() {
		return pic2d;
	}
	public void setPic2d(String pic2d) {
		this.pic2d = pic2d;
	}
	public String getPic3d() {
		return pic3d;
	}
	public void setPic3d(String pic3d) {
		this.pic3d = pic3d;
	}
	public Integer getState() {
		return state;
	}
	public void setState(Integer state) {
		this.state = state;
	}
	public Integer getDayNum() {
		return dayNum;
	}
	public void setDayNum(Integer dayNum) {
		this.dayNum = dayNum;
	}
	public String getDesignName() {
		return designName;
	}
	public void setDesignName(String designName) {
		this.designName = designName;
	}
	public String getExecutiveName() {
		return executiveName;
	}
	public void setExecutiveName(String executiveName) {
		this.executiveName = executiveName;
	}
	public String getReceipterName() {
		return receipterName;
	}
	public void setReceipterName(String receipterName) {
		this.receipterName = receipterName;
	}
	public String getDesignPhone() {
		return designPhone;
	}
	public void setDesignPhone(String designPhone) {
		this.designPhone = designPhone;
	}
	public String getExecutivePhone() {
		return executivePhone;
	}
	public void setExecutivePhone(String executivePhone) {
		this.executivePhone = executivePhone;
	}
	public String getReceipterPhone() {
		return receipterPhone;
	}
	public void setReceipterPhone(String receipterPhone) {
		this.receipterPhone = receipterPhone;
	}
	public String getDesignPic() {
		return designPic;
	}
	public void setDesignPic(String designPic) {
		this.designPic = designPic;
	}
	public String getExecutivePic() {
		return executivePic;
	}
	public void setExecutivePic(String executivePic) {
		this.executivePic = executivePic;
	}
	public String getReceipterPic() {
		return receipterPic;
	}
	public void setReceipterPic(String receipterPic) {
		this.receipterPic = receipterPic;
	}
	public Integer getNowType() {
		return nowType;
	}
	public void setNowType(Integer nowType) {
		this.nowType = nowType;
	}
	/**
	 * Returns 0 for an order whose id was never set, because the field is a primitive int.
	 */
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getPicIndex() {
		return picIndex;
	}
	public void setPicIndex(String picIndex) {
		this.picIndex = picIndex;
	}
	/**
	 * Returns projectName only when StringUtils.isNotBlank accepts it and the empty string
	 * otherwise, so a missing name shows as empty text; setProjectName still stores the raw value.
	 */
	public String getProjectName() {
		return StringUtils.isNotBlank(projectName) ? projectName : "";
	}
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}
	/**
	 * Same masking as getProjectName: a userName that isNotBlank rejects comes back as "", while
	 * the field itself keeps whatever was set.
	 */
	public String getUserName() {
		return StringUtils.isNotBlank(userName) ? userName : "";
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
}
