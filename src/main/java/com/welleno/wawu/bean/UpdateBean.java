/*
 * Carries update details (app name, description, app URL, version and version name);
 * UpdateVersionBean holds one of these as appDescribe.
 */
package com.welleno.wawu.bean;

/**
 * Update info bean
 */
public class UpdateBean extends BeanBase {
	public String appName;

	public String appUpdateDescribe;

	public String appUrl;

	public String appVersion;

	public String appVersionName;

	@Override
	public String toString() {
		return "UpdateBean{" +
				"appName='" + appName + '\'' +
				", appUpdateDescribe='" + appUpdateDescribe + '\'' +
				", appUrl='" + appUrl + '\'' +
				", appVersion='" + appVersion + '\'' +
				", appVersionName='" + appVersionName + '\'' +
				'}';
	}
}
