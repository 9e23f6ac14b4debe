package com.dravedor.model.bean;

/**
 * Holds the resources address of one ad type, the prefix joined to relative icon and download
 * paths.
 */
public class AdSetting {

	private final String resourcesAddr;

	public AdSetting(String resourcesAddr) {
		this.resourcesAddr = resourcesAddr;
	}

	public String getResourcesAddr() {
		return resourcesAddr;
	}
}
