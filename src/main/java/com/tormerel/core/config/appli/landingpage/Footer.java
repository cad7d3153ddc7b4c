/*
 * Builds the landing page footer from its configuration and a display language. The constructor
 * checks both arguments, then fills every field once; the getters only read them. Contact texts
 * are trimmed, so they are never null. Font color and size fall back to the tile defaults in
 * LandingPage. Legal notice title and link are looked up for the given language only when a legal
 * notice section is configured, and are otherwise empty.
 */
package com.tormerel.core.config.appli.landingpage;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.config.appli.LANDING_PAGE_FOOTER_Config;
import com.tormerel.core.util.cache.CachedObject;
import com.tormerel.core.util.cache.CachedObject.CacheScope;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.core.util.i18n.ResourceLookup;

import java.math.BigInteger;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Represents the footer of the landing page.
 *
 */
@CachedObject(getName = "Landing page footers", getScope = CacheScope.APPLI_SHORT)
public class Footer {

	/**
	 * Copyright notice shown in the footer.
	 */
	private String copyrightInfo;

	/**
	 * Contact phone number shown in the footer.
	 */
	private String phone;

	/**
	 * Contact e-mail address shown in the footer.
	 */
	private String mail;

	/**
	 * Localized title of the legal notice link.
	 */
	private String legalNoticeTitle;

	/**
	 * Localized URL of the legal notice.
	 */
	private String legalNoticeLink;

	/**
	 * @see {@link GenericTileGroup#getFontColor()}.
	 */
	private String fontColor;

	/**
	 * @see {@link GenericTileGroup#getFontSize()}.
	 */
	private int fontSize;

	/**
	 * @param config
	 * @param language
	 */
	public Footer(LANDING_PAGE_FOOTER_Config config, ELanguage language) {
		super();

		// Both arguments are checked before any field is set, so a missing one fails fast with
		// IllegalArgumentException; the language is needed later for the legal notice lookups.
		if (config == null) {
			throw new IllegalArgumentException("Configuration argument is missing!");
		}

		if (language == null) {
			throw new IllegalArgumentException("ELanguage argument is missing!");
		}

		// trimToEmpty turns null or whitespace-only values into "", so these three getters never
		// return null; for example " +49 123 " becomes "+49 123".
		copyrightInfo = StringUtils.trimToEmpty(config.getLanding_Page_Footer_Copyright_Info());
		phone = StringUtils.trimToEmpty(config.getLanding_Page_Footer_Phone());
		mail = StringUtils.trimToEmpty(config.getLanding_Page_Footer_Mail());

		String sFontColor = config.getFont_Color();
		// A color that Objects.isVoid rejects falls back to the tile default "0,0,0"; an accepted
		// color is kept as configured, without trimming.
		this.fontColor = (!Objects.isVoid(sFontColor)) ? sFontColor : LandingPage.MISC_TILE_FONT_COLOR_DEFAULT;

		BigInteger sFontSize = config.getFont_Size();
		// A missing size falls back to the tile default 14; intValue keeps only the low 32 bits,
		// so a value outside the int range wraps instead of failing.
		this.fontSize = (sFontSize != null) ? sFontSize.intValue() : LandingPage.MISC_TILE_FONT_SIZE_DEFAULT;

		// Without a legal notice section, both title and link are ""; otherwise each is resolved
		// for the given language and trimmed.
		legalNoticeTitle =
				(config.getLANDING_PAGE_FOOTER_LEGAL_NOTICE() != null) ? StringUtils.trimToEmpty(ResourceLookup
						.getValueFor(config.getLANDING_PAGE_FOOTER_LEGAL_NOTICE().getLanding_Page_Footer_Legal_Notice_Title(), language))
						: ("");

		// The link is stored as the looked-up text and is not parsed as a URL here.
		legalNoticeLink =
				(config.getLANDING_PAGE_FOOTER_LEGAL_NOTICE() != null) ? StringUtils.trimToEmpty(ResourceLookup
						.getValueFor(config.getLANDING_PAGE_FOOTER_LEGAL_NOTICE().getLanding_Page_Footer_Legal_Notice_Link(), language))
						: ("");
	}

	public String getCopyrightInfo() {
		return copyrightInfo;
	}

	public String getPhone() {
		return phone;
	}

	public String getMail() {
		return mail;
	}

	public String getLegalNoticeTitle() {
		return legalNoticeTitle;
	}

	public String getLegalNoticeLink() {
		return legalNoticeLink;
	}

	/**
	 * @see {@link GenericTileGroup#getFontColor()}.
	 */
	public String getFontColor() {
		return fontColor;
	}

	/**
	 * @see {@link GenericTileGroup#getFontSize()}.
	 */
	public int getFontSize() {
		return fontSize;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		final ToStringBuilder toStringBuilder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);

		toStringBuilder.append("copyrightInfo", copyrightInfo);
		toStringBuilder.append("phone", phone);
		toStringBuilder.append("mail", mail);
		toStringBuilder.append("legalNoticeTitle", legalNoticeTitle);
		toStringBuilder.append("legalNoticeLink", legalNoticeLink);
		toStringBuilder.append("fontColor", fontColor);
		toStringBuilder.append("fontSize", fontSize);

		return toStringBuilder.toString();
	}

}
