/*
 * Three report types, each pairing a display label with a long type code.
 */
package com.tormerel.functions.impl.enums;

public enum ReportType {
	 GST_EIG("Gst- und Eigentümerverzeichnis",48)
	,GST_EIG_DXF("Gst- und Eigentümerverzeichnis + DXF",3)
	,GST_EIG_SHP("Gst- und Eigentümerverzeichnis + SHP",131120);
	
	private final long typeCode;
	private final String label;
			
	/**
	 * The label comes first and the code second, matching the argument order of the constants
	 * above.
	 */
	private ReportType (String label,long typeCode) {
		this.typeCode = typeCode;
		this.label = label;
	}
	
	public long getTypeCode() {
		return typeCode;
	}

	public String getLabel() {
		return label;
	}
}
