package com.tormerel.core.connectivity.definition;

public class NetTraceDefinition {

	private String barriersLayerName;
	private String buttonWithFocus;
	private String flagsLayerName;
	private String title;

	public String getBarriersLayerName() {
		return barriersLayerName;
	}

	public String getButtonWithFocus() {
		return buttonWithFocus;
	}

	public String getFlagsLayerName() {
		return flagsLayerName;
	}

	public Object getId() {
		throw new UnsupportedOperationException("getId");
	}

	public Object getSynRepmodel() {
		throw new UnsupportedOperationException("getSynRepmodel");
	}

	public String getTitle() {
		return title;
	}

	public Boolean hasSnapprofilesForBarriers() {
		throw new UnsupportedOperationException("hasSnapprofilesForBarriers");
	}

	public Boolean hasSnapprofilesForFlags() {
		throw new UnsupportedOperationException("hasSnapprofilesForFlags");
	}
}
