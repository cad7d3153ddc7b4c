/*
 * Holds the result of an analysis as a list entry. The start and barrier table names are fixed at
 * construction. Analysis type, map view id, focused button and the two snap-profile flags are
 * filled in later through setters. Several alias getters return the same fields under other names,
 * and getIdRepmodel and getSynRepmodel both return mapViewId.
 */
package com.tormerel.core.connectivity.items;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class ConnectivityResult extends ListItem {
	/**
	 * These strings start empty, so their getters return "" until a setter runs. toolName has no
	 * initializer and stays null until setToolName is called.
	 */
	private String analysisType = "";
	private final String startTableName;
	private final String barrierTableName;
	private String mapViewId = "";
	private String buttonWithFocus = "";
	/**
	 * Both snap flags are false until their setter is called.
	 */
	private boolean hasSnapProfilesForFlags;
	private boolean hasSnapProfilesForBarriers;
	private boolean async;
	private boolean readOnly;
	private String toolName;

	/**
	 * Value and label go to ListItem. The two table names are final and cannot be replaced later.
	 */
	public ConnectivityResult(Object value, String label, String startTableName, String barrierTableName) {
		super(value, label);
		this.startTableName = startTableName;
		this.barrierTableName = barrierTableName;
	}

	public String getBarrierTableName() {
		return barrierTableName;
	}

	public String getStartTableName() {
		return startTableName;
	}

	public void setMapViewId(String mapViewId) {
		this.mapViewId = mapViewId;
	}

	public String getMapViewId() {
		return mapViewId;
	}

	public void setButtonWithFocus(String buttonWithFocus) {
		this.buttonWithFocus = buttonWithFocus;
	}

	public String getButtonWithFocus() {
		return buttonWithFocus;
	}

	public void setHasSnapProfilesForFlags(boolean hasSnapProfilesForFlags) {
		this.hasSnapProfilesForFlags = hasSnapProfilesForFlags;
	}

	public boolean hasSnapProfilesForFlags() {
		return hasSnapProfilesForFlags;
	}

	public void setHasSnapProfilesForBarriers(boolean hasSnapProfilesForBarriers) {
		this.hasSnapProfilesForBarriers = hasSnapProfilesForBarriers;
	}

	public boolean hasSnapProfilesForBarriers() {
		return hasSnapProfilesForBarriers;
	}

	public void setAnalysisType(String analysisType) {
		this.analysisType = analysisType;
	}

	public String getAnalysisType() {
		return analysisType;
	}

	@Override
	public String toString() {
		ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		// appendSuper nests ListItem's output, which already lists value, label, style and
		// children. Because value and label are appended again below, they appear twice in the
		// result.
		builder.appendSuper(super.toString());
		builder.append("analysisType", analysisType);
		builder.append("startTableName", startTableName);
		builder.append("barrierTableName", barrierTableName);
		builder.append("mapViewId", mapViewId);
		builder.append("buttonWithFocus", getButtonWithFocus());
		builder.append("hasSnapProfilesForFlags", hasSnapProfilesForFlags);
		builder.append("hasSnapProfilesForBarriers", hasSnapProfilesForBarriers);
		builder.append("getValue()", getValue());
		builder.append("getLabel()", getLabel());
		return builder.toString();
	}

	/** Same as {@link #getBarrierTableName()}. */
	public String getBarriersLayername() {
		return getBarrierTableName();
	}

	/** Same as {@link #getStartTableName()}. */
	public String getFlagsLayername() {
		return getStartTableName();
	}


	/** Same as {@link #getMapViewId()}. */
	public String getIdRepmodel() {
		return getMapViewId();
	}

	/** Same as {@link #getMapViewId()}. */
	public String getSynRepmodel() {
		return getMapViewId();
	}


	/**
	 * Returns hasSnapProfilesForBarriers(); only the lower-case p in the name differs.
	 */
	public boolean hasSnapprofilesForBarriers() {
		return hasSnapProfilesForBarriers();
	}

	/**
	 * Returns hasSnapProfilesForFlags(); only the lower-case p in the name differs.
	 */
	public boolean hasSnapprofilesForFlags() {
		return hasSnapProfilesForFlags();
	}

	/** Whether the analysis runs asynchronously. */
	public void setAsync(boolean async) {
		this.async = async;
	}

	/** Whether the result may not be changed. */
	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	/** The name of the tool the result belongs to. */
	public void setToolName(String toolName) {
		this.toolName = toolName;
	}
}
