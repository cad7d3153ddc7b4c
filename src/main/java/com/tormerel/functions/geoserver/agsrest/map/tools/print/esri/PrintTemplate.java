/*
 * Models one Esri print layout template. A template built from a bare name has no page units,
 * sizes or elements. A template built from a Layout_Template_Info turns its layout options into
 * fillable print fields and reduces its size lists to two-value arrays for the page, the overview
 * frame and the map frame. computeOrigin, which the two-argument getPixelDimensions also serves,
 * converts the two page size values into pixels at a given resolution. It uses the template's own
 * page units or, when these are absent, the unit the caller passes. The one-argument pixel queries
 * always throw, because a size without units cannot be converted.
 */
package com.tormerel.functions.geoserver.agsrest.map.tools.print.esri;

import com.tormerel.comm.beans.comm.Type_Variable_Key_Value_String;
import com.tormerel.comm.beans.esri.Enum_Page_Units;
import com.tormerel.comm.beans.esri.Layout_Template_Info;
import com.tormerel.comm.beans.esri.Type_Custom_Picture_Element;
import com.tormerel.comm.beans.esri.Type_Layout_Template_Options;
import com.tormerel.comm.beans.esri.Type_Web_Map_Frame_Element;
import com.tormerel.comm.beans.plot.Element_Type;
import com.tormerel.core.config.project.Esri_Print_Unit_List;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.agsrest.map.tool.AbstractMapTool;
import com.tormerel.functions.geoserver.agsrest.map.tools.print.field.PrintField;
import com.tormerel.functions.geoserver.esriprint.EsriPrintProfile;
import com.tormerel.functions.impl.display.DisplayManager;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.geoserver.export.PrintElement;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.unit.ILength;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.IResolution;
import com.tormerel.unit.length.LengthUnits;
import com.tormerel.unit.length.Lengths;
import com.tormerel.unit.resolution.Resolutions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

/**
 * the data type for modeling a singular template exposed by the Esri print rest
 * web service
 */
public class PrintTemplate extends AbstractMapTool<com.tormerel.functions.impl.print.field.PrintField> implements EsriPrintProfile {
	/**
	 * Fixed table from element key to element type, filled in the static block at the end; each
	 * key maps to either STRING or IMAGE.
	 */
	private static final HashMap<String, Element_Type> ELEMENT_TYPES;
	private static final String EMPTY_TEXT = "";
	/**
	 * Width and height: a size list needs at least this many entries, and computeOrigin needs
	 * exactly this many.
	 */
	private static final int PAGE_ARG_COUNT = 2;

	/**
	 * Fillable print fields collected by the constructor and handed out as is by getElements;
	 * whether the list is empty decides isModifiable.
	 */
	private final List<com.tormerel.functions.impl.print.field.PrintField> elements = new ArrayList<>();
	private final boolean hasLegend;

	/**
	 * Either the first two page size values or an empty array, never null.
	 */
	private final double[] pageSizes;
	/**
	 * Stays null unless a frame named OVERVIEW appears, so getPageSize can return null.
	 */
	private double[] overviewSizes;
	/**
	 * Stays null unless a frame named WEBMAP_MAP_FRAME appears.
	 */
	private double[] mapFrameSizes;
	/**
	 * Null for a template built from a name alone, in which case computeOrigin uses the caller's
	 * unit.
	 */
	private Enum_Page_Units pageUnits;

	/**
	 * @param template - the identifier of the template
	 */
	public PrintTemplate(final String template) {
		// With an empty size array, computeOrigin returns null for this template whatever units
		// are passed.
		super(template, null);
		this.pageUnits = null;
		this.pageSizes = new double[] {};
		this.hasLegend = false;
	}

	public PrintTemplate(final Layout_Template_Info templatInfo) {
		super(templatInfo.getLayoutTemplate(), null);
		this.pageUnits = templatInfo.getPageUnits();
		this.pageSizes = dataFrameSizes(templatInfo);
		boolean legend = false;
		// Without layout options the template gets no fields and no legend.
		if (templatInfo.getLayoutOptions() != null) {
			final Type_Layout_Template_Options opts = templatInfo.getLayoutOptions();
			if (Boolean.TRUE.equals(opts.isHasAuthorText())) {
				// Built-in text fields use fixed keys, an empty default text and no size.
				final PrintField element = new PrintField("creator_value", "creator_caption", PrintTemplate.EMPTY_TEXT,
						Element_Type.STRING, null, (Double) null, (Double) null);
				this.elements.add(element);
			}
			if (Boolean.TRUE.equals(opts.isHasCopyrightText())) {
				final PrintField element = new PrintField("syn_copyright", "syn_copyright_caption",
						PrintTemplate.EMPTY_TEXT, Element_Type.STRING, null, (Double) null, (Double) null);
				this.elements.add(element);
			}
			if (Boolean.TRUE.equals(opts.isHasTitleText())) {
				final PrintField element = new PrintField("title_value", "title_caption", PrintTemplate.EMPTY_TEXT,
						Element_Type.STRING, null, (Double) null, (Double) null);
				this.elements.add(element);
			}
			for (final Type_Variable_Key_Value_String customElement : opts.getCustomTextElements()
					.getCustom_Elements()) {
				this.elements.add(this.toTextElement(customElement));
			}
			for (final Type_Custom_Picture_Element pictureElement : opts.getCustomPictureElements()) {
				this.elements.add(this.toPictureElement(pictureElement));
			}
			// A null legend flag counts as false, like the Boolean.TRUE checks above.
			legend = Boolean.TRUE.equals(opts.isHasLegend());
		}
		this.hasLegend = legend;
		final List<Type_Web_Map_Frame_Element> frameElements = templatInfo.getWebMapFrameElements();
		if (frameElements != null) {
			for (final Type_Web_Map_Frame_Element frame : frameElements) {
				// Other frame names are ignored; if a name appears twice, the later frame's sizes
				// win, and a null name would throw from the string switch.
				switch (frame.getName()) {
					case "OVERVIEW": {
						this.overviewSizes = frameSizes(frame);
						continue;
					}
					case "WEBMAP_MAP_FRAME": {
						this.mapFrameSizes = frameSizes(frame);
						continue;
					}
				}
			}
		}
	}

	/**
	 * method for converting a esri print text element into its cs representative
	 * 
	 * @param custom_Elements the esri print text element
	 * @return the cs printfield
	 */
	protected PrintField toTextElement(final Type_Variable_Key_Value_String custom_Elements) {
		final Element_Type type = Element_Type.STRING;
		// The key serves as both field name and caption, and the element's value is the initial
		// text.
		return new PrintField(custom_Elements.getKey(), custom_Elements.getKey(), custom_Elements.getValue(), type,
				null, (Double) null, (Double) null);
	}

	/**
	 * method for converting a esri print image element into its cs representative
	 * 
	 * @param unwrap the esri print picture element
	 * @return the cs printfield
	 */
	protected PrintField toPictureElement(final Type_Custom_Picture_Element unwrap) {
		final String key = unwrap.getKey();
		// The first two element sizes become width and height; a picture with fewer than two sizes
		// throws from get.
		return new PrintField(key, key, unwrap.getValue().getValue(), Element_Type.IMAGE, null,
				unwrap.getValue().getElementSizes().get(0),
				unwrap.getValue().getElementSizes().get(1));
	}

	/**
	 * An empty size list becomes an empty array through the same path as a short one.
	 */
	private static double[] frameSizes(final Type_Web_Map_Frame_Element frame) {
		final List<Double> dataSizes = new ArrayList<>();
		final List<Double> frameSizes = Optional.of(frame.getElementSizes()).filter(f -> !f.isEmpty())
				.orElse(dataSizes);
		return toSizeArray(frameSizes);
	}

	private static double[] dataFrameSizes(final Layout_Template_Info templatInfo) {
		// Prefers the active data frame sizes and falls back to the web map frame sizes only when
		// the former list is empty; for example, active [] and web map [20.0, 15.0] give {20.0,
		// 15.0}.
		final List<Double> frameSizes = Optional.of(templatInfo.getActiveDataFrameSizes())
				.filter(f -> !f.isEmpty())
				.orElseGet(templatInfo::getWebMapFrameSizes);
		return toSizeArray(frameSizes);
	}

	/**
	 * Keeps only the first two entries: [29.7, 21.0, 5.0] gives {29.7, 21.0}, while [29.7] gives
	 * {}.
	 */
	private static double[] toSizeArray(final List<Double> frameSizesList) {
		double[] overviewSizes;
		if (frameSizesList.size() >= PrintTemplate.PAGE_ARG_COUNT) {
			overviewSizes = new double[] { frameSizesList.get(0), frameSizesList.get(1) };
		} else {
			overviewSizes = new double[] {};
		}
		return overviewSizes;
	}

	@Override
	public boolean isLegendEnabled() {
		return this.hasLegend;
	}

	@Override
	public List<? extends com.tormerel.functions.impl.print.field.PrintField> getElements() {
		return this.elements;
	}

	@Override
	public ICoordinate<Integer> getCorner(final IResolution resolution) {
		// Always throws, because the template size may be in centimeters, inches or dots and
		// cannot be turned into pixels without a unit.
		throw UncheckedException.unsupported(
				"Esri Print Rest Template does only support the method 'getPixelDimensions' with two parameters, because the size of the template may be given in centimeters, inches, or dots.Please use the appropriate method instead.");
	}

	@Override
	public ICoordinate<Integer> computeOrigin(final IResolution resolution, final Esri_Print_Unit_List pageUnits) {
		// The template's own page units take precedence; the caller's unit is used only when the
		// template has none, and with neither the result is null.
		ILengthUnit unit;
		if (null == this.pageUnits) {
			if (null == pageUnits) {
				return null;
			}
			unit = UnitConverter.toEsriLengthUnit(pageUnits);
		} else {
			unit = UnitConverter.toPageLengthUnit(this.pageUnits);
		}
		ICoordinate<Integer> coord = null;
		// Any size array other than exactly two values leaves the result null.
		if (this.pageSizes.length == PrintTemplate.PAGE_ARG_COUNT) {
			final double dimI = this.pageSizes[0];
			final double dimJ = this.pageSizes[1];
			// Point sizes are treated as dot counts at LOW resolution and scaled; any other unit
			// goes through the length's pixel count at the resolution.
			if (unit == LengthUnits.POINT) {
				coord = toDpiCoordinate(dimI, dimJ, resolution);
			} else {
				coord = toPixelCoordinate(Lengths.create(dimI, unit), Lengths.create(dimJ, unit), resolution);
			}
		}
		return coord;
	}

	@Override
	public double[] getMargins() {
		return this.pageSizes;
	}

	@Override
	public double[] getPageSize() {
		return overviewSizes;
	}

	@Override
	public Enum_Page_Units getPageUnits() {
		return this.pageUnits;
	}

	/**
	 * converts the dimension of the print layout using extra measurement units into
	 * pixel units
	 *
	 * @param w the dimension along the x-axis
	 * @param h the dimension along the y-axis
	 * @return the dimension of the print layout in pixel
	 */
	protected static ICoordinate<Integer> toPixelCoordinate(final ILength w, final ILength h,
			final IResolution resolution) {
		// Rounds to the nearest whole pixel instead of truncating.
		final int wValue = (int) Math.round(w.getPixelcount(resolution));
		final int hValue = (int) Math.round(h.getPixelcount(resolution));
		return Coordinate.xy(wValue, hValue);
	}

	private static ICoordinate<Integer> toDpiCoordinate(final double dimI, final double dimJ,
			final IResolution resolution) {
		int wValue;
		int hValue;
		// An exact dpi match with LOW keeps the values unscaled; otherwise they are scaled by the
		// dpi ratio, so at twice LOW's dpi 100 by 50 becomes 200 by 100.
		if (Double.compare(resolution.getDpiValue(), Resolutions.LOW.getDpiValue()) == 0) {
			wValue = (int) Math.round(dimI);
			hValue = (int) Math.round(dimJ);
		} else {
			final double dFactor = resolution.getDpiValue() / Resolutions.LOW.getDpiValue();
			wValue = (int) Math.round(dimI * dFactor);
			hValue = (int) Math.round(dimJ * dFactor);
		}
		return Coordinate.xy(wValue, hValue);
	}

	@Override
	public boolean hasLegend() {
		return false;
	}

	@Override
	public IResolution getResolution() {
		// Print templates always render at HIGH resolution, whatever resolution the map uses.
		return Resolutions.HIGH;
	}

	@Override
	public String getTitle() {
		// The title is "CS|" followed by the level-of-detail description when the current print
		// display has such levels, and the empty string otherwise.
		final DisplayManager displayManager = PrintDisplayHolder.getDisplay();
		if (displayManager.hasLodLevels()) {
			final StringBuilder sb = new StringBuilder();
			sb.append("CS");
			sb.append("|");
			sb.append(displayManager.describeLodLevels());
			return sb.toString();
		}
		return "";
	}

	@Override
	public boolean isAllowMinimalModification() {
		return false;
	}

	static {
		ELEMENT_TYPES = new HashMap<>();
		PrintTemplate.ELEMENT_TYPES.put("title_value", Element_Type.STRING);
		PrintTemplate.ELEMENT_TYPES.put("creator_value", Element_Type.STRING);
		PrintTemplate.ELEMENT_TYPES.put("syn_copyright", Element_Type.STRING);
		PrintTemplate.ELEMENT_TYPES.put("syn_crs", Element_Type.STRING);
		PrintTemplate.ELEMENT_TYPES.put("createdat_value", Element_Type.STRING);
		PrintTemplate.ELEMENT_TYPES.put("scale_value", Element_Type.STRING);
		PrintTemplate.ELEMENT_TYPES.put("scale_value_ov", Element_Type.STRING);
		PrintTemplate.ELEMENT_TYPES.put("company_logo", Element_Type.IMAGE);
		PrintTemplate.ELEMENT_TYPES.put("community_logo", Element_Type.IMAGE);
		PrintTemplate.ELEMENT_TYPES.put("syn_legend", Element_Type.IMAGE);
		PrintTemplate.ELEMENT_TYPES.put("northarrow", Element_Type.IMAGE);
		PrintTemplate.ELEMENT_TYPES.put("syn_scalebar", Element_Type.IMAGE);
	}

	/**
	 * The size of the template in pixels at the resolution, as
	 * {@link #computeOrigin(IResolution, Esri_Print_Unit_List)}.
	 */
	@Override
	public ICoordinate<Integer> getPixelDimensions(final IResolution resolution, final Esri_Print_Unit_List pageUnits) {
		return computeOrigin(resolution, pageUnits);
	}

	/**
	 * The template size is given in page units, so only the two-parameter form answers; this form
	 * fails as {@link #getCorner(IResolution)} does.
	 */
	@Override
	public ICoordinate<Integer> getPixelDimensions(final IResolution resolution) {
		return getCorner(resolution);
	}

	/**
	 * A template is modifiable when its layout options give elements to fill in (author,
	 * copyright, title or custom text and picture elements).
	 */
	@Override
	public boolean isModifiable() {
		return !this.elements.isEmpty();
	}
}
