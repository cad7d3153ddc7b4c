/*
 * Looks up marker shapes from configuration marker types or REST-API marker styles by scanning
 * MarkerShape in declaration order and comparing by identity. Null or unmatched input gives
 * CIRCLE. The other methods forward to these two lookups.
 */
package com.tormerel.functions.impl.markup;

import com.tormerel.comm.beans.esri.Enum_Sms_Style;
import com.tormerel.core.config.project.Simplemarkertype_List;

public final class MarkerSymbolFactory {

	private MarkerSymbolFactory() {
	}

	public static MarkerShape fromMarkerType(Simplemarkertype_List markertype) {
		// Null is checked first and goes straight to the CIRCLE fallback.
		if (null != markertype) {
			for (MarkerShape item : MarkerShape.values()) {
				if (item.markerType == markertype) {
					return item;
				}
			}
		}
		return MarkerShape.CIRCLE;
	}

	public static MarkerShape fromSmsStyle(Enum_Sms_Style smsStyle) {
		if (null != smsStyle) {
			for (MarkerShape item : MarkerShape.values()) {
				if (item.smsStyle == smsStyle) {
					return item;
				}
			}
		}
		return MarkerShape.CIRCLE;
	}

	/**
	 * Same as {@link #fromMarkerType(Simplemarkertype_List)}.
	 */
	public static MarkerShape toShape(Simplemarkertype_List markertype) {
		return fromMarkerType(markertype);
	}

	/**
	 * Same as {@link #fromMarkerType(Simplemarkertype_List)}.
	 */
	public static MarkerShape fromType(Simplemarkertype_List markertype) {
		return fromMarkerType(markertype);
	}

	/**
	 * Same as {@link #fromSmsStyle(Enum_Sms_Style)}.
	 */
	public static MarkerShape shapeOf(Enum_Sms_Style smsStyle) {
		return fromSmsStyle(smsStyle);
	}
}
