/*
 * Base for a named print section whose identifier also serves as its text and caption. Subclasses
 * supply the elements through getElements(), and findElement searches them. getCorner derives the
 * pixel size at any resolution from the base size given at construction, which is taken to be the
 * size at the LOW resolution.
 */
package com.tormerel.functions.geoserver.agsrest.map.tool;

import com.tormerel.functions.geoserver.export.PrintElement;
import com.tormerel.functions.geoserver.export.PrintSection;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.unit.IResolution;
import com.tormerel.unit.resolution.Resolutions;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public abstract class AbstractMapTool<F extends PrintElement> implements PrintSection<F> {
	
	public static final String CODE_CE = "CE";
	public static final String CODE_CS = "CS";
	public static final String CODE_FS = "FS";
	
	private final String identifier;
	private final ICoordinate<Integer> baseSize;
	
	public AbstractMapTool(final String layoutCode, final ICoordinate<Integer> baseSize) {
		this.identifier = layoutCode;
		this.baseSize = baseSize;
	}

	@Override
	public String getIdentifier() {
		return identifier;
	}

	@Override
	public final String getText() {
		return identifier;
	}

	@Override
	public String getCaption() {
		return identifier;
	}
	

	@Override
	public F findElement(String elementName) {
		// Linear scan in element order. The first element whose text equals the name exactly
		// (case-sensitive) wins, and null comes back when none matches.
		for (F mapToolParameter : getElements()) {
			if (mapToolParameter.getText().equals(elementName)) {
				return mapToolParameter;
			}
		}
		return null;
	}
	
	@Override
	public ICoordinate<Integer> getCorner(final IResolution resolution) {
		// Scales each axis of the base size by the ratio of the requested DPI to the LOW DPI and
		// rounds it. At twice the LOW DPI, a 100 by 50 base gives 200 by 100.
		if (resolution.getDpiValue() != Resolutions.LOW.getDpiValue()) {
			// Compute pixel dimensions
			final double intermediateResult = resolution.getDpiValue() / Resolutions.LOW.getDpiValue();
			final int width = (int) Math.round(intermediateResult*baseSize.getX());
			final int height = (int) Math.round(intermediateResult*baseSize.getY());
			return Coordinate.xy(width, height);
		}
		// At the default DPI the base size is returned unchanged
		return baseSize;
	}
	
	@Override
	public String toString() {
		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
		builder.append(getCaption());
		return builder.toString();
	}
	
}
