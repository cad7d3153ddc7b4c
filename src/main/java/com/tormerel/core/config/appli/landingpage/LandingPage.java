package com.tormerel.core.config.appli.landingpage;

import com.tormerel.core.config.appli.LANDING_PAGE_CORPORATE_IDENTITY_Config;
import com.tormerel.core.config.appli.LANDING_PAGE_Config;
import com.tormerel.core.util.net.url.UrlUtil;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Configuration of the landing page, mainly its corporate identity settings.
 *
 */
public final class LandingPage {

	/**
	 * Default font color of a tile group; separator is a comma.
	 */
	public static final String MISC_TILE_GROUP_FONT_COLOR_DEFAULT = "255,255,255";

	/**
	 * Default font size of a tile group.
	 */
	public static final int MISC_TILE_GROUP_FONT_SIZE_DEFAULT = 24;

	/**
	 * Default font color of a tile; separator is a comma.
	 */
	public static final String MISC_TILE_FONT_COLOR_DEFAULT = "0,0,0";

	/**
	 * Default font size of a tile.
	 */
	public static final int MISC_TILE_FONT_SIZE_DEFAULT = 14;

	/**
	 * By default the title of a tile is not positioned on the top.
	 */
	public static final boolean MISC_TILE_TITLE_POSITION_TOP_DEFAULT = false;

	private final boolean showProjectInfo;
	private final String themeColor;
	private final String fontColor;
	private final String corporateLogo;
	private final String logoUrl;
	private final String backgroundImageUrl;
	private final String backgroundColor;
	private final String thumbnail4x4Url;
	private final String thumbnail4x2Url;
	private final String thumbnail1x1Url;
	private final String thumbnail2x2Url;
	private final ContentSearch contentSearch;
	private final boolean showInNewTab;
	private final boolean showClients;

	/**
	 * @param config
	 */
	public LandingPage(LANDING_PAGE_Config config) {
		super();

		if (config == null) {
			throw new IllegalArgumentException("Configuration argument is missing!");
		}

		this.showProjectInfo = config.isShow_Project_Info();
		this.showClients = config.isShow_Clients();

		LANDING_PAGE_CORPORATE_IDENTITY_Config corporateIdentityConfig =
				config.getLANDING_PAGE_CORPORATE_IDENTITY();

		if (corporateIdentityConfig == null) {
			throw new IllegalArgumentException("Corporate identity configuration is missing!");
		}

		/* ensure that the following components are also reconfigured */
		ProjectTiles.configure();
		// Each tile type keeps a static default theme taken from corporate identity; calling
		// configure here refreshes them when a landing page is built from new config.
		GenericTileGroups.configure();
		NewsTickerTiles.configure();
		FeedbackTile.configure();
		InfoTile.configure();

		/* read the corporate identity settings */
		themeColor = corporateIdentityConfig.getTheme_Color();

		// Theme and font colors are kept untrimmed and may be null, while the background color
		// below is trimmed to "".
		fontColor = corporateIdentityConfig.getFont_Color();

		// Logo, image and thumbnail paths are passed through UrlUtil.toServerPath, so callers get
		// server-relative paths.
		corporateLogo = UrlUtil.toServerPath(corporateIdentityConfig.getCorporate_Logo());
		logoUrl = UrlUtil.toServerPath(corporateIdentityConfig.getLogo_Url());

		backgroundImageUrl = UrlUtil.toServerPath(corporateIdentityConfig.getBackround_Image_Url());

		// This reads the same corporate identity object again from config, so it matches
		// corporateIdentityConfig.
		backgroundColor =
				StringUtils.trimToEmpty(config.getLANDING_PAGE_CORPORATE_IDENTITY().getBackround_Color());

		thumbnail4x4Url = UrlUtil.toServerPath(corporateIdentityConfig.getThumbnail_4X4_Url());

		thumbnail4x2Url = UrlUtil.toServerPath(corporateIdentityConfig.getThumbnail_4X2_Url());
		thumbnail2x2Url = UrlUtil.toServerPath(corporateIdentityConfig.getThumbnail_2X2_Url());
		thumbnail1x1Url = UrlUtil.toServerPath(corporateIdentityConfig.getThumbnail_1X1_Url());

		// Content search is optional: it is null when not configured, and callers have to check
		// for that.
		contentSearch =
				(config.getLANDING_PAGE_CONTENT_SEARCH() != null) ? new ContentSearch(config
						.getLANDING_PAGE_CONTENT_SEARCH()) : null;

		// Read last because the flag does not depend on the corporate identity settings above.
		showInNewTab = config.isOpen_New_Tab();
	}

	/**
	 * @return {@code true} if landing page is using the project information page.
	 */
	public boolean isUsingProjectInfoPage() {
		return showProjectInfo;
	}

	/**
	 * @return the showClients
	 */
	public boolean isShowClients() {
		return showClients;
	}

	public String getCorporateIdentityThemeColorCommaSeparatedRgb() {
		return themeColor;
	}

	public String getCorporateIdentityFontColorCommaSeparatedRgb() {
		return fontColor;
	}

	public String getCorporateIdentityCorporateLogo() {
		return corporateLogo;
	}

	public String getCorporateIdentityLogoUrl() {
		return logoUrl;
	}

	public String getCorporateIdentityBackgroundImageUrl() {
		return backgroundImageUrl;
	}

	public String getCorporateIdentityBackgroundColorCommaSeparatedRgb() {
		return backgroundColor;
	}

	public String getCorporateIdentityThumbnail1x1Url() {
		return thumbnail1x1Url;
	}

	public String getCorporateIdentityThumbnail2x2Url() {
		return thumbnail2x2Url;
	}

	public String getCorporateIdentityThumbnail4x2Url() {
		return thumbnail4x2Url;
	}

	public String getCorporateIdentityThumbnail4x4Url() {
		return thumbnail4x4Url;
	}

	/**
	 * @return the contentSearch; {@code null} if not configured.
	 */
	public ContentSearch getContentSearch() {
		return contentSearch;
	}

	/**
	 * @return {@code true} if a tile target shall be shown in a new tab. {@code false} if a tile target shall be shown
	 *         on the same page.
	 */
	public boolean isShowInNewTab() {
		return showInNewTab;
	}

	/**
	 * (non-Javadoc)
	 *
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		final ToStringBuilder toStringBuilder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);

		toStringBuilder.append("isUsingProjectInfoPage", showProjectInfo);
		toStringBuilder.append("isShowClients", showClients);
		toStringBuilder.append("themeColor", themeColor);
		toStringBuilder.append("fontColor", fontColor);
		toStringBuilder.append("corporateLogo", corporateLogo);
		toStringBuilder.append("logoUrl", logoUrl);
		toStringBuilder.append("backgroundImageUrl", backgroundImageUrl);
		toStringBuilder.append("backgroundColor", backgroundColor);
		toStringBuilder.append("thumbnail4x4Url", thumbnail4x4Url);
		toStringBuilder.append("thumbnail4x2Url", thumbnail4x2Url);
		toStringBuilder.append("thumbnail2x2Url", thumbnail2x2Url);
		toStringBuilder.append("thumbnail1x1Url", thumbnail1x1Url);
		toStringBuilder.append("contentSearch", contentSearch);
		toStringBuilder.append("isShowInNewTab", showInNewTab);

		return toStringBuilder.build();
	}
}
