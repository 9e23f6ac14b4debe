/*
 * Holds an installed app's name and package; only the package name can be read back.
 */
package com.dravedor.db.dao;

public class InstalledApp {

	private String appName;
	private String packageName;

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getPackageName() {
		return packageName;
	}
}
