/*
 * Builds an extract option from a raster export profile. The value is the profile identifier and
 * the label its display name. The size comes from the profile's low-resolution corner, and the
 * profile's names are joined into one pipe-separated format string. The constructor is private, so
 * instances come only from fromProfile. defaultHires is always false.
 */
package com.tormerel.core.connectivity.items.templates;

import com.tormerel.core.connectivity.items.ExtractTemplateSpec;
import com.tormerel.core.connectivity.items.ListItem;
import com.tormerel.functions.impl.output.OutputTemplate;
import com.tormerel.functions.impl.extract.AbstractExportProfile;
import com.tormerel.functions.impl.extract.RasterExportProfile;
import com.tormerel.geom.EAxis;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.unit.resolution.Resolutions;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class RasterExtractItem extends ListItem implements ExtractTemplateSpec {
	private final String extractFormats;
	private final Integer width;
	private final Integer height;
	private final boolean defaultHires;

	private RasterExtractItem(AbstractExportProfile profile, String extractFormats) {
		super(profile.getIdentifier(), profile.getDisplayName());
		this.width = axisValue(profile, EAxis.X);
		this.height = axisValue(profile, EAxis.Y);
		this.defaultHires = false;
		this.extractFormats = extractFormats;
	}

	public static RasterExtractItem fromProfile(RasterExportProfile profile) {
		return new RasterExtractItem(profile, joinNames(profile.getNames()));
	}

	@Override
	public Integer getWidth() {
		return width;
	}

	@Override
	public Integer getHeight() {
		return height;
	}

	@Override
	public boolean isDefaultHires() {
		return defaultHires;
	}

	@Override
	public String getExtractFormats() {
		return extractFormats;
	}

	/**
	 * A missing corner gives 0 instead of null, so getWidth and getHeight never return null. An
	 * axis value that is not an Integer makes the cast throw.
	 */
	private static int axisValue(OutputTemplate<?, ?> out, EAxis axis) {
		ICoordinate coordinate = out.getCorner(Resolutions.LOW);
		if (coordinate != null) {
			return ((Integer) coordinate.getValue(axis)).intValue();
		}
		return 0;
	}

	/**
	 * Puts '|' only between names, never at the start or end. Example: ["png", "tif"] gives
	 * "png|tif", and an empty list gives an empty string.
	 */
	private static String joinNames(List<String> formats) {
		StringBuilder sb = new StringBuilder();
		for (String format : formats) {
			if (sb.length() > 0) {
				sb.append("|");
			}
			sb.append(format);
		}
		return sb.toString();
	}

	@Override
	public String toString() {
		ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		builder.appendSuper(super.toString());
		builder.append("width", width);
		builder.append("height", height);
		builder.append("extractFormats", extractFormats);
		builder.append("isDefaultHires", defaultHires);
		return builder.toString();
	}
}
