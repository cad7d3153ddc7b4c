/*
 * Builds an extract option from an export profile and keeps the profile. The value is the
 * identifier plus, when a group is set, "@@@" and the group. The stored label is empty, and
 * getLabel returns the profile's display name instead. Size and format string are computed once at
 * construction, and subclasses reach the profile through getProfile.
 */
package com.tormerel.core.connectivity.items.templates;

import com.tormerel.core.connectivity.items.ExtractTemplateSpec;
import com.tormerel.core.connectivity.items.ListItem;
import com.tormerel.functions.impl.output.OutputTemplate;
import com.tormerel.functions.impl.extract.AbstractExportProfile;
import com.tormerel.geom.EAxis;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.unit.resolution.Resolutions;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class VectorExtractItem extends ListItem implements ExtractTemplateSpec {
	/**
	 * labelOf writes the same separator as a literal rather than through this constant, so
	 * changing one requires changing the other.
	 */
	public static final String DELIMITER = "@@@";
	private final AbstractExportProfile profile;
	private final String extractFormats;
	private final Integer width;
	private final Integer height;
	private final boolean defaultHires;

	VectorExtractItem(AbstractExportProfile profile) {
		// The composed key becomes ListItem's value and "" its label. compareTo reads the stored
		// label, so it sees an empty label for every vector item, not the display name.
		super(labelOf(profile), "");
		this.width = axisValue(profile, EAxis.X);
		this.height = axisValue(profile, EAxis.Y);
		this.defaultHires = false;
		this.profile = profile;
		this.extractFormats = joinNames(profile.getNames());
	}

	// Identifier, followed by the delimiter and the group when one is set
	private static String labelOf(AbstractExportProfile profile) {
		StringBuilder sb = new StringBuilder(profile.getIdentifier());
		// Example: identifier "rivers" with group "hydro" gives "rivers@@@hydro". A null or blank
		// group adds nothing.
		if (!StringUtils.isBlank(profile.getGroup())) {
			sb.append("@@@").append(profile.getGroup());
		}
		return sb.toString();
	}

	@Override
	public String getLabel() {
		return this.profile.getDisplayName();
	}

	@Override
	public Integer getWidth() {
		return this.width;
	}

	@Override
	public Integer getHeight() {
		return this.height;
	}

	@Override
	public boolean isDefaultHires() {
		return this.defaultHires;
	}

	@Override
	public String getExtractFormats() {
		return this.extractFormats;
	}

	protected AbstractExportProfile getProfile() {
		return this.profile;
	}

	private static int axisValue(OutputTemplate<?, ?> out, EAxis axis) {
		ICoordinate coordinate = out.getCorner(Resolutions.LOW);
		if (coordinate != null) {
			return ((Integer) coordinate.getValue(axis)).intValue();
		}
		return 0;
	}

	/**
	 * Example: ["shp", "dxf"] gives "shp|dxf", and an empty list gives an empty string.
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
		ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
		builder.appendSuper(super.toString());
		builder.append("width", getWidth());
		builder.append("height", getHeight());
		builder.append("extractFormats", getExtractFormats());
		builder.append("isDefaultHires", isDefaultHires());
		return builder.toString();
	}
}
