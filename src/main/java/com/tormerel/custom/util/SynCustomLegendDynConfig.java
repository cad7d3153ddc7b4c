/*
 * Immutable holder for one dynamic legend entry: an external call ID, a display name, the name of
 * the label field and a font size, all set once in the constructor.
 */
package com.tormerel.custom.util;

/**
 * Dynamische Legendenkonfiguration;
 */
public class SynCustomLegendDynConfig{
	private final String extcallID;
	private final String labelFieldName;
	private final String displayName;
	private final int fontSize;
	
	/**
	 * The argument order puts displayName before labelFieldName, unlike the field declarations, so
	 * check the order when calling.
	 */
	public SynCustomLegendDynConfig(final String extcallID, final String displayName
		  	              , final String labelFieldName, final int fontSize) {
		this.extcallID = extcallID;
		this.displayName = displayName;
		this.labelFieldName = labelFieldName;
		this.fontSize = fontSize;
	}
	
	/**
	 * 
	 * @return the extcallID 
	 */
	public String getExtcallID() {
		return extcallID;
	}

	/**
	 * 
	 * @return the labelFieldName
	 */
	public String getLabelFieldName() {
		return labelFieldName;
	}
	
	/**
	 * 
	 * @return the displayName
	 */
	public String getDisplayName() {
		return displayName;
	}	

	/**
	 * 
	 * @return the fontSize
	 */
	public int getFontSize() {
		return fontSize;
	}

	@Override
	public String toString() {
		// Joins the four values with "; " in constructor order, e.g. ("A", "Legend", "lbl", 12)
		// gives "A; Legend; lbl; 12"; null strings print as "null".
		return extcallID + "; "
		     + displayName + "; "
			 + labelFieldName + "; "
			 + fontSize;
	}
}
