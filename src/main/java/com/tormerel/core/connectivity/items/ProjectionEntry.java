/*
 * Represents a coordinate-system choice in a list. Beyond value and label, it records a
 * clipboardXY flag, whether the system is geographic, a category id and a Coords_Display_List
 * format, all fixed at construction. The alias getters further down only rename these four fields
 * and the label.
 */
package com.tormerel.core.connectivity.items;

import com.tormerel.core.config.project.Coords_Display_List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class ProjectionEntry extends ListItem {
	private final boolean clipboardXY;
	private final boolean geographicSystem;
	private final String categoryId;
	private final Coords_Display_List format;

	public ProjectionEntry(Object value, String label, boolean clipboardXY, boolean geographicSystem, String categoryId,
			Coords_Display_List format) {
		super(value, label);
		this.clipboardXY = clipboardXY;
		this.geographicSystem = geographicSystem;
		this.categoryId = categoryId;
		this.format = format;
	}

	public boolean isClipboardXY() {
		return clipboardXY;
	}

	public boolean isGeographicSystem() {
		return geographicSystem;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public Coords_Display_List getFormat() {
		return format;
	}

	@Override
	public String toString() {
		ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
		// ListItem's short-prefix output is nested first, so value, label, style and children come
		// before the projection fields.
		builder.appendSuper(super.toString());
		builder.append("isClipboardXY", clipboardXY);
		builder.append("isGeographicSystem", geographicSystem);
		builder.append("categoryId", categoryId);
		builder.append("format", format);
		return builder.toString();
	}

	/**
	 * Bean-style alias of isClipboardXY().
	 */
	public boolean getClipboardXY() {
		return isClipboardXY();
	}

	/** Same as {@link #getFormat()}. */
	public Coords_Display_List getDisplayFormat() {
		return getFormat();
	}

	/**
	 * Bean-style alias of isGeographicSystem().
	 */
	public boolean getGeographicSystem() {
		return isGeographicSystem();
	}

	/** Same as {@link #getLabel()}. */
	public String getName() {
		return getLabel();
	}

	/**
	 * Alias of isClipboardXY() spelled with a lower-case y.
	 */
	public boolean isClipboardXy() {
		return isClipboardXY();
	}

	/** Same as {@link #isGeographicSystem()}. */
	public boolean isGeographic() {
		return isGeographicSystem();
	}
}
