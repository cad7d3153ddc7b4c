package com.tormerel.core.config.appli.landingpage;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.config.appli.LANDING_PAGE_CORPORATE_IDENTITY_OTHER_TILES_Config;
import com.tormerel.core.config.appli.LANDING_PAGE_INFO_TILE_Config;
import com.tormerel.core.util.cache.CachedObject;
import com.tormerel.core.util.cache.CachedObject.CacheScope;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.core.util.i18n.ResourceLookup;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Represents an information tile on the landing page, defined by its site URL.
 *
 */
@CachedObject(getName = "Landing page info tiles", getScope = CacheScope.APPLI_SHORT)
public class InfoTile extends ALandingPageTile {

	/**
	 * Shared by all info tiles; reset by configure() when the landing page is rebuilt.
	 */
	private static LandingPageTileTheme defaultTheme;

	static {
		InfoTile.configure();
	}

	/**
	 * (Re)creates the default theme of the info tiles.
	 */
	public static void configure() {
		defaultTheme = new LandingPageTileTheme(LANDING_PAGE_CORPORATE_IDENTITY_OTHER_TILES_Config.class);
	}

	private final String siteUrl;

	/**
	 * @param config
	 * @param language
	 */
	public InfoTile(LANDING_PAGE_INFO_TILE_Config config, ELanguage language) {
		super(config, language);

		// The raw config value is checked before localization, so a key that resolves to blank
		// text still passes and gives an empty siteUrl.
		if (Objects.isVoid(config.getLanding_Page_Info_Tile_Site_Url())) {
			throw new IllegalArgumentException("Site URL configuration is missing!");
		}

		siteUrl = StringUtils.trimToEmpty(ResourceLookup.getValueFor(config.getLanding_Page_Info_Tile_Site_Url(), language));
	}

	/**
	 * @return an empty string
	 */
	@Override
	public String getTitle() {
		// Info tiles show no title, thumbnails or description; these overrides return "" whatever
		// the config holds.
		return "";
	}

	public String getSiteUrl() {
		return siteUrl;
	}

	/**
	 * @return an empty string
	 */
	@Override
	public String getThumbnail4x2Url() {
		return "";
	}

	/**
	 * @return an empty string
	 */
	@Override
	public String getThumbnail2x2Url() {
		return "";
	}

	/**
	 * @return an empty string
	 */
	@Override
	public String getDescriptionUrl() {
		return "";
	}

	/**
	 * @return an empty string
	 */
	@Override
	public String getDescription() {
		return "";
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		final ToStringBuilder toStringBuilder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);

		// Only the site URL is printed; the superclass fields are left out, unlike GenericTile.
		toStringBuilder.append("siteUrl", siteUrl);

		return toStringBuilder.toString();
	}

	public static final LandingPageTileTheme getDefaultTheme() {
		return defaultTheme;
	}

}
