package com.tormerel.core.config.appli.landingpage;

import com.tormerel.core.config.appli.LANDING_PAGE_GENERIC_TILE_GROUP_Config;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.core.util.i18n.ResourceLookup;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * A generic tile group is a group of {@link GenericTile}s. Can have an optional title (localized by
 * {@link ELanguage}).
 *
 */
public class GenericTileGroup {

	private final String title;
	private List<GenericTile> tiles = new ArrayList<GenericTile>();
	private final String fontColor;
	private final int fontSize;

	/**
	 * @param title
	 * @param fontColor
	 * @param fontSize
	 */
	public GenericTileGroup(String title, String fontColor, int fontSize) {
		super();
		this.title = title;
		this.fontColor = fontColor;
		this.fontSize = fontSize;
	}

	/**
	 * @param config
	 * @param language
	 */
	public GenericTileGroup(LANDING_PAGE_GENERIC_TILE_GROUP_Config config, ELanguage language) {
		// A null config still goes through the lookup with a null key, and trimToEmpty turns a
		// null result into "".
		this.title = StringUtils.trimToEmpty(ResourceLookup.getValueFor((config != null) ? config.getLanding_Page_Tile_Group_Title() : null,language));
		// With a config present, its font color is used as is, even when void; the default applies
		// only when config itself is null.
		this.fontColor = (config != null) ? config.getFont_Color() : LandingPage.MISC_TILE_GROUP_FONT_COLOR_DEFAULT;
		// The font size is required once config is present: a missing size throws
		// NullPointerException.
		this.fontSize = (config != null) ? config.getFont_Size().intValue() : LandingPage.MISC_TILE_GROUP_FONT_SIZE_DEFAULT;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * @param tile
	 */
	public void addTile(GenericTile tile) {
		// No null or duplicate check is done; tiles keep the order in which they are added.
		tiles.add(tile);
	}

	public List<GenericTile> getTiles() {
		// Returns the live list, so changes made by callers show up in this group.
		return tiles;
	}

	/**
	 * @return font color as comma-separated RGB values.
	 */
	public String getFontColor() {
		return fontColor;
	}

	/**
	 * @return font size in px.
	 */
	public int getFontSize() {
		return fontSize;
	}
	/**
	 * (non-Javadoc)
	 *
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		final ToStringBuilder toStringBuilder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);

		toStringBuilder.append("title", title);
		toStringBuilder.append("fontSize", fontSize);
		toStringBuilder.append("fontColor", fontColor);
		toStringBuilder.append("tiles", getTiles());

		return toStringBuilder.build();
	}

}
