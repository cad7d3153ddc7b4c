/*
 * Maps a line style between three external enumerations (a project line-type list, a REST-API line
 * style and a GUI stroke style) and produces a dash pattern scaled to a line thickness. Each
 * constant stores one value of each enumeration. The static lookups scan the constants in
 * declaration order and return SOLID when nothing matches, so callers always get a usable style
 * rather than null. The dash pattern is a per-constant override built through the shared dashArray
 * helper.
 */
package com.tormerel.functions.impl.markup;

import com.tormerel.comm.beans.esri.Enum_Sls_Style;
import com.tormerel.comm.beans.wogui_5.Enum_Gui5_Stroke_Style;
import com.tormerel.core.config.project.Linetype_List;

/**
 * Line types mapped to {@link Linetype_List}, {@link Enum_Sls_Style} and {@link Enum_Gui5_Stroke_Style}.
 */
public enum StrokeStyle {

	/**
	 * The only constant built with solid true; its empty array means no dashing.
	 */
	SOLID(Linetype_List.SOLID, Enum_Sls_Style.ESRI_SLS_SOLID, Enum_Gui5_Stroke_Style.SOLID, true) {
		@Override
		public float[] getDashPattern(double linethickness) {
			return new float[0];
		}
	},
	DASH(Linetype_List.DASH, Enum_Sls_Style.ESRI_SLS_DASH, Enum_Gui5_Stroke_Style.DASH, false) {
		@Override
		public float[] getDashPattern(double linethickness) {
			// Every length is multiplied by the thickness, so a thickness of 2 gives {36.0, 12.0}.
			return dashArray(18 * linethickness, 6 * linethickness);
		}
	},
	DOT(Linetype_List.DOT, Enum_Sls_Style.ESRI_SLS_DOT, Enum_Gui5_Stroke_Style.DOT, false) {
		@Override
		public float[] getDashPattern(double linethickness) {
			return dashArray(3 * linethickness, 3 * linethickness);
		}
	},
	DASH_DOT(Linetype_List.DASH___DOT, Enum_Sls_Style.ESRI_SLS_DASH_DOT, Enum_Gui5_Stroke_Style.DASH___DOT, false) {
		@Override
		public float[] getDashPattern(double linethickness) {
			// Four entries with a thickness of 1 give {3.0, 6.0, 9.0, 6.0}.
			return dashArray(3 * linethickness, 6 * linethickness, 9 * linethickness, 6 * linethickness);
		}
	},
	DASH_DOT_DOT(Linetype_List.DASH___DOT___DOT, Enum_Sls_Style.ESRI_SLS_DASH_DOT_DOT, Enum_Gui5_Stroke_Style.DASH___DOT___DOT, false) {
		@Override
		public float[] getDashPattern(double linethickness) {
			// Six entries; with a thickness of 1 this is {9.0, 3.0, 3.0, 3.0, 3.0, 3.0}.
			return dashArray(9 * linethickness, 3 * linethickness, 3 * linethickness, 3 * linethickness, 3 * linethickness, 3 * linethickness);
		}
	};


	private final Linetype_List linetype;
	private final boolean solid;
	private final Enum_Sls_Style slsStyle;
	private final Enum_Gui5_Stroke_Style guiStrokeStyle;

	private StrokeStyle(Linetype_List linetype, Enum_Sls_Style slsStyle, Enum_Gui5_Stroke_Style guiStrokeStyle, boolean isSolid) {
		this.linetype = linetype;
		this.slsStyle = slsStyle;
		this.guiStrokeStyle = guiStrokeStyle;
		this.solid = isSolid;
	}

	/** create float[] for dash pattern */
	static float[] dashArray(double... values) {
		// An empty argument list yields an empty array; each double is narrowed to float, which
		// can round very large or very precise values.
		final float[] defaultDashArray = new float[values.length];
		for (int i = 0; i < values.length; i++) {
			double value = values[i];
			defaultDashArray[i] = (float) value;
		}
		return defaultDashArray;
	}

	public abstract float[] getDashPattern(double linethickness);

	/**
	 * Same as {@link #getDashPattern(double)}.
	 */
	public float[] getDashArray(float linethickness) {
		// The float thickness is widened to double before the constant's override computes the
		// pattern.
		return getDashPattern(linethickness);
	}

	/**
	 * The REST-API style name of the stroke, e.g. "esriSLSSolid"; see {@link #getSlsStyle()}.
	 */
	public String getEsriStyle() {
		return getSlsStyle().value();
	}

	public boolean isSolid() {
		return solid;
	}

	public Enum_Sls_Style getSlsStyle() {
		return slsStyle;
	}

	/**
	 * Compares by identity and returns the first match in declaration order; null or unknown input
	 * matches no constant and yields SOLID.
	 */
	public static StrokeStyle fromLinetype(Linetype_List linetype) {
		for (StrokeStyle item : values()) {
			if (item.linetype == linetype) {
				return item;
			}
		}
		return StrokeStyle.SOLID;
	}

	public static StrokeStyle fromSlsStyle(Enum_Sls_Style slsStyle) {
		for (StrokeStyle item : values()) {
			if (item.slsStyle == slsStyle) {
				return item;
			}
		}
		return StrokeStyle.SOLID;
	}

	public static StrokeStyle fromGuiStrokeStyle(Enum_Gui5_Stroke_Style guiStrokeStyle) {
		for (StrokeStyle item : values()) {
			if (item.guiStrokeStyle == guiStrokeStyle) {
				return item;
			}
		}
		return StrokeStyle.SOLID;
	}

	/**
	 * Same as {@link #fromLinetype(Linetype_List)}.
	 */
	public static StrokeStyle fromValue(Linetype_List linetype) {
		return fromLinetype(linetype);
	}

	/**
	 * Same as {@link #fromLinetype(Linetype_List)}.
	 */
	public static StrokeStyle fromType(Linetype_List linetype) {
		return fromLinetype(linetype);
	}

	/**
	 * Same as {@link #fromGuiStrokeStyle(Enum_Gui5_Stroke_Style)}.
	 */
	public static StrokeStyle fromGui5Style(Enum_Gui5_Stroke_Style guiStrokeStyle) {
		return fromGuiStrokeStyle(guiStrokeStyle);
	}

	/**
	 * The line type of the REST-API style name (e.g. "esriSLSDash"). Unmatched or null input falls
	 * back to SOLID.
	 */
	public static StrokeStyle fromStyle(String slsStyle) {
		for (StrokeStyle item : values()) {
			// value() is the receiver of equals, so a null argument never throws and simply falls
			// through to SOLID.
			if (item.slsStyle != null && item.slsStyle.value().equals(slsStyle)) {
				return item;
			}
		}
		return StrokeStyle.SOLID;
	}
}
