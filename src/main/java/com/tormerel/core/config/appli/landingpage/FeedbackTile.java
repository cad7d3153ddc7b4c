/*
 * Feedback tile whose content is a support mail address, subject and body. The base constructor
 * does the null checks and, for a feedback config, sets every text and thumbnail to "". A mail
 * address is then required, while subject and body are localized and may be empty. Text getters
 * are overridden to return "". A static default theme is built when the class loads, and
 * configure() can rebuild it.
 */
package com.tormerel.core.config.appli.landingpage;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.config.appli.LANDING_PAGE_CORPORATE_IDENTITY_OTHER_TILES_Config;
import com.tormerel.core.config.appli.LANDING_PAGE_FEEDBACK_TILE_Config;
import com.tormerel.core.util.cache.CachedObject;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.core.util.i18n.ResourceLookup;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Feedback-Tile class
 */
@CachedObject(scope = CachedObject.CacheScope.APPLI_SHORT, name = "Landing page feedback tiles")
public class FeedbackTile extends ALandingPageTile {
	/**
	 * Static and shared by all instances. It is separate from each instance's own theme, which the
	 * base builds from the tile config.
	 */
	private static LandingPageTileTheme defaultTheme;
	private final String supportMailAddress;
	private final String supportMailSubject;
	private final String supportMailBody;

	static {
		configure();
	}

	public FeedbackTile(LANDING_PAGE_FEEDBACK_TILE_Config config, ELanguage language) {
		super(config, language);

		// A null config has already been rejected by the base constructor, so it is not
		// dereferenced here while null.
		if (Objects.isVoid(config.getSupport_Mail_Address())) {
			throw new IllegalArgumentException("Email address configuration is missing!");
		}

		// Stored as given, without trimming, unlike the subject and body below.
		this.supportMailAddress = config.getSupport_Mail_Address();
		this.supportMailSubject = StringUtils.trimToEmpty(ResourceLookup.getValueFor(config.getSupport_Mail_Subject(), language));
		this.supportMailBody = StringUtils.trimToEmpty(ResourceLookup.getValueFor(config.getSupport_Mail_Body(), language));
	}

	/**
	 * Replaces the shared theme for every instance. It runs once at class load and again on each
	 * explicit call.
	 */
	public static void configure() {
		defaultTheme = new LandingPageTileTheme(LANDING_PAGE_CORPORATE_IDENTITY_OTHER_TILES_Config.class);
	}

	public String getSupportMailAddress() {
		return this.supportMailAddress;
	}

	public String getSupportMailSubject() {
		return this.supportMailSubject;
	}

	public String getSupportMailBody() {
		return this.supportMailBody;
	}
	
	/*
	 * Overridden methods from ALandingPageTile
	 */
	@Override
	public String getTitle() {
	    // For a feedback config the base already holds "", but these overrides return "" whatever
	    // the base fields contain. getThumbnail4x4Url is not overridden and returns the base
	    // value, which is "" for feedback configs.
	    return "";
	}

	@Override
	public String getThumbnail4x2Url() {
	    return "";
	}

	@Override
	public String getThumbnail2x2Url() {
	    return "";
	}
	
	@Override
	public String getDescriptionUrl() {
	    return "";
	}

	@Override
	public String getDescription() {
	    return "";
	}

	@Override
	public String toString() {
		// Only the mail fields are printed. The base tile fields and theme values are left out.
		final ToStringBuilder stringBuilder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
		stringBuilder.append("supportMailAddress", this.supportMailAddress);
		stringBuilder.append("supportMailSubject", supportMailSubject);
		stringBuilder.append("supportMailBody", supportMailBody);
		return stringBuilder.build();
	}

	/**
	 * Returns the static theme, which may have been rebuilt by a configure() call since class
	 * load.
	 */
	public static final LandingPageTileTheme getDefaultTheme() {
		return defaultTheme;
	}
}
