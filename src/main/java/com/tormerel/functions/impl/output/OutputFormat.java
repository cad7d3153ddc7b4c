package com.tormerel.functions.impl.output;

/**
 * Enumerates the supported output target types.
 */
public enum OutputFormat {
	/**
	 * Each constant carries a display label.
	 */
	PLOT("Plot"), //
	EPAPER("ePaper"), //
	EXTRACT("Export"), //
	ESRIPRINT("Esri Print");

	private final String label;

	OutputFormat(String label) {
		this.label = label;
	}

	public String getLabel() {
		return this.label;
	}

	/**
	 * Same as {@link #getLabel()}.
	 */
	public String getText() {
		return getLabel();
	}
}
